/*
 * Wires GameReportActivity's view fields to its layout and sends clicks on the three report tab
 * labels to the activity's onClick. bind looks up each required view by id and casts it into the
 * target field. For the tabs it also attaches a debounced listener. The returned ReportUnbinder
 * keeps the tab views, so unbind can detach those listeners and null every field.
 */
package main.opalyer.business.gamedetail.report.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

public class GameReportActivity$$ViewBinder<T extends GameReportActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each tab view can be recorded in it as soon as it is found.
    ReportUnbinder<T> unbinder = createUnbinder(target);
    target.loadview = finder.castView(
        finder.findRequiredView(source, R.id.org_girl_loading_layout, "field 'loadview'"),
        R.id.org_girl_loading_layout, "field 'loadview'"
    );
    // One local is reused for each tab view. Each view is also kept in the unbinder, so unbind can
    // reach it without going through the target.
    View view;
    view = finder.findRequiredView(source, R.id.report_title_game_txt,
        "field 'txtReportTitleGame' and method 'onClick'");
    target.txtReportTitleGame = finder.castView(view, R.id.report_title_game_txt,
        "field 'txtReportTitleGame'"
    );
    unbinder.gameTitleView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report_title_badge_txt,
        "field 'txtReportTitleBadge' and method 'onClick'");
    target.txtReportTitleBadge = finder.castView(view, R.id.report_title_badge_txt,
        "field 'txtReportTitleBadge'"
    );
    unbinder.badgeTitleView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report_title_dub_txt,
        "field 'txtReportTitleDub' and method 'onClick'");
    target.txtReportTitleDub = finder.castView(view, R.id.report_title_dub_txt,
        "field 'txtReportTitleDub'"
    );
    unbinder.dubTitleView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llempty = finder.castView(
        finder.findRequiredView(source, R.id.gamereport_activity_empty_ll, "field 'llempty'"),
        R.id.gamereport_activity_empty_ll, "field 'llempty'"
    );
    return unbinder;
  }

  protected ReportUnbinder<T> createUnbinder(T target) {
    return new ReportUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clickable tab views between bind and unbind. A null target is
   * the only sign that bindings were cleared.
   */
  protected static class ReportUnbinder<T extends GameReportActivity> implements Unbinder {
    private T target;

    View gameTitleView;
    View badgeTitleView;
    View dubTitleView;

    protected ReportUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears each tab's listener before nulling the matching field, so the views stop forwarding
     * clicks to the activity after unbind.
     */
    protected void unbindViews(T target) {
      target.loadview = null;
      gameTitleView.setOnClickListener(null);
      target.txtReportTitleGame = null;
      badgeTitleView.setOnClickListener(null);
      target.txtReportTitleBadge = null;
      dubTitleView.setOnClickListener(null);
      target.txtReportTitleDub = null;
      target.llempty = null;
    }
  }
}
