/*
 * Binds the eight view fields of a HomeSelfAdapter.ShopVH holder to views looked up by resource id
 * in a source, and returns an Unbinder that later nulls those same fields. bind finds each view
 * with findRequiredView, casts it for the typed fields and assigns it directly for the two plain
 * View fields. createUnbinder is a protected hook, so a subclass can supply its own unbinder. The
 * unbinder keeps the target only until its single unbind call.
 */
package main.opalyer.homepager.self.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class HomeSelfAdapter$ShopVH$$ViewBinder<T extends HomeSelfAdapter.ShopVH> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ShopVHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is the description findRequiredView and castView use when a lookup or
    // cast fails.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'mTvTitleName'");
    target.mTvTitleName = finder.castView(view, R.id.tv_title_name, "field 'mTvTitleName'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.charge_recycler, "field 'mChargeRecycler'");
    target.mChargeRecycler = finder.castView(view, R.id.charge_recycler, "field 'mChargeRecycler'");
    view = finder.findRequiredView(source, R.id.jump_shop_layout, "field 'mJumpShopLayout'");
    target.mJumpShopLayout = finder.castView(view, R.id.jump_shop_layout, "field 'mJumpShopLayout'");
    view = finder.findRequiredView(source, R.id.charge_double_layout, "field 'mChargeDoubleLayout'");
    target.mChargeDoubleLayout = finder.castView(view, R.id.charge_double_layout, "field 'mChargeDoubleLayout'");
    // viewBtmCharge and viewBtmShop are plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_btm_charge, "field 'viewBtmCharge'");
    target.viewBtmCharge = view;
    view = finder.findRequiredView(source, R.id.view_btm_shop, "field 'viewBtmShop'");
    target.viewBtmShop = view;
    return unbinder;
  }

  protected ShopVHUnbinder<T> createUnbinder(T target) {
    return new ShopVHUnbinder<T>(target);
  }

  protected static class ShopVHUnbinder<T extends HomeSelfAdapter.ShopVH> implements Unbinder {
    private T target;

    protected ShopVHUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * This must null every field bind assigns; a field added to bind but not here keeps its view
     * referenced after unbinding.
     */
    protected void clearViews(T target) {
      target.mIvIcon = null;
      target.mTvTitleName = null;
      target.mIvArrow = null;
      target.mChargeRecycler = null;
      target.mJumpShopLayout = null;
      target.mChargeDoubleLayout = null;
      target.viewBtmCharge = null;
      target.viewBtmShop = null;
    }
  }
}
