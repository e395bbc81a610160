/*
 * Binds the eight view fields of ForLoveSendEditDialog by looking up each id in the source view
 * and casting it to the field's type. bind returns an unbinder that later nulls the same eight
 * fields. ButterKnife's findRequiredView throws when an id is absent, and its message names the
 * field that failed.
 */
package main.opalyer.business.forlove.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ForLoveSendEditDialog$$ViewBinder<T extends ForLoveSendEditDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder holds the target from the start, before any field is filled.
    EditDialogUnbinder<T> unbinder = createUnbinder(target);
    // Each line pairs a layout id with one field. The description string only appears in error
    // messages.
    target.imgGif = finder.castView((View) finder.findRequiredView(source, R.id.img_gif_dialog, "field 'imgGif'"), R.id.img_gif_dialog, "field 'imgGif'");
    target.llShowprice = finder.castView((View) finder.findRequiredView(source, R.id.ll_sendedit_dialog, "field 'llShowprice'"), R.id.ll_sendedit_dialog, "field 'llShowprice'");
    target.imgShowPrice = finder.castView((View) finder.findRequiredView(source, R.id.img_flower_dialog, "field 'imgShowPrice'"), R.id.img_flower_dialog, "field 'imgShowPrice'");
    target.txtShowPrice = finder.castView((View) finder.findRequiredView(source, R.id.txt_flower_count_showgif_dialog, "field 'txtShowPrice'"), R.id.txt_flower_count_showgif_dialog, "field 'txtShowPrice'");
    target.rlEditPrice = finder.castView((View) finder.findRequiredView(source, R.id.rl_edit_price, "field 'rlEditPrice'"), R.id.rl_edit_price, "field 'rlEditPrice'");
    target.editTextPrice = finder.castView((View) finder.findRequiredView(source, R.id.edit_set_dialog, "field 'editTextPrice'"), R.id.edit_set_dialog, "field 'editTextPrice'");
    target.editInputWord = finder.castView((View) finder.findRequiredView(source, R.id.edit_input_word_dialog, "field 'editInputWord'"), R.id.edit_input_word_dialog, "field 'editInputWord'");
    target.txtSend = finder.castView((View) finder.findRequiredView(source, R.id.txt_gifcount_btm_send_dialog, "field 'txtSend'"), R.id.txt_gifcount_btm_send_dialog, "field 'txtSend'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return an unbinder that also clears fields
   * of its own.
   */
  protected EditDialogUnbinder<T> createUnbinder(T target) {
    return new EditDialogUnbinder<T>(target);
  }

  protected static class EditDialogUnbinder<T extends ForLoveSendEditDialog> implements Unbinder {
    private T target;

    protected EditDialogUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is refused, because target was nulled on the first call.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      // Dropping the reference marks the bindings as cleared and stops the unbinder from keeping
      // the dialog reachable.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigns; a field added to bind needs a matching line
     * here.
     */
    protected void clearFields(T target) {
      target.imgGif = null;
      target.llShowprice = null;
      target.imgShowPrice = null;
      target.txtShowPrice = null;
      target.rlEditPrice = null;
      target.editTextPrice = null;
      target.editInputWord = null;
      target.txtSend = null;
    }
  }
}
