/*
 * Attaches the thirteen views of one game row to the fields of a PlayGameAdapter.PlayGameVH and
 * returns an unbinder that sets all of them back to null. bind walks the ids in order, asking the
 * Finder for each required view and casting it to the field's declared type. The first missing id
 * or wrong type aborts binding with that field's name in the message. The unbinder keeps the
 * holder reference only until its single permitted unbind call.
 */
package main.opalyer.business.friendly.palygame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PlayGameAdapter$PlayGameVH$$ViewBinder<T extends PlayGameAdapter.PlayGameVH> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made first but returned only after all thirteen lookups succeed.
        PlayGameVHUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_play_game_cover, "field 'mIvPlayGameCover'");
        target.mIvPlayGameCover = (ImageView) finder.castView(view, R.id.iv_play_game_cover, "field 'mIvPlayGameCover'");
        view = finder.findRequiredView(source, R.id.iv_play_game_sign, "field 'mIvPlayGameSign'");
        target.mIvPlayGameSign = (ImageView) finder.castView(view, R.id.iv_play_game_sign, "field 'mIvPlayGameSign'");
        view = finder.findRequiredView(source, R.id.tv_game_play_title, "field 'mTvGamePlayTitle'");
        target.mTvGamePlayTitle = (TextView) finder.castView(view, R.id.tv_game_play_title, "field 'mTvGamePlayTitle'");
        view = finder.findRequiredView(source, R.id.iv_game_play_collect, "field 'mIvGamePlayCollect'");
        target.mIvGamePlayCollect = (ImageView) finder.castView(view, R.id.iv_game_play_collect, "field 'mIvGamePlayCollect'");
        view = finder.findRequiredView(source, R.id.tv_play_game_time, "field 'mTvPlayGameTime'");
        target.mTvPlayGameTime = (TextView) finder.castView(view, R.id.tv_play_game_time, "field 'mTvPlayGameTime'");
        view = finder.findRequiredView(source, R.id.tv_play_game_flower, "field 'mTvPlayGameFlower'");
        target.mTvPlayGameFlower = (TextView) finder.castView(view, R.id.tv_play_game_flower, "field 'mTvPlayGameFlower'");
        view = finder.findRequiredView(source, R.id.tv_play_game_share, "field 'mTvPlayGameShare'");
        target.mTvPlayGameShare = (TextView) finder.castView(view, R.id.tv_play_game_share, "field 'mTvPlayGameShare'");
        view = finder.findRequiredView(source, R.id.play_game_share_layout, "field 'mPlayGameShareLayout'");
        target.mPlayGameShareLayout = (LinearLayout) finder.castView(view, R.id.play_game_share_layout, "field 'mPlayGameShareLayout'");
        view = finder.findRequiredView(source, R.id.tv_play_game_comment, "field 'mTvPlayGameComment'");
        target.mTvPlayGameComment = (TextView) finder.castView(view, R.id.tv_play_game_comment, "field 'mTvPlayGameComment'");
        view = finder.findRequiredView(source, R.id.paly_game_comment_layout, "field 'mPalyGameCommentLayout'");
        target.mPalyGameCommentLayout = (LinearLayout) finder.castView(view, R.id.paly_game_comment_layout, "field 'mPalyGameCommentLayout'");
        // mViewSpaceLine is declared as a plain View, so the found view is stored directly without
        // castView.
        view = finder.findRequiredView(source, R.id.view_space_badge, "field 'mViewSpaceLine'");
        target.mViewSpaceLine = view;
        // PlayGameVH.bindData later gives this RecyclerView a horizontal layout manager and a
        // badge adapter.
        view = finder.findRequiredView(source, R.id.friendly_play_game_recyclerview, "field 'mBadgeRecyclerview'");
        target.mBadgeRecyclerview = (RecyclerView) finder.castView(view, R.id.friendly_play_game_recyclerview, "field 'mBadgeRecyclerview'");
        view = finder.findRequiredView(source, R.id.friendly_badge_layout, "field 'mBadgeLayout'");
        target.mBadgeLayout = (LinearLayout) finder.castView(view, R.id.friendly_badge_layout, "field 'mBadgeLayout'");
        // Fields bound before a failing lookup stay set, since nothing here catches the exception.
        return unbinder;
    }

    protected PlayGameVHUnbinder<T> createUnbinder(T target) {
        return new PlayGameVHUnbinder<T>(target);
    }

    protected static class PlayGameVHUnbinder<T extends PlayGameAdapter.PlayGameVH> implements Unbinder {
        private T holder;

        protected PlayGameVHUnbinder(T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            // holder is nulled after clearFields, so this check catches a repeated unbind.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            clearFields(holder);
            holder = null;
        }

        /**
         * Clears every field that bind set, including mViewSpaceLine, which bind stored without a
         * cast.
         */
        protected void clearFields(T holder) {
            holder.mIvPlayGameCover = null;
            holder.mIvPlayGameSign = null;
            holder.mTvGamePlayTitle = null;
            holder.mIvGamePlayCollect = null;
            holder.mTvPlayGameTime = null;
            holder.mTvPlayGameFlower = null;
            holder.mTvPlayGameShare = null;
            holder.mPlayGameShareLayout = null;
            holder.mTvPlayGameComment = null;
            holder.mPalyGameCommentLayout = null;
            holder.mViewSpaceLine = null;
            holder.mBadgeRecyclerview = null;
            holder.mBadgeLayout = null;
        }
    }
}
