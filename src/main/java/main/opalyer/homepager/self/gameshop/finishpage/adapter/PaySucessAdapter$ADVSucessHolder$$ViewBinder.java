/*
 * Connects the banner view of an ADVSucessHolder to its field and later clears it again. bind
 * looks up the required view by id, casts it to the field's type, assigns it, and returns an
 * unbinder that keeps the target.
 */
package main.opalyer.homepager.self.gameshop.finishpage.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PaySucessAdapter$ADVSucessHolder$$ViewBinder<T extends PaySucessAdapter.ADVSucessHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ADVSucessHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Throws if the id is absent from source; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.adver_banner, "field 'advBanner'");
        target.advBanner = finder.castView(view, R.id.adver_banner, "field 'advBanner'");
        return unbinder;
    }

    protected ADVSucessHolderUnbinder<T> createUnbinder(T target) {
        return new ADVSucessHolderUnbinder<T>(target);
    }

    protected static class ADVSucessHolderUnbinder<T extends PaySucessAdapter.ADVSucessHolder> implements Unbinder {
        private T target;

        protected ADVSucessHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws; the first nulls the field and then drops the target
            // reference.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.advBanner = null;
        }
    }
}
