/*
 * Binds the loading-footer holder. bind finds the progress bar and the text view by id, casts them
 * and stores them on the holder, then returns an unbinder that nulls both fields. That unbinder
 * works once; a second unbind throws.
 */
package main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class EditorFavAdapter$ProgressHolder$$ViewBinder<T extends EditorFavAdapter.ProgressHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so it holds the target even though the lookups below may throw on an absent
    // view.
    ProgressHolderUnbinder<T> unbinder = createUnbinder(target);
    target.footerPb = ((Material1ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.footer_pb, "field 'footerPb'"), R.id.footer_pb, "field 'footerPb'"));
    target.footerTv = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.footer_tv, "field 'footerTv'"), R.id.footer_tv, "field 'footerTv'"));
    return unbinder;
  }

  protected ProgressHolderUnbinder<T> createUnbinder(T target) {
    return new ProgressHolderUnbinder<>(target);
  }

  protected static class ProgressHolderUnbinder<T extends EditorFavAdapter.ProgressHolder> implements Unbinder {
    private T target;

    protected ProgressHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, and repeating it is treated as an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must mirror the two fields set in bind.
     */
    protected void clearFields(T target) {
      target.footerPb = null;
      target.footerTv = null;
    }
  }
}
