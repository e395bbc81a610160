/*
 * Shows a grid or list of channel tags, one row per tag: the tag name, cut to six characters plus
 * "...", on a rounded background tinted with the tag's own background and font colours, with a
 * "new" or "hot" badge. getView reuses row views through a TagViewHolder stored as the view's tag.
 * Because a recycled row still carries the previous tag's colours and badge, every call resets all
 * three of them, including the defaults.
 */
package main.opalyer.homepager.guide.simplechannel.adapter;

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

import java.util.List;

import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary.ChannelLists.ChannelTag;

public class GuideTagAdapter extends BaseAdapter {
    private List<ChannelTag> items;
    private Context context;
    /**
     * Overwritten on every getView call, so it only ever refers to the row currently being bound.
     */
    private TagViewHolder holder;

    public GuideTagAdapter(List<ChannelTag> items, Context context) {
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
        // Ids are just positions, not stable per tag.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        holder = null;
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_guide_chanel_control_item_tag, null);
            holder.label = (TextView) convertView.findViewById(R.id.guide_chanel_tag_name);
            holder.badge = (ImageView) convertView.findViewById(R.id.guide_chanel_tag_iv);
            // Keeping the holder in the view's tag lets recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        String tabName = items.get(position).getName();
        // Names longer than six characters are cut, e.g. "ABCDEFGH" becomes "ABCDEF..."; names of
        // six or fewer are shown whole.
        if (tabName.length() > 6) {
            tabName = tabName.substring(0, 6) + "...";
        }
        // A colour is used only when it is non-empty, exactly six characters after trimming, and
        // has no '#'. For example "ff8800" becomes "#ff8800", while "#ff8800" or "fff" fall to the
        // default. Six non-hex characters such as "zzzzzz" pass this check but make parseColor
        // throw, which the catch turns into the same default.
        if (!TextUtils.isEmpty(items.get(position).getBgColor()) && items.get(position).getBgColor().trim().length() == 6 && !items.get(position).getBgColor().contains("#")) {
            int bgColor;
            try {
                bgColor = Color.parseColor("#" + items.get(position).getBgColor().trim());
            } catch (IllegalArgumentException e) {
                bgColor = Color.parseColor("#F3F7F8");
            }
            // mutate() gives this row its own drawable state, so setting the colour does not tint
            // every row inflated from the same background resource. The cast requires the label's
            // background to be a GradientDrawable.
            GradientDrawable myGrad = (GradientDrawable) holder.label.getBackground().mutate();
            myGrad.setColor(bgColor);
        } else {
            int bgColor = Color.parseColor("#F3F7F8");
            GradientDrawable myGrad = (GradientDrawable) holder.label.getBackground().mutate();
            myGrad.setColor(bgColor);
        }
        // Same acceptance rules as the background, with "#666666" as the default text colour.
        if (!TextUtils.isEmpty(items.get(position).getFontColor()) && items.get(position).getFontColor().trim().length() == 6 && !items.get(position).getFontColor().contains("#")) {
            int fontColor;
            try {
                fontColor = Color.parseColor("#" + items.get(position).getFontColor().trim());
            } catch (IllegalArgumentException e) {
                fontColor = Color.parseColor("#666666");
            }
            holder.label.setTextColor(fontColor);
        } else {
            int fontColor = Color.parseColor("#666666");
            holder.label.setTextColor(fontColor);
        }
        holder.label.setText(tabName);
        // The "new" badge takes precedence: a tag that is both new and hot shows only the "new"
        // badge.
        if (items.get(position).isNew()) {
            holder.badge.setImageResource(R.mipmap.home_guide_new);
        } else if (items.get(position).isHot()) {
            holder.badge.setImageResource(R.mipmap.home_guide_hot);
        } else {
            // Resource 0 clears the image so a recycled row does not keep the previous tag's
            // badge.
            holder.badge.setImageResource(0);
        }
        return convertView;
    }

    /**
     * Cached per row view; fields are filled once at inflation.
     */
    class TagViewHolder {
        /**
         * 标签
         */
        public TextView label;
        /**
         * 角标
         */
        public ImageView badge;
    }
}
