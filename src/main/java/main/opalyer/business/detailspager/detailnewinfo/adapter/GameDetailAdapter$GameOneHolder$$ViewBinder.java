/*
 * Binds the views of the single-card holder and returns an unbinder that clears them again. bind
 * looks up five ids in source and fills the target's fields: three text views, a plain view and a
 * LinearLayout. The unbinder keeps the target until its one allowed unbind call, which nulls the
 * same five fields.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameDetailAdapter$GameOneHolder$$ViewBinder<T extends GameDetailAdapter.GameOneHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GameOneHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtMore = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtContent = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'"), R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'");
    // viewBack is stored as a plain View, so unlike the other fields it is assigned without a
    // cast.
    target.viewBack = finder.findRequiredView(source, R.id.view_back_comm, "field 'viewBack'");
    target.llBack = finder.castView(finder.findRequiredView(source, R.id.ll_back_commm, "field 'llBack'"), R.id.ll_back_commm, "field 'llBack'");
    return unbinder;
  }

  protected GameOneHolderUnbinder<T> createUnbinder(T target) {
    return new GameOneHolderUnbinder<T>(target);
  }

  protected static class GameOneHolderUnbinder<T extends GameDetailAdapter.GameOneHolder>
      implements Unbinder {
    private T target;

    protected GameOneHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind may run only once; the nulled target records that it has already run, and a repeat
      // call throws instead of releasing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.txtMore = null;
      target.txtTitle = null;
      target.txtContent = null;
      target.viewBack = null;
      target.llBack = null;
    }
  }
}
