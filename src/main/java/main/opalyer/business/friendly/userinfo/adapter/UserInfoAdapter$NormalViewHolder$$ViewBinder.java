/*
 * Binds the detail row holder's title, content and spacer views by resource id, and returns an
 * unbinder that sets those fields back to null. Each id must exist in the row layout, or
 * findRequiredView fails. A second unbind throws IllegalStateException, because the first one
 * drops the stored target.
 */
package main.opalyer.business.friendly.userinfo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserInfoAdapter$NormalViewHolder$$ViewBinder<T extends UserInfoAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    NormalViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_detail_normal, "field 'mTvTitle'"), R.id.tv_friendly_detail_normal, "field 'mTvTitle'");
    target.mTvTitleContent = finder.castView(finder.findRequiredView(source, R.id.tv_friendly_detail_normal_content, "field 'mTvTitleContent'"), R.id.tv_friendly_detail_normal_content, "field 'mTvTitleContent'");
    // The spacer is kept as a plain View, so no cast is applied.
    target.mSpaceView = finder.findRequiredView(source, R.id.view_friendly_detail_normal, "field 'mSpaceView'");
    return unbinder;
  }

  protected NormalViewHolderUnbinder<T> createUnbinder(T target) {
    return new NormalViewHolderUnbinder<T>(target);
  }

  protected static class NormalViewHolderUnbinder<T extends UserInfoAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    protected NormalViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTvTitle = null;
      target.mTvTitleContent = null;
      target.mSpaceView = null;
    }
  }
}
