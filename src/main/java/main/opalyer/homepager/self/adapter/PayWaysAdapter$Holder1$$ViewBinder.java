/*
 * Connects the six views of one pay-way row to the fields of PayWaysAdapter.Holder1 and returns an
 * object that later clears them. bind looks up each required view by resource id, casts it to the
 * field's type and stores it on the holder. The unbinder keeps the holder until unbind, which
 * nulls every bound field and then forgets the holder. createUnbinder is the single place that
 * decides which unbinder bind returns.
 */
package main.opalyer.homepager.self.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PayWaysAdapter$Holder1$$ViewBinder<T extends PayWaysAdapter.Holder1> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Holder1Unbinder<T> unbinder = createUnbinder(target);
    target.payTypeImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.paytype_img, "field 'payTypeImg'"), R.id.paytype_img, "field 'payTypeImg'");
    target.payTypeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.paytype_name_txt, "field 'payTypeName'"), R.id.paytype_name_txt, "field 'payTypeName'");
    target.payTypeContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.paytype_content_txt, "field 'payTypeContent'"), R.id.paytype_content_txt, "field 'payTypeContent'");
    target.paytypeCheckeImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.paytype_checke_img, "field 'paytypeCheckeImg'"), R.id.paytype_checke_img, "field 'paytypeCheckeImg'");
    // paytypeLine is declared as a plain View, so the found view is stored without a castView
    // step.
    target.paytypeLine = (View) finder.findRequiredView(source, R.id.paytype_checke_line, "field 'paytypeLine'");
    target.paytypeRL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.paytype_rl, "field 'paytypeRL'"), R.id.paytype_rl, "field 'paytypeRL'");
    return unbinder;
  }

  protected Holder1Unbinder<T> createUnbinder(T target) {
    return new Holder1Unbinder<>(target);
  }

  protected static class Holder1Unbinder<T extends PayWaysAdapter.Holder1> implements Unbinder {
    private T target;

    protected Holder1Unbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here with
      // IllegalStateException instead of touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.payTypeImg = null;
      target.payTypeName = null;
      target.payTypeContent = null;
      target.paytypeCheckeImg = null;
      target.paytypeLine = null;
      target.paytypeRL = null;
    }
  }
}
