/*
 * Fills the fields of a basket-purchase row holder from its layout. bind looks up each required
 * view by resource id in the source, casts it into the matching holder field, and installs
 * debounced click listeners on five of them. All five listeners forward to the holder's single
 * onClick. The InnerUnbinder created at the start of bind records those five views as they are
 * found, and bind returns it. Calling its unbind later detaches the listeners and nulls every
 * field bound here; bind must run first, and each binding can be unbound only once.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Binds twenty holder fields in one fixed pass, so every field named below must exist on T with a
 * type the found view can be cast to.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RechargeShopMainAdapter$BuyBasketHolder$$ViewBinder<T extends RechargeShopMainAdapter.BuyBasketHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each click-bound view can be stored on it right after it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source; the quoted string names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.rechargeshop_choosecount_recycleview, "field 'countRv'");
    // castView converts to the field's declared type and fails with the same description if the
    // view's class does not match.
    target.countRv = finder.castView(view, R.id.rechargeshop_choosecount_recycleview, "field 'countRv'");
    view = finder.findRequiredView(source, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt' and method 'onClick'");
    target.countTitleTxt = finder.castView(view, R.id.txt_rechargeshop_choosetab_buycount_name, "field 'countTitleTxt'");
    // The same view object also backs countTitleTxt. It is kept here because unbind removes the
    // listener through this copy and nulls the holder field separately.
    unbinder.countTitleView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this method calls the same onClick with the tapped view, so the holder
        // has to branch on the view it receives to tell the five controls apart.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_rechargeshop_choosetab_buycount_content, "field 'contentBuyCountTxt'");
    target.contentBuyCountTxt = finder.castView(view, R.id.txt_rechargeshop_choosetab_buycount_content, "field 'contentBuyCountTxt'");
    view = finder.findRequiredView(source, R.id.rb_basket_self_title, "field 'rbSelgBasket'");
    target.rbSelgBasket = finder.castView(view, R.id.rb_basket_self_title, "field 'rbSelgBasket'");
    view = finder.findRequiredView(source, R.id.rb_basket_friend_title, "field 'rbFriendBasket'");
    target.rbFriendBasket = finder.castView(view, R.id.rb_basket_friend_title, "field 'rbFriendBasket'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend, "field 'giveFriendPriceAll'");
    target.giveFriendPriceAll = finder.castView(view, R.id.rechargeshop_friend, "field 'giveFriendPriceAll'");
    view = finder.findRequiredView(source, R.id.onemouth_price, "field 'giveFriendOneMouthLL' and method 'onClick'");
    target.giveFriendOneMouthLL = finder.castView(view, R.id.onemouth_price, "field 'giveFriendOneMouthLL'");
    // Each click-bound view gets its own unbinder slot; sharing one slot would leave an earlier
    // listener attached after unbind.
    unbinder.oneMouthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oneyear_price, "field 'giveFriend_oneYearLL' and method 'onClick'");
    target.giveFriend_oneYearLL = finder.castView(view, R.id.oneyear_price, "field 'giveFriend_oneYearLL'");
    unbinder.oneYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sevenday_price, "field 'giveFriend_sevenDayLL' and method 'onClick'");
    target.giveFriend_sevenDayLL = finder.castView(view, R.id.sevenday_price, "field 'giveFriend_sevenDayLL'");
    unbinder.sevenDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_give_txt, "field 'txtFriendGive' and method 'onClick'");
    target.txtFriendGive = finder.castView(view, R.id.rechargeshop_friend_give_txt, "field 'txtFriendGive'");
    unbinder.friendGiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the end only fields are bound and no listeners are added, so unbind just nulls
    // these.
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_gift, "field 'giveFriendGiftdRl'");
    target.giveFriendGiftdRl = finder.castView(view, R.id.rechargeshop_friend_gift, "field 'giveFriendGiftdRl'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_reward_rl, "field 'giveFriendRewardRl'");
    target.giveFriendRewardRl = finder.castView(view, R.id.rechargeshop_friend_reward_rl, "field 'giveFriendRewardRl'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_reward_one_iv, "field 'giveFriendRewardOneImg'");
    target.giveFriendRewardOneImg = finder.castView(view, R.id.rechargeshop_friend_reward_one_iv, "field 'giveFriendRewardOneImg'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_reward_two_iv, "field 'giveFriendRewardTwoImg'");
    target.giveFriendRewardTwoImg = finder.castView(view, R.id.rechargeshop_friend_reward_two_iv, "field 'giveFriendRewardTwoImg'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_reward_three_iv, "field 'giveFriendRewardThreeImg'");
    target.giveFriendRewardThreeImg = finder.castView(view, R.id.rechargeshop_friend_reward_three_iv, "field 'giveFriendRewardThreeImg'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_reward_one_txt, "field 'giveFriendRewardOneTxt'");
    target.giveFriendRewardOneTxt = finder.castView(view, R.id.rechargeshop_friend_reward_one_txt, "field 'giveFriendRewardOneTxt'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_reward_two_txt, "field 'giveFriendRewardTwoTxt'");
    target.giveFriendRewardTwoTxt = finder.castView(view, R.id.rechargeshop_friend_reward_two_txt, "field 'giveFriendRewardTwoTxt'");
    view = finder.findRequiredView(source, R.id.rechargeshop_friend_reward_three_txt, "field 'giveFriendRewardThreeTxt'");
    target.giveFriendRewardThreeTxt = finder.castView(view, R.id.rechargeshop_friend_reward_three_txt, "field 'giveFriendRewardThreeTxt'");
    view = finder.findRequiredView(source, R.id.amount_view, "field 'amountViewEdit'");
    target.amountViewEdit = finder.castView(view, R.id.amount_view, "field 'amountViewEdit'");
    view = finder.findRequiredView(source, R.id.rg_basket_title, "field 'rgTitle'");
    target.rgTitle = finder.castView(view, R.id.rg_basket_title, "field 'rgTitle'");
    // Reached only after every lookup and cast succeeded; the caller keeps this to undo the
    // binding.
    return unbinder;
  }

  // A subclass can override this to return an InnerUnbinder subtype whose unbind(T) clears extra
  // state; bind stores the click views on whatever object it returns.
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  // Keeps the click-bound views so their listeners can be cleared on unbind.
  protected static class InnerUnbinder<T extends RechargeShopMainAdapter.BuyBasketHolder> implements Unbinder {
    View countTitleView;
    View oneMouthView;
    View oneYearView;
    View sevenDayView;
    View friendGiveView;
    /**
     * Non-null from construction until the first unbind; null marks the binding as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same binding throws here instead of running the clearing steps
      // again.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      // Clearing runs while target is still set, and target is nulled only after it returns.
      unbind(target);
      target = null;
    }

    /**
     * Depends on bind having finished, because the five stored views are assigned only there. Each
     * listener is removed just before the field for the same view is nulled.
     */
    protected void unbind(T target) {
      target.countRv = null;
      countTitleView.setOnClickListener(null);
      target.countTitleTxt = null;
      target.contentBuyCountTxt = null;
      target.rbSelgBasket = null;
      target.rbFriendBasket = null;
      target.giveFriendPriceAll = null;
      oneMouthView.setOnClickListener(null);
      target.giveFriendOneMouthLL = null;
      oneYearView.setOnClickListener(null);
      target.giveFriend_oneYearLL = null;
      sevenDayView.setOnClickListener(null);
      target.giveFriend_sevenDayLL = null;
      friendGiveView.setOnClickListener(null);
      target.txtFriendGive = null;
      target.giveFriendGiftdRl = null;
      target.giveFriendRewardRl = null;
      target.giveFriendRewardOneImg = null;
      target.giveFriendRewardTwoImg = null;
      target.giveFriendRewardThreeImg = null;
      target.giveFriendRewardOneTxt = null;
      target.giveFriendRewardTwoTxt = null;
      target.giveFriendRewardThreeTxt = null;
      target.amountViewEdit = null;
      target.rgTitle = null;
    }
  }
}
