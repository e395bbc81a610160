/*
 * Shows up to ten category tags in a RecyclerView, each as an icon and a name. onCreateViewHolder
 * inflates one item layout per holder, whose constructor binds its views; onBindViewHolder passes
 * the position to the holder, which fills text and image and attaches click and touch listeners.
 * The list given to the constructor is kept as is, not copied, so later changes to it are seen on
 * the next bind. An optional listener set through setListener receives tapped positions.
 */
package main.opalyer.homepager.first.nicechioce.adapter.catalogadapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.homepager.first.nicechioce.data.CategoryTag;

public class CataLogAdapter extends RecyclerView.Adapter {

    private List<CategoryTag> items;
    private CataLogAdapter.ItemClickListener listener;

    public CataLogAdapter(List<CategoryTag> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nice_choice_item_catalog, parent, false);
        return new CataLogHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CataLogHolder) {
            ((CataLogHolder) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // shows at most 10 tags
        return items.size() < 10 ? items.size() : 10;
    }

    public class CataLogHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hall_tag_img)
        ImageView imgHead;
        @BindView(R.id.hall_tag_tv)

        TextView txtName;

        public CataLogHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(final int position) {
            // The guard skips filling and listener setup for an out-of-range position, leaving
            // that holder's views as they were.
            if (items != null && position >= 0 && position < items.size()) {
                txtName.setText(items.get(position).getTagName());
                ImageLoad.getInstance().loadImage(itemView.getContext(), 12, items.get(position).getTagIcon(), imgHead, true, true);
                // The click handler captures this position at bind time, so it reports the item
                // shown when the holder was last bound.
                imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Only when a listener is set is the click forwarded and the view tagged
                        // with the tag name, its position and a fixed profile name, merged into
                        // the last screen's properties. The tracking call below runs on every
                        // click.
                        if (listener != null) {
                            listener.onItemClick(position);

                            HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                            properties.put("$element_content" ,items.get(position).getTagName());
                            properties.put("$element_position" ,String.valueOf(position));
                            properties.put("profile_name" ,"顶部导航");
                            SensorsTracker.setViewPropsFromMap(view, properties);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                imgHead.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Pressing dims icon and name to 0.8 alpha; lifting or cancelling the
                        // touch restores full opacity.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgHead.setAlpha(0.8f);
                            txtName.setAlpha(0.8f);
                        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            imgHead.setAlpha(1f);
                            txtName.setAlpha(1f);
                        }
                        // Returning false leaves the event unconsumed, so the click listener above
                        // still fires.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * The listener is read at click time, so setting it before or after items are bound both take
     * effect.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
