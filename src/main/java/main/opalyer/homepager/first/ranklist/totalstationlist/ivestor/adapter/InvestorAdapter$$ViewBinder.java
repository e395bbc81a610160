/*
 * Connects the adapter's click handler to two views found in a row, using the ButterKnife
 * view-binder contract. bind looks up the head image and the name text in source, stores each view
 * in the unbinder, and routes their clicks to target.onViewClicked. The returned unbinder must be
 * kept by the caller, because its unbind is the only way the shown code detaches those click
 * listeners.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class InvestorAdapter$$ViewBinder<T extends InvestorAdapter> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first because bind fills its view fields as it goes, and unbindViews
    // later needs those references.
    InvestorAdapterUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_investor_head, "method 'onViewClicked'");
    unbinder.investorHeadView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the click on, so
    // onViewClicked receives one call for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_investor_name, "method 'onViewClicked'");
    unbinder.investorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InvestorAdapterUnbinder<T> createUnbinder(T target) {
    return new InvestorAdapterUnbinder<T>(target);
  }

  protected static class InvestorAdapterUnbinder<T extends InvestorAdapter> implements Unbinder {
    private T target;

    View investorHeadView;

    View investorNameView;

    protected InvestorAdapterUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws instead of doing nothing, because target is cleared
      // after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {

      investorHeadView.setOnClickListener(null);

      investorNameView.setOnClickListener(null);
    }
  }
}
