/*
 * Lays out the hot games section, where each game shows an image and two text lines sized from the
 * screen width, and a tap opens the game's detail page or its link. onCreateViewHolder uses a
 * large layout for the item that getItemViewType marks as the single large one and a normal layout
 * for the rest, both bound into the same holder. onBindViewHolder sizes the item, picks its text
 * by style and position, loads its image, and wires press dimming and click handling. The list and
 * style passed to the constructor or updateData, together with the public hasOneItem flag, drive
 * all of these choices.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallData;

public class ChannelHallHotGameAdapter extends RecyclerView.Adapter {

    /**
     * Layout style. The value 1 changes the first item's text. The value 2 adds left margins to
     * the first two items and keeps the first item's image value at 8dp like the rest.
     */
    private int style;
    private List<ChannelHallData.HotGameItem> games;

    public ChannelHallHotGameAdapter(List<ChannelHallData.HotGameItem> games, int style) {
        this.games = games;
        this.style = style;
    }

    /**
     * Only the ordinals of TYPE_ONE and TYPE_NORMOL are returned as view types, so reordering
     * these constants changes the numbers the adapter compares.
     */
    public enum ViewType {
        TYPE_ONE,
        TYPE_NORMOL,//普通
        TYPE_NEAE, TYPE_OVER, TYPE_MOUTH, TYPE_HISTORY
    }

    /**
     * When true, position 0 becomes the large TYPE_ONE item and the margin rule for the
     * second-to-last item changes; it is read at bind time, so set it before binding.
     */
    public boolean hasOneItem = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NormolAdHolder holder = null;

        if (viewType == ViewType.TYPE_ONE.ordinal()) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_hotgame_oneitem, parent, false);
            holder = new NormolAdHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_hotgame_normolitem, parent, false);
            holder = new NormolAdHolder(inflate);
        }

        return holder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // Positions outside the list leave the holder unchanged.
        if (position < 0 || position >= games.size())
            return;

        final NormolAdHolder holder = (NormolAdHolder) viewHolder;
        int viewType = getItemViewType(position);
        if (viewType == ViewType.TYPE_ONE.ordinal()) {
            holder.rootView.setAlpha(1f);
            float bothMargin = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
            // The large item takes half the screen width minus three gap dimensions, and its
            // height is that width minus one gap, scaled to 4:3, plus a 48dp strip; e.g. a 1080px
            // screen with a 30px gap and a 144px strip gives a width of 495 and a height of 465 *
            // 4 / 3 + 144 = 764.
            int itemWidth = (ScreenUtil.getScreenWidth(((NormolAdHolder) viewHolder).rootView.getContext()) - (int) bothMargin) / 2;
            int itemHight = (int) (((itemWidth) - ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp)) * 4f / 3f + ResourceHelper.getDimension2(R.dimen.dimens_48dp));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHight);
            if (position == 0) {
                params.setMargins(DensityUtil2.dpToPx(((NormolAdHolder) viewHolder).rootView.getContext(), 10), 0, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            ((NormolAdHolder) viewHolder).rootView.setLayoutParams(params);
        } else {
            holder.rootView.setAlpha(1f);
            float bothMargin = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
            int itemWidth = (ScreenUtil.getScreenWidth(((NormolAdHolder) viewHolder).rootView.getContext()) - (int) bothMargin) / 2;
            int itemHight = (int) (((itemWidth) - ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp)) * 4f / 3f + ResourceHelper.getDimension2(R.dimen.dimens_48dp));
            // Normal items use the same width and half the large item's height, e.g. 382px in the
            // example above.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHight / 2);
            // The else-if order matters: the style 2 left margin on the first two positions wins
            // over the end margins below.
            if (style == 2 && (position == 0 || position == 1)) {
                params.setMargins(DensityUtil2.dpToPx(((NormolAdHolder) viewHolder).rootView.getContext(), 10), 0, 0, 0);
            } else if (position == getItemCount() - 1) {
                params.setMargins(0, 0, DensityUtil2.dpToPx(((NormolAdHolder) viewHolder).rootView.getContext(), 20), 0);
            } else if (position == getItemCount() - 2 && getItemCount() % 2 == 0 && !hasOneItem) {
                params.setMargins(0, 0, DensityUtil2.dpToPx(((NormolAdHolder) viewHolder).rootView.getContext(), 20), 0);
            } else if (position == getItemCount() - 2 && getItemCount() % 2 != 0 && hasOneItem) {
                params.setMargins(0, 0, DensityUtil2.dpToPx(((NormolAdHolder) viewHolder).rootView.getContext(), 20), 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            ((NormolAdHolder) viewHolder).rootView.setLayoutParams(params);
        }

        // In style 1 the first item shows its title and game name and reveals the extra line,
        // which holds yesterday's month-day plus a fixed string; every other item shows game and
        // author names and hides that line.
        if (style == 1 && position == 0) {
            holder.gameNameTv.setText(games.get(position).getTitle());
            holder.gameAuthorNameTv.setText(games.get(position).getGameName());
            holder.tvContent.setVisibility(View.VISIBLE);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int before it is subtracted
            // from the long time.
            String content = format.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000)) + ResourceHelper.getString2(R.string.text_best_man);
            holder.tvContent.setText(content);
        } else {
            holder.gameNameTv.setText(games.get(position).getGameName());
            holder.gameAuthorNameTv.setText(games.get(position).getAuthorName());
            holder.tvContent.setVisibility(View.GONE);
        }

        // The icon URL is used when present and the cover URL otherwise; the first item passes a
        // 4dp value to the loader unless style is 2, and every other item passes 8dp.
        if (style != 2 && position == 0) {
            if (TextUtils.isEmpty(games.get(position).getIconUrl())) {
                ImageLoad.getInstance().loadImage(viewHolder.itemView.getContext(), 1, games.get(position).getCoverUrl(), holder.gameIv,
                        DensityUtil2.dpToPx(viewHolder.itemView.getContext(), 4), true);
            } else {
                ImageLoad.getInstance().loadImage(viewHolder.itemView.getContext(), 1, games.get(position).getIconUrl(), holder.gameIv,
                        DensityUtil2.dpToPx(viewHolder.itemView.getContext(), 4), true);
            }
        } else {
            if (TextUtils.isEmpty(games.get(position).getIconUrl())) {
                ImageLoad.getInstance().loadImage(viewHolder.itemView.getContext(), 1, games.get(position).getCoverUrl(), holder.gameIv,
                        DensityUtil2.dpToPx(viewHolder.itemView.getContext(), 8), true);
            } else {
                ImageLoad.getInstance().loadImage(viewHolder.itemView.getContext(), 1, games.get(position).getIconUrl(), holder.gameIv,
                        DensityUtil2.dpToPx(viewHolder.itemView.getContext(), 8), true);
            }
        }

        ((NormolAdHolder) viewHolder).gameIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press dims the image and both text lines to 0.8 alpha, and a release or cancel
                // restores them; returning false keeps the click listener working.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (holder.gameIv != null && holder.gameNameTv != null && holder.gameAuthorNameTv != null) {
                        holder.gameIv.setAlpha(0.8f);
                        holder.gameNameTv.setAlpha(0.8f);
                        holder.gameAuthorNameTv.setAlpha(0.8f);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (holder.gameIv != null && holder.gameNameTv != null && holder.gameAuthorNameTv != null) {
                        holder.gameIv.setAlpha(1f);
                        holder.gameNameTv.setAlpha(1f);
                        holder.gameAuthorNameTv.setAlpha(1f);
                    }
                }
                return false;
            }
        });
        ((NormolAdHolder) viewHolder).gameIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Context context = ((NormolAdHolder) viewHolder).rootView.getContext();
                // A numeric game id opens the detail page only when it is non-zero and the game
                // has a name; a tracking failure is caught, so it does not escape the click.
                if (!TextUtils.isEmpty(games.get(position).getGameId()) && TextUtils.isDigitsOnly(games.get(position).getGameId())) {
                    int gameId = Integer.valueOf(games.get(position).getGameId());
                    String gameName = games.get(position).getGameName();
                    if (gameId != 0 && gameName != null) {
                        NavigationHelper.openGameDetail(context, gameName, String.valueOf(gameId), "首页_热门佳作");
                        try {
                            SensorsTracker.trackClickRecommend(gameName, String.valueOf(gameId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!TextUtils.isEmpty(games.get(position).getLinkUrl())) {
                    // Without a usable id, a non-empty link URL is opened instead; with neither,
                    // the tap only reaches analytics.
                    NavigationHelper.openUrl(context, "热门佳作链接", "", games.get(position).getLinkUrl(), "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the large item, and only while hasOneItem is set.
        if (position == 0 && hasOneItem) {
            return ViewType.TYPE_ONE.ordinal();
        } else {
            return ViewType.TYPE_NORMOL.ordinal();
        }
    }


    /**
     * Replaces the list and the style and rebinds every item; hasOneItem is left as it is.
     */
    public void updateData(List<ChannelHallData.HotGameItem> newGlist, int style) {
        this.games = newGlist;
        this.style = style;
        notifyDataSetChanged();
    }


    class NormolAdHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_iv)
        ImageView gameIv;
        @BindView(R.id.game_name_tv)
        TextView gameNameTv;
        @BindView(R.id.game_author_name_tv)
        TextView gameAuthorNameTv;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.iv_free_icon)
        ImageView mIvFreeIcon;
        @BindView(R.id.iv_ticket_icon)
        ImageView mIvTicketIcon;
        @BindView(R.id.iv_cover_gland)
        ImageView mIvCoverGland;
        @BindView(R.id.iv_free_ad_gland)
        ImageView mIvFreeAdGland;
        @BindView(R.id.iv_is_finish)
        ImageView mIvIsFinish;


        /**
         * The inflated item view, resized and reset to full alpha on each bind and used for the
         * click's context.
         */
        private View rootView;

        public NormolAdHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }
}
