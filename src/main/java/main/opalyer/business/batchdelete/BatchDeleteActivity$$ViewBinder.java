/*
 * Binds the batch-delete screen's views into the activity's fields and clears them again. bind
 * looks up each required view by its id, casts it to the field's type and assigns it. It then
 * returns an unbinder that holds the target. Calling unbind nulls every bound field and drops the
 * target, so the pair is meant to be used once, in that order.
 */
package main.opalyer.business.batchdelete;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class BatchDeleteActivity$$ViewBinder<T extends BatchDeleteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so a subclass can swap it through createUnbinder;
    // a required view that is absent makes findRequiredView throw rather than leave a field null.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.myGameDBRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_game_d_b_rv, "field 'myGameDBRv'"), R.id.my_game_d_b_rv, "field 'myGameDBRv'");
    target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
    target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
    target.storageTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.storage_tv, "field 'storageTv'"), R.id.storage_tv, "field 'storageTv'");
    target.selectAllTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv'"), R.id.select_all_tv, "field 'selectAllTv'");
    target.deleteTc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.delete_tc, "field 'deleteTc'"), R.id.delete_tc, "field 'deleteTc'");
    target.funButtonLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fun_button_ll, "field 'funButtonLl'"), R.id.fun_button_ll, "field 'funButtonLl'");
    target.sdStorePb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.sd_store_pb, "field 'sdStorePb'"), R.id.sd_store_pb, "field 'sdStorePb'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass supply its own unbinder type.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends BatchDeleteActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target reference is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      resetFields(target);
      target = null;
    }

    /**
     * Must null the same eight fields that bind assigns, so a field added in one place needs
     * adding in the other too.
     */
    protected void resetFields(T target) {
      target.myGameDBRv = null;
      target.emptyTv = null;
      target.emptyLl = null;
      target.storageTv = null;
      target.selectAllTv = null;
      target.deleteTc = null;
      target.funButtonLl = null;
      target.sdStorePb = null;
    }
  }
}
