/*
 * Assigns the seven RelativeLayout slot fields of an ImportantTwoHolder from source and hands back
 * a TwoHolderUnbinder. Every slot id is looked up as required and cast to RelativeLayout, with the
 * field name used in any failure message. The unbinder keeps the holder so that a single unbind
 * call can set the seven fields back to null; calling unbind again throws.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class ChannelHallImpotantAdapter$ImportantTwoHolder$$ViewBinder<T extends ChannelHallImpotantAdapter.ImportantTwoHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    TwoHolderUnbinder unbinder = createUnbinder(target);
    // A missing rl_one view makes findRequiredView fail; castView then confirms the view can be
    // used as a RelativeLayout.
    target.rlOne = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_one, "field 'rlOne'"), R.id.rl_one, "field 'rlOne'");
    target.rlTwo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_two, "field 'rlTwo'"), R.id.rl_two, "field 'rlTwo'");
    target.rlThree = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_three, "field 'rlThree'"), R.id.rl_three, "field 'rlThree'");
    target.rlFour = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_four, "field 'rlFour'"), R.id.rl_four, "field 'rlFour'");
    target.rlFive = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_five, "field 'rlFive'"), R.id.rl_five, "field 'rlFive'");
    target.rlSix = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_six, "field 'rlSix'"), R.id.rl_six, "field 'rlSix'");
    target.rlSeven = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_seven, "field 'rlSeven'"), R.id.rl_seven, "field 'rlSeven'");
    return unbinder;
  }

  protected TwoHolderUnbinder<T> createUnbinder(T target) {
    return new TwoHolderUnbinder<T>(target);
  }

  /**
   * Holds the target between bind and unbind; releaseViews is protected so a subclass can release
   * extra fields.
   */
  protected static class TwoHolderUnbinder<T extends ChannelHallImpotantAdapter.ImportantTwoHolder> implements Unbinder {
    private T target;

    protected TwoHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping target after releaseViews makes the next unbind call throw instead of clearing
      // twice.
      target = null;
    }

    protected void releaseViews(T target) {
      target.rlOne = null;
      target.rlTwo = null;
      target.rlThree = null;
      target.rlFour = null;
      target.rlFive = null;
      target.rlSix = null;
      target.rlSeven = null;
    }
  }
}
