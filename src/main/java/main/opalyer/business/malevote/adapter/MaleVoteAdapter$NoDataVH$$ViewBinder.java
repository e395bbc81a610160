/*
 * Finds the footer row's image, text and progress bar by id in the given source, casts each one to
 * its field type and assigns it to the holder. It returns an unbinder that nulls the same three
 * fields once; a second unbind throws.
 */
package main.opalyer.business.malevote.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MaleVoteAdapter$NoDataVH$$ViewBinder<T extends MaleVoteAdapter.NoDataVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups. If any of the three ids is missing, the
    // exception leaves the caller without it.
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.male_vote_item_footer_iv, "field 'maleVoteItemFooterIv'");
    target.maleVoteItemFooterIv = finder.castView(view, R.id.male_vote_item_footer_iv, "field 'maleVoteItemFooterIv'");
    view = finder.findRequiredView(source, R.id.male_vote_item_footer_tv, "field 'maleVoteItemFooterTv'");
    target.maleVoteItemFooterTv = finder.castView(view, R.id.male_vote_item_footer_tv, "field 'maleVoteItemFooterTv'");
    view = finder.findRequiredView(source, R.id.male_vote_item_footer_pb, "field 'maleVoteItemFooterPb'");
    target.maleVoteItemFooterPb = finder.castView(view, R.id.male_vote_item_footer_pb, "field 'maleVoteItemFooterPb'");
    return unbinder;
  }

  protected MaleVoteAdapter$NoDataVH$$ViewBinder.NoDataVHUnbinder<T> createUnbinder(T target) {
    return new MaleVoteAdapter$NoDataVH$$ViewBinder.NoDataVHUnbinder<T>(target);
  }

  protected static class NoDataVHUnbinder<T extends MaleVoteAdapter.NoDataVH> implements Unbinder {
    private T target;

    protected NoDataVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      releaseViews(target);
      target = null;
    }

    /**
     * These are the same three fields that bind assigns, and they must stay in step with it.
     */
    protected void releaseViews(T target) {
      target.maleVoteItemFooterIv = null;
      target.maleVoteItemFooterTv = null;
      target.maleVoteItemFooterPb = null;
    }
  }
}
