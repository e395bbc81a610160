/*
 * Fills the three footer views of a BottomViewHolder from its item view, using the ButterKnife
 * view-binder contract. bind looks up the progress bar, the tip text and the layout by id and
 * casts each one into the holder's fields. The unbinder then writes null back into the same
 * fields, and unbind may be called only once per bind.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class InvestorAdapter$BottomViewHolder$$ViewBinder<T extends InvestorAdapter.BottomViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    BottomViewHolderUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with a message naming the field when the id is absent from the
    // layout, and castView fails when the view has a different type. A layout missing any of these
    // ids therefore breaks holder creation.
    target.mBottomPro = finder.castView(finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'mBottomPro'"), R.id.rv_bottom_pro, "field 'mBottomPro'");

    target.mBottomTips = finder.castView(finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'mBottomTips'"), R.id.rv_bottom_tv, "field 'mBottomTips'");

    target.mBottomLayout = finder.castView(finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'mBottomLayout'"), R.id.rv_bottom_ll, "field 'mBottomLayout'");

    return unbinder;
  }

  protected BottomViewHolderUnbinder<T> createUnbinder(T target) {
    return new BottomViewHolderUnbinder<T>(target);
  }

  protected static class BottomViewHolderUnbinder<T extends InvestorAdapter.BottomViewHolder> implements Unbinder {
    private T target;

    protected BottomViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is the only guard against a second unbind. After the first call it is
      // null, and a repeated call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mBottomPro = null;

      target.mBottomTips = null;

      target.mBottomLayout = null;
    }
  }
}
