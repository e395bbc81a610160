/*
 * Connects a links row holder to the views of its inflated layout and later lets them go. bind
 * looks up four views by id inside source, casts each to its field's type and stores it on the
 * holder. The returned unbinder keeps that holder and, on unbind, sets the same four fields back
 * to null.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameRelatedAdapter$LinksHolder$$ViewBinder<T extends GameRelatedAdapter.LinksHolder> implements ViewBinder<T> {
  /**
   * Each lookup throws, naming the field, when the id is absent from source, so the layout must
   * contain all four ids.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    HolderUnbinder unbinder = createUnbinder(target);
    target.txtContent = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'"), R.id.fragment_details_item_gamedetail_item_content, "field 'txtContent'");
    target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'"), R.id.fragment_details_item_gamedetail_item_title, "field 'txtTitle'");
    target.txtMore = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'"), R.id.fragment_details_item_gamedetail_item_more, "field 'txtMore'");
    target.llBack = finder.castView((View) finder.findRequiredView(source, R.id.fragment_details_back_ll, "field 'llBack'"), R.id.fragment_details_back_ll, "field 'llBack'");
    return unbinder;
  }

  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder(target);
  }

  protected static class HolderUnbinder<T extends GameRelatedAdapter.LinksHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      release(target);
      target = null;
    }

    protected void release(T target) {
      target.txtContent = null;
      target.txtTitle = null;
      target.txtMore = null;
      target.llBack = null;
    }
  }
}
