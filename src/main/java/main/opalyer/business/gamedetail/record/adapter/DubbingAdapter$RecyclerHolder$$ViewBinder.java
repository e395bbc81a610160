/*
 * Connects the ten views of one DubbingAdapter role row to the fields of
 * DubbingAdapter.RecyclerHolder and releases them on unbind. bind fetches each view by id from
 * source through the Finder and stores it on the target, while createUnbinder supplies the object
 * that later nulls the same ten fields. The unbinder keeps the target only until its first unbind,
 * and a repeated unbind throws IllegalStateException instead of clearing a holder twice.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DubbingAdapter$RecyclerHolder$$ViewBinder<T extends DubbingAdapter.RecyclerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    target.txtToleName = finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_tolename, "field 'txtToleName'"), R.id.dub_toleitem_tolename, "field 'txtToleName'");
    target.txtDubStaff = finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_dubstaff, "field 'txtDubStaff'"), R.id.dub_toleitem_dubstaff, "field 'txtDubStaff'");
    target.imgMoreDub = finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_moredub, "field 'imgMoreDub'"), R.id.dub_toleitem_moredub, "field 'imgMoreDub'");
    target.imgAudition = finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_audition, "field 'imgAudition'"), R.id.dub_toleitem_audition, "field 'imgAudition'");
    // The two top divider fields are typed as plain View, so the found view is stored without
    // castView; the same holds for the two bottom dividers below.
    target.viewline1 = finder.findRequiredView(source, R.id.dub_toleitem_tolename_line, "field 'viewline1'");
    target.viewline2 = finder.findRequiredView(source, R.id.dub_toleitem_tolename_line2, "field 'viewline2'");
    target.rlIntent = finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_tolename_ll, "field 'rlIntent'"), R.id.dub_toleitem_tolename_ll, "field 'rlIntent'");
    target.llVoice = finder.castView(finder.findRequiredView(source, R.id.dub_toleitem_audition_ll, "field 'llVoice'"), R.id.dub_toleitem_audition_ll, "field 'llVoice'");
    target.viewLine1 = finder.findRequiredView(source, R.id.dub_toleitem_line1, "field 'viewLine1'");
    target.viewLine2 = finder.findRequiredView(source, R.id.dub_toleitem_line2, "field 'viewLine2'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears extra fields through an
   * overridden clearFields.
   */
  protected RecyclerHolderUnbinder<T> createUnbinder(T target) {
    return new RecyclerHolderUnbinder<T>(target);
  }

  protected static class RecyclerHolderUnbinder<T extends DubbingAdapter.RecyclerHolder> implements Unbinder {
    private T target;

    protected RecyclerHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, and that null is how a second call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns, so a field added to bind needs a matching
     * line here.
     */
    protected void clearFields(T target) {
      target.txtToleName = null;
      target.txtDubStaff = null;
      target.imgMoreDub = null;
      target.imgAudition = null;
      target.viewline1 = null;
      target.viewline2 = null;
      target.rlIntent = null;
      target.llVoice = null;
      target.viewLine1 = null;
      target.viewLine2 = null;
    }
  }
}
