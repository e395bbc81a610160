/*
 * Connects each field of TryGamesAdapter.ViewHolder to a view of the item row through ButterKnife.
 * bind resolves nine required ids in turn, casts each view to its field's type and assigns it. It
 * then returns a HolderUnbinder that holds the holder. Calling unbind nulls the same nine fields
 * and forgets the holder, so bind must come first and unbind can run only once. No listeners are
 * set here; the adapter reattaches its click handlers on every bind.
 */
package main.opalyer.homepager.mygame.trygame.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class TryGamesAdapter$ViewHolder$$ViewBinder<T extends TryGamesAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        HolderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws when the id is absent, so the item layout must contain all nine
        // views listed below.
        target.itemImg =
                (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
        target.searchGameSign =
                (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_sign, "field 'searchGameSign'"), R.id.img_sign, "field 'searchGameSign'");
        target.itemNameTv =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
        target.itemContext1Tv =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_1_tv, "field 'itemContext1Tv'"), R.id.item_context_1_tv, "field 'itemContext1Tv'");
        target.itemContext2Tv =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_2_tv, "field 'itemContext2Tv'"), R.id.item_context_2_tv, "field 'itemContext2Tv'");
        target.itemContext3Tv =
                (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'"), R.id.item_context_3_tv, "field 'itemContext3Tv'");
        target.itemIconIv =
                (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_icon_iv, "field 'itemIconIv'"), R.id.item_icon_iv, "field 'itemIconIv'");
        target.searchLl =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'"), R.id.search_ll, "field 'searchLl'");
        target.itemStartLl =
                (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_start_ll, "field 'itemStartLl'"), R.id.item_start_ll, "field 'itemStartLl'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass can return its own HolderUnbinder with extra cleanup in
     * unbindViews.
     */
    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<T>(target);
    }

    protected static class HolderUnbinder<T extends TryGamesAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected HolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is cleared after the first unbind, so a repeated call fails here instead of
            // touching a released holder.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Nulls exactly the fields bind assigned, so the holder no longer references the row's
         * views.
         */
        protected void unbindViews(T target) {
            target.itemImg = null;
            target.searchGameSign = null;
            target.itemNameTv = null;
            target.itemContext1Tv = null;
            target.itemContext2Tv = null;
            target.itemContext3Tv = null;
            target.itemIconIv = null;
            target.searchLl = null;
            target.itemStartLl = null;
        }
    }
}
