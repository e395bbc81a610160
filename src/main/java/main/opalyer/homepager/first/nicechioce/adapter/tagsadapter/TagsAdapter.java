/*
 * Shows channel tags as rows, each with an image and a name. A click on the image goes to the
 * subclass's onTagClick and is then reported as a tracked click carrying the previous screen's
 * properties. A null or empty list is replaced by three blank tags and a placeholder flag. That
 * flag makes onBindViewHolder skip binding, so those three rows keep their inflated layout as it
 * is.
 */
package main.opalyer.homepager.first.nicechioce.adapter.tagsadapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.homepager.first.nicechioce.data.ChannelTag;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;

public abstract class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the inner ViewHolder, which reads its size for the last-row margin and its items
     * for binding.
     */
    List<ChannelTag> tags;
    private boolean placeholder = false;

    /**
     * An empty list passed in is filled in place, so the caller's list also gains the three blank
     * tags; only a null list gets a new ArrayList.
     */
    public TagsAdapter(List<ChannelTag> tags) {
        if (tags == null || tags.size() == 0) {
            if (tags == null) {
                tags = new ArrayList<>();
            }
            tags.add(new ChannelTag());
            tags.add(new ChannelTag());
            tags.add(new ChannelTag());
            placeholder = true;
        }
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_tag_item_new, parent, false);
        return new ViewHolder(view, placeholder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows are never bound, so they show no image, text, width or click handler.
        if (!placeholder) ((ViewHolder) holder).bindData(position);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Called first in the click handler, before the tracking properties are built, with the tag's
     * listTid, listName and tagUrl.
     */
    public abstract void onTagClick(String tid, String name, String url);

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_name_iv)
        ImageView tagNameIv;
        @BindView(R.id.tag_name_tv)
        TextView tagNameTv;
        /**
         * A per-holder copy of the adapter's flag, passed in at creation.
         */
        private boolean placeholder = false;

        private View view;

        public ViewHolder(View view, boolean placeholder) {
            super(view);
            this.placeholder = placeholder;
            ButterKnife.bind(this, view);
            this.view = view;
        }

        public void bindData(final int position) {
            // Each row takes half the screen width minus 28 dp, using integer division. For
            // example, a 1080 px screen at density 3 gives (1080 - 84) / 2 = 498 px.
            int width = (ScreenUtil.getScreenWidth(view.getContext()) - ResourceHelper.dpToPx(28f, view.getContext())) / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            //如果是最后一个,加右margin
            if (position == tags.size() - 1) {
                // A fresh LayoutParams is built on every bind, so a recycled holder that once
                // showed the last row loses the margin at other positions.
                layoutParams.setMargins(0, 0, DensityUtil2.dip2px(view.getContext(), 14f), 0);
            }
            view.setLayoutParams(layoutParams);

            if (placeholder) {
                tagNameIv.setImageResource(R.color.color_ececec);
                tagNameTv.setText("");
                tagNameTv.setBackgroundColor(ResourceHelper.getColor2(R.color.color_ececec));
            }

            if (position >= 0 && position < tags.size()) {///防止非法标签数据
                final ChannelTag tag = tags.get(position);
                // The tag's color field is what gets loaded into the image view.
                ImageLoad.getInstance().loadImage(view.getContext(), 11, tag.color, tagNameIv, DensityUtil2.dip2px(view.getContext(), 0f), true);
                tagNameTv.setText(tag.listName);

                // The listener captures tag and position at bind time, so the reported position is
                // the adapter position when the row was bound.
                tagNameIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onTagClick(tag.listTid, tag.listName, tag.tagUrl);

                        HashMap<String, String> sensorsMap = SensorsTracker.getLastScreenProperties();//上一个页面的数据
                        // The content property is added only for a non-empty name, while the
                        // position is always sent.
                        if (!TextUtils.isEmpty(tag.listName))
                            sensorsMap.put("$element_content", tag.listName);
                        sensorsMap.put("$element_position", String.valueOf(position));

                        sensorsMap.put("profile_name", "分类精选");
                        sensorsMap.put("click_key", "url");
                        sensorsMap.put("click_value", tag.tagUrl);
                        // The properties are attached to the view before trackViewOnClick so that
                        // the tracked click can carry them.
                        SensorsTracker.setViewPropsFromMap(v, sensorsMap);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
