/*
 * Binds the ten views of a game row to the holder's fields by resource id: cover and sign images,
 * name, four detail texts, action icon and two layouts. It returns an unbinder that nulls them
 * again. Each view is looked up as required and cast to its field type, so a layout that lacks an
 * id or holds the wrong widget fails here instead of later, when the view is used. No click
 * listeners are set here; the adapter attaches them itself in bindItem.
 */
package main.opalyer.homepager.mygame.othersgame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class OtherGamesAdapter$ViewHolder$$ViewBinder<T extends OtherGamesAdapter.ViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // The description text names the field in the error raised when the id is missing or the
        // cast fails.
        target.itemImg = (ImageView) finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
        target.searchGameSign = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_sign, "field 'searchGameSign'"), R.id.img_sign, "field 'searchGameSign'");
        target.itemNameTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
        target.itemContext1Tv = (TextView) finder.castView(finder.findRequiredView(source, R.id.item_context_1_tv, "field 'itemContext1Tv'"), R.id.item_context_1_tv, "field 'itemContext1Tv'");
        target.itemContext2Tv = (TextView) finder.castView(finder.findRequiredView(source, R.id.item_context_2_tv, "field 'itemContext2Tv'"), R.id.item_context_2_tv, "field 'itemContext2Tv'");
        target.itemContext3Tv = (TextView) finder.castView(finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'"), R.id.item_context_3_tv, "field 'itemContext3Tv'");
        target.itemContext4Tv = (TextView) finder.castView(finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'"), R.id.item_context_4_tv, "field 'itemContext4Tv'");
        target.itemIconIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.item_icon_iv, "field 'itemIconIv'"), R.id.item_icon_iv, "field 'itemIconIv'");
        target.searchLl = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
        target.itemStartLl = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.item_start_ll, "field 'itemStartLl'"), R.id.item_start_ll, "field 'itemStartLl'");
        return unbinder;
    }


    /**
     * Protected so that a subclass can return its own unbinder that clears more fields.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends OtherGamesAdapter.ViewHolder> implements Unbinder {
        /**
         * Held only until unbind, which sets it to null and so marks the bindings as cleared.
         */
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing twice is refused: target is nulled after the first unbind, so a repeat call
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        /**
         * Drops each view reference so that the holder no longer keeps the row's views reachable.
         */
        protected void clearFields(T target) {
            target.itemImg = null;
            target.searchGameSign = null;
            target.itemNameTv = null;
            target.itemContext1Tv = null;
            target.itemContext2Tv = null;
            target.itemContext3Tv = null;
            target.itemContext4Tv = null;
            target.itemIconIv = null;
            target.searchLl = null;
            target.itemStartLl = null;
        }
    }
}
