/*
 * Binds a list of game entries to grid cells and reports taps to an optional OnGameClickListener.
 * Each cell shows a cover image, the game name and the author name. Every row uses the same layout
 * and the ItemViewHolder type, so onBindViewHolder always delegates to bind. All holders share the
 * list and context given to the constructor through the enclosing instance.
 */
package main.opalyer.business.channeltype.diligentupdata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;

public class DiligentUpdataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DDiligentUpdatas.ListBean> items;
    private Context  context;
    /**
     * Null until setOnGameClickListener is called; until then clicks are still tracked but not
     * forwarded.
     */
    private OnGameClickListener listener;


    public void setOnGameClickListener(OnGameClickListener listener){
        this.listener = listener;
    }

    public DiligentUpdataAdapter(List<DDiligentUpdatas.ListBean> items, Context context){
        this.items = items;
        this.context = context;
    }

    public interface OnGameClickListener {
        /**
         * Receives the tapped entry's name and index strings, in that order.
         */
        void onGameClick(String gname,String gindex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_type_new_header_updata_ll_item, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bind(i);
        }
    }

    @Override
    public int getItemCount() {
        // There is one cell per entry, with no header or footer positions added.
        return items.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView  cover;
        private TextView nameText;
        private TextView authorText;

        public ItemViewHolder(View itemView) {
            super(itemView);

           layout = (LinearLayout) itemView.findViewById(R.id.channel_typr_new_updata_item_layout);
           cover = (ImageView) itemView.findViewById(R.id.iv_channel_typr_new_updata_item);
           nameText = (TextView) itemView.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);
           authorText = (TextView) itemView.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);

        }


        private void bind(final int position){
            // Skips binding for positions beyond the list, for example position 5 when there are 5
            // entries.
            if(items.size() > position) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if(listener != null){
                            // Reads the entry from items at click time, using the position
                            // captured when the cell was bound.
                            listener.onGameClick(items.get(position).getGname(),items.get(position).getGindex());
                        }
                        // Reports the click to the analytics helper whether or not a listener is
                        // set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Loads the entry's thumbnail address into the cover view through the shared image
                // loader.
                ImageLoad.getInstance().loadImage(context, 1, items.get(position).getReal_thumb(), cover, false);
                nameText.setText(items.get(position).getGname());
                authorText.setText(items.get(position).getAuthor_uname());
            }
        }

    }

}
