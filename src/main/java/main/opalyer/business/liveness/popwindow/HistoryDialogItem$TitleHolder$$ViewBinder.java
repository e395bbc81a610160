/*
 * Connects the five views of a HistoryDialogItem.TitleHolder to its fields and undoes that through
 * an Unbinder. bind resolves each required id in the source in turn and casts it to the field
 * type. The unbinder built first holds the holder until unbind nulls the same five fields.
 */
package main.opalyer.business.liveness.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class HistoryDialogItem$TitleHolder$$ViewBinder<T extends HistoryDialogItem.TitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HistoryDialogItem$TitleHolder$$ViewBinder<T> viewBinder = this;
    // The unbinder is created before any lookup, but if a required id is missing, findRequiredView
    // throws and the unbinder is never returned.
    Unbinder unbinder = viewBinder.createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gname_history_txt, "field 'txtGname'");
    target.txtGname = finder.castView(view, R.id.gname_history_txt, "field 'txtGname'");
    view = finder.findRequiredView(source, R.id.time_history_txt, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.time_history_txt, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.endtime_history_txt, "field 'txtEndTime'");
    target.txtEndTime = finder.castView(view, R.id.endtime_history_txt, "field 'txtEndTime'");
    // viewLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.history_ll, "field 'historyLL'");
    target.historyLL = finder.castView(view, R.id.history_ll, "field 'historyLL'");
    return unbinder;
  }

  protected HistoryDialogItem$TitleHolder$$ViewBinder.TitleHolderUnbinder<T> createUnbinder(T target) {
    return new HistoryDialogItem$TitleHolder$$ViewBinder.TitleHolderUnbinder<T>(target);
  }

  protected static class TitleHolderUnbinder<T extends HistoryDialogItem.TitleHolder> implements Unbinder {
    private T target;

    protected TitleHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding twice throws because the first call dropped the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Must list the same fields that bind fills, so that no view stays referenced after unbind.
     */
    protected void unbindViews(T target) {
      target.txtGname = null;
      target.txtTime = null;
      target.txtEndTime = null;
      target.viewLine = null;
      target.historyLL = null;
    }
  }
}
