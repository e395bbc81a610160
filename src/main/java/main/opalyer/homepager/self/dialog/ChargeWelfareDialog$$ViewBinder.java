/*
 * Connects ChargeWelfareDialog's six views from its inflated layout and sends taps on the close
 * and confirm-pay views to the dialog's onViewClicked. bind looks up each required view by id,
 * casts it into the dialog field and keeps the two clickable views in the unbinder. The unbinder
 * removes those two click listeners and nulls every field on unbind, then drops the dialog, so a
 * second unbind throws IllegalStateException.
 */
package main.opalyer.homepager.self.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.MaxRecyclerView;

public class ChargeWelfareDialog$$ViewBinder<T extends ChargeWelfareDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ChargeWelfareDialogUnbinder<T> unbinder = createUnbinder(target);
    // Reused for both clickable views so that each can be stored on the unbinder as well as on the
    // dialog.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'mIvClose'");
    // Held here so unbindViews can still reach this view to remove its listener.
    unbinder.closeView = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after the previous
    // one, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mTvRewardContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_content, "field 'mTvRewardContent'"), R.id.tv_reward_content, "field 'mTvRewardContent'");
    target.mTvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
    target.mChargeRvcycler = (MaxRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.charge_rvcycler, "field 'mChargeRvcycler'"), R.id.charge_rvcycler, "field 'mChargeRvcycler'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm_pay, "field 'mTvConfirmPay' and method 'onViewClicked'");
    target.mTvConfirmPay = (TextView) finder.castView(view, R.id.tv_confirm_pay, "field 'mTvConfirmPay'");
    // Kept for the same reason as closeView: unbind has to clear this listener.
    unbinder.confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  protected ChargeWelfareDialogUnbinder<T> createUnbinder(T target) {
    return new ChargeWelfareDialogUnbinder<>(target);
  }

  protected static class ChargeWelfareDialogUnbinder<T extends ChargeWelfareDialog> implements Unbinder {
    private T target;

    View closeView;

    View confirmPayView;

    protected ChargeWelfareDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      // Listeners are cleared first so these views can no longer call into the dialog once its
      // fields are nulled.
      closeView.setOnClickListener(null);
      target.mIvClose = null;
      target.mTvContent = null;
      target.mTvRewardContent = null;
      target.mTvPrice = null;
      target.mChargeRvcycler = null;
      confirmPayView.setOnClickListener(null);
      target.mTvConfirmPay = null;
    }
  }
}
