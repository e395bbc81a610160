/*
 * Binds each view field of a DownGamesBatchAdapter.ViewHolder by finding its required view id in
 * the source and casting it to the field's type, then returns an unbinder that nulls those same
 * fields. The binding in bind and the clearing in unbindViews cover the same nine fields, so a
 * field added to the holder needs an entry in both.
 */
package main.opalyer.business.batchdelete.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DownGamesBatchAdapter$ViewHolder$$ViewBinder<T extends DownGamesBatchAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup. createUnbinder is protected and can be overridden
    // to return a different unbinder.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is passed along with the id so that a missing view or a failed
    // cast can be reported against the named field.
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemImg'");
    target.itemImg = finder.castView(view, R.id.item_img, "field 'itemImg'");
    view = finder.findRequiredView(source, R.id.select_cb, "field 'selectCb'");
    target.selectCb = finder.castView(view, R.id.select_cb, "field 'selectCb'");
    view = finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'");
    target.itemNameTv = finder.castView(view, R.id.item_name_tv, "field 'itemNameTv'");
    view = finder.findRequiredView(source, R.id.item_context_1_tv, "field 'itemContext1Tv'");
    target.itemContext1Tv = finder.castView(view, R.id.item_context_1_tv, "field 'itemContext1Tv'");
    view = finder.findRequiredView(source, R.id.item_context_2_tv, "field 'itemContext2Tv'");
    target.itemContext2Tv = finder.castView(view, R.id.item_context_2_tv, "field 'itemContext2Tv'");
    view = finder.findRequiredView(source, R.id.item_context_3_tv, "field 'itemContext3Tv'");
    target.itemContext3Tv = finder.castView(view, R.id.item_context_3_tv, "field 'itemContext3Tv'");
    view = finder.findRequiredView(source, R.id.item_context_4_tv, "field 'itemContext4Tv'");
    target.itemContext4Tv = finder.castView(view, R.id.item_context_4_tv, "field 'itemContext4Tv'");
    view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
    target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
    view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
    target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends DownGamesBatchAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first call, a second unbind throws. Each unbinder
      // can be used only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing target drops this unbinder's reference to the holder and marks the bindings as
      // cleared.
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, leaving the holder with no view references.
     */
    protected void unbindViews(T target) {
      target.itemImg = null;
      target.selectCb = null;
      target.itemNameTv = null;
      target.itemContext1Tv = null;
      target.itemContext2Tv = null;
      target.itemContext3Tv = null;
      target.itemContext4Tv = null;
      target.searchLl = null;
      target.itemLl = null;
    }
  }
}
