/*
 * Lists the year groups in a RecyclerView and styles the row at selectedPosition with a white
 * background and orange text and arrow. On a tap it moves the selection and calls
 * OnYearSelectedListener, which TimeSelector uses to swap the date grid. The adapter keeps the
 * caller's list rather than a copy, so it shows whatever that list holds. setSelectedPosition only
 * stores the index, and callers refresh rows themselves.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
 * 时间选择器的年份adapter
 * homeRankListTimeSelectorYearItem
 */

public class YearSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<TimeSelectorGroup> items;
    /**
     * Starts at 0, so the first year is highlighted until show or a tap sets it.
     */
    private int selectedPosition = 0;
    OnYearSelectedListener listener;

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        this.listener = listener;
    }

    public YearSelectorAdapter(List<TimeSelectorGroup> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_time_selector_year_item, parent, false);
        return new YearViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Unselected rows get grey text and the F8F8F8 background, so rebinding a row always
        // resets its look.
        if (holder instanceof YearViewHolder && (position >= 0 && position < getItemCount())) {
            ((YearViewHolder) holder).timeSeletorYearTv.setText(items.get(position).label);
            if (selectedPosition == position) {
                applyYearStyle(((YearViewHolder) holder).timeSeletorYearTv, true);
                ((YearViewHolder) holder).itemView.setBackgroundColor(ResourceHelper.getColor2(R.color.white));

            } else {
                applyYearStyle(((YearViewHolder) holder).timeSeletorYearTv, false);
                ((YearViewHolder) holder).itemView.setBackgroundColor(ResourceHelper.getColor2(R.color.color_F8F8F8));

            }

        }
        ((YearViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Rebinds only the old and the new row: moving from 0 to 2 refreshes rows 0 and 2.
                // The listener is called after the index is updated, so getSelectedPosition
                // already returns the new year.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
                // 回调方法
                if (listener != null) {
                    listener.onYearSelected(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * 设置联动样式
     *
     * @param tv         点击对象
     * @param isSelected 当前状态
     */
    private void applyYearStyle(TextView tv, boolean isSelected) {
        Context context = tv.getContext();
        // Returns without styling when the view has no context.
        if (context == null)
            return;
        Drawable drawable = context.getResources().getDrawable(R.mipmap.right_nc);
        // setCompoundDrawables draws with the drawable's own bounds, so the arrow is given an 8 dp
        // square here before it is tinted.
        drawable.setBounds(ResourceHelper.dpToPx(0, context), 0, ResourceHelper.dpToPx(8, context), ResourceHelper.dpToPx(8, context));

        if (isSelected) {
            // 选中样式
            tv.setCompoundDrawables(null, null, ResourceHelper.tintDrawable(drawable, ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_orange_F66F0C))), null);

            tv.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));

        } else {
            // 正常样式
            tv.setCompoundDrawables(null, null, ResourceHelper.tintDrawable(drawable, ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_666666))), null);
            tv.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Read by TimeSelector.reportSelection to find the chosen group.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int position);
    }

    static class YearViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_seletor_year_tv)
        TextView timeSeletorYearTv;

        public YearViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
