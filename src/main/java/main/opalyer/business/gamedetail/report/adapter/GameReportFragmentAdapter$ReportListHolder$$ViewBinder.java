/*
 * Finds the season-list RecyclerView and its heading TextView inside a ReportListHolder's item
 * view and assigns them to the holder. It returns an unbinder that clears both. The holder's
 * constructor sets a layout manager on recyclerViewList right after binding, so that field must be
 * filled before the constructor continues.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameReportFragmentAdapter$ReportListHolder$$ViewBinder<T extends GameReportFragmentAdapter.ReportListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ReportListHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gamereport_title_recycleview, "field 'recyclerViewList'");
    // The explicit RecyclerView type argument fixes castView's generic result to the field's type.
    target.recyclerViewList = finder.<RecyclerView>castView(view, R.id.gamereport_title_recycleview, "field 'recyclerViewList'");
    view = finder.findRequiredView(source, R.id.gamereport_title_txt, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.gamereport_title_txt, "field 'txtName'");
    return unbinder;
  }

  protected ReportListHolderUnbinder<T> createUnbinder(T target) {
    return new ReportListHolderUnbinder<T>(target);
  }

  protected static class ReportListHolderUnbinder<T extends GameReportFragmentAdapter.ReportListHolder> implements Unbinder {
    private T target;

    protected ReportListHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeated unbind, since target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.recyclerViewList = null;
      target.txtName = null;
    }
  }
}
