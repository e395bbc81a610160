/*
 * Binds the views of a recharge-shop tickets row holder to its fields, wires one click handler,
 * and clears everything again on unbind. bind looks up each required view by id in source, casts
 * it to the field's type and stores it on the target. It returns an unbinder that remembers the
 * target and the one clickable view. Calling unbind on that unbinder nulls every field and removes
 * the click listener. A second unbind call throws, because the target reference has been dropped.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * ButterKnife view binder for the tickets holder; T is bounded to that holder so the binder can
 * write its package-visible fields directly.
 */
public class RechargeShopMainAdapter$TicketsHolder$$ViewBinder<T extends RechargeShopMainAdapter.TicketsHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable view can be recorded on it as soon as that
    // view is found.
    InnerUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // cannot be cast to the field type. A layout missing any of these ids therefore stops binding
    // at that field.
    target.rbSelf = finder.castView(finder.findRequiredView(source, R.id.rb_ticket_self_title, "field 'rbSelf'"), R.id.rb_ticket_self_title, "field 'rbSelf'");
    target.rbFriend = finder.castView(finder.findRequiredView(source, R.id.rb_ticket_friend_title, "field 'rbFriend'"), R.id.rb_ticket_friend_title, "field 'rbFriend'");
    target.rvChooseCount = finder.castView(finder.findRequiredView(source, R.id.tickets_choosecount_recycleview, "field 'rvChooseCount'"), R.id.tickets_choosecount_recycleview, "field 'rvChooseCount'");
    target.rlFriend = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_ticket, "field 'rlFriend'"), R.id.rechargeshop_friend_ticket, "field 'rlFriend'");
    target.friendLine = finder.findRequiredView(source, R.id.rechargeshop_friend_ticket_view, "field 'friendLine'");
    // This view is looked up once and used for both the field and the click listener, which is why
    // its description names both the field and the method.
    View view = finder.findRequiredView(source, R.id.rechargeshop_friend_give_txt, "field 'txtFriendGive' and method 'onClick'");
    target.txtFriendGive = finder.castView(view, R.id.rechargeshop_friend_give_txt, "field 'txtFriendGive'");
    // The view is kept on the unbinder, not read back from the target, so unbind can detach the
    // listener.
    unbinder.view = view;
    // DebouncingOnClickListener drops repeat clicks until the current one has been handled, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the clicked view to the holder's onClick handler.
        target.onClick(v);
      }
    });
    target.amountViewEdit = finder.castView(finder.findRequiredView(source, R.id.amount_view, "field 'amountViewEdit'"), R.id.amount_view, "field 'amountViewEdit'");
    target.giveFriendRewardRl = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_rl, "field 'giveFriendRewardRl'"), R.id.rechargeshop_friend_reward_rl, "field 'giveFriendRewardRl'");
    target.giveFriendRewardOneImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_one_iv, "field 'giveFriendRewardOneImg'"), R.id.rechargeshop_friend_reward_one_iv, "field 'giveFriendRewardOneImg'");
    target.giveFriendRewardTwoImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_two_iv, "field 'giveFriendRewardTwoImg'"), R.id.rechargeshop_friend_reward_two_iv, "field 'giveFriendRewardTwoImg'");
    target.giveFriendRewardThreeImg = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_three_iv, "field 'giveFriendRewardThreeImg'"), R.id.rechargeshop_friend_reward_three_iv, "field 'giveFriendRewardThreeImg'");
    target.giveFriendRewardOneTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_one_txt, "field 'giveFriendRewardOneTxt'"), R.id.rechargeshop_friend_reward_one_txt, "field 'giveFriendRewardOneTxt'");
    target.giveFriendRewardTwoTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_two_txt, "field 'giveFriendRewardTwoTxt'"), R.id.rechargeshop_friend_reward_two_txt, "field 'giveFriendRewardTwoTxt'");
    target.giveFriendRewardThreeTxt = finder.castView(finder.findRequiredView(source, R.id.rechargeshop_friend_reward_three_txt, "field 'giveFriendRewardThreeTxt'"), R.id.rechargeshop_friend_reward_three_txt, "field 'giveFriendRewardThreeTxt'");
    target.txtIns = finder.castView(finder.findRequiredView(source, R.id.ticket_ins_txt, "field 'txtIns'"), R.id.ticket_ins_txt, "field 'txtIns'");
    target.txtInsChooseCount = finder.castView(finder.findRequiredView(source, R.id.tickets_choosecount_ins, "field 'txtInsChooseCount'"), R.id.tickets_choosecount_ins, "field 'txtInsChooseCount'");
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound target and the clickable view until unbind; a null target also serves as the
   * already-unbound flag.
   */
  protected static class InnerUnbinder<T extends RechargeShopMainAdapter.TicketsHolder> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing lets the holder be collected. It also arms the
      // double-unbind check above.
      target = null;
    }

    protected void unbind(T target) {
      target.rbSelf = null;
      target.rbFriend = null;
      target.rvChooseCount = null;
      target.rlFriend = null;
      target.friendLine = null;
      // The listener is removed first so the anonymous listener, which captures target, no longer
      // keeps the holder reachable through the view.
      view.setOnClickListener(null);
      target.txtFriendGive = null;
      target.amountViewEdit = null;
      target.giveFriendRewardRl = null;
      target.giveFriendRewardOneImg = null;
      target.giveFriendRewardTwoImg = null;
      target.giveFriendRewardThreeImg = null;
      target.giveFriendRewardOneTxt = null;
      target.giveFriendRewardTwoTxt = null;
      target.giveFriendRewardThreeTxt = null;
      target.txtIns = null;
      target.txtInsChooseCount = null;

    }
  }
}
