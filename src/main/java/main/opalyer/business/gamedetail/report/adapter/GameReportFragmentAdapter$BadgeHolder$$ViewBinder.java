/*
 * Binds a BadgeHolder's two TextView fields to views found by id inside the given source and
 * returns an unbinder that later nulls those same fields. bind must run before the holder touches
 * txtName or txtTitle, and the returned unbinder can be used only once.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameReportFragmentAdapter$BadgeHolder$$ViewBinder<T extends GameReportFragmentAdapter.BadgeHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BadgeHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source. The quoted field name only labels
    // that failure, so a layout without either id stops the bind here.
    view = finder.findRequiredView(source, R.id.gamereport_choose_more, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.gamereport_choose_more, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.gamereport_choose_more_title_txt, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.gamereport_choose_more_title_txt, "field 'txtTitle'");
    return unbinder;
  }

  protected BadgeHolderUnbinder<T> createUnbinder(T target) {
    return new BadgeHolderUnbinder<T>(target);
  }

  protected static class BadgeHolderUnbinder<T extends GameReportFragmentAdapter.BadgeHolder> implements Unbinder {
    private T target;

    protected BadgeHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.txtName = null;
      target.txtTitle = null;
    }
  }
}
