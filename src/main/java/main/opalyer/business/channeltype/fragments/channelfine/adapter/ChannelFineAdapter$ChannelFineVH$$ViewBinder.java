/*
 * Connects the view holder's fields to views in an inflated item layout and wires eight game entry
 * views to the holder's OnClick2 handler. It returns an unbinder that undoes both steps. bind
 * looks up each id with findRequiredView, casts the view to the field's declared type and stores
 * it on the target. The eight clickable entries are also kept on the unbinder so their listeners
 * can be detached later. unbind may run only once: it clears the fields through releaseViews and
 * then drops its target, so a second call throws.
 */
package main.opalyer.business.channeltype.fragments.channelfine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

/**
 * The type parameter lets a holder subclass reuse this binder, since every assignment only needs
 * the fields declared on ChannelFineVH.
 */
public class ChannelFineAdapter$ChannelFineVH$$ViewBinder<T extends ChannelFineAdapter.ChannelFineVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable entry can be recorded on it as
    // soon as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted description is used
    // only to name the field in that failure.
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_tv, "field 'channelFineGamesTitleTv'");
    // castView converts the found view to the field's type, so a layout that puts a different
    // widget type at this id fails here rather than later.
    target.channelFineGamesTitleTv = finder.castView(view, R.id.channel_fine_games_title_tv, "field 'channelFineGamesTitleTv'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_over_tv, "field 'channelFineGamesTitleOverTv'");
    target.channelFineGamesTitleOverTv = finder.castView(view, R.id.channel_fine_games_title_over_tv, "field 'channelFineGamesTitleOverTv'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_two_iv, "field 'channelFineGamesTitleTwoIv'");
    target.channelFineGamesTitleTwoIv = finder.castView(view, R.id.channel_fine_games_title_two_iv, "field 'channelFineGamesTitleTwoIv'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_two_ll, "field 'channelFineGamesTitleTwoLl'");
    target.channelFineGamesTitleTwoLl = finder.castView(view, R.id.channel_fine_games_title_two_ll, "field 'channelFineGamesTitleTwoLl'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_speed_iv, "field 'channelFineGamesTitleSpeedIv'");
    target.channelFineGamesTitleSpeedIv = finder.castView(view, R.id.channel_fine_games_title_speed_iv, "field 'channelFineGamesTitleSpeedIv'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_speed_ll, "field 'channelFineGamesTitleSpeedLl'");
    target.channelFineGamesTitleSpeedLl = finder.castView(view, R.id.channel_fine_games_title_speed_ll, "field 'channelFineGamesTitleSpeedLl'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_dongtai_iv, "field 'channelFineGamesTitleDongtaiIv'");
    target.channelFineGamesTitleDongtaiIv = finder.castView(view, R.id.channel_fine_games_title_dongtai_iv, "field 'channelFineGamesTitleDongtaiIv'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_dongtai_ll, "field 'channelFineGamesTitleDongtaiLl'");
    target.channelFineGamesTitleDongtaiLl = finder.castView(view, R.id.channel_fine_games_title_dongtai_ll, "field 'channelFineGamesTitleDongtaiLl'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_hot_ll, "field 'channelFineGamesTitleHotLl'");
    target.channelFineGamesTitleHotLl = finder.castView(view, R.id.channel_fine_games_title_hot_ll, "field 'channelFineGamesTitleHotLl'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_flower_ll, "field 'channelFineGamesTitleFlowerLl'");
    target.channelFineGamesTitleFlowerLl = finder.castView(view, R.id.channel_fine_games_title_flower_ll, "field 'channelFineGamesTitleFlowerLl'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_new_ll, "field 'channelFineGamesTitleNewLl'");
    target.channelFineGamesTitleNewLl = finder.castView(view, R.id.channel_fine_games_title_new_ll, "field 'channelFineGamesTitleNewLl'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_rl, "field 'channelFineGamesTitleRl'");
    target.channelFineGamesTitleRl = finder.castView(view, R.id.channel_fine_games_title_rl, "field 'channelFineGamesTitleRl'");
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll, "field 'channelFineItemLl'");
    target.channelFineItemLl = finder.castView(view, R.id.channel_fine_item_ll, "field 'channelFineItemLl'");
    view = finder.findRequiredView(source, R.id.channel_fine_item_view, "field 'channelFineItemView'");
    // The field is declared as a plain View, so no cast step is needed.
    target.channelFineItemView = view;
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_speed_tv, "field 'channelFineGamesTitleSpeedTv'");
    target.channelFineGamesTitleSpeedTv = finder.castView(view, R.id.channel_fine_games_title_speed_tv, "field 'channelFineGamesTitleSpeedTv'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_dongtai_tv, "field 'channelFineGamesTitleDongtaiTv'");
    target.channelFineGamesTitleDongtaiTv = finder.castView(view, R.id.channel_fine_games_title_dongtai_tv, "field 'channelFineGamesTitleDongtaiTv'");
    view = finder.findRequiredView(source, R.id.channel_fine_games_title_hot_tv, "field 'channelFineGamesTitleHotTv'");
    target.channelFineGamesTitleHotTv = finder.castView(view, R.id.channel_fine_games_title_hot_tv, "field 'channelFineGamesTitleHotTv'");
    // The description names the method rather than a field because this lookup exists only to
    // attach the click handler.
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll_1, "method 'OnClick2'");
    // Keeping the view on the unbinder lets releaseViews remove this listener without going back
    // through the target.
    unbinder.itemView1 = view;
    // DebouncingOnClickListener sends a click on to doClick and filters out rapid repeated taps
    // before they reach OnClick2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, and OnClick2 tells the eight entries apart
        // only by its id.
        target.OnClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll_2, "method 'OnClick2'");
    unbinder.itemView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll_3, "method 'OnClick2'");
    unbinder.itemView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll_4, "method 'OnClick2'");
    unbinder.itemView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll_5, "method 'OnClick2'");
    unbinder.itemView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll_6, "method 'OnClick2'");
    unbinder.itemView6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll_7, "method 'OnClick2'");
    unbinder.itemView7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick2(p0);
      }
    });
    // The eighth entry is wired the same way as the first seven; all eight share the one OnClick2
    // handler.
    view = finder.findRequiredView(source, R.id.channel_fine_item_ll_8, "method 'OnClick2'");
    unbinder.itemView8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick2(p0);
      }
    });
    // Utils.listOf keeps the ids in order 1 to 8, and that index is the one the holder uses for
    // its item holders, its games list and OnClick2. These are the same eight views already stored
    // on the unbinder, looked up again and cast to LinearLayout.
    target.channelFineItemLls = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.channel_fine_item_ll_1, "field 'channelFineItemLls'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.channel_fine_item_ll_2, "field 'channelFineItemLls'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.channel_fine_item_ll_3, "field 'channelFineItemLls'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.channel_fine_item_ll_4, "field 'channelFineItemLls'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.channel_fine_item_ll_5, "field 'channelFineItemLls'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.channel_fine_item_ll_6, "field 'channelFineItemLls'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.channel_fine_item_ll_7, "field 'channelFineItemLls'", LinearLayout.class), 
        finder.findRequiredViewAsType(source, R.id.channel_fine_item_ll_8, "field 'channelFineItemLls'", LinearLayout.class));
    // The caller keeps this unbinder and calls unbind when the bindings are to be released.
    return unbinder;
  }

  /**
   * The method is protected so a binder subclass can return a ViewUnbinder subclass that releases
   * extra bindings.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target and the eight clickable entries so unbind can undo what bind set up.
   */
  protected static class ViewUnbinder<T extends ChannelFineAdapter.ChannelFineVH> implements Unbinder {
    /**
     * A null target marks the bindings as already released.
     */
    private T target;

    /**
     * The itemView fields are package-private so bind can assign them directly while it wires the
     * listeners.
     */
    View itemView1;

    View itemView2;

    View itemView3;

    View itemView4;

    View itemView5;

    View itemView6;

    View itemView7;

    View itemView8;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // This guard makes unbind strictly once-only; a second call throws instead of silently
      // repeating the release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The release runs before the target is dropped because releaseViews needs the target to
      // clear its fields.
      releaseViews(target);
      this.target = null;
    }

    /**
     * Sets every bound field on the holder to null and removes the click listeners, so the views
     * no longer reach the holder through a listener.
     */
    protected void releaseViews(T target) {
      target.channelFineGamesTitleTv = null;
      target.channelFineGamesTitleOverTv = null;
      target.channelFineGamesTitleTwoIv = null;
      target.channelFineGamesTitleTwoLl = null;
      target.channelFineGamesTitleSpeedIv = null;
      target.channelFineGamesTitleSpeedLl = null;
      target.channelFineGamesTitleDongtaiIv = null;
      target.channelFineGamesTitleDongtaiLl = null;
      target.channelFineGamesTitleHotLl = null;
      target.channelFineGamesTitleFlowerLl = null;
      target.channelFineGamesTitleNewLl = null;
      target.channelFineGamesTitleRl = null;
      target.channelFineItemLl = null;
      target.channelFineItemView = null;
      target.channelFineGamesTitleSpeedTv = null;
      target.channelFineGamesTitleDongtaiTv = null;
      target.channelFineGamesTitleHotTv = null;
      // The listeners are removed through the stored views, not through the holder's entry list,
      // which is cleared only at the end.
      itemView1.setOnClickListener(null);
      itemView2.setOnClickListener(null);
      itemView3.setOnClickListener(null);
      itemView4.setOnClickListener(null);
      itemView5.setOnClickListener(null);
      itemView6.setOnClickListener(null);
      itemView7.setOnClickListener(null);
      itemView8.setOnClickListener(null);
      // The entry list is cleared last, after the listeners on the same eight views have been
      // detached.
      target.channelFineItemLls = null;
    }
  }
}
