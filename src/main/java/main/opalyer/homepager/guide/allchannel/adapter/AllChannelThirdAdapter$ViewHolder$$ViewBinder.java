/*
 * Wires the two views of an AllChannelThirdAdapter row holder into its fields and clears them
 * again. bind finds each view by id inside source, casts it to the field's type and stores it on
 * the target. It then returns an unbinder that holds the target, and unbind nulls the same two
 * fields.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AllChannelThirdAdapter$ViewHolder$$ViewBinder<T extends AllChannelThirdAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    //noinspection unchecked
    BindingUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.textView_thirdName_item_allChannel, "field 'textViewThirdNameItemAllChannel'");
    target.textViewThirdNameItemAllChannel = finder.castView(view, R.id.textView_thirdName_item_allChannel, "field 'textViewThirdNameItemAllChannel'");
    view = finder.findRequiredView(source, R.id.imageView_thirdName_item_allChannel, "field 'imageViewThirdNameItemAllChannel'");
    target.imageViewThirdNameItemAllChannel = finder.castView(view, R.id.imageView_thirdName_item_allChannel, "field 'imageViewThirdNameItemAllChannel'");

    return unbinder;
  }

  /**
   * Kept separate and protected so a subclass can supply an unbinder that clears more fields in
   * unbindViews.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends AllChannelThirdAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the target releases the holder, and a second unbind then hits the exception
      // above.
      target = null;
    }

    protected void unbindViews(T target) {
      target.textViewThirdNameItemAllChannel = null;
      target.imageViewThirdNameItemAllChannel = null;
    }
  }
}
