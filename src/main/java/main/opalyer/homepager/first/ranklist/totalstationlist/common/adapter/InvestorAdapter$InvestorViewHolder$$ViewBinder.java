/*
 * Looks up nine views of an investor rank row inside a source and stores each one in the matching
 * field of an InvestorAdapter.InvestorViewHolder. It then returns an Unbinder that clears those
 * same fields. The returned ViewUnbinder holds the holder until unbind is called. A second unbind
 * call fails rather than clearing the fields again.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class InvestorAdapter$InvestorViewHolder$$ViewBinder<T extends InvestorAdapter.InvestorViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InvestorAdapter$InvestorViewHolder$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rank_no_iv, "field 'rankNoIv'");
    target.rankNoIv = finder.castView(view, R.id.rank_no_iv, "field 'rankNoIv'");
    view = finder.findRequiredView(source, R.id.rank_no_ll, "field 'rankNoLl'");
    target.rankNoLl = finder.castView(view, R.id.rank_no_ll, "field 'rankNoLl'");
    view = finder.findRequiredView(source, R.id.investor_crown_iv, "field 'investorCrownIv'");
    target.investorCrownIv = finder.castView(view, R.id.investor_crown_iv, "field 'investorCrownIv'");
    view = finder.findRequiredView(source, R.id.investor_game_author_head_iv, "field 'investorGameAuthorHeadIv'");
    target.investorGameAuthorHeadIv = finder.castView(view, R.id.investor_game_author_head_iv, "field 'investorGameAuthorHeadIv'");
    view = finder.findRequiredView(source, R.id.head_rl, "field 'headRl'");
    target.headRl = finder.castView(view, R.id.head_rl, "field 'headRl'");
    view = finder.findRequiredView(source, R.id.investor_game_author_name_tv, "field 'investorGameAuthorNameTv'");
    target.investorGameAuthorNameTv = finder.castView(view, R.id.investor_game_author_name_tv, "field 'investorGameAuthorNameTv'");
    view = finder.findRequiredView(source, R.id.investor_game_flowers_tv, "field 'investorGameFlowersTv'");
    target.investorGameFlowersTv = finder.castView(view, R.id.investor_game_flowers_tv, "field 'investorGameFlowersTv'");
    view = finder.findRequiredView(source, R.id.investor_follow_tv, "field 'investorFollowTv'");
    target.investorFollowTv = finder.castView(view, R.id.investor_follow_tv, "field 'investorFollowTv'");
    view = finder.findRequiredView(source, R.id.investor_games_rv, "field 'investorGamesRv'");
    target.investorGamesRv = finder.castView(view, R.id.investor_games_rv, "field 'investorGamesRv'");
    return viewBinding;
  }

  /**
   * This is a protected factory, so a subclass can return an unbinder that also releases bindings
   * of its own.
   */
  protected InvestorAdapter$InvestorViewHolder$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new InvestorAdapter$InvestorViewHolder$$ViewBinder.ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends InvestorAdapter.InvestorViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as a "still bound" flag. After the first unbind it is null, so a
      // repeated call throws instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * This clears exactly the nine fields that bind sets. A binding added in bind needs a matching
     * line here, or the holder keeps a stale view reference after unbind.
     */
    protected void releaseViews(T target) {
      target.rankNoIv = null;
      target.rankNoLl = null;
      target.investorCrownIv = null;
      target.investorGameAuthorHeadIv = null;
      target.headRl = null;
      target.investorGameAuthorNameTv = null;
      target.investorGameFlowersTv = null;
      target.investorFollowTv = null;
      target.investorGamesRv = null;
    }
  }
}
