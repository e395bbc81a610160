/*
 * Binds the two views that ChannelRankBang uses, the tab RecyclerView and the pager, by looking
 * each id up in the source and casting it into the matching field. findRequiredView takes the
 * field name so that a missing id fails with that name in the message. The returned unbinder holds
 * the fragment until unbind nulls both fields.
 */
package main.opalyer.business.channeltype.fragments.channelrank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelRankBang$$ViewBinder<T extends ChannelRankBang> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and keeps the target, so a later unbind clears the same fields
    // that are filled below.
    ChannelRankBangUnbinder<T> unbinder = createUnbinder(target);
    target.homeFirstRankTotalStationTabs = finder.castView((View) finder.findRequiredView(source, R.id.home_first_rank_totalStation_tabs, "field 'homeFirstRankTotalStationTabs'"), R.id.home_first_rank_totalStation_tabs, "field 'homeFirstRankTotalStationTabs'");
    target.custViewPager = finder.castView((View) finder.findRequiredView(source, R.id.home_first_rank_totalStatio_view_pager, "field 'custViewPager'"), R.id.home_first_rank_totalStatio_view_pager, "field 'custViewPager'");
    return unbinder;
  }

  protected ChannelRankBangUnbinder<T> createUnbinder(T target) {
    return new ChannelRankBangUnbinder<>(target);
  }

  protected static class ChannelRankBangUnbinder<T extends ChannelRankBang> implements Unbinder {
    private T target;

    protected ChannelRankBangUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.homeFirstRankTotalStationTabs = null;
      target.custViewPager = null;
    }
  }
}
