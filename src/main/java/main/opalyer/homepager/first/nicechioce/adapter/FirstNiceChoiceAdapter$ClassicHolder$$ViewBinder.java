/*
 * Binds the views of a ClassicHolder and returns an unbinder that later sets the same ten fields
 * back to null, once only. ClassicHolder shares the editor-fav layout with EditorFavHolder, but it
 * also takes three radio buttons and the random-refresh controls. bind resolves each ID in the
 * source view through the Finder, casts the view to the field's type and assigns it.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FirstNiceChoiceAdapter$ClassicHolder$$ViewBinder<T extends FirstNiceChoiceAdapter.ClassicHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ClassicUnbinder<T> unbinder = createUnbinder(target);
    target.titleNameTv = finder.castView(finder.findRequiredView(source, R.id.title_name_tv, "field 'titleNameTv'"), R.id.title_name_tv, "field 'titleNameTv'");
    // time_rb, popularity_rb and sales_volume_rb are bound alongside condtion_rg. ClassicHolder's
    // constructor makes condtion_rg visible right after this bind, so that field must be set here.
    target.timeRb = finder.castView(finder.findRequiredView(source, R.id.time_rb, "field 'timeRb'"), R.id.time_rb, "field 'timeRb'");
    target.popularityRb = finder.castView(finder.findRequiredView(source, R.id.popularity_rb, "field 'popularityRb'"), R.id.popularity_rb, "field 'popularityRb'");
    target.salesVolumeRb = finder.castView(finder.findRequiredView(source, R.id.sales_volume_rb, "field 'salesVolumeRb'"), R.id.sales_volume_rb, "field 'salesVolumeRb'");
    target.condtionRg = finder.castView(finder.findRequiredView(source, R.id.condtion_rg, "field 'condtionRg'"), R.id.condtion_rg, "field 'condtionRg'");
    target.moreTv = finder.castView(finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'"), R.id.more_tv, "field 'moreTv'");
    target.itemEditorfavRv = finder.castView(finder.findRequiredView(source, R.id.item_editorfav_rv, "field 'itemEditorfavRv'"), R.id.item_editorfav_rv, "field 'itemEditorfavRv'");
    // The random-refresh IDs must exist in home_nice_choice_item_editorfav, because that layout is
    // inflated for ClassicHolder and every lookup is required.
    target.mTvRandomRefresh = finder.castView(finder.findRequiredView(source, R.id.tv_random_refresh, "field 'mTvRandomRefresh'"), R.id.tv_random_refresh, "field 'mTvRandomRefresh'");
    target.mIvRandomRefresh = finder.castView(finder.findRequiredView(source, R.id.iv_random_refresh, "field 'mIvRandomRefresh'"), R.id.iv_random_refresh, "field 'mIvRandomRefresh'");
    target.mRandomLayout = finder.castView(finder.findRequiredView(source, R.id.random_layout, "field 'mRandomLayout'"), R.id.random_layout, "field 'mRandomLayout'");
    return unbinder;
  }

  protected ClassicUnbinder<T> createUnbinder(T target) {
    return new ClassicUnbinder<T>(target);
  }

  protected static class ClassicUnbinder<T extends FirstNiceChoiceAdapter.ClassicHolder> implements Unbinder {
    private T target;

    protected ClassicUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: once it is null the views are released, and a further
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.titleNameTv = null;
      target.timeRb = null;
      target.popularityRb = null;
      target.salesVolumeRb = null;
      target.condtionRg = null;
      target.moreTv = null;
      target.itemEditorfavRv = null;
      target.mTvRandomRefresh = null;
      target.mIvRandomRefresh = null;
      target.mRandomLayout = null;
    }
  }
}
