/*
 * Butter Knife binder that fills InvestorPager's view fields from the inflated layout by id, and
 * returns an unbinder that later clears those same fields. bind looks up and casts each required
 * view. The PagerUnbinder keeps the target until unbind, then nulls every bound field and drops
 * the target. Each field here needs a matching entry in unbindViews so that no view reference
 * survives unbinding.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class InvestorPager$$ViewBinder<T extends InvestorPager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that it holds the target before any view lookup can fail.
    InvestorPager$$ViewBinder.PagerUnbinder<T> unbinder = createUnbinder(target);
    target.mInvestorRv = finder.castView(finder.findRequiredView(source, R.id.investor_rv, "field 'mInvestorRv'"), R.id.investor_rv, "field 'mInvestorRv'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.investorPeakTv = finder.castView(finder.findRequiredView(source, R.id.tv_investor_peak, "field 'investorPeakTv'"), R.id.tv_investor_peak, "field 'investorPeakTv'");
    target.investorTvps = finder.castView(finder.findRequiredView(source, R.id.tv_investor_peak_tips, "field 'investorTvps'"), R.id.tv_investor_peak_tips, "field 'investorTvps'");
    // mInvestLayout is declared as a plain View, so no cast is needed.
    target.mInvestLayout = finder.findRequiredView(source, R.id.investor_conidtion_layout, "field 'mInvestLayout'");
    target.mIvEmptyData = finder.castView(finder.findRequiredView(source, R.id.iv_empty_data, "field 'mIvEmptyData'"), R.id.iv_empty_data, "field 'mIvEmptyData'");
    target.mIvEmptyTips = finder.castView(finder.findRequiredView(source, R.id.iv_empty_tips, "field 'mIvEmptyTips'"), R.id.iv_empty_tips, "field 'mIvEmptyTips'");
    target.mTvEmptyTipsTwo = finder.castView(finder.findRequiredView(source, R.id.tv_empty_tips_two, "field 'mTvEmptyTipsTwo'"), R.id.tv_empty_tips_two, "field 'mTvEmptyTipsTwo'");
    target.mEmptyLinearlayout = finder.castView(finder.findRequiredView(source, R.id.empty_linearlayout, "field 'mEmptyLinearlayout'"), R.id.empty_linearlayout, "field 'mEmptyLinearlayout'");
    return unbinder;
  }

  protected InvestorPager$$ViewBinder.PagerUnbinder<T> createUnbinder(T target) {
    return new InvestorPager$$ViewBinder.PagerUnbinder<T>(target);
  }

  protected static class PagerUnbinder<T extends InvestorPager> implements Unbinder {
    private T target;

    protected PagerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call lands here because the target was nulled on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target releases the fragment and marks these bindings as cleared.
      target = null;
    }

    protected void unbindViews(T target) {
      target.mInvestorRv = null;
      target.mRefreshLayout = null;
      target.investorPeakTv = null;
      target.investorTvps = null;
      target.mInvestLayout = null;
      target.mIvEmptyData = null;
      target.mIvEmptyTips = null;
      target.mTvEmptyTipsTwo = null;
      target.mEmptyLinearlayout = null;
    }
  }
}
