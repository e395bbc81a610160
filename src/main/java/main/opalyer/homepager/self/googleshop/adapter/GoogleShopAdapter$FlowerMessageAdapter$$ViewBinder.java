/*
 * Binds and clears the two views of the grid row holder. bind first creates the unbinder, then
 * looks up each required view by id in source, casts it and assigns it to txtPrompt and flowerRv.
 * The unbinder keeps the target until unbind, which nulls both fields and drops the target.
 * Calling unbind a second time throws IllegalStateException.
 */
package main.opalyer.homepager.self.googleshop.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GoogleShopAdapter$FlowerMessageAdapter$$ViewBinder<T extends GoogleShopAdapter.FlowerMessageAdapter> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        GoogleShopAdapter$FlowerMessageAdapter$$ViewBinder.FlowerMessageUnbinder unbinder = this.createUnbinder(target);
        // The quoted field name is used in the error that findRequiredView raises if the id is
        // missing from the layout.
        target.txtPrompt = finder.castView(finder.findRequiredView(source, R.id.googleshopflower_main_prompt
                , "field 'txtPrompt'"), R.id.googleshopflower_main_prompt, "field 'txtPrompt'");
        target.flowerRv = finder.castView(finder.findRequiredView(source, R.id.googleshopflower_main_rv
                , "field 'flowerRv'"), R.id.googleshopflower_main_rv, "field 'flowerRv'");
        return unbinder;
    }

    protected GoogleShopAdapter$FlowerMessageAdapter$$ViewBinder.FlowerMessageUnbinder<T> createUnbinder(T target) {
        return new GoogleShopAdapter$FlowerMessageAdapter$$ViewBinder.FlowerMessageUnbinder(target);
    }

    protected static class FlowerMessageUnbinder<T extends GoogleShopAdapter.FlowerMessageAdapter> implements Unbinder {


        private T target;

        protected FlowerMessageUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                // Clearing target is what makes a second unbind call fail.
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.txtPrompt = null;
            target.flowerRv = null;
        }
    }
}
