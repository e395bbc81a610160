/*
 * Attaches the ranking header's views to a RankTitleHolder: a RadioGroup with week and total
 * RadioButtons, plus an introduction LinearLayout and its TextView. It returns an Unbinder that
 * releases them exactly once. Lookups run in declaration order against one source view; each is
 * required, cast to the field's type and carries the field name for error text.
 */
package main.opalyer.business.forlove.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ForLoveContentAdapter$RankTitleHolder$$ViewBinder<T extends ForLoveContentAdapter.RankTitleHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ForLoveContentAdapter$RankTitleHolder$$ViewBinder.RankTitleHolderUnbinder<T> unbinder = this.createUnbinder(target);
    // The RadioGroup and its two RadioButtons are found by three independent lookups; each ID must
    // resolve on its own.
    View view = finder.findRequiredView(source, R.id.male_vote_title_rg, "field 'maleVoteTitleRg'");
    target.maleVoteTitleRg = (RadioGroup)finder.castView(view, R.id.male_vote_title_rg, "field 'maleVoteTitleRg'");
    view = finder.findRequiredView(source, R.id.male_vote_title_week_rb, "field 'maleVoteTitleWeekRb'");
    target.maleVoteTitleWeekRb = (RadioButton)finder.castView(view, R.id.male_vote_title_week_rb, "field 'maleVoteTitleWeekRb'");
    view = finder.findRequiredView(source, R.id.male_vote_title_total_rb, "field 'maleVoteTitleTotalRb'");
    target.maleVoteTitleTotalRb = (RadioButton)finder.castView(view, R.id.male_vote_title_total_rb, "field 'maleVoteTitleTotalRb'");
    // Field names differ from the IDs for the two introduction views:
    // male_vote_title_introduction_ll fills introductionll and male_vote_title_introduction fills
    // introductionTv.
    view = finder.findRequiredView(source, R.id.male_vote_title_introduction_ll, "field 'introductionll'");
    target.introductionll = (LinearLayout)finder.castView(view, R.id.male_vote_title_introduction_ll, "field 'introductionll'");
    view = finder.findRequiredView(source, R.id.male_vote_title_introduction, "field 'introductionTv'");
    target.introductionTv = (TextView)finder.castView(view, R.id.male_vote_title_introduction, "field 'introductionTv'");
    return unbinder;
  }

  protected ForLoveContentAdapter$RankTitleHolder$$ViewBinder.RankTitleHolderUnbinder<T> createUnbinder(T target) {
    return new ForLoveContentAdapter$RankTitleHolder$$ViewBinder.RankTitleHolderUnbinder<>(target);
  }

  protected static class RankTitleHolderUnbinder<T extends ForLoveContentAdapter.RankTitleHolder> implements Unbinder {
    private T target;

    protected RankTitleHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means clearFields already ran, so a repeat call throws instead of clearing
      // twice.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    /**
     * Nulls all five fields that bind assigned, and no others.
     */
    protected void clearFields(T target) {
      target.maleVoteTitleRg = null;
      target.maleVoteTitleWeekRb = null;
      target.maleVoteTitleTotalRb = null;
      target.introductionll = null;
      target.introductionTv = null;
    }
  }
}
