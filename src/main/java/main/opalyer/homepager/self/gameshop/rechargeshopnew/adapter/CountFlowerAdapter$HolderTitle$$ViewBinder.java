/*
 * Binds the single title text view of a HolderTitle row. bind finds the required view with the
 * title id in the source, casts it to the TextView field and returns an unbinder that nulls that
 * field on unbind.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CountFlowerAdapter$HolderTitle$$ViewBinder<T extends CountFlowerAdapter.HolderTitle> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_rechargeshop_choosetab_fuli_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_rechargeshop_choosetab_fuli_name, "field 'txtName'");
    return unbinder;
  }

  protected HolderTitleUnbinder<T> createUnbinder(T target) {
    return new HolderTitleUnbinder<>(target);
  }

  protected static class HolderTitleUnbinder<T extends CountFlowerAdapter.HolderTitle> implements Unbinder {
    private T target;

    protected HolderTitleUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be released only
      // once and the title field is cleared exactly one time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.txtName = null;
    }
  }
}
