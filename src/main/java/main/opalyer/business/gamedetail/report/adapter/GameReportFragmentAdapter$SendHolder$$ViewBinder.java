/*
 * Attaches the single send-button TextView of a SendHolder by id and returns an unbinder that
 * clears it. SendHolder.bindData sets this view's background and click listener, so it relies on
 * this lookup having succeeded.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameReportFragmentAdapter$SendHolder$$ViewBinder<T extends GameReportFragmentAdapter.SendHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SendHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing fragment_gamereport_sendtxt id makes findRequiredView fail, which stops the
    // holder's construction.
    view = finder.findRequiredView(source, R.id.fragment_gamereport_sendtxt, "field 'txtSend'");
    target.txtSend = finder.castView(view, R.id.fragment_gamereport_sendtxt, "field 'txtSend'");
    return unbinder;
  }

  protected SendHolderUnbinder<T> createUnbinder(T target) {
    return new SendHolderUnbinder<T>(target);
  }

  protected static class SendHolderUnbinder<T extends GameReportFragmentAdapter.SendHolder> implements Unbinder {
    private T target;

    protected SendHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is rejected with an exception rather than ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.txtSend = null;
    }
  }
}
