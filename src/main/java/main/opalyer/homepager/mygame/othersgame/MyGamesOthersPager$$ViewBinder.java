/*
 * Butter Knife binder that looks up four required views in the source by resource id and casts
 * them into the pager's fields. It returns an unbinder that sets the same fields back to null.
 */
package main.opalyer.homepager.mygame.othersgame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cjj.MaterialRefreshLayout;
import com.dalveto.R;

public class MyGamesOthersPager$$ViewBinder<T extends MyGamesOthersPager> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from the source; the quoted string names the
    // field in that error.
    target.myGameORv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_game_o_rv, "field 'myGameORv'"),
      R.id.my_game_o_rv, "field 'myGameORv'");
    target.myGameORefreshSr = (MaterialRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_game_o_refresh_sr, "field 'myGameORefreshSr'"),
      R.id.my_game_o_refresh_sr, "field 'myGameORefreshSr'");
    target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"),
      R.id.empty_ll, "field 'emptyLl'");
    target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"),
      R.id.empty_tv, "field 'emptyTv'");
    return unbinder;
  }

  /**
   * Factory hook, so that a subclass binder can supply its own unbinder.
   */
  protected PagerUnbinder<T> createUnbinder(T target) {
    return new PagerUnbinder<T>(target);
  }

  protected static class PagerUnbinder<T extends MyGamesOthersPager> implements Unbinder {
    private T target;

    protected PagerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works once: it clears target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must clear exactly the fields bound in bind(); a new binding needs a matching line
     * here.
     */
    protected void clearFields(T target) {
      target.myGameORv = null;
      target.myGameORefreshSr = null;
      target.emptyLl = null;
      target.emptyTv = null;
    }
  }
}
