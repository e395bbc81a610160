/*
 * Binds and clears the three views of the report-comment screen. bind looks up each required view
 * by id in the source, casts it, and stores it in the target's package-private fields, then
 * returns the unbinder made by createUnbinder. Calling unbind on that unbinder sets the same three
 * fields back to null. The unbinder holds the target only until the first unbind.
 */
package main.opalyer.business.gamedetail.comment.reportcomment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ReportCommentActivity$$ViewBinder<T extends ReportCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ReportCommentUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.reportcomment_recycleiew, "field 'recyclerView'"), R.id.reportcomment_recycleiew, "field 'recyclerView'");
    target.myFollowLoading = finder.castView((View) finder.findRequiredView(source, R.id.reportcomment_loading, "field 'myFollowLoading'"), R.id.reportcomment_loading, "field 'myFollowLoading'");
    target.loaderror = finder.castView((View) finder.findRequiredView(source, R.id.reportcomment_empty_ll, "field 'loaderror'"), R.id.reportcomment_empty_ll, "field 'loaderror'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can supply an unbinder whose clearViews also clears its own fields.
   */
  protected ReportCommentUnbinder<T> createUnbinder(T target) {
    return new ReportCommentUnbinder<>(target);
  }

  protected static class ReportCommentUnbinder<T extends ReportCommentActivity> implements Unbinder {
    private T target;

    protected ReportCommentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.recyclerView = null;
      target.myFollowLoading = null;
      target.loaderror = null;
    }
  }
}
