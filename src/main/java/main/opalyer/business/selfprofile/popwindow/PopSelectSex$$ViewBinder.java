/*
 * Connects a PopSelectSex instance to its inflated layout. bind() looks up three checkboxes and
 * four clickable rows by id, assigns the checkboxes to the target's fields and routes every row
 * click to target.onClicked. The returned unbinder keeps the row views, so unbind() can clear the
 * target's fields and detach the listeners. bind must run before those fields are read, and unbind
 * can succeed only once.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopSelectSex$$ViewBinder<T extends PopSelectSex> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at once if the id is missing from the layout. The quoted text names
    // the member in that failure message.
    view = finder.findRequiredView(source, R.id.checkbox_man, "field 'mCboxMan'");
    target.mCboxMan = finder.castView(view, R.id.checkbox_man, "field 'mCboxMan'");
    view = finder.findRequiredView(source, R.id.checkbox_women, "field 'mCboxWomen'");
    target.mCboxWomen = finder.castView(view, R.id.checkbox_women, "field 'mCboxWomen'");
    view = finder.findRequiredView(source, R.id.checkbox_secret, "field 'mCbSecret'");
    target.mCbSecret = finder.castView(view, R.id.checkbox_secret, "field 'mCbSecret'");
    view = finder.findRequiredView(source, R.id.sex_man_layout, "method 'onClicked'");
    unbinder.manLayout = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap reaches
    // onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_woman_layout, "method 'onClicked'");
    unbinder.womanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_secret_layout, "method 'onClicked'");
    unbinder.secretLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_cancel, "method 'onClicked'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own unbinder type.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder(target);
  }

  protected static class ViewBinderUnbinder<T extends PopSelectSex> implements Unbinder {
    private T target;

    View manLayout;

    View womanLayout;

    View secretLayout;

    View cancelView;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind() throws instead of touching
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mCboxMan = null;
      target.mCboxWomen = null;
      target.mCbSecret = null;
      // The row views were stored at bind time because the target has no fields for them, and
      // these references are the only way to remove their listeners.
      manLayout.setOnClickListener(null);
      womanLayout.setOnClickListener(null);
      secretLayout.setOnClickListener(null);
      cancelView.setOnClickListener(null);
    }
  }
}
