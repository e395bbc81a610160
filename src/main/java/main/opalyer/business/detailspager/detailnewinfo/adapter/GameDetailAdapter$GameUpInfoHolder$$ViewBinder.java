/*
 * Binds the six views the update-info holder reads directly: a title, a more link, the leave
 * container, the back container and two record containers. It then returns an unbinder for them.
 * Right after ButterKnife.bind, the holder's constructor looks for nested views inside these
 * containers, so every one of them must resolve here. The unbinder keeps the target until unbind,
 * which nulls all six fields once and rejects a repeat call.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameDetailAdapter$GameUpInfoHolder$$ViewBinder<T extends GameDetailAdapter.GameUpInfoHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GameUpInfoHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtMore = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    target.rlLeave = finder.castView(finder.findRequiredView(source, R.id.leave_ll, "field 'rlLeave'"), R.id.leave_ll, "field 'rlLeave'");
    target.llBack = finder.castView(finder.findRequiredView(source, R.id.fragment_details_back_ll, "field 'llBack'"), R.id.fragment_details_back_ll, "field 'llBack'");
    target.upGameInfoRL = finder.castView(finder.findRequiredView(source, R.id.upgameinfo1_ll, "field 'upGameInfoRL'"), R.id.upgameinfo1_ll, "field 'upGameInfoRL'");
    target.upGameInfoRL2 = finder.castView(finder.findRequiredView(source, R.id.upgameinfo2_ll, "field 'upGameInfoRL2'"), R.id.upgameinfo2_ll, "field 'upGameInfoRL2'");
    return unbinder;
  }

  protected GameUpInfoHolderUnbinder<T> createUnbinder(T target) {
    return new GameUpInfoHolderUnbinder<T>(target);
  }

  protected static class GameUpInfoHolderUnbinder<T extends GameDetailAdapter.GameUpInfoHolder>
      implements Unbinder {
    private T target;

    protected GameUpInfoHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Only these six fields are cleared; the nested views the holder looked up itself keep their
     * references.
     */
    protected void releaseViews(T target) {
      target.txtTitle = null;
      target.txtMore = null;
      target.rlLeave = null;
      target.llBack = null;
      target.upGameInfoRL = null;
      target.upGameInfoRL2 = null;
    }
  }
}
