/*
 * Binds the content_rv view of a DetailsNewFragment into its contentRv field through ButterKnife,
 * and returns an unbinder that clears that field again.
 */
package main.opalyer.business.detailspager.detailnewinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DetailsNewFragment$$ViewBinder<T extends DetailsNewFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        BindingUnbinder<T> bindingUnbinder = createUnbinder(target);
        // findRequiredView fails when the layout has no content_rv view, and castView checks that
        // the view is a RecyclerView before it is assigned.
        target.contentRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.content_rv, "field 'contentRv'"), R.id.content_rv, "field 'contentRv'");
        return bindingUnbinder;
    }

    /**
     * A subclass can override this to supply an unbinder that clears more fields.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<>(target);
    }

    protected static class BindingUnbinder<T extends DetailsNewFragment> implements Unbinder {
        private T target;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because the first call sets target to null after
            // clearing the views.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(this.target);
                this.target = null;
            }
        }

        protected void unbindViews(T target) {
            target.contentRv = null;
        }
    }
}
