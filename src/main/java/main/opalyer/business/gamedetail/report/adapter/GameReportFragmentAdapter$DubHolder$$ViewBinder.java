/*
 * Performs the same lookup-and-release pair as for badges, but typed to DubHolder. Both holders
 * are inflated from the same badge layout, so the ids and field names match exactly. The returned
 * unbinder clears txtName and txtTitle once, and a second unbind throws.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameReportFragmentAdapter$DubHolder$$ViewBinder<T extends GameReportFragmentAdapter.DubHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    DubHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView converts the found View to the declared TextView field type. The field-name string
    // is used only in error messages.
    view = finder.findRequiredView(source, R.id.gamereport_choose_more, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.gamereport_choose_more, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.gamereport_choose_more_title_txt, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.gamereport_choose_more_title_txt, "field 'txtTitle'");
    return unbinder;
  }

  protected DubHolderUnbinder<T> createUnbinder(T target) {
    return new DubHolderUnbinder<T>(target);
  }

  protected static class DubHolderUnbinder<T extends GameReportFragmentAdapter.DubHolder> implements Unbinder {
    private T target;

    protected DubHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference marks this unbinder as spent and lets the holder be collected.
      target = null;
    }

    protected void unbindViews(T target) {
      target.txtName = null;
      target.txtTitle = null;
    }
  }
}
