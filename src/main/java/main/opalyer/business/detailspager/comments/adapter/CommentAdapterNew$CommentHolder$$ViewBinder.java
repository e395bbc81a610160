/*
 * Fills the view fields of a CommentAdapterNew.CommentHolder from a comment row layout and returns
 * an Unbinder that clears the same fields. bind looks up each view by resource id through the
 * Finder, casts it to the field's declared type and assigns it, so it has to run before the holder
 * reads any of those fields. The returned unbinder keeps the target until unbind. unbind nulls
 * every field bound here and then drops the target, so a holder can be released exactly once.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this bind into any subclass of CommentHolder, since it touches only
 * fields declared on CommentHolder.
 */
public class CommentAdapterNew$CommentHolder$$ViewBinder<T extends CommentAdapterNew.CommentHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through the overridable createUnbinder, so a
    // subclass can return its own unbinder type; if a lookup below fails, it is never returned.
    CommentHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is followed by a cast to the field's type. The quoted field description goes
    // into the exception ButterKnife raises when the id is missing from source or the view has
    // another type, and fields assigned before a failing line stay set.
    view = finder.findRequiredView(source, R.id.headImage, "field 'authorHead'");
    target.authorHead = (CircleImageView) finder.castView(view, R.id.headImage, "field 'authorHead'");
    view = finder.findRequiredView(source, R.id.img_headimage_title, "field 'authorHeadTitle'");
    target.authorHeadTitle = (ImageView) finder.castView(view, R.id.img_headimage_title, "field 'authorHeadTitle'");
    view = finder.findRequiredView(source, R.id.user_is_author, "field 'uesrIsAuthor'");
    target.uesrIsAuthor = (TextView) finder.castView(view, R.id.user_is_author, "field 'uesrIsAuthor'");
    view = finder.findRequiredView(source, R.id.tv_user_runtime, "field 'userRuntime'");
    target.userRuntime = (TextView) finder.castView(view, R.id.tv_user_runtime, "field 'userRuntime'");
    view = finder.findRequiredView(source, R.id.gameBadges_rl, "field 'gameBadgesRv'");
    // The id gameBadges_rl is cast to a RecyclerView here, so the layout must declare that id on a
    // RecyclerView for the cast to pass.
    target.gameBadgesRv = (RecyclerView) finder.castView(view, R.id.gameBadges_rl, "field 'gameBadgesRv'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.iv_user_is_columnist_author, "field 'authorIsColumnistImg'");
    target.authorIsColumnistImg = (ImageView) finder.castView(view, R.id.iv_user_is_columnist_author, "field 'authorIsColumnistImg'");
    view = finder.findRequiredView(source, R.id.iv_authority_badge, "field 'authorityBadgeImg'");
    target.authorityBadgeImg = (ImageView) finder.castView(view, R.id.iv_authority_badge, "field 'authorityBadgeImg'");
    view = finder.findRequiredView(source, R.id.iv_game_badge, "field 'gameBadgeImg'");
    target.gameBadgeImg = (ImageView) finder.castView(view, R.id.iv_game_badge, "field 'gameBadgeImg'");
    view = finder.findRequiredView(source, R.id.tv_comment_detail, "field 'comment_detail'");
    target.comment_detail = (TextView) finder.castView(view, R.id.tv_comment_detail, "field 'comment_detail'");
    view = finder.findRequiredView(source, R.id.tv_reply_time, "field 'replyTime'");
    target.replyTime = (TextView) finder.castView(view, R.id.tv_reply_time, "field 'replyTime'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'mItemLayout'");
    target.mItemLayout = (LinearLayout) finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.ll_prise_comment, "field 'priseLayout'");
    target.priseLayout = (LinearLayout) finder.castView(view, R.id.ll_prise_comment, "field 'priseLayout'");
    view = finder.findRequiredView(source, R.id.img_prise_comment, "field 'priseImg'");
    target.priseImg = (ImageView) finder.castView(view, R.id.img_prise_comment, "field 'priseImg'");
    view = finder.findRequiredView(source, R.id.txt_prise_comment, "field 'priseTxt'");
    target.priseTxt = (TextView) finder.castView(view, R.id.txt_prise_comment, "field 'priseTxt'");
    view = finder.findRequiredView(source, R.id.tv_investment, "field 'investmentTxt'");
    target.investmentTxt = (TextView) finder.castView(view, R.id.tv_investment, "field 'investmentTxt'");
    view = finder.findRequiredView(source, R.id.rl_user_lv, "field 'rlUserLV'");
    target.rlUserLV = (RelativeLayout) finder.castView(view, R.id.rl_user_lv, "field 'rlUserLV'");
    view = finder.findRequiredView(source, R.id.txt_user_lv, "field 'txtUserLV'");
    target.txtUserLV = (TextView) finder.castView(view, R.id.txt_user_lv, "field 'txtUserLV'");
    view = finder.findRequiredView(source, R.id.more_img, "field 'imgMore'");
    target.imgMore = (ImageView) finder.castView(view, R.id.more_img, "field 'imgMore'");
    view = finder.findRequiredView(source, R.id.zan_count_txt, "field 'txtZan'");
    target.txtZan = (TextView) finder.castView(view, R.id.zan_count_txt, "field 'txtZan'");
    view = finder.findRequiredView(source, R.id.zan_count_img, "field 'imgZan'");
    target.imgZan = (ImageView) finder.castView(view, R.id.zan_count_img, "field 'imgZan'");
    view = finder.findRequiredView(source, R.id.zan_count_ll, "field 'llZan'");
    target.llZan = (LinearLayout) finder.castView(view, R.id.zan_count_ll, "field 'llZan'");
    return unbinder;
  }

  /**
   * Hook for subclasses; the default ties a new unbinder to the given target.
   */
  protected CommentHolderUnbinder<T> createUnbinder(T target) {
    return new CommentHolderUnbinder<T>(target);
  }

  /**
   * Holds the one target it releases; the field is not final because unbind clears it to mark the
   * bindings as gone.
   */
  protected static class CommentHolderUnbinder<T extends CommentAdapterNew.CommentHolder> implements Unbinder {
    private T target;

    protected CommentHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must list the same fields that bind assigns; a field bound above but missing here would keep
     * its view reference after unbind.
     */
    protected void releaseViews(T target) {
      target.authorHead = null;
      target.authorHeadTitle = null;
      target.uesrIsAuthor = null;
      target.userRuntime = null;
      target.gameBadgesRv = null;
      target.userName = null;
      target.authorIsColumnistImg = null;
      target.authorityBadgeImg = null;
      target.gameBadgeImg = null;
      target.comment_detail = null;
      target.replyTime = null;
      target.mItemLayout = null;
      target.priseLayout = null;
      target.priseImg = null;
      target.priseTxt = null;
      target.investmentTxt = null;
      target.rlUserLV = null;
      target.txtUserLV = null;
      target.imgMore = null;
      target.txtZan = null;
      target.imgZan = null;
      target.llZan = null;
    }
  }
}
