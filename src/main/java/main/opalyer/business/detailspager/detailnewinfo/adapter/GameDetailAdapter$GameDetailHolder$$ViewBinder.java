/*
 * Binds the three text views of a detail card holder and later releases them. bind finds each
 * required view in source by id, casts it to its field type and stores it on the target. It then
 * returns an unbinder that holds the target. Calling unbind once on that unbinder nulls the same
 * three fields, so the holder no longer references the views.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameDetailAdapter$GameDetailHolder$$ViewBinder<T extends GameDetailAdapter.GameDetailHolder>
    implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so the inflated layout must contain all three
   * views before a holder is built.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GameDetailHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtContent = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'"), R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'");
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtMore = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    return unbinder;
  }

  protected GameDetailHolderUnbinder<T> createUnbinder(T target) {
    return new GameDetailHolderUnbinder<T>(target);
  }

  protected static class GameDetailHolderUnbinder<T extends GameDetailAdapter.GameDetailHolder>
      implements Unbinder {
    private T target;

    protected GameDetailHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first release target is set to null, so a second unbind fails here and never
      // touches fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.txtContent = null;
      target.txtTitle = null;
      target.txtMore = null;
    }
  }
}
