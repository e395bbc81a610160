/*
 * Connects a ViewBottomHolder's progress bar, text and footer layout to their views, and routes
 * taps on the footer layout to the holder's onClick. The footer view is looked up once, stored
 * both in the field and on the unbinder, and given a debouncing listener. Unbinding nulls the
 * fields and removes that listener, and a second unbind throws.
 */
package main.opalyer.homepager.mygame.browsegame.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyBrowseGameAdapter$ViewBottomHolder$$ViewBinder<T extends MyBrowseGameAdapter.ViewBottomHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewBottomHolderUnbinder<T> unbinder = createUnbinder(target);
    target.rvBottomPro = finder.castView((View) finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'"), R.id.rv_bottom_pro, "field 'rvBottomPro'");
    target.rvBottomTv = finder.castView((View) finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'"), R.id.rv_bottom_tv, "field 'rvBottomTv'");
    View view;
    // The description names both the field and the method, so a missing id reports that the click
    // binding failed as well.
    view = (View) finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
    target.rvBottomLl = finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
    // Kept on the unbinder so unbindViews can detach the listener without going through the
    // target's field.
    unbinder.clickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable runs on
    // the main thread, so a quick double tap triggers a single load-more.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewBottomHolderUnbinder<T> createUnbinder(T target) {
    return new ViewBottomHolderUnbinder<T>(target);
  }

  protected static class ViewBottomHolderUnbinder<T extends MyBrowseGameAdapter.ViewBottomHolder> implements Unbinder {
    private T target;

    View clickView;

    protected ViewBottomHolderUnbinder(T target) {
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
      // Removing the listener drops the anonymous listener's reference to the target.
      clickView.setOnClickListener(null);
      target.rvBottomLl = null;
    }
  }
}
