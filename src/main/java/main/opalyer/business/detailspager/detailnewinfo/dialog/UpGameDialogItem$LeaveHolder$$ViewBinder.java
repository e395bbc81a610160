/*
 * Wires the four text views of the leave header row into LeaveHolder fields with ButterKnife and
 * returns an unbinder that clears them. Each lookup goes through findRequiredView and castView. A
 * missing id or an incompatible view type therefore fails at bind time, with the quoted field name
 * in the error.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class UpGameDialogItem$LeaveHolder$$ViewBinder<T extends UpGameDialogItem.LeaveHolder>
	implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder holds the holder reference from the start, before any field is filled.
    LeaveHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtTimeLeave = finder.castView(finder.findRequiredView(source, R.id.leave_time_txt, "field 'txtTimeLeave'"), R.id.leave_time_txt, "field 'txtTimeLeave'");
    target.txtLeaveStatus = finder.castView(finder.findRequiredView(source, R.id.leave_status_txt, "field 'txtLeaveStatus'"), R.id.leave_status_txt, "field 'txtLeaveStatus'");
    target.txtLeaveReason = finder.castView(finder.findRequiredView(source, R.id.leave_reason_txt, "field 'txtLeaveReason'"), R.id.leave_reason_txt, "field 'txtLeaveReason'");
    target.txtLeaveEdit = finder.castView(finder.findRequiredView(source, R.id.edit_txt, "field 'txtLeaveEdit'"), R.id.edit_txt, "field 'txtLeaveEdit'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can supply a different unbinder.
   */
  protected LeaveHolderUnbinder<T> createUnbinder(T target) {
    return new LeaveHolderUnbinder<T>(target);
  }

  protected static class LeaveHolderUnbinder<T extends UpGameDialogItem.LeaveHolder> implements Unbinder {
    private T target;

    protected LeaveHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because the first call nulls the target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This clears the same four fields that bind sets. Keep the two lists in step.
     */
    protected void clearFields(T target) {
      target.txtTimeLeave = null;
      target.txtLeaveStatus = null;
      target.txtLeaveReason = null;
      target.txtLeaveEdit = null;
    }
  }
}
