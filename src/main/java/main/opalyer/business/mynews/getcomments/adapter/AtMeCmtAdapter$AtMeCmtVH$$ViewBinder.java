/*
 * Binds the views of one mention-comment row holder through ButterKnife. bind looks up each
 * required view by id in the source view, casts it and stores it on the holder, then returns an
 * unbinder tied to that holder. That unbinder's unbind nulls all seven view fields and throws on a
 * second call.
 */
package main.opalyer.business.mynews.getcomments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AtMeCmtAdapter$AtMeCmtVH$$ViewBinder<T extends AtMeCmtAdapter.AtMeCmtVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected and overridable, so a subclass can return an unbinder that
    // releases more fields than the seven below.
    VHUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the row layout that AtMeCmtVH is built from.
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_iv, "field 'atMeCmtItemIv'");
    target.atMeCmtItemIv = finder.castView(view, R.id.at_me_cmt_item_iv, "field 'atMeCmtItemIv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_title_tv, "field 'atMeCmtItemTitleTv'");
    target.atMeCmtItemTitleTv = finder.castView(view, R.id.at_me_cmt_item_title_tv, "field 'atMeCmtItemTitleTv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_sign, "field 'atMeCmtItemSign'");
    target.atMeCmtItemSign = finder.castView(view, R.id.at_me_cmt_item_sign, "field 'atMeCmtItemSign'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_comment_tv, "field 'atMeCmtItemCommentTv'");
    target.atMeCmtItemCommentTv = finder.castView(view, R.id.at_me_cmt_item_comment_tv, "field 'atMeCmtItemCommentTv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_time_tv, "field 'atMeCmtItemTimeTv'");
    target.atMeCmtItemTimeTv = finder.castView(view, R.id.at_me_cmt_item_time_tv, "field 'atMeCmtItemTimeTv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_reply_tv, "field 'atMeCmtItemReplyTv'");
    target.atMeCmtItemReplyTv = finder.castView(view, R.id.at_me_cmt_item_reply_tv, "field 'atMeCmtItemReplyTv'");
    view = finder.findRequiredView(source, R.id.at_me_cmt_item_ll, "field 'atMeCmtItemLl'");
    target.atMeCmtItemLl = finder.castView(view, R.id.at_me_cmt_item_ll, "field 'atMeCmtItemLl'");
    return unbinder;
  }

  protected VHUnbinder<T> createUnbinder(T target) {
    return new VHUnbinder<T>(target);
  }

  protected static class VHUnbinder<T extends AtMeCmtAdapter.AtMeCmtVH> implements Unbinder {
    private T target;

    protected VHUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that was already used, so a second unbind fails loudly
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the reference lets the holder be collected and arms the check above for any later
      // call.
      target = null;
    }

    protected void releaseViews(T target) {
      target.atMeCmtItemIv = null;
      target.atMeCmtItemTitleTv = null;
      target.atMeCmtItemSign = null;
      target.atMeCmtItemCommentTv = null;
      target.atMeCmtItemTimeTv = null;
      target.atMeCmtItemReplyTv = null;
      target.atMeCmtItemLl = null;
    }
  }
}
