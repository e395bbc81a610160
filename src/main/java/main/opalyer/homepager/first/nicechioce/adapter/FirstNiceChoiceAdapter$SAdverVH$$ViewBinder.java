/*
 * Binds the top banner row's white overlay view and its banner into an SAdverVH, and returns an
 * unbinder that clears both fields and throws if asked twice.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FirstNiceChoiceAdapter$SAdverVH$$ViewBinder<T extends FirstNiceChoiceAdapter.SAdverVH>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SAdverUnbinder<T> unbinder = createUnbinder(target);
    // mWhiteView is declared as a plain View, so the found view is assigned without castView; the
    // adapter's setSAdWhiteVisible toggles it later.
    target.mWhiteView = finder.findRequiredView(source, R.id.white_view, "field 'mWhiteView'");
    // The banner must be assigned here before SAdverVH's constructor hides its indicator and
    // resizes it.
    target.mSAdBanner = finder.castView(finder.findRequiredView(source, R.id.s_ad_banner, "field 'mSAdBanner'"), R.id.s_ad_banner, "field 'mSAdBanner'");
    return unbinder;
  }

  protected SAdverUnbinder<T> createUnbinder(T target) {
    return new SAdverUnbinder<T>(target);
  }

  protected static class SAdverUnbinder<T extends FirstNiceChoiceAdapter.SAdverVH> implements Unbinder {
    private T target;

    protected SAdverUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mWhiteView = null;
      target.mSAdBanner = null;
    }
  }
}
