/*
 * Looks up the five views of a ChargeWelfareVH row by resource id, casts each into the holder's
 * matching field, and returns an unbinder that later nulls those same fields. bind must run before
 * unbind, and unbind works once per binding.
 */
package main.opalyer.homepager.self.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChargeWelfareAdapter$ChargeWelfareVH$$ViewBinder<T extends ChargeWelfareAdapter.ChargeWelfareVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and keeps the holder so it can clear its fields
    // later.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the row layout lacks this id, and the quoted field name goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.iv_is_check, "field 'mIvIsCheck'");
    target.mIvIsCheck = (ImageView) finder.castView(view, R.id.iv_is_check, "field 'mIvIsCheck'");
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'mIvSign'");
    target.mIvSign = (ImageView) finder.castView(view, R.id.iv_sign, "field 'mIvSign'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_reward_content, "field 'mTvRewardContent'");
    target.mTvRewardContent = (TextView) finder.castView(view, R.id.tv_reward_content, "field 'mTvRewardContent'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    return unbinder;
  }

  /**
   * This hook lets a subclass supply its own unbinder type, for example one that clears extra
   * fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends ChargeWelfareAdapter.ChargeWelfareVH> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first one set target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference marks the bindings as cleared and stops the unbinder from holding
      // the holder.
      target = null;
    }

    /**
     * This clears exactly the five fields that bind assigned.
     */
    protected void unbindViews(T target) {
      target.mIvIsCheck = null;
      target.mIvSign = null;
      target.mTvContent = null;
      target.mTvRewardContent = null;
      target.mTvPrice = null;
    }
  }
}
