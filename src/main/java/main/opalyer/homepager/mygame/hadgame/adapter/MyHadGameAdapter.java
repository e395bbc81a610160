/*
 * Shows a paged list of games in a RecyclerView, with one data row per game followed by a single
 * footer row. getItemCount and getItemViewType place the footer at index games.size().
 * onBindViewHolder hands data positions to DataHolder.bindItem and the footer position to
 * ViewBottomHolder.updateFooter. Rows fill their text and badge from a GameItem and route taps
 * through ItemClickListener to the ItemEventListener the caller sets. The footer shows loading or
 * end-of-list text according to noMore. The games list, noMore and listener are shared state that
 * holders read only when bound, so changes appear only after rows are rebound.
 */
package main.opalyer.homepager.mygame.hadgame.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.common.ByteReader;
import main.opalyer.util.DateUtils;
import main.opalyer.homepager.mygame.hadgame.model.GameListResponse;

public class MyHadGameAdapter extends RecyclerView.Adapter {
    /**
     * Only these two view types exist; onCreateViewHolder inflates the footer layout for any type
     * other than dataType.
     */
    public final int bottomType = 1;
    public final int dataType = 0;
    private Context context;
    private ItemEventListener listener;
    private List<GameListResponse.GameItem> games;
    /**
     * Read by updateFooter at bind time; when true the footer hides its progress bar.
     */
    private boolean noMore;

    public MyHadGameAdapter(Context context) {
        this.context = context;
        this.games = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == dataType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_browsegame_item, parent, false);
            holder = new DataHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bottom, parent, false);
            holder = new ViewBottomHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataHolder) {
            ((DataHolder) holder).bindItem(position);
        } else if (holder instanceof ViewBottomHolder) {
            ((ViewBottomHolder) holder).updateFooter(getItemViewType(position));
        }
    }

    /**
     * Example: with three games the count is four, positions 0 to 2 are data rows and position 3
     * is the footer. An empty list yields only the footer.
     */
    @Override
    public int getItemViewType(int position) {
        return position == games.size() ? bottomType : dataType;
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer row, present even when there are no games.
        return games.size() + 1;
    }

    public void setListener(ItemEventListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list reference itself and does not notify the RecyclerView, so a refresh
     * has to be triggered elsewhere.
     */
    public void setGames(List<GameListResponse.GameItem> games) {
        this.games = games;
    }

    public List<GameListResponse.GameItem> getGames() {
        return games;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /**
     * Callbacks for the tap targets. onIconClick fires for the cover icon and also for the start
     * area, which forwards to it. onItemViewClick fires for the info area or the badge.
     * onBottomClick fires for the footer.
     */
    public interface ItemEventListener {
        void onItemViewClick(int position, View v);

        void onIconClick(int position);

        void onBottomClick();
    }

    /**
     * Holds the views of one game row; ButterKnife fills the fields in the constructor through
     * this class's binder.
     */
    class DataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.img_sign)
        ImageView searchGameSign;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.tv_play_game_time)
        TextView itemContext1Tv;
        @BindView(R.id.tv_play_game_flower)
        TextView itemContext2Tv;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_context_4_tv)
        TextView itemContext4Tv;
        @BindView(R.id.item_icon_iv)
        ImageView itemIconIv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.item_start_ll)
        LinearLayout itemStartLl;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int position) {
            // The upper bound equals games.size(), so the footer index and out-of-range positions
            // leave the row untouched.
            if (position >= 0 && position < getItemCount() - 1) {
                // Twelve dp converted to pixels, passed as both size arguments of replaceTag for
                // each of the three info lines.
                int dpMax12 = ResourceHelper.dpToPx(12F, context);
                GameListResponse.GameItem item = games.get(position);
                ImageLoad.getInstance().loadImage(context, 1, item.getRealThumb(), itemImg, false);
                itemNameTv.setText(item.getGname());
                // Each info line is built as a tag string followed by the formatted value, and
                // replaceTag is given that same tag to work on.
                String wordNum = ResourceHelper.formatCount(item.getReleaseWordSum());
                wordNum = "word_num" + wordNum;
                String size = ByteReader.formatSizeLong(item.getSize());
                size = "size" + size;
                // Release time is in seconds and is scaled to milliseconds; a null or empty string
                // leaves the time blank, and a non-numeric string throws here.
                String releaseTime = item.getReleaseTime();
                String updateTime = "";
                if (releaseTime != null && !releaseTime.isEmpty()) {
                    updateTime = DateUtils.formatMillis(Long.valueOf(releaseTime) * 1000,
                            new SimpleDateFormat("yyyy-MM-dd HH:mm ", Locale.getDefault()));
                }
                updateTime = "update_time" + updateTime;
                itemContext1Tv.setText(ResourceHelper.replaceTag(wordNum, context, "word_num", dpMax12, dpMax12));
                itemContext2Tv.setText(ResourceHelper.replaceTag(size, context, "size", dpMax12, dpMax12));
                itemContext3Tv.setText(ResourceHelper.replaceTag(updateTime, context, "update_time", dpMax12, dpMax12));
                itemContext4Tv.setVisibility(View.GONE);
                // 已在本地的游戏显示本地标记，否则按完结状态显示
                int index = DownManager.getInstance().indexOfFinished(Integer.valueOf(item.getGindex()), "");
                if (index < 0) {
                    if (item.isComplete()) {
                        searchGameSign.setImageResource(R.mipmap.mark_finish);
                        searchGameSign.setVisibility(View.VISIBLE);
                    } else {
                        searchGameSign.setVisibility(View.GONE);
                    }
                } else {
                    searchGameSign.setImageResource(R.mipmap.img_sign_local);
                    searchGameSign.setVisibility(View.VISIBLE);
                }
                // A new listener is made on each bind and captures the position of that bind, so
                // taps report the position the row had when it was last bound.
                itemIconIv.setOnClickListener(new ItemClickListener(position));
                itemStartLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // callOnClick needs API level 15, so on older devices a tap on the start
                        // area only records the tracking event.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                            itemIconIv.callOnClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                searchLl.setOnClickListener(new ItemClickListener(position));
                searchGameSign.setOnClickListener(new ItemClickListener(position));
            }
        }
    }

    /**
     * Holds the footer's progress bar, status text and clickable container, bound by ButterKnife
     * in the constructor.
     */
    public class ViewBottomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public ViewBottomHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void updateFooter(int viewType) {
            if (noMore) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getStringRes(context, R.string.no_more_load));
                // Example with noMore set: with 7 games the end-of-list text is hidden, and with
                // 12 games it is shown. The progress bar is hidden in both cases.
                if (games.isEmpty() || games.size() < 10) {
                    rvBottomTv.setVisibility(View.GONE);
                } else {
                    rvBottomTv.setVisibility(View.VISIBLE);
                }
            } else {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setVisibility(View.VISIBLE);
                // The loading text comes from the resources of the com.chad library rather than
                // from this app's R.
                rvBottomTv.setText(ResourceHelper.getStringRes(context, com.chad.library.R.string.loading));
            }
        }

        /**
         * Reached through the click listener set up by the footer's binder; a tap does nothing
         * until setListener has supplied a listener.
         */
        @OnClick(R.id.rv_bottom_ll)
        void onClick() {
            if (listener != null) {
                listener.onBottomClick();
            }
        }
    }

    /**
     * Dispatches on the clicked view's id, so one class can serve the icon, the info area and the
     * badge.
     */
    public class ItemClickListener implements View.OnClickListener {

        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.item_icon_iv) {
                if (listener != null) {
                    listener.onIconClick(position);
                }
            } else if (v.getId() == R.id.search_ll || v.getId() == R.id.img_sign) {
                if (listener != null) {
                    listener.onItemViewClick(position, v);
                }
            }
            // Tracking runs after every click, including clicks on ids that match neither branch
            // above.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
