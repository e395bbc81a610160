/*
 * Supplies the option cells for one group's grid. Each cell shows its option's label and is drawn
 * selected only when its position matches selectedItem and its fixed groupIndex matches
 * selectedGroup, so at most one grid across all groups highlights a cell. Cell views are recycled
 * through a tag-stored holder, which is why every cell has its style applied again on each call.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalveto.R;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.TimeSelectorGroup;

/**
 * 时间选择器---季度选择器的adapter
 */

public class QuarterSelectorAdapter extends BaseAdapter {

    private List<TimeSelectorGroup.TimeSelectorOption> items;

    private int selectedItem;

    private int selectedGroup;

    /**
     * Fixed at construction. Compared against selectedGroup so a grid whose group is not the
     * chosen one highlights nothing.
     */
    private final int groupIndex;

    public QuarterSelectorAdapter(List<TimeSelectorGroup.TimeSelectorOption> items, int group) {
        this.items = items;
        groupIndex = group;
    }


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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuarterViewHolder holder;
        // A fresh cell is inflated and given a holder in its tag. A recycled cell reuses the
        // holder, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rank_invest_quarter_selector, parent, false);
            holder = new QuarterViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.time_seletor_data_tv);
            convertView.setTag(holder);
        } else {
            holder = (QuarterViewHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position).label);

        // Example: with selectedGroup 1 and selectedItem 2, the grid built with group index 1
        // highlights its cell at position 2, and the grids for groups 0 and 2 highlight nothing.
        if (selectedItem == position && groupIndex == selectedGroup) {

            applyItemStyle(holder.label, true);
        } else {

            applyItemStyle(holder.label, false);
        }

        return convertView;
    }

    static class QuarterViewHolder {
        TextView label;
    }

    /**
     * Sets both text colour and background in each branch. This matters because a recycled cell
     * keeps whatever style it had when it last showed another option.
     */
    public void applyItemStyle(TextView itemView, boolean isSelected) {
        Context context = itemView.getContext();
        if (isSelected) {
            itemView.setTextColor(ResourceHelper.getColor2(R.color.white));

            Drawable drawable = context.getResources().getDrawable(R.drawable.rank_sreen_time_bg_select);
            itemView.setBackgroundDrawable(drawable);
        } else {
            itemView.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
            Drawable drawable = context.getResources().getDrawable(R.drawable.rank_sreen_time_bg_normal);
            itemView.setBackgroundDrawable(drawable);
        }

    }


    /**
     * The option index comes first and the group index second. notifyDataSetChanged makes the grid
     * redraw its highlight right away.
     */
    public void setSelectedPosition(int position, int group) {
        selectedItem = position;
        selectedGroup = group;
        notifyDataSetChanged();
    }
}
