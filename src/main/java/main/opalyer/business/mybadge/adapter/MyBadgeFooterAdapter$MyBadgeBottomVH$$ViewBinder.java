/*
 * Binds the four views of one badge footer row into the matching fields of its view holder and
 * hands back an unbinder that can clear them again. bind looks up each id under the source, casts
 * it to the field's widget type and assigns it. The returned unbinder keeps the target until its
 * first unbind call, when it nulls those same four fields.
 */
package main.opalyer.business.mybadge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyBadgeFooterAdapter$MyBadgeBottomVH$$ViewBinder<T extends MyBadgeFooterAdapter.MyBadgeBottomVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps a reference to the target until unbind
    // is called.
    BottomVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error ButterKnife raises when the id is
    // missing from the row layout.
    view = finder.findRequiredView(source, R.id.my_badge_footer_item_iv, "field 'myBadgeFooterItemIv'");
    target.myBadgeFooterItemIv = (ImageView) finder.castView(view, R.id.my_badge_footer_item_iv, "field 'myBadgeFooterItemIv'");
    view = finder.findRequiredView(source, R.id.my_badge_footer_item_tv, "field 'myBadgeFooterItemTv'");
    target.myBadgeFooterItemTv = (TextView) finder.castView(view, R.id.my_badge_footer_item_tv, "field 'myBadgeFooterItemTv'");
    view = finder.findRequiredView(source, R.id.my_badge_footer_item_btn_tv, "field 'myBadgeFooterItemBtnTv'");
    target.myBadgeFooterItemBtnTv = (TextView) finder.castView(view, R.id.my_badge_footer_item_btn_tv, "field 'myBadgeFooterItemBtnTv'");
    view = finder.findRequiredView(source, R.id.my_badge_footer_item_ll, "field 'myBadgeFooterItemLl'");
    target.myBadgeFooterItemLl = (LinearLayout) finder.castView(view, R.id.my_badge_footer_item_ll, "field 'myBadgeFooterItemLl'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own unbinder subtype.
   */
  protected MyBadgeFooterAdapter$MyBadgeBottomVH$$ViewBinder.BottomVHUnbinder<T> createUnbinder(T target) {
    return new MyBadgeFooterAdapter$MyBadgeBottomVH$$ViewBinder.BottomVHUnbinder<T>(target);
  }

  protected static class BottomVHUnbinder<T extends MyBadgeFooterAdapter.MyBadgeBottomVH> implements Unbinder {
    private T target;

    protected BottomVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws here instead of
      // clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the four fields that bind assigns, so any field added to bind needs a matching
     * line here.
     */
    protected void clearFields(T target) {
      target.myBadgeFooterItemIv = null;
      target.myBadgeFooterItemTv = null;
      target.myBadgeFooterItemBtnTv = null;
      target.myBadgeFooterItemLl = null;
    }
  }
}
