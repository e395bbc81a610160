/*
 * Wires a studio list row to its holder using ButterKnife. bind looks up each row view by id,
 * casts it to the holder field's type and assigns it, then returns an unbinder that nulls those
 * same fields. findRequiredView fails with an exception when an id is absent from the inflated
 * row, and the quoted field name is used in that error.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameDetailStudioDialogItem$StudioHolder$$ViewBinder<T extends GameDetailStudioDialogItem.StudioHolder>
	implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before any field is assigned and keeps a reference to the holder
    // until unbind is called.
    StudioHolderUnbinder<T> unbinder = createUnbinder(target);
    target.rlItem = finder.castView(finder.findRequiredView(source, R.id.pop_details_studio_item_rl_main, "field 'rlItem'"), R.id.pop_details_studio_item_rl_main, "field 'rlItem'");
    target.imgUser = finder.castView(finder.findRequiredView(source, R.id.pop_details_studio_item_img_user, "field 'imgUser'"), R.id.pop_details_studio_item_img_user, "field 'imgUser'");
    target.txtName = finder.castView(finder.findRequiredView(source, R.id.pop_details_studio_item_txt_name, "field 'txtName'"), R.id.pop_details_studio_item_txt_name, "field 'txtName'");
    target.txtLV = finder.castView(finder.findRequiredView(source, R.id.pop_details_studio_item_txt_lv, "field 'txtLV'"), R.id.pop_details_studio_item_txt_lv, "field 'txtLV'");
    target.txtIdentity = finder.castView(finder.findRequiredView(source, R.id.pop_details_studio_item_txt_identity, "field 'txtIdentity'"), R.id.pop_details_studio_item_txt_identity, "field 'txtIdentity'");
    // viewLine is declared as a plain View, so it needs no castView step.
    target.viewLine = finder.findRequiredView(source, R.id.pop_details_studio_item_view_line, "field 'viewLine'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own unbinder type.
   */
  protected StudioHolderUnbinder<T> createUnbinder(T target) {
    return new StudioHolderUnbinder<T>(target);
  }

  protected static class StudioHolderUnbinder<T extends GameDetailStudioDialogItem.StudioHolder> implements Unbinder {
    private T target;

    protected StudioHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind works once only. It nulls its target afterwards, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must clear exactly the fields that bind assigns. A new binding added above needs a
     * matching null here.
     */
    protected void clearFields(T target) {
      target.rlItem = null;
      target.imgUser = null;
      target.txtName = null;
      target.txtLV = null;
      target.txtIdentity = null;
      target.viewLine = null;
    }
  }
}
