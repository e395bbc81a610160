/*
 * Connects a VoteViewHolder to its layout. bind finds the header texts, the flower column title,
 * the role avatar with its pendant image, the role intro text and the six rank row containers by
 * id. It casts each view to its field's type and stores it on the holder. The text views inside
 * each rank row are left to the holder's constructor. The returned unbinder nulls the same twelve
 * fields.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CommentCommunicationAdapter$VoteViewHolder$$ViewBinder<T extends CommentCommunicationAdapter.VoteViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the target from the start and is returned only after every field has been
    // assigned.
    VoteUnbinder<T> unbinder = createUnbinder(target);
    target.txtTitle = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtMore = finder.castView(finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    target.txtFlower_title = finder.castView(finder.findRequiredView(source, R.id.flower_vote_txt, "field 'txtFlower_title'"), R.id.flower_vote_txt, "field 'txtFlower_title'");
    target.imgHead = finder.castView(finder.findRequiredView(source, R.id.vote_head_img, "field 'imgHead'"), R.id.vote_head_img, "field 'imgHead'");
    target.imgHeadPendant = finder.castView(finder.findRequiredView(source, R.id.vote_headpentant_img, "field 'imgHeadPendant'"), R.id.vote_headpentant_img, "field 'imgHeadPendant'");
    target.txtSaid = finder.castView(finder.findRequiredView(source, R.id.vote_said_txt, "field 'txtSaid'"), R.id.vote_said_txt, "field 'txtSaid'");
    // Rank rows are bound only as containers; the holder's constructor then finds each row's rank,
    // name, score and flower texts inside them.
    target.llRank1 = finder.castView(finder.findRequiredView(source, R.id.vote_rank_1, "field 'llRank1'"), R.id.vote_rank_1, "field 'llRank1'");
    target.llRank2 = finder.castView(finder.findRequiredView(source, R.id.vote_rank_2, "field 'llRank2'"), R.id.vote_rank_2, "field 'llRank2'");
    target.llRank3 = finder.castView(finder.findRequiredView(source, R.id.vote_rank_3, "field 'llRank3'"), R.id.vote_rank_3, "field 'llRank3'");
    target.llRank4 = finder.castView(finder.findRequiredView(source, R.id.vote_rank_4, "field 'llRank4'"), R.id.vote_rank_4, "field 'llRank4'");
    target.llRank5 = finder.castView(finder.findRequiredView(source, R.id.vote_rank_5, "field 'llRank5'"), R.id.vote_rank_5, "field 'llRank5'");
    target.llRank6 = finder.castView(finder.findRequiredView(source, R.id.vote_rank_6, "field 'llRank6'"), R.id.vote_rank_6, "field 'llRank6'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply an unbinder subclass that clears additional
   * fields.
   */
  protected VoteUnbinder<T> createUnbinder(T target) {
    return new VoteUnbinder<>(target);
  }

  protected static class VoteUnbinder<T extends CommentCommunicationAdapter.VoteViewHolder> implements Unbinder {
    private T target;

    protected VoteUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throws on a second call, so a holder's fields are cleared at most once per unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Must null every field bind assigns; adding a view to bind without adding it here leaves that
     * view referenced after unbind.
     */
    protected void unbindFields(T target) {
      target.txtTitle = null;
      target.txtMore = null;
      target.txtFlower_title = null;
      target.imgHead = null;
      target.imgHeadPendant = null;
      target.txtSaid = null;
      target.llRank1 = null;
      target.llRank2 = null;
      target.llRank3 = null;
      target.llRank4 = null;
      target.llRank5 = null;
      target.llRank6 = null;
    }
  }
}
