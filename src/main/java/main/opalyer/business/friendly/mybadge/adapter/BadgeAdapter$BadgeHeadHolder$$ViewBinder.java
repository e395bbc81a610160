/*
 * Looks up the header holder's R.id.tv_friendly_have_badge_count view and stores it in
 * mTvBadgeCount, returning an Unbinder that later nulls that field. The unbinder is made through
 * createUnbinder before the lookup, so an overriding subclass can return its own type.
 */
package main.opalyer.business.friendly.mybadge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class BadgeAdapter$BadgeHeadHolder$$ViewBinder<T extends BadgeAdapter.BadgeHeadHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_friendly_have_badge_count, "field 'mTvBadgeCount'");
    // castView casts to the field's TextView type; a view of another class fails here, with the
    // quoted field name in the message.
    target.mTvBadgeCount = finder.castView(view, R.id.tv_friendly_have_badge_count, "field 'mTvBadgeCount'");
    return unbinder;
  }

   protected BadgeHeadHolderUnbinder<T> createUnbinder(T target) {
     return new BadgeHeadHolderUnbinder<>(target);
   }
   protected static class BadgeHeadHolderUnbinder<T extends BadgeAdapter.BadgeHeadHolder>  implements Unbinder {
     private T target;
     protected BadgeHeadHolderUnbinder(T target) {
       this.target = target;
     }
     @Override public final void unbind() {
       // target doubles as the already-unbound flag: null means unbind() has already run, so a
       // repeat call throws.
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     protected void unbind(T target) {
       target.mTvBadgeCount = null;
     }
   }
}
