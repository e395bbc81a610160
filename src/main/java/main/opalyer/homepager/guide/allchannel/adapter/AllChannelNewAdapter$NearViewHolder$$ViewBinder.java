/*
 * Looks up the GridView with id home_allchannel_special in a NearViewHolder's view tree, casts it,
 * stores it in the holder's field and returns an unbinder that can later clear that field.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class AllChannelNewAdapter$NearViewHolder$$ViewBinder<T extends AllChannelNewAdapter.NearViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AllChannelNewAdapter$NearViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, so the layout inflated for this
    // holder must contain that GridView.
    target.gridViewAllChannelSpecial = (GridView) finder.castView(finder.findRequiredView(source, R.id.home_allchannel_special, "field 'gridViewAllChannelSpecial'"), R.id.home_allchannel_special, "field 'gridViewAllChannelSpecial'");

    return unbinder;
  }

  protected AllChannelNewAdapter$NearViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AllChannelNewAdapter$NearViewHolder$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AllChannelNewAdapter.NearViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once: the first call releases the field and nulls target, so a second call
      // finds null and throws IllegalStateException.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.gridViewAllChannelSpecial = null;
    }
  }
}
