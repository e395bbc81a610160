/*
 * Binds HomeMakerGame's view fields to their layout ids and wires the fault layout's click to
 * onClickEvent; the returned unbinder later clears the same fields. bind must run before unbind,
 * and unbind may run only once.
 */
package main.opalyer.homepager.makergame;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class HomeMakerGame$$ViewBinder<T extends HomeMakerGame> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    HomeMakerGame$$ViewBinder.HomeMakerGameUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent, and the string names the field in that error.
    target.homeMakegameWb = finder.castView(finder.findRequiredView(source, R.id.home_makegame_wb, "field 'homeMakegameWb'"), R.id.home_makegame_wb, "field 'homeMakegameWb'");
    target.noData = finder.castView(finder.findRequiredView(source, R.id.nodata_ll, "field 'noData'"), R.id.nodata_ll, "field 'noData'");
    View view;
    view = finder.findRequiredView(source, R.id.fault_tolerant_layout, "field 'mFaultLayout' and method 'onClickEvent'");
    target.mFaultLayout = finder.castView(view, R.id.fault_tolerant_layout, "field 'mFaultLayout'");
    // Kept on the unbinder so that its click listener can be removed at release.
    unbinder.faultLayoutView = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so onClickEvent does
    // not fire twice in a quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
    target.mTvFaultTolerant = finder.castView(finder.findRequiredView(source, R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'"), R.id.tv_fault_tolerant, "field 'mTvFaultTolerant'");
    return unbinder;
  }

  protected HomeMakerGame$$ViewBinder.HomeMakerGameUnbinder<T> createUnbinder(T target) {
    return new HomeMakerGame$$ViewBinder.HomeMakerGameUnbinder<T>(target);
  }

  protected static class HomeMakerGameUnbinder<T extends HomeMakerGame> implements Unbinder {
    private T target;

    View faultLayoutView;

    protected HomeMakerGameUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.homeMakegameWb = null;
      target.noData = null;
      // Relies on bind having set faultLayoutView; clearing the listener drops its reference to
      // the target.
      faultLayoutView.setOnClickListener(null);
      target.mFaultLayout = null;
      target.mTvFaultTolerant = null;
    }
  }
}
