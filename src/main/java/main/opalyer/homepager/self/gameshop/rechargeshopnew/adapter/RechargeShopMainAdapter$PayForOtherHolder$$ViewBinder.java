/*
 * Binds the pay-for-someone-else holder. bind looks up six required views by id and assigns five
 * of them to holder fields. It puts debounced click listeners on the nickname input, the clear
 * icon and the check button, all forwarding to the holder's onClick. The check button has no
 * holder field, so the returned InnerUnbinder is the only place that keeps it. unbind removes the
 * three listeners and nulls the five fields, once per binding.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RechargeShopMainAdapter$PayForOtherHolder$$ViewBinder<T extends RechargeShopMainAdapter.PayForOtherHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rb_other_self_title, "field 'txtSelf'");
    target.txtSelf = finder.castView(view, R.id.rb_other_self_title, "field 'txtSelf'");
    view = finder.findRequiredView(source, R.id.rb_other_friend_title, "field 'txtFriend'");
    target.txtFriend = finder.castView(view, R.id.rb_other_friend_title, "field 'txtFriend'");
    view = finder.findRequiredView(source, R.id.friend_nick_name_rl, "field 'nickNameRL'");
    target.nickNameRL = finder.castView(view, R.id.friend_nick_name_rl, "field 'nickNameRL'");
    // The nickname input is wired for clicks, not text changes; onClick receives the input view
    // itself.
    view = finder.findRequiredView(source, R.id.nick_name_et, "field 'nickNameEt' and method 'onClick'");
    target.nickNameEt = finder.castView(view, R.id.nick_name_et, "field 'nickNameEt'");
    unbinder.nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_c_iv, "field 'searchClearIv' and method 'onClick'");
    target.searchClearIv = finder.castView(view, R.id.search_c_iv, "field 'searchClearIv'");
    unbinder.searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here, so castView is skipped and the view's type is never checked.
    view = finder.findRequiredView(source, R.id.check_nickname_bt, "method 'onClick'");
    // Without this slot the listener could not be detached later, because no holder field points
    // at the button.
    unbinder.checkNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  // Keeps the click-bound views so their listeners can be cleared on unbind.
  protected static class InnerUnbinder<T extends RechargeShopMainAdapter.PayForOtherHolder> implements Unbinder {
    View nickNameView;
    View searchClearView;
    View checkNicknameView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        // Throws on a second unbind so the stored views are not cleared twice.
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtSelf = null;
      target.txtFriend = null;
      target.nickNameRL = null;
      nickNameView.setOnClickListener(null);
      target.nickNameEt = null;
      searchClearView.setOnClickListener(null);
      target.searchClearIv = null;
      // The last step only detaches the button's listener; with no holder field for it, there is
      // nothing else to null.
      checkNicknameView.setOnClickListener(null);
    }
  }
}
