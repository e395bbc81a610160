/*
 * Fills the rlBadge, txtTitle and txtMore fields of a GameBadgeHolder from the views in source and
 * clears them again on request. bind resolves every id, stores each view on the holder and returns
 * an unbinder tied to that holder, whose unbind may run only once.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DetailsNewInfoAdapter$GameBadgeHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameBadgeHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    GameBadgeHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup must succeed: a missing id stops binding with an error naming the field, so the
    // layout passed in must hold all three ids.
    target.rlBadge = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_comment_recyclerview, "field 'rlBadge'"), R.id.fragment_details_item_comment_recyclerview, "field 'rlBadge'");
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtMore = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    return unbinder;
  }

  protected GameBadgeHolderUnbinder<T> createUnbinder(T target) {
    return new GameBadgeHolderUnbinder<T>(target);
  }

  protected static class GameBadgeHolderUnbinder<T extends DetailsNewInfoAdapter.GameBadgeHolder> implements Unbinder {
    private T target;

    protected GameBadgeHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Because target is set to null after the first call, this check makes a repeated unbind throw
     * rather than quietly doing nothing.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.rlBadge = null;
      target.txtTitle = null;
      target.txtMore = null;
    }
  }
}
