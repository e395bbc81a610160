/*
 * Fills the reason label, check icon and clickable container of a
 * ReportCommentChooseAdapter.ListViewHolder with views found by id, and returns an unbinder that
 * clears all three. The holder's click handlers set imgCheck and read tags from llCheck and
 * txtName, so they rely on this binding having run first. After the single allowed unbind these
 * fields are null, and any further unbind throws an IllegalStateException.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ReportCommentChooseAdapter$ListViewHolder$$ViewBinder<T extends ReportCommentChooseAdapter.ListViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ListViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // Each required lookup names its field, so a missing id or a wrong widget type is reported
        // against that field.
        target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_txt, "field 'txtName'"), R.id.fragemnet_gamereport_item_list_txt, "field 'txtName'");
        target.imgCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_img, "field 'imgCheck'"), R.id.fragemnet_gamereport_item_list_img, "field 'imgCheck'");
        target.llCheck = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_ll_check, "field 'llCheck'"), R.id.fragemnet_gamereport_item_list_ll_check, "field 'llCheck'");
        return unbinder;
    }

    /**
     * Protected so that a subclass can return its own unbinder type.
     */
    protected ListViewHolderUnbinder<T> createUnbinder(T target) {
        return new ListViewHolderUnbinder<>(target);
    }

    protected static class ListViewHolderUnbinder<T extends ReportCommentChooseAdapter.ListViewHolder> implements Unbinder {
        private T target;

        protected ListViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target shows the bindings were already cleared by an earlier call.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * All three fields are nulled, including llCheck, which carries the position tag the click
         * handlers read.
         */
        protected void releaseViews(T target) {
            target.txtName = null;
            target.imgCheck = null;
            target.llCheck = null;
        }
    }
}
