/*
 * Binds the three views of MyConcernActivyty's layout into its fields and clears them again on
 * unbind. bind() looks up each view by id in source, casts it to the field type and returns an
 * unbinder that holds the target. unbind() nulls the three fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package main.opalyer.business.myconcern.mvp;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyConcernActivyty$$ViewBinder<T extends MyConcernActivyty> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws with a message naming the field if the id is missing from
        // source. Binding therefore fails as soon as a view is absent, instead of leaving a null
        // field.
        target.concernTab = finder.castView(finder.findRequiredView(source, R.id.concern_tab, "field 'concernTab'"), R.id.concern_tab, "field 'concernTab'");
        target.titleLayout = finder.castView(finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"), R.id.title_layout, "field 'titleLayout'");
        target.concernVp = finder.castView(finder.findRequiredView(source, R.id.concern_vp, "field 'concernVp'"), R.id.concern_vp, "field 'concernVp'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends MyConcernActivyty> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // The views are cleared before the target reference is dropped, because clearViews
            // needs the target.
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.concernTab = null;
            target.titleLayout = null;
            target.concernVp = null;
        }

    }
}
