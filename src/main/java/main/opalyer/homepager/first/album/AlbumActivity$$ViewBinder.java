/*
 * Looks up each of the eight views the album screen needs in a source view by resource id, casts
 * it to its declared widget type and stores it in the matching field of the target activity. bind
 * returns an unbinder that holds the target; calling its unbind later sets all eight fields back
 * to null, and each unbinder can do this once.
 */
package main.opalyer.homepager.first.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from source.
    // castView does the same when the view is not of the field's type. A layout mismatch therefore
    // fails here, not later as a null or a bad cast.
    view = finder.findRequiredView(source, R.id.home_first_album_menu_elv, "field 'menuElv'");
    target.menuElv = (ExpandableListView) finder.castView(view, R.id.home_first_album_menu_elv, "field 'menuElv'");
    view = finder.findRequiredView(source, R.id.home_first_album_title_left_tv, "field 'titleLeftTv'");
    target.titleLeftTv = (TextView) finder.castView(view, R.id.home_first_album_title_left_tv, "field 'titleLeftTv'");
    view = finder.findRequiredView(source, R.id.home_first_album_title_right_tv, "field 'titleRightTv'");
    target.titleRightTv = (TextView) finder.castView(view, R.id.home_first_album_title_right_tv, "field 'titleRightTv'");
    view = finder.findRequiredView(source, R.id.home_first_album_relativelayout, "field 'relativeLayout'");
    target.relativeLayout = (RelativeLayout) finder.castView(view, R.id.home_first_album_relativelayout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.home_first_album_rv, "field 'albumRv'");
    target.albumRv = (RecyclerView) finder.castView(view, R.id.home_first_album_rv, "field 'albumRv'");
    view = finder.findRequiredView(source, R.id.home_first_album_menu_lv, "field 'menuLv'");
    target.menuLv = (ListView) finder.castView(view, R.id.home_first_album_menu_lv, "field 'menuLv'");
    view = finder.findRequiredView(source, R.id.home_first_album_menu_layout_rv, "field 'menulayoutRv'");
    target.menulayoutRv = (RelativeLayout) finder.castView(view, R.id.home_first_album_menu_layout_rv, "field 'menulayoutRv'");
    view = finder.findRequiredView(source, R.id.home_first_album_albnums_img, "field 'bFAlbnumsImg'");
    target.bFAlbnumsImg = (TextView) finder.castView(view, R.id.home_first_album_albnums_img, "field 'bFAlbnumsImg'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden by a subclass binder to return its own
   * ViewBinderUnbinder subtype.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends AlbumActivity> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so the fields are cleared once per
      // unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference after clearing means the unbinder no longer holds the activity.
      target = null;
    }

    protected void clearFields(T target) {
      target.menuElv = null;
      target.titleLeftTv = null;
      target.titleRightTv = null;
      target.relativeLayout = null;
      target.albumRv = null;
      target.menuLv = null;
      target.menulayoutRv = null;
      target.bFAlbnumsImg = null;
    }
  }
}
