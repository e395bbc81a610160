/*
 * Binds the two views of a catalog tag holder by resource id and returns an unbinder that later
 * clears them. bind looks up each required view in the source, casts it to its field type and
 * stores it on the target holder, then hands back the unbinder from createUnbinder. That unbinder
 * keeps the target only until its single allowed unbind call.
 */
package main.opalyer.homepager.first.nicechioce.adapter.catalogadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CataLogAdapter$CataLogHolder$$ViewBinder<T extends CataLogAdapter.CataLogHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    CataLogHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the layout has no view with this id, so a missing id surfaces at
    // bind time rather than as a null field later.
    target.imgHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hall_tag_img, "field 'imgHead'"), R.id.hall_tag_img, "field 'imgHead'");
    target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hall_tag_tv, "field 'txtName'"), R.id.hall_tag_tv, "field 'txtName'");
    return unbinder;
  }

  protected CataLogAdapter$CataLogHolder$$ViewBinder.CataLogHolderUnbinder<T> createUnbinder(T target) {
    return new CataLogAdapter$CataLogHolder$$ViewBinder.CataLogHolderUnbinder<T>(target);
  }

  protected static class CataLogHolderUnbinder<T extends CataLogAdapter.CataLogHolder> implements Unbinder {
    private T target;

    protected CataLogHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target marks bindings as already released, so a second unbind call throws
      // instead of silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Dropping the reference both releases the holder and arms the guard above.
      target = null;
    }

    protected void unbindFields(T target) {
      target.imgHead = null;
      target.txtName = null;
    }
  }
}
