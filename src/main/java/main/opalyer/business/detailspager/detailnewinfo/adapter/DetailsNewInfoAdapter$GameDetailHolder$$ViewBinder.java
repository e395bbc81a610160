/*
 * Binds the single InterruptRecyclerView of a GameDetailHolder to recyclerViewGameDetail and
 * returns an unbinder that nulls it again. The unbinder holds the holder only until its first
 * unbind; any later unbind throws IllegalStateException.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.InterruptRecyclerView;

public class DetailsNewInfoAdapter$GameDetailHolder$$ViewBinder<T extends DetailsNewInfoAdapter.GameDetailHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    GameDetailHolderUnbinder<T> unbinder = createUnbinder(target);
    // If the id is missing from source, bind stops here with an error naming
    // recyclerViewGameDetail.
    target.recyclerViewGameDetail = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_recyclerview, "field 'recyclerViewGameDetail'"), R.id.fragment_details_item_gamedetail_recyclerview, "field 'recyclerViewGameDetail'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to supply a subclass of the unbinder whose
   * releaseViews clears more fields.
   */
  protected GameDetailHolderUnbinder<T> createUnbinder(T target) {
    return new GameDetailHolderUnbinder<T>(target);
  }

  protected static class GameDetailHolderUnbinder<T extends DetailsNewInfoAdapter.GameDetailHolder> implements Unbinder {
    private T target;

    protected GameDetailHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.recyclerViewGameDetail = null;
    }
  }
}
