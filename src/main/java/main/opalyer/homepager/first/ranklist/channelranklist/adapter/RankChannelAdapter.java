/*
 * Shows a list of rank channels in a RecyclerView, each row an image and a name, and reports the
 * id of the tapped channel. setItems supplies the list and setListener the callback. The adapter
 * keeps the given list itself rather than a copy, and setItems does not refresh the view, so the
 * caller must ask the RecyclerView to rebind.
 */
package main.opalyer.homepager.first.ranklist.channelranklist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelRankItem;

public class RankChannelAdapter extends RecyclerView.Adapter {
    private List<ChannelRankItem> items;
    /**
     * May stay null; clicks are then still tracked but reported to no one.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<ChannelRankItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_list_channel_item, parent, false);
        return new RankItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RankItemHolder) {
            // Skips a position outside the list, for example position 3 when only 3 items are
            // left, which would make items.get throw.
            if (position >= 0 && position < getItemCount()) {
                Context context = holder.itemView.getContext();
                final ChannelRankItem item = items.get(position);
                ImageLoad.getInstance().loadImage(context, 0, item.imageUrl, ((RankItemHolder) holder).rankChannelItemIv, true, false);
                ((RankItemHolder) holder).rankChannelItemTv.setText(item.name);

                // Each bind replaces the row's listener, so a recycled row reports the item it was
                // bound to last; item is final so the anonymous class can capture it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item.id);
                        }
                        // Tracking runs after the listener call, whether or not a listener is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so every position fails the range check in onBindViewHolder
        // until setItems is called.
        return items == null ? 0 : items.size();
    }

    public static class RankItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_channel_item_iv)
        public ImageView rankChannelItemIv;
        @BindView(R.id.rank_channel_item_tv)
        public TextView rankChannelItemTv;

        public RankItemHolder(View itemView) {
            super(itemView);
            // Fills the two @BindView fields from itemView; this must run before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the id string of the tapped ChannelRankItem.
     */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}
