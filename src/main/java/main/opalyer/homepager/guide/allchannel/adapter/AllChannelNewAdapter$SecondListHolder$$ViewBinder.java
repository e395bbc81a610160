/*
 * Resolves three views of a SecondListHolder by id: the title TextView, the horizontal
 * RecyclerView and the badge ImageView. Each is cast to its field type and assigned to the holder.
 * The returned InnerUnbinder keeps the holder and, on unbind, nulls those same three fields. The
 * fields set in bind and the ones cleared in releaseViews must therefore stay in step when a view
 * is added or removed.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AllChannelNewAdapter$SecondListHolder$$ViewBinder<T extends AllChannelNewAdapter.SecondListHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AllChannelNewAdapter$SecondListHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required. An id missing from the inflated layout, or a view of another type,
    // stops bind with an exception before the later fields are set.
    target.textViewAllChannelSecondTitleItem = (TextView) finder.castView(finder.findRequiredView(source, R.id.textView_allChannelSecond_title_item, "field 'textViewAllChannelSecondTitleItem'"), R.id.textView_allChannelSecond_title_item, "field 'textViewAllChannelSecondTitleItem'");
    target.recyclerViewAllChannelSecondItem = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerView_allChannelSecond_item, "field 'recyclerViewAllChannelSecondItem'"), R.id.recyclerView_allChannelSecond_item, "field 'recyclerViewAllChannelSecondItem'");
    target.imageViewAllChannelSecondTagItem = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imageView_allChannelSecond_tag_item, "field 'imageViewAllChannelSecondTagItem'"), R.id.imageView_allChannelSecond_tag_item, "field 'imageViewAllChannelSecondTagItem'");

    return unbinder;
  }

  protected AllChannelNewAdapter$SecondListHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AllChannelNewAdapter$SecondListHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AllChannelNewAdapter.SecondListHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The guard makes unbind single-use, and dropping target after the release means the
      // unbinder no longer refers to the holder.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.textViewAllChannelSecondTitleItem = null;
      target.recyclerViewAllChannelSecondItem = null;
      target.imageViewAllChannelSecondTagItem = null;
    }
  }
}
