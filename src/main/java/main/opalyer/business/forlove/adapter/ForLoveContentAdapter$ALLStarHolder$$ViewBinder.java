/*
 * Connects the three star-count TextViews of an ALLStarHolder to the views in its item layout and
 * later releases them. bind creates the unbinder first, then looks each ID up under source and
 * stores the cast result on the holder. The returned Unbinder is the only object here that nulls
 * those fields again, and it can be used once.
 */
package main.opalyer.business.forlove.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ForLoveContentAdapter$ALLStarHolder$$ViewBinder<T extends ForLoveContentAdapter.ALLStarHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.forlove_allstar_count, "field 'txtAllStarCount'");
    // castView is given no explicit cast here; the TextView type is inferred from the field being
    // assigned.
    target.txtAllStarCount = finder.castView(view, R.id.forlove_allstar_count, "field 'txtAllStarCount'");
    view = finder.findRequiredView(source, R.id.forlove_mouthstar_count, "field 'txtMouthStarCount'");
    target.txtMouthStarCount = finder.castView(view, R.id.forlove_mouthstar_count, "field 'txtMouthStarCount'");
    view = finder.findRequiredView(source, R.id.forlove_mouthstar_title, "field 'txtMouthStarTitle'");
    target.txtMouthStarTitle = finder.castView(view, R.id.forlove_mouthstar_title, "field 'txtMouthStarTitle'");
    return unbinder;
  }

  protected ForLoveContentAdapter$ALLStarHolder$$ViewBinder.ALLStarHolderUnbinder<T> createUnbinder(T target) {
    return new ForLoveContentAdapter$ALLStarHolder$$ViewBinder.ALLStarHolderUnbinder<>(target);
  }

  protected static class ALLStarHolderUnbinder<T extends ForLoveContentAdapter.ALLStarHolder> implements Unbinder {
    private T target;

    protected ALLStarHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.clearFields(this.target);
        this.target = null;
      }
    }

    protected void clearFields(T target) {
      target.txtAllStarCount = null;
      target.txtMouthStarCount = null;
      target.txtMouthStarTitle = null;
    }
  }
}
