/*
 * Binds the eight view fields of an AboutAdapter.AboutVH holder to views in its item layout, and
 * clears them again later. bind looks up each id under source with findRequiredView, casts the
 * view where the field type needs it, assigns the field, and returns an unbinder made through
 * createUnbinder. Calling unbind on that unbinder nulls every field once; a second call throws.
 */
package main.opalyer.business.about.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AboutAdapter$AboutVH$$ViewBinder<T extends AboutAdapter.AboutVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first, so a subclass that overrides createUnbinder supplies the object returned at
    // the end.
    AboutAdapter$AboutVH$$ViewBinder.VhUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so every id
    // bound here must exist in the holder's layout.
    view = finder.findRequiredView(source, R.id.about_item_common_icon, "field 'aboutItemCommonIcon'");
    target.aboutItemCommonIcon = (ImageView) finder.castView(view, R.id.about_item_common_icon, "field 'aboutItemCommonIcon'");
    view = finder.findRequiredView(source, R.id.about_item_common_tv, "field 'aboutItemCommonTv'");
    target.aboutItemCommonTv = (TextView) finder.castView(view, R.id.about_item_common_tv, "field 'aboutItemCommonTv'");
    view = finder.findRequiredView(source, R.id.about_item_common_update, "field 'aboutItemCommonUpdate'");
    target.aboutItemCommonUpdate = (TextView) finder.castView(view, R.id.about_item_common_update, "field 'aboutItemCommonUpdate'");
    view = finder.findRequiredView(source, R.id.about_item_common_arrow, "field 'aboutItemCommonArrow'");
    target.aboutItemCommonArrow = (ImageView) finder.castView(view, R.id.about_item_common_arrow, "field 'aboutItemCommonArrow'");
    view = finder.findRequiredView(source, R.id.about_item_common_line, "field 'aboutItemCommonLine'");
    // The divider fields are plain View, so no cast is needed.
    target.aboutItemCommonLine = view;
    view = finder.findRequiredView(source, R.id.about_item_common_bottom_line, "field 'aboutItemCommonBottomLine'");
    target.aboutItemCommonBottomLine = view;
    view = finder.findRequiredView(source, R.id.about_item_common_bottom, "field 'aboutItemCommonBottom'");
    target.aboutItemCommonBottom = (LinearLayout) finder.castView(view, R.id.about_item_common_bottom, "field 'aboutItemCommonBottom'");
    view = finder.findRequiredView(source, R.id.about_item_common_ll, "field 'aboutItemCommonLl'");
    target.aboutItemCommonLl = (LinearLayout) finder.castView(view, R.id.about_item_common_ll, "field 'aboutItemCommonLl'");
    return unbinder;
  }

  protected AboutAdapter$AboutVH$$ViewBinder.VhUnbinder<T> createUnbinder(T target) {
    return new AboutAdapter$AboutVH$$ViewBinder.VhUnbinder<T>(target);
  }

  protected static class VhUnbinder<T extends AboutAdapter.AboutVH> implements Unbinder {
    /**
     * Holds the target until unbind; null afterwards marks the bindings as already cleared.
     */
    private T target;

    protected VhUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls the same eight fields that bind assigned; a subclass can override this to release
     * more.
     */
    protected void releaseViews(T target) {
      target.aboutItemCommonIcon = null;
      target.aboutItemCommonTv = null;
      target.aboutItemCommonUpdate = null;
      target.aboutItemCommonArrow = null;
      target.aboutItemCommonLine = null;
      target.aboutItemCommonBottomLine = null;
      target.aboutItemCommonBottom = null;
      target.aboutItemCommonLl = null;
    }
  }
}
