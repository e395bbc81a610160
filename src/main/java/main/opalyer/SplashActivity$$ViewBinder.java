/*
 * Binds the six view fields of a SplashActivity to views found by id, and clears them again on
 * unbind. bind looks up each required view through the Finder, casts it to the field's type and
 * assigns it. It then returns an unbinder that holds the target. That unbinder's unbind nulls the
 * same six fields and drops its own target reference, so a second unbind throws.
 */
package main.opalyer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.CustomControl.LoadingWebView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Butter Knife's findRequiredView throws, naming the quoted field, when the layout lacks the
    // id, so every id used here must exist in the inflated layout.
    target.startVp = (CustViewPager) finder.castView(finder.<View>findRequiredView(source, R.id.start_vp, "field 'startVp'"), R.id.start_vp, "field 'startVp'");
    target.startWebView = (LoadingWebView) finder.castView(finder.<View>findRequiredView(source, R.id.start_webView, "field 'startWebView'"), R.id.start_webView, "field 'startWebView'");
    target.advRelativeL = (RelativeLayout) finder.castView(finder.<View>findRequiredView(source, R.id.welcomeadv, "field 'advRelativeL'"), R.id.welcomeadv, "field 'advRelativeL'");
    target.llNewComer = (RelativeLayout) finder.castView(finder.<View>findRequiredView(source, R.id.newcomer_ll, "field 'llNewComer'"), R.id.newcomer_ll, "field 'llNewComer'");
    target.llGirl = (LinearLayout) finder.castView(finder.<View>findRequiredView(source, R.id.choose_girl_ll, "field 'llGirl'"), R.id.choose_girl_ll, "field 'llGirl'");
    target.llBoy = (LinearLayout) finder.castView(finder.<View>findRequiredView(source, R.id.choose_boy_ll, "field 'llBoy'"), R.id.choose_boy_ll, "field 'llBoy'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled right after clearing, so this check turns a repeated unbind into an
      // exception rather than a silent no-op.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(this.target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.startVp = null;
      target.startWebView = null;
      target.advRelativeL = null;
      target.llNewComer = null;
      target.llGirl = null;
      target.llBoy = null;
    }
  }
}
