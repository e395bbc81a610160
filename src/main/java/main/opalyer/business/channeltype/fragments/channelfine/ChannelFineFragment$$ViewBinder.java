/*
 * Binds the three views of a ChannelFineFragment from its inflated layout and clears them again on
 * unbind. bind looks each view up by resource id through the Finder, which fails with the quoted
 * field description when a view is missing, casts it to the field's type and stores it on the
 * fragment. It returns a FragmentUnbinder that holds the fragment; unbind nulls the same three
 * fields and then drops its reference, so a second unbind throws.
 */
package main.opalyer.business.channeltype.fragments.channelfine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalveto.R;

public class ChannelFineFragment$$ViewBinder<T extends ChannelFineFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder comes from the overridable createUnbinder, so a subclass can return its own
    // FragmentUnbinder.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.channelFineRv = finder.castView((View)finder.findRequiredView(source, R.id.channel_fine_rv, "field 'channelFineRv'"), R.id.channel_fine_rv, "field 'channelFineRv'");
    target.channelFineGamesTitleRl = finder.castView((View)finder.findRequiredView(source, R.id.channel_fine_games_title_rl, "field 'channelFineGamesTitleRl'"), R.id.channel_fine_games_title_rl, "field 'channelFineGamesTitleRl'");
    target.channelFineRefresh = finder.castView((View)finder.findRequiredView(source, R.id.channel_fine_refresh, "field 'channelFineRefresh'"), R.id.channel_fine_refresh, "field 'channelFineRefresh'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends ChannelFineFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a repeated call is rejected rather than
      // ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.channelFineRv = null;
      target.channelFineGamesTitleRl = null;
      target.channelFineRefresh = null;
    }
  }
}
