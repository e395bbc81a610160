/*
 * Binds FirstSeasonFragment's title layout and web view fields to views found by id, and returns
 * an Unbinder that clears those fields once.
 */
package main.opalyer.business.season.seasonfragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.LoadingWebView;

/**
 * Butterknife
 */
public class FirstSeasonFragment$$ViewBinder<T extends main.opalyer.business.season.seasonfragments.FirstSeasonFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BinderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails, citing the field name, when the id is missing from the source view.
    target.commonWebTitleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.common_web_title_layout, "field 'commonWebTitleLayout'"), R.id.common_web_title_layout, "field 'commonWebTitleLayout'");
    target.albumDetailWv = (LoadingWebView) finder.castView((View) finder.findRequiredView(source, R.id.album_detail_wv, "field 'albumDetailWv'"), R.id.album_detail_wv, "field 'albumDetailWv'");
    return unbinder;
  }

  protected BinderUnbinder<T> createUnbinder(T target) {
    return new BinderUnbinder<>(target);
  }

  protected static class BinderUnbinder<T extends main.opalyer.business.season.seasonfragments.FirstSeasonFragment> implements Unbinder {
    private T target;

    protected BinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.commonWebTitleLayout = null;
      target.albumDetailWv = null;
    }
  }
}
