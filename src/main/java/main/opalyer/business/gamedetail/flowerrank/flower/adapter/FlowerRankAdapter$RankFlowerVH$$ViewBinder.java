/*
 * Connects the five row views of a flower rank item to the view holder's fields, and later clears
 * them. bind finds each view by its resource id in the source, casts it to the field's type and
 * stores it on the target. It then returns the unbinder made by createUnbinder. That unbinder
 * holds the target until unbind sets the same five fields back to null.
 */
package main.opalyer.business.gamedetail.flowerrank.flower.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FlowerRankAdapter$RankFlowerVH$$ViewBinder<T extends FlowerRankAdapter.RankFlowerVH> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    RankFlowerVHUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the inflated layout, so the layout and
    // these ids must change together. The quoted string names the field in that error.
    target.mIvIc1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_rank_num_ic_one, "field 'mIvIc1'"), R.id.iv_rank_num_ic_one, "field 'mIvIc1'");
    target.mTvNum1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rank_num_one, "field 'mTvNum1'"), R.id.tv_rank_num_one, "field 'mTvNum1'");
    target.mTvName1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rank_username_one, "field 'mTvName1'"), R.id.tv_rank_username_one, "field 'mTvName1'");
    target.mTvFlower1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_rank_flower_one, "field 'mTvFlower1'"), R.id.tv_rank_flower_one, "field 'mTvFlower1'");
    target.mRankLayout1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.flower_rank_layout_one, "field 'mRankLayout1'"), R.id.flower_rank_layout_one, "field 'mRankLayout1'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears their own extra fields.
   */
  protected RankFlowerVHUnbinder<T> createUnbinder(T target) {
    return new RankFlowerVHUnbinder<T>(target);
  }

  protected static class RankFlowerVHUnbinder<T extends FlowerRankAdapter.RankFlowerVH>
    implements Unbinder {
    private T target;

    protected RankFlowerVHUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind()  {
      // Because the target is nulled after the first call, a second unbind fails here instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mIvIc1 = null;
      target.mTvNum1 = null;
      target.mTvName1 = null;
      target.mTvFlower1 = null;
      target.mRankLayout1 = null;
    }
  }
}
