/*
 * Feeds a list of tag entries into a RecyclerView, with one inflated row per entry. Each row is
 * painted in a highlighted or plain style according to the entry's selected flag, and shows the
 * tag name and description. A row tap is passed to an optional listener as the row position. The
 * adapter never changes a selection itself, so whoever owns the listener must flip the flag in the
 * same list and refresh the adapter for the new style to appear.
 */
package main.opalyer.splash.firstin;

import android.content.Context;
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

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.splash.firstin.data.GirlLableBean;

/**
 * 新人频道列表适配器
 */
public class FirstInChannelAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GirlLableBean.TagInfoBean> tags;
    private OnItemClickListener listener;

    public FirstInChannelAdapter(Context context, List<GirlLableBean.TagInfoBean> tags) {
        this.context = context;
        // The list is stored by reference, so flags the caller changes in that list show up on the
        // next bind.
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.firstin_channel_item, parent, false);
        // The row is inflated with the parent's layout params but not attached, because
        // RecyclerView attaches rows itself.
        return new MHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates MHolder, so this check just guards the cast.
        if (holder instanceof MHolder) {
            ((MHolder) holder).bindItem(position);
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must be non-null, because size() is called on it directly here.
        return tags.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class MHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.firstin_title)
        TextView txtTitle;
        @BindView(R.id.firstin_content)
        TextView txtContent;
        @BindView(R.id.firstin_channel_ll)
        LinearLayout llBack;

        public MHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the generated view binder.
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // For a null list or an out-of-range position the row is left untouched, so a recycled
            // row keeps its previous content.
            if (position >= 0 && tags != null && position < tags.size()) {
                if (tags.get(position).isSelected()) {
                    txtTitle.setTextColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
                    txtContent.setTextColor(ResourceHelper.getColor2(R.color.text_color_80ff66f0c));
                    llBack.setBackgroundResource(R.drawable.xml_circle_fff5ef_8dp);
                } else {
                    txtTitle.setTextColor(ResourceHelper.getColor2(R.color.color_434348));
                    txtContent.setTextColor(ResourceHelper.getColor2(R.color.color_B0B5C3));
                    llBack.setBackgroundResource(R.drawable.xml_f4f5f7_circle_8dp);
                }
                txtTitle.setText(tags.get(position).getTagName());
                txtContent.setText(tags.get(position).getTagDesc());
                // Each bind installs a new listener. It captures the position given at bind time,
                // so a tap reports that index into tags.
                llBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // With no listener set, a tap does nothing except the analytics call
                        // below.
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
