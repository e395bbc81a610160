/*
 * Connects a GameEditRecommentHolder to its four views (txtMore, txtTitle, txtComment and llMain)
 * and releases them later. bind resolves the ids in that order and returns an unbinder tied to the
 * holder; unbind nulls the same four fields and may be called only once.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DetailsNewInfoAdapter$GameEditRecommentHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameEditRecommentHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    GameEditRecommentHolderUnbinder<T> unbinder = createUnbinder(target);
    // The more and title ids here are also looked up by the GameBadgeHolder binder. Any id absent
    // from source stops bind with an error naming the field, and fields assigned before that point
    // stay set.
    target.txtMore = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtComment = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_content, "field 'txtComment'"), R.id.fragment_details_item_gamedetail_item_content, "field 'txtComment'");
    target.llMain = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_ll, "field 'llMain'"), R.id.fragment_details_item_gamedetail_item_ll, "field 'llMain'");
    return unbinder;
  }

  protected GameEditRecommentHolderUnbinder<T> createUnbinder(T target) {
    return new GameEditRecommentHolderUnbinder<T>(target);
  }

  protected static class GameEditRecommentHolderUnbinder<T extends DetailsNewInfoAdapter.GameEditRecommentHolder> implements Unbinder {
    private T target;

    protected GameEditRecommentHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears every field that bind set. Other state on the holder, such as selected, is left
     * untouched.
     */
    protected void releaseViews(T target) {
      target.txtMore = null;
      target.txtTitle = null;
      target.txtComment = null;
      target.llMain = null;
    }
  }
}
