/*
 * Builds views for a list of channel tags, one inflated row per tag showing its name. It is not a
 * RecyclerView adapter: the caller creates each view with onCreateView and then passes it to
 * bindView with the same index. Both methods read the tag list given to the constructor, which is
 * held as is.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelTag;

public class RankChannelDownAdapter {
    private List<ChannelTag> tags;

    public RankChannelDownAdapter(List<ChannelTag> tags) {
        this.tags = tags;
    }

    /**
     * viewType serves as the tag index, so it must lie between 0 and getItemCount() minus 1, or
     * tags.get throws.
     */
    public View onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_list_channel_down_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.rank_channel_item_tv);
        textView.setText(tags.get(viewType).name);
        return view;
    }


    public void bindView(View convertView, final int position) {
        // Out-of-range positions and null tags are skipped, leaving the view with no click
        // listener.
        if (position >= 0 && position < getItemCount()) {
            final ChannelTag item = tags.get(position);
            if (item == null) {
                return;
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A click is only recorded for tracking; this class passes it on to no other
                    // callback.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }


}
