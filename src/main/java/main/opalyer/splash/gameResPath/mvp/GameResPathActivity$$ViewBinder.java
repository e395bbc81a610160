/*
 * Binds GameResPathActivity's eleven view fields from its layout for Butter Knife and clears them
 * again on unbind. bind looks up each required view by id, casts it to the field's type and
 * assigns it on the target. The returned unbinder holds the target until unbind sets every one of
 * those fields to null and drops its reference.
 */
package main.opalyer.splash.gameResPath.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameResPathActivity$$ViewBinder<T extends main.opalyer.splash.gameResPath.mvp.GameResPathActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws if the id is missing from the source, and the descriptive string
        // names the field in that error. castView throws if the view has the wrong type. A layout
        // change that breaks a binding therefore fails at bind time instead of later.
        target.phoneStorageName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_storage_name, "field 'phoneStorageName'"), R.id.phone_storage_name, "field 'phoneStorageName'");
        target.phoneStorageDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_storage_des, "field 'phoneStorageDes'"), R.id.phone_storage_des, "field 'phoneStorageDes'");
        target.phoneStorageProgressPb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.phone_storage_progress_pb, "field 'phoneStorageProgressPb'"), R.id.phone_storage_progress_pb, "field 'phoneStorageProgressPb'");
        target.phoneStorageCb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.phone_storage_cb, "field 'phoneStorageCb'"), R.id.phone_storage_cb, "field 'phoneStorageCb'");
        target.phoneStorageLl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.phone_storage_ll, "field 'phoneStorageLl'"), R.id.phone_storage_ll, "field 'phoneStorageLl'");
        target.phoneSdcardeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_sdcarde_name, "field 'phoneSdcardeName'"), R.id.phone_sdcarde_name, "field 'phoneSdcardeName'");
        target.phoneSdcardDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.phone_sdcard_des, "field 'phoneSdcardDes'"), R.id.phone_sdcard_des, "field 'phoneSdcardDes'");
        target.phoneSdcardProgressPb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.phone_sdcard_progress_pb, "field 'phoneSdcardProgressPb'"), R.id.phone_sdcard_progress_pb, "field 'phoneSdcardProgressPb'");
        target.phoneSdcardCb = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.phone_sdcard_cb, "field 'phoneSdcardCb'"), R.id.phone_sdcard_cb, "field 'phoneSdcardCb'");
        target.phoneSdcardLl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.phone_sdcard_ll, "field 'phoneSdcardLl'"), R.id.phone_sdcard_ll, "field 'phoneSdcardLl'");
        target.gameStorageTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_storage_tip, "field 'gameStorageTip'"), R.id.game_storage_tip, "field 'gameStorageTip'");
        return unbinder;
  }

  /**
   * A protected factory, so that a subclass can supply an unbinder that clears more fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends main.opalyer.splash.gameResPath.mvp.GameResPathActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws instead of silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the target after clearing it lets the Activity be garbage-collected even if the
      // unbinder outlives it.
      target = null;
    }

    protected void clearViews(T target) {
          target.phoneStorageName = null;
          target.phoneStorageDes = null;
          target.phoneStorageProgressPb = null;
          target.phoneStorageCb = null;
          target.phoneStorageLl = null;
          target.phoneSdcardeName = null;
          target.phoneSdcardDes = null;
          target.phoneSdcardProgressPb = null;
          target.phoneSdcardCb = null;
          target.phoneSdcardLl = null;
          target.gameStorageTip = null;
    }
  }
}
