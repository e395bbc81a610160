/*
 * Binds the five view fields of a CmsChannel to views looked up by resource id in the given
 * source, then returns an unbinder that later sets the same five fields back to null. Each lookup
 * goes through the finder's required-view call, which is given a field description for its error
 * message, and the result is cast to the field's type. bind must run before the fragment uses
 * those fields. unbind works only once, because a second call finds its target already cleared and
 * throws.
 */
package main.opalyer.business.channeltype.fragments.cmschannel;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CmsChannel$$ViewBinder<T extends CmsChannel> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {

        // The unbinder is created before any field is assigned; it keeps the target so that unbind
        // can clear the fields later.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        // Every assignment follows the same pattern: find the required view by id, then cast it to
        // the field's type. The quoted field name is passed to both calls so that a failure names
        // the field.
        target.cmsRv =
                (RecyclerView) finder.castView((View) (finder.findRequiredView(source, R.id.cms_rv, "field 'cmsRv'")), R.id.cms_rv, "field 'cmsRv'");
        target.material1ProgressBar =
                (Material1ProgressBar) finder.castView((View) (finder.findRequiredView(source, R.id.cms_progress_pb, "field 'material1ProgressBar'")), R.id.cms_progress_pb, "field 'material1ProgressBar'");
        target.noDataLinearLayout =
                (LinearLayout) finder.castView((View) (finder.findRequiredView(source, R.id.fault_tolerant_layout, "field 'noDataLinearLayout'")), R.id.fault_tolerant_layout, "field 'noDataLinearLayout'");
        target.noDataTevtView =
                (TextView) finder.castView((View) (finder.findRequiredView(source, R.id.tv_fault_tolerant, "field 'noDataTevtView'")), R.id.tv_fault_tolerant, "field 'noDataTevtView'");
        target.mCmsSwipeRefreshLayout =
                (SwipeRefreshLayout) finder.castView((View) (finder.findRequiredView(source, R.id.cms_swipe_refresh_layout, "field 'mCmsSwipeRefreshLayout'")), R.id.cms_swipe_refresh_layout, "field 'mCmsSwipeRefreshLayout'");
        return unbinder;
    }

    /**
     * This is a hook for subclasses that need an unbinder which clears more fields; the default
     * one clears only the five fields set above.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }


    protected static class InnerUnbinder<T extends CmsChannel> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A cleared target means unbind has already run, so a repeated call fails loudly.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            // Dropping the reference keeps the fragment from being held after unbinding, and it
            // arms the guard above.
            target = null;
        }

        /**
         * This clears exactly the fields bind assigns, in the same order.
         */
        protected void clearViews(T target) {

            target.cmsRv = null;
            target.material1ProgressBar = null;
            target.noDataLinearLayout = null;
            target.noDataTevtView = null;
            target.mCmsSwipeRefreshLayout = null;
        }

    }


}
