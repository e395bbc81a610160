/*
 * Connects a MaleVoteHead's view fields to the views in a source layout, and later undoes that.
 * bind looks up each id through the Finder, casts the view to the field's type and stores it on
 * the target. It also routes clicks on the introduction row to target.onClick, then returns a
 * HeadUnbinder holding the target and that clicked view. Calling unbind on the result nulls every
 * field bind set and removes the click listener; a second unbind throws. So unbind is only valid
 * after bind, and only once per binding.
 */
package main.opalyer.business.malevote.topview;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Generic over MaleVoteHead subclasses, so one binder class fills the package-visible fields for
 * any of them.
 */
public class MaleVoteHead$$ViewBinder<T extends MaleVoteHead> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before the lookups so the click view found further down can be
        // stored on it before bind returns.
        HeadUnbinder<T> unbinder = createUnbinder(target);

        // A "required" lookup in ButterKnife throws if the id is not in the source, and castView
        // throws if the view is not of the stated class. The quoted field text is what those
        // errors name.
        target.maleVoteTitleWeekRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_title_week_rb, "field 'maleVoteTitleWeekRb'"), R.id.male_vote_title_week_rb, "field 'maleVoteTitleWeekRb'");
        target.maleVoteTitleTotalRb = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_title_total_rb, "field 'maleVoteTitleTotalRb'"), R.id.male_vote_title_total_rb, "field 'maleVoteTitleTotalRb'");
        target.maleVoteTitleRg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_title_rg, "field 'maleVoteTitleRg'"), R.id.male_vote_title_rg, "field 'maleVoteTitleRg'");
        target.maleVoteMaleBgIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_male_bg_iv, "field 'maleVoteMaleBgIv'"), R.id.male_vote_male_bg_iv, "field 'maleVoteMaleBgIv'");
        target.maleVoteMaleVp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_male_vp, "field 'maleVoteMaleVp'"), R.id.male_vote_male_vp, "field 'maleVoteMaleVp'");
        target.maleVoteMaleWordTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_male_word_tv, "field 'maleVoteMaleWordTv'"), R.id.male_vote_male_word_tv, "field 'maleVoteMaleWordTv'");
        target.titleFlower = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_flower, "field 'titleFlower'"), R.id.title_flower, "field 'titleFlower'");
        target.maleVoteFlowerHeartTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_flower_heart_tv, "field 'maleVoteFlowerHeartTv'"), R.id.male_vote_flower_heart_tv, "field 'maleVoteFlowerHeartTv'");
        target.maleVoteFlowerTemp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_flower_temp, "field 'maleVoteFlowerTemp'"), R.id.male_vote_flower_temp, "field 'maleVoteFlowerTemp'");
        target.maleVoteFlowerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_flower_tv, "field 'maleVoteFlowerTv'"), R.id.male_vote_flower_tv, "field 'maleVoteFlowerTv'");
        target.titleFlowerLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_flower_line, "field 'titleFlowerLine'"), R.id.title_flower_line, "field 'titleFlowerLine'");
        target.maleVoteFlowerGv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_flower_gv, "field 'maleVoteFlowerGv'"), R.id.male_vote_flower_gv, "field 'maleVoteFlowerGv'");
        target.flowerLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.flower_layout, "field 'flowerLayout'"), R.id.flower_layout, "field 'flowerLayout'");
        target.titleScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_score, "field 'titleScore'"), R.id.title_score, "field 'titleScore'");
        target.maleVoteScoreHeartTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_score_heart_tv, "field 'maleVoteScoreHeartTv'"), R.id.male_vote_score_heart_tv, "field 'maleVoteScoreHeartTv'");
        target.maleVoteScoreTemp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_score_temp, "field 'maleVoteScoreTemp'"), R.id.male_vote_score_temp, "field 'maleVoteScoreTemp'");
        target.maleVoteScoreTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_score_tv, "field 'maleVoteScoreTv'"), R.id.male_vote_score_tv, "field 'maleVoteScoreTv'");
        target.titleScoreLine = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_score_line, "field 'titleScoreLine'"), R.id.title_score_line, "field 'titleScoreLine'");
        target.maleVoteScoreGv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_score_gv, "field 'maleVoteScoreGv'"), R.id.male_vote_score_gv, "field 'maleVoteScoreGv'");
        target.maleVoteMaleTemp = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_male_temp, "field 'maleVoteMaleTemp'"), R.id.male_vote_male_temp, "field 'maleVoteMaleTemp'");
        // The field name and the id differ here: introductionTv is filled from the
        // male_vote_title_introduction id, not from an id named after the field.
        target.introductionTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_title_introduction, "field 'introductionTv'"), R.id.male_vote_title_introduction, "field 'introductionTv'");
        target.maleVoteBestNumTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_best_num_tv, "field 'maleVoteBestNumTv'"), R.id.male_vote_best_num_tv, "field 'maleVoteBestNumTv'");
        target.maleVoteBestHistoryTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_best_history_tv, "field 'maleVoteBestHistoryTv'"), R.id.male_vote_best_history_tv, "field 'maleVoteBestHistoryTv'");
        target.maleVoteBestMonthTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_best_month_tv, "field 'maleVoteBestMonthTv'"), R.id.male_vote_best_month_tv, "field 'maleVoteBestMonthTv'");
        target.llCountDown = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_score_countdown, "field 'llCountDown'"), R.id.title_score_countdown, "field 'llCountDown'");
        target.txtCountDownMM = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_score_countdown_mm, "field 'txtCountDownMM'"), R.id.title_score_countdown_mm, "field 'txtCountDownMM'");
        target.txtCountDownSS = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_score_countdown_ss, "field 'txtCountDownSS'"), R.id.title_score_countdown_ss, "field 'txtCountDownSS'");
        target.txtCountDownHH = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_score_countdown_hh, "field 'txtCountDownHH'"), R.id.title_score_countdown_hh, "field 'txtCountDownHH'");
        target.txtCVName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.male_vote_male_cvname_tv, "field 'txtCVName'"), R.id.male_vote_male_cvname_tv, "field 'txtCVName'");
        View view;
        // One lookup serves both the field and the click handler, which is why its description
        // names both.
        view = (View) finder.findRequiredView(source, R.id.male_vote_title_introduction_ll, "field 'introductionll' and method 'onClick'");
        target.introductionll = (LinearLayout) finder.castView(view, R.id.male_vote_title_introduction_ll, "field 'introductionll'");
        // Kept on the unbinder so clearFields can detach the listener from this exact view later,
        // after the target's own field has been nulled.
        unbinder.clickView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still pending, then passes the view to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls back into the target's @OnClick method, which switches on the view id.
                target.onClick(v);
            }
        });
        // Bound after the click wiring; the order only matters for the shared click view, not for
        // plain fields like this one.
        target.imgNoFlower = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_back_male_noflower, "field 'imgNoFlower'"), R.id.img_back_male_noflower, "field 'imgNoFlower'");
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass of this binder can return its own HeadUnbinder subclass,
     * for example one that clears extra fields.
     */
    protected HeadUnbinder<T> createUnbinder(T target) {
        return new HeadUnbinder<>(target);
    }

    /**
     * Holds the bound target until unbind; a null target marks this binding as already cleared.
     */
    protected  static class HeadUnbinder<T extends MaleVoteHead> implements Unbinder {
        private T target;

        /**
         * Package-visible so the enclosing binder can set it during bind; read only by
         * clearFields.
         */
        View clickView;

        protected HeadUnbinder(T target) {
            this.target = target;
        }

        /**
         * Final, so the once-only guard cannot be bypassed by a subclass; subclasses change only
         * clearFields.
         */
        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            // Dropping the reference marks this unbinder as spent, so a second call reaches the
            // exception above. It also stops the unbinder from keeping the target alive.
            target = null;
        }

        /**
         * Resets every field that bind assigned. A MaleVoteHead method that uses a view after this
         * must null-check it, as updateBestMan does.
         */
        protected void clearFields(T target) {
            target.maleVoteTitleWeekRb = null;
            target.maleVoteTitleTotalRb = null;
            target.maleVoteTitleRg = null;
            target.maleVoteMaleBgIv = null;
            target.maleVoteMaleVp = null;
            target.maleVoteMaleWordTv = null;
            target.titleFlower = null;
            target.maleVoteFlowerHeartTv = null;
            target.maleVoteFlowerTemp = null;
            target.maleVoteFlowerTv = null;
            target.titleFlowerLine = null;
            target.maleVoteFlowerGv = null;
            target.flowerLayout = null;
            target.titleScore = null;
            target.maleVoteScoreHeartTv = null;
            target.maleVoteScoreTemp = null;
            target.maleVoteScoreTv = null;
            target.titleScoreLine = null;
            target.maleVoteScoreGv = null;
            target.maleVoteMaleTemp = null;
            target.introductionTv = null;
            target.maleVoteBestNumTv = null;
            target.maleVoteBestHistoryTv = null;
            target.maleVoteBestMonthTv = null;
            target.llCountDown = null;
            target.txtCountDownMM = null;
            target.txtCountDownSS = null;
            target.txtCountDownHH = null;
            target.txtCVName = null;

            // Removes the anonymous listener, which captured the target, from the view. clickView
            // itself is not cleared, so this unbinder still references that view.
            clickView.setOnClickListener(null);
            target.introductionll = null;
            target.imgNoFlower = null;
        }
    }
}
