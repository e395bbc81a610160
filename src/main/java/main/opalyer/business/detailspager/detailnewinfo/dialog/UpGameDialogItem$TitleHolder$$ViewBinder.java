/*
 * Wires the seven views of an update record row into TitleHolder fields with ButterKnife. bind
 * finds each view by id, casts it to its field type except for the plain View, and returns an
 * unbinder that nulls them all. A missing id or a mismatched view type in the record layout throws
 * at bind time, naming the field.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class UpGameDialogItem$TitleHolder$$ViewBinder<T extends UpGameDialogItem.TitleHolder>
	implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    TitleHolderUnbinder<T> unbinder = createUnbinder(target);
    // viewBack1 is a plain View, so it is assigned straight from findRequiredView without
    // castView.
    target.viewBack1 = finder.findRequiredView(source, R.id.back_upinfo_back_view, "field 'viewBack1'");
    target.txtTimeUpGame1 = finder.castView(finder.findRequiredView(source, R.id.upgame_time_txt, "field 'txtTimeUpGame1'"), R.id.upgame_time_txt, "field 'txtTimeUpGame1'");
    target.txtUpGameContent1 = finder.castView(finder.findRequiredView(source, R.id.upcontent_txt, "field 'txtUpGameContent1'"), R.id.upcontent_txt, "field 'txtUpGameContent1'");
    target.txtChooseStatus1 = finder.castView(finder.findRequiredView(source, R.id.upgameresult_txt, "field 'txtChooseStatus1'"), R.id.upgameresult_txt, "field 'txtChooseStatus1'");
    // castView checks at bind time that the choice container and the yes and no buttons match the
    // RelativeLayout and LinearLayout types of their fields.
    target.llUpGameChoose1 = finder.castView(finder.findRequiredView(source, R.id.upgamechooserl, "field 'llUpGameChoose1'"), R.id.upgamechooserl, "field 'llUpGameChoose1'");
    target.llUpGameChooseYes = finder.castView(finder.findRequiredView(source, R.id.upinfo_yes, "field 'llUpGameChooseYes'"), R.id.upinfo_yes, "field 'llUpGameChooseYes'");
    target.llUpGameChooseNo = finder.castView(finder.findRequiredView(source, R.id.upinfo_no, "field 'llUpGameChooseNo'"), R.id.upinfo_no, "field 'llUpGameChooseNo'");
    return unbinder;
  }

  /**
   * This is protected so a subclass can substitute its own unbinder.
   */
  protected TitleHolderUnbinder<T> createUnbinder(T target) {
    return new TitleHolderUnbinder<T>(target);
  }

  protected static class TitleHolderUnbinder<T extends UpGameDialogItem.TitleHolder> implements Unbinder {
    private T target;

    protected TitleHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Callable once. The target is nulled after clearing, so a repeat call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This mirrors every assignment in bind, so a binding added there must be nulled here too.
     */
    protected void clearFields(T target) {
      target.viewBack1 = null;
      target.txtTimeUpGame1 = null;
      target.txtUpGameContent1 = null;
      target.txtChooseStatus1 = null;
      target.llUpGameChoose1 = null;
      target.llUpGameChooseYes = null;
      target.llUpGameChooseNo = null;
    }
  }
}
