/*
 * Binds the PopOpenChest fields and button clicks to views in a layout for ButterKnife. bind finds
 * each required view by id and casts it into the matching target field. It wires btn_do_task and
 * btn_receive_score to target.onViewClicked through debounced listeners. It returns a
 * ChestUnbinder that remembers both buttons, so unbind can null the fields and detach the
 * listeners. bind must run before the target touches its fields.
 */
package main.opalyer.business.liveness.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class PopOpenChest$$ViewBinder<T extends PopOpenChest> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each button view can be recorded on it as it is found.
    ChestUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in the source; the quoted text names the field in
    // that failure message.
    view = finder.findRequiredView(source, R.id.iv_star_one, "field 'mIvStarOne'");
    target.mIvStarOne = finder.castView(view, R.id.iv_star_one, "field 'mIvStarOne'");
    view = finder.findRequiredView(source, R.id.iv_star_two, "field 'mIvStarTwo'");
    target.mIvStarTwo = finder.castView(view, R.id.iv_star_two, "field 'mIvStarTwo'");
    view = finder.findRequiredView(source, R.id.iv_star_there, "field 'mIvStarThere'");
    target.mIvStarThere = finder.castView(view, R.id.iv_star_there, "field 'mIvStarThere'");
    view = finder.findRequiredView(source, R.id.iv_star_four, "field 'mIvStarFour'");
    target.mIvStarFour = finder.castView(view, R.id.iv_star_four, "field 'mIvStarFour'");
    view = finder.findRequiredView(source, R.id.iv_star_five, "field 'mIvStarFive'");
    target.mIvStarFive = finder.castView(view, R.id.iv_star_five, "field 'mIvStarFive'");
    view = finder.findRequiredView(source, R.id.iv_star_six, "field 'mIvStarSix'");
    target.mIvStarSix = finder.castView(view, R.id.iv_star_six, "field 'mIvStarSix'");
    view = finder.findRequiredView(source, R.id.iv_star_seven, "field 'mIvStarSeven'");
    target.mIvStarSeven = finder.castView(view, R.id.iv_star_seven, "field 'mIvStarSeven'");
    view = finder.findRequiredView(source, R.id.iv_chest, "field 'mIvChest'");
    target.mIvChest = finder.castView(view, R.id.iv_chest, "field 'mIvChest'");
    view = finder.findRequiredView(source, R.id.tv_reward_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_reward_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.btn_do_task, "method 'onViewClicked'");
    unbinder.doTaskView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_receive_score, "method 'onViewClicked'");
    unbinder.receiveScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder.
   */
  protected ChestUnbinder<T> createUnbinder(T target) {
    return new ChestUnbinder<T>(target);
  }

  protected static class ChestUnbinder<T extends PopOpenChest> implements Unbinder {
    private T target;

    /**
     * Kept only so unbindViews can remove this button's listener.
     */
    View doTaskView;

    View receiveScoreView;

    protected ChestUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the reference means the unbinder no longer holds the popup after unbinding.
      target = null;
    }

    protected void unbindViews(T target) {
      target.mIvStarOne = null;
      target.mIvStarTwo = null;
      target.mIvStarThere = null;
      target.mIvStarFour = null;
      target.mIvStarFive = null;
      target.mIvStarSix = null;
      target.mIvStarSeven = null;
      target.mIvChest = null;
      target.mTvTips = null;

      // Listeners are cleared so the buttons no longer call into the unbound target.
      doTaskView.setOnClickListener(null);
      receiveScoreView.setOnClickListener(null);
    }
  }
}
