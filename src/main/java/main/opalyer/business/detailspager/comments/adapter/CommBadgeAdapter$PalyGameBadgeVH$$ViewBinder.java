/*
 * Binds the badge image view of a PalyGameBadgeVH by id and releases it again; the returned
 * unbinder works once, since unbind drops its target and throws on any later call.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CommBadgeAdapter$PalyGameBadgeVH$$ViewBinder<T extends CommBadgeAdapter.PalyGameBadgeVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_comment_badge, "field 'mIvGameBadge'");
    // castView converts the found view to the field's type, so the layout's iv_comment_badge
    // element has to be an ImageView or a subclass of it.
    target.mIvGameBadge = finder.castView(view, R.id.iv_comment_badge, "field 'mIvGameBadge'");
    return unbinder;
  }

  protected PalyGameBadgeVHUnbinder<T> createUnbinder(T target) {
    return new PalyGameBadgeVHUnbinder<T>(target);
  }

  protected static class PalyGameBadgeVHUnbinder<T extends CommBadgeAdapter.PalyGameBadgeVH> implements Unbinder {
    private T target;

    protected PalyGameBadgeVHUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mIvGameBadge = null;
    }
  }
}
