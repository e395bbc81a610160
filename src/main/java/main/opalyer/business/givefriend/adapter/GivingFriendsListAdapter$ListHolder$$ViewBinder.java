/*
 * Binds the three row views of a friend-list holder by resource id and returns an unbinder that
 * later clears them. bind looks up each required view in the source, casts it to the matching
 * holder field's type and assigns it. The unbinder keeps the holder until unbind nulls the same
 * three fields and drops its reference.
 */
package main.opalyer.business.givefriend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GivingFriendsListAdapter$ListHolder$$ViewBinder<T extends GivingFriendsListAdapter.ListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.giving_friends_list_img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.giving_friends_list_img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.giving_friends_list_username_txt, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.giving_friends_list_username_txt, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.giving_friends_list_endtime_txt, "field 'txtEndTime'");
    target.txtEndTime = finder.castView(view, R.id.giving_friends_list_endtime_txt, "field 'txtEndTime'");
    return unbinder;
  }

  /**
   * The returned unbinder owns the target reference until unbind is called, and bind hands it back
   * unchanged.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends GivingFriendsListAdapter.ListHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind fails loudly
      // instead of touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.imgUser = null;
      target.txtUserName = null;
      target.txtEndTime = null;
    }
  }
}
