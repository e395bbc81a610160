/*
 * Shows a drop-down popup where the user picks one option from a list of labelled time groups. The
 * popup's list slides in from above, and the selection is then handed to an adapter. A tap on a
 * month sets a flag and closes the popup, while any other way of closing leaves that flag at its
 * default of "cancelled". When the window finally closes, the dismiss listener reads that flag and
 * decides what to report. It either builds a "group label + option label" string from the
 * adapter's selection and calls onSelected, or it calls onCancel.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.FilterPopupWindow;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.SlideAnimations;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.TimeSelectorGroup;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter.InvestDataSelectorAdapter;

/**
 *
 * 时间选择器
 */

public class InvestTimeSelector {

    /**
     * onSelected receives the joined label text and the group and option indices read from the
     * adapter; onCancel fires for every other way the popup closes.
     */
    public interface TimeSelectorCallback {
        void onSelected(String name, int selectedGroup, int selectedItem);

        void onCancel();
    }

    private FilterPopupWindow popupWindow;

    private View contentView;

    private RelativeLayout animatedList;

    private List<TimeSelectorGroup> groups;

    private RecyclerView recyclerView;

    private InvestDataSelectorAdapter adapter;

    private TimeSelectorCallback callback;

    /**
     * Checked in the dismiss listener to choose between dispatching a selection and reporting a
     * cancel. Only a month tap sets it to false.
     */
    private boolean cancelled = true;

    /**
     * Negative of the list height; the same value is passed to both the slide-in and the slide-out
     * animation.
     */
    int yOffset;

    int selectedGroup;

    int selectedItem;

    public InvestTimeSelector(Context context, List<TimeSelectorGroup> groups) {
        // Computed before anything else because it sizes the animated list and sets yOffset.
        int measureHeight = measureHeight(context, groups);
        yOffset = -measureHeight;
        contentView = LayoutInflater.from(context).inflate(R.layout.invest_rank_time_selector, null, false);
        // Clicks that reach the root view, outside the list, close the popup as a cancel.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancelled = true;
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        animatedList = (RelativeLayout) contentView.findViewById(R.id.screen_list_rl);
        animatedList.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(context), measureHeight));
        // Kept hidden until show() has attached the slide-in animation.
        animatedList.setVisibility(View.GONE);

        popupWindow = new FilterPopupWindow(ScreenUtil.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(-10);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside or the back key close the window without calling dismiss().
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        // Runs on every close path, including outside taps and the back key. Those paths leave
        // cancelled at true, so they report onCancel.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                contentView.setVisibility(View.GONE);
                animatedList.setVisibility(View.GONE);
                if (!cancelled) {
                    dispatchSelection();
                } else {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }
        });

        this.groups = groups;

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView_invest_time_screen);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        ColorItemDecoration itemDecoration = new ColorItemDecoration(1);
        itemDecoration.setColor(ResourceHelper.getColor2(R.color.color_line_grey1_EBEBEB));
        itemDecoration.setSpacing(ResourceHelper.dpToPx(0.5f, context));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new InvestDataSelectorAdapter(this.groups, context);
        recyclerView.setAdapter(adapter);

        adapter.setOnMonthSelectedListener(new InvestDataSelectorAdapter.OnMonthSelectedListener() {

            @Override
            public void onMonthSelected(int position) {
                // Cleared before dismiss() so the dismiss listener dispatches the selection
                // instead of cancelling.
                cancelled = false;
                dismiss();
            }
        });
    }

    /**
     * Does nothing while the popup is already showing, so a repeated tap on the anchor cannot
     * reset the selection halfway through.
     */
    public void show(View anchor, final int group, final int item) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                selectedGroup = group;
                selectedItem = item;
                contentView.setVisibility(View.VISIBLE);
                popupWindow.showAsDropDown(anchor);
                // Reset after showing so that a close which does not come from a month tap counts
                // as a cancel.
                cancelled = true;
                Animation slideIn = SlideAnimations.slideIn(popupWindow.getContentView().getContext(), yOffset);
                animatedList.setAnimation(slideIn);
                slideIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (adapter != null) {
                            // The selection is pushed when the slide-in starts, so the highlighted
                            // option is visible while the list moves.
                            adapter.setSelection(group, item);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animatedList.setVisibility(View.VISIBLE);
            }
        } else {
            cancelled = true;
            dismiss();
        }
    }

    /**
     * Reads the adapter's current indices. Example: year 1 and month 2 give groups[1].label +
     * groups[1].items[2].label. If the year is out of range the text stays empty. The raw indices
     * are passed on unchanged either way.
     */
    private void dispatchSelection() {
        if (groups == null) {
            return;
        }
        if (adapter == null) {
            return;
        }

        int selectedYear = adapter.getSelectedYear();

        String selectorText = "";

        if (selectedYear >= 0 && selectedYear < groups.size()) {
            TimeSelectorGroup selectorGroup = groups.get(selectedYear);
            selectorText += selectorGroup.label;
        }

        int selectedMonth = adapter.getSelectedMonth();

        if (selectedYear >= 0 && selectedYear < groups.size()
                && selectedMonth >= 0 && selectedMonth < groups.get(selectedYear).items.size()) {
            TimeSelectorGroup selectorGroup = groups.get(selectedYear);
            List<TimeSelectorGroup.TimeSelectorOption> monthOptions = selectorGroup.items;

            TimeSelectorGroup.TimeSelectorOption option = monthOptions.get(selectedMonth);
            selectorText += option.label;
        }

        if (callback == null) {
            return;
        }

        // Only updated when a callback exists, because the method returns before this point
        // otherwise.
        selectedGroup = selectedYear;
        selectedItem = selectedMonth;
        callback.onSelected(selectorText, selectedYear, selectedMonth);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            // Starts the slide-out, then closes the real window 300 ms later so the animation can
            // play. Nothing happens if the window is not showing.
            animatedList.startAnimation(SlideAnimations.slideOut(popupWindow.getContentView().getContext(), yOffset));
            animatedList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 300);
        }
    }

    public void setCallback(TimeSelectorCallback callback) {
        this.callback = callback;
    }

    /**
     * maxSize starts at 1, so empty groups count as one option. Example: 2 groups whose largest
     * has 4 options fail the first two tests and match the third, giving 160dp.
     */
    private int measureHeight(Context context, List<TimeSelectorGroup> groups) {
        int maxSize = 1;
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            TimeSelectorGroup item = groups.get(i);
            maxSize = item.items.size() > maxSize ? item.items.size() : maxSize;
        }

        if (size == 1 && maxSize <= 2) {
            return ResourceHelper.dpToPx(100, context);
        }

        if ((size == 1 && maxSize > 2) || (size == 2 && maxSize <= 2)) {
            return ResourceHelper.dpToPx(130, context);
        }
        if ((size == 2 && maxSize <= 6) || (size == 3 && maxSize <= 6)) {
            return ResourceHelper.dpToPx(160, context);
        }

        // Any other shape, such as an empty group list, more than three groups, or two or three
        // groups with over six options, takes half the screen height.
        return (int) (ScreenUtil.getScreenHeight(context) * 0.5f);
    }
}
