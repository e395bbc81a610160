/*
 * Attaches the icon, the name text and the clickable container of one badge cell to a
 * MyBadgeContainVH, and releases them through the returned unbinder. bind resolves each required
 * id in the source and casts the view into its field. unbind clears the three fields once and then
 * drops the holder, so calling it twice throws IllegalStateException.
 */
package main.opalyer.business.mybadge.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyBadgeContainAdapter$MyBadgeContainVH$$ViewBinder<T extends MyBadgeContainAdapter.MyBadgeContainVH>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyBadgeContainAdapter$MyBadgeContainVH$$ViewBinder.MyBadgeContainVHUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The quoted strings only name the field in the error raised when the id is missing from the
    // inflated cell.
    view = finder.findRequiredView(source, R.id.my_badge_contain_item_icon_iv, "field 'myBadgeContainItemIconIv'");
    target.myBadgeContainItemIconIv = finder.castView(view, R.id.my_badge_contain_item_icon_iv, "field 'myBadgeContainItemIconIv'");
    view = finder.findRequiredView(source, R.id.my_badge_contain_item_name_tv, "field 'myBadgeContainItemNameTv'");
    target.myBadgeContainItemNameTv = finder.castView(view, R.id.my_badge_contain_item_name_tv, "field 'myBadgeContainItemNameTv'");
    view = finder.findRequiredView(source, R.id.my_badge_contain_item_rl, "field 'myBadgeContainItemRl'");
    target.myBadgeContainItemRl = finder.castView(view, R.id.my_badge_contain_item_rl, "field 'myBadgeContainItemRl'");
    return viewBinding;
  }

  protected MyBadgeContainAdapter$MyBadgeContainVH$$ViewBinder.MyBadgeContainVHUnbinder<T> createUnbinder(T target) {
    return new MyBadgeContainAdapter$MyBadgeContainVH$$ViewBinder.MyBadgeContainVHUnbinder<T>(target);
  }

  /**
   * Holds a strong reference to the holder until unbind. After that the unbinder references
   * nothing.
   */
  protected static class MyBadgeContainVHUnbinder<T extends MyBadgeContainAdapter.MyBadgeContainVH>
      implements Unbinder {
    private T target;

    protected MyBadgeContainVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears the same three fields that bind set, including the container that carries the cell's
     * click listener.
     */
    protected void clearFields(T target) {
      target.myBadgeContainItemIconIv = null;
      target.myBadgeContainItemNameTv = null;
      target.myBadgeContainItemRl = null;
    }
  }
}
