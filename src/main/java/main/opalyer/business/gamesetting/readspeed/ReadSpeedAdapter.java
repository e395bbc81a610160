/*
 * Backs a list of read-speed choices. Each row shows one label from the given array, and only the
 * row whose position equals selectedIndex shows a check icon. Rows are recycled through a
 * ViewHolder kept in the view's tag, and setSelectedIndex redraws the list so the icon moves.
 */
package main.opalyer.business.gamesetting.readspeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;

/**
 * @Description 阅读速度设置
 */
public class ReadSpeedAdapter extends BaseAdapter{

    private Context context;
    private String [] items;
    private int selectedIndex;

    public ReadSpeedAdapter(Context context,String[] items,int selectedIndex){
        this.items = items;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    /**
     * There is no range check here: an index outside the array just leaves every row's icon hidden
     * after the refresh.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return items[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout's own layout_ attributes are not
            // applied. The holder is stored in the tag so recycled rows skip the view lookups.
            view = LayoutInflater.from(context).inflate(R.layout.read_speed_lv_item, null);

            holder.selectedIcon = (ImageView) view.findViewById(R.id.read_speed_lv_item_selected);
            holder.speedText = (TextView) view.findViewById(R.id.read_speed_lv_item_speed);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if(i >= 0 && i < items.length){
            holder.speedText.setText(items[i]);
            if(i == selectedIndex){
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }else{
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }
        return view;
    }

    static class ViewHolder {
        public ImageView selectedIcon;
        public TextView speedText;
    }
}
