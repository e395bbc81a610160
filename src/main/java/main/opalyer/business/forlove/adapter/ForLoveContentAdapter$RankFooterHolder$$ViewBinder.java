/*
 * Binds the footer row of the ranking list (an image, a text and a Material1ProgressBar) onto a
 * RankFooterHolder, and provides a single-use Unbinder that clears them again. Each field is
 * filled by one nested call: the required lookup by ID under source, then castView to the field's
 * type. The quoted field name is passed to both calls so the library's error text names the field.
 */
package main.opalyer.business.forlove.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ForLoveContentAdapter$RankFooterHolder$$ViewBinder<T extends ForLoveContentAdapter.RankFooterHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ForLoveContentAdapter$RankFooterHolder$$ViewBinder.RankFooterHolderUnbinder<T> unbinder = this.createUnbinder(target);
    // The three assignments run in order, so a missing view stops binding partway and leaves the
    // later fields unassigned.
    target.maleVoteItemFooterIv = (ImageView)finder.castView(finder.findRequiredView(source, R.id.male_vote_item_footer_iv, "field 'maleVoteItemFooterIv'"), R.id.male_vote_item_footer_iv, "field 'maleVoteItemFooterIv'");
    target.maleVoteItemFooterTv = (TextView)finder.castView(finder.findRequiredView(source, R.id.male_vote_item_footer_tv, "field \'maleVoteItemFooterTv\'"), R.id.male_vote_item_footer_tv, "field 'maleVoteItemFooterTv'");
    target.maleVoteItemFooterPb = (Material1ProgressBar)finder.castView(finder.findRequiredView(source, R.id.male_vote_item_footer_pb, "field \'maleVoteItemFooterPb\'"), R.id.male_vote_item_footer_pb, "field 'maleVoteItemFooterPb'");
    return unbinder;
  }

  protected ForLoveContentAdapter$RankFooterHolder$$ViewBinder.RankFooterHolderUnbinder<T> createUnbinder(T target) {
    return new ForLoveContentAdapter$RankFooterHolder$$ViewBinder.RankFooterHolderUnbinder<>(target);
  }

  protected static class RankFooterHolderUnbinder<T extends ForLoveContentAdapter.RankFooterHolder> implements Unbinder {
    private T target;

    protected RankFooterHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        // Dropping the holder reference marks the unbinder as spent and means it no longer keeps
        // the holder reachable.
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.maleVoteItemFooterIv = null;
      target.maleVoteItemFooterTv = null;
      target.maleVoteItemFooterPb = null;
    }
  }
}
