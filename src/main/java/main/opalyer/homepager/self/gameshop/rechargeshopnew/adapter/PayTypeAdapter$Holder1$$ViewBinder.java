/*
 * Binds a pay-type row holder's six view fields to views found by id, and returns an unbinder that
 * nulls those same fields. bind looks up each id with findRequiredView and casts the view to its
 * field's type. paytypeLine is a plain View, so it skips the cast. The unbinder comes from
 * createUnbinder, which subclasses can override. unbind may run once per binding; a second call
 * throws.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PayTypeAdapter$Holder1$$ViewBinder<T extends PayTypeAdapter.Holder1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PayTypeHolderUnbinder<T> viewBinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the quoted field, if source lacks this id, so every id here
    // must exist in the row layout.
    view = finder.findRequiredView(source, R.id.paytype_img, "field 'payTypeImg'");
    target.payTypeImg = finder.castView(view, R.id.paytype_img, "field 'payTypeImg'");
    view = finder.findRequiredView(source, R.id.paytype_name_txt, "field 'payTypeName'");
    target.payTypeName = finder.castView(view, R.id.paytype_name_txt, "field 'payTypeName'");
    view = finder.findRequiredView(source, R.id.paytype_content_txt, "field 'payTypeContent'");
    target.payTypeContent = finder.castView(view, R.id.paytype_content_txt, "field 'payTypeContent'");
    view = finder.findRequiredView(source, R.id.paytype_checke_img, "field 'paytypeCheckeImg'");
    target.paytypeCheckeImg = finder.castView(view, R.id.paytype_checke_img, "field 'paytypeCheckeImg'");
    view = finder.findRequiredView(source, R.id.paytype_checke_line, "field 'paytypeLine'");
    target.paytypeLine = view;
    view = finder.findRequiredView(source, R.id.paytype_rl, "field 'paytypeRL'");
    target.paytypeRL = finder.castView(view, R.id.paytype_rl, "field 'paytypeRL'");
    return viewBinder;
  }

  protected PayTypeHolderUnbinder<T> createUnbinder(T target) {
    return new PayTypeHolderUnbinder<T>(target);
  }

  /**
   * Keeps the bound holder so unbind can release its views later.
   */
  protected static class PayTypeHolderUnbinder<T extends PayTypeAdapter.Holder1> implements Unbinder {
    private T target;

    protected PayTypeHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after clearing, so a repeated unbind is
      // rejected instead of touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must null the same fields that bind assigns; a field bound but left out here would keep its
     * view referenced after unbind.
     */
    protected void clearViews(T target) {
      target.payTypeImg = null;
      target.payTypeName = null;
      target.payTypeContent = null;
      target.paytypeCheckeImg = null;
      target.paytypeLine = null;
      target.paytypeRL = null;
    }
  }
}
