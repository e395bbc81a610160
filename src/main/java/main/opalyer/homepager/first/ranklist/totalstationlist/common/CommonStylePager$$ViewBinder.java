/*
 * Wires every view field of a CommonStylePager target to its view in the given source, and later
 * clears those fields again. bind looks up each id through the Finder as a required view, casts it
 * to the field's declared type and assigns it on the target. It returns the PagerUnbinder made by
 * createUnbinder, which holds the target until unbind nulls the same fields. bind has to run
 * before the pager reads any of these fields. Each unbinder can be unbound once; a second call
 * throws.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * The fields it writes have package access, so this binder must sit in the same package as
 * CommonStylePager; bounding T by the pager lets a subclass of the pager reuse the same wiring.
 */
public class CommonStylePager$$ViewBinder<T extends CommonStylePager> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first and returned last; if any required lookup throws, bind leaves with the
        // fields set so far and hands out no unbinder.
        PagerUnbinder<T> unbinder = createUnbinder(target);
        // Every assignment follows one pattern: findRequiredView fails with the quoted field
        // description when the id is absent from source, and castView checks the view against the
        // field type, naming the same field on a mismatch. The split literals join into one
        // description, e.g. "field" + " " + "" + "'rnakScreenConditionRl'" gives "field
        // 'rnakScreenConditionRl'".
        target.rnakScreenConditionRl = (RelativeLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.rnak_screen_condition_rl, "field " +
                        "'rnakScreenConditionRl'"), R.id.rnak_screen_condition_rl, "field" +
                " " +
                "" +
                "'rnakScreenConditionRl'");
        target.rankCbLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.rank_cb_ll, "field 'rankCbLl'"), R.id.rank_cb_ll, "field 'rankCbLl'");
        target.noPlayerCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R
                .id.no_player_cb, "field 'noPlayerCb'"), R.id.no_player_cb, "field" +
                " 'noPlayerCb'");
        target.finishCb = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id
                .finish_cb, "field 'finishCb'"), R.id.finish_cb, "field 'finishCb'");
        // The description names the field rankCcreenLl while the id is rank_screen_ll; errors
        // report the field name, not the id.
        target.rankCcreenLl = (LinearLayout) finder.castView((View) finder.findRequiredView
                (source, R.id.rank_screen_ll, "field 'rankCcreenLl'"), R.id.rank_screen_ll, "" +
                "field 'rankCcreenLl'");
        target.flowerScreenTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.flower_screen_tv, "field 'flowerScreenTv'"), R.id.flower_screen_tv, "field " +
                "'flowerScreenTv'");
        target.popularScreenTv = (TextView) finder.castView((View) finder.findRequiredView
                (source, R.id.popular_screen_tv, "field 'popularScreenTv'"), R.id.popular_screen_tv, "" +
                "field 'popularScreenTv'");
        target.rankRoleConditionRl = (RelativeLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.rank_role_condition_rl, "field " +
                        "" +
                        "'rankRoleConditionRl'"), R.id.rank_role_condition_rl, "field" +
                " 'rankRoleConditionRl'");
        target.roleWeekRb = (RadioButton) finder.castView((View) finder.findRequiredView(source,
                R.id.role_week_rb, "field 'roleWeekRb'"), R.id.role_week_rb, "field " +
                "'roleWeekRb'");
        target.roleMonthRb = (RadioButton) finder.castView((View) finder.findRequiredView(source,
                R.id.role_month_rb, "field 'roleMonthRb'"), R.id.role_month_rb, "field" +
                " 'roleMonthRb'");
        target.roleTipsIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R
                .id.role_tips_iv, "field 'roleTipsIv'"), R.id.role_tips_iv, "field " +
                "'roleTipsIv'");
        target.investorPeakConditionRl = (RelativeLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.investor_peak_condition_rl, "field" +
                        " " +
                        "'investorPeakConditionRl'"), R.id.investor_peak_condition_rl, "field" +
                " " +
                "" +
                "'investorPeakConditionRl'");
        target.investorPeakTv = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.investor_peak_tv, "field 'investorPeakTv'"), R.id.investor_peak_tv, "field" +
                " 'investorPeakTv'");
        // The field investorTvps is filled from the investor_peak_tips id.
        target.investorTvps = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.investor_peak_tips, "field 'investorTvps'"), R.id.investor_peak_tips, "field" +
                " 'investorTvps'");
        target.rankListRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source,
                R.id.rank_list_rv, "field 'rankListRv'"), R.id.rank_list_rv, "field " +
                "'rankListRv'");
        target.rankRefreshSl = (SwipeRefreshLayout) finder.castView((View) finder
                .findRequiredView(source, R.id.rank_refresh_sl, "field 'rankRefreshSl'"), R.id
                .rank_refresh_sl, "field 'rankRefreshSl'");
        target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll,
                "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
        target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
        target.emptySubTv = (TextView) finder.castView((View) finder.findRequiredView(source, R
                .id.empty_sub_tv, "field 'emptySubTv'"), R.id.empty_sub_tv, "field " +
                "'emptySubTv'");
        target.mIvFaultTolerant = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.iv_fault_tolerant, "field 'mIvFaultTolerant'"), R
                .id.iv_fault_tolerant, "field 'mIvFaultTolerant'");
        // The new-rank title row has its own id, distinct from rnak_screen_condition_rl, and is
        // bound as a separate RelativeLayout.
        target.rlNewRankTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rnak_screen_condition_rl_newrank,
                "field 'rlNewRankTitle'"), R.id.rnak_screen_condition_rl_newrank, "field 'rlNewRankTitle'");
        target.rbNewRankBesr = (RadioButton) finder.castView((View) finder.findRequiredView(source,
                R.id.best_newrank_rb, "field 'rbNewRankBesr'"), R.id.best_newrank_rb, "field 'rbNewRankBesr'");
        target.rbNewRankHard = (RadioButton) finder.castView((View) finder.findRequiredView(source,
                R.id.hard_newrank_rb, "field 'rbNewRankHard'"), R.id.hard_newrank_rb, "field 'rbNewRankHard'");
        target.rbNewRankPotential = (RadioButton) finder.castView((View) finder.findRequiredView(source,
                R.id.potential_newrank_rb, "field 'rbNewRankPotential'"), R.id.potential_newrank_rb, "field 'rbNewRankPotential'");
        target.txtNewRankPop = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.popular_screen_tv_newrank, "field 'txtNewRankPop'"), R.id.popular_screen_tv_newrank, "field 'txtNewRankPop'");
        // The caller must keep this object to release the views later through unbind.
        return unbinder;
    }

    /**
     * Overridable so a subclass binder can return its own PagerUnbinder subclass, for example one
     * whose clearBindings also nulls extra fields.
     */
    protected PagerUnbinder<T> createUnbinder(T target) {
        return new PagerUnbinder<>(target);
    }

    /**
     * Holds the target only between bind and unbind; a null target doubles as the marker that the
     * bindings are already cleared.
     */
    protected static class PagerUnbinder<T extends CommonStylePager> implements Unbinder {
        private T target;

        protected PagerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A repeated unbind finds target null and throws instead of clearing a second time.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(target);
            // Dropping the reference lets the pager be collected independently of this unbinder
            // and lets the check above catch a second call.
            target = null;
        }

        /**
         * Nulls exactly the fields bind assigned; a field added to bind needs a matching line
         * here, or its view stays referenced after unbind.
         */
        protected void clearBindings(T target) {
            target.rnakScreenConditionRl = null;
            target.rankCbLl = null;
            target.noPlayerCb = null;
            target.finishCb = null;
            target.rankCcreenLl = null;
            target.flowerScreenTv = null;
            target.popularScreenTv = null;
            target.rankRoleConditionRl = null;
            target.roleWeekRb = null;
            target.roleMonthRb = null;
            target.roleTipsIv = null;
            target.investorPeakConditionRl = null;
            target.investorPeakTv = null;
            target.investorTvps = null;
            target.rankListRv = null;
            target.rankRefreshSl = null;
            target.emptyLl = null;
            target.emptyTv = null;
            target.emptySubTv = null;
            target.mIvFaultTolerant = null;
            target.rlNewRankTitle = null;
            target.rbNewRankBesr = null;
            target.rbNewRankHard = null;
            target.rbNewRankPotential = null;
            target.txtNewRankPop = null;
        }
    }
}
