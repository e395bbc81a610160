/*
 * Binds the four views of a BadgeSelectorVH by id through ButterKnife's Finder, and returns an
 * Unbinder that later clears them. findRequiredView throws if an id is missing from the layout, so
 * binding fails at once rather than leaving a null field. The Unbinder holds the holder until
 * unbind() sets every bound field back to null, and it can be used only once.
 */
package main.opalyer.business.mybadge.dialog.badgeselector;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class BadgeSelectorAdapter$BadgeSelectorVH$$ViewBinder<T extends BadgeSelectorAdapter.BadgeSelectorVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and returned after all the fields are set. It keeps a
    // reference to the same target.
    ViewHolderUnbinder<T> viewHolderUnbinder = createUnbinder(target);
    target.myBadgeSelectorItemIconIv = finder.castView(finder.findRequiredView(source, R.id.my_badge_selector_item_icon_iv, "field 'myBadgeSelectorItemIconIv'"), R.id.my_badge_selector_item_icon_iv, "field 'myBadgeSelectorItemIconIv'");
    target.myBadgeSelectorItemNameTv = finder.castView(finder.findRequiredView(source, R.id.my_badge_selector_item_name_tv, "field 'myBadgeSelectorItemNameTv'"), R.id.my_badge_selector_item_name_tv, "field 'myBadgeSelectorItemNameTv'");
    target.myBadgeSelectorItemRl = finder.castView(finder.findRequiredView(source, R.id.my_badge_selector_item_rl, "field 'myBadgeSelectorItemRl'"), R.id.my_badge_selector_item_rl, "field 'myBadgeSelectorItemRl'");
    target.myBadgeSelectorItemLl = finder.castView(finder.findRequiredView(source, R.id.my_badge_selector_item_ll, "field 'myBadgeSelectorItemLl'"), R.id.my_badge_selector_item_ll, "field 'myBadgeSelectorItemLl'");
    return viewHolderUnbinder;
  }

  /**
   * Protected so that a subclass can supply an unbinder that also clears its own fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Clears the bound views of the ViewHolder on {@link #unbind}.
   */
  protected static class ViewHolderUnbinder<T extends BadgeSelectorAdapter.BadgeSelectorVH> implements Unbinder {
    /**
     * Set to null after the first unbind(), which marks this unbinder as spent.
     */
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind() throws instead of silently clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Clears the same four fields that bind() sets, so the view references do not outlive the
     * layout.
     */
    protected void unbindFields(T target) {
      target.myBadgeSelectorItemIconIv = null;
      target.myBadgeSelectorItemNameTv = null;
      target.myBadgeSelectorItemRl = null;
      target.myBadgeSelectorItemLl = null;
    }
  }
}
