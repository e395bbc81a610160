/*
 * Feeds a RecyclerView with role cards built from the list passed to the constructor, plus one
 * footer slot after the last item. getItemViewType picks the love-card, normal-card or footer
 * layout, onCreateViewHolder inflates it, and onBindViewHolder sizes each card from the screen
 * width and fills in names, vote counts, badges and click handlers. Clicks go to an
 * OnLoveWallActionListener set through setListener, and most clicks also attach properties for
 * analytics click tracking. playingPosition records which row's voice is playing; when it changes,
 * the old and new rows are redrawn. stopVoice and clearItems let the owner reset that state or the
 * data.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;

/**
 * 游戏详情 -- 角色表白墙列表
 */
public class GameLoveWallAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns these constants' ordinals and onCreateViewHolder compares against
     * the same ordinals; any type that is neither NORMAL nor LOVEADV gets the footer layout.
     */
    public enum ItemType{
        NORMAL_TYPE,
        LOVEADV_TYPE,
        PROGRESS_TYPE
    }

    /**
     * Every call site checks for a null listener first, so actions are silently dropped until
     * setListener is called.
     */
    public interface OnLoveWallActionListener {
        /**
         * 点击 img_cover 的回调
         * @param position
         * @param list
         */
        void onCoverClick(int position, ArrayList<BastManInfo> list);

        /**
         * 点击比赛或名人标记的回调
         * @param matchId
         */
        void onPlayMatchClick(String matchId);

        /**
         * 点击播放语音的回调
         * @param roleMusic
         */
        void onPlayVoice(String roleMusic,GameLoveWallAdapter adapter);

        /**
         * 停止播放
         */
        void onVoiceStop();

        /**
         * 点击以爱为名表白墙
         * @param position
         * @param list
         */
        void onAdvClick(int position, ArrayList<BastManInfo> list);
    }

    /**
     * This is the same list object the caller passed in and getItems returns, so clearItems
     * empties it in place and the caller sees the change.
     */
    private ArrayList<BastManInfo> items;
    /**
     * The owner sets this through setLoading, and onBindViewHolder reads it only when binding the
     * footer.
     */
    private boolean loading = false;
    /**
     * This is the adapter position whose voice is playing, or -1 when none is; a normal card bound
     * at this position shows the animated voice icon.
     */
    private int playingPosition = -1;

    private GameLoveWallAdapter.OnLoveWallActionListener listener;

    public GameLoveWallAdapter(ArrayList<BastManInfo> items){
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ItemType.NORMAL_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_lovewall_item, parent, false );
            viewHolder = new GameDetailHolder(view);
        } else if (viewType == ItemType.LOVEADV_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_forlove_item, parent, false );
            viewHolder = new GameLoveAdvHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_more_item, parent, false);
            viewHolder = new ProgressHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GameLoveAdvHolder) {
            ((GameLoveAdvHolder) holder).bindData(position);
        }else if (holder instanceof GameDetailHolder) {
            GameDetailHolder gameDetailHolder = (GameDetailHolder) holder;
            //重置item透明度和布局
            ((GameDetailHolder) holder).itemView.setAlpha(1);
            // Card width is half the screen minus twice detail_pop_img_size, less 9dp. For
            // example, on a 1080px screen with that dimension at 30px and 9dp at 27px, (1080 - 60)
            // / 2 - 27 = 483px.
            float offsetPixel = ResourceHelper.getDimension2(R.dimen.detail_pop_img_size) * 2;
            int itemWidth = (ScreenUtil.getScreenWidth(((GameDetailHolder) holder).itemView.getContext()) - (int) offsetPixel) / 2 - DensityUtil2.dpToPx(((GameDetailHolder) holder).itemView.getContext(),9);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the last data item gets a 16dp right margin, which gives the row end padding;
            // every other card gets zero margins.
            if (position == items.size() - 1) {
                layoutParams.setMargins(0, 0, DensityUtil2.dpToPx(((GameDetailHolder) holder).itemView.getContext(), 16f), 0);
            }else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            ((GameDetailHolder) holder).itemView.setLayoutParams(layoutParams);
            int count = items == null ? 0 : items.size();

            // Data fields and handlers are set only for a position inside the list, while the
            // sizing above is applied regardless.
            if (position >= 0 && position < count) {
                // The playing row shows lovewall_voice_play and starts its animation; that
                // drawable must be an AnimationDrawable because startVoiceAnimation casts it.
                // Other rows get the static play icon.
                if (playingPosition == position) {
                   gameDetailHolder.imgVoice.setImageResource(R.drawable.lovewall_voice_play);
                    startVoiceAnimation(gameDetailHolder.imgVoice);
                }else {
                    gameDetailHolder.imgVoice.setImageResource(R.mipmap.ic_lovewall_play_normol);
                }
                gameDetailHolder.txtName.setText(items.get(position).roleNick);
                ImageLoad.getInstance().loadImage(gameDetailHolder.itemView.getContext(), 4, items.get(position).roleImgUrl, gameDetailHolder.imgCover, false);
                // Zero or negative monthly votes hide the count entirely instead of showing 0.
                if (items.get(position).voteMonth > 0) {
                    gameDetailHolder.txtNum.setVisibility(View.VISIBLE);
                    gameDetailHolder.txtNum.setText(" " + ResourceHelper.formatCount(items.get(position).voteMonth));
                }else {
                    gameDetailHolder.txtNum.setVisibility(View.GONE);
                }

                // The heart is given 16x16dp bounds, 1dp down from the top, because
                // setCompoundDrawables draws with the bounds already set on the drawable.
                Drawable drawable = gameDetailHolder.itemView.getContext().getResources().getDrawable(R.mipmap.game_confession_xin_red);
                drawable.setBounds(ResourceHelper.dpToPx(0, gameDetailHolder.itemView.getContext()), ResourceHelper.dpToPx(1, gameDetailHolder.itemView.getContext()),
                        ResourceHelper.dpToPx(16, gameDetailHolder.itemView.getContext()), ResourceHelper.dpToPx(17, gameDetailHolder.itemView.getContext()));

                gameDetailHolder.txtNum.setCompoundDrawables(drawable,null,null,null);
                // Badges follow a priority order. A celebrity entry with isPrevious == 1 shows the
                // celebrity badge and its backing image. Otherwise, a match URL or a monthBestman
                // value of 1 shows exactly one badge. With none of these, all badges are hidden.
                if (items.get(position).celebrityInfo != null && items.get(position).celebrityInfo.getIsPrevious() == 1) {
                    gameDetailHolder.imgSign.setVisibility(View.GONE);
                    gameDetailHolder.imgPlaying.setVisibility(View.GONE);

                    gameDetailHolder.imgSignCelebrity.setVisibility(View.VISIBLE);
                    gameDetailHolder.imgSignCelebrity.setImageResource(R.mipmap.ic_celebrity_info);
                    gameDetailHolder.imgBack.setVisibility(View.VISIBLE);
                }else if (items.get(position).monthBestman == 1 || !TextUtils.isEmpty(items.get(position).matchInfo.getUrl())){
                    gameDetailHolder.imgSignCelebrity.setVisibility(View.GONE);
                    gameDetailHolder.imgBack.setVisibility(View.GONE);
                    gameDetailHolder.imgSign.setVisibility(View.GONE);
                    gameDetailHolder.imgPlaying.setVisibility(View.GONE);
                    // When both a match URL and monthBestman are set, the URL wins and imgPlaying
                    // is shown instead of imgSign.
                    if (!TextUtils.isEmpty(items.get(position).matchInfo.getUrl())) {
                        gameDetailHolder.imgPlaying.setVisibility(View.VISIBLE);
                    } else {
                        gameDetailHolder.imgSign.setVisibility(View.VISIBLE);
                    }
                }else {
                    gameDetailHolder.imgSignCelebrity.setVisibility(View.GONE);
                    gameDetailHolder.imgBack.setVisibility(View.GONE);
                    gameDetailHolder.imgSign.setVisibility(View.GONE);
                    gameDetailHolder.imgPlaying.setVisibility(View.GONE);
                }
                //标记图标点击事件
                gameDetailHolder.imgPlaying.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Handlers are reattached on every bind and capture that bind's position,
                        // so a click reads the item the card was last bound to.
                        if (listener != null && !TextUtils.isEmpty(items.get(position).matchInfo.getUrl())) {
                            listener.onPlayMatchClick(items.get(position).matchInfo.getUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                gameDetailHolder.imgSignCelebrity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The celebrity badge passes the match issue, not a URL, through the same
                        // onPlayMatchClick callback.
                        if (listener != null && items.get(position).celebrityInfo != null && !TextUtils.isEmpty(items.get(position).celebrityInfo.getMatchIssue())) {
                            listener.onPlayMatchClick(items.get(position).celebrityInfo.getMatchIssue());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // A cover click hands the index and the whole list to the listener, then tags the
                // clicked view with the role name, position and wall name before the click is
                // tracked.
                gameDetailHolder.imgCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCoverClick(position, items);
                        }
                        HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                        properties.put("$element_content", items.get(position).roleNick);
                        properties.put("$element_position", String.valueOf(position));
                        properties.put("profile_name", "角色表白墙");
                        SensorsTracker.setViewPropsFromMap(v, properties);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                //是否显示播放语音按钮
                if (items.get(position).roleMusicList == null) {
                    // A null clip list and an empty one both hide the voice button.
                    gameDetailHolder.llVoice.setVisibility(View.GONE);
                }else if (items.get(position).roleMusicList.size() == 0) {
                    gameDetailHolder.llVoice.setVisibility(View.GONE);
                }else {
                    gameDetailHolder.llVoice.setVisibility(View.VISIBLE);
                }

                // The tag carries the bound position into the click handler, which compares it
                // with playingPosition.
                gameDetailHolder.llVoice.setTag(position);
                gameDetailHolder.llVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                    int cPosition = (int) v.getTag();
                    // Tapping the playing row stops it. RecyclerView rebinds the changed row on a
                    // later layout pass, and by then playingPosition is already -1, so the row
                    // shows the static icon.
                    if (cPosition == playingPosition) {
                        notifyItemChanged(cPosition);
                        playingPosition = -1;
                        if (listener != null) {
                            listener.onVoiceStop();
                        }
                    }else {
                        // Starting a voice needs a listener and an available network; without
                        // either, the tap only records the click.
                        if (listener != null&& NetworkUtil.isNetworkAvailable(MyApplication.appContext)) {
                            // The playing position is swapped first, then the previous row (if
                            // any) is redrawn to drop its animation and the new row to start it.
                            // For example, moving from row 2 to row 5 refreshes rows 2 and 5.
                            int temp = playingPosition;
                            playingPosition = cPosition;
                            if (temp != -1) {
                                notifyItemChanged(temp);
                            }
                            notifyItemChanged(playingPosition);
                            if (items.get(position).roleMusicList != null) {
                                int totalNum = items.get(position).roleMusicList.size();
                                if (totalNum>0) {
                                    // One clip is picked at random: nextInt(totalNum) yields 0 to
                                    // totalNum - 1, so with three clips the index is 0, 1 or 2.
                                    Random random = new Random();
                                    int index = random.nextInt(totalNum);
                                    if (index < totalNum) {
                                        listener.onPlayVoice(items.get(position).roleMusicList.get(index).getRoleMusic(),GameLoveWallAdapter.this);
                                    }
                                }
                            }

                        }

                    }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        } else if (holder instanceof ProgressHolder) {
            ProgressHolder progressHolder = (ProgressHolder) holder;
            // The footer is shown with the loading text only while loading is false and there are
            // more than two items; otherwise it is given 0x0 params and takes no space.
            if (!loading && items.size() > 2) {
                float offsetPixel = ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp) * 2;
                int itemWidth = (ScreenUtil.getScreenWidth(progressHolder.itemView.getContext()) - (int) offsetPixel) / 2;
                // The integer division runs before the multiply: a width of 500 gives 500 / 16 =
                // 31, then 31 * 9 = 279, and that value is used for both sides of the footer.
                int itemHeight = itemWidth / 16 *9;

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemHeight, itemHeight);
                progressHolder.itemView.setLayoutParams(layoutParams);
                progressHolder.itemView.setVisibility(View.VISIBLE);
                progressHolder.footerTv.setText(R.string.loading_text);
            }else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(progressHolder.itemView.getContext(),0), DensityUtil2.dpToPx(progressHolder.itemView.getContext() ,0));
                progressHolder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is the extra footer slot counted by getItemCount; for real items,
        // the isLoveCard flag picks between the two card layouts.
        if(position >= items.size()){
            return ItemType.PROGRESS_TYPE.ordinal();
        }else {
            if (items.get(position).isLoveCard) {
                return ItemType.LOVEADV_TYPE.ordinal();
            } else {
                return ItemType.NORMAL_TYPE.ordinal();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the data size, so the footer slot exists even when items is
        // empty.
        return items.size() + 1;
    }

    /**
     * This only changes how the footer looks the next time that slot is bound; it does not notify
     * the list.
     */
    public void setLoading(boolean loading){
        this.loading = loading;
    }

    /**
     * 获取 items
     * @return
     */
    public ArrayList<BastManInfo> getItems() {
        return items;
    }

    /**
     * Views are bound in the constructor, so the fields are ready before onBindViewHolder reads
     * them.
     */
    static class ProgressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_pb)
        Material1ProgressBar footerPb;
        @BindView(R.id.footer_tv)
        TextView footerTv;

        public ProgressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This holder is static and reaches no adapter state; onBindViewHolder fills it from outside.
     */
    public static class GameDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_lovewall_item_txt_name)
        TextView txtName;
        @BindView(R.id.fragment_details_item_lovewall_item_img)
        ImageView imgCover;
        @BindView(R.id.fragment_details_item_lovewall_item_voice_ll)
        LinearLayout llVoice;
        @BindView(R.id.fragment_details_item_lovewall_item_voice_iv)
        ImageView imgVoice;
        @BindView(R.id.game_detail_male_vote_item_sign_iv)
        ImageView imgSign;
        @BindView(R.id.game_detail_male_vote_item_playing_iv)
        ImageView imgPlaying;
        @BindView(R.id.game_detail_male_vote_item_celebrity_iv)
        ImageView imgSignCelebrity;
        @BindView(R.id.fragment_details_item_lovewall_item_num_tv)
        TextView txtNum;
        @BindView(R.id.img_malevoteback)
        ImageView imgBack;

        public GameDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This is a non-static inner class because bindData reads the adapter's items and listener
     * directly.
     */
    public class GameLoveAdvHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_forlove_pic)
        ImageView imgHead;
        @BindView(R.id.img_forlove_pic_back)
        ImageView imgHeadBack;
        @BindView(R.id.txt_forlove_num)
        TextView txtNum;
        @BindView(R.id.txt_forlove_name)
        TextView txtName;
        @BindView(R.id.top_rl)
        RelativeLayout rlTop;

        public GameLoveAdvHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The star icon is attached once per holder, not on each bind; its bounds are 13dp
            // wide and 12dp tall, starting 1dp down.
            Drawable drawable = view.getContext().getResources().getDrawable(R.mipmap.love_starcount);
            drawable.setBounds(ResourceHelper.dpToPx(0,view.getContext()),ResourceHelper.dpToPx(1,view.getContext()),
                    ResourceHelper.dpToPx(13,view.getContext()),ResourceHelper.dpToPx(13,view.getContext()));
            txtNum.setCompoundDrawables(drawable,null,null,null);
        }

        public void bindData(final int position){
            int marginDpValue = 7; //dp
            // The width leaves three 7dp margins plus 10dp, 31dp in all. On a 1080px screen at 3x
            // density that is 93px, so (1080 - 93) / 2 = 493px with integer division.
            int itemWidth = (ScreenUtil.getScreenWidth(itemView.getContext()) - DensityUtil2.dpToPx(itemView.getContext() ,marginDpValue * 3 + 10)) / 2;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Position 0 is checked first, so in a single-item list that card gets only the 7dp
            // left margin and not the right one.
            if (position == 0) {
                layoutParams.setMargins(DensityUtil2.dpToPx(itemView.getContext(), marginDpValue), 0, 0, 0);
            }else if (position == items.size() - 1){
                layoutParams.setMargins(0, 0, DensityUtil2.dpToPx(itemView.getContext(), marginDpValue), 0);
            }else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            itemView.setLayoutParams(layoutParams);

            ImageLoad.getInstance().loadImage(itemView.getContext(), 4,items.get(position).roleImgUrl,imgHead,false);
            txtName.setText(items.get(position).roleNick);
            // A null or empty voteTotal shows a plain "0", without the leading space used for
            // formatted counts.
            if (!TextUtils.isEmpty(items.get(position).voteTotal)) {
                txtNum.setText(" " +ResourceHelper.formatCount2(items.get(position).voteTotal));
            }else {
                txtNum.setText("0");
            }

            //event
            rlTop.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The index and list go to the listener, and tracking properties are set on
                    // itemView while the click itself is tracked on the clicked view.
                    if (listener != null) {
                        listener.onAdvClick(position,items);
                    }
                    HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                    properties.put("$element_content", items.get(position).roleNick);
                    properties.put("$element_position", String.valueOf(position));
                    properties.put("profile_name", "以爱之名表白墙");
                    SensorsTracker.setViewPropsFromMap(itemView, properties);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * A new listener takes effect on the next click, because the handlers read this field when
     * clicked rather than capturing it.
     */
    public void setListener(GameLoveWallAdapter.OnLoveWallActionListener listener) {
        this.listener = listener;
    }

    /**
     * This casts whatever drawable the view currently holds, so the view must already show an
     * animation-list resource or the cast throws ClassCastException.
     */
    public void startVoiceAnimation(ImageView imageView){
        AnimationDrawable accountAD = (AnimationDrawable) imageView.getDrawable();

        accountAD.start();
    }

    /**
     * 清空数据并刷新列表
     */
    public void clearItems(){
        // The caller's list object is emptied in place and everything is redrawn, which leaves
        // only the footer slot.
        items.clear();
        notifyDataSetChanged();
    }

    public void stopVoice() {
        // This does nothing when no voice is playing; otherwise it resets the position before the
        // redraw so the row binds with the static icon. Unlike tapping the playing row, it does
        // not call onVoiceStop.
        if (playingPosition >= 0) {
            int temp = playingPosition;
            playingPosition = -1;
            notifyItemChanged(temp);
        }
    }

}
