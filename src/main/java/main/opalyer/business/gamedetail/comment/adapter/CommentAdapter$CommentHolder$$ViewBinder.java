/*
 * Binds the views of a CommentHolder comment row to its fields and later clears them. bind looks
 * up each view by resource id in source through ButterKnife's Finder, casts it to the field's type
 * and stores it on the target. It then returns a CommentHolderUnbinder that holds the same target.
 * Calling unbind on that object sets each bound field back to null and drops the target, so it
 * works once per bind. The fields written in bind and cleared in clearViews have to match the
 * @BindView fields declared in CommentHolder.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Binder for any CommentHolder subtype T. The fields it writes have no access modifier in
 * CommentHolder, so this class has to live in the same package to assign them.
 */
public class CommentAdapter$CommentHolder$$ViewBinder<T extends CommentAdapter.CommentHolder> implements ViewBinder<T> {
    /**
     * Creates the unbinder first and then fills the 31 fields in a fixed order. If a lookup or
     * cast throws, the exception leaves the bind, and the fields assigned before it stay set.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        CommentHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted text names the target field for the message reported when the id is missing
        // from source or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.headImage, "field 'authorHead'");
        target.authorHead = finder.castView(view, R.id.headImage, "field 'authorHead'");
        view = finder.findRequiredView(source, R.id.img_headimage_title, "field 'authorHeadTitle'");
        target.authorHeadTitle = finder.castView(view, R.id.img_headimage_title, "field 'authorHeadTitle'");
        view = finder.findRequiredView(source, R.id.user_is_author, "field 'uesrIsAuthor'");
        target.uesrIsAuthor = finder.castView(view, R.id.user_is_author, "field 'uesrIsAuthor'");
        view = finder.findRequiredView(source, R.id.tv_user_runtime, "field 'userRuntime'");
        target.userRuntime = finder.castView(view, R.id.tv_user_runtime, "field 'userRuntime'");
        view = finder.findRequiredView(source, R.id.tv_user_runtime_identity, "field 'userRuntimeIdentity'");
        target.userRuntimeIdentity = finder.castView(view, R.id.tv_user_runtime_identity, "field 'userRuntimeIdentity'");
        view = finder.findRequiredView(source, R.id.gameBadges, "field 'gameBadgesLayout'");
        target.gameBadgesLayout = finder.castView(view, R.id.gameBadges, "field 'gameBadgesLayout'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.tv_user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.iv_user_send_flower, "field 'sendFlowerImg'");
        target.sendFlowerImg = finder.castView(view, R.id.iv_user_send_flower, "field 'sendFlowerImg'");
        view = finder.findRequiredView(source, R.id.tv_user_send_flower, "field 'sendFlowerTv'");
        target.sendFlowerTv = finder.castView(view, R.id.tv_user_send_flower, "field 'sendFlowerTv'");
        view = finder.findRequiredView(source, R.id.iv_user_send_wildflower, "field 'sendWildFlowerImg'");
        target.sendWildFlowerImg = finder.castView(view, R.id.iv_user_send_wildflower, "field 'sendWildFlowerImg'");
        view = finder.findRequiredView(source, R.id.tv_user_send_wildflower, "field 'sendWildFlowerTv'");
        target.sendWildFlowerTv = finder.castView(view, R.id.tv_user_send_wildflower, "field 'sendWildFlowerTv'");
        view = finder.findRequiredView(source, R.id.iv_user_is_columnist_author, "field 'authorIsColumnistImg'");
        target.authorIsColumnistImg = finder.castView(view, R.id.iv_user_is_columnist_author, "field 'authorIsColumnistImg'");
        view = finder.findRequiredView(source, R.id.iv_user_is_angleVip, "field 'isAngleVipImg'");
        target.isAngleVipImg = finder.castView(view, R.id.iv_user_is_angleVip, "field 'isAngleVipImg'");
        view = finder.findRequiredView(source, R.id.iv_authority_badge, "field 'authorityBadgeImg'");
        target.authorityBadgeImg = finder.castView(view, R.id.iv_authority_badge, "field 'authorityBadgeImg'");
        view = finder.findRequiredView(source, R.id.iv_game_badge, "field 'gameBadgeImg'");
        target.gameBadgeImg = finder.castView(view, R.id.iv_game_badge, "field 'gameBadgeImg'");
        view = finder.findRequiredView(source, R.id.tv_comment_detail, "field 'comment_detail'");
        target.comment_detail = finder.castView(view, R.id.tv_comment_detail, "field 'comment_detail'");
        view = finder.findRequiredView(source, R.id.tv_reply_time, "field 'replyTime'");
        target.replyTime = finder.castView(view, R.id.tv_reply_time, "field 'replyTime'");
        view = finder.findRequiredView(source, R.id.tv_user_phone_type, "field 'phoneType'");
        target.phoneType = finder.castView(view, R.id.tv_user_phone_type, "field 'phoneType'");
        view = finder.findRequiredView(source, R.id.reply_time_layout, "field 'replyTimeLayout'");
        target.replyTimeLayout = finder.castView(view, R.id.reply_time_layout, "field 'replyTimeLayout'");
        view = finder.findRequiredView(source, R.id.tv_ckeck_dialogue, "field 'checkDialogue'");
        target.checkDialogue = finder.castView(view, R.id.tv_ckeck_dialogue, "field 'checkDialogue'");
        view = finder.findRequiredView(source, R.id.tv_reply_comment, "field 'replyComment'");
        target.replyComment = finder.castView(view, R.id.tv_reply_comment, "field 'replyComment'");
        view = finder.findRequiredView(source, R.id.tv_pull_to_black, "field 'pushToBlack'");
        target.pushToBlack = finder.castView(view, R.id.tv_pull_to_black, "field 'pushToBlack'");
        view = finder.findRequiredView(source, R.id.tv_delete_comment, "field 'deleteComment'");
        target.deleteComment = finder.castView(view, R.id.tv_delete_comment, "field 'deleteComment'");
        view = finder.findRequiredView(source, R.id.tv_is_fine_comment, "field 'isFineComment'");
        target.isFineComment = finder.castView(view, R.id.tv_is_fine_comment, "field 'isFineComment'");
        view = finder.findRequiredView(source, R.id.tv_finetyte_comment, "field 'finetype'");
        target.finetype = finder.castView(view, R.id.tv_finetyte_comment, "field 'finetype'");
        view = finder.findRequiredView(source, R.id.operate_layout, "field 'operateLayout'");
        target.operateLayout = finder.castView(view, R.id.operate_layout, "field 'operateLayout'");
        view = finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
        target.mItemLayout = finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
        view = finder.findRequiredView(source, R.id.ll_prise_comment, "field 'priseLayout'");
        target.priseLayout = finder.castView(view, R.id.ll_prise_comment, "field 'priseLayout'");
        view = finder.findRequiredView(source, R.id.img_prise_comment, "field 'priseImg'");
        target.priseImg = finder.castView(view, R.id.img_prise_comment, "field 'priseImg'");
        view = finder.findRequiredView(source, R.id.txt_prise_comment, "field 'priseTxt'");
        target.priseTxt = finder.castView(view, R.id.txt_prise_comment, "field 'priseTxt'");
        // viewBtm is declared as a plain View, so the found view is stored as is, without
        // castView.
        view = finder.findRequiredView(source, R.id.view_hot_btm, "field 'viewBtm'");
        target.viewBtm = view;
        return unbinder;
    }

    /**
     * Protected factory, so a subclass can return its own unbinder, for example one whose
     * clearViews also clears extra fields.
     */
    protected CommentHolderUnbinder<T> createUnbinder(T target) {
        return new CommentHolderUnbinder<>(target);
    }

    /**
     * Holds the single target that one bind filled. Its only job is undoing that bind.
     */
    protected static class CommentHolderUnbinder<T extends CommentAdapter.CommentHolder> implements Unbinder {
        /**
         * Non-null from creation until unbind runs. Null marks the bindings as cleared.
         */
        private T target;

        protected CommentHolderUnbinder(T target) {
            this.target = target;
        }

        /**
         * final, so subclasses cannot skip the cleared check. They change what gets cleared
         * through clearViews instead.
         */
        @Override
        public final void unbind() {
            // A second unbind on the same object finds target null and throws
            // IllegalStateException instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            // Dropping the reference lets the holder and its views be collected even while this
            // unbinder object is still referenced.
            target = null;
        }

        /**
         * Nulls the same 31 fields that bind set, so no field keeps a view from a bind that has
         * been undone.
         */
        protected void clearViews(T target) {
            target.authorHead = null;
            target.authorHeadTitle = null;
            target.uesrIsAuthor = null;
            target.userRuntime = null;
            target.userRuntimeIdentity = null;
            target.gameBadgesLayout = null;
            target.userName = null;
            target.sendFlowerImg = null;
            target.sendFlowerTv = null;
            target.sendWildFlowerImg = null;
            target.sendWildFlowerTv = null;
            target.authorIsColumnistImg = null;
            target.isAngleVipImg = null;
            target.authorityBadgeImg = null;
            target.gameBadgeImg = null;
            target.comment_detail = null;
            target.replyTime = null;
            target.phoneType = null;
            target.replyTimeLayout = null;
            target.checkDialogue = null;
            target.replyComment = null;
            target.pushToBlack = null;
            target.deleteComment = null;
            target.isFineComment = null;
            target.finetype = null;
            target.operateLayout = null;
            target.mItemLayout = null;
            target.priseLayout = null;
            target.priseImg = null;
            target.priseTxt = null;
            target.viewBtm = null;
        }
    }
}
