/*
 * Connects a load-more footer holder to its progress bar, text and container views, found by id in
 * the source, and makes a tap on the container call the holder's onClick through a debounced
 * listener. The returned unbinder undoes this once: it clears the three fields and detaches the
 * listener. A second unbind throws IllegalStateException.
 */
package main.opalyer.business.search.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResAdapterV$ViewBottomHolder$$ViewBinder<T extends SearchResAdapterV.ViewBottomHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewBottomHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'");
    target.rvBottomPro = finder.castView(view, R.id.rv_bottom_pro, "field 'rvBottomPro'");
    view = finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'");
    target.rvBottomTv = finder.castView(view, R.id.rv_bottom_tv, "field 'rvBottomTv'");
    // The description names both the field and the click method, so a missing container reports
    // both uses.
    view = finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
    target.rvBottomLl = finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
    // Kept so that unbinding can detach the listener from the exact view it was set on.
    unbinder.clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewBottomHolderUnbinder<T> createUnbinder(T target) {
    return new ViewBottomHolderUnbinder<>(target);
  }

  protected static class ViewBottomHolderUnbinder<T extends SearchResAdapterV.ViewBottomHolder> implements Unbinder {
    private T target;

    View clickedView;

    protected ViewBottomHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target makes any later unbind fail the check above.
      target = null;
    }

    protected void unbindViews(T target) {
      target.rvBottomPro = null;
      target.rvBottomTv = null;

      clickedView.setOnClickListener(null);
      target.rvBottomLl = null;
    }
  }
}
