/*
 * Binds the seven views of one coupon row onto a GiftCouponsFragmentAdapter.Holder and returns an
 * unbinder that can clear them once. bind makes the unbinder first. It then looks up each view id
 * in the source, casts the view to ImageView or TextView and stores it in the matching holder
 * field. unbind nulls those same fields through releaseFields and drops its own target reference,
 * so a second unbind call throws IllegalStateException.
 */
package main.opalyer.business.giftcoupons.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GiftCouponsFragmentAdapter$Holder$$ViewBinder<T extends GiftCouponsFragmentAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GiftCouponsFragmentAdapter$Holder$$ViewBinder.GiftCouponsHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing instead of leaving the field null, and the
    // quoted field name is passed along for that error message; castView likewise reports a view
    // of the wrong type.
    target.imgBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.giftcoupons_fragment_item_back, "field 'imgBack'"), R.id.giftcoupons_fragment_item_back, "field 'imgBack'");
    target.imgUnit = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.giftcoupons_fragment_item_unit, "field 'imgUnit'"), R.id.giftcoupons_fragment_item_unit, "field 'imgUnit'");
    target.txtCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.giftcoupons_fragment_item_count, "field 'txtCount'"), R.id.giftcoupons_fragment_item_count, "field 'txtCount'");
    target.txtCountMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.giftcoupons_fragment_item_count_more, "field 'txtCountMore'"), R.id.giftcoupons_fragment_item_count_more, "field 'txtCountMore'");
    target.txtKinds = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.giftcoupons_fragment_item_kind, "field 'txtKinds'"), R.id.giftcoupons_fragment_item_kind, "field 'txtKinds'");
    target.txtUsed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.giftcoupons_fragment_item_used, "field 'txtUsed'"), R.id.giftcoupons_fragment_item_used, "field 'txtUsed'");
    target.txtFinishTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.giftcoupons_fragment_item_finishtime, "field 'txtFinishTime'"), R.id.giftcoupons_fragment_item_finishtime, "field 'txtFinishTime'");
    return unbinder;
  }

  /**
   * Hook called at the start of bind, so overriding it lets a subclass return its own unbinder
   * subclass.
   */
  protected GiftCouponsFragmentAdapter$Holder$$ViewBinder.GiftCouponsHolderUnbinder<T> createUnbinder(T target) {
    return new GiftCouponsFragmentAdapter$Holder$$ViewBinder.GiftCouponsHolderUnbinder<>(target);
  }

  /**
   * Keeps the target only until unbind; a null target is how it records that bindings were already
   * cleared.
   */
  protected static class GiftCouponsHolderUnbinder<T extends GiftCouponsFragmentAdapter.Holder> implements Unbinder {
    private T target;

    protected GiftCouponsHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since the target was nulled by the first.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.releaseFields(this.target);
        this.target = null;
      }
    }

    /**
     * Must null exactly the fields that bind assigns, so both lists change together.
     */
    protected void releaseFields(T target) {
      target.imgBack = null;
      target.imgUnit = null;
      target.txtCount = null;
      target.txtCountMore = null;
      target.txtKinds = null;
      target.txtUsed = null;
      target.txtFinishTime = null;
    }
  }
}
