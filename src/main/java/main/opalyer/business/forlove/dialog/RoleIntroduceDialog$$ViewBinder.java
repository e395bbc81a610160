/*
 * Binds the name text, the list and the delete image of RoleIntroduceDialog by id, casting each to
 * its field type. It returns an unbinder that nulls those three fields on its first unbind and
 * throws on any later one.
 */
package main.opalyer.business.forlove.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RoleIntroduceDialog$$ViewBinder<T extends RoleIntroduceDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, so it holds the target for the clearing step.
    IntroduceDialogUnbinder<T> unbinder = createUnbinder(target);
    // A missing id makes findRequiredView throw, and the message names the field.
    target.txtName = finder.castView((View) finder.findRequiredView(source, R.id.introduce_name, "field 'txtName'"), R.id.introduce_name, "field 'txtName'");
    target.introduceList = finder.castView((View) finder.findRequiredView(source, R.id.introduce_list, "field 'introduceList'"), R.id.introduce_list, "field 'introduceList'");
    target.imgCancel = finder.castView((View) finder.findRequiredView(source, R.id.introduce_delete, "field 'imgCancel'"), R.id.introduce_delete, "field 'imgCancel'");
    return unbinder;
  }

  protected IntroduceDialogUnbinder<T> createUnbinder(T target) {
    return new IntroduceDialogUnbinder<T>(target);
  }

  protected static class IntroduceDialogUnbinder<T extends RoleIntroduceDialog> implements Unbinder {
    private T target;

    protected IntroduceDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      // A null target is how a repeated unbind is detected.
      target = null;
    }

    /**
     * Clears exactly the three fields that bind fills.
     */
    protected void clearFields(T target) {
      target.txtName = null;
      target.introduceList = null;
      target.imgCancel = null;
    }
  }
}
