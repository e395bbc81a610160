/*
 * Binds two required views of a ShortStoryPager into its fields and returns an unbinder that sets
 * them back to null. bind looks up each view by id under the given source object, casts it, and
 * stores it on the target. The unbinder holds the target until the first unbind, which clears the
 * fields and drops the reference, so a second unbind throws.
 */
package main.opalyer.homepager.first.shortstory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.LoadingWebView;

public class ShortStoryPager$$ViewBinder<T extends ShortStoryPager>
    implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, T t, Object obj)
    {
        ViewUnbinder<T> unbinder = createUnbinder(t);
        // findRequiredView fails when the id is missing, and castView checks the view's type; the
        // field description names the field in that error.
        t.shortStoryWb = (LoadingWebView)finder.castView((View)finder.findRequiredView(obj, R.id.home_first_guide_wb, "field 'shortStoryWb'"), R.id.home_first_guide_wb, "field 'shortStoryWb'");
        t.shortstoryRefresh = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(obj, R.id.shortstory_refresh, "field 'shortstoryRefresh'"), R.id.shortstory_refresh, "field 'shortstoryRefresh'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can return an unbinder that also clears its own fields.
     */
    protected ViewUnbinder<T> createUnbinder(T t)
    {
        return new ViewUnbinder<>(t);
    }

    protected static class ViewUnbinder<T extends ShortStoryPager>
        implements Unbinder
    {

        private T target;

        @Override
        public final void unbind()
        {
            if (target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            } else
            {
                unbindViews(target);
                target = null;
                return;
            }
        }

        protected void unbindViews(T t)
        {
            t.shortStoryWb = null;
            t.shortstoryRefresh = null;
        }

        protected ViewUnbinder(T t)
        {
            target = t;
        }
    }

}
