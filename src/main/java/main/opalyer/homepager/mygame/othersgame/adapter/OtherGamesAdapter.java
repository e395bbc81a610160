/*
 * Shows a list of games in a RecyclerView, with one footer row after the games that reports
 * loading or the end of the list. getItemCount and getItemViewType decide where the footer sits,
 * and onCreateViewHolder inflates either a game row or the footer by view type. The two holders
 * fill their rows from the games list and from the noMore and loadState fields that callers set.
 * Binding the footer asks the listener for the next page, and taps on a row's icon, search layout
 * or sign image reach the listener with the row's position.
 */
package main.opalyer.homepager.mygame.othersgame.adapter;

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
import java.util.List;
import java.util.Locale;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.common.ByteReader;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;
import main.opalyer.util.DateUtils;

public class OtherGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyGameData> games;
    /**
     * Stays -1 until set. The presenter passes the total count reported with page 1, and a value
     * of 0 makes getItemCount drop the footer when no games are loaded.
     */
    private int loadState = -1;
    /**
     * When true, the footer hides its progress bar and shows the no-more text. Set it through
     * setNoMore so that the footer row is redrawn.
     */
    private boolean noMore;

    public List<MyGameData> getGames() {
        return games;
    }

    public void setGames(List<MyGameData> games) {
        this.games = games;
    }

    public final int TYPE_BOTTOM = 1;
    public final int TYPE_ITEM = 0;
    private OnItemActionListener listener;

    public OtherGamesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The row at index games.size() is the footer, and with no list at all every row is
        // treated as the footer. Example: 3 games give rows 0 to 2 as items and row 3 as the
        // footer.
        return games == null || position == games.size() ? TYPE_BOTTOM : TYPE_ITEM;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // The footer is the last row, one before getItemCount().
        this.notifyItemChanged(this.getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OtherGamesAdapter.ViewBottomHolder) {
            //底部显示加载更多
            ViewBottomHolder viewBottomHolder = (ViewBottomHolder) holder;
            // Each time the footer is bound it also calls onLoadMore, so scrolling the footer into
            // view requests the next page.
            viewBottomHolder.bindFooter(getItemViewType(position));
        } else if (holder instanceof OtherGamesAdapter.ViewHolder) {
            //item的实现
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.bindItem(position);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Delegates to the default, which calls the two-argument onBindViewHolder, so payloads
        // never cause a partial rebind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_others_item, parent, false);
            return new OtherGamesAdapter.ViewHolder(root);
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bottom, parent, false);
            return new OtherGamesAdapter.ViewBottomHolder(root);
        }
    }

    @Override
    public int getItemCount() {
        // The default of one row is the footer alone. Example: 4 games give 5 rows, and an empty
        // or null list gives 1 row. The exception is a loadState of 0, set when page 1 reports a
        // total of 0, which gives 0 rows and no footer.
        int size = 1;
        if (games != null && games.size() != 0) {
            size = games.size() + 1;
        } else if (loadState != -1 && loadState == 0) {
            size = 0;
        }
        return size;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.img_sign)
        ImageView searchGameSign;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_context_1_tv)
        TextView itemContext1Tv;
        @BindView(R.id.item_context_2_tv)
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {

            // The upper bound leaves out the last row, the footer, so only indexes inside games
            // are read. The listeners below are still attached for any position.
            if (position >= 0 && position < getItemCount() - 1) {
                MyGameData data = games.get(position);
                int imgSize = ResourceHelper.dpToPx(12.0F, context);
                ImageLoad.getInstance().loadImage(context, 1, data.title, itemImg, false);
                itemNameTv.setText(data.name);
                String str_word = ResourceHelper.formatCount(data.wordNum)
                        + ResourceHelper.getStringRes(context, R.string.tv_text_word);//字
                String str_size = ByteReader.formatSizeLong(data.size);
                // updateTime is in seconds. Casting before multiplying keeps the product in long,
                // since an int product would overflow for any value above 2,147,483.
                long updateTimeLong = (long) data.updateTime * 1000;
                String str_updateTime = DateUtils.formatMillis(updateTimeLong,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm ", Locale.getDefault()));
                itemContext1Tv.setText(str_word);
                itemContext2Tv.setText(str_size);
                itemContext3Tv.setText(str_updateTime);
                itemContext4Tv.setVisibility(View.GONE);
                // Each text gets a tag word prepended, and replaceTag then receives that tag and
                // the 12dp pixel size as width and height. Its result is what the row finally
                // shows, replacing the plain texts set above.
                str_word = "word_num" + ResourceHelper.formatCount(data.wordNum);
                str_size = "size" + str_size;
                str_updateTime = "update_time" + str_updateTime;
                itemContext1Tv.setText(ResourceHelper.replaceTag(str_word, context, "word_num", imgSize, imgSize));
                itemContext2Tv.setText(ResourceHelper.replaceTag(str_size, context, "size", imgSize, imgSize));
                itemContext3Tv.setText(ResourceHelper.replaceTag(str_updateTime, context, "update_time", imgSize, imgSize));
                //判断游戏是否在本地,更新游戏库标记图片。
                if (DownManager.getInstance().indexOfFinished(data.gindex, "") < 0) {
                    if (data.completeFlag == 1) {
                        searchGameSign.setImageResource(R.mipmap.mark_finish);
                        searchGameSign.setVisibility(View.VISIBLE);
                    } else {
                        searchGameSign.setVisibility(View.GONE);
                    }
                } else {
                    //本地
                    searchGameSign.setImageResource(R.mipmap.img_sign_local);
                    searchGameSign.setVisibility(View.VISIBLE);
                }

            }

            // Each listener keeps the position from this bind, so a tap reports the row index as
            // it was when the row was bound.
            itemIconIv.setOnClickListener(new OtherGamesAdapter.ItemClickListener(position));
            itemStartLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // callOnClick is only available from API 15, so on older devices a tap on the
                    // start layout is tracked but does nothing else.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        itemIconIv.callOnClick();//保证和点击图片一样的效果
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            searchLl.setOnClickListener(new OtherGamesAdapter.ItemClickListener(position));
            searchGameSign.setOnClickListener(new OtherGamesAdapter.ItemClickListener(position));
        }


    }

    public class ViewBottomHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public ViewBottomHolder(View bottomView) {
            super(bottomView);
            ButterKnife.bind(this, bottomView);

        }

        public void bindFooter(int state) {
            // The no-more text is shown only when the list holds at least 10 games, the page size
            // the API asks for, so a short list ends without that line.
            if (noMore) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getStringRes(context, R.string.no_more_load));
                if (!games.isEmpty() && games.size() >= 10) {
                    rvBottomTv.setVisibility(View.VISIBLE);
                } else {
                    rvBottomTv.setVisibility(View.GONE);
                }

            } else {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getStringRes(context, com.chad.library.R.string.loading));
            }
            // Called on every footer bind, including when noMore is true; the presenter's loading
            // and reachedEnd flags refuse the extra requests.
            if (listener != null) {
                listener.onLoadMore();
            }
        }

        @OnClick(R.id.rv_bottom_ll)
        void onClick() {

        }
    }

    /**
     * Callback the screen implements: row taps, taps on a row's child views, and requests for the
     * next page from the footer.
     */
    public interface OnItemActionListener {
        public void onItemChildClick(int position, View view);

        public void onLoadMore();

        //item列表的每一项
        void onItemClick(int position);
    }

    /**
     * Sends a tap to the listener according to which view was tapped. The icon gives onItemClick,
     * and the search layout or sign image gives onItemChildClick with the view. Taps on other ids
     * are only tracked.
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
                //单独处理item点击事件
                if (listener != null) {
                    listener.onItemClick(position);
                }
            } else if (v.getId() == R.id.search_ll
                    || v.getId() == R.id.img_sign) {
                //单独处理item点击事件
                if (listener != null) {
                    listener.onItemChildClick(position,v);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


}
