/*
 * Wires HomeMyGame's eight view fields to views found by resource ID in a given source. It returns
 * an unbinder that later sets those same fields back to null. bind must run before the fragment
 * touches the fields, and after unbind they are null again.
 */
package main.opalyer.homepager.mygame;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.ImageView27b5;

public class HomeMyGame$$ViewBinder<T extends HomeMyGame> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the target so clearViews can reach the same fields later.
    GameUnbinder<T> unbinder = createUnbinder(target);
    // Each required lookup fails with the quoted field name if the ID is absent, and castView
    // casts the view to the field's declared type.
    target.titleHeadCommentLayout = finder.castView(finder.findRequiredView(source, R.id.title_head_comment_layout, "field 'titleHeadCommentLayout'"), R.id.title_head_comment_layout, "field 'titleHeadCommentLayout'");
    target.adIv = finder.castView(finder.findRequiredView(source, R.id.ad_iv, "field 'adIv'"), R.id.ad_iv, "field 'adIv'");
    target.myGameTabl = finder.castView(finder.findRequiredView(source, R.id.my_game_tabl, "field 'myGameTabl'"), R.id.my_game_tabl, "field 'myGameTabl'");
    target.myGameVp = finder.castView(finder.findRequiredView(source, R.id.my_game_vp, "field 'myGameVp'"), R.id.my_game_vp, "field 'myGameVp'");
    target.myGame = finder.castView(finder.findRequiredView(source, R.id.my_game, "field 'myGame'"), R.id.my_game, "field 'myGame'");
    // Here the field name differs from its ID: the title TextView comes from
    // title_head_comment_title.
    target.toobarTitleTv = finder.castView(finder.findRequiredView(source, R.id.title_head_comment_title, "field 'toobarTitleTv'"), R.id.title_head_comment_title, "field 'toobarTitleTv'");
    target.titleHeadLeft = finder.castView(finder.findRequiredView(source, R.id.title_head_left, "field 'titleHeadLeft'"), R.id.title_head_left, "field 'titleHeadLeft'");
    target.titleHeadRight = finder.castView(finder.findRequiredView(source, R.id.title_head_right, "field 'titleHeadRight'"), R.id.title_head_right, "field 'titleHeadRight'");
    return unbinder;
  }

  protected GameUnbinder<T> createUnbinder(T target) {
    return new GameUnbinder<>(target);
  }

  protected static class GameUnbinder<T extends HomeMyGame> implements Unbinder {
    private T target;

    protected GameUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must null exactly the fields assigned in bind, so a new binding there needs a matching line
     * here.
     */
    protected void clearViews(T target) {
      target.titleHeadCommentLayout = null;
      target.adIv = null;
      target.myGameTabl = null;
      target.myGameVp = null;
      target.myGame = null;
      target.toobarTitleTv = null;
      target.titleHeadLeft = null;
      target.titleHeadRight = null;
    }
  }
}
