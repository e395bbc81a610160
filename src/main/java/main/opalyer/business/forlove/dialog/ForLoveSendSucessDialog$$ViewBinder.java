/*
 * Binds the three view fields of ForLoveSendSucessDialog from the source view by id and casts each
 * to its field type. It returns an unbinder whose unbind nulls those fields once and throws if
 * called again.
 */
package main.opalyer.business.forlove.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.Root.ResizableImageView;

public class ForLoveSendSucessDialog$$ViewBinder<T extends ForLoveSendSucessDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and keeps the target until unbind.
    SuccessDialogUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the layout lacks this id, and the message names the field.
    target.resizableImageView = finder.castView((View) finder.findRequiredView(source, R.id.role_img, "field 'resizableImageView'"), R.id.role_img, "field 'resizableImageView'");
    target.txtSucessMsg = finder.castView((View) finder.findRequiredView(source, R.id.sucess_msg, "field 'txtSucessMsg'"), R.id.sucess_msg, "field 'txtSucessMsg'");
    target.sucessrl = finder.castView((View) finder.findRequiredView(source, R.id.sucess_rl, "field 'sucessrl'"), R.id.sucess_rl, "field 'sucessrl'");
    return unbinder;
  }

  protected SuccessDialogUnbinder<T> createUnbinder(T target) {
    return new SuccessDialogUnbinder<T>(target);
  }

  protected static class SuccessDialogUnbinder<T extends ForLoveSendSucessDialog> implements Unbinder {
    private T target;

    protected SuccessDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      // Nulling target marks the bindings as cleared; a later unbind hits the check above.
      target = null;
    }

    /**
     * Clears the same three fields that bind assigns.
     */
    protected void clearFields(T target) {
      target.resizableImageView = null;
      target.txtSucessMsg = null;
      target.sucessrl = null;
    }
  }
}
