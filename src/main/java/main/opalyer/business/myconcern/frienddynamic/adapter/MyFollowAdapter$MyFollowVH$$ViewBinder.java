/*
 * Fills the annotated view fields of a MyFollowAdapter.MyFollowVH from its row view and clears
 * them again on request. bind looks up each of the six views by id, casts it to the field's type
 * and stores it on the target. It then returns an unbinder that holds the target until unbind
 * nulls every field.
 */
package main.opalyer.business.myconcern.frienddynamic.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyFollowAdapter$MyFollowVH$$ViewBinder<T extends MyFollowAdapter.MyFollowVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> viewHolderUnbinder = createUnbinder(target);
    View view;
    // A view missing from the layout makes findRequiredView fail at the first such id, and the
    // quoted field description names the field in that error.
    view = finder.findRequiredView(source, R.id.my_follow_item_face_iv, "field 'myFollowItemFaceIv'");
    target.myFollowItemFaceIv = finder.castView(view, R.id.my_follow_item_face_iv, "field 'myFollowItemFaceIv'");
    view = finder.findRequiredView(source, R.id.my_follow_item_cover_iv, "field 'myFollowItemCoverIv'");
    target.myFollowItemCoverIv = finder.castView(view, R.id.my_follow_item_cover_iv, "field 'myFollowItemCoverIv'");
    view = finder.findRequiredView(source, R.id.my_follow_item_action_iv, "field 'myFollowItemActionIv'");
    target.myFollowItemActionIv = finder.castView(view, R.id.my_follow_item_action_iv, "field 'myFollowItemActionIv'");
    view = finder.findRequiredView(source, R.id.my_follow_item_message_tv, "field 'myFollowItemMessageTv'");
    target.myFollowItemMessageTv = finder.castView(view, R.id.my_follow_item_message_tv, "field 'myFollowItemMessageTv'");
    view = finder.findRequiredView(source, R.id.my_follow_item_time_tv, "field 'myFollowItemTimeTv'");
    target.myFollowItemTimeTv = finder.castView(view, R.id.my_follow_item_time_tv, "field 'myFollowItemTimeTv'");
    view = finder.findRequiredView(source, R.id.my_follow_item_ll, "field 'myFollowItemLl'");
    target.myFollowItemLl = finder.castView(view, R.id.my_follow_item_ll, "field 'myFollowItemLl'");
    return viewHolderUnbinder;
  }

  /**
   * A protected hook that a subclass can override to supply its own unbinder for the target.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Holds the target between bind and unbind, so that the same fields can be cleared later.
   */
  protected static class ViewHolderUnbinder<T extends MyFollowAdapter.MyFollowVH> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls all six fields set by bind, so the holder no longer references its views.
     */
    protected void clearViews(T target) {
      target.myFollowItemFaceIv = null;
      target.myFollowItemCoverIv = null;
      target.myFollowItemActionIv = null;
      target.myFollowItemMessageTv = null;
      target.myFollowItemTimeTv = null;
      target.myFollowItemLl = null;
    }
  }
}
