/*
 * Finds the tag-name TextView and the tag-icon ImageView of a SpecialViewHolder by id and assigns
 * them to its fields, returning an InnerUnbinder tied to that holder. unbind may run only once. It
 * nulls both fields through releaseViews and then drops its reference to the holder, so any later
 * call throws IllegalStateException.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AllChannelNewAdapter$SpecialViewHolder$$ViewBinder<T extends AllChannelNewAdapter.SpecialViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AllChannelNewAdapter$SpecialViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // A missing or wrongly typed view aborts bind here, before the icon field below is set.
    target.textViewSpecialName = (TextView) finder.castView(finder.findRequiredView(source, R.id.guide_chanel_tag_name, "field 'textViewSpecialName'"), R.id.guide_chanel_tag_name, "field 'textViewSpecialName'");
    target.imageViewSpecialTag = (ImageView) finder.castView(finder.findRequiredView(source, R.id.guide_chanel_tag_iv, "field 'imageViewSpecialTag'"), R.id.guide_chanel_tag_iv, "field 'imageViewSpecialTag'");

    return unbinder;
  }

  protected AllChannelNewAdapter$SpecialViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AllChannelNewAdapter$SpecialViewHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AllChannelNewAdapter.SpecialViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.textViewSpecialName = null;
      target.imageViewSpecialTag = null;
    }
  }
}
