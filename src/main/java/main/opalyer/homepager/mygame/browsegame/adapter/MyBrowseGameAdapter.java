/*
 * Feeds a RecyclerView with a list of played games followed by one footer row that shows either a
 * loading state or the end of the list. getItemCount reports the item count plus one, and
 * getItemViewType marks the last position as the footer, so onCreateViewHolder inflates either a
 * game row or the footer layout. Game rows read their GameItem by position from the shared list
 * and forward clicks to a BrowseGameListener. The footer reads noMoreData and asks the listener to
 * load more when tapped. setItems, appendItems and clearItems change the list without notifying
 * the adapter, so callers must do that themselves.
 */
package main.opalyer.homepager.mygame.browsegame.adapter;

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
import main.opalyer.homepager.mygame.browsegame.model.BrowseGameResponse.GameItem;
import main.opalyer.util.DateUtils;

public class MyBrowseGameAdapter extends RecyclerView.Adapter {

    private List<GameItem> items;
    private Context context;
    public final int viewTypeBottom = 1;
    public final int viewTypeItem = 0;
    /**
     * Read only when the footer is bound, so a change shows only after the footer row is rebound.
     */
    private boolean noMoreData;
    private BrowseGameListener listener;

    public MyBrowseGameAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        // Any type other than viewTypeItem gets the footer layout.
        if (viewType == viewTypeItem) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_mygame_browsegame_item, parent, false);
            holder = new DataHolder(itemView);
        } else {
            holder = new ViewBottomHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_bottom, parent, false));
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

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to items.size() is the footer. With 3 items, positions 0 to 2
        // are rows and 3 is the footer; an empty list still shows the footer at position 0.
        return position == items.size() ? viewTypeBottom : viewTypeItem;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public void setListener(BrowseGameListener listener) {
        this.listener = listener;
    }

    public void setItems(List<GameItem> list) {
        // Clears first and then copies. Passing the list returned by getItems would therefore
        // empty it before addAll runs. Unlike appendItems, a null list is not skipped here.
        clearItems();
        items.addAll(list);
    }

    public void clearItems() {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
    }

    public void appendItems(List<GameItem> list) {
        // A null list is ignored.
        if (items != null && list != null)
            items.addAll(list);
    }

    public List<GameItem> getItems() {
        // Returns the adapter's own list, not a copy, so changes made by the caller alter what the
        // adapter shows.
        return items;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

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
            // getItemCount() - 1 equals items.size(), so this skips the footer position and any
            // out-of-range index.
            if (position < 0 || position >= getItemCount() - 1) {
                return;
            }

            // Pixel size for 12 dp, passed as both size arguments of each replaceTag call below.
            int PxSize = ResourceHelper.dpToPx(12.0F, context);

            GameItem item = items.get(position);
            ImageLoad.getInstance().loadImage(context, 1, item.getRealThumb(), itemImg, false);
            itemNameTv.setText(item.getGname());
            // Each text begins with the same tag that is later passed to replaceTag; the runtime
            // and its unit are joined with no separator.
            String time="play_time"+item.getRuntime() + item.getRuntimeUnit();//游戏时长
            String flower="send_flowers" + item.getFlowerNum();//送出的鲜花数
            // f_release_time is in seconds; multiplying by 1000 gives milliseconds, e.g.
            // 1500000000 becomes 1500000000000. A missing or empty value leaves the time blank; a
            // non-numeric value throws NumberFormatException and stops the bind.
            String releaseTime = item.getReleaseTime();
            String updateText = "update_time";
            if (releaseTime != null && !releaseTime.isEmpty()) {
                updateText += DateUtils.formatMillis(Long.valueOf(releaseTime) * 1000,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm ", Locale.getDefault()));//游戏更新时间
            }
            // The fourth text line is hidden for every game row.
            itemContext4Tv.setVisibility(View.GONE);
            itemContext1Tv.setText(ResourceHelper.replaceTag(time, context, "play_time", PxSize, PxSize));
            itemContext2Tv.setText(ResourceHelper.replaceTag(flower, context, "send_flowers", PxSize, PxSize));
            itemContext3Tv.setText(ResourceHelper.replaceTag(updateText, context, "update_time", PxSize, PxSize));
            // Integer.valueOf throws NumberFormatException on a blank or non-numeric gindex. A
            // result below zero leads to the completeFlag check; zero or more shows the local sign
            // whatever completeFlag is.
            if (DownManager.getInstance().indexOfFinished(Integer.valueOf(item.getGindex()), "") < 0) {
                if(item.completeFlag==1){//1代表已完成
                    searchGameSign.setImageResource(R.mipmap.mark_finish);
                    searchGameSign.setVisibility(View.VISIBLE);
                }else {
                    searchGameSign.setVisibility(View.GONE);
                }
            } else {
                searchGameSign.setImageResource(R.mipmap.img_sign_local);
                searchGameSign.setVisibility(View.VISIBLE);
            }
            // Listeners are recreated on every bind with the current position. A recycled holder
            // reports the position of its latest bind, and a row that moves without being rebound
            // keeps reporting the old one.
            itemIconIv.setOnClickListener(new ItemClickListener(position));
            itemStartLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // callOnClick exists only from API 15, so on older devices a tap on the start
                    // area only records the tap. On newer devices it reuses the icon's listener
                    // and so reports onItemClick.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                        itemIconIv.callOnClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //搜索
            searchLl.setOnClickListener(new ItemClickListener(position));
            //标志
            searchGameSign.setOnClickListener(new ItemClickListener(position));
        }
    }

    public class ViewBottomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public ViewBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void updateFooter(int type) {
            // With no more data the spinner is hidden and the end text depends on the item count.
            // Otherwise the spinner and a loading text both show.
            if (noMoreData) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getStringRes(context, R.string.no_more_load));
                // For example, 0 or 9 items hide the end text, while 10 or more show it.
                if (items.isEmpty() || items.size() < 10) {
                    rvBottomTv.setVisibility(View.GONE);
                } else {
                    rvBottomTv.setVisibility(View.VISIBLE);
                }
            } else {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getStringRes(context, com.chad.library.R.string.loading));
            }
        }


        /**
         * Reached through the binder's debouncing listener on the footer layout. It asks for more
         * whether or not noMoreData is set.
         */
        @OnClick(R.id.rv_bottom_ll)
        void onClick() {
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    /**
     * 点击监听
     */
    public class ItemClickListener implements View.OnClickListener {

        /**
         * Position captured when the row was bound.
         */
        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Dispatch goes by the clicked view's id. The icon reports onItemClick, the search
            // area and sign image report onItemViewClick with the view, and any other id only
            // records the tap.
            if (v.getId() == R.id.item_icon_iv) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            } else {
                if (v.getId() == R.id.search_ll || v.getId() == R.id.img_sign) {
                    if (listener != null) {
                        listener.onItemViewClick(position, v);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Callbacks for the host; positions are indexes into getItems().
     */
    public interface BrowseGameListener {

        void onLoadMore();

        void onItemClick(int position);

        void onItemViewClick(int position, View view);
    }
}
