/*
 * Connects the sixteen container and text views of a TitleSucessHolder to its fields, and unwires
 * them later. bind looks up each required id in source in a fixed order, casts the result to the
 * declared field type and assigns it. It then returns a TitleSucessHolderUnbinder that remembers
 * the target. A single unbind nulls all sixteen fields, and any later call throws.
 */
package main.opalyer.homepager.self.gameshop.finishpage.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PaySucessAdapter$TitleSucessHolder$$ViewBinder<T extends PaySucessAdapter.TitleSucessHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        TitleSucessHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Every lookup is required: a missing id throws with the quoted field description, and
        // fields assigned before the failure stay set.
        view = finder.findRequiredView(source, R.id.paysucess_back_ll, "field 'llBack'");
        target.llBack = finder.castView(view, R.id.paysucess_back_ll, "field 'llBack'");
        view = finder.findRequiredView(source, R.id.title_info_txt, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.title_info_txt, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.title_content_txt, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.title_content_txt, "field 'txtContent'");
        // The gift containers follow in layout order. First come the three-slot row and its left,
        // centre and right slots. Then come the two-slot row and its two slots, and finally the
        // bonus heading, the bonus list and its four bonus slots.
        view = finder.findRequiredView(source, R.id.gift_one_ll_one_three, "field 'rlGiftOneThree'");
        target.rlGiftOneThree = finder.castView(view, R.id.gift_one_ll_one_three, "field 'rlGiftOneThree'");
        view = finder.findRequiredView(source, R.id.gift_left, "field 'rlGifLeft'");
        target.rlGifLeft = finder.castView(view, R.id.gift_left, "field 'rlGifLeft'");
        view = finder.findRequiredView(source, R.id.gift_center, "field 'rlGifCenter'");
        target.rlGifCenter = finder.castView(view, R.id.gift_center, "field 'rlGifCenter'");
        view = finder.findRequiredView(source, R.id.gift_right, "field 'rlGifRight'");
        target.rlGifRight = finder.castView(view, R.id.gift_right, "field 'rlGifRight'");
        view = finder.findRequiredView(source, R.id.gift_one_ll_two, "field 'llGifTwo'");
        target.llGifTwo = finder.castView(view, R.id.gift_one_ll_two, "field 'llGifTwo'");
        view = finder.findRequiredView(source, R.id.gift_one, "field 'llgiftOne'");
        target.llgiftOne = finder.castView(view, R.id.gift_one, "field 'llgiftOne'");
        view = finder.findRequiredView(source, R.id.gift_two, "field 'llgiftTwo'");
        target.llgiftTwo = finder.castView(view, R.id.gift_two, "field 'llgiftTwo'");
        view = finder.findRequiredView(source, R.id.rl_add_title, "field 'rlAddTitle'");
        target.rlAddTitle = finder.castView(view, R.id.rl_add_title, "field 'rlAddTitle'");
        view = finder.findRequiredView(source, R.id.gift_additional_ll, "field 'llAddGif'");
        target.llAddGif = finder.castView(view, R.id.gift_additional_ll, "field 'llAddGif'");
        view = finder.findRequiredView(source, R.id.gift_add_one, "field 'llAddGifOne'");
        target.llAddGifOne = finder.castView(view, R.id.gift_add_one, "field 'llAddGifOne'");
        view = finder.findRequiredView(source, R.id.gift_add_two, "field 'llAddGifTwo'");
        target.llAddGifTwo = finder.castView(view, R.id.gift_add_two, "field 'llAddGifTwo'");
        view = finder.findRequiredView(source, R.id.gift_add_three, "field 'llAddGifThree'");
        target.llAddGifThree = finder.castView(view, R.id.gift_add_three, "field 'llAddGifThree'");
        view = finder.findRequiredView(source, R.id.gift_add_four, "field 'llAddGifFour'");
        target.llAddGifFour = finder.castView(view, R.id.gift_add_four, "field 'llAddGifFour'");
        return unbinder;
    }

    protected TitleSucessHolderUnbinder<T> createUnbinder(T target) {
        return new TitleSucessHolderUnbinder<T>(target);
    }

    /**
     * Holds the bound target until unbind. After that the reference is null, and a further unbind
     * throws.
     */
    protected static class TitleSucessHolderUnbinder<T extends PaySucessAdapter.TitleSucessHolder> implements Unbinder {
        private T target;

        protected TitleSucessHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Fields are cleared before the reference is dropped, because clearFields needs the
            // target.
            clearFields(target);
            target = null;
        }

        /**
         * Must name the same sixteen fields that bind assigns; a field added to bind but not here
         * stays set after unbind.
         */
        protected void clearFields(T target) {
            target.llBack = null;
            target.txtTitle = null;
            target.txtContent = null;
            target.rlGiftOneThree = null;
            target.rlGifLeft = null;
            target.rlGifCenter = null;
            target.rlGifRight = null;
            target.llGifTwo = null;
            target.llgiftOne = null;
            target.llgiftTwo = null;
            target.rlAddTitle = null;
            target.llAddGif = null;
            target.llAddGifOne = null;
            target.llAddGifTwo = null;
            target.llAddGifThree = null;
            target.llAddGifFour = null;
        }
    }
}
