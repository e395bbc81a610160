/*
 * Wires a FlowerHolder's image and count fields to their layout views by id, and later clears
 * them. bind fills both fields and returns an unbinder tied to the same holder; calling unbind
 * nulls the fields, and a second unbind throws because the target reference was already dropped.
 */
package main.opalyer.business.detailspager.comments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class CommBadgeAdapter$FlowerHolder$$ViewBinder<T extends CommBadgeAdapter.FlowerHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so a renamed id breaks binding at once instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.comm_flower_img, "field 'imgCommFlower'");
    target.imgCommFlower = finder.castView(view, R.id.comm_flower_img, "field 'imgCommFlower'");
    view = finder.findRequiredView(source, R.id.comm_flower_count, "field 'txtCommFlower'");
    target.txtCommFlower = finder.castView(view, R.id.comm_flower_count, "field 'txtCommFlower'");
    return unbinder;
  }

  protected FlowerHolderUnbinder<T> createUnbinder(T target) {
    return new FlowerHolderUnbinder<T>(target);
  }

  protected static class FlowerHolderUnbinder<T extends CommBadgeAdapter.FlowerHolder> implements Unbinder {
    private T target;

    protected FlowerHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.imgCommFlower = null;
      target.txtCommFlower = null;
    }
  }
}
