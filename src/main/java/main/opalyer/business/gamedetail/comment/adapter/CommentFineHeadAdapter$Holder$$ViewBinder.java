/*
 * Binds the three title views of a CommentFineHeadAdapter.Holder by resource id and returns an
 * unbinder that clears them again. bind finds each required view in the source, casts it to its
 * field type and assigns it to the holder. The returned HolderUnbinder keeps the holder until
 * unbind nulls those three fields and drops its own reference.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CommentFineHeadAdapter$Holder$$ViewBinder<T extends CommentFineHeadAdapter.Holder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gemefinecomment_title, "field 'txtName'"), R.id.gemefinecomment_title, "field 'txtName'");
    target.imgName = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.gemefinecomment_title_img, "field 'imgName'"), R.id.gemefinecomment_title_img, "field 'imgName'");
    target.llName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.gemefinecomment_title_ll, "field 'llName'"), R.id.gemefinecomment_title_ll, "field 'llName'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return its own unbinder that also clears extra fields.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends CommentFineHeadAdapter.Holder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.txtName = null;
      target.imgName = null;
      target.llName = null;
    }
  }
}
