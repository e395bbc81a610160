/*
 * Binds the three footer views of DubbingAdapter.LoadHolder to its fields and clears them again on
 * unbind. bind looks up each view by id from source through the Finder, casts it to the field's
 * type and stores it on the target, then returns the unbinder made before the lookups. The
 * unbinder holds the target until unbind runs once; after that the fields are null and a second
 * unbind throws.
 */
package main.opalyer.business.gamedetail.record.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DubbingAdapter$LoadHolder$$ViewBinder<T extends DubbingAdapter.LoadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    // findRequiredView fails with an exception naming the field when the layout lacks the id, so
    // the footer layout must contain all three ids.
    target.rvBottomPro = finder.castView(finder.findRequiredView(source, R.id.rv_bottom_pro, "field 'rvBottomPro'"), R.id.rv_bottom_pro, "field 'rvBottomPro'");
    target.rvBottomTv = finder.castView(finder.findRequiredView(source, R.id.rv_bottom_tv, "field 'rvBottomTv'"), R.id.rv_bottom_tv, "field 'rvBottomTv'");
    target.rvBottomLl = finder.castView(finder.findRequiredView(source, R.id.rv_bottom_ll, "field 'rvBottomLl'"), R.id.rv_bottom_ll, "field 'rvBottomLl'");
    return unbinder;
  }

  protected LoadHolderUnbinder<T> createUnbinder(T target) {
    return new LoadHolderUnbinder<T>(target);
  }

  protected static class LoadHolderUnbinder<T extends DubbingAdapter.LoadHolder> implements Unbinder {
    private T target;

    protected LoadHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rvBottomPro = null;
      target.rvBottomTv = null;
      target.rvBottomLl = null;
    }
  }
}
