/*
 * Binds two views of a badge section header row: the TextView from R.id.tv_friendly_have_badge
 * into mTvBadgeNum and the plain View from R.id.view_friendly_have_badge into view. The returned
 * Unbinder nulls both fields together and throws if asked to unbind a second time.
 */
package main.opalyer.business.friendly.mybadge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class BadgeAdapter$MyBadgeHolder$$ViewBinder<T extends BadgeAdapter.MyBadgeHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_friendly_have_badge, "field 'mTvBadgeNum'");
    target.mTvBadgeNum = finder.castView(view, R.id.tv_friendly_have_badge, "field 'mTvBadgeNum'");
    view = finder.findRequiredView(source, R.id.view_friendly_have_badge, "field 'view'");
    // No castView call is needed here because the field is declared as a plain View, which is what
    // findRequiredView returns.
    target.view = view;
    return unbinder;
  }

   protected MyBadgeHolderUnbinder<T> createUnbinder(T target) {
     return new MyBadgeHolderUnbinder<>(target);
   }
   protected static class MyBadgeHolderUnbinder<T extends BadgeAdapter.MyBadgeHolder>  implements Unbinder {
     private T target;
     protected MyBadgeHolderUnbinder(T target) {
       this.target = target;
     }
     @Override public final void unbind() {
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     /**
      * Every field bound above needs a matching null assignment here so the holder drops all of
      * its view references.
      */
     protected void unbind(T target) {
       target.mTvBadgeNum = null;
       target.view = null;
     }
   }
}
