/*
 * Feeds a RecyclerView with a channel's games as a fixed run of rows: a blank spacer, an optional
 * header of up to four update-board entries, a title bar of five sort tabs, one row per game and a
 * loading footer. getItemViewType returns layout ids, onCreateViewHolder inflates that id and
 * picks a holder, and onBindViewHolder maps positions back to game indexes. Tab clicks and idle
 * scrolls write gameType, X and scrollX into one shared HeadTitleData and report it through
 * TitleListener. Long editor notes and comments show a 60-character preview with a tappable marker
 * that expands or collapses them in place.
 */
package main.opalyer.business.channeltype.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.channeltype.TitleListener;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.homepager.first.hall.data.HeadTitleData;

public class ChannelTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * One animation instance serves both refresh icons, so each playRotateAnimation call restarts
     * it and replaces its end listener.
     */
    private Animation rotateAnim;
    private TitleListener listener;
    private ItemClickListener itemListener;
    /**
     * Shared tab state: gameType picks the highlighted tab (0 to 4), X holds the level tab's
     * direction and scrollX the title bar's horizontal offset.
     */
    private HeadTitleData headTitle;
    private DDiligentUpdatas updates;
    /**
     * Game rows read this list by index; its size also fixes the item count and the footer's
     * position.
     */
    private List<DSecondTplTagGame.GamesBean> games;


    /**
     * 初始化
     * @param context 上下文
     * @param itemListener item监听
     * @param listener titles监听
     * @param updates 勤奋更新榜
     */
    public ChannelTypeAdapter(Context context,List<DSecondTplTagGame.GamesBean> games,
                              ItemClickListener itemListener, TitleListener listener,
                              DDiligentUpdatas updates) {
        // The lists are stored as given, not copied, so the adapter shows whatever the caller's
        // lists hold at bind time.
        this.context = context;
        this.listener = listener;
        this.itemListener = itemListener;
        this.games = games;
        this.updates = updates;
        // A fresh HeadTitleData gives the title bar a state to draw before any setHeadTitle call.
        headTitle = new HeadTitleData();
        // Loaded once here, which is why every icon that spins shares the same Animation object.
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
    }

    /**
     * 更新顶部状态栏
     * @param headTitle 状态栏数据
     */
    public void setHeadTitle(HeadTitleData headTitle){
        // Replacing the shared state and rebinding all rows lets the title bar redraw its
        // highlight and scroll offset from the new data.
        this.headTitle = headTitle;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it can be inflated directly; the checks
        // below only choose which holder wraps it.
        View layout = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.channel_type_new_title) {
            return new StickViewVH(layout);
        } else if (viewType == R.layout.channel_type_new_item) {
            return new ItemViewHolder(layout);
        } else if(viewType == R.layout.home_first_rank_item_footer){
            return new FooterViewHolder(layout);
        } else if (viewType == R.layout.channel_type_new_header_updata_ll) {
            return new UpdateHeaderViewHolder(layout);
        } else {
            // Every other type, which here is the spacer layout used at position 0, gets a holder
            // with no binding.
            return new EmptyViewHolder(layout);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // With a non-empty updates list the games start at position 3, otherwise at 2. For
            // example, with updates present, position 3 binds game 0 and position 5 binds game 2;
            // without updates, position 2 binds game 0.
            if (updates != null && updates.getList() != null && updates.getList().size() > 0
                    && position >= 3 && position < games.size() + 3) {
                ((ItemViewHolder) holder).bindItem(position - 3);
            } else if (position >= 2 && position < games.size() + 2) {
                ((ItemViewHolder) holder).bindItem(position - 2);
            }
        } else if (holder instanceof FooterViewHolder) {
            // The footer's progress bar and text are handed to itemListener, which decides the
            // loading state shown.
            itemListener.bindFooter(((FooterViewHolder) holder).progressBar, ((FooterViewHolder) holder).footerText);
        } else if (holder instanceof StickViewVH) {
            ((StickViewVH) holder).bindListeners();
        } else if(holder instanceof UpdateHeaderViewHolder){
            ((UpdateHeaderViewHolder) holder).bindUpdates();
        }
    }



    @Override
    public int getItemCount() {
        // The extra rows are the spacer, the title bar and the footer, plus the update header when
        // there are updates. For example, 10 games give 14 rows with updates and 13 rows without.
        if(updates != null && updates.getList() != null && updates.getList().size() > 0){
            return games.size() + 4;
        } else {
            return games.size() + 3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemT;
        // With updates and 10 games: 0 spacer, 1 update header, 2 title bar, 3 to 12 games, 13
        // footer; this must match the offsets in onBindViewHolder and the count in getItemCount.
        if (updates != null && updates.getList() != null && updates.getList().size() > 0) {
            if (position == 0) {
                itemT = R.layout.xrecyclerviwe_empty_footer;
            } else {
                if (position == 1) {
                    itemT = R.layout.channel_type_new_header_updata_ll;
                } else if (position == 2) {
                    itemT = R.layout.channel_type_new_title;
                } else if (position == games.size() + 3) {
                    itemT = R.layout.home_first_rank_item_footer;
                } else {
                    itemT = R.layout.channel_type_new_item;
                }
            }
        } else {
            // Without updates everything shifts up one: 0 spacer, 1 title bar, 2 to games.size()+1
            // games, and the footer at games.size()+2.
            if (position == 0) {
                itemT = R.layout.xrecyclerviwe_empty_footer;
            } else {
                if (position == 1) {
                    itemT = R.layout.channel_type_new_title;
                } else if (position == games.size() + 2) {
                    itemT = R.layout.home_first_rank_item_footer;
                } else {
                    itemT = R.layout.channel_type_new_item;
                }
            }
        }


        return itemT;
    }


    /*内部类
    **************************************************************
    **************************************************************/

    class EmptyViewHolder extends RecyclerView.ViewHolder{


        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Shows up to four entries of the updates board in fixed slots, plus a "more" button, and
     * reports taps through itemListener.
     */
    class UpdateHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout moreLayout;

        private LinearLayout updateLayout1;
        private LinearLayout updateLayout2;
        private LinearLayout updateLayout3;
        private LinearLayout updateLayout4;

        private ImageView cover1;
        private ImageView cover2;
        private ImageView cover3;
        private ImageView cover4;

        private TextView name1;
        private TextView name2;
        private TextView name3;
        private TextView name4;

        private TextView author1;
        private TextView author2;
        private TextView author3;
        private TextView author4;

        public UpdateHeaderViewHolder(View itemView) {
            super(itemView);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_more_b);
            updateLayout1 = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_1);
            updateLayout2 = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_2);
            updateLayout3 = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_3);
            updateLayout4 = (LinearLayout) itemView.findViewById(R.id.channel_type_new_header_updata_4);
            // All four slots reuse the same child ids, so each lookup is scoped to its slot's
            // layout rather than to itemView.
            cover1 = (ImageView) updateLayout1.findViewById(R.id.iv_channel_typr_new_updata_item);
            cover2 = (ImageView) updateLayout2.findViewById(R.id.iv_channel_typr_new_updata_item);
            cover3 = (ImageView) updateLayout3.findViewById(R.id.iv_channel_typr_new_updata_item);
            cover4 = (ImageView) updateLayout4.findViewById(R.id.iv_channel_typr_new_updata_item);

            name1 = (TextView) updateLayout1.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);
            name2 = (TextView) updateLayout2.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);
            name3 = (TextView) updateLayout3.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);
            name4 = (TextView) updateLayout4.findViewById(R.id.tv_game_name_channel_typr_new_updata_item);

            author1 = (TextView) updateLayout1.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);
            author2 = (TextView) updateLayout2.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);
            author3 = (TextView) updateLayout3.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);
            author4 = (TextView) updateLayout4.findViewById(R.id.tv_game_aname_channel_typr_new_updata_item);

        }

        /**
         * Fills the slots from the list in order and hides any slot that has no entry. For
         * example, a two-entry list fills slots 1 and 2 and sets slots 3 and 4 to GONE.
         */
        private void bindUpdates() {
            if (updates != null && updates.getList() != null) {
                if (updates.getList().size() > 0) {
                    ImageLoad.getInstance().loadImage(context, 1, updates.getList().get(0).getReal_thumb(), cover1, false);
                    name1.setText(updates.getList().get(0).getGname());
                    author1.setText(updates.getList().get(0).getAuthor_uname());
                }

                if (updates.getList().size() > 1) {
                    updateLayout2.setVisibility(View.VISIBLE);
                    name2.setText(updates.getList().get(1).getGname());
                    author2.setText(updates.getList().get(1).getAuthor_uname());
                    ImageLoad.getInstance().loadImage(context, 1, updates.getList().get(1).getReal_thumb(), cover2, false);
                } else {
                    updateLayout2.setVisibility(View.GONE);
                }

                if (updates.getList().size() > 2) {
                    updateLayout3.setVisibility(View.VISIBLE);
                    name3.setText(updates.getList().get(2).getGname());
                    author3.setText(updates.getList().get(2).getAuthor_uname());
                    ImageLoad.getInstance().loadImage(context, 1, updates.getList().get(2).getReal_thumb(), cover3, false);
                } else {
                    updateLayout3.setVisibility(View.GONE);
                }

                if (updates.getList().size() > 3) {
                    updateLayout4.setVisibility(View.VISIBLE);
                    name4.setText(updates.getList().get(3).getGname());
                    author4.setText(updates.getList().get(3).getAuthor_uname());
                    ImageLoad.getInstance().loadImage(context, 1, updates.getList().get(3).getReal_thumb(), cover4, false);
                } else {
                    updateLayout4.setVisibility(View.GONE);
                }

                // Listeners go on all four slots, including hidden ones. A hidden slot cannot be
                // tapped, so onClick only reads list indexes that exist.
                updateLayout1.setOnClickListener(this);
                updateLayout2.setOnClickListener(this);
                updateLayout3.setOnClickListener(this);
                updateLayout4.setOnClickListener(this);
                moreLayout.setOnClickListener(this);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Slot n maps to list index n minus 1, and each tap reports that entry's name and
            // gindex.
            if (view.getId() == R.id.channel_type_new_header_updata_more_b) {
                if(itemListener != null){
                    itemListener.onMoreClick();
                }
            } else if(view.getId() == R.id.channel_type_new_header_updata_1){
                if (itemListener != null) {
                    itemListener.onGameClick(updates.getList().get(0).getGname(),
                            updates.getList().get(0).getGindex());
                }
            } else if(view.getId() == R.id.channel_type_new_header_updata_2){
                if (itemListener != null) {
                    itemListener.onGameClick(updates.getList().get(1).getGname(),
                            updates.getList().get(1).getGindex());
                }
            } else if(view.getId() == R.id.channel_type_new_header_updata_3){
                if (itemListener != null) {
                    itemListener.onGameClick(updates.getList().get(2).getGname(),
                            updates.getList().get(2).getGindex());
                }
            } else if(view.getId() == R.id.channel_type_new_header_updata_4){
                if (itemListener != null) {
                    itemListener.onGameClick(updates.getList().get(3).getGname(),
                            updates.getList().get(3).getGindex());
                }
            }
            // Every tap, matched or not, is also reported to the Sensors Data analytics SDK.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    /**
     * The sticky title bar with five sort tabs (speed, new, level, update, over) inside a
     * horizontal scroll view; it reads and writes the adapter's shared headTitle.
     */
    class StickViewVH extends RecyclerView.ViewHolder {
        @BindView(R.id.type_new_title_name_tv)
        TextView typeNewTitleNameTv;
        @BindView(R.id.type_new_title_speed_tv)
        TextView typeNewTitleSpeedTv;
        @BindView(R.id.type_new_title_speed_iv)
        ImageView typeNewTitleSpeedIv;
        @BindView(R.id.type_new_title_speed_lv)
        LinearLayout typeNewTitleSpeedLv;
        @BindView(R.id.type_new_title_new_tv)
        TextView typeNewTitleNewTv;
        @BindView(R.id.type_new_title_level_tv)
        TextView typeNewTitleLevelTv;
        @BindView(R.id.type_new_title_level_iv)
        ImageView typeNewTitleLevelIv;
        @BindView(R.id.type_new_title_level_lv)
        LinearLayout typeNewTitleLevelLv;
        @BindView(R.id.type_new_title_update_tv)
        TextView typeNewTitleUpdateTv;
        @BindView(R.id.type_new_title_update_iv)
        ImageView typeNewTitleUpdateIv;
        @BindView(R.id.type_new_title_update_lv)
        LinearLayout typeNewTitleUpdateLv;
        @BindView(R.id.type_new_title_over_tv)
        TextView typeNewTitleOverTv;
        @BindView(R.id.type_new_title_scroll)
        ScrollListenerHorizontalScrollView typeNewTitleScroll;

        public StickViewVH(View view) {
            super(view);
            // Fills the @BindView fields and wires the @OnClick handler; the next line's use of
            // typeNewTitleScroll depends on this having run first.
            ButterKnife.bind(this, view);
            typeNewTitleScroll.setHandler(new Handler(Looper.getMainLooper()));
        }


        /**
         * 绑定监听
         */
        public void bindListeners() {
            // Stores the scroll offset only once scrolling settles, so updateTabs can later
            // restore the same position when the bar is rebound or recycled.
            typeNewTitleScroll.setOnScrollStateChangedListener(new ScrollListenerHorizontalScrollView.OnScrollStateChangedListener() {
                @Override
                public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState state, int currX) {
                    if (state == ScrollListenerHorizontalScrollView.ScrollState.IDLE && headTitle != null) {
                        headTitle.scrollX = currX;
                        if (listener != null) {
                            listener.onTitleScrolled(headTitle);
                        }
                    }
                }
            });
            // Called on every bind so a recycled title bar shows the current headTitle rather than
            // its previous state.
            updateTabs();
        }

        /**
         * Resets all five tabs to the unselected look first, then highlights only the one named by
         * gameType. Without the reset, a tab chosen earlier would stay highlighted.
         */
        private void updateTabs(){
            typeNewTitleSpeedLv.setBackgroundResource(R.color.transparent);
            typeNewTitleNewTv.setBackgroundResource(R.color.transparent);
            typeNewTitleLevelLv.setBackgroundResource(R.color.transparent);
            typeNewTitleUpdateLv.setBackgroundResource(R.color.transparent);
            typeNewTitleOverTv.setBackgroundResource(R.color.transparent);
            typeNewTitleSpeedTv.setTextColor(ResourceHelper.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleNewTv.setTextColor(ResourceHelper.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleLevelTv.setTextColor(ResourceHelper.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleUpdateTv.setTextColor(ResourceHelper.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleOverTv.setTextColor(ResourceHelper.getColor3(context, R.color.grey_font_light_9FA1A5));
            typeNewTitleLevelIv.setImageResource(R.mipmap.aclassicalgame_score_normal);
            typeNewTitleSpeedIv.setImageResource(R.mipmap.module_refresh);
            typeNewTitleUpdateIv.setImageResource(R.mipmap.module_refresh);
            // Restores the offset saved by the idle-scroll listener, so the bar does not jump back
            // to the start when it is rebound.
            typeNewTitleScroll.setScrollX(headTitle.scrollX);
            switch (headTitle.gameType) {
                case 0:
                    typeNewTitleSpeedTv.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                    typeNewTitleSpeedIv.setImageResource(R.mipmap.module_refresh_selected);
                    typeNewTitleSpeedLv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                case 1:
                    typeNewTitleNewTv.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                    typeNewTitleNewTv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                case 2:
                    // X picks the arrow: 0 shows the up icon and any other value the down icon.
                    if (headTitle.X == 0) {
                        typeNewTitleLevelIv.setImageResource(R.mipmap.channel_new_tid_up);
                    } else {
                        typeNewTitleLevelIv.setImageResource(R.mipmap.channel_new_tid_down);
                    }
                    typeNewTitleLevelTv.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                    typeNewTitleLevelLv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                case 3:
                    typeNewTitleUpdateIv.setImageResource(R.mipmap.module_refresh_selected);
                    typeNewTitleUpdateTv.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                    typeNewTitleUpdateLv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                case 4:
                    typeNewTitleOverTv.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                    typeNewTitleOverTv.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                    break;
                // A gameType outside 0 to 4 leaves every tab in the unselected look.
                default:
                    break;
            }
        }

        @OnClick({R.id.type_new_title_speed_lv, R.id.type_new_title_new_tv, R.id.type_new_title_level_lv,
                R.id.type_new_title_update_lv, R.id.type_new_title_over_tv})
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Speed and update redraw their highlight at once and spin their icon; the listener
            // hears of them only when the spin ends, via playRotateAnimation. New, level and over
            // set gameType and call the listener directly, without redrawing here.
            switch (view.getId()) {
                case R.id.type_new_title_speed_lv:
                    headTitle.gameType = 0;
                    updateTabs();
                    playRotateAnimation(typeNewTitleSpeedIv);
                    break;
                case R.id.type_new_title_new_tv:
                    headTitle.gameType = 1;
                    if (listener != null) {
                        listener.onTitleClicked(headTitle,0);
                    }
                    break;
                case R.id.type_new_title_level_lv:
                    headTitle.gameType = 2;
                    // toggles the sort direction
                    if (headTitle.X == 0) {
                        headTitle.X = 1;
                    } else {
                        headTitle.X = 0;
                    }
                    // The new direction is passed as the second argument, e.g. X going from 0 to 1
                    // sends 1; the new and over tabs always pass 0.
                    if (listener != null) {
                        listener.onTitleClicked(headTitle,headTitle.X);
                    }
                    break;
                case R.id.type_new_title_update_lv:
                    headTitle.gameType = 3;
                    updateTabs();
                    playRotateAnimation(typeNewTitleUpdateIv);
                    break;
                case R.id.type_new_title_over_tv:
                    headTitle.gameType = 4;
                    if (listener != null) {
                        listener.onTitleClicked(headTitle,0);
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Exposes the footer's progress bar and text so itemListener can set the loading state in
     * bindFooter.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView footerText;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.footer_progressBar);
            footerText = (TextView) view.findViewById(R.id.footer_tv);
        }
    }


    /**
     * One game row: cover, name, author, word and flower counts, an optional editor note and up to
     * two featured comments.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout gameLv;
        ImageView coverIv;
        ImageView tempIv;
        TextView nameTv;
        TextView wordTv;
        TextView flowerTv;
        TextView authorTv;
        RelativeLayout editorRv;
        ImageView editorIcon;
        TextView editorNameTv;
        TextView editorTv;
        RelativeLayout commentOneRv;
        CircleImageView commentOneIcon;
        TextView commentOneNameTv;
        TextView commentOneLevelTv;
        TextView commentOneTv;
        RelativeLayout commentTwoRv;
        CircleImageView commentTwoIcon;
        TextView commentTwoNameTv;
        TextView commentTwoLevelTv;
        TextView commentTwoTv;

        public ItemViewHolder(View view) {
            super(view);
            coverIv = (ImageView) view.findViewById(R.id.type_new_item_cover_iv);
            nameTv = (TextView) view.findViewById(R.id.type_new_item_name_tv);
            tempIv = (ImageView) view.findViewById(R.id.type_new_item_temp_iv);
            wordTv = (TextView) view.findViewById(R.id.type_new_item_word_tv);
            flowerTv = (TextView) view.findViewById(R.id.type_new_item_flower_tv);
            authorTv = (TextView) view.findViewById(R.id.type_new_item_author_tv);
            gameLv = (LinearLayout) view.findViewById(R.id.type_new_item_game_lv);
            editorIcon = (ImageView) view.findViewById(R.id.type_new_item_editor_icon);
            editorNameTv= (TextView) view.findViewById(R.id.type_new_item_editor_name_tv);
            editorTv= (TextView) view.findViewById(R.id.type_new_item_editor_tv);
            editorRv= (RelativeLayout) view.findViewById(R.id.type_new_item_editor_rv);
            commentOneIcon = (CircleImageView) view.findViewById(R.id.type_new_item_comm_one_icon);
            commentOneNameTv = (TextView) view.findViewById(R.id.type_new_item_comm_one_name_tv);
            commentOneLevelTv = (TextView) view.findViewById(R.id.type_new_item_comm_one_level_tv);
            commentOneTv = (TextView) view.findViewById(R.id.type_new_item_comm_one_tv);
            commentOneRv = (RelativeLayout) view.findViewById(R.id.type_new_item_comment_one_rv);
            commentTwoIcon = (CircleImageView) view.findViewById(R.id.type_new_item_comm_two_icon);
            commentTwoNameTv = (TextView) view.findViewById(R.id.type_new_item_comm_two_name_tv);
            commentTwoLevelTv = (TextView) view.findViewById(R.id.type_new_item_comm_two_level_tv);
            commentTwoTv = (TextView) view.findViewById(R.id.type_new_item_comm_two_tv);
            commentTwoRv = (RelativeLayout) view.findViewById(R.id.type_new_item_comment_two_rv);
        }


        /**
         * position here is an index into games, already shifted by onBindViewHolder, not an
         * adapter position.
         */
        public void bindItem(int position) {
            if(games.get(position) != null){
                final DSecondTplTagGame.GamesBean game = games.get(position);
                nameTv.setText(game.getGname());
                if(game.getRealThumb() != null) {
                    ImageLoad.getInstance().loadImage(context, 1, game.getRealThumb(), coverIv, true);
                }

                // A fresh listener is set on each bind so it captures this game, not one the
                // recycled row showed before.
                gameLv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (itemListener != null) {
                            itemListener.onGameClick(game.getGname(), game.getGindex());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // The author line is the localized label, a full-width colon, then the author's
                // name.
                authorTv.setText(ResourceHelper.getStringRes(context, R.string.tv_text_author) + "：" + game.getAuthorUname());
                wordTv.setText(ResourceHelper.formatCount(game.getWordSum()));
                flowerTv.setText(ResourceHelper.formatCount(game.getFlower()));

                // The editor block shows only when both the note's name and its text are
                // non-empty; a name without text still hides it.
                if(game.getDisclaimerName() != null && !"".equals(game.getDisclaimerName())) {
                    editorRv.setVisibility(View.VISIBLE);
                    editorNameTv.setText(game.getDisclaimerName());
                    if(game.getDisclaimer() != null && !"".equals(game.getDisclaimer())) {
                        bindDescription(editorTv, position, true, -1);
                    } else {
                        editorRv.setVisibility(View.GONE);
                    }
                } else {
                    editorRv.setVisibility(View.GONE);
                }

                // Both comment rows are hidden first because holders are recycled; each comes back
                // only if this game has an entry at that index.
                commentOneRv.setVisibility(View.GONE);
                commentTwoRv.setVisibility(View.GONE);
                if(game.getFineComment() != null) {
                    if (game.getFineComment().size() > 0 && game.getFineComment().get(0) != null) {
                        commentOneRv.setVisibility(View.VISIBLE);
                        commentOneNameTv.setText(game.getFineComment().get(0).getUsername());
                        // Index 0 tells bindDescription to read the first fine comment; the second
                        // row passes 1.
                        bindDescription(commentOneTv, position, false,0);
                        commentOneLevelTv.setText("Lv." + game.getFineComment().get(0).getUserLevel());
                        if(game.getFineComment().get(0).getAvatar() != null) {
                            ImageLoad.getInstance().loadImage(context, 3, game.getFineComment().get(0).getAvatar(), commentOneIcon, true);
                        }
                    }

                    if (game.getFineComment().size() > 1 && game.getFineComment().get(1) != null) {
                        commentTwoRv.setVisibility(View.VISIBLE);
                        commentTwoNameTv.setText(game.getFineComment().get(1).getUsername());
                        bindDescription(commentTwoTv, position, false,1);
                        commentTwoLevelTv.setText("Lv." + game.getFineComment().get(1).getUserLevel());
                        if(game.getFineComment().get(1).getAvatar() != null) {
                            ImageLoad.getInstance().loadImage(context, 3, game.getFineComment().get(1).getAvatar(), commentTwoIcon, true);
                        }
                    }
                }
            }
        }
    }
    /*接口
    **************************************************************
    **************************************************************/
    public interface ItemClickListener {
        /**
         * gameId receives the entry's gindex, both from update-header slots and from game rows.
         */
        void onGameClick(String gameName, String gameId);

        /**
         * Called each time the footer row is bound, so the implementation can refresh the loading
         * state then.
         */
        void bindFooter(ProgressBar progressBar, TextView textView);

        /**
         * Fired by the update header's "more" button.
         */
        void onMoreClick();
    }


    /*私有方法
    **************************************************************
    **************************************************************/

    /**
     * 文本超出多少展开全部
     * @param textView 文本
     * @param position 位置
     * @param isEditor 是否是编辑
     * @param index 位置下标
     */
    private void bindDescription(final TextView textView, final int position, final boolean isEditor, final int index) {
        // Text over 60 characters is cut to its first 60 plus "...【展开】" and saved on the bean, in
        // disclaimerSmall or fineCommentSmall, so collapsing can restore it. For example, a
        // 100-character comment shows 67 characters: 60 + 3 dots + the 4-character marker. Text of
        // 60 or fewer is shown whole with no marker and so no clickable part.
        String disDetail;
        if (isEditor) {
            if (games.get(position).getDisclaimer().length() > 60) {
                games.get(position).disclaimerSmall = games.get(position).getDisclaimer().substring(0, 60) + "...【" + "展开" + "】";
                disDetail = games.get(position).disclaimerSmall;
            } else {
                disDetail = games.get(position).getDisclaimer();
            }
        } else {
            if (games.get(position).getFineComment().get(index).getComment().length() > 60) {
                games.get(position).getFineComment().get(index).fineCommentSmall =
                        games.get(position).getFineComment().get(index).getComment().substring(0, 60) + "...【" + "展开" + "】";
                disDetail = games.get(position).getFineComment().get(index).fineCommentSmall;
            } else {
                disDetail = games.get(position).getFineComment().get(index).getComment();
            }
        }

        // LinkMovementMethod is what lets the ClickableSpan inside the text receive taps.
        textView.setText(buildExpandableText(textView, disDetail, position,isEditor,index));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }


    /**
     * Wraps text in a SpannableString. If it holds either marker, the last 4 characters, the
     * marker's length, become a clickable span whose listener swaps between the short and full
     * text.
     */
    private SpannableString buildExpandableText(final TextView textView,
                                                String text, final int position, final boolean isEditor, final int index) {
        SpannableString spannableString = new SpannableString(text);  //需要设置点击事件的字符
        View.OnClickListener listener = new View.OnClickListener() {//设置点击事件
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Text already showing "【收起】" is expanded, so a tap restores the saved short
                // version with its expand marker.
                if (textView.getText().toString().indexOf("【收起】") != -1) {
                    if (isEditor) {
                        textView.setText(games.get(position).disclaimerSmall);
                        textView.setText(buildExpandableText(textView, games.get(position).disclaimerSmall, position, isEditor, index));
                    } else {
                        textView.setText(games.get(position).getFineComment().get(index).fineCommentSmall);
                        textView.setText(buildExpandableText(textView, games.get(position).getFineComment().get(index).fineCommentSmall, position, isEditor, index));
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // To expand, "【收起】" is appended to the bean's full text for building the span,
                    // then cut off again with the last 4 characters. The bean keeps its text
                    // without the marker.
                    if (isEditor) {
                        // The check keeps the marker from being appended twice if the bean's text
                        // already ends with it.
                        if (games.get(position).getDisclaimer().indexOf("【收起】") == -1) {
                            games.get(position).setDisclaimer(games.get(position).getDisclaimer() + "【收起】");
                        }
                        textView.setText(buildExpandableText(textView, games.get(position).getDisclaimer(), position, isEditor, index));
                        games.get(position).setDisclaimer(games.get(position).getDisclaimer().substring(0, games.get(position).getDisclaimer().length() - 4));
                    } else {
                        if (games.get(position).getFineComment().get(index).getComment().indexOf("【收起】") == -1) {
                            games.get(position).getFineComment().get(index).setComment(games.get(position).getFineComment().get(index).getComment() + "【收起】");
                        }
                        textView.setText(buildExpandableText(textView, games.get(position).getFineComment().get(index).getComment(), position, isEditor, index));
                        games.get(position).getFineComment().get(index).setComment(games.get(position).getFineComment().get(index).getComment().substring(0, games.get(position).getFineComment().get(index).getComment().length() - 4));
                    }
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        //设置部分文字点击事件
        if (text.indexOf("【收起】") != -1 || text.indexOf("【展开】") != -1) {   //如果“【收起】”或“【展开】在文本”存在
            // The span covers only the final 4 characters, so the marker must sit at the end of
            // the text for the right part to be clickable.
            spannableString.setSpan(new SpanClickWrapper(listener), text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * Clearing first restarts the spin even if it is still running. The end listener then sends
     * the current headTitle with 0 to the TitleListener.
     */
    private void playRotateAnimation(View subView) {
        subView.clearAnimation();
        subView.startAnimation(rotateAnim);
        // Set on the shared animation, so this replaces the listener left by the previous icon's
        // spin.
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onTitleClicked(headTitle,0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 为TextView点击事件添加监听封装
     */
    class SpanClickWrapper extends ClickableSpan implements View.OnClickListener {

        /**
         * Lets an ordinary View.OnClickListener serve as a text span's click handler.
         */
        private final View.OnClickListener clickListener;

        public SpanClickWrapper(View.OnClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the marker in a fixed blue-grey with no underline, in place of the default
            // link style.
            ds.setColor(Color.rgb(116, 124, 164));
            ds.setUnderlineText(false);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Forwards the tap to the wrapped listener, then reports it to analytics.
            clickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
