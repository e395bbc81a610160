/*
 * Connects the five views of a badge group row to the fields of a MyBadgeVH and can undo that
 * later. bind creates the unbinder first, finds each required view by id in the source, casts it
 * into the matching field, and returns the unbinder once all five fields are set. unbind then
 * nulls those five fields and drops its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package main.opalyer.business.mybadge.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyBadgeAdapter$MyBadgeVH$$ViewBinder<T extends MyBadgeAdapter.MyBadgeVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyBadgeAdapter$MyBadgeVH$$ViewBinder.MyBadgeVHUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The lookups follow the field order in MyBadgeVH. Each castView call yields the declared type
    // of the field it is assigned to: ImageView, TextView, LinearLayout, RecyclerView and then
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.my_badge_contain_icon_iv, "field 'myBadgeContainIconIv'");
    target.myBadgeContainIconIv = finder.castView(view, R.id.my_badge_contain_icon_iv, "field 'myBadgeContainIconIv'");
    view = finder.findRequiredView(source, R.id.my_badge_contain_title_tv, "field 'myBadgeContainTitleTv'");
    target.myBadgeContainTitleTv = finder.castView(view, R.id.my_badge_contain_title_tv, "field 'myBadgeContainTitleTv'");
    view = finder.findRequiredView(source, R.id.my_badge_contain_title_ll, "field 'myBadgeContainTitleLl'");
    target.myBadgeContainTitleLl = finder.castView(view, R.id.my_badge_contain_title_ll, "field 'myBadgeContainTitleLl'");
    view = finder.findRequiredView(source, R.id.my_badge_contain_rv, "field 'myBadgeContainRv'");
    target.myBadgeContainRv = finder.castView(view, R.id.my_badge_contain_rv, "field 'myBadgeContainRv'");
    view = finder.findRequiredView(source, R.id.my_badge_contain_ll, "field 'myBadgeContainLl'");
    target.myBadgeContainLl = finder.castView(view, R.id.my_badge_contain_ll, "field 'myBadgeContainLl'");
    return viewBinding;
  }

  /**
   * It is protected so that a subclass binder can return its own unbinder subclass. bind uses
   * whatever this method returns.
   */
  protected MyBadgeAdapter$MyBadgeVH$$ViewBinder.MyBadgeVHUnbinder<T> createUnbinder(T target) {
    return new MyBadgeAdapter$MyBadgeVH$$ViewBinder.MyBadgeVHUnbinder<T>(target);
  }

  protected static class MyBadgeVHUnbinder<T extends MyBadgeAdapter.MyBadgeVH> implements Unbinder {
    private T target;

    protected MyBadgeVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind set. A field added to bind but not cleared here
     * would keep its view reachable after unbind.
     */
    protected void clearFields(T target) {
      target.myBadgeContainIconIv = null;
      target.myBadgeContainTitleTv = null;
      target.myBadgeContainTitleLl = null;
      target.myBadgeContainRv = null;
      target.myBadgeContainLl = null;
    }
  }
}
