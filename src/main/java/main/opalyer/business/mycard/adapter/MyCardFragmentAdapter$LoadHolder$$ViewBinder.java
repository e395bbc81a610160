/*
 * Binds the footer holder's progress bar, label and clickable row, and sends clicks on that row to
 * the holder's onClick through ButterKnife's debouncing click listener. The unbinder keeps the
 * clicked view so it can detach that listener again when the bindings are cleared.
 */
package main.opalyer.business.mycard.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyCardFragmentAdapter$LoadHolder$$ViewBinder<T extends MyCardFragmentAdapter.LoadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    LoadHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'");
    target.rvBottomPro = finder.castView(view, R.id.rv_bottom_pro, "field 'rvBottomPro'");
    view = finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'");
    target.rvBottomTv = finder.castView(view, R.id.rv_bottom_tv, "field 'rvBottomTv'");
    view = finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
    target.rvBottomLl = finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
    // The row is kept on the unbinder because unbind nulls the holder's field, yet the listener
    // still has to be removed from the view.
    unbinder.clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected LoadHolderUnbinder<T> createUnbinder(T target) {
    return new LoadHolderUnbinder<T>(target);
  }

  protected static class LoadHolderUnbinder<T extends MyCardFragmentAdapter.LoadHolder> implements Unbinder {
    private T target;

    View clickedView;

    protected LoadHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rvBottomPro = null;
      target.rvBottomTv = null;
      // Removing the listener drops the anonymous listener's reference to target. It works through
      // clickedView, so it does not depend on rvBottomLl, which is nulled on the next line.
      clickedView.setOnClickListener(null);
      target.rvBottomLl = null;
    }
  }
}
