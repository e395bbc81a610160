/*
 * Binds the header row holder's image, nickname, sign label and spacer views by resource id, and
 * returns an unbinder that later sets those same fields back to null. findRequiredView fails when
 * an id is missing from the row layout, so the layout must contain all four. Unbinding twice
 * throws IllegalStateException, because the first call clears the stored target.
 */
package main.opalyer.business.friendly.userinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserInfoAdapter$HeadViewHolder$$ViewBinder<T extends UserInfoAdapter.HeadViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    HeadViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mHeadImage = finder.castView(finder.findRequiredView(source, R.id.iv_friendly_detail_head, "field 'mHeadImage'"), R.id.iv_friendly_detail_head, "field 'mHeadImage'");
    target.mNickName = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_detail_nickName, "field 'mNickName'"), R.id.tv_friendly_detail_nickName, "field 'mNickName'");
    target.mIsSign = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_detail_isSign, "field 'mIsSign'"), R.id.tv_friendly_detail_isSign, "field 'mIsSign'");
    // The spacer stays a plain View, so it needs no cast.
    target.mHeadSpaceView = finder.findRequiredView(source, R.id.view_friendly_detail_head, "field 'mHeadSpaceView'");
    return unbinder;
  }

  protected HeadViewHolderUnbinder<T> createUnbinder(T target) {
    return new HeadViewHolderUnbinder<T>(target);
  }

  protected static class HeadViewHolderUnbinder<T extends UserInfoAdapter.HeadViewHolder> implements Unbinder {
    private T target;

    protected HeadViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns, so that the holder keeps no view references
     * after unbinding.
     */
    protected void releaseViews(T target) {
      target.mHeadImage = null;
      target.mNickName = null;
      target.mIsSign = null;
      target.mHeadSpaceView = null;
    }
  }
}
