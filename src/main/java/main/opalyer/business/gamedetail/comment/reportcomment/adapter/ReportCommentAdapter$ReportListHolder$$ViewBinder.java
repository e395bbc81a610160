/*
 * Fills the nested list and the name label of a ReportCommentAdapter.ReportListHolder from views
 * found by id in the source, and returns an unbinder that clears both again. The unbinder keeps
 * the holder only until its single allowed unbind. That call nulls both fields and then drops the
 * holder, so a repeated call throws an IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ReportCommentAdapter$ReportListHolder$$ViewBinder<T extends ReportCommentAdapter.ReportListHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ReportListHolderUnbinder<T> unbinder = createUnbinder(target);
        // The holder's constructor gives recyclerViewList a layout manager right after binding, so
        // this field must be filled here or that call would fail.
        target.recyclerViewList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.gamereport_title_recycleview, "field 'recyclerViewList'"), R.id.gamereport_title_recycleview, "field 'recyclerViewList'");
        target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gamereport_title_txt, "field 'txtName'"), R.id.gamereport_title_txt, "field 'txtName'");
        return unbinder;
    }

    protected ReportListHolderUnbinder<T> createUnbinder(T target) {
        return new ReportListHolderUnbinder<>(target);
    }

    protected static class ReportListHolderUnbinder<T extends ReportCommentAdapter.ReportListHolder> implements Unbinder {
        private T target;

        protected ReportListHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbind can succeed only once; a cleared target marks a second attempt.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        protected void releaseViews(T target) {
            // After this the holder's views are null, so the holder must not be bound again
            // without a fresh bind.
            target.recyclerViewList = null;
            target.txtName = null;
        }
    }
}
