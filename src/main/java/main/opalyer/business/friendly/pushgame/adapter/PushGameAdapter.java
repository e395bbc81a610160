/*
 * Feeds a RecyclerView with a header, one row per pushed game, and a loading footer, all from a
 * list the caller owns. getItemViewType maps each position to a view type. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder shifts the position past the header before
 * filling a game row. Rows read and format fields from PushGameListBean and mark favourites from
 * the logged-in user's list. Clicks and footer state go out through PushGameListener, so
 * setListener must run before rows are clicked or the footer is bound.
 */
package main.opalyer.business.friendly.pushgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.pushgame.data.PushGameListBean;

public class PushGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The caller's list itself, not a copy. addItems, bindData and the click listeners all index
     * into it, so changes made through getItems show up on the next refresh.
     */
    private List<PushGameListBean> items;
    /**
     * These are only distinct view-type keys. onCreateViewHolder treats any value other than
     * TYPE_ITEM and TYPE_HEADER as the footer.
     */
    private final int TYPE_ITEM = 289;
    private final int TYPE_FOOTER = 291;
    private final int TYPE_HEADER = 293;
    private Context context;
    private PushGameListener listener;


    public PushGameAdapter(List<PushGameListBean> items,Context context){
        this.items = items;
        this.context = context;
    }

    /**
     * Appends in place and redraws the whole list rather than notifying just the inserted range.
     */
    public void addItems(List<PushGameListBean> list){
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(PushGameListener listener){
        this.listener = listener;
    }

    public List<PushGameListBean> getItems(){
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder hodler;

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_friendly_push_game, parent, false);
            hodler = new PushGameHodler(view);
        }else if (viewType == TYPE_HEADER){
            View view = LayoutInflater.from(context).inflate(R.layout.item_friendly_game_topview, parent, false);
            hodler = new TopViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_loading_view, parent, false);
            hodler = new LoadingHolder(view);
        }

        return hodler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PushGameHodler) {
            // Position 0 is the header, so adapter position 1 binds items[0].
            int pos = position-1;
            ((PushGameHodler) holder).bindData(pos);
        }else if (holder instanceof LoadingHolder){
            ((LoadingHolder) holder).bindProgress();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // position 0 is the header, the one after the last item is the loading footer
        if (position == 0)
            return TYPE_HEADER;
        else if (position == items.size() + 1){
            return TYPE_FOOTER;
        }else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Header and footer always take two slots. For example, 3 items give 5 positions: 0
        // header, 1–3 rows, 4 footer. An empty list still shows header and footer.
        return items.size() != 0 ? items.size() + 2 : 2;
    }

    public class PushGameHodler extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_push_game_cover)
        ImageView mIvPushGameCover;
        @BindView(R.id.iv_push_game_sign)
        ImageView mIvPushGameSign;
        @BindView(R.id.tv_game_push_title)
        TextView  mTvGamePushTitle;
        @BindView(R.id.tv_push_game_word)
        TextView  mTvPushGameWord;
        @BindView(R.id.tv_push_game_flower)
        TextView  mTvPushGameFlower;
        @BindView(R.id.iv_push_game_collect)
        ImageView mIvPushGameCollect;
        @BindView(R.id.tv_push_game_collect)
        TextView  mTvPushGameCollect;
        @BindView(R.id.push_game_fav_layout)
        LinearLayout mPushGameFavLayout;
        @BindView(R.id.tv_push_game_uptime)
        TextView  mTvPushGameUptime;
        @BindView(R.id.push_game_layout)
        LinearLayout mPushGameLayout;

        public PushGameHodler(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bindData(int position){

            // The shifted index is checked against items, so a row that no longer matches an item
            // is left unchanged.
            if (position<0 || position>=items.size())
                return;

            PushGameListBean data = items.get(position);
            ImageLoad.getInstance().loadImage(context, 1, data.realThumb, mIvPushGameCover, true);

            // Holders are recycled, so visibility is reset first; otherwise a GONE from an earlier
            // row would hide this row's mark.
            mIvPushGameSign.setVisibility(View.VISIBLE);
            // The editor flag takes precedence. A game with both flags set to "1" shows only the
            // recommend mark, and one with neither shows no mark.
            if (data.isEditorLove.equals("1")) {
                mIvPushGameSign.setImageResource(R.mipmap.recommend_mark);
            }else if (data.isComplete.equals("1")){
                mIvPushGameSign.setImageResource(R.mipmap.mark_finish);
            }else {
                mIvPushGameSign.setVisibility(View.GONE);
            }

            mTvGamePushTitle.setText(data.gname);
            mTvPushGameWord.setText(formatCount(data,1));
            mTvPushGameFlower.setText(formatCount(data,2));
            mTvPushGameCollect.setText(formatCount(data,3));
            mTvPushGameUptime.setText(data.pubTime);

            // gindex is parsed as an int to match the favourite list's entries, so a non-numeric
            // gindex throws NumberFormatException here.
            if (MyApplication.userData.login.FavGame.contains(Integer.parseInt(data.gindex))) {
                mIvPushGameCollect.setImageResource(R.mipmap.shoucangtrue);
            } else {
                mIvPushGameCollect.setImageResource(R.mipmap.shoucangfalse);
            }

            // Both listeners capture the item index, not the adapter position, so the click
            // handler can use it on items directly.
            mPushGameFavLayout.setOnClickListener(new ItemClickListener(position));
            mPushGameLayout.setOnClickListener(new ItemClickListener(position));
        }

        public class ItemClickListener implements View.OnClickListener{

            private int position;

            public ItemClickListener(int position){
                this.position = position;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Dispatches on the clicked view's id. The favourite area reports gindex plus the
                // index so the caller can update that row, and the row body reports gindex and
                // title.
                switch (v.getId()){
                    case R.id.push_game_fav_layout:
                        listener.onFavClick(items.get(position).gindex,position);
                        break;
                    case R.id.push_game_layout:
                        listener.onGameClick(items.get(position).gindex,items.get(position).gname);
                        break;
                }
                // Tracking runs after either branch, and also for a view id that matches neither.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder{

        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView    mTvLoad;

        public LoadingHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * The footer's look is left entirely to the listener, which gets the two views each time
         * the footer is bound.
         */
        public void bindProgress(){
            listener.bindLoadingViews(mProgress,mTvLoad);
        }


    }

    /**
     * The header layout is shown as inflated; no views are bound or filled.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder{

        public TopViewHolder(View view){
            super(view);
        }
    }

    // type 1: word count, 2: flowers, 3: favourites; counts above 10000 are shown in units of ten thousand
    private String formatCount(PushGameListBean data,int type){
        String str;

        // Any type other than 1–3 leaves count at 0, and an empty string also gives 0. Non-numeric
        // text makes Integer.valueOf throw NumberFormatException.
        int count = 0;
        if (type == 1){
           count = !TextUtils.isEmpty(data.releaseWordSum) ? Integer.valueOf(data.releaseWordSum) : 0;
        }else if (type == 2){
            count = !TextUtils.isEmpty(data.flower) ? Integer.valueOf(data.flower) : 0;
        }else if (type == 3){
            count = !TextUtils.isEmpty(data.fvTimes) ? Integer.valueOf(data.fvTimes) : 0;
        }


        // Worked example: 123456 gives num1 = 12 and a remainder of 3456. Dividing by 1000 gives
        // 3, so the text is "12" + point + "3" + unit. 120500 leaves 500, which divides to 0, so
        // it shows "12" + unit. Exactly 10000 is not greater than 10000 and prints as "10000".
        if (count > 10000){
            int num1 = count / 10000;
            int num2 = count - num1 * 10000;
            // Integer division truncates to one digit with no rounding, so 19999 shows as 1 point
            // 9, not 2.
            num2 = Math.abs(num2) / 1000;
            if (num2 == 0){
                str = num1 + ResourceHelper.getString2(R.string.detail_million);
            }else {
                str = num1 + ResourceHelper.getString2(R.string.detail_point) + num2 + ResourceHelper.getString2(R.string.detail_million);
            }
        }else {
            // Negative counts are shown as 0.
            str = String.valueOf((count >= 0) ? count : 0);
        }

        return str;
    }

    /**
     * Implemented by the screen hosting the list. bindLoadingViews runs whenever the footer is
     * bound; the two click callbacks carry ids taken from items.
     */
    public interface PushGameListener{
        void bindLoadingViews(ProgressBar mProgress, TextView mTvLoad);
        void onGameClick(String gindex,String gname);
        void onFavClick(String gindex,int position);
    }

}
