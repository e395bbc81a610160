/*
 * Shows a popup below an anchor view in which the user picks a year group and then one option
 * inside it, and reports the pick through TimeSelectListener. The constructor builds the views,
 * sizes the sliding list container and wires the year RecyclerView and date GridView adapters.
 * show seeds both adapters with the previous indices once the slide-in animation starts. A tap on
 * a date sets cancelOnDismiss to false and starts the animated dismissal, so the popup's dismiss
 * listener calls reportSelection. A tap on the backdrop, the back key or an outside touch leaves
 * the flag true and yields onDismissed instead.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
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
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter.DateGridAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter.DateSelectorAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter.YearSelectorAdapter;

/**
 * 时间选择器
 */

public class TimeSelector {

    private FilterPopupWindow popupWindow;
    private List<TimeSelectorGroup> yearItems;
    private View contentView;
    private RelativeLayout listContainer;
    private RecyclerView yearRecycler;
    private GridView dateGrid;
    private YearSelectorAdapter yearAdapter;
    private DateGridAdapter dateAdapter;
    private TimeSelectListener selectionListener;
    /**
     * Decides what the dismiss listener does: true means the popup closed without a pick and
     * onDismissed fires, false means a date was tapped and reportSelection runs. show resets it to
     * true on every opening.
     */
    private boolean cancelOnDismiss = true;

    /**
     * Negated list height, handed to both SlideAnimations calls so the slide in and the slide out
     * use the same distance.
     */
    int slideDistance;
    /**
     * Indices last passed to show or last reported; the year tap handler compares against
     * selectedYearIndex to decide whether to restore selectedDateIndex.
     */
    int selectedYearIndex;
    int selectedDateIndex;

    public TimeSelector(Context context, List<TimeSelectorGroup> dataItems, boolean twoColumns) {
        // Computed first because both slideDistance and the container's layout params depend on
        // it.
        int listHeight = computeListHeight(twoColumns, context, dataItems);
        slideDistance = -listHeight;
        contentView = LayoutInflater.from(context).inflate(R.layout.home_first_rank_time_selector, null, false);

        // 点击空白处关闭，不提交选择
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancelOnDismiss = true;
                dismissWithAnimation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        listContainer = (RelativeLayout) contentView.findViewById(R.id.screen_list_rl);
        listContainer.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(context), listHeight));
        // Kept GONE until show makes it visible after attaching the animation, so the list only
        // ever appears through the slide in.
        listContainer.setVisibility(View.GONE);

        // initialize pop up window
        popupWindow = new FilterPopupWindow(ScreenUtil.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 配置动画
        popupWindow.setAnimationStyle(-10);
        // 重置背景，影响返回键
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 监听隐藏
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hiding both views here means the next show starts from a hidden list and reveals
                // it only through the animation.
                contentView.setVisibility(View.GONE);
                listContainer.setVisibility(View.GONE);
                if (!cancelOnDismiss) {
                    reportSelection();
                } else {
                    if (selectionListener != null) {
                        selectionListener.onDismissed();
                    }
                }
            }
        });


        yearItems = dataItems;
        // 初始化控件
        // 年度selector
        yearRecycler = (RecyclerView) contentView.findViewById(R.id.screen_year_rv);
        // 日期grid
        dateGrid = (GridView) contentView.findViewById(R.id.screen_data_rv);
        // 为年度recycler添加基本配置
        yearRecycler.setLayoutManager(new MyLinearLayoutManager(context));
        ColorItemDecoration colorItemDecoration = new ColorItemDecoration(1);
        colorItemDecoration.setColor(ResourceHelper.getColor2(R.color.color_line_grey1_EBEBEB));
        colorItemDecoration.setSpacing(ResourceHelper.dpToPx(0.5f, context));
        yearRecycler.addItemDecoration(colorItemDecoration);

        yearAdapter = new YearSelectorAdapter(yearItems);
        // Swaps the date grid to the tapped group's options. The date highlight comes back only
        // when the tapped index equals selectedYearIndex: shown with year 0 and date 3, tapping
        // year 1 clears the highlight to -1, and tapping year 0 again restores 3. Any exception,
        // such as a position past yearItems, is printed and ignored.
        yearAdapter.setOnYearSelectedListener(new YearSelectorAdapter.OnYearSelectedListener() {
            @Override
            public void onYearSelected(int position) {
                try {
                    if (dateAdapter != null) {
                        // 切换年份时替换日期列表
                        dateAdapter.setItems(yearItems.get(position).items);
                        if (position == selectedYearIndex) {
                            // 当点击的年等于已经选中的年份时，保持日期index
                            dateAdapter.setSelectedPosition(selectedDateIndex);
                        } else {
                            // 否则日期index都设置重置
                            dateAdapter.setSelectedPosition(-1);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        yearRecycler.setAdapter(yearAdapter);


        if (twoColumns) {
            dateGrid.setNumColumns(2);
        } else {
            dateGrid.setNumColumns(1);
        }
        dateAdapter = new DateGridAdapter();
        // Peak mode is on exactly when the grid has one column; DateGridAdapter then uses its
        // full-width item layout and first/last margins instead of first-row margins.
        dateAdapter.setPeakMode(!twoColumns);
        dateGrid.setAdapter(dateAdapter);
        dateAdapter.setOnDateSelectedListener(new DateSelectorAdapter.OnDateSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Marks this dismissal as a committed pick, so the dismiss listener calls
                // reportSelection once the slide out ends.
                cancelOnDismiss = false;
                dismissWithAnimation();
            }
        });
    }

    /**
     * @param parent 点击近似时间控件（用于anchor，定位widget）
     * @param year   上次选择的年
     * @param date   上次选择具体时间（或者星期或者季度）
     */
    public void show(View parent, final int year, final int date) {
        // year and date are indices, not values; year must index yearItems because
        // onAnimationStart reads yearItems.get(year). Calls while the popup is already showing do
        // nothing.
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                selectedYearIndex = year;
                selectedDateIndex = date;
                contentView.setVisibility(View.VISIBLE);
                popupWindow.showAsDropDown(parent);
                // Reset on every opening so any dismissal not caused by a date tap counts as a
                // cancel.
                cancelOnDismiss = true;
                // 进行动画
                Animation animation = SlideAnimations.slideIn(popupWindow.getContentView().getContext(), slideDistance);
                listContainer.setAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // 在动画开始的时候才设置一些控件
                        if (yearAdapter != null) {
                            // setSelectedPosition on YearSelectorAdapter only stores the index,
                            // hence the notifyDataSetChanged that follows.
                            yearAdapter.setSelectedPosition(year);
                            yearAdapter.notifyDataSetChanged();
                        }

                        if (dateAdapter != null) {
                            dateAdapter.setItems(yearItems.get(year).items);
                            dateAdapter.setSelectedPosition(date);
                            // Scrolls the grid so the previously chosen option is in view.
                            dateGrid.smoothScrollToPosition(date);

                        }

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Made visible after setAnimation so the container first draws through the slide
                // in.
                listContainer.setVisibility(View.VISIBLE);

            }

        } else {
            cancelOnDismiss = true;
            dismissWithAnimation();

        }

    }

    /**
     * Concatenates the selected group's label and the selected option's label, each appended only
     * when its index is in range; an out-of-range index adds no text but is still passed to the
     * listener. With the year adapter at 1 and the date adapter at 2, text is yearItems[1].label
     * followed by yearItems[1].items[2].label. The stored indices are updated only when a listener
     * is set.
     */
    private void reportSelection() {
        if (yearItems != null) {
            String text = "";

            int yearIndex = 0, dateIndex = 0;
            if (yearAdapter != null) {
                // 提取text
                yearIndex = yearAdapter.getSelectedPosition();
                if (yearIndex >= 0 && yearIndex < yearItems.size()) {
                    text += yearItems.get(yearIndex).label;
                }

                if (dateAdapter != null) {
                    dateIndex = dateAdapter.getSelectedPosition();
                    if (dateIndex >= 0 && yearIndex >= 0 && yearIndex < yearItems.size()
                            && dateIndex < yearItems.get(yearIndex).items.size()) {
                        text += yearItems.get(yearIndex).items.get(dateIndex).label;
                    }

                }
                if (selectionListener != null) {
                    selectedYearIndex = yearIndex;
                    selectedDateIndex = dateIndex;
                    selectionListener.onSelected(text, yearIndex, dateIndex);

                }
            }
        }

    }

    /**
     * Plays the slide out on the list container and dismisses the popup 300 ms later, which fires
     * the dismiss listener; does nothing when the popup is not showing.
     */
    public void dismissWithAnimation() {
        if ((popupWindow != null && popupWindow.isShowing())) {
            listContainer.startAnimation(SlideAnimations.slideOut(popupWindow.getContentView().getContext(), slideDistance));
            listContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 300);

        }
    }

    public void setSelectionListener(TimeSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Two-column mode always takes half the screen height. One-column mode sizes by the largest
     * option count across groups, starting from 1: counts 1, 3 and 2 give 3 and so 134 dp, an
     * empty group list gives 100 dp, and 4 or more give half the screen.
     */
    private int computeListHeight(boolean twoColumns, Context context, List<TimeSelectorGroup> dataItems) {
        int listHeight = 0;
        if (twoColumns) {
            listHeight = (int) (ScreenUtil.getScreenHeight(context) * 0.5f);
        } else {
            int maxCount = 1;
            int size = dataItems.size();
            for (int i = 0; i < size; i++) {
                maxCount = dataItems.get(i).items.size() > maxCount ? dataItems.get(i).items.size() : maxCount;
            }
            if (maxCount <= 2) {
                listHeight = ResourceHelper.dpToPx(100, context);
            } else if (maxCount == 3) {
                listHeight = ResourceHelper.dpToPx(134, context);
            } else {
                // 四个及以上时，为屏幕高度 50%
                listHeight = (int) (ScreenUtil.getScreenHeight(context) * 0.5f);

            }

        }
        return listHeight;
    }

    /**
     * onSelected receives the combined label and both indices after a date tap; onDismissed fires
     * for every other way the popup closes.
     */
    public interface TimeSelectListener {
        void onSelected(String text, int yearIndex, int dateIndex);

        void onDismissed();
    }

}
