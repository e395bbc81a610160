/*
 * Binds the title TextView and the horizontal RecyclerView of a SpecialToSecondHolder. It reuses
 * the same two view ids as SecondListHolder but has no badge image. bind creates the unbinder
 * first and then fills the fields in order. InnerUnbinder.unbind releases them through
 * releaseViews and then forgets the holder.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AllChannelNewAdapter$SpecialToSecondHolder$$ViewBinder<T extends AllChannelNewAdapter.SpecialToSecondHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AllChannelNewAdapter$SpecialToSecondHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // The title view must exist in the layout even though the adapter hides it for this row type,
    // because findRequiredView fails on a missing id.
    target.textViewAllChannelSecondTitleItem = (TextView) finder.castView(finder.findRequiredView(source, R.id.textView_allChannelSecond_title_item, "field 'textViewAllChannelSecondTitleItem'"), R.id.textView_allChannelSecond_title_item, "field 'textViewAllChannelSecondTitleItem'");
    target.recyclerViewAllChannelSecondItem = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerView_allChannelSecond_item, "field 'recyclerViewAllChannelSecondItem'"), R.id.recyclerView_allChannelSecond_item, "field 'recyclerViewAllChannelSecondItem'");

    return unbinder;
  }

  protected AllChannelNewAdapter$SpecialToSecondHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AllChannelNewAdapter$SpecialToSecondHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AllChannelNewAdapter.SpecialToSecondHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, since the first call leaves target null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.textViewAllChannelSecondTitleItem = null;
      target.recyclerViewAllChannelSecondItem = null;
    }
  }
}
