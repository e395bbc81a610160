/*
 * Looks up the tags InterruptRecyclerView from source, stores it in a GameTagsHolder's
 * recyclerviewTags field, and returns an unbinder that clears it once.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.InterruptRecyclerView;

public class DetailsNewInfoAdapter$GameTagsHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameTagsHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    GameTagsHolderUnbinder<T> unbinder = createUnbinder(target);
    // Binding fails with an error naming recyclerviewTags if the id is missing, and the assignment
    // fails if the view at it is not an InterruptRecyclerView.
    target.recyclerviewTags = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_tags_recycleview, "field 'recyclerviewTags'"), R.id.fragment_details_tags_recycleview, "field 'recyclerviewTags'");
    return unbinder;
  }

  protected GameTagsHolderUnbinder<T> createUnbinder(T target) {
    return new GameTagsHolderUnbinder<T>(target);
  }

  protected static class GameTagsHolderUnbinder<T extends DetailsNewInfoAdapter.GameTagsHolder> implements Unbinder {
    private T target;

    protected GameTagsHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because target is nulled after releaseViews on the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.recyclerviewTags = null;
    }
  }
}
