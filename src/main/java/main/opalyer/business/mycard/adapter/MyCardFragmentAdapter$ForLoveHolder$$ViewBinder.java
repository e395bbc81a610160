/*
 * Binds the seven view fields of a MyCardFragmentAdapter.ForLoveHolder from its item layout and
 * returns an unbinder that later clears the same seven fields. bind looks up each view by resource
 * id, casts it to the field's declared type and stores it on the holder. createUnbinder supplies
 * the object that undoes this, and a subclass can override it or unbindViews to add its own
 * cleanup. Unlike the RecyclerHolder binder, this one has no level image but does have the llHide
 * container.
 */
package main.opalyer.business.mycard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class MyCardFragmentAdapter$ForLoveHolder$$ViewBinder<T extends MyCardFragmentAdapter.ForLoveHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ForLoveHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // inflated row, so the forlove item layout must contain every id below. The text argument is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.mycard_item_ll, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.mycard_item_ll, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_card_img, "field 'imgCard'");
    target.imgCard = finder.castView(view, R.id.fragment_mycard_item_card_img, "field 'imgCard'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    target.imgVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardname_txt, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.fragment_mycard_item_cardname_txt, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_ll, "field 'llVoice'");
    target.llVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_ll, "field 'llVoice'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.forlove_card_hideready_ll, "field 'llHide'");
    target.llHide = finder.castView(view, R.id.forlove_card_hideready_ll, "field 'llHide'");
    return unbinder;
  }

  protected ForLoveHolderUnbinder<T> createUnbinder(T target) {
    return new ForLoveHolderUnbinder<T>(target);
  }

  protected static class ForLoveHolderUnbinder<T extends MyCardFragmentAdapter.ForLoveHolder> implements Unbinder {
    private T target;

    protected ForLoveHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call throws here. Call unbind once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.rlMain = null;
      target.imgCard = null;
      target.imgVoice = null;
      target.txtName = null;
      target.llVoice = null;
      target.progressBar = null;
      target.llHide = null;
    }
  }
}
