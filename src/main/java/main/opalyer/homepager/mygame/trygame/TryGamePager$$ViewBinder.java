/*
 * Connects TryGamePager's five view fields to the views found under a source by resource id, and
 * returns an unbinder that clears them again. bind must run once the layout exists. unbind may run
 * only once, because it nulls its target and a second call throws.
 */
package main.opalyer.homepager.mygame.trygame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.dalveto.R;

public class TryGamePager$$ViewBinder<T extends TryGamePager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup through an overridable hook, so a subclass can return
    // one that also releases its own fields.
    PagerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required. A missing id makes findRequiredView fail with the field name in its
    // message, and castView checks the view's type before the assignment.
    target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.trygame_title_rl, "field 'rlTitle'"), R.id.trygame_title_rl, "field 'rlTitle'");
    target.myGameORv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_game_o_rv, "field 'myGameORv'"), R.id.my_game_o_rv, "field 'myGameORv'");
    target.myGameORefreshSr = (MaterialRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_game_o_refresh_sr, "field 'myGameORefreshSr'"), R.id.my_game_o_refresh_sr, "field 'myGameORefreshSr'");
    target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
    target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
    return unbinder;
  }

  protected PagerUnbinder<T> createUnbinder(T target) {
    return new PagerUnbinder<>(target);
  }

  protected static class PagerUnbinder<T extends TryGamePager> implements Unbinder {
    private T target;

    protected PagerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after releaseViews turns a repeated unbind into an IllegalStateException
      // instead of a silent second pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.rlTitle = null;
      target.myGameORv = null;
      target.myGameORefreshSr = null;
      target.emptyLl = null;
      target.emptyTv = null;
    }
  }
}
