/*
 * Butter Knife binder for MyNewsActivity. bind finds four views by id in the given source, casts
 * each one to its field type, and assigns it to the activity's field. It returns an unbinder that
 * later sets those same fields to null. The string passed with each lookup names the target field
 * for the library's messages.
 */
package main.opalyer.business.mynews.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyNewsActivity$$ViewBinder<T extends MyNewsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps the target until unbind is called.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mynews_tab, "field 'mynewsTab'");
    target.mynewsTab = finder.castView(view, R.id.mynews_tab, "field 'mynewsTab'");
    view = finder.findRequiredView(source, R.id.mynews_title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.mynews_title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.mynews_vp, "field 'mynewsVp'");
    target.mynewsVp = finder.castView(view, R.id.mynews_vp, "field 'mynewsVp'");
    view = finder.findRequiredView(source, R.id.org_girl_loading_layout, "field 'loadview'");
    target.loadview = finder.castView(view, R.id.org_girl_loading_layout, "field 'loadview'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends MyNewsActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind can succeed only once. After target is set to null, a second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears exactly the four fields that bind assigns, so the activity keeps no references to
     * released views.
     */
    protected void releaseViews(T target) {
      target.mynewsTab = null;
      target.titleLayout = null;
      target.mynewsVp = null;
      target.loadview = null;
    }
  }
}
