/*
 * Binds the fragment's layout views to its fields in one pass and returns an unbinder that undoes
 * the binding. bind() looks up each view by id in source, casts it to the field's declared type
 * and assigns it on the target. Two of those views also get debounced click listeners that forward
 * to target.onViewClicked. The same two views are kept on the ChoiceUnbinder so unbind() can
 * detach their listeners before nulling every field, and unbind() may run only once per bind.
 */
package main.opalyer.homepager.first.nicechioce;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class FirstNiceChoice$$ViewBinder<T extends FirstNiceChoice> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a click listener can be recorded on it
    // as soon as it is found.
    ChoiceUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error; castView then converts the view to the field's type.
    target.dragFloatActionButton = finder.castView(finder.findRequiredView(source, R.id.float_dfb, "field 'dragFloatActionButton'"), R.id.float_dfb, "field 'dragFloatActionButton'");
    target.homeNiceChoiceRv = finder.castView(finder.findRequiredView(source, R.id.home_nice_choice_rv, "field 'homeNiceChoiceRv'"), R.id.home_nice_choice_rv, "field 'homeNiceChoiceRv'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.home_nice_choice_rv_refresh, "field 'swipeRefreshLayout'"), R.id.home_nice_choice_rv_refresh, "field 'swipeRefreshLayout'");
    target.tipLineIv = finder.castView(finder.findRequiredView(source, R.id.top_line_iv, "field 'tipLineIv'"), R.id.top_line_iv, "field 'tipLineIv'");
    View view;
    view = finder.findRequiredView(source, R.id.home_first_hall_empty_ll, "field 'emptyLL' and method 'onViewClicked'");
    target.emptyLL = finder.castView(view, R.id.home_first_hall_empty_ll, "field 'emptyLL'");
    // Kept so that unbindViews can remove this listener; the target field itself is nulled
    // separately.
    unbinder.emptyView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNoticeContent = finder.castView(finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'"), R.id.tv_notice_content, "field 'mTvNoticeContent'");
    target.mIvNoticeClose = finder.castView(finder.findRequiredView(source, R.id.iv_notice_close, "field 'mIvNoticeClose'"), R.id.iv_notice_close, "field 'mIvNoticeClose'");
    target.mHallNoticeLayout = finder.castView(finder.findRequiredView(source, R.id.notice_layout, "field 'mHallNoticeLayout'"), R.id.notice_layout, "field 'mHallNoticeLayout'");
    target.mHallContainer = finder.castView(finder.findRequiredView(source, R.id.hall_container, "field 'mHallContainer'"), R.id.hall_container, "field 'mHallContainer'");
    target.mHallLayout = finder.castView(finder.findRequiredView(source, R.id.hall_layout, "field 'mHallLayout'"), R.id.hall_layout, "field 'mHallLayout'");
    target.mTvRecordGameName = finder.castView(finder.findRequiredView(source, R.id.tv_recore_game_name, "field 'mTvRecordGameName'"), R.id.tv_recore_game_name, "field 'mTvRecordGameName'");
    target.txtRecordGamePlay = finder.castView(finder.findRequiredView(source, R.id.tv_recore_game_show, "field 'txtRecordGamePlay'"), R.id.tv_recore_game_show, "field 'txtRecordGamePlay'");
    target.llRecordGame = finder.castView(finder.findRequiredView(source, R.id.ll_recore_game, "field 'llRecordGame'"), R.id.ll_recore_game, "field 'llRecordGame'");
    // Same pattern as the empty layout: the close button is both a field and a click target that
    // goes into the shared onViewClicked switch.
    view = finder.findRequiredView(source, R.id.ll_recore_game_close, "field 'llRecordGameClose' and method 'onViewClicked'");
    target.llRecordGameClose = finder.castView(view, R.id.ll_recore_game_close, "field 'llRecordGameClose'");
    unbinder.recordGameCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply an unbinder that clears extra bindings.
   */
  protected ChoiceUnbinder<T> createUnbinder(T target) {
    return new ChoiceUnbinder<T>(target);
  }

  /**
   * Holds the target and the listener-bearing views between bind and unbind.
   */
  protected static class ChoiceUnbinder<T extends FirstNiceChoice> implements Unbinder {
    private T target;

    View emptyView;
    View recordGameCloseView;

    protected ChoiceUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already nulled and throws, so each bind allows exactly one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, and afterwards the target holds no view
     * reference from this binding.
     */
    protected void unbindViews(T target) {
      target.dragFloatActionButton = null;
      target.homeNiceChoiceRv = null;
      target.swipeRefreshLayout = null;
      target.tipLineIv = null;
      emptyView.setOnClickListener(null);
      target.emptyLL = null;
      target.mTvNoticeContent = null;
      target.mIvNoticeClose = null;
      target.mHallNoticeLayout = null;
      target.mHallContainer = null;
      target.mHallLayout = null;
      target.mTvRecordGameName = null;
      target.txtRecordGamePlay = null;
      target.llRecordGame = null;
      recordGameCloseView.setOnClickListener(null);
      target.llRecordGameClose = null;
    }
  }
}
