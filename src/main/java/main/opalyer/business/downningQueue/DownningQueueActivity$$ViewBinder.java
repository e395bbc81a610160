/*
 * Binds six views of DownningQueueActivity by resource id and returns an unbinder that clears the
 * same six fields. ButterKnife calls bind with the object to search, usually the activity itself.
 * Each lookup uses findRequiredView, so a missing id fails at bind time rather than leaving a null
 * field. castView then checks the found view against the field's declared type.
 */
package main.opalyer.business.downningQueue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class DownningQueueActivity$$ViewBinder<T extends DownningQueueActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any field is assigned, so subclasses that override
    // createUnbinder can return their own unbinder subtype.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.myGameDRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_game_d_rv, "field 'myGameDRv'"), R.id.my_game_d_rv, "field 'myGameDRv'");
    target.emptyTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'"), R.id.empty_tv, "field 'emptyTv'");
    target.emptyLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_ll, "field 'emptyLl'"), R.id.empty_ll, "field 'emptyLl'");
    target.selectAllTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.select_all_tv, "field 'selectAllTv'"), R.id.select_all_tv, "field 'selectAllTv'");
    target.deleteTc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.delete_tc, "field 'deleteTc'"), R.id.delete_tc, "field 'deleteTc'");
    target.managerLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.manager_ll, "field 'managerLl'"), R.id.manager_ll, "field 'managerLl'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends DownningQueueActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is one-shot: after the first call target is null, so a second call throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the activity be collected even if the unbinder object is still
      // held somewhere.
      target = null;
    }

    protected void unbindViews(T target) {
      target.myGameDRv = null;
      target.emptyTv = null;
      target.emptyLl = null;
      target.selectAllTv = null;
      target.deleteTc = null;
      target.managerLl = null;
    }
  }
}
