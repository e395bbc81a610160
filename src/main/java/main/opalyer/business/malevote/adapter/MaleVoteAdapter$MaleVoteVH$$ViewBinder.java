/*
 * Looks up each of the eleven views of a vote-ranking row by resource id in the given source,
 * casts it to its field's type and stores it on the holder. It then returns an unbinder that later
 * nulls those same fields. bind creates the unbinder before any lookup, so the unbinder always
 * refers to the holder being filled. The unbinder keeps that holder only until its first unbind
 * call; a second call throws.
 */
package main.opalyer.business.malevote.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MaleVoteAdapter$MaleVoteVH$$ViewBinder<T extends MaleVoteAdapter.MaleVoteVH>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first, but the caller only receives it if every required lookup
        // below succeeds.
        Unbinder unbinder = createUnbinder(target);
        View view;
        // Each pair follows the same pattern. findRequiredView fails if the id is absent from the
        // source, and castView converts the plain View to the field's declared type. The quoted
        // text names the field in any error message.
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_rank_tv, "field 'maleVoteRankItemRankTv'");
        target.maleVoteRankItemRankTv = finder.castView(view, R.id.male_vote_rank_item_rank_tv, "field 'maleVoteRankItemRankTv'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_face_iv, "field 'maleVoteRankItemFaceIv'");
        target.maleVoteRankItemFaceIv = finder.castView(view, R.id.male_vote_rank_item_face_iv, "field 'maleVoteRankItemFaceIv'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_rank_iv, "field 'maleVoteRankItemRankIv'");
        target.maleVoteRankItemRankIv = finder.castView(view, R.id.male_vote_rank_item_rank_iv, "field 'maleVoteRankItemRankIv'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_name_tv, "field 'maleVoteRankItemNameTv'");
        target.maleVoteRankItemNameTv = finder.castView(view, R.id.male_vote_rank_item_name_tv, "field 'maleVoteRankItemNameTv'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_vote_num_tv, "field 'maleVoteRankItemVoteNumTv'");
        target.maleVoteRankItemVoteNumTv = finder.castView(view, R.id.male_vote_rank_item_vote_num_tv, "field 'maleVoteRankItemVoteNumTv'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_comm_tv, "field 'maleVoteRankItemCommTv'");
        target.maleVoteRankItemCommTv = finder.castView(view, R.id.male_vote_rank_item_comm_tv, "field 'maleVoteRankItemCommTv'");
        view = finder.findRequiredView(source, R.id.male_vote_item_layout, "field 'maleVoteItemLayout'");
        target.maleVoteItemLayout = finder.castView(view, R.id.male_vote_item_layout, "field 'maleVoteItemLayout'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_sign_badge, "field 'maleVoteRankItemSignBadge'");
        target.maleVoteRankItemSignBadge = finder.castView(view, R.id.male_vote_rank_item_sign_badge, "field 'maleVoteRankItemSignBadge'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_badge_one, "field 'maleVoteRankItemBadgeOne'");
        target.maleVoteRankItemBadgeOne = finder.castView(view, R.id.male_vote_rank_item_badge_one, "field 'maleVoteRankItemBadgeOne'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_badge_two, "field 'maleVoteRankItemBadgeTwo'");
        target.maleVoteRankItemBadgeTwo = finder.castView(view, R.id.male_vote_rank_item_badge_two, "field 'maleVoteRankItemBadgeTwo'");
        view = finder.findRequiredView(source, R.id.male_vote_rank_item_level_tv, "field 'maleVoteRankItemLevelTv'");
        target.maleVoteRankItemLevelTv = finder.castView(view, R.id.male_vote_rank_item_level_tv, "field 'maleVoteRankItemLevelTv'");
        return unbinder;
    }

    /**
     * This is an overridable factory, so a subclass can return an unbinder that also releases
     * fields of its own.
     */
    protected MaleVoteAdapter$MaleVoteVH$$ViewBinder.MaleVoteVHUnbinder<T> createUnbinder(T target) {
        return new MaleVoteAdapter$MaleVoteVH$$ViewBinder.MaleVoteVHUnbinder<>(target);
    }

    /**
     * The target reference doubles as the "still bound" flag: it is non-null after construction
     * and null after the first unbind.
     */
    protected static class MaleVoteVHUnbinder<T extends MaleVoteAdapter.MaleVoteVH> implements Unbinder {
        private T target;

        protected MaleVoteVHUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind nulls target, so any repeated call reaches this branch and throws
            // instead of clearing the fields again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(target);
            target = null;
        }

        /**
         * This must list exactly the fields assigned in bind. A field added there but not here
         * would keep its view reachable from the holder after unbind.
         */
        protected void releaseViews(T target) {
            target.maleVoteRankItemRankTv = null;
            target.maleVoteRankItemFaceIv = null;
            target.maleVoteRankItemRankIv = null;
            target.maleVoteRankItemNameTv = null;
            target.maleVoteRankItemVoteNumTv = null;
            target.maleVoteRankItemCommTv = null;
            target.maleVoteItemLayout = null;
            target.maleVoteRankItemSignBadge = null;
            target.maleVoteRankItemBadgeOne = null;
            target.maleVoteRankItemBadgeTwo = null;
            target.maleVoteRankItemLevelTv = null;
        }
    }
}
