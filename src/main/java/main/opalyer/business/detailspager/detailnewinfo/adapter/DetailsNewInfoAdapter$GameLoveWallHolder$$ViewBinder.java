/*
 * Binds a GameLoveWallHolder's RecyclerView, help LinearLayout and VerticalTextView message field
 * from source, and undoes that on unbind. The unbinder keeps the holder between the two calls and
 * forgets it afterwards, so a second unbind throws.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.VerticalTextView;

public class DetailsNewInfoAdapter$GameLoveWallHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameLoveWallHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    GameLoveWallHolderUnbinder<T> unbinder = createUnbinder(target);
    target.rlLoveWall = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_lovewall_recyclerview, "field 'rlLoveWall'"), R.id.fragment_details_item_lovewall_recyclerview, "field 'rlLoveWall'");
    target.llHelp = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_lovewall_help_ll, "field 'llHelp'"), R.id.fragment_details_item_lovewall_help_ll, "field 'llHelp'");
    // The view at the msg id must be a VerticalTextView for this assignment to succeed. A plain
    // TextView there would fail with a cast error.
    target.txtMsg = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_lovewall_msg_tv, "field 'txtMsg'"), R.id.fragment_details_item_lovewall_msg_tv, "field 'txtMsg'");
    return unbinder;
  }

  protected GameLoveWallHolderUnbinder<T> createUnbinder(T target) {
    return new GameLoveWallHolderUnbinder<T>(target);
  }

  protected static class GameLoveWallHolderUnbinder<T extends DetailsNewInfoAdapter.GameLoveWallHolder> implements Unbinder {
    private T target;

    protected GameLoveWallHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind is final, so the null check and the clearing of target after releaseViews always run.
     * A subclass can change only which fields releaseViews clears.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.rlLoveWall = null;
      target.llHelp = null;
      target.txtMsg = null;
    }
  }
}
