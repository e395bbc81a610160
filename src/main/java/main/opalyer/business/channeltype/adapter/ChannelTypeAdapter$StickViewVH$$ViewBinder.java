/*
 * Connects a ChannelTypeAdapter.StickViewVH to its title-bar layout. bind finds each required view
 * by id and casts it into the holder's matching field. It routes clicks on the speed, new, level,
 * update and over tabs to the holder's onClick. It returns a StickViewUnbinder that keeps those
 * five views. Calling unbind on that object later removes the click listeners and nulls every
 * bound field, so a holder is unbound at most once per bind.
 */
package main.opalyer.business.channeltype.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;

public class ChannelTypeAdapter$StickViewVH$$ViewBinder<T extends ChannelTypeAdapter.StickViewVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found; clearFields later needs those references to detach the listeners.
    StickViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error; castView reports a view of the wrong type the same way.
    view = finder.findRequiredView(source, R.id.type_new_title_name_tv, "field 'typeNewTitleNameTv'");
    target.typeNewTitleNameTv = (TextView) finder.castView(view, R.id.type_new_title_name_tv, "field 'typeNewTitleNameTv'");
    view = finder.findRequiredView(source, R.id.type_new_title_speed_tv, "field 'typeNewTitleSpeedTv'");
    target.typeNewTitleSpeedTv = (TextView) finder.castView(view, R.id.type_new_title_speed_tv, "field 'typeNewTitleSpeedTv'");
    view = finder.findRequiredView(source, R.id.type_new_title_speed_iv, "field 'typeNewTitleSpeedIv'");
    target.typeNewTitleSpeedIv = (ImageView) finder.castView(view, R.id.type_new_title_speed_iv, "field 'typeNewTitleSpeedIv'");
    // This view fills a field and also carries a click handler, so it is kept in the unbinder and
    // given a listener; the new, level, update and over tabs repeat the same three steps.
    view = finder.findRequiredView(source, R.id.type_new_title_speed_lv, "field 'typeNewTitleSpeedLv' and method 'onClick'");
    target.typeNewTitleSpeedLv = (LinearLayout) finder.castView(view, R.id.type_new_title_speed_lv, "field 'typeNewTitleSpeedLv'");
    unbinder.speedLvView = view;
    // The debouncing listener drops clicks that follow another too closely. It forwards the rest
    // to the holder's single onClick, which tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_new_title_new_tv, "field 'typeNewTitleNewTv' and method 'onClick'");
    target.typeNewTitleNewTv = (TextView) finder.castView(view, R.id.type_new_title_new_tv, "field 'typeNewTitleNewTv'");
    unbinder.newTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_new_title_level_tv, "field 'typeNewTitleLevelTv'");
    target.typeNewTitleLevelTv = (TextView) finder.castView(view, R.id.type_new_title_level_tv, "field 'typeNewTitleLevelTv'");
    view = finder.findRequiredView(source, R.id.type_new_title_level_iv, "field 'typeNewTitleLevelIv'");
    target.typeNewTitleLevelIv = (ImageView) finder.castView(view, R.id.type_new_title_level_iv, "field 'typeNewTitleLevelIv'");
    view = finder.findRequiredView(source, R.id.type_new_title_level_lv, "field 'typeNewTitleLevelLv' and method 'onClick'");
    target.typeNewTitleLevelLv = (LinearLayout) finder.castView(view, R.id.type_new_title_level_lv, "field 'typeNewTitleLevelLv'");
    unbinder.levelLvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_new_title_update_tv, "field 'typeNewTitleUpdateTv'");
    target.typeNewTitleUpdateTv = (TextView) finder.castView(view, R.id.type_new_title_update_tv, "field 'typeNewTitleUpdateTv'");
    view = finder.findRequiredView(source, R.id.type_new_title_update_iv, "field 'typeNewTitleUpdateIv'");
    target.typeNewTitleUpdateIv = (ImageView) finder.castView(view, R.id.type_new_title_update_iv, "field 'typeNewTitleUpdateIv'");
    view = finder.findRequiredView(source, R.id.type_new_title_update_lv, "field 'typeNewTitleUpdateLv' and method 'onClick'");
    target.typeNewTitleUpdateLv = (LinearLayout) finder.castView(view, R.id.type_new_title_update_lv, "field 'typeNewTitleUpdateLv'");
    unbinder.updateLvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_new_title_over_tv, "field 'typeNewTitleOverTv' and method 'onClick'");
    target.typeNewTitleOverTv = (TextView) finder.castView(view, R.id.type_new_title_over_tv, "field 'typeNewTitleOverTv'");
    unbinder.overTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The horizontal scroll view is bound as a field only; the holder attaches its scroll
    // callbacks itself.
    view = finder.findRequiredView(source, R.id.type_new_title_scroll, "field 'typeNewTitleScroll'");
    target.typeNewTitleScroll = (ScrollListenerHorizontalScrollView) finder.castView(view, R.id.type_new_title_scroll, "field 'typeNewTitleScroll'");
    return unbinder;
  }

  protected StickViewUnbinder<T> createUnbinder(T target) {
    return new StickViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the five clickable views found during bind; clearFields calls into each
   * of those views, so it relies on bind having set all five.
   */
  protected static class StickViewUnbinder<T extends ChannelTypeAdapter.StickViewVH> implements Unbinder {
    private T target;

    View speedLvView;

    View newTvView;

    View levelLvView;

    View updateLvView;

    View overTvView;

    protected StickViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that was already used, so a second unbind throws instead
      // of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Detaches each stored click listener next to dropping the matching field, so the views stop
     * calling into the holder once it is unbound.
     */
    protected void clearFields(T target) {
      target.typeNewTitleNameTv = null;
      target.typeNewTitleSpeedTv = null;
      target.typeNewTitleSpeedIv = null;
      speedLvView.setOnClickListener(null);
      target.typeNewTitleSpeedLv = null;
      newTvView.setOnClickListener(null);
      target.typeNewTitleNewTv = null;
      target.typeNewTitleLevelTv = null;
      target.typeNewTitleLevelIv = null;
      levelLvView.setOnClickListener(null);
      target.typeNewTitleLevelLv = null;
      target.typeNewTitleUpdateTv = null;
      target.typeNewTitleUpdateIv = null;
      updateLvView.setOnClickListener(null);
      target.typeNewTitleUpdateLv = null;
      overTvView.setOnClickListener(null);
      target.typeNewTitleOverTv = null;
      target.typeNewTitleScroll = null;
    }
  }
}
