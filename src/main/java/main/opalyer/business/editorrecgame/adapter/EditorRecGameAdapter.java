/*
 * Turns a list of EditorFavData into rows of one layout, showing a thumbnail, game name, author,
 * flower count and word count, and passes row taps to an OnGameClickListener. onCreateViewHolder
 * and onBindViewHolder delegate to createHolder and fillHolder. The list is kept as passed in, so
 * getItemCount follows the caller's list.
 */
package main.opalyer.business.editorrecgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.homepager.first.hall.data.EditorFavData;

public class EditorRecGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<EditorFavData> items;
    private OnGameClickListener listener;

    public EditorRecGameAdapter(Context context, List<EditorFavData> items, OnGameClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        fillHolder((EditorRecVH) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * There is only one row type, so the second argument, which receives the view type, is
     * ignored; attachToRoot is false because RecyclerView adds the row itself.
     */
    public EditorRecVH createHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.edictor_rec_game_item, parent, false);
        return new EditorRecVH(v);
    }

    public void fillHolder(EditorRecVH holder, int position) {
        final EditorFavData data = items.get(position);
        // The sign image is hidden on every bind, so rows never show it.
        holder.channelAllItemSign.setVisibility(View.GONE);
        // The author line is the localized "author" label, a full-width colon and the author name.
        holder.edictorRecGameItemAuthorTv.setText(ResourceHelper.getStringRes(context, R.string.author) + "：" + data.authorUname);
        if (null != data.realThumb) {
            ImageLoad.getInstance().loadImage(context, 1, data.realThumb, holder.channelAllItemIv, false);
        }
        if (null != data.flower) {
            // flower must hold a decimal integer; Integer.parseInt throws NumberFormatException
            // for anything else, including an empty string. The formatted count follows the
            // "flower" token, which is passed again as the second argument along with an 11dp by
            // 11dp drawable.
            int flowerNum = Integer.parseInt(data.flower);
            holder.edictorRecGameItemFlowerTv.setText(ResourceHelper.createImageSpan("flower " + ResourceHelper.formatCount(flowerNum), "flower", context, R.drawable.flower_push, DensityUtil2.dip2px(context, 11), DensityUtil2.dip2px(context, 11)));
        }
        if (null != data.releaseWordSum) {
            // Same scheme as the flower line: releaseWordSum is parsed as an integer and shown
            // after the "word_num" token with the word drawable at 11dp square.
            int wordNum = Integer.parseInt(data.releaseWordSum);
            holder.edictorRecGameItemWordNumTv.setText(ResourceHelper.createImageSpan("word_num " + ResourceHelper.formatCount(wordNum), "word_num", context, R.drawable.word, DensityUtil2.dip2px(context, 11), DensityUtil2.dip2px(context, 11)));
        }
        holder.edictorRecGameItemGnameTv.setText(data.gname);
        // The listener captures the data bound at this position, so a tap reports that row's
        // gindex and gname.
        holder.edictorRecGameItemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onGameClick(data.gindex, data.gname);
                }
                // The analytics click hook runs after the listener, whether or not a listener is
                // set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    class EditorRecVH extends RecyclerView.ViewHolder{
        @BindView(R.id.channel_all_item_iv)
        ImageView channelAllItemIv;
        @BindView(R.id.channel_all_item_sign)
        ImageView channelAllItemSign;
        @BindView(R.id.edictor_rec_game_item_gname_tv)
        TextView edictorRecGameItemGnameTv;
        @BindView(R.id.edictor_rec_game_item_author_tv)
        TextView edictorRecGameItemAuthorTv;
        @BindView(R.id.edictor_rec_game_item_flower_tv)
        TextView edictorRecGameItemFlowerTv;
        @BindView(R.id.edictor_rec_game_item_word_num_tv)
        TextView edictorRecGameItemWordNumTv;
        @BindView(R.id.edictor_rec_game_item_ll)
        LinearLayout edictorRecGameItemLl;

        public EditorRecVH(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row view; the fields are package-private so the
            // binder can assign them.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGameClickListener {
        /**
         * 编辑推荐的点击事件
         */
        void onGameClick(String gindex, String gname);
    }
}
