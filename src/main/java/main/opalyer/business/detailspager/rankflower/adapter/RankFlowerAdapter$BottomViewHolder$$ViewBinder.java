/*
 * Binds the three footer views (progress bar, tip text and container layout) onto a
 * BottomViewHolder and returns an unbinder that clears those same fields. bind looks up each id
 * with findRequiredView and then casts it with castView, writing each result straight into the
 * holder's field. The unbinder keeps the holder until unbind is called, and unbind may run only
 * once.
 */
package main.opalyer.business.detailspager.rankflower.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RankFlowerAdapter$BottomViewHolder$$ViewBinder<T extends RankFlowerAdapter.BottomViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BottomViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'mBottomPro'");
    target.mBottomPro = (Material1ProgressBar) finder.castView(view, R.id.rv_bottom_pro, "field 'mBottomPro'");
    view = finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'mBottomTips'");
    target.mBottomTips = (TextView) finder.castView(view, R.id.rv_bottom_tv, "field 'mBottomTips'");
    view = finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'mBottomLayout'");
    target.mBottomLayout = (LinearLayout) finder.castView(view, R.id.rv_bottom_ll, "field 'mBottomLayout'");
    return unbinder;
  }

  /**
   * Kept apart from bind as a protected hook, so a subclass can return its own unbinder without
   * changing the lookup steps.
   */
  protected BottomViewHolderUnbinder<T> createUnbinder(T target) {
    return new BottomViewHolderUnbinder<T>(target);
  }

  protected static class BottomViewHolderUnbinder<T extends RankFlowerAdapter.BottomViewHolder> implements Unbinder {
    private T target;

    protected BottomViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so a second call fails here instead of clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls exactly the three fields that bind assigned, which drops the holder's references to
     * those views.
     */
    protected void releaseViews(T target) {
      target.mBottomPro = null;
      target.mBottomTips = null;
      target.mBottomLayout = null;
    }
  }
}
