/*
 * Fills the eleven view fields of a NormalViewHolder from an investor row layout, using the
 * ButterKnife view-binder contract. bind resolves each id in source, casts the view to the field's
 * declared type (image views, circle avatars, text views, a relative layout and a nested
 * RecyclerView) and assigns it to the holder. The matching unbinder clears the same eleven fields.
 * Each unbind must follow a bind and may run once, since a second call throws.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InvestorAdapter$NormalViewHolder$$ViewBinder<T extends InvestorAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NormalViewHolderUnbinder<T> unbinder = createUnbinder(target);

    // Each lookup is required. If the row layout lacks one of these ids, or holds a view of
    // another type under it, binding fails at once, so layout edits must keep all eleven ids and
    // their view types in step with the fields.
    target.mIvInvestorNumber = finder.castView(finder.findRequiredView(source, R.id.iv_investor_number, "field 'mIvInvestorNumber'"), R.id.iv_investor_number, "field 'mIvInvestorNumber'");

    target.mTvInvestorNumber = finder.castView(finder.findRequiredView(source, R.id.tv_investor_number, "field 'mTvInvestorNumber'"), R.id.tv_investor_number, "field 'mTvInvestorNumber'");

    target.mInvestorNumberLayout = finder.castView(finder.findRequiredView(source, R.id.investor_number_layout, "field 'mInvestorNumberLayout'"), R.id.investor_number_layout, "field 'mInvestorNumberLayout'");

    target.mIvInvestorHead = finder.castView(finder.findRequiredView(source, R.id.iv_investor_head, "field 'mIvInvestorHead'"), R.id.iv_investor_head, "field 'mIvInvestorHead'");

    target.mIvUserHeadSecond = finder.castView(finder.findRequiredView(source, R.id.iv_user_head_second, "field 'mIvUserHeadSecond'"), R.id.iv_user_head_second, "field 'mIvUserHeadSecond'");

    target.mIvUserHeadThird = finder.castView(finder.findRequiredView(source, R.id.iv_user_head_third, "field 'mIvUserHeadThird'"), R.id.iv_user_head_third, "field 'mIvUserHeadThird'");

    target.mTvInvestorName = finder.castView(finder.findRequiredView(source, R.id.tv_investor_name, "field 'mTvInvestorName'"), R.id.tv_investor_name, "field 'mTvInvestorName'");

    target.mTvInvestorNameIncome = finder.castView(finder.findRequiredView(source, R.id.tv_investor_name_income, "field 'mTvInvestorNameIncome'"), R.id.tv_investor_name_income, "field 'mTvInvestorNameIncome'");

    target.mTvInvestorAttention = finder.castView(finder.findRequiredView(source, R.id.tv_investor_attention, "field 'mTvInvestorAttention'"), R.id.tv_investor_attention, "field 'mTvInvestorAttention'");

    target.mIvInvestorSign = finder.castView(finder.findRequiredView(source, R.id.iv_investor_sign, "field 'mIvInvestorSign'"), R.id.iv_investor_sign, "field 'mIvInvestorSign'");

    // The nested games list is bound like the other fields. InvestorAdapter later replaces its
    // layout manager, adapter, scroll listeners and fling listener on every bindItem, and none of
    // that is undone here.
    target.mInvestorGameRv = finder.castView(finder.findRequiredView(source, R.id.investor_game_rv, "field 'mInvestorGameRv'"), R.id.investor_game_rv, "field 'mInvestorGameRv'");

    return unbinder;
  }

  protected NormalViewHolderUnbinder<T> createUnbinder(T target) {
    return new NormalViewHolderUnbinder<T>(target);
  }

  protected static class NormalViewHolderUnbinder<T extends InvestorAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    protected NormalViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran for this binding. The call throws rather than
      // clearing fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * The fields are cleared in the same order bind filled them. Any field added to bind needs a
     * matching line here, or the holder keeps a reference to the old view.
     */
    protected void unbindViews(T target) {
      target.mIvInvestorNumber = null;

      target.mTvInvestorNumber = null;

      target.mInvestorNumberLayout = null;

      target.mIvInvestorHead = null;

      target.mIvUserHeadSecond = null;

      target.mIvUserHeadThird = null;

      target.mTvInvestorName = null;

      target.mTvInvestorNameIncome = null;

      target.mTvInvestorAttention = null;

      target.mIvInvestorSign = null;

      target.mInvestorGameRv = null;
    }
  }
}
