/*
 * Wires a CountBaketAdapter.Holder to the views of its row and later clears that wiring. bind
 * looks up each of the holder's view fields by resource id in the given source, casts the view to
 * the field's type and assigns it. It then returns an Unbinder that remembers the holder. Calling
 * unbind on that Unbinder nulls every one of those fields again, and it may be called only once.
 * The ids used in bind and the fields cleared in releaseFields must stay in step with the
 * @BindView fields declared in Holder.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Typed on Holder so any subclass of it can be bound; ButterKnife.bind(this, view) in Holder's
 * constructor is what reaches this binder.
 */
public class CountBaketAdapter$Holder$$ViewBinder<T extends CountBaketAdapter.Holder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any field is filled, so it already holds the target, and it
    // is returned unchanged at the end.
    HolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from the row, naming the field in the message,
    // so a missing id fails at bind time rather than as a later null dereference; castView then
    // checks that the view really is a TextView before it is assigned.
    target.mTvGoodsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'mTvGoodsName'"), R.id.tv_goods_name, "field 'mTvGoodsName'");
    target.mTvGoodsPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'"), R.id.tv_goods_price, "field 'mTvGoodsPrice'");
    target.mIvOverflow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_overflow, "field 'mIvOverflow'"), R.id.iv_overflow, "field 'mIvOverflow'");
    target.mTvBasketTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_basket_time, "field 'mTvBasketTime'"), R.id.tv_basket_time, "field 'mTvBasketTime'");
    target.mRewardExpandLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.reward_expand_layout, "field 'mRewardExpandLayout'"), R.id.reward_expand_layout, "field 'mRewardExpandLayout'");
    target.mTvRewardExpand = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_expand, "field 'mTvRewardExpand'"), R.id.tv_reward_expand, "field 'mTvRewardExpand'");
    target.mIvTriangle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_triangle, "field 'mIvTriangle'"), R.id.iv_triangle, "field 'mIvTriangle'");
    target.mIvRewardOne = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_one, "field 'mIvRewardOne'"), R.id.iv_reward_one, "field 'mIvRewardOne'");
    target.mTvRewardOne = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_one, "field 'mTvRewardOne'"), R.id.tv_reward_one, "field 'mTvRewardOne'");
    target.mIvRewardTwo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_two, "field 'mIvRewardTwo'"), R.id.iv_reward_two, "field 'mIvRewardTwo'");
    target.mTvRewardTwo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_two, "field 'mTvRewardTwo'"), R.id.tv_reward_two, "field 'mTvRewardTwo'");
    target.mIvRewardThree = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_three, "field 'mIvRewardThree'"), R.id.iv_reward_three, "field 'mIvRewardThree'");
    target.mTvRewardThree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_three, "field 'mTvRewardThree'"), R.id.tv_reward_three, "field 'mTvRewardThree'");
    target.mExpandLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.basket_extra_reward_layout, "field 'mExpandLayout'"), R.id.basket_extra_reward_layout, "field 'mExpandLayout'");
    target.mGoodsContentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.goods_content_layout, "field 'mGoodsContentLayout'"), R.id.goods_content_layout, "field 'mGoodsContentLayout'");
    target.llCHeck = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.basket_ll, "field 'llCHeck'"), R.id.basket_ll, "field 'llCHeck'");
    target.mIsCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_is_check, "field 'mIsCheck'"), R.id.iv_is_check, "field 'mIsCheck'");
    // viewLine is declared as a plain View, so no castView step is needed here.
    target.viewLine = (View) finder.findRequiredView(source, R.id.view_btm, "field 'viewLine'");
    target.imgWeekFlow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_weekflow, "field 'imgWeekFlow'"), R.id.iv_weekflow, "field 'imgWeekFlow'");
    target.llOne = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_one_ll, "field 'llOne'"), R.id.iv_reward_one_ll, "field 'llOne'");
    target.llTwo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_two_ll, "field 'llTwo'"), R.id.iv_reward_two_ll, "field 'llTwo'");
    target.llThree = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_three_ll, "field 'llThree'"), R.id.iv_reward_three_ll, "field 'llThree'");
    target.llTwoFour = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_two_four_ll, "field 'llTwoFour'"), R.id.iv_reward_two_four_ll, "field 'llTwoFour'");
    target.llThreeFour = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_three_four_ll, "field 'llThreeFour'"), R.id.iv_reward_three_four_ll, "field 'llThreeFour'");
    target.llrevordMain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_revord, "field 'llrevordMain'"), R.id.ll_revord, "field 'llrevordMain'");
    target.mIvRewardTwoFour = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_two_four, "field 'mIvRewardTwoFour'"), R.id.iv_reward_two_four, "field 'mIvRewardTwoFour'");
    target.mTvRewardTwoFour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_two_four, "field 'mTvRewardTwoFour'"), R.id.tv_reward_two_four, "field 'mTvRewardTwoFour'");
    target.mIvRewardThreeFour = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reward_three_four, "field 'mIvRewardThreeFour'"), R.id.iv_reward_three_four, "field 'mIvRewardThreeFour'");
    target.mTvRewardThreeFour = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_three_four, "field 'mTvRewardThreeFour'"), R.id.tv_reward_three_four, "field 'mTvRewardThreeFour'");
    // The caller keeps this Unbinder if it wants to release the views later; the binder itself
    // keeps no reference to it.
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can supply an unbinder that also releases fields of
   * its own.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  /**
   * Holds the bound target between bind and unbind; static, so it keeps no reference to the binder
   * that created it.
   */
  protected static class HolderUnbinder<T extends CountBaketAdapter.Holder> implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second call is detected.
     */
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of quietly doing nothing, so a repeated release shows up at
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, because releaseFields needs the reference.
      releaseFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns; a field added to bind but left out here
     * would keep its view reachable after unbind.
     */
    protected void releaseFields(T target) {
      target.mTvGoodsName = null;
      target.mTvGoodsPrice = null;
      target.mIvOverflow = null;
      target.mTvBasketTime = null;
      target.mRewardExpandLayout = null;
      target.mTvRewardExpand = null;
      target.mIvTriangle = null;
      target.mIvRewardOne = null;
      target.mTvRewardOne = null;
      target.mIvRewardTwo = null;
      target.mTvRewardTwo = null;
      target.mIvRewardThree = null;
      target.mTvRewardThree = null;
      target.mExpandLayout = null;
      target.mGoodsContentLayout = null;
      target.llCHeck = null;
      target.mIsCheck = null;
      target.viewLine = null;
      target.imgWeekFlow = null;
      target.llOne = null;
      target.llTwo = null;
      target.llThree = null;
      target.llTwoFour = null;
      target.llThreeFour = null;
      target.llrevordMain = null;
      target.mIvRewardTwoFour = null;
      target.mTvRewardTwoFour = null;
      target.mIvRewardThreeFour = null;
      target.mTvRewardThreeFour = null;
    }
  }
}
