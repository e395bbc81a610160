/*
 * Hooks three views of a ListViewHolder up to its item view: the txtName text, the imgCheck icon
 * and the llCheck layout. Each lookup is by id and needs the view to exist with the matching type.
 * bind returns the Unbinder from createUnbinder, whose single unbind call sets all three fields
 * back to null. A second call to unbind throws.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ReportChooseListAdapter$ListViewHolder$$ViewBinder<T extends ReportChooseListAdapter.ListViewHolder> implements ViewBinder<T> {
  public ReportChooseListAdapter$ListViewHolder$$ViewBinder() {
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ListViewHolderUnbinder<T> unbinder = this.createUnbinder(target);
    // The three lookups run in this order, so if the layout lacks one of the ids, the error names
    // that field and the fields before it are already set.
    target.txtName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_txt, "field \'txtName\'"), R.id.fragemnet_gamereport_item_list_txt, "field \'txtName\'");
    target.imgCheck = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_img, "field \'imgCheck\'"), R.id.fragemnet_gamereport_item_list_img, "field \'imgCheck\'");
    target.llCheck = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.fragemnet_gamereport_item_list_ll_check, "field \'llCheck\'"), R.id.fragemnet_gamereport_item_list_ll_check, "field \'llCheck\'");
    return unbinder;
  }

  protected ListViewHolderUnbinder<T> createUnbinder(T target) {
    return new ListViewHolderUnbinder<>(target);
  }

  protected static class ListViewHolderUnbinder<T extends ReportChooseListAdapter.ListViewHolder> implements Unbinder {
    private T target;

    protected ListViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target shows that the bindings were already cleared, so a repeat call fails instead
      // of releasing views twice.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.releaseViews(this.target);
        this.target = null;
      }
    }

    protected void releaseViews(T target) {
      target.txtName = null;
      target.imgCheck = null;
      target.llCheck = null;
    }
  }
}
