/*
 * Binds the seven view fields of a MyCardFragmentAdapter.RecyclerHolder and returns an unbinder
 * that nulls the same fields. The adapter uses this holder for every card type except 5. bind
 * looks up each field by id, casts it to its declared type and assigns it. unbindViews mirrors
 * that list, so a field added to one must also be added to the other.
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

public class MyCardFragmentAdapter$RecyclerHolder$$ViewBinder<T extends MyCardFragmentAdapter.RecyclerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can return its own unbinder type that holds extra
    // state.
    RecyclerHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mycard_item_ll, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.mycard_item_ll, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_card_img, "field 'imgCard'");
    target.imgCard = finder.castView(view, R.id.fragment_mycard_item_card_img, "field 'imgCard'");
    // imgLv is the one field this row has and the ForLoveHolder row lacks, so
    // fragment_mycard_item_cardlv_img is required in this layout only.
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardlv_img, "field 'imgLv'");
    target.imgLv = finder.castView(view, R.id.fragment_mycard_item_cardlv_img, "field 'imgLv'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    target.imgVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv, "field 'imgVoice'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardname_txt, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.fragment_mycard_item_cardname_txt, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_ll, "field 'llVoice'");
    target.llVoice = finder.castView(view, R.id.fragment_mycard_item_cardvoice_ll, "field 'llVoice'");
    view = finder.findRequiredView(source, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.fragment_mycard_item_cardvoice_iv_progressbar, "field 'progressBar'");
    return unbinder;
  }

  protected RecyclerHolderUnbinder<T> createUnbinder(T target) {
    return new RecyclerHolderUnbinder<T>(target);
  }

  protected static class RecyclerHolderUnbinder<T extends MyCardFragmentAdapter.RecyclerHolder> implements Unbinder {
    private T target;

    protected RecyclerHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is non-null from construction until the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Nulling the fields lets the holder drop its view references; the views themselves are left
     * untouched.
     */
    protected void unbindViews(T target) {
      target.rlMain = null;
      target.imgCard = null;
      target.imgLv = null;
      target.imgVoice = null;
      target.txtName = null;
      target.llVoice = null;
      target.progressBar = null;
    }
  }
}
