/*
 * Butter Knife binder for GroupManagerActivity: bind finds five views in source by resource id,
 * casts each to its field's type and assigns it, then returns an unbinder that nulls the same five
 * fields. findRequiredView fails when a view is absent, and the quoted field description goes into
 * that failure message.
 */
package main.opalyer.business.dubgroupmanage.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GroupManagerActivity$$ViewBinder<T extends GroupManagerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder keeps the target until unbind clears it.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.groupmanage_activity_recyclerview, "field 'recyclerViewGroupDown'");
        target.recyclerViewGroupDown = finder.castView(view, R.id.groupmanage_activity_recyclerview, "field 'recyclerViewGroupDown'");
        view = finder.findRequiredView(source, R.id.groupmanage_activity_sure, "field 'txtDelete'");
        target.txtDelete = finder.castView(view, R.id.groupmanage_activity_sure, "field 'txtDelete'");
        // No cast is needed because the field is a plain View.
        target.viewLine = finder.findRequiredView(source, R.id.groupmanage_activity_viewline, "field 'viewLine'");
        view = finder.findRequiredView(source, R.id.groupmanage_activity_empty_ll, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.groupmanage_activity_empty_ll, "field 'llNoData'");
        view = finder.findRequiredView(source, R.id.groupmanage_activity_empty_tv, "field 'txtNoData'");
        target.txtNoData = finder.castView(view, R.id.groupmanage_activity_empty_tv, "field 'txtNoData'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the activity only between bind and unbind.
     */
    protected static class ViewUnbinder<T extends GroupManagerActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Must null the same fields that bind assigns, or the activity keeps view references after
         * unbinding.
         */
        protected void releaseViews(T activity) {
            activity.recyclerViewGroupDown = null;
            activity.txtDelete = null;
            activity.viewLine = null;
            activity.llNoData = null;
            activity.txtNoData = null;
        }
    }
}
