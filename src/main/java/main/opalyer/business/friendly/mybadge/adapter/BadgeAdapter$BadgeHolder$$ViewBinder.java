/*
 * Finds the R.id.iv_friendly_have_badge view inside a badge row and assigns it to the holder's
 * mIvBadge image field; the returned Unbinder resets that field to null.
 */
package main.opalyer.business.friendly.mybadge.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class BadgeAdapter$BadgeHolder$$ViewBinder<T extends BadgeAdapter.BadgeHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The view must exist in the inflated row layout, otherwise findRequiredView throws, naming
    // field 'mIvBadge'.
    view = finder.findRequiredView(source, R.id.iv_friendly_have_badge, "field 'mIvBadge'");
    target.mIvBadge = finder.castView(view, R.id.iv_friendly_have_badge, "field 'mIvBadge'");
    return unbinder;
  }

   protected BadgeHolderUnbinder<T> createUnbinder(T target) {
     return new BadgeHolderUnbinder<>(target);
   }
   protected static class BadgeHolderUnbinder<T extends BadgeAdapter.BadgeHolder>  implements Unbinder {
     private T target;
     protected BadgeHolderUnbinder(T target) {
       this.target = target;
     }
     @Override public final void unbind() {
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     /**
      * Override point for subclasses with extra bindings; unbind() calls it once before dropping
      * its reference to the holder.
      */
     protected void unbind(T target) {
       target.mIvBadge = null;
     }
   }
}
