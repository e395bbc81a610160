/*
 * Feeds a list of channel items into an AdapterView, one inflated row per item showing the name,
 * the description, a remotely loaded icon and a cleared background image. Rows are recycled
 * through a holder stored in each view's tag, so the view lookups run only when a row is first
 * inflated.
 */
package main.opalyer.homepager.guide.simplechannel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary.ChannelLists.ChannelItem;

public class GuideWorldAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor; getCount and getView assume it is non-null.
     */
    private List<ChannelItem> items;
    private Context context;

    public GuideWorldAdapter(List<ChannelItem> items, Context context) {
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        WorldViewHolder holder;
        // A null convertView means no recycled row is available; otherwise the holder saved with
        // setTag is reused instead of repeating findViewById.
        if (convertView == null) {
            holder = new WorldViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_guide_chanel_control_item_world, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.guide_chanel_world_icon);
            holder.tips = (TextView) convertView.findViewById(R.id.guide_chanel_world_tips);
            holder.name = (TextView) convertView.findViewById(R.id.guide_chanel_world_name);
            holder.background = (ImageView) convertView.findViewById(R.id.guide_chanel_world_bg);
            convertView.setTag(holder);
        } else {
            holder = (WorldViewHolder) convertView.getTag();
        }
        holder.name.setText(items.get(position).getName());
        holder.tips.setText(items.get(position).getDescription());
        // The icon load is skipped when the item has no URL.
        if (items.get(position).getIconUrl() != null) {
            ImageLoad.getInstance().loadImage(context, 0, items.get(position).getIconUrl(), holder.icon, true, false);
        }
        // Resource id 0 clears any drawable, so the background is empty on every bind.
        holder.background.setImageResource(0);

        return convertView;
    }


    /**
     * Caches the four child views of one row and lives in that row's tag.
     */
    class WorldViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView tips;
        public ImageView background;
    }

}
