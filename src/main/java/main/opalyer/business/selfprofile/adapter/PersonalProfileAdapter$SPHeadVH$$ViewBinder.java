/*
 * Fills the ten view fields of a profile header holder by resource id, covering the avatar, edit
 * icons, name texts, the two tappable layouts and the three leave-slip views. It returns an
 * InnerUnbinder that nulls the same ten fields. Each id maps to its own field, so the order of
 * lookups does not change the result. What must stay in step is the set of fields assigned in bind
 * and the set cleared in unbindViews.
 */
package main.opalyer.business.selfprofile.adapter;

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

public class PersonalProfileAdapter$SPHeadVH$$ViewBinder<T extends PersonalProfileAdapter.SPHeadVH>
    implements ViewBinder<T> {
  /**
   * castView converts the found View to whatever type the target field has. mIvHead is a
   * CircleImageView, so a layout whose iv_head is another class fails here at bind time rather
   * than later.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    PersonalProfileAdapter$SPHeadVH$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.iv_modify_head, "field 'mIvModifyHead'");
    target.mIvModifyHead = finder.castView(view, R.id.iv_modify_head, "field 'mIvModifyHead'");
    view = finder.findRequiredView(source, R.id.tv_profile_uname, "field 'mTvProfileUname'");
    target.mTvProfileUname = finder.castView(view, R.id.tv_profile_uname, "field 'mTvProfileUname'");
    view = finder.findRequiredView(source, R.id.tv_profile_nickname, "field 'mTvProfileNickName'");
    target.mTvProfileNickName = finder.castView(view, R.id.tv_profile_nickname, "field 'mTvProfileNickName'");
    view = finder.findRequiredView(source, R.id.iv_modify_nickname, "field 'mIvModifyNickname'");
    target.mIvModifyNickname = finder.castView(view, R.id.iv_modify_nickname, "field 'mIvModifyNickname'");
    view = finder.findRequiredView(source, R.id.headface_profile_layout, "field 'mHFLayout'");
    target.mHFLayout = finder.castView(view, R.id.headface_profile_layout, "field 'mHFLayout'");
    view = finder.findRequiredView(source, R.id.nickname_profile_layout, "field 'mNKLayout'");
    target.mNKLayout = finder.castView(view, R.id.nickname_profile_layout, "field 'mNKLayout'");
    // The three leave-slip views are required like the rest. The header layout must contain them
    // even when the adapter keeps that row hidden.
    view = finder.findRequiredView(source, R.id.user_leaveslip_layout, "field 'userLeavesLipll'");
    target.userLeavesLipll = finder.castView(view, R.id.user_leaveslip_layout, "field 'userLeavesLipll'");
    view = finder.findRequiredView(source, R.id.tv_user_leaveslip_status, "field 'userLeavesLipTxtStatus'");
    target.userLeavesLipTxtStatus = finder.castView(view, R.id.tv_user_leaveslip_status, "field 'userLeavesLipTxtStatus'");
    view = finder.findRequiredView(source, R.id.iv_user_leaveslip, "field 'userLeavesLipImg'");
    target.userLeavesLipImg = finder.castView(view, R.id.iv_user_leaveslip, "field 'userLeavesLipImg'");
    return unbinder;
  }

  protected PersonalProfileAdapter$SPHeadVH$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new PersonalProfileAdapter$SPHeadVH$$ViewBinder.InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind. Its protected constructor and unbindViews let a subclass
   * of this binder extend what gets cleared.
   */
  protected static class InnerUnbinder<T extends PersonalProfileAdapter.SPHeadVH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind: target is nulled after the first call, so reuse throws
      // instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mIvHead = null;
      target.mIvModifyHead = null;
      target.mTvProfileUname = null;
      target.mTvProfileNickName = null;
      target.mIvModifyNickname = null;
      target.mHFLayout = null;
      target.mNKLayout = null;
      target.userLeavesLipll = null;
      target.userLeavesLipTxtStatus = null;
      target.userLeavesLipImg = null;
    }
  }
}
