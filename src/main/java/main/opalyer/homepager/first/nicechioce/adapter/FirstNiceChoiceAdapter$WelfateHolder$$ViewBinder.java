/*
 * Binds the TYPE_FREE_AD row's title, more label and recycler into a WelfateHolder. Each required
 * ID is resolved in the source view through the Finder and cast to the field's type. The returned
 * unbinder sets the three fields back to null and throws if unbind is called again.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FirstNiceChoiceAdapter$WelfateHolder$$ViewBinder<T extends FirstNiceChoiceAdapter.WelfateHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    WelfateUnbinder<T> unbinder = createUnbinder(target);
    target.mTvTitleName = finder.castView(finder.findRequiredView(source, R.id.title_name_tv, "field 'mTvTitleName'"), R.id.title_name_tv, "field 'mTvTitleName'");
    // This holder uses tv_more, not the more_tv ID that the editor-fav, classic and orange-shop
    // holders bind.
    target.mTvMore = finder.castView(finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore'"), R.id.tv_more, "field 'mTvMore'");
    target.mRecyclerFree = finder.castView(finder.findRequiredView(source, R.id.recycler_free, "field 'mRecyclerFree'"), R.id.recycler_free, "field 'mRecyclerFree'");
    return unbinder;
  }

  protected WelfateUnbinder<T> createUnbinder(T target) {
    return new WelfateUnbinder<T>(target);
  }

  protected static class WelfateUnbinder<T extends FirstNiceChoiceAdapter.WelfateHolder> implements Unbinder {
    private T target;

    protected WelfateUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mTvTitleName = null;
      target.mTvMore = null;
      target.mRecyclerFree = null;
    }
  }
}
