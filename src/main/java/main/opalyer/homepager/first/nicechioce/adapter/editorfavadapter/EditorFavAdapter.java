/*
 * Shows a row of game cards in a RecyclerView, followed by one extra trailing footer slot. Given
 * no games, the adapter switches to placeholder mode with three blank GameItem entries; these
 * inflate a spacer layout and only get a width and margin. updateItems with a non-empty list
 * leaves that mode. For real cards, onBindViewHolder sizes the card, loads its cover, picks the
 * visible texts from displayMode, and wires a click. The click opens a web page, an ad URL or the
 * game detail page, reports a recommendation push and tags the view with analytics properties.
 * Setter flags are read at bind time, so they apply on the next bind or notify.
 */
package main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.downgame.data.GameResourceStatistics;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.adapter.ChannelHallAdapter;
import main.opalyer.homepager.first.nicechioce.data.GameItem;
import main.opalyer.homepager.first.nicechioce.data.WelfareAd;

public class EditorFavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private int sortType = 1;
    /**
     * getItemCount adds one slot past the end of this list for the footer, so position
     * items.size() is always the footer.
     */
    public List<GameItem> items;
    /**
     * True keeps the footer slot as a narrow invisible spacer instead of a square loading cell.
     */
    public boolean showFooter = true;
    public int itemLimit = 0;
    /**
     * Read only by trackItemClick for channel lists: 0 to 3 pick the sort label, and any other
     * value leaves it empty.
     */
    public int channelType = -1;
    public int subType = -1;
    /**
     * Used only in the channel click value, combined with subType.
     */
    public int tabIndex;
    public boolean hasData;
    public String channelName = "";
    //为 true 时首项左边距和底部占位宽度加大
    private boolean indented = false;
    //是否跳转到体验券页面
    private boolean ticketEnabled = false;
    //跳转方式
    private boolean useSourceInfo = false;
    /**
     * Used only when useSourceInfo is true; the '#' sign and the game index are appended to its
     * adUrl.
     */
    private WelfareAd sourceInfo;
    //该适配器使用处, 取 ChannelHallAdapter.ItemViewType 的序号, -1 为未指定
    private int listType = -1;
    //当 items 为空时使用占位项
    private boolean isPlaceholder = false;
    /**
     * Narrows the width that cards are sized against, see setItemMargins.
     */
    private boolean hasLeftSpace = false;
    // 0 显示名称和作者 1 显示数据文本 2 都不显示
    private int displayMode;

    /**
     * An empty or null list switches to placeholder mode with three blank items. With them
     * getItemCount is 4, and all four positions, the footer slot too, become spacers.
     */
    public EditorFavAdapter(List<GameItem> items, int listType)
    {
        if (items == null || items.size() == 0)
        {
            items = new ArrayList<>();
            items.add(new GameItem());
            items.add(new GameItem());
            items.add(new GameItem());
            isPlaceholder = true;
        }
        this.items = items;
        hasData = true;
        this.listType = listType;
    }
    /**
     * Unlike the other constructors, this one keeps a null or empty list as it is: null gives 0
     * rows and an empty list gives only the footer slot.
     */
    public EditorFavAdapter(List<GameItem> items, Context context, int listType)
    {
        this.items = items;
        this.context = context;
        this.listType = listType;
        hasData = true;
    }

    /**
     * Same placeholder handling as the first constructor, but listType stays -1. Clicks then skip
     * the push report, tracking gets an empty profile name, and detail pages open with the plain
     * 首页 source.
     */
    public EditorFavAdapter(List<GameItem> items, boolean hasData)
    {
        if (items == null || items.size() == 0)
        {
            items = new ArrayList<>();
            items.add(new GameItem());
            items.add(new GameItem());
            items.add(new GameItem());
            isPlaceholder = true;
        }
        this.items = items;
        this.hasData = hasData;
    }

    /**
     * Mode 0 fits two cards in the usable width; modes 1 and 2 give each card the whole width (see
     * setItemMargins).
     */
    public void setDisplayMode(int displayMode)
    {
        this.displayMode = displayMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Placeholder mode forces the spacer layout whatever type was requested. Otherwise type 0
        // (NORMAL_TYPE) inflates a game card and every other type, PROGRESS_TYPE included, the
        // footer. GameHolder binds required views, so the spacer layout must carry every id it
        // binds.
        switch (isPlaceholder ? -1 : viewType)
        {
            case -1:
                return new GameHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_space, parent, false));

            case 0:
                return new GameHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannelhall_game_item, parent, false));

            default:
                return new ProgressHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_more_item, parent, false)
                );
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // In placeholder mode every position is a spacer GameHolder that only gets its width and
        // margin. The cast holds because onCreateViewHolder builds only GameHolders in this mode.
        if (isPlaceholder)
        {
            GameHolder h = (GameHolder) holder;
            h.setItemMargins(position);
            return;
        }

        if (holder instanceof GameHolder)
        {
                // The footer position never reaches this branch because it gets a ProgressHolder,
                // so this guard only rejects out-of-range positions.
                if (position < 0 || position >= getItemCount())
                    return;
                GameHolder h = (GameHolder) holder;
                h.setItemMargins(position);
                final GameItem gameItem = items.get(position);
                // subType -1 passes 8dp to the image loader; any other value passes 4dp.
                if (subType != -1)
                {
                    ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 1, gameItem.realThumb, h.gameIv, DensityUtil2.dpToPx(holder.itemView.getContext(), 4), true);
                }
                else
                {
                    ImageLoad.getInstance().loadImage(holder.itemView.getContext(), 1, gameItem.realThumb, h.gameIv, DensityUtil2.dpToPx(holder.itemView.getContext(), 8), true);
                }

                // A card counts as finished if either the boolean or the string flag "1" says so.
                if (gameItem.isComplete || TextUtils.equals(gameItem.completeFlag, "1"))
                {
                    h.mIvOverIcon.setVisibility(View.VISIBLE);
                }
                else
                {
                    h.mIvOverIcon.setVisibility(View.GONE);
                }

                // Any displayMode other than 1 or 2 falls through to the name-and-author branch.
                if (displayMode == 1)
                {
                    h.mTvData.setVisibility(View.VISIBLE);
                    h.mTvData.setText(gameItem.localTag);
                    h.gameNameTv.setVisibility(View.GONE);
                    h.gameAuthorNameTv.setVisibility(View.GONE);
                }
                else if (displayMode == 2)
                {
                    h.mTvData.setVisibility(View.GONE);
                    h.gameNameTv.setVisibility(View.GONE);
                    h.gameAuthorNameTv.setVisibility(View.GONE);
                }
                else
                {
                    h.mTvData.setVisibility(View.GONE);
                    h.gameNameTv.setVisibility(View.VISIBLE);
                    h.gameAuthorNameTv.setVisibility(View.VISIBLE);
                }

                h.gameNameTv.setText(gameItem.gName);
                h.gameAuthorNameTv.setText(gameItem.authorName);

                // Touch only dims the cover and both texts to 0.8 while pressed, and restores 1 on
                // up or cancel. Returning false leaves the event to the click listener below.
                h.gameIv.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        if (event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                            // Guards against bound fields that have already been nulled.
                            if (h.gameIv != null && h.gameNameTv != null && h.gameAuthorNameTv != null)
                            {
                                h.gameIv.setAlpha(0.8f);
                                h.gameNameTv.setAlpha(0.8f);
                                h.gameAuthorNameTv.setAlpha(0.8f);
                            }
                        }
                        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                        {
                            if (h.gameIv != null && h.gameNameTv != null && h.gameAuthorNameTv != null)
                            {
                                h.gameIv.setAlpha(1f);
                                h.gameNameTv.setAlpha(1);
                                h.gameAuthorNameTv.setAlpha(1);
                            }
                        }
                        return false;
                    }
                });
                h.gameIv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(final View v1)
                    {
                        // The context comes from the item view and is cast to Activity in the
                        // ticket branch, so the list must sit in an Activity when that branch
                        // runs.
                        final Context context = holder.itemView.getContext();
                        // Branch order: first the ticket page, when enabled and the user has a
                        // URL. Next the sourceInfo ad URL. Last the game detail page, for numeric
                        // indexes only. A non-numeric index with neither flag set opens nothing,
                        // yet tracking below still runs.
                        if (ticketEnabled && !TextUtils.isEmpty(MyApplication.userData.orangeUrl))
                        {
                            Intent intent = new Intent(context, BaseWebActivity.class);
                            Bundle bundle = new Bundle();
                            TranBundleData tranBundleData = new TranBundleData(2, MyApplication.userData.orangeUrl, ResourceHelper.getString2(R.string.try_ticket_name));
                            bundle.putSerializable("extra_bundle", tranBundleData);
                            // The ticket page and the ad URL both use request code 39.
                            intent.putExtras(bundle);
                            ((Activity) context).startActivityForResult(intent, 39);
                        }
                        else
                        {
                            if (useSourceInfo && sourceInfo != null)
                            {
                                // For example, an adUrl ending in /ad with index 123 opens the URL
                                // ending in /ad#123.
                                NavigationHelper.openUrlForResult(context, sourceInfo.title, "", sourceInfo.adUrl + "#" + gameItem.gIndex, sourceInfo.imgUrl, 39);
                            }
                            else if (TextUtils.isDigitsOnly(gameItem.gIndex))
                            {
                                // listType -1 means the list kind is unknown, so no push is
                                // reported.
                                if (listType != -1)
                                {
                                    //编辑推荐推送
                                    TaskExecutor.getInstance().execute(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // Editor-favourite lists report 2 and recommendation
                                            // lists 1; any other kind keeps 0 and skips the
                                            // report.
                                            int nRecommend = 0;
                                            if (listType == ChannelHallAdapter.ItemViewType.TYPE_EDITOR_FAV.ordinal())
                                            {
                                                nRecommend = 2;
                                            }
                                            else if (listType == ChannelHallAdapter.ItemViewType.TYPE_RECOMMEND_GAME_LIST.ordinal())
                                            {
                                                nRecommend = 1;
                                            }
                                            // Joins every game index with commas. Indexes 5, 7 and
                                            // 9 give 5,7,9, and for an editor list the strategy
                                            // string 2|0|5,7,9|1.
                                            String nLocalIndexs = "";
                                            for (int i = 0; i < items.size(); i++)
                                            {
                                                if (i == items.size() - 1)
                                                {
                                                    nLocalIndexs = nLocalIndexs + items.get(i).gIndex;
                                                }
                                                else
                                                {
                                                    nLocalIndexs = nLocalIndexs + items.get(i).gIndex + ",";
                                                }
                                            }
                                            String nStrategiesType = nRecommend + "|" + "0" + "|" + nLocalIndexs + "|" + 1;
                                            if (nRecommend != 0)
                                            {
                                                GameResourceStatistics.newInstance().reportPush(nStrategiesType,"4", gameItem.gIndex);
                                            }
                                        }
                                    });

                                }
                                //打开游戏详情
                                int gameId = Integer.valueOf(gameItem.gIndex);
                                String gameName = gameItem.gName;
                                // A zero id or a missing name opens nothing, so index 0 passes the
                                // digits check but stops here.
                                if (gameId != 0 && gameName != null)
                                {
                                    // Recommendation lists open the detail page with the 首页-为你推荐
                                    // source and also send a recommend-click event, whose failure
                                    // is only printed; every other list uses 首页.
                                    if (listType == ChannelHallAdapter.ItemViewType.TYPE_RECOMMEND_GAME_LIST.ordinal())
                                    {
                                        NavigationHelper.openGameDetail(context, gameName, String.valueOf(gameId), "首页-为你推荐");
                                        try
                                        {
                                            SensorsTracker.trackClickRecommend(gameName, String.valueOf(gameId));
                                        }
                                        catch (
                                                Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        NavigationHelper.openGameDetail(context, gameName, String.valueOf(gameId), "首页");
                                    }
                                }
                            }
                        }
                        // Runs after every branch, even when nothing opened: it first attaches
                        // properties to the cover view, then the auto-track helper records the
                        // click.
                        trackItemClick(v1, gameItem, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v1);

                    }
                });
                return;
        }
        else if (holder instanceof ProgressHolder)
        {
                ProgressHolder footerHolder = (ProgressHolder) holder;
                // With showFooter true, the footer is a fixed-width invisible spacer (28dp when
                // indented, 20dp otherwise) and never shows the loading text.
                if (showFooter)
                {
                    LinearLayout.LayoutParams params;
                    if (indented)
                    {
                        params = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(holder.itemView.getContext(), 28), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    else
                    {
                        params = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(holder.itemView.getContext(), 20), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    holder.itemView.setLayoutParams(params);
                    holder.itemView.setVisibility(View.INVISIBLE);
                    return;
                }
                // Otherwise the footer is a square cell: the screen width less twice the 14dp
                // dimension, halved, then scaled by 9/16 with integer division. With that
                // dimension at 42px on a 1080px screen: 1080 - 84 = 996, 996 / 2 = 498, 498 / 16 =
                // 31, 31 * 9 = 279px.
                float padding = ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp) * 2;
                int screenWidth = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - (int) padding;
                int itemWidth = (screenWidth / 2 / 16) * 9;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                holder.itemView.setLayoutParams(params);
                // Indented rows hide the loading cell while there are two games or fewer.
                if (indented)
                {
                    if (items.size() <= 2)
                    {
                        holder.itemView.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        holder.itemView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
                footerHolder.footerTv.setText(R.string.loading_text);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Blank placeholder holders get a type of their own, so after updateItems they are not
        // reused for game cards or the footer.
        if (isPlaceholder)
        {
            // ItemType has two constants, so this returns 2, a type neither real kind uses.
            return ItemType.values().length;
        }
        // With 5 games, positions 0 to 4 are NORMAL_TYPE and position 5 is PROGRESS_TYPE.
        if (position == items.size())
        {
            return ItemType.PROGRESS_TYPE.ordinal();
        }
        else
        {
            return ItemType.NORMAL_TYPE.ordinal();
        }
    }

    @Override
    public int getItemCount()
    {
        // One more than the list for the footer: a null list gives 0 and an empty list gives 1.
        return items == null ? 0 : items.size() + 1;
    }

    /**
     * The ordinals serve as view types, and onCreateViewHolder relies on NORMAL_TYPE being 0.
     */
    public enum ItemType
    {
        NORMAL_TYPE,
        PROGRESS_TYPE
    }

    /**
     * Not static, so setItemMargins can read the adapter's hasLeftSpace, displayMode and indented
     * fields.
     */
    class GameHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.game_iv)
        ImageView gameIv;
        @BindView(R.id.game_name_tv)
        TextView gameNameTv;
        @BindView(R.id.game_author_name_tv)
        TextView gameAuthorNameTv;
        @BindView(R.id.iv_is_finish)
        ImageView mIvIsFinish;
        @BindView(R.id.iv_free_ad_gland)
        ImageView mIvFreeAdGland;
        @BindView(R.id.iv_cover_gland)
        ImageView mIvCoverGland;
        @BindView(R.id.iv_ticket_icon)
        ImageView mIvTicketIcon;
        @BindView(R.id.iv_free_icon)
        ImageView mIvFreeIcon;
        @BindView(R.id.iv_over_icon)
        ImageView mIvOverIcon;
        @BindView(R.id.tv_data)
        TextView mTvData;
        private View rootView;

        public GameHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

        /**
         * Resets alpha and builds fresh layout params on each bind, so a recycled holder keeps no
         * margin from its old position; only position 0 gets a left margin.
         */
        public void setItemMargins(int position)
        {
            rootView.setAlpha(1f);
            float padding = (ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp)) * 2;
            float leftTagWidth = ResourceHelper.getDimension2(R.dimen.channel_tag_width);

            int viewWidth = ScreenUtil.getScreenWidth(rootView.getContext());
            if (hasLeftSpace)
            {
                // Subtracts the tag width and adds back one 10dp corner dimension.
                viewWidth = viewWidth -((int) leftTagWidth) +(int)ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp);
            }
            int itemWidth;
            // With viewWidth 1080 and the 10dp dimension at 30px, mode 0 gives (1080 - 60 - 30) /
            // 2 = 495px and the other modes give 990px.
            if (displayMode != 0)
            {
                itemWidth = viewWidth - (int) padding -(int)ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp);
            }
            else
            {
                itemWidth = (viewWidth - (int) padding -(int)ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp)) /2;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first card gets a 20dp left margin when indented and 10dp otherwise; later cards
            // get none.
            if (indented)
            {
                if (position == 0)
                {
                    params.setMargins(DensityUtil2.dpToPx(rootView.getContext(), 20), 0, 0, 0);
                }
            }
            else
            {
                if (position == 0)
                {
                    params.setMargins(DensityUtil2.dpToPx(rootView.getContext(), 10), 0, 0, 0);
                }
            }
            rootView.setLayoutParams(params);
        }
    }

    /**
     * Static, since it reads no adapter state.
     */
    static class ProgressHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.footer_pb)
        Material1ProgressBar footerPb;
        @BindView(R.id.footer_tv)
        TextView footerTv;

        public ProgressHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public void setLeftSpace(boolean hasLeftSpace)
    {
        this.hasLeftSpace = hasLeftSpace;
    }

    /**
     * When true and the user has a ticket URL, clicks open the ticket web page instead of the
     * game.
     */
    public void setTicketEnabled(boolean ticketEnabled)
    {
        this.ticketEnabled = ticketEnabled;
    }

    public void setIndented(boolean indented)
    {
        this.indented = indented;
    }

    /**
     * Needs setSourceInfo as well; with a null sourceInfo, clicks fall through to the game detail
     * page.
     */
    public void setUseSourceInfo(boolean useSourceInfo)
    {
        this.useSourceInfo = useSourceInfo;
    }

    public void setSourceInfo(WelfareAd sourceInfo)
    {
        this.sourceInfo = sourceInfo;
    }

    public void setItemLimit(int limit)
    {
        itemLimit = limit;
    }

    public void setChannelName(String name)
    {
        channelName = name;
    }

    public void setTabIndex(int index)
    {
        tabIndex = index;
    }

    /**
     * A null or empty list also enters placeholder mode here, and showFooter then becomes true
     * whatever was passed.
     */
    public void setShowFooter(boolean show)
    {
        if (items == null || items.size() == 0)
        {
            items = new ArrayList<>();
            items.add(new GameItem());
            items.add(new GameItem());
            items.add(new GameItem());
            isPlaceholder = true;
            show = true;
        }
        showFooter = show;
    }

    public void setChannelType(int channelType)
    {
        this.channelType = channelType;
    }

    public void setSubType(int subType)
    {
        this.subType = subType;
    }

    public void setSortType(int updatetype)
    {
        sortType = updatetype;
    }

    /**
     * 神策_点击推荐埋点
     */
    private void trackItemClick(View view, GameItem gameItem, int position)
    {
        // elementContent stays empty, so the element content sent is always the game index; the
        // profile name depends on listType alone.
        String profileName = "";
        String elementContent = "";
        if (listType == ChannelHallAdapter.ItemViewType.TYPE_EDITOR_FAV.ordinal())
        {
            profileName = "编辑推荐";
        }
        else if (listType == ChannelHallAdapter.ItemViewType.TYPE_RECOMMEND_GAME_LIST.ordinal())
        {
            profileName = "为你推荐";
        }
        else if (listType == ChannelHallAdapter.ItemViewType.TYPE_CHANNEL.ordinal())
        {
            String strChannelType = "";
            if (channelType == 0)
            {
                strChannelType = "鲜花";
            }
            else if (channelType == 1)
            {
                strChannelType = "更新";
            }
            else if (channelType == 2)
            {
                strChannelType = "随机";
            }
            else if (channelType == 3)
            {
                strChannelType = "完结";
            }
            // Channel name X with channelType 2 gives 频道-X-随机; an unknown channelType leaves a
            // trailing dash, 频道-X-.
            profileName = MessageFormat.format("频道-{0}-{1}", channelName, strChannelType);
        }
        // The click properties go into the map SensorsTracker returns for the last screen.
        HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
        map.put("$element_content", elementContent.isEmpty() ? gameItem.gIndex : elementContent);
        map.put("$element_position", String.valueOf(position));
        map.put("profile_name", profileName);
        map.put("click_key", "area");
        if (listType == ChannelHallAdapter.ItemViewType.TYPE_CHANNEL.ordinal())
        {
            // With tab 1, subType 2 gives 1-编推 and any other subType gives 1-全部.
            map.put("click_value", subType == 2 ? MessageFormat.format("{0}-编推", tabIndex) : MessageFormat.format("{0}-全部", tabIndex));
        }

        SensorsTracker.setViewProps(view, map);
    }

    /**
     * A non-empty list leaves placeholder mode, so the new items bind as real game cards.
     */
    public void updateItems(List<GameItem> items)
    {
        this.items = items;
        // A null or empty list leaves isPlaceholder unchanged and, unlike the constructors, adds
        // no blank items: null gives 0 rows and an empty list gives only the footer slot.
        if (items != null && items.size() > 0)
        {
            isPlaceholder = false;
        }
        // Rebinds every position; when placeholder mode ends the view types change, so new holders
        // are created.
        notifyDataSetChanged();
    }
}
