/*
 * Binds the welfare fragment's web view and swipe-refresh layout by resource id. It then returns
 * an unbinder that nulls those two fields when unbind is called once.
 */
package main.opalyer.homepager.first.welfare.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.LoadingWebView;

public class WelfareFragment$$ViewBinder<T extends WelfareFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error.
    target.welfareWb = (LoadingWebView) finder.castView((View) finder.findRequiredView(source, R.id.welfaretags_content_fragment_wb, "field 'welfareWb'"), R.id.welfaretags_content_fragment_wb, "field 'welfareWb'");
    target.welfareRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.welfaretags_content_fragment_refresh, "field 'welfareRefresh'"), R.id.welfaretags_content_fragment_refresh, "field 'welfareRefresh'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends WelfareFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one clears target after nulling the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.welfareWb = null;
      target.welfareRefresh = null;
    }
  }
}
