/*
 * Fills the navigation-layout list of a ChannelTypeNewTopView with the four LinearLayouts found
 * under source, and returns an unbinder that clears that list once.
 */
package main.opalyer.business.channeltype;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelTypeNewTopView$$ViewBinder<T extends ChannelTypeNewTopView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // The order of the ids fixes list positions 0 to 3, which the target walks by index to build
    // its navigation items; findRequiredViewAsType fails if any of the four is absent.
    target.mNavigationLayout = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.auto_monthly_layout1, "field 'mNavigationLayout'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.auto_monthly_layout2, "field 'mNavigationLayout'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.auto_monthly_layout3, "field 'mNavigationLayout'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.auto_monthly_layout4, "field 'mNavigationLayout'", LinearLayout.class));
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ChannelTypeNewTopView> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: the target is nulled below, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mNavigationLayout = null;
    }
  }
}
