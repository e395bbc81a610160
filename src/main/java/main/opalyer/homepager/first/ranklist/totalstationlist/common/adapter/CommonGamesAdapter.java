/*
 * Feeds a RecyclerView with one ranking row per RankGame, followed by a single footer row that
 * shows either a spinner or a no-more-data message. The constructor fixes rankType, derives a
 * default sortType from it, and sizes the tag icons from the screen width. setGames and addGames
 * fill the list; setSort, setCondition and setNoMore change state that is read only when rows are
 * bound. None of these methods notifies the RecyclerView, so the caller must do so. Each bound row
 * picks a medal or number badge, tag icons from buildTagIcons, a statistic chosen by the rankType
 * and sortType pair, and a favourite tint. Taps go to the GameItemListener and to analytics
 * tracking.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.content.res.ColorStateList;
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

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.ImageView16b9;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.RankGame;
import main.opalyer.util.ScreenUtil;

/**
 * 首页，排行榜， 全站排行
 */
public class CommonGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The ordinals serve as view-type values: NORMAL_TYPE is 0 for game rows and PROGRESS_TYPE is
     * 1 for the footer.
     */
    public enum ItemType {
        NORMAL_TYPE,
        PROGRESS_TYPE,
    }

    /**
     * Game at index i is shown at adapter position i; the footer sits at position games.size().
     */
    private List<RankGame> games;
    private String sortKey;
    /**
     * Selects which statistic icon and value a non-type-5 row shows; the constructor sets it from
     * rankType and setSort overrides it.
     */
    private int sortType;
    private int rankType;
    /**
     * Sent as the click_value analytics property on a row tap; it stays null until setCondition is
     * called.
     */
    private String condition;
    /**
     * Read only when the footer is bound, to choose between the spinner and the no-more text.
     */
    private boolean noMore;
    private GameItemListener listener;
    /**
     * Pixel size shared by all three tag icon views, computed once in the constructor by
     * computeIconSize.
     */
    private int iconWidth;
    private int iconHeight;

    public CommonGamesAdapter(int rankType, String sortKey) {
        this.rankType = rankType;
        this.sortKey = sortKey;
        games = new ArrayList<>();
        int[] wh = computeIconSize();
        iconWidth = wh[0];
        iconHeight = wh[1];
        // Default sort per rank type: 6 and 7 map to 2, 8 and 9 map to 8, 16 maps to 13, and any
        // other type maps to 1 (for example rankType 5 gives 1).
        switch (rankType) {
            case 6:
                sortType = 2;
                break;
            case 7:
                sortType = 2;
                break;
            case 8:
                sortType = 8;
                break;
            case 9:
                sortType = 8;
                break;
            case 16:
                sortType = 13;
                break;
            default:
                sortType = 1;
                break;
        }
    }

    /**
     * Appends to the existing list; a null argument is ignored. The list is only extended, so the
     * caller triggers the refresh.
     */
    public void addGames(List<RankGame> games) {
        if (games != null) {
            if (this.games == null) {
                this.games = new ArrayList<>();
            }
            this.games.addAll(games);
        }

    }

    /**
     * Reuses the adapter's own list, clearing it and copying the new items in, so later changes to
     * the caller's list do not show here. A null argument leaves the list empty, and the footer is
     * still counted.
     */
    public void setGames(List<RankGame> newGames) {
        if (this.games == null) {
            this.games = new ArrayList<>();
        } else {
            this.games.clear();
        }
        if (newGames != null) {
            this.games.addAll(newGames);
        }
    }


    public void setSort(int sortType, String sortKey) {
        this.sortType = sortType;
        this.sortKey = sortKey;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The value comes from getItemViewType; any value other than the NORMAL ordinal gets the
        // footer holder.
        if (viewType == ItemType.NORMAL_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_first_rank_list_totalstation_common_item, parent, false);
            viewHolder = new CommonViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_loading_view, parent, false);
            viewHolder = new LoadMoreViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommonViewHolder) {
            // getItemCount includes the footer, but game rows only reach this branch at positions
            // below games.size(), so games.get stays in range.
            if (position >= 0 && position < getItemCount()) {
                final RankGame game = games.get(position);
                // buildTagIcons may clear game.isUpdated on the shared RankGame before the icons
                // are chosen.
                List<Integer> iconList = buildTagIcons(game, rankType);

                Context context = holder.itemView.getContext();
                // The top three rows use a 20x23dp medal and hide the number text.
                if (position >= 0 && position < 3) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ResourceHelper.dpToPx(20f, context), ResourceHelper.dpToPx(23f, context));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ((CommonViewHolder) holder).rankIv.setLayoutParams(layoutParams);
                    ((CommonViewHolder) holder).rankTv.setVisibility(View.GONE);
                }
                if (position == 0) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_first);
                } else if (position == 1) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_second);
                } else if (position == 2) {
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.mipmap.rank_third);
                } else {
                    // Holders are recycled, so a row below the top three resets the badge to
                    // 20x20dp and shows the number text again; otherwise it would keep a former
                    // medal row's size and hidden text.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ResourceHelper.dpToPx(20f, context), ResourceHelper.dpToPx(20f, context));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    ((CommonViewHolder) holder).rankIv.setLayoutParams(layoutParams);
                    ((CommonViewHolder) holder).rankTv.setVisibility(View.GONE);
                    ((CommonViewHolder) holder).rankTv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankIv.setImageResource(R.drawable.rank_no_bg);
                    // Rank type 5 shows the game's own bookRanking instead of its list position.
                    // Three-digit numbers drop to text size 8 so they fit the 20dp badge.
                    if (rankType == 5) {
                        if (game.bookRanking >= 100) {
                            ((CommonViewHolder) holder).rankTv.setTextSize(8);
                        } else {
                            ((CommonViewHolder) holder).rankTv.setTextSize(12);
                        }

                        ((CommonViewHolder) holder).rankTv.setText(String.valueOf(game.bookRanking));
                    } else {
                        // Position 3 gives "4" at size 12; position 99 gives "100" at size 8.
                        int rankNum = position + 1;
                        if (rankNum >= 100) {
                            ((CommonViewHolder) holder).rankTv.setTextSize(8);
                        } else {
                            ((CommonViewHolder) holder).rankTv.setTextSize(12);
                        }
                        ((CommonViewHolder) holder).rankTv.setText(String.valueOf(rankNum));
                    }

                }
                ImageLoad.getInstance().loadImage(context, 1, game.thumbUrl,
                        ((CommonViewHolder) holder).rankCommomIv, false);

                // A null or empty label hides the status tag, so recycled rows do not keep an old
                // label.
                String tagLabel = game.getStatusLabel();
                if (TextUtils.isEmpty(tagLabel)) {
                    ((CommonViewHolder) holder).rankCommomTagTv.setVisibility(View.GONE);
                } else {
                    ((CommonViewHolder) holder).rankCommomTagTv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankCommomTagTv.setText(tagLabel);
                }
                // One params object is shared by all three tag views; the top margin is a quarter
                // of the icon height (for example height 53 gives 13px).
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                layoutParams.setMargins(0, (int) (iconHeight * 0.25f), 0, 0);
                ((CommonViewHolder) holder).rankTag1Iv.setLayoutParams(layoutParams);
                ((CommonViewHolder) holder).rankTag2Iv.setLayoutParams(layoutParams);
                ((CommonViewHolder) holder).rankTag3Iv.setLayoutParams(layoutParams);

                // buildTagIcons never returns more than three icons, so these branches cover every
                // case. Icons fill the views left to right and unused views are hidden.
                if (iconList.isEmpty()) {
                    ((CommonViewHolder) holder).rankTag1Iv.setVisibility(View.GONE);
                    ((CommonViewHolder) holder).rankTag2Iv.setVisibility(View.GONE);
                    ((CommonViewHolder) holder).rankTag3Iv.setVisibility(View.GONE);
                } else if (iconList.size() == 1) {
                    ((CommonViewHolder) holder).rankTag1Iv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankTag2Iv.setVisibility(View.GONE);
                    ((CommonViewHolder) holder).rankTag3Iv.setVisibility(View.GONE);
                    ((CommonViewHolder) holder).rankTag1Iv.setImageResource(iconList.get(0));
                } else if (iconList.size() == 2) {
                    ((CommonViewHolder) holder).rankTag1Iv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankTag2Iv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankTag3Iv.setVisibility(View.GONE);
                    ((CommonViewHolder) holder).rankTag1Iv.setImageResource(iconList.get(0));
                    ((CommonViewHolder) holder).rankTag2Iv.setImageResource(iconList.get(1));
                } else if (iconList.size() == 3) {
                    ((CommonViewHolder) holder).rankTag1Iv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankTag2Iv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankTag3Iv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankTag1Iv.setImageResource(iconList.get(0));
                    ((CommonViewHolder) holder).rankTag2Iv.setImageResource(iconList.get(1));
                    ((CommonViewHolder) holder).rankTag3Iv.setImageResource(iconList.get(2));
                }

                ((CommonViewHolder) holder).rankProGamenameTv.setText(game.gameName);
                // Rank type 5 places the author line closer under the title (2dp above, 6dp below)
                // than other types (4dp and 10dp).
                if (rankType == 5) {
                    RelativeLayout.LayoutParams lpph = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpph.setMargins(0, ResourceHelper.dpToPx(2f, context), 0, ResourceHelper.dpToPx(6f, context));
                    lpph.addRule(RelativeLayout.BELOW, R.id.rank_pro_gamename_tv);
                    ((CommonViewHolder) holder).rankAuthorTv.setLayoutParams(lpph);
                } else {
                    RelativeLayout.LayoutParams lpph = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lpph.setMargins(0, ResourceHelper.dpToPx(4f, context), 0, ResourceHelper.dpToPx(10f, context));
                    lpph.addRule(RelativeLayout.BELOW, R.id.rank_pro_gamename_tv);
                    ((CommonViewHolder) holder).rankAuthorTv.setLayoutParams(lpph);
                }
                ((CommonViewHolder) holder).rankAuthorTv.setText(game.userName);

                // The favourite icon is tinted orange when the logged-in user's favourite list
                // holds this game and grey otherwise. It is recomputed on every bind, so recycled
                // rows follow the current favourites.
                Drawable drawable2 = ResourceHelper.getDrawable2(R.mipmap.ic_mine_collect);
                Drawable drawable;
                if (MyApplication.userData.login.isFavListCotains(game.gameIndex)) {
                    drawable = ResourceHelper.tintDrawable(drawable2, ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_orange_F66F0C)));
                } else {
                    drawable = ResourceHelper.tintDrawable(drawable2, ColorStateList.valueOf(ResourceHelper.getColor2(R.color.color_font_grey4_A9A9A9)));
                }
                ((CommonViewHolder) holder).rankColSignIv.setImageDrawable(drawable);

                Drawable drawable1;
                // Rank type 5 puts the flower count in the word slot and shows the best ranking
                // and the number of weeks on the list.
                if (rankType == 5) {
                    Drawable drawable3 = context.getResources().getDrawable(R.mipmap.rank_list_flower);

                    drawable3.setBounds(0, 0, ResourceHelper.dpToPx(12f, context),
                            ResourceHelper.dpToPx(12f, context));
                    ((CommonViewHolder) holder).rankWordProTv.setCompoundDrawables(drawable3, null, null, null);
                    ((CommonViewHolder) holder).rankNoTv.setVisibility(View.VISIBLE);
                    ((CommonViewHolder) holder).rankNoTv.setText(ResourceHelper.getString2(R.string.best_ranking) + " " + ResourceHelper.getString2(R.string.No_) + " " + game.bestRanking + " " + ResourceHelper.getString2(R.string.ming));
                    ((CommonViewHolder) holder).rankHotProTv.setText(ResourceHelper.getString2(R.string.last_bang) + " " + game.weekList + " " + ResourceHelper.getString2(R.string.week));
                    // The flower count is formatted only when it is non-null and made of digits.
                    if (game.flowerCount != null) {
                        if (TextUtils.isDigitsOnly(game.flowerCount))
                            ((CommonViewHolder) holder).rankWordProTv.setText(" " + ResourceHelper.formatCountRounded(game.flowerCount));
                    }
                } else {
                    ((CommonViewHolder) holder).rankNoTv.setVisibility(View.GONE);
                    // Stat icon by sortType: 6 is shares, 1 flowers, 2 popularity, 13 the
                    // forfriend icon, 8 praise, 7 comments; any other value gets no icon.
                    if (sortType == 6) {
                        drawable1 = context.getResources().getDrawable(R.mipmap.share_count);
                    } else if (sortType == 1) {
                        drawable1 = context.getResources().getDrawable(R.mipmap.rank_list_flower);
                    } else if (sortType == 2) {
                        drawable1 = context.getResources().getDrawable(R.mipmap.rank_list_popular);
                    } else if (sortType == 13) {
                        drawable1 = context.getResources().getDrawable(R.mipmap.home_self_forfriend);
                    } else if (sortType == 8) {
                        drawable1 = context.getResources().getDrawable(R.mipmap.rank_list_praise);
                    } else if (sortType == 7) {
                        drawable1 = context.getResources().getDrawable(R.mipmap.rank_list_comment);
                    } else {
                        drawable1 = null;
                    }
                    // setCompoundDrawables draws a drawable at its current bounds, so each icon is
                    // given an explicit 12dp square before being attached.
                    if (drawable1 != null) {
                        drawable1.setBounds(0, 0, ResourceHelper.dpToPx(12f, context), ResourceHelper.dpToPx(12f, context));
                    }
                    // Rank types 1 and 2 format the same values: the flower count, rankValue as it
                    // is, or the rounded share count.
                    if (rankType == 1) {
                        if (sortType == 1) {
                            if (game.flowerCount != null) {
                                ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceHelper.formatCountRounded(game.flowerCount));
                            }
                        } else if (sortType == 2) {
                            if (game.rankValue != null) {
                                ((CommonViewHolder) holder).rankHotProTv.setText(" " + game.rankValue);
                            }
                        } else if (sortType == 6) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceHelper.formatCountRounded(String.valueOf(game.shareCount)));
                        }
                    } else if (rankType == 2) {
                        if (sortType == 1) {
                            if (game.flowerCount != null) {
                                ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceHelper.formatCountRounded(game.flowerCount));
                            }
                        } else if (sortType == 2) {
                            if (game.rankValue != null) {
                                ((CommonViewHolder) holder).rankHotProTv.setText(" " + game.rankValue);
                            }
                        } else if (sortType == 6) {
                            ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceHelper.formatCountRounded(String.valueOf(game.shareCount)));
                        }
                    } else if (rankType == 6 || rankType == 7
                            || rankType == 8 || rankType == 9) {
                        // Rank types 6 to 9 show popularity, comment count or like count. The
                        // counts are rounded before being placed after a leading space.
                        if (sortType == 2) {
                            if (game.rankValue != null) {
                                ((CommonViewHolder) holder).rankHotProTv.setText(MessageFormat.format(" {0}",(game.rankValue)));
                            }
                        } else if (sortType == 7) {
                            if (game.commentCount != null) {
                                ((CommonViewHolder) holder).rankHotProTv.setText(MessageFormat.format(" {0}",ResourceHelper.formatCountRounded(String.valueOf(game.commentCount))));
                            }
                        } else if (sortType == 8) {
                            if (game.likeCount != null) {
                                ((CommonViewHolder) holder).rankHotProTv.setText(MessageFormat.format(" {0}",ResourceHelper.formatCountRounded(String.valueOf(game.likeCount))));
                            }
                        }
                    } else if (rankType == 16) {
                        if (sortType == 1) {
                            if (game.flowerCount != null) {
                                ((CommonViewHolder) holder).rankHotProTv.setText(" " + ResourceHelper.formatCountRounded(game.flowerCount));
                            }
                        } else if (sortType == 13) {
                            // With sortType 13, rank type 16 shows the release date text in place
                            // of a count; an empty date leaves the text unchanged.
                            if (!TextUtils.isEmpty(game.releaseDate)) {

                                 ((CommonViewHolder) holder).rankHotProTv.setText(" " +game.releaseDate) ;
                            }
                        }
                    }
                    ((CommonViewHolder) holder).rankHotProTv.setCompoundDrawables(drawable1, null, null, null);
                    // Every type except 5 shows the word count with the 12dp word icon in the
                    // second stat slot.
                    Drawable drawable3 = context.getResources().getDrawable(R.mipmap.newhall_word);
                    drawable3.setBounds(0, 0, ResourceHelper.dpToPx(12f, context), ResourceHelper.dpToPx(12f, context));
                    ((CommonViewHolder) holder).rankWordProTv.setCompoundDrawables(drawable3, null, null, null);
                    ((CommonViewHolder) holder).rankWordProTv.setText(" " + ResourceHelper.formatCount(game.wordCount));
                }

                ((CommonViewHolder) holder).rankColSignLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Without a listener the tap only reaches analytics auto-tracking.
                        if (listener != null) {
                            listener.onCollectClick(game.gameName, game.gameIndex);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                ((CommonViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(game.gameName, game.gameIndex);
                            // Extra analytics properties are attached only when a listener exists.
                            // The position recorded is the one captured at bind time.
                            HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                            properties.put("$element_content", game.gameIndex);
                            properties.put("$element_position", String.valueOf(position));
                            properties.put("click_key", "condition");
                            properties.put("click_value", condition);
                            SensorsTracker.setViewPropsFromMap(v, properties);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            // The footer shows the spinner with the loading text until setNoMore(true); after that
            // the spinner is hidden and the no-more text is shown.
            if (noMore) {
                ((LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.GONE);
                ((LoadMoreViewHolder) holder).loadingText.setText(R.string.no_more_load);
            } else {
                ((LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).loadingText.setText(R.string.loading_text);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so an empty game list still yields one row.
        return games == null ? 0 : games.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, equal to games.size(), is the footer; every earlier position is
        // a game row.
        return position == games.size() ? ItemType.PROGRESS_TYPE.ordinal() : ItemType.NORMAL_TYPE.ordinal();
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    static class CommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_iv)
        ImageView rankIv;
        @BindView(R.id.rank_tv)
        TextView rankTv;
        @BindView(R.id.rank_commom_iv)
        ImageView16b9 rankCommomIv;
        @BindView(R.id.rank_commom_tag_tv)
        TextView rankCommomTagTv;
        @BindView(R.id.rank_tag_1_iv)
        ImageView rankTag1Iv;
        @BindView(R.id.rank_tag_2_iv)
        ImageView rankTag2Iv;
        @BindView(R.id.rank_tag_3_iv)
        ImageView rankTag3Iv;
        @BindView(R.id.rank_pro_gamename_tv)
        TextView rankProGamenameTv;
        @BindView(R.id.rank_col_sign_ll)
        LinearLayout rankColSignLL;
        @BindView(R.id.rank_author_tv)
        TextView rankAuthorTv;
        @BindView(R.id.rank_hot_pro_tv)
        TextView rankHotProTv;
        @BindView(R.id.rank_word_pro_tv)
        TextView rankWordProTv;
        @BindView(R.id.rank_no_tv)
        TextView rankNoTv;
        @BindView(R.id.rank_col_sign_iv)
        public ImageView rankColSignIv;

        public CommonViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills every field before onBindViewHolder runs; the
            // returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);

        }
    }

    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.chad.library.R.id.loading_progress)
        Material1ProgressBar loadingProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView loadingText;
        @BindView(R.id.loading_view)
        LinearLayout loadingView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(GameItemListener listener) {
        this.listener = listener;
    }

    /**
     * Example: a 1080px screen gives 1080 × 0.36 × 9/16 = 218 (truncated), then 218 × 0.247 = 53
     * for the height, and 53 × 1.888 = 100 for the width, so icons are 100x53 px.
     */
    private int[] computeIconSize() {
        int[] wh = new int[2];
        int screenWidth = ScreenUtil.getScreenWidth(MyApplication.appContext);
        // This is the height of a 16:9 image that is 36% of the screen width, not the screen
        // height.
        int screenHeight = (int) (screenWidth * 0.36f * (9f / 16f));
        //小ICON的宽:高为1.888
        int iHeight = (int) (screenHeight * 0.247);
        wh[0] = (int) (iHeight * 1.888F);
        wh[1] = iHeight;
        return wh;
    }

    /**
     * Builds up to three tag icon ids in display order: finished, then recommended or classic
     * (recommended wins), then new and/or updated. Example: on rank type 1, a complete, fine, new
     * and updated game gives [fin, rec, new].
     */
    public List<Integer> buildTagIcons(RankGame game, int rankType) {
        // Outside rank type 2, a completed game is never marked as updated.
        if (rankType != 2) {
            if (game.isComplete && game.isUpdated) {
                // This writes to the shared RankGame, so the cleared flag persists for later binds
                // and for any other code reading the object.
                game.isUpdated = false;
            }
        }
        // Counts only the finished and recommended/classic icons; when both are present, at most
        // one of new or updated may follow, which keeps the total at three.
        int i = 0;
        List<Integer> iconList = new ArrayList<>();
        if (game.isComplete) {
            // Rank type 2 never shows the finished icon.
            if (rankType != 2) {
                iconList.add(R.mipmap.rank_fin);
                i++;
            }
        }

        if (game.isFine) {
            iconList.add(R.mipmap.rank_rec);
            i++;
        } else if (game.isClassic) {
            iconList.add(R.mipmap.rank_clssic);
            i++;
        }

        // Rank type 2 has no finished icon, so it can add both new and updated and still stay
        // within three.
        if (rankType == 2) {
            if (game.isNew) {
                iconList.add(R.mipmap.rank_new);
            }
            if (game.isUpdated) {
                iconList.add(R.mipmap.rank_up);
            }


        } else {
            if (i >= 2) {
                // New takes precedence over updated when only one slot is left.
                if (game.isNew) {
                    iconList.add(R.mipmap.rank_new);
                } else if (game.isUpdated) {
                    iconList.add(R.mipmap.rank_up);
                }
            } else {
                if (game.isNew) {
                    iconList.add(R.mipmap.rank_new);
                }
                if (game.isUpdated) {
                    iconList.add(R.mipmap.rank_up);
                }
            }
        }
        return iconList;
    }

    /**
     * Both callbacks receive the tapped game's name and index; onCollectClick fires from the
     * favourite area and onItemClick from the rest of the row.
     */
    public interface GameItemListener {
        void onItemClick(String gamename, String gameindex);

        void onCollectClick(String gamename, String gameIndex);
    }


}
