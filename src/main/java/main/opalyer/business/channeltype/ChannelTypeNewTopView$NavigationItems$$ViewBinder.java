/*
 * Binds the icon and label views of one navigation item from its layout, and returns an unbinder
 * that nulls both fields exactly once.
 */
package main.opalyer.business.channeltype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelTypeNewTopView$NavigationItems$$ViewBinder<T extends ChannelTypeNewTopView.NavigationItems> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ItemsUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView looks the view up by id and castView converts it to ImageView; the id and
    // field description are passed again so a failed cast can name them.
    target.mIvAutoMonthly = finder.<ImageView>castView(
        finder.<View>findRequiredView(source, R.id.iv_auto_monthly, "field 'mIvAutoMonthly'"), R.id.iv_auto_monthly, "field 'mIvAutoMonthly'");
    target.mTvAutoMonthly = finder.<TextView>castView(
        finder.<View>findRequiredView(source, R.id.tv_auto_monthly, "field 'mTvAutoMonthly'"), R.id.tv_auto_monthly, "field 'mTvAutoMonthly'");
    return unbinder;
  }

  protected ItemsUnbinder<T> createUnbinder(T target) {
    return new ItemsUnbinder<>(target);
  }

  protected static class ItemsUnbinder<T extends ChannelTypeNewTopView.NavigationItems> implements Unbinder {
    private T target;

    protected ItemsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mIvAutoMonthly = null;
      target.mTvAutoMonthly = null;
    }
  }
}
