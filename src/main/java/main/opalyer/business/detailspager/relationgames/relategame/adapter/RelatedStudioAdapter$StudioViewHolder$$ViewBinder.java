/*
 * Binds the two views of a studio row, the name text and the nested list, onto a StudioViewHolder,
 * and releases them again. bind looks up each required id in source, casts the view and assigns
 * it, then returns an unbinder holding the target. unbind clears both fields through unbindViews
 * and then forgets the target, so calling it twice throws IllegalStateException.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class RelatedStudioAdapter$StudioViewHolder$$ViewBinder<T extends RelatedStudioAdapter.StudioViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    StudioViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.txtName = finder.castView(finder.findRequiredView(source, R.id.item_related_studio_aname_txt, "field 'txtName'"), R.id.item_related_studio_aname_txt, "field 'txtName'");
    target.rlStudio = finder.castView(finder.findRequiredView(source, R.id.item_related_studio_info_recycleview, "field 'rlStudio'"), R.id.item_related_studio_info_recycleview, "field 'rlStudio'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected StudioViewHolderUnbinder<T> createUnbinder(T target) {
    return new StudioViewHolderUnbinder<T>(target);
  }

  protected static class StudioViewHolderUnbinder<T extends RelatedStudioAdapter.StudioViewHolder> implements Unbinder {
    private T target;

    protected StudioViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.txtName = null;
      target.rlStudio = null;
    }
  }
}
