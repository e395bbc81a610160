/*
 * Lists a game's tags in a row, or six placeholder cells when the tag list is empty. Each holder
 * comes from the inflated tag layout, with ButterKnife filling its fields. onBindViewHolder either
 * fills a real tag with dark text and a click handler, or sizes a fixed placeholder with light
 * text. Only the first cell in either mode shows the line view. A click on a real tag passes the
 * tag to the shared DetailsActionListener's openLabel, then sends analytics.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter.tag;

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

import java.util.HashMap;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.detailspager.detailnewinfo.adapter.DetailsNewInfoAdapter;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;

public class DetailsNewInfoTagAdapter extends RecyclerView.Adapter {
    private List<GameLabelBean> tags;
    /**
     * When null, tag clicks are still tracked but open nothing and carry no tag properties.
     */
    private DetailsNewInfoAdapter.DetailsActionListener tagClickListener;


    public DetailsNewInfoTagAdapter(List<GameLabelBean> tags, DetailsNewInfoAdapter.DetailsActionListener tagClickListener) {
        this.tags = tags;
        this.tagClickListener = tagClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_tags_item,parent,false);
        return new TagItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TagItemHolder){
            TagItemHolder tagItemHolder = (TagItemHolder) holder;
            //填充数据绑定
            if(position>=0 && position< tags.size()){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tagItemHolder.itemView.setLayoutParams(lp);
                // The color is reset on each bind because a recycled holder may last have shown a
                // placeholder in the light color.
                tagItemHolder.txtTag.setTextColor(ResourceHelper.getColor2(R.color.color_666666));
                if(position==0){
                    tagItemHolder.viewLine.setVisibility(View.VISIBLE);

                }else {
                    tagItemHolder.viewLine.setVisibility(View.GONE);

                }
                tagItemHolder.txtTag.setText(tags.get(position).tname);
                tagItemHolder.txtTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if(tagClickListener!=null){
                            // tags.get(position) runs at click time, so it reads whatever the list
                            // holds then.
                            tagClickListener.openLabel(tags.get(position));
                            //添加统计
                            HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                            properties.put("$element_content", tags.get(position).tname  );
                            properties.put("$element_position", String.valueOf(position));
                            properties.put("profile_name","作品标签");
                            SensorsTracker.setViewPropsFromMap(view, properties);
                        }
                        // This runs with or without a listener, but the tag properties are
                        // attached only when a listener exists.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }else {
                //无数据时显示占位
                if(position==0){
                    // Placeholder sizes are fixed in dp and converted to pixels: 66x56 for the
                    // first cell and 62x56 for the others.
                    tagItemHolder.viewLine.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil2.dip2px(tagItemHolder.itemView.getContext(),66),
                            DensityUtil2.dip2px(tagItemHolder.itemView.getContext(),56));
                    tagItemHolder.itemView.setLayoutParams(lp);
                }else {
                    tagItemHolder.viewLine.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil2.dip2px(tagItemHolder.itemView.getContext(),62),
                            DensityUtil2.dip2px(tagItemHolder.itemView.getContext(),56));
                    tagItemHolder.itemView.setLayoutParams(lp);
                }
                // The light color is what marks a cell as a placeholder. The real-tag branch sets
                // the color back.
                tagItemHolder.txtTag.setTextColor(ResourceHelper.getColor2(R.color.color_F3F7F8));
            }

        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives six placeholder cells instead of none. For example, 0 tags give 6
        // items, while 3 tags give 3.
        return tags.size()==0?6:tags.size();
    }
    /**
     * ButterKnife.bind fills viewLine and txtTag from the item view when the holder is created.
     */
    static class TagItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fragment_details_tags_item_view)
        View viewLine;
        @BindView(R.id.fragment_details_tags_item_txt)
        TextView txtTag;
        public TagItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
