/*
 * Binds the eleven views of a role rank row onto RoleRankAdapter.RoleViewHolder, whose constructor
 * calls ButterKnife.bind. bind looks up each id with findRequiredView, casts the view to the
 * field's widget type and stores it on the holder. The returned InnerUnbinder keeps the holder and
 * on unbind nulls the same eleven fields. Every id here comes from com.dalveto.R.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RoleRankAdapter$RoleViewHolder$$ViewBinder<T extends RoleRankAdapter.RoleViewHolder> implements ViewBinder<T> {
    public RoleRankAdapter$RoleViewHolder$$ViewBinder() {
    }

    /**
     * The ids must all exist in the home_first_rank_list_totalstation_role_item layout that
     * RoleRankAdapter inflates for normal rows; each lookup passes the field name so a missing
     * view fails with that name in the message.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        RoleRankAdapter$RoleViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
        target.rankIv = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.rank_iv, "field \'rankIv\'"), R.id.rank_iv, "field \'rankIv\'"));
        target.rankTv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.rank_tv, "field \'rankTv\'"), R.id.rank_tv, "field \'rankTv\'"));
        target.rankCommomIv = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.rank_commom_iv, "field \'rankCommomIv\'"), R.id.rank_commom_iv, "field \'rankCommomIv\'"));
        target.rankCommomTagTv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.rank_commom_tag_tv, "field \'rankCommomTagTv\'"), R.id.rank_commom_tag_tv, "field \'rankCommomTagTv\'"));
        target.rankCommomTagLl = (LinearLayout)((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.rank_commom_tag_ll, "field \'rankCommomTagLl\'"), R.id.rank_commom_tag_ll, "field \'rankCommomTagLl\'"));
        target.roleVoicePlayIv = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.role_voice_play_iv, "field \'roleVoicePlayIv\'"), R.id.role_voice_play_iv, "field \'roleVoicePlayIv\'"));
        target.rankRoleNickNameTv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.rank_role_nickname_tv, "field \'rankRoleNickNameTv\'"), R.id.rank_role_nickname_tv, "field \'rankRoleNickNameTv\'"));
        target.rankRoleGamenameTv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.rank_role_gamename_tv, "field \'rankRoleGamenameTv\'"), R.id.rank_role_gamename_tv, "field \'rankRoleGamenameTv\'"));
        target.rankAuthorHeadIv = (ImageView)((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.rank_author_head_iv, "field \'rankAuthorHeadIv\'"), R.id.rank_author_head_iv, "field \'rankAuthorHeadIv\'"));
        target.rankAuthorNameTv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.rank_author_name_tv, "field \'rankAuthorNameTv\'"), R.id.rank_author_name_tv, "field \'rankAuthorNameTv\'"));
        target.rankWordProTv = (TextView)((TextView)finder.castView((View)finder.findRequiredView(source, R.id.rank_word_pro_tv, "field \'rankWordProTv\'"), R.id.rank_word_pro_tv, "field \'rankWordProTv\'"));
        return unbinder;
    }

    /**
     * Protected so that a subclass can return its own InnerUnbinder, for example one whose
     * clearFields also clears extra fields.
     */
    protected RoleRankAdapter$RoleViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new RoleRankAdapter$RoleViewHolder$$ViewBinder.InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends RoleRankAdapter.RoleViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * One-shot: after the first call target is null, so a second call throws rather than
         * clearing twice.
         */
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Must null exactly the fields that bind sets; a field set in bind but left out here would
         * keep its view referenced after unbind.
         */
        protected void clearFields(T target) {
            target.rankIv = null;
            target.rankTv = null;
            target.rankCommomIv = null;
            target.rankCommomTagTv = null;
            target.rankCommomTagLl = null;
            target.roleVoicePlayIv = null;
            target.rankRoleNickNameTv = null;
            target.rankRoleGamenameTv = null;
            target.rankAuthorHeadIv = null;
            target.rankAuthorNameTv = null;
            target.rankWordProTv = null;
        }
    }
}
