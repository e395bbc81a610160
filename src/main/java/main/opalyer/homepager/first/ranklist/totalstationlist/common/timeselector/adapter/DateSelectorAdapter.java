/*
 * RecyclerView counterpart of the date grid: binds each option label into a row, highlights the
 * row at selectedPosition and reports taps through OnDateSelectedListener, the same interface
 * DateGridAdapter uses. items is a public field read directly by getItemCount and the bind, and a
 * null list shows no rows.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.TimeSelectorGroup;

/**
 * 日期选择器适配
 * homeRankListTimeSelectorDataItem
 */

public class DateSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<TimeSelectorGroup.TimeSelectorOption> items;
    OnDateSelectedListener listener;
    /**
     * Defaults to 0, so the first row is highlighted until a tap changes it.
     */
    private int selectedPosition;

    /**
     * The super call routes to the two-argument bind, so payload updates do a full rebind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_time_selector_data_item, parent, false);
        return new DataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips other holder types and positions outside the items list.
        if (holder instanceof DataViewHolder && (position >= 0 && position < getItemCount())) {
            ((DataViewHolder) holder).timeSeletorDataTv.setText(items.get(position).label);
            // 设置样式
            if (selectedPosition == position) {
                applyItemStyle(((DataViewHolder) holder).timeSeletorDataTv, true);
            } else {
                applyItemStyle(((DataViewHolder) holder).timeSeletorDataTv, false);

            }
            ((DataViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Position was captured at bind time; the whole list is refreshed to move the
                    // highlight before the listener is told.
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
    }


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


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Called with the tapped position after the adapter has already updated its own selection.
     */
    public interface OnDateSelectedListener {
        void onItemSelected(int index);
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_seletor_data_tv)
        TextView timeSeletorDataTv;

        public DataViewHolder(View itemView) {
            super(itemView);
            // Fills timeSeletorDataTv through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }


}
