/*
 * Binds and clears the four views of one grid cell holder. bind creates the unbinder, then looks
 * up the price text, count text, check image and type layout by id in source, casting each to its
 * field type. A missing id fails through findRequiredView with the quoted field name. The unbinder
 * keeps the holder until unbind, which nulls all four fields and then the target. Calling unbind
 * again throws IllegalStateException.
 */
package main.opalyer.homepager.self.googleshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GoogleShopFlowerAdapter$Holder$$ViewBinder<T extends GoogleShopFlowerAdapter.Holder> implements ViewBinder<T>{
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        GoogleShopFlowerAdapter$Holder$$ViewBinder.HolderUnbinder unbinder = this.createUnbinder(target);
        target.priceTextView = finder.castView(finder.findRequiredView(source, R.id.googleshopflower_item_price_TextView
                , "field 'priceTextView'"), R.id.googleshopflower_item_price_TextView, "field 'priceTextView'");
        target.countTextView = finder.castView(finder.findRequiredView(source, R.id.googleshopflower_item_count_TextView
                , "field 'countTextView'"), R.id.googleshopflower_item_count_TextView, "field 'countTextView'");
        target.imgCheck = finder.castView(finder.findRequiredView(source, R.id.googleshopflower_item_iv_is_check
                , "field 'imgCheck'"), R.id.googleshopflower_item_iv_is_check, "field 'imgCheck'");
        // checkTypeLl is the view that later receives the cell's click listener and its checked or
        // unchecked background.
        target.checkTypeLl = finder.castView(finder.findRequiredView(source, R.id.googleshopflower_item_type_ll
                , "field 'checkTypeLl'"), R.id.googleshopflower_item_type_ll, "field 'checkTypeLl'");
        return unbinder;
    }

    protected GoogleShopFlowerAdapter$Holder$$ViewBinder.HolderUnbinder<T> createUnbinder(T target) {
        return new GoogleShopFlowerAdapter$Holder$$ViewBinder.HolderUnbinder(target);
    }

    protected static class HolderUnbinder<T extends GoogleShopFlowerAdapter.Holder> implements Unbinder {


        private T target;

        protected HolderUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                // Nulling target after clearing the views makes a repeated unbind fail.
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.priceTextView = null;
            target.countTextView = null;
            target.imgCheck = null;
            target.checkTypeLl = null;
        }
    }
}
