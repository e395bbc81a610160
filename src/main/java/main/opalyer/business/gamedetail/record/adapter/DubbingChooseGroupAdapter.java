/*
 * Fills a RecyclerView list for picking a dubbing group. Positions 0 and 1 are header rows handled
 * by FirstHolder, and each later position shows one entry of groups, shifted by two. Both holder
 * types color their text orange when their adapter position equals selectedIndex. On a click they
 * pass that position to the shared listener and then report the click to Sensors Data tracking.
 */
package main.opalyer.business.gamedetail.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.record.data.RecordConstant;

public class DubbingChooseGroupAdapter extends RecyclerView.Adapter
{
    private List<DubUserGroupData.ListBean> groups;

    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;

    /**
     * Holds an adapter position, not a groups index, so the default 0 highlights the first header
     * row.
     */
    private int selectedIndex = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        View view;
        if (inflater == null)
        {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Header rows get the head layout and a FirstHolder; any other view type gets the
        // group-row layout.
        if (viewType == RecordConstant.FIRST_ITEM)
        {
            view = inflater.inflate(R.layout.dubbing_choosegroup_head, parent, false);
            holder = new FirstHolder(view);
        }
        else
        {
            view = inflater.inflate(R.layout.dubbing_choosegroup_item, parent, false);
            holder = new RecyclerHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof RecyclerHolder)
        {
            ((RecyclerHolder) holder).bind(position);
            holder.itemView.setTag(holder);
        }
        else
        {
            ((FirstHolder) holder).bind(position);
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount()
    {
        // Two header rows are always added, so an empty list still shows both headers; unset
        // groups count as empty.
        return (groups == null ? 0 : groups.size()) + 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // With three groups the count is 5: positions 0 and 1 are headers, and positions 2 to 4
        // map to groups 0 to 2.
        if (position == 0 || position == 1)
        {
            return RecordConstant.FIRST_ITEM;
        }
        return RecordConstant.NOMARL_ITEM;
    }

    class FirstHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.dubbing_choosegroup_head_txt)
        TextView txt;
        @BindView(R.id.dubbing_choosegroup_head_line1)
        View viewLine;

        public FirstHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position)
        {
            // Position 0 shows the original-text label with its divider line visible; any other
            // position, which in practice is 1, shows the have-group label and hides the line.
            if (position == 0)
            {
                txt.setText(ResourceHelper.getString2(R.string.record_list_original));
                viewLine.setVisibility(View.VISIBLE);
            }
            else
            {
                txt.setText(ResourceHelper.getString2(R.string.record_list_havegroup));
                viewLine.setVisibility(View.GONE);
            }
            // Both branches set a color because holders are recycled; setting only the highlighted
            // case would leave orange text on a reused row.
            if (selectedIndex == position)
            {
                txt.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
            }
            else
            {
                txt.setTextColor(ResourceHelper.getColor2(R.color.color_2e2f31));
            }
            // The listener gets the header's adapter position, 0 or 1, as captured when the row
            // was bound.
            txt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        listener.onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class RecyclerHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.dubbing_choosegroup_item_title_txt)
        TextView txtTitle;
        @BindView(R.id.dubbing_choosegroup_item_time_txt)
        TextView txtTime;
        @BindView(R.id.dubbing_choosegroup_item_ll)
        LinearLayout llMain;

        public RecyclerHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position)
        {
            // the first two rows are headers
            int indexP = position - 2;
            // Position 4 gives indexP 2, the third group, while out-of-range values leave the
            // row's texts as they were. Rows past the headers exist only when groups is non-null
            // and non-empty, so size() is reached with a list.
            if (indexP >= 0 && indexP < groups.size())
            {
                txtTitle.setText(groups.get(indexP).getGroupName());
                // createTime holds whole seconds as a decimal string and is scaled to
                // milliseconds, so "1500" becomes 1500000. A null or non-numeric value makes
                // parseLong throw NumberFormatException.
                long millseconds = Long.parseLong(groups.get(indexP).getCreateTime()) * 1000;
                // Dates print as year-month-day with the Chinese locale and the device's default
                // time zone, using a new formatter on each bind.
                SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
                String curTime = sdfNow.format(millseconds);
                txtTime.setText(curTime);
            }

            if (selectedIndex == position)
            {
                txtTitle.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
            }
            else
            {
                txtTitle.setTextColor(ResourceHelper.getColor2(R.color.color_2e2f31));
            }

            llMain.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v)
                {
                    if (listener != null)
                    {
                        // The listener receives the adapter position, so the groups index is that
                        // position minus 2.
                        listener.onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Shared by both holder types; while it is null, clicks are only tracked.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }
}
