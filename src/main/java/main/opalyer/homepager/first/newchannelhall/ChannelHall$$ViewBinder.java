/*
 * Connects a ChannelHall fragment to its layout views. bind looks up each required view by id in
 * the source, casts it to its field's type and stores it on the target. It also sends clicks on
 * the empty layout and on the continue-watching close button to the fragment's onViewClicked
 * through debounced listeners. The returned unbinder holds the target and those two clickable
 * views, so unbind can remove their listeners and null every bound field, once per bind.
 */
package main.opalyer.homepager.first.newchannelhall;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalveto.R;

import main.opalyer.CustomControl.DragFloatActionButton;
import main.opalyer.CustomControl.MarqueTextView;

public class ChannelHall$$ViewBinder<T extends ChannelHall> implements ViewBinder<T> {
    /**
     * Holds what unbind needs: the target whose fields are cleared, and the two views whose click
     * listeners were set during bind.
     */
    protected static class ChannelHallUnbinder<T extends ChannelHall> implements Unbinder {
        /**
         * Kept apart from target.emptyLL because that field is nulled while unbinding, and the
         * listener still has to be removed from the same view.
         */
        View emptyView;
        View recordGameCloseView;
        private T target;

        protected ChannelHallUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so each unbinder clears the
            // bindings exactly once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);
            target = null;
        }

        /**
         * Protected so a subclass can clear more fields. Listeners are removed through the stored
         * views, which stay valid after the matching target fields are nulled.
         */
        protected void unbindViews(T target) {
            target.mHallLayout = null;
            target.dragFloatActionButton = null;
            target.homeNiceChoiceRv = null;
            target.swipeRefreshLayout = null;
            target.tipLineIv = null;
            emptyView.setOnClickListener(null);
            target.emptyLL = null;
            target.mTvNoticeContent = null;
            target.mIvNoticeClose = null;
            target.mHallNoticeLayout = null;
            target.mTvRecordGameName = null;
            target.txtRecordGamePlay = null;
            target.llRecordGame = null;
            recordGameCloseView.setOnClickListener(null);
            target.llRecordGameClose = null;
        }
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created before any lookup so the clickable views can be recorded on it as they are
        // found.
        ChannelHallUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails if the id is absent from the source, and castView fails if the
        // view is not a RelativeLayout. The quoted field description names the field in either
        // error.
        target.mHallLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source,
                R.id.hall_layout, "field 'mHallLayout'"), R.id.hall_layout, "field 'mHallLayout'");
        target.dragFloatActionButton = (DragFloatActionButton)
                finder.castView(finder.findRequiredView(source, R.id.float_dfb, "field 'dragFloatActionButton'"),
                        R.id.float_dfb, "field 'dragFloatActionButton'");
        target.homeNiceChoiceRv = (RecyclerView)
                finder.castView(finder.findRequiredView(source, R.id.home_nice_choice_rv, "field 'homeNiceChoiceRv'"),
                        R.id.home_nice_choice_rv, "field 'homeNiceChoiceRv'");
        target.swipeRefreshLayout = (SwipeRefreshLayout)
                finder.castView(finder.findRequiredView(source, R.id.home_nice_choice_rv_refresh, "field 'swipeRefreshLayout'"),
                        R.id.home_nice_choice_rv_refresh, "field 'swipeRefreshLayout'");
        target.tipLineIv = (ImageView)
                finder.castView(finder.findRequiredView(source, R.id.top_line_iv, "field 'tipLineIv'"),
                        R.id.top_line_iv, "field 'tipLineIv'");
        // One lookup serves both the emptyLL field and the click handler, so the same view
        // instance is bound and listened to.
        View view = finder.findRequiredView(source, R.id.home_first_hall_empty_ll, "field 'emptyLL' and method 'onViewClicked'");
        target.emptyLL = (LinearLayout) finder.castView(view, R.id.home_first_hall_empty_ll, "field 'emptyLL'");
        unbinder.emptyView = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvNoticeContent = (MarqueTextView)
                finder.castView(finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'"),
                        R.id.tv_notice_content, "field 'mTvNoticeContent'");
        target.mIvNoticeClose = (ImageView)
                finder.castView(finder.findRequiredView(source, R.id.iv_notice_close, "field 'mIvNoticeClose'"),
                        R.id.iv_notice_close, "field 'mIvNoticeClose'");
        target.mHallNoticeLayout = (RelativeLayout)
                finder.castView(finder.findRequiredView(source, R.id.notice_layout, "field 'mHallNoticeLayout'"),
                        R.id.notice_layout, "field 'mHallNoticeLayout'");
        target.mTvRecordGameName = (MarqueTextView)
                finder.castView(finder.findRequiredView(source, R.id.tv_recore_game_name, "field 'mTvRecordGameName'"),
                        R.id.tv_recore_game_name, "field 'mTvRecordGameName'");
        target.txtRecordGamePlay = (TextView)
                finder.castView(finder.findRequiredView(source, R.id.tv_recore_game_show, "field 'txtRecordGamePlay'"),
                        R.id.tv_recore_game_show, "field 'txtRecordGamePlay'");
        target.llRecordGame = (LinearLayout)
                finder.castView(finder.findRequiredView(source, R.id.ll_recore_game, "field 'llRecordGame'"),
                        R.id.ll_recore_game, "field 'llRecordGame'");
        // The continue-watching close button uses the same pattern. Both listeners call the single
        // onViewClicked, which tells them apart by view id.
        View view1 = finder.findRequiredView(source, R.id.ll_recore_game_close, "field 'llRecordGameClose' and method 'onViewClicked'");
        target.llRecordGameClose = (LinearLayout) finder.castView(view1, R.id.ll_recore_game_close, "field 'llRecordGameClose'");
        unbinder.recordGameCloseView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Overridable factory so a subclass binder can supply its own unbinder subtype, which bind
     * then fills in.
     */
    protected ChannelHallUnbinder<T> createUnbinder(T target) {
        return new ChannelHallUnbinder(target);
    }
}
