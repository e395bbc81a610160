/*
 * Looks up the title, message, switch icon and row layout of a profile label row by resource id
 * and stores them in an SPBodyVH's fields. The returned InnerUnbinder later sets those same four
 * fields back to null. Every field that bind assigns is cleared in unbindViews, so adding a view
 * means editing both methods.
 */
package main.opalyer.business.selfprofile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PersonalProfileAdapter$SPBodyVH$$ViewBinder<T extends PersonalProfileAdapter.SPBodyVH>
    implements ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast to the field's type. The quoted field
   * name is the text used when the lookup or the cast fails.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    PersonalProfileAdapter$SPBodyVH$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_profile_label_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_profile_label_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_profile_label_msg, "field 'mTvMsg'");
    target.mTvMsg = finder.castView(view, R.id.tv_profile_label_msg, "field 'mTvMsg'");
    view = finder.findRequiredView(source, R.id.iv_profile_label_swich, "field 'mIvSwich'");
    target.mIvSwich = finder.castView(view, R.id.iv_profile_label_swich, "field 'mIvSwich'");
    view = finder.findRequiredView(source, R.id.label_profile_layout, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.label_profile_layout, "field 'mItemLayout'");
    return unbinder;
  }

  protected PersonalProfileAdapter$SPBodyVH$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new PersonalProfileAdapter$SPBodyVH$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PersonalProfileAdapter.SPBodyVH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // An unbinder works only once. The first call clears the fields and drops the target, so a
      // second call finds null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mTvTitle = null;
      target.mTvMsg = null;
      target.mIvSwich = null;
      target.mItemLayout = null;
    }
  }
}
