/*
 * Feeds the option labels of one year group into a GridView, marks one position as selected and
 * forwards taps to an OnDateSelectedListener. Items are copied in through setItems and
 * selectedPosition is a plain index, with -1 meaning none. setSelectedPosition refreshes the grid
 * and setItems does not, so callers pair them. getView reuses convert views through DateItemHolder
 * and sizes each cell by mode: grid mode gives the first row and the last item extra outer margin,
 * peak mode gives the first and last item extra margin and stretches cells to full width.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.TimeSelectorGroup;

/**
 * 时间选择器的Grid适配器
 */

public class DateGridAdapter extends BaseAdapter {
    public List<TimeSelectorGroup.TimeSelectorOption> items;
    DateSelectorAdapter.OnDateSelectedListener listener;
    /**
     * Defaults to 0, so the first cell is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    /**
     * Chooses the item layout and cell width; it must be set before cells are created, because a
     * recycled view keeps the layout it was inflated with.
     */
    private boolean peakMode = false;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DateItemHolder holder;
        if (convertView != null) {
            // The holder was stored as the tag when this view was first inflated.
            holder = (DateItemHolder) convertView.getTag();

        } else {
            holder = new DateItemHolder();
            if (peakMode) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invest_peak_time_layout, parent, false);

            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_time_selector_data_item, parent, false);

            }

            holder.textView = (TextView) convertView.findViewById(R.id.time_seletor_data_tv);
            convertView.setTag(holder);
        }


        if (position >= 0 && position < getCount()) {
            Context context = convertView.getContext();

            holder.textView.setText(items.get(position).label);
            // 根据标识修改View各属性
            // 不同位置修改top margin和bottom margin
            if (!peakMode) {
                LinearLayout.LayoutParams lp = null;
                // Grid mode with 5 items: positions 0 and 1 get 18 dp top and 4 dp bottom,
                // position 4 gets 4 dp top and 18 dp bottom, positions 2 and 3 get 4 dp on both
                // sides. With only two items, position 1 takes this first-row branch.
                if (position >= 0 && position <= 1) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceHelper.dpToPx(30, context));
                    lp.setMargins(0, ResourceHelper.dpToPx(18, context), 0, ResourceHelper.dpToPx(4, context));
                    holder.textView.setLayoutParams(lp);
                } else if (position == getCount() - 1 && position != 0) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceHelper.dpToPx(30, context));
                    lp.setMargins(0, ResourceHelper.dpToPx(4, context), 0, ResourceHelper.dpToPx(18, context));
                    holder.textView.setLayoutParams(lp);
                } else {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceHelper.dpToPx(30, context));
                    lp.setMargins(0, ResourceHelper.dpToPx(4, context), 0, ResourceHelper.dpToPx(4, context));
                    holder.textView.setLayoutParams(lp);
                }
            } else {

                LinearLayout.LayoutParams lp = null;
                // Peak mode with one item: position 0 takes the first-item margins, not the
                // last-item ones.
                if (position == 0) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(30, context));
                    lp.setMargins(0, ResourceHelper.dpToPx(18, context), 0, ResourceHelper.dpToPx(4, context));
                    holder.textView.setLayoutParams(lp);
                } else if (position == getCount() - 1) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(30, context));
                    lp.setMargins(0, ResourceHelper.dpToPx(4, context), 0, ResourceHelper.dpToPx(18, context));
                    holder.textView.setLayoutParams(lp);
                } else {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceHelper.dpToPx(30, context));
                    lp.setMargins(0, ResourceHelper.dpToPx(4, context), 0, ResourceHelper.dpToPx(4, context));
                    holder.textView.setLayoutParams(lp);
                }
            }
            // 设置样式
            if (selectedPosition == position) {
                applyItemStyle(holder.textView, true);
            } else {
                applyItemStyle(holder.textView, false);

            }
            // Set again on each bind and captures the bound position, so a recycled view reports
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Selection and refresh happen before the listener, which in TimeSelector
                    // starts the dismissal.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        // 回调方法
                        listener.onItemSelected(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
        return convertView;

    }

    public void setPeakMode(boolean peakMode) {
        this.peakMode = peakMode;
    }

    /**
     * Copies the options into the adapter's own list, so later changes to the caller's list don't
     * show. The argument must be non-null. No refresh happens here.
     */
    public void setItems(List<TimeSelectorGroup.TimeSelectorOption> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    /**
     * Selected cells get white text on the select background, others grey text on the normal
     * background.
     */
    public void applyItemStyle(TextView tv, boolean isSelected) {
        Context context = tv.getContext();
        if (isSelected) {
            tv.setTextColor(ResourceHelper.getColor2(R.color.white));
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_sreen_time_bg_select));

        } else {
            tv.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rank_sreen_time_bg_normal));

        }

    }

    public void setOnDateSelectedListener(DateSelectorAdapter.OnDateSelectedListener listener) {
        this.listener = listener;
    }

    static class DateItemHolder {
        TextView textView;
    }
}
