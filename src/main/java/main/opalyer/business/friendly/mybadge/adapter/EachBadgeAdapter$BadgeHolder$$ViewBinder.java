/*
 * Binds the R.id.iv_friendly_have_badge image view into the mIvBadge field of an EachBadgeAdapter
 * row holder, and returns an Unbinder that sets that field back to null.
 */
package main.opalyer.business.friendly.mybadge.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class EachBadgeAdapter$BadgeHolder$$ViewBinder<T extends EachBadgeAdapter.BadgeHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // A layout missing this id makes findRequiredView throw, naming field 'mIvBadge' in the
    // message.
    view = finder.findRequiredView(source, R.id.iv_friendly_have_badge, "field 'mIvBadge'");
    target.mIvBadge = finder.castView(view, R.id.iv_friendly_have_badge, "field 'mIvBadge'");
    return unbinder;
  }

   protected BadgeHolderUnbinder<T> createUnbinder(T target) {
     return new BadgeHolderUnbinder<>(target);
   }
   protected static class BadgeHolderUnbinder<T extends EachBadgeAdapter.BadgeHolder>  implements Unbinder {
     private T target;
     protected BadgeHolderUnbinder(T target) {
       this.target = target;
     }
     @Override public final void unbind() {
       // The stored target is nulled after the first unbind(), so any later call throws
       // IllegalStateException.
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     protected void unbind(T target) {
       target.mIvBadge = null;
     }
   }
}
