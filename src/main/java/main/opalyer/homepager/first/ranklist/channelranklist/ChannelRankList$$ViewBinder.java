/*
 * Binds the channel-rank fragment's layout views onto its fields: a RecyclerView, a swipe-refresh
 * container and a multi-text view. bind looks up each view by id, casts it to the field's type and
 * returns an unbinder for that target. The unbinder nulls all three fields and then forgets the
 * target, so it works only once.
 */
package main.opalyer.homepager.first.ranklist.channelranklist;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.CustomSwipeRefreshLayout;
import main.opalyer.CustomControl.MultiTextViews;

public class ChannelRankList$$ViewBinder<T extends ChannelRankList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChannelRankListUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from the inflated layout, so all three ids
    // must exist there, or bind fails before any later field is set.
    target.rankListChannelRv = (RecyclerView)finder.castView(finder.findRequiredView(source, R.id.rank_list_channel_rv, "field 'rankListChannelRv'"), R.id.rank_list_channel_rv, "field 'rankListChannelRv'");
    target.rankListChannelSrl = (CustomSwipeRefreshLayout)finder.castView(finder.findRequiredView(source, R.id.rank_list_channel_srl, "field 'rankListChannelSrl'"), R.id.rank_list_channel_srl, "field 'rankListChannelSrl'");
    target.rankChannelDownMtv = (MultiTextViews)finder.castView(finder.findRequiredView(source, R.id.rank_channel_down_mtv, "field 'rankChannelDownMtv'"), R.id.rank_channel_down_mtv, "field 'rankChannelDownMtv'");
    return unbinder;
  }

  protected ChannelRankListUnbinder<T> createUnbinder(T target) {
    return new ChannelRankListUnbinder<>(target);
  }

  protected static class ChannelRankListUnbinder<T extends ChannelRankList> implements Unbinder {
    private T target;

    protected ChannelRankListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null after the first unbind, any further call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.rankListChannelRv = null;
      target.rankListChannelSrl = null;
      target.rankChannelDownMtv = null;
    }
  }
}
