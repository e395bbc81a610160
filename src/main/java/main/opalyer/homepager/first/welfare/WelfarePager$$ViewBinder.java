/*
 * Wires a WelfarePager's fields to views in its layout and makes the empty-state view reload
 * titles when clicked. bind finds each required view by id, casts it to its field's type and
 * stores it on the target. It then attaches a debounced listener to the empty layout that calls
 * loadTitleData. The returned unbinder keeps that clicked view. Its unbind may run once: it nulls
 * the fields, removes the listener and forgets the target.
 */
package main.opalyer.homepager.first.welfare;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.dalveto.R;

import main.opalyer.CustomControl.CustViewPager;

public class WelfarePager$$ViewBinder<T extends WelfarePager> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    WelfarePagerUnbinder<T> unbinder = createUnbinder(target);
    target.homeFirstWelfareTabs = finder.castView(finder.findRequiredView(source, R.id.home_first_welfare_tags, "field 'homeFirstWelfareTabs'"), R.id.home_first_welfare_tags, "field 'homeFirstWelfareTabs'");
    target.welfareViewPager = finder.castView(finder.findRequiredView(source, R.id.home_first_welfare_view_pager, "field 'welfareViewPager'"), R.id.home_first_welfare_view_pager, "field 'welfareViewPager'");
    target.homeFirstWelfareLoading = finder.castView(finder.findRequiredView(source, R.id.home_first_welfare_loading, "field 'homeFirstWelfareLoading'"), R.id.home_first_welfare_loading, "field 'homeFirstWelfareLoading'");
    // A single lookup serves both the field and the click binding, so the description names both
    // for the error raised when the view is missing.
    View view = finder.findRequiredView(source, R.id.home_first_welfare_empty_ll, "field 'homeFirstWelfareNodataLL' and method 'loadTitleData'");
    target.homeFirstWelfareNodataLL = finder.castView(view, R.id.home_first_welfare_empty_ll, "field 'homeFirstWelfareNodataLL'");
    // Keeping the view here lets releaseViews detach the listener even after the target's field
    // has been cleared.
    unbinder.clickView = view;
    // The debouncing base class drops clicks that arrive in rapid succession, so loadTitleData is
    // not fired repeatedly by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.loadTitleData();
      }
    });
    return unbinder;
  }

  /**
   * Being protected, this factory can be overridden by a subclass binder to return its own
   * unbinder subclass.
   */
  protected WelfarePagerUnbinder<T> createUnbinder(T target) {
    return new WelfarePagerUnbinder<T>(target);
  }

  protected static class WelfarePagerUnbinder<T extends WelfarePager> implements Unbinder {
    private T target;

    View clickView;

    protected WelfarePagerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of clearing
      // already-released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.homeFirstWelfareTabs = null;
      target.welfareViewPager = null;
      target.homeFirstWelfareLoading = null;
      // The listener captures the target, so removing it stops the view from keeping the pager
      // reachable after unbinding.
      clickView.setOnClickListener(null);
      target.homeFirstWelfareNodataLL = null;
    }
  }
}
