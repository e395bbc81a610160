/*
 * Adapts a list of ChannelTag items for an AdapterView, with one inflated tag cell per item.
 * getView reuses a recycled view together with the holder stored as its tag, then fills the name
 * cell. The title is cut to six characters plus an ellipsis. Background and text colours come from
 * the tag's six-digit hex strings, with a fixed default when they are missing, malformed or
 * unparsable.
 */
package main.opalyer.homepager.guide.allchannel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary.ChannelLists.ChannelTag;

/**
 * Description:频道标签列表的适配器
 */

public class ChannelTagAdapter extends BaseAdapter {

    private List<ChannelTag> items = new ArrayList<>();
    private Context context;
    /**
     * Holds only the holder of the view being built in the current getView call, and is cleared at
     * the start of each call.
     */
    private TagViewHolder viewHolder;

    public ChannelTagAdapter(List<ChannelTag> items, Context context) {
        // The list is stored as given and must not be null, since getCount and getItem read it
        // without a check.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = null;
        // A new view gets a holder saved with setTag; a recycled view hands it back through
        // getTag, so the lookups by id run once per view.
        if (convertView == null) {
            viewHolder = new TagViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_guide_chanel_control_item_tag, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.guide_chanel_tag_name);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.guide_chanel_tag_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TagViewHolder) convertView.getTag();
        }
        if(items.get(position)!=null){
            // Without both a name and an id nothing is set, so a recycled view keeps the previous
            // item's text and colours.
            if(!TextUtils.isEmpty(items.get(position).getName()) && !TextUtils.isEmpty(items.get(position).getTagId())){
                String title = items.get(position).getName();
                // For example, a nine-character name keeps its first six characters and then gets
                // "..." appended.
                if (title.length() > 6){
                    title = title.substring(0, 6) + "...";
                }

                // Same colour rule as the third-level adapter; an invalid hex value falls back to
                // the default colour.
                if (!TextUtils.isEmpty(items.get(position).getBgColor())
                        && items.get(position).getBgColor().trim().length() == 6
                        && !items.get(position).getBgColor().contains("#")) {
                    String color = items.get(position).getBgColor().trim();
                    String colorStr = "#" + color;
                    int colorValue;
                    try {
                        colorValue = Color.parseColor(colorStr);
                    } catch (IllegalArgumentException e) {
                        colorValue = Color.parseColor("#F3F7F8");
                    }
                    GradientDrawable drawable = (GradientDrawable) viewHolder.nameView.getBackground().mutate();
                    drawable.setColor(colorValue);
                } else {
                    String color = "#F3F7F8";
                    int colorValue = Color.parseColor(color);
                    GradientDrawable drawable = (GradientDrawable) viewHolder.nameView.getBackground().mutate();
                    drawable.setColor(colorValue);
                }
                // The text colour goes through the same checks, defaulting to #666666.
                if (!TextUtils.isEmpty(items.get(position).getFontColor())
                        && items.get(position).getFontColor().trim().length() == 6
                        && !items.get(position).getFontColor().contains("#")) {
                    String color = items.get(position).getFontColor().trim();
                    String colorStr = "#" + color;
                    int colorValue;
                    try {
                        colorValue = Color.parseColor(colorStr);
                    } catch (IllegalArgumentException e) {
                        colorValue = Color.parseColor("#666666");
                    }
                    viewHolder.nameView.setTextColor(colorValue);
                } else {
                    String color = "#666666";
                    int colorValue = Color.parseColor(color);
                    viewHolder.nameView.setTextColor(colorValue);
                }
                viewHolder.nameView.setText(title);
            }
        }

        return convertView;
    }

    class TagViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }
}
