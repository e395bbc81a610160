/*
 * Shows a row of sort options, each sized to an equal share of a given width, and keeps exactly
 * one index selected. The selected index starts at 0 and changes only on a click the listener
 * allows; the adapter then gives the listener a parameter map for the new choice and redraws every
 * option's color. buildSelectedParams turns the current choice into one entry keyed by the
 * option's group plus a condition entry.
 */
package main.opalyer.business.channeltype.fragments.channelall207.adapter;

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

import java.util.HashMap;
import java.util.List;

import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.channeltype.fragments.channelall207.data.FilterItem;

public class SortBtAdapter extends RecyclerView.Adapter {
    public List<FilterItem> items;
    private Context context;
    private SortItemListener listener;
    /**
     * Width of each option in pixels, taken from the total width passed to the constructor.
     */
    private int itemWidth;
    private String tag = "SortBtAdapter";
    private int selectedPosition;

    public SortBtAdapter(Context context, List<FilterItem> items, int itemWidth) {
        this.context = context;
        this.items = items;
        try {
            // Integer division: 360 over 4 options gives 90 each, and 100 over 3 gives 33 with the
            // remainder unused. An empty list makes the division throw, which is caught and leaves
            // itemWidth at 0.
            this.itemWidth = itemWidth / items.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedPosition = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.channel_screen_tag_tv, parent, false);
        return new ChannelScreenHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Skips a null holder or a position outside the list, leaving the holder as it was.
        if (holder == null || position < 0 || position >= getItemCount()) {
            return;
        }
        ((ChannelScreenHolder) holder).bindItem(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ChannelScreenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.screen_tv)
        public TextView screenTv;

        public ChannelScreenHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            if (screenTv != null) {
                // Width comes from itemWidth, and the 41dp height is converted to pixels for this
                // device.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, ResourceHelper.dpToPx(41f, context));
                screenTv.setLayoutParams(lp);

                screenTv.setText(items.get(position).value);
                // The selected option gets the highlight color and every other option the gray
                // one, which is why a selection change redraws all of them.
                if (selectedPosition == position) {
                    screenTv.setTextColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
                } else {
                    screenTv.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                }


                // A fresh listener per bind carries the position this holder now shows.
                screenTv.setOnClickListener(new ItemClickListener(position));
            }
        }
    }

    public class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                // Ignores clicks while the listener locks selection or on the option already
                // selected, so onSelected fires only on a real change; with no listener set,
                // nothing changes.
                if (!listener.isSelectionLocked() && selectedPosition != position) {
                    selectedPosition = position;
                    listener.onSelected(buildSelectedParams());
                    // Redraws all options so the previous selection loses its highlight.
                    notifyDataSetChanged();

                    HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                    map.put("$element_content", items.get(position).value);
                    map.put("$element_position", position + "");
                    map.put("profile_name", "顶部导航");
                    SensorsTracker.setViewPropsFromMap(v, map);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    /**
     * Implemented by the host: onSelected receives the map from buildSelectedParams, and
     * isSelectionLocked can block new choices.
     */
    public interface SortItemListener {
        void onSelected(HashMap params);

        boolean isSelectionLocked();
    }

    public void setListener(SortItemListener listener) {
        this.listener = listener;
    }

    public SortItemListener getListener() {
        return listener;
    }

    public HashMap<String, String> buildSelectedParams() {
        HashMap<String, String> params = new HashMap<>();
        // An out-of-range index gives an empty map. For an option with group g, name n and value v
        // the result is {g=n, condition=v}.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            params.put(items.get(selectedPosition).group, items.get(selectedPosition).name);
            params.put("condition", items.get(selectedPosition).value);
        }
        return params;
    }

}
