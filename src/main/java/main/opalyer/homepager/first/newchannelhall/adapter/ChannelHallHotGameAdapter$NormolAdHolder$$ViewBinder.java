/*
 * Binds the nine views of the hot game item holder by resource id and returns an unbinder that
 * releases them. bind fills each holder field from a required view found in the source, so a
 * layout missing any of these ids fails at bind time. Calling unbind later nulls the same nine
 * fields, and it works only once.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelHallHotGameAdapter$NormolAdHolder$$ViewBinder<T extends ChannelHallHotGameAdapter.NormolAdHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and keeps the holder, so unbind can later clear
    // exactly the fields set here.
    NormolAdHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.game_iv, "field 'gameIv'");
    target.gameIv = finder.castView(view, R.id.game_iv, "field 'gameIv'");
    view = finder.findRequiredView(source, R.id.game_name_tv, "field 'gameNameTv'");
    target.gameNameTv = finder.castView(view, R.id.game_name_tv, "field 'gameNameTv'");
    view = finder.findRequiredView(source, R.id.game_author_name_tv, "field 'gameAuthorNameTv'");
    target.gameAuthorNameTv = finder.castView(view, R.id.game_author_name_tv, "field 'gameAuthorNameTv'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_is_finish, "field 'mIvIsFinish'");
    target.mIvIsFinish = finder.castView(view, R.id.iv_is_finish, "field 'mIvIsFinish'");
    view = finder.findRequiredView(source, R.id.iv_free_ad_gland, "field 'mIvFreeAdGland'");
    target.mIvFreeAdGland = finder.castView(view, R.id.iv_free_ad_gland, "field 'mIvFreeAdGland'");
    view = finder.findRequiredView(source, R.id.iv_cover_gland, "field 'mIvCoverGland'");
    target.mIvCoverGland = finder.castView(view, R.id.iv_cover_gland, "field 'mIvCoverGland'");
    view = finder.findRequiredView(source, R.id.iv_ticket_icon, "field 'mIvTicketIcon'");
    target.mIvTicketIcon = finder.castView(view, R.id.iv_ticket_icon, "field 'mIvTicketIcon'");
    view = finder.findRequiredView(source, R.id.iv_free_icon, "field 'mIvFreeIcon'");
    target.mIvFreeIcon = finder.castView(view, R.id.iv_free_icon, "field 'mIvFreeIcon'");
    return unbinder;
  }

  protected NormolAdHolderUnbinder<T> createUnbinder(T target) {
    return new NormolAdHolderUnbinder<T>(target);
  }

  protected static class NormolAdHolderUnbinder<T extends ChannelHallHotGameAdapter.NormolAdHolder> implements Unbinder {
    private T target;

    protected NormolAdHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so unbind runs only once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the holder no longer holds these views after
     * unbinding; any new bound field must be added here too.
     */
    protected void clearViews(T target) {
      target.gameIv = null;
      target.gameNameTv = null;
      target.gameAuthorNameTv = null;
      target.tvContent = null;
      target.mIvIsFinish = null;
      target.mIvFreeAdGland = null;
      target.mIvCoverGland = null;
      target.mIvTicketIcon = null;
      target.mIvFreeIcon = null;
    }
  }
}
