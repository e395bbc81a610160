/*
 * Wires the footer holder to its layout: bind looks up the progress bar, the text and the
 * clickable row by id, casts each into the holder's fields, and sends debounced clicks on the row
 * to the holder's onClick. The unbinder it returns keeps the row, so that unbind can later detach
 * that listener and clear all three fields. bind must run before unbind, and unbind works only
 * once.
 */
package main.opalyer.business.myconcern.myconcencernedpeople;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FocusOnAdapter$LoadHolder$$ViewBinder<T extends FocusOnAdapter.LoadHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FocusOnAdapter$LoadHolder$$ViewBinder.LoadHolderUnbinder<T> unbinder = createUnbinder(target);
    target.rvBottomPro = (Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'"), R.id.rv_bottom_pro, "field 'rvBottomPro'");
    target.rvBottomTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'"), R.id.rv_bottom_tv, "field 'rvBottomTv'");
    View view = (View) finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl' and method 'onClick'");
    target.rvBottomLl = (LinearLayout) finder.castView(view, R.id.rv_bottom_ll, "field 'rvBottomLl'");
    // Kept so that unbindViews can remove this click listener later. Despite the name rootView,
    // this holds the clickable row found just above, not the holder's root view.
    unbinder.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected FocusOnAdapter$LoadHolder$$ViewBinder.LoadHolderUnbinder<T> createUnbinder(T target) {
    return new FocusOnAdapter$LoadHolder$$ViewBinder.LoadHolderUnbinder<T>(target);
  }

  protected static class LoadHolderUnbinder<T extends FocusOnAdapter.LoadHolder> implements Unbinder {
    private T target;

    View rootView;

    protected LoadHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws, because target is set to null below after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rvBottomPro = null;
      target.rvBottomTv = null;
      rootView.setOnClickListener(null);
      target.rvBottomLl = null;
    }
  }
}
