/*
 * Looks up the footer holder's R.id.bottom_tv view and stores it in bottomTv, returning an
 * Unbinder that later nulls that field. bind creates the unbinder through createUnbinder first, so
 * a subclass can supply its own.
 */
package main.opalyer.business.friendly.mybadge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class BadgeAdapter$BadgeFootHolder$$ViewBinder<T extends BadgeAdapter.BadgeFootHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.bottom_tv, "field 'bottomTv'");
    target.bottomTv = finder.castView(view, R.id.bottom_tv, "field 'bottomTv'");
    return unbinder;
  }

   protected BadgeFootHolderUnbinder<T> createUnbinder(T target) {
     return new BadgeFootHolderUnbinder<>(target);
   }
   protected static class BadgeFootHolderUnbinder<T extends BadgeAdapter.BadgeFootHolder>  implements Unbinder {
     private T target;
     protected BadgeFootHolderUnbinder(T target) {
       this.target = target;
     }
     @Override public final void unbind() {
       // Clearing target after unbinding makes a second unbind() call throw instead of silently
       // repeating.
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     protected void unbind(T target) {
       target.bottomTv = null;
     }
   }
}
