/*
 * Feeds a RecyclerView with up to three cards for a game's detail page: one for the related game
 * list, one for the other game list, and one for HTML link text. getItemCount counts the non-empty
 * sources in relateData and also sets the hasRelate, hasOther and hasLink flags that
 * getItemViewType reads to map positions to card types, so the count must be taken before types
 * are asked for. Both game cards share one layout and RelatedHolder, which bindRelatedHolder sizes
 * before showing the slot group matching the game count; the link card goes through
 * bindLinksHolder. Clicks go to the optional GameRelatedListener and are recorded through the
 * Sensors tracking helpers.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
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

import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.ClickableSpanMovementMethod;
import main.opalyer.CustomControl.LinkSpan;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.detailnewinfo.DetailInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;

public class GameRelatedAdapter extends RecyclerView.Adapter {

    /**
     * The ordinals of these constants are the view type ints, RELATE_TYPE 0, OTHER_TYPE 1 and
     * LINK_TYPE 2; the adapter only ever compares ordinals, never stored numbers.
     */
    public enum ItemType {
        RELATE_TYPE,
        OTHER_TYPE,
        LINK_TYPE
    }

    /**
     * Source of all three cards; it and both of its game lists must be non-null, because
     * getItemCount calls size() on the lists without checks.
     */
    private DetailRelateData        relateData;
    /**
     * May be null; then the other-games card gets no title change, no "more" visibility change and
     * no "more" handler, though its games are still shown.
     */
    private NewGameDetailBean       gameDetail;
    /**
     * Optional receiver of clicks; every click path checks it for null first, so clicks before
     * setListener only produce tracking data.
     */
    GameRelatedListener             listener;
    /**
     * These three flags are written only inside getItemCount, which sets each one to true when its
     * source is non-empty.
     */
    boolean                         hasRelate   = false;
    boolean                         hasOther    = false;
    boolean                         hasLink     = false;
    public int                      clickedPosition = 0;
    /**
     * Selects the studio wording for the other-games title when an author name is present.
     */
    boolean                         isStudio;
    /**
     * Card height in pixels when more than one card is shown, from calcCardHeight; linkMaxLines
     * and fiveGameWidth are both derived from it.
     */
    int                             itemHeight;
    int                             linkMaxLines;
    int fiveGameWidth;

    public GameRelatedAdapter(DetailRelateData mDetailRelateData, NewGameDetailBean data, boolean isStudio) {
        relateData = mDetailRelateData;
        gameDetail = data;
        this.isStudio = isStudio;
        // Order matters: itemHeight must be set before the next two lines, since the linkMaxLines
        // formula and calcFiveGameWidth both read it.
        itemHeight = calcCardHeight(MyApplication.appContext);
        // Subtracts 97dp from the card height and divides by 22dp with integer division; at
        // density 3 with itemHeight 1164 px that is (1164 - 291) / 66 = 13 lines.
        linkMaxLines = (itemHeight - DensityUtil2.dip2px(MyApplication.appContext, 97)) / DensityUtil2.dip2px(MyApplication.appContext, 22);
        fiveGameWidth = calcFiveGameWidth(MyApplication.appContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Related and other-games cards share one layout and holder type; every other view type
        // gets the link layout.
        if (viewType == ItemType.RELATE_TYPE.ordinal() || viewType == ItemType.OTHER_TYPE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_realatelayout_main, parent, false);
            holder = new GameRelatedAdapter.RelatedHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_related_link_item, parent, false);
            holder = new GameRelatedAdapter.LinksHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not view type; both game card types arrive as
        // RelatedHolder, and bindRelatedHolder tells them apart by position and hasRelate.
        if (holder instanceof GameRelatedAdapter.RelatedHolder) {
            bindRelatedHolder(position, (RelatedHolder) holder);
        } else if (holder instanceof GameRelatedAdapter.LinksHolder) {
            bindLinksHolder((LinksHolder) holder);
        }
    }

    /**
     * Reads flags that only getItemCount sets, so it returns correct types only after the count
     * has been taken.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the first non-empty source in the fixed order related, other, link.
        // Example: no related games, some other games and a link give a count of 2, with position
        // 0 OTHER_TYPE and position 1 LINK_TYPE.
        if (position == 0) {
            if (hasRelate) {
                return ItemType.RELATE_TYPE.ordinal();
            } else if (hasOther) {
                return ItemType.OTHER_TYPE.ordinal();
            } else {
                return ItemType.LINK_TYPE.ordinal();
            }
        }
        // Position 1 is the other-games card only when both game lists are non-empty; otherwise it
        // falls through to LINK_TYPE, as does position 2.
        if (position == 1) {
            if (hasRelate) {
                if (hasOther) {
                    return ItemType.OTHER_TYPE.ordinal();
                }
            }
        }
        return ItemType.LINK_TYPE.ordinal();
    }

    @Override
    public int getItemCount() {
        // Counts each non-empty source once, so the result is 0 to 3; a null or empty link string
        // does not count.
        int count = 0;
        // The flags record which sources exist, so getItemViewType and bindRelatedHolder read them
        // instead of checking the lists again.
        if (relateData.getRelateGames().size() > 0) {
            hasRelate = true;
            count++;
        }
        if (relateData.getOtherGameList().size() > 0) {
            hasOther = true;
            count++;
        }
        if (!TextUtils.isEmpty(relateData.getLink())) {
            hasLink = true;
            count++;
        }
        return count;
    }

    /**
     * Chooses the list, title and "more" handler by position, sizes the item view for single-card
     * or multi-card display, then shows only the slot group that matches the list size.
     */
    private void bindRelatedHolder(int position, RelatedHolder holder) {
        List<RelateGamesBean> relateGamesBeans;
        // This branch is the related card: its list is getRelateGames and its "more" handler calls
        // onMoreClick with -1.
        if (position == 0 && hasRelate) {
            // Every layout shows at most six games, so "more" appears only past six; the count
            // comes from getRelateGamesCount rather than the list size.
            if (relateData.getRelateGamesCount() <= 6) {
                holder.txtMore.setVisibility(View.GONE);
            } else {
                holder.txtMore.setVisibility(View.VISIBLE);
            }
            holder.txtTitle.setText(ResourceHelper.getString2(R.string.related_game));
            relateGamesBeans = relateData.getRelateGames();
            // A new handler is set on each bind, replacing the one left by the holder's earlier
            // use.
            holder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreClick(-1);
                    }
                    // Tracking starts from the last screen's properties and adds the element text
                    // and card name before recording the click.
                    HashMap<String, String> viewProp = SensorsTracker.getLastScreenProperties();
                    viewProp.put("$element_content", "全部");
                    viewProp.put("profile_name", "你可能还喜欢");
                    SensorsTracker.setViewPropsFromMap(view, viewProp);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Any position that is not the related card is treated as the other-games card here,
            // since link holders never reach this method.
            if (gameDetail != null) {
                if (relateData.getOtherGameCount() <= 6) {
                    holder.txtMore.setVisibility(View.GONE);
                } else {
                    holder.txtMore.setVisibility(View.VISIBLE);
                }
                // The title and "more" handler are set only when an author name exists; otherwise
                // the holder keeps its earlier title, which the game clicks also report as profile
                // name.
                if (!TextUtils.isEmpty(gameDetail.getAuthorUname())) {
                    if (isStudio) {
                        holder.txtTitle.setText(ResourceHelper.getString2(R.string.gamedetail_game_detail_studiorelate_title));
                    } else {
                        holder.txtTitle.setText(ResourceHelper.getString2(R.string.gamedetail_game_relate_other_title_author));
                    }
                    holder.txtMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if (listener != null) {
                                // Passes relateData.isStudio() through as the int game type, where
                                // the related card passes a fixed -1.
                                listener.onMoreClick(relateData.isStudio());
                            }
                            HashMap<String, String> viewProp = SensorsTracker.getLastScreenProperties();
                            viewProp.put("$element_content", "全部");
                            // The title is read at click time, so it reports whatever title the
                            // holder shows then.
                            viewProp.put("profile_name", holder.txtTitle.getText().toString());
                            SensorsTracker.setViewPropsFromMap(view, viewProp);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
            // The other game list is used even when gameDetail is null; only the title and "more"
            // setup are skipped in that case.
            relateGamesBeans = relateData.getOtherGameList();
        }
        // 适配卡片尺寸
        if (getItemCount() == 1) {
            if (relateGamesBeans.size() == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(holder.itemView.getContext(), 410));
                params.setMargins(0, 0, DensityUtil2.dip2px(holder.itemView.getContext(), 16), 0);
                holder.itemView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calcSingleCardHeight(holder.itemView.getContext()));
                params.setMargins(0, 0, DensityUtil2.dip2px(holder.itemView.getContext(), 16), DensityUtil2.dip2px(holder.itemView.getContext(), 16));
                holder.itemView.setLayoutParams(params);
            }
        } else {
            // Opacity is set to 1 only on this multi-card path; the single-card path leaves alpha
            // as it is.
            holder.itemView.setAlpha(1f);
            // Card width is the screen width minus twice the 25dp dimension, for example 1080 -
            // 150 = 930 px at density 3.
            int margin = (int) (2 * ResourceHelper.getDimension2(R.dimen.dimens_25dp));
            int width = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - margin;
            // Two-game and five-game cards wrap their content instead, so their width follows
            // their slot group; for five games that group is given fiveGameWidth below.
            if (relateGamesBeans.size() == 2 || relateGamesBeans.size() == 5) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, itemHeight);
            // Only the last card gets a 16dp right margin; earlier cards get no margins at all.
            if (position == getItemCount() - 1) {
                params.setMargins(0, 0, DensityUtil2.dip2px(holder.itemView.getContext(), 16), 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            holder.itemView.setLayoutParams(params);
        }
        //游戏列表适配
        holder.llOneGame.setVisibility(View.GONE);
        holder.llTwoGame.setVisibility(View.GONE);
        holder.llThreeGame.setVisibility(View.GONE);
        holder.llFourGame.setVisibility(View.GONE);
        holder.llFiveGame.setVisibility(View.GONE);
        holder.llSixGame.setVisibility(View.GONE);
        holder.frameLayoutBack.setVisibility(View.GONE);
        // At most one branch runs, chosen by list size; an empty list leaves every group hidden,
        // and a list longer than six shows its first six.
        if (relateGamesBeans.size() == 1) {
            holder.frameLayoutBack.setVisibility(View.VISIBLE);
            // The one-game case passes isFive as true, so the thumbnail loads without the 9dp
            // radius, and llOneGame serves as both the group and the clickable slot.
            bindGameCard(true, holder.llOneGame, holder.llOneGame, relateGamesBeans.get(0), holder.itemView.getContext(), holder.oneGameImg, holder.oneGameFinishIcon, holder.oneGameName, holder.oneGameWordNum, holder.txtTitle.getText().toString(), 0);
            // The same thumbnail is also loaded into imgBack through displayGaussianLight, inside
            // the frame made visible just above.
            ImageLoad.getInstance().displayGaussianLight(holder.itemView.getContext(), relateGamesBeans.get(0).getRealThumb(), holder.imgBack);
        } else if (relateGamesBeans.size() == 2) {
            // Two-, five- and six-game slots pass null as wordNum, so only the one-, three- and
            // four-game slots show a word count.
            bindGameCard(false, holder.llTwoGame, holder.llTwoGame1, relateGamesBeans.get(0), holder.itemView.getContext(), holder.twoGame1Img, holder.twoGame1FinishIcon, holder.twoGame1Name, null, holder.txtTitle.getText().toString(), 0);
            bindGameCard(false, holder.llTwoGame, holder.llTwoGame2, relateGamesBeans.get(1), holder.itemView.getContext(), holder.twoGame2Img, holder.twoGame2FinishIcon, holder.twoGame2Name, null, holder.txtTitle.getText().toString(), 1);
        } else if (relateGamesBeans.size() == 3) {
            bindGameCard(false, holder.llThreeGame, holder.llThreeGame1, relateGamesBeans.get(0), holder.itemView.getContext(), holder.threeGame1Img, holder.threeGame1FinishIcon, holder.threeGame1Name, holder.threeGame1WordNum, holder.txtTitle.getText().toString(), 0);
            bindGameCard(false, holder.llThreeGame, holder.llThreeGame2, relateGamesBeans.get(1), holder.itemView.getContext(), holder.threeGame2Img, holder.threeGame2FinishIcon, holder.threeGame2Name, holder.threeGame2WordNum, holder.txtTitle.getText().toString(), 1);
            bindGameCard(false, holder.llThreeGame, holder.llThreeGame3, relateGamesBeans.get(2), holder.itemView.getContext(), holder.threeGame3Img, holder.threeGame3FinishIcon, holder.threeGame3Name, holder.threeGame3WordNum, holder.txtTitle.getText().toString(), 2);
        } else if (relateGamesBeans.size() == 4) {
            bindGameCard(false, holder.llFourGame, holder.llFourGame1, relateGamesBeans.get(0), holder.itemView.getContext(), holder.fourGame1Img, holder.fourGame1FinishIcon, holder.fourGame1Name, holder.fourGame1WordNum, holder.txtTitle.getText().toString(), 0);
            bindGameCard(false, holder.llFourGame, holder.llFourGame2, relateGamesBeans.get(1), holder.itemView.getContext(), holder.fourGame2Img, holder.fourGame2FinishIcon, holder.fourGame2Name, holder.fourGame2WordNum, holder.txtTitle.getText().toString(), 1);
            bindGameCard(false, holder.llFourGame, holder.llFourGame3, relateGamesBeans.get(2), holder.itemView.getContext(), holder.fourGame3Img, holder.fourGame3FinishIcon, holder.fourGame3Name, holder.fourGame3WordNum, holder.txtTitle.getText().toString(), 2);
            bindGameCard(false, holder.llFourGame, holder.llFourGame4, relateGamesBeans.get(3), holder.itemView.getContext(), holder.fourGame4Img, holder.fourGame4FinishIcon, holder.fourGame4Name, holder.fourGame4WordNum, holder.txtTitle.getText().toString(), 3);
        } else if (relateGamesBeans.size() == 5) {
            // The five-game group is fiveGameWidth wide and itemHeight minus 43dp and 8dp tall,
            // with 12dp top and 8dp bottom margins; at density 3 and itemHeight 1164 that is 1164
            // - 129 - 24 = 1011 px.
            LinearLayout.LayoutParams paramsBottomFour = new LinearLayout.LayoutParams(fiveGameWidth, itemHeight - ResourceHelper.dpToPx(43, holder.itemView.getContext()) - DensityUtil2.dip2px(holder.itemView.getContext(), 8));
            paramsBottomFour.setMargins(0, DensityUtil2.dip2px(holder.itemView.getContext(), 12), 0, DensityUtil2.dip2px(holder.itemView.getContext(), 8));
            holder.llFiveGame.setLayoutParams(paramsBottomFour);
            // Only the first of the five slots passes isFive as true and loads its image without
            // the corner radius.
            bindGameCard(true, holder.llFiveGame, holder.llFiveGame1, relateGamesBeans.get(0), holder.itemView.getContext(), holder.fiveGame1Img, holder.fiveGame1FinishIcon, holder.fiveGame1Name, null, holder.txtTitle.getText().toString(), 0);
            bindGameCard(false, holder.llFiveGame, holder.llFiveGame2, relateGamesBeans.get(1), holder.itemView.getContext(), holder.fiveGame2Img, holder.fiveGame2FinishIcon, holder.fiveGame2Name, null, holder.txtTitle.getText().toString(), 1);
            bindGameCard(false, holder.llFiveGame, holder.llFiveGame3, relateGamesBeans.get(2), holder.itemView.getContext(), holder.fiveGame3Img, holder.fiveGame3FinishIcon, holder.fiveGame3Name, null, holder.txtTitle.getText().toString(), 2);
            bindGameCard(false, holder.llFiveGame, holder.llFiveGame4, relateGamesBeans.get(3), holder.itemView.getContext(), holder.fiveGame4Img, holder.fiveGame4FinishIcon, holder.fiveGame4Name, null, holder.txtTitle.getText().toString(), 3);
            bindGameCard(false, holder.llFiveGame, holder.llFiveGame5, relateGamesBeans.get(4), holder.itemView.getContext(), holder.fiveGame5Img, holder.fiveGame5FinishIcon, holder.fiveGame5Name, null, holder.txtTitle.getText().toString(), 4);
        } else if (relateGamesBeans.size() >= 6) {
            // Lists of seven or more also use this six-slot group; entries after the sixth are not
            // shown on this card.
            bindGameCard(false, holder.llSixGame, holder.llSixGame1, relateGamesBeans.get(0), holder.itemView.getContext(), holder.sixGame1Img, holder.sixGame1FinishIcon, holder.sixGame1Name, null, holder.txtTitle.getText().toString(), 0);
            bindGameCard(false, holder.llSixGame, holder.llSixGame2, relateGamesBeans.get(1), holder.itemView.getContext(), holder.sixGame2Img, holder.sixGame2FinishIcon, holder.sixGame2Name, null, holder.txtTitle.getText().toString(), 1);
            bindGameCard(false, holder.llSixGame, holder.llSixGame3, relateGamesBeans.get(2), holder.itemView.getContext(), holder.sixGame3Img, holder.sixGame3FinishIcon, holder.sixGame3Name, null, holder.txtTitle.getText().toString(), 2);
            bindGameCard(false, holder.llSixGame, holder.llSixGame4, relateGamesBeans.get(3), holder.itemView.getContext(), holder.sixGame4Img, holder.sixGame4FinishIcon, holder.sixGame4Name, null, holder.txtTitle.getText().toString(), 3);
            bindGameCard(false, holder.llSixGame, holder.llSixGame5, relateGamesBeans.get(4), holder.itemView.getContext(), holder.sixGame5Img, holder.sixGame5FinishIcon, holder.sixGame5Name, null, holder.txtTitle.getText().toString(), 4);
            bindGameCard(false, holder.llSixGame, holder.llSixGame6, relateGamesBeans.get(5), holder.itemView.getContext(), holder.sixGame6Img, holder.sixGame6FinishIcon, holder.sixGame6Name, null, holder.txtTitle.getText().toString(), 5);
        }

    }


    /**
     * Item高度计算：等比例缩放  16：9（图片高为宽的56.25%）  ，竖向展示3个  ，竖向总高度为 ： （（屏幕宽-两侧间距）  *  0.5f  * 0.5625f ）  *  3  ，  然后加上中间分割线高度与文字高度
     */
    private int calcCardHeight(Context context) {
        // Worked at a 1080 px screen and density 3: (1080 - 234) * 0.5 = 423, then 423 * 0.5625
        // truncates to 237, then 237 * 3 + 453 = 1164 px.
        int cardWidth = (int) ((ScreenUtil.getScreenWidth(context) - DensityUtil2.dip2px(context, 78)) * 0.5f);
        int cardHeight = (int) (cardWidth * 0.5625f);
        int height = cardHeight * 3 + DensityUtil2.dip2px(context, 151);
        return height;
    }

    /**
     * 单个时候，高度为   （（屏幕宽-两侧间距）*  0.5f  * 0.5625f ）  *  3  ，  然后加上中间分割线高度与文字高度
     */
    private int calcSingleCardHeight(Context context) {
        // Same steps with 66dp subtracted instead of 78dp, so the single card comes out taller:
        // (1080 - 198) * 0.5 = 441, 441 * 0.5625 truncates to 248, 248 * 3 + 453 = 1197 px at
        // density 3.
        int cardWidth = (int) ((ScreenUtil.getScreenWidth(context) - DensityUtil2.dip2px(context, 66)) * 0.5f);
        int cardHeight = (int) (cardWidth * 0.5625f);
        int height = cardHeight * 3 + DensityUtil2.dip2px(context, 151);
        return height;
    }

    /**
     * 5个 时候需要重新计算宽度  ：（卡片高度 - 43dp - 8dp）* 0.465f * 16:9
     */
    private int calcFiveGameWidth(Context context) {
        // Reads itemHeight, so it is valid only after the constructor has set that field. With
        // itemHeight 1164 at density 3, (1164 - 129 - 24) * 0.465 * 1.7777 is about 835.7,
        // truncated to 835 px.
        int width = (int) ((itemHeight - DensityUtil2.dip2px(context, 43) - DensityUtil2.dip2px(context, 8)) * 0.465f * 1.7777f);
        return width;
    }

    /**
     * Fills one slot: shows the group, loads the thumbnail, sets the name, the optional word count
     * and the mark icon, and attaches a click handler carrying the card title and slot index. It
     * returns without any change if the group, slot, image, name, icon or game is null; only
     * wordNum may be null.
     */
    private void bindGameCard(boolean isFive, LinearLayout fatherLL, LinearLayout childLl, RelateGamesBean gamesBean, Context context,
                              ImageView imgUrl, ImageView finishIcon, TextView name, TextView wordNum, String title, int position) {
        if (fatherLL == null || imgUrl == null || name == null || finishIcon == null || childLl == null||gamesBean==null) {
            return;
        }
        fatherLL.setVisibility(View.VISIBLE);
        int radius = DensityUtil2.dip2px(context, 9.0f);
        // isFive true picks the loadImage call without a radius; false passes a 9dp corner radius.
        if (isFive) {
            ImageLoad.getInstance().loadImage(context, 1, gamesBean.getRealThumb(), imgUrl, true);
        } else {
            ImageLoad.getInstance().loadImage(context, 1, gamesBean.getRealThumb(), imgUrl, radius, true);
        }
        name.setText(gamesBean.getGname());
        if (wordNum != null) {
            // The word count text is the label string followed directly by getReleaseWordSum.
            wordNum.setText(ResourceHelper.getString2(R.string.detail_word_num) + gamesBean.getReleaseWordSum());
        }

        // getMarkIcon runs twice here; -1 means no mark applies and hides the icon, which also
        // clears a mark left by an earlier bind of this slot.
        if (getMarkIcon(gamesBean) != -1) {
            finishIcon.setImageResource(getMarkIcon(gamesBean));
            finishIcon.setVisibility(View.VISIBLE);
        } else {
            finishIcon.setVisibility(View.GONE);
        }
        // A new handler per bind carries this game's index and name, so a recycled slot reports
        // the game it shows now.
        RelatedClickListener listener = new RelatedClickListener(gamesBean.getGindex(), gamesBean.getGname(), title, position);
        childLl.setOnClickListener(listener);
    }

    /**
     * Repeats the LinearLayout overload step for step, for the two-game slots that are
     * RelativeLayout; a change to one overload needs the same change in the other.
     */
    private void bindGameCard(boolean isFive, LinearLayout fatherLL, RelativeLayout childRl, RelateGamesBean gamesBean, Context context,
                              ImageView imgUrl, ImageView finishIcon, TextView name, TextView wordNum, String title, int position) {
        if (fatherLL == null || imgUrl == null || name == null || finishIcon == null || childRl == null||gamesBean==null) {
            return;
        }
        fatherLL.setVisibility(View.VISIBLE);
        int radius = DensityUtil2.dip2px(context, 9.0f);
        if (isFive) {
            ImageLoad.getInstance().loadImage(context, 1, gamesBean.getRealThumb(), imgUrl, true);
        } else {
            ImageLoad.getInstance().loadImage(context, 1, gamesBean.getRealThumb(), imgUrl, radius, true);
        }
        name.setText(gamesBean.getGname());
        if (wordNum != null) {
            wordNum.setText(ResourceHelper.getString2(R.string.detail_word_num) + gamesBean.getReleaseWordSum());
        }

        if (getMarkIcon(gamesBean) != -1) {
            finishIcon.setImageResource(getMarkIcon(gamesBean));
            finishIcon.setVisibility(View.VISIBLE);
        } else {
            finishIcon.setVisibility(View.GONE);
        }
        RelatedClickListener listener = new RelatedClickListener(gamesBean.getGindex(), gamesBean.getGname(), title, position);
        childRl.setOnClickListener(listener);
    }

    /**
     * Holds every view of the shared game card layout: six count groups, their numbered slots, and
     * for each slot an image, mark icon, name and, for one, three and four games, a word count.
     * Annotated fields are filled by ButterKnife.bind; the private ones are looked up inside each
     * slot by the constructor.
     */
    static class RelatedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView       txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView       txtMore;
        @BindView(R.id.realatelayout_onegame_ll)
        LinearLayout   llOneGame;
        @BindView(R.id.realatelayout_twogame_ll)
        LinearLayout   llTwoGame;
        @BindView(R.id.realatelayout_threegame_ll)
        LinearLayout   llThreeGame;
        @BindView(R.id.realatelayout_fourgame_ll)
        LinearLayout   llFourGame;
        @BindView(R.id.realatelayout_fivegame_ll)
        LinearLayout   llFiveGame;
        @BindView(R.id.realatelayout_sixgame_ll)
        LinearLayout   llSixGame;

      /**
       * Children of the one-game slot, looked up inside llOneGame.
       */
      private ImageView oneGameImg;
      private ImageView oneGameFinishIcon;
      private TextView  oneGameName;
      private TextView  oneGameWordNum;
        @BindView(R.id.fragment_details_realatelayout_main_two_onegame)
        RelativeLayout llTwoGame1;
        @BindView(R.id.fragment_details_realatelayout_main_two_twogame)
        RelativeLayout llTwoGame2;
       private ImageView twoGame1Img;
       private ImageView twoGame1FinishIcon;
       private TextView  twoGame1Name;
       private ImageView twoGame2Img;
       private ImageView twoGame2FinishIcon;
       private TextView  twoGame2Name;
        @BindView(R.id.fragment_details_realatelayout_main_three_onegame)
        LinearLayout llThreeGame1;
        @BindView(R.id.fragment_details_realatelayout_main_three_twogame)
        LinearLayout llThreeGame2;
        @BindView(R.id.fragment_details_realatelayout_main_three_threegame)
        LinearLayout llThreeGame3;
       private ImageView threeGame1Img;
       private ImageView threeGame1FinishIcon;
       private TextView  threeGame1Name;
       private TextView  threeGame1WordNum;
       private ImageView threeGame2Img;
       private ImageView threeGame2FinishIcon;
       private TextView  threeGame2Name;
       private TextView  threeGame2WordNum;
       private ImageView threeGame3Img;
       private ImageView threeGame3FinishIcon;
       private TextView  threeGame3Name;
       private TextView  threeGame3WordNum;
        @BindView(R.id.fragment_details_realatelayout_main_four_onegame)
        LinearLayout llFourGame1;
        @BindView(R.id.fragment_details_realatelayout_main_four_twogame)
        LinearLayout llFourGame2;
        @BindView(R.id.fragment_details_realatelayout_main_four_threegame)
        LinearLayout llFourGame3;
        @BindView(R.id.fragment_details_realatelayout_main_four_fourgame)
        LinearLayout llFourGame4;
       private ImageView fourGame1Img;
       private ImageView fourGame1FinishIcon;
       private TextView  fourGame1Name;
       private TextView  fourGame1WordNum;
       private ImageView fourGame2Img;
       private ImageView fourGame2FinishIcon;
       private TextView  fourGame2Name;
       private TextView  fourGame2WordNum;
       private ImageView fourGame3Img;
       private ImageView fourGame3FinishIcon;
       private TextView  fourGame3Name;
       private TextView  fourGame3WordNum;
       private ImageView fourGame4Img;
       private ImageView fourGame4FinishIcon;
       private TextView  fourGame4Name;
       private TextView  fourGame4WordNum;
        @BindView(R.id.five_games_bottom_four_ll)
        LinearLayout fiveGamesBottomFourLl;
        @BindView(R.id.fragment_details_realatelayout_main_five_onegame)
        LinearLayout llFiveGame1;
        @BindView(R.id.fragment_details_realatelayout_main_five_twogame)
        LinearLayout llFiveGame2;
        @BindView(R.id.fragment_details_realatelayout_main_five_threegame)
        LinearLayout llFiveGame3;
        @BindView(R.id.fragment_details_realatelayout_main_five_fourgame)
        LinearLayout llFiveGame4;
        @BindView(R.id.fragment_details_realatelayout_main_five_fivegame)
        LinearLayout llFiveGame5;
       private ImageView fiveGame1Img;
       private ImageView fiveGame1FinishIcon;
       private TextView  fiveGame1Name;
       private ImageView fiveGame2Img;
       private ImageView fiveGame2FinishIcon;
       private TextView  fiveGame2Name;
       private ImageView fiveGame3Img;
       private ImageView fiveGame3FinishIcon;
       private TextView  fiveGame3Name;
       private ImageView fiveGame4Img;
       private ImageView fiveGame4FinishIcon;
       private TextView  fiveGame4Name;
       private ImageView fiveGame5Img;
       private ImageView fiveGame5FinishIcon;
       private TextView  fiveGame5Name;
       private ImageView fiveGameBtm1;
       private ImageView fiveGameBtm2;
       private ImageView fiveGameBtm3;
       private ImageView fiveGameBtm4;
       private ImageView fiveGameBtm5;
        @BindView(R.id.fragment_details_realatelayout_main_six_onegame)
        LinearLayout llSixGame1;
        @BindView(R.id.fragment_details_realatelayout_main_six_twogame)
        LinearLayout llSixGame2;
        @BindView(R.id.fragment_details_realatelayout_main_six_threegame)
        LinearLayout llSixGame3;
        @BindView(R.id.fragment_details_realatelayout_main_six_fourgame)
        LinearLayout llSixGame4;
        @BindView(R.id.fragment_details_realatelayout_main_six_fivegame)
        LinearLayout llSixGame5;
        @BindView(R.id.fragment_details_realatelayout_main_six_sixgame)
        LinearLayout llSixGame6;
       private ImageView sixGame1Img;
       private ImageView sixGame1FinishIcon;
       private TextView  sixGame1Name;
       private ImageView sixGame2Img;
       private ImageView sixGame2FinishIcon;
       private TextView  sixGame2Name;
       private ImageView sixGame3Img;
       private ImageView sixGame3FinishIcon;
       private TextView  sixGame3Name;
       private ImageView sixGame4Img;
       private ImageView sixGame4FinishIcon;
       private TextView  sixGame4Name;
       private ImageView sixGame5Img;
       private ImageView sixGame5FinishIcon;
       private TextView  sixGame5Name;
       private ImageView sixGame6Img;
       private ImageView sixGame6FinishIcon;
       private TextView  sixGame6Name;
      @BindView(R.id.fragment_details_back)
        ImageView      imgBack;
        @BindView(R.id.realatelayout_back_ll)
        LinearLayout llBack;
        @BindView(R.id.fragment_details_back_view)
        View viewBack;
        @BindView(R.id.realatelayout_onegame_back)
        RelativeLayout frameLayoutBack;

        public RelatedHolder(View itemView) {
            super(itemView);
            // Must run first: the lookups below call findViewById on the bound slot containers,
            // which stay null until this call sets them.
            ButterKnife.bind(this, itemView);
            // The "more" label and arrow are set once here and it starts hidden; bindRelatedHolder
            // decides its visibility on each bind.
            txtMore.setText(ResourceHelper.getString2(R.string.chanel_type_all));
            DetailInfoUtils.addArrowIcon(txtMore);
            txtMore.setVisibility(View.GONE);
            // Every slot reuses the same child ids, so each lookup is scoped to its own slot
            // container to get that slot's views.
            oneGameImg = (ImageView) llOneGame.findViewById(R.id.game_iv);
            oneGameFinishIcon= (ImageView) llOneGame.findViewById(R.id.iv_is_finish);
            oneGameName = (TextView) llOneGame.findViewById(R.id.game_name_tv);
            oneGameWordNum = (TextView) llOneGame.findViewById(R.id.game_word_num_tv);
            // The two-, five- and six-game slots get no word count view.
            twoGame1Img = (ImageView) llTwoGame1.findViewById(R.id.game_iv);
            twoGame1FinishIcon = (ImageView) llTwoGame1.findViewById(R.id.iv_is_finish);
            twoGame1Name = (TextView) llTwoGame1.findViewById(R.id.game_name_tv);
            twoGame2Img = (ImageView) llTwoGame2.findViewById(R.id.game_iv);
            twoGame2FinishIcon = (ImageView) llTwoGame2.findViewById(R.id.iv_is_finish);
            twoGame2Name = (TextView) llTwoGame2.findViewById(R.id.game_name_tv);
            threeGame1Img = (ImageView) llThreeGame1.findViewById(R.id.game_iv);
            threeGame1FinishIcon = (ImageView) llThreeGame1.findViewById(R.id.iv_is_finish);
            threeGame1Name = (TextView) llThreeGame1.findViewById(R.id.game_name_tv);
            threeGame1WordNum = (TextView) llThreeGame1.findViewById(R.id.game_word_num_tv);
            threeGame2Img = (ImageView) llThreeGame2.findViewById(R.id.game_iv);
            threeGame2FinishIcon = (ImageView) llThreeGame2.findViewById(R.id.iv_is_finish);
            threeGame2Name = (TextView) llThreeGame2.findViewById(R.id.game_name_tv);
            threeGame2WordNum = (TextView) llThreeGame2.findViewById(R.id.game_word_num_tv);
            threeGame3Img = (ImageView) llThreeGame3.findViewById(R.id.game_iv);
            threeGame3FinishIcon = (ImageView) llThreeGame3.findViewById(R.id.iv_is_finish);
            threeGame3Name = (TextView) llThreeGame3.findViewById(R.id.game_name_tv);
            threeGame3WordNum = (TextView) llThreeGame3.findViewById(R.id.game_word_num_tv);
            fourGame1Img = (ImageView) llFourGame1.findViewById(R.id.game_iv);
            fourGame1FinishIcon = (ImageView) llFourGame1.findViewById(R.id.iv_is_finish);
            fourGame1Name = (TextView) llFourGame1.findViewById(R.id.game_name_tv);
            fourGame1WordNum = (TextView) llFourGame1.findViewById(R.id.game_word_num_tv);
            fourGame2Img = (ImageView) llFourGame2.findViewById(R.id.game_iv);
            fourGame2FinishIcon = (ImageView) llFourGame2.findViewById(R.id.iv_is_finish);
            fourGame2Name = (TextView) llFourGame2.findViewById(R.id.game_name_tv);
            fourGame2WordNum = (TextView) llFourGame2.findViewById(R.id.game_word_num_tv);
            fourGame3Img = (ImageView) llFourGame3.findViewById(R.id.game_iv);
            fourGame3FinishIcon = (ImageView) llFourGame3.findViewById(R.id.iv_is_finish);
            fourGame3Name = (TextView) llFourGame3.findViewById(R.id.game_name_tv);
            fourGame3WordNum = (TextView) llFourGame3.findViewById(R.id.game_word_num_tv);
            fourGame4Img = (ImageView) llFourGame4.findViewById(R.id.game_iv);
            fourGame4FinishIcon = (ImageView) llFourGame4.findViewById(R.id.iv_is_finish);
            fourGame4Name = (TextView) llFourGame4.findViewById(R.id.game_name_tv);
            fourGame4WordNum = (TextView) llFourGame4.findViewById(R.id.game_word_num_tv);
            fiveGame1Img = (ImageView) llFiveGame1.findViewById(R.id.game_iv);
            fiveGame1FinishIcon = (ImageView) llFiveGame1.findViewById(R.id.iv_is_finish);
            fiveGame1Name = (TextView) llFiveGame1.findViewById(R.id.game_name_tv);
            fiveGame2Img = (ImageView) llFiveGame2.findViewById(R.id.game_iv);
            fiveGame2FinishIcon = (ImageView) llFiveGame2.findViewById(R.id.iv_is_finish);
            fiveGame2Name = (TextView) llFiveGame2.findViewById(R.id.game_name_tv);
            fiveGame3Img = (ImageView) llFiveGame3.findViewById(R.id.game_iv);
            fiveGame3FinishIcon = (ImageView) llFiveGame3.findViewById(R.id.iv_is_finish);
            fiveGame3Name = (TextView) llFiveGame3.findViewById(R.id.game_name_tv);
            fiveGame4Img = (ImageView) llFiveGame4.findViewById(R.id.game_iv);
            fiveGame4FinishIcon = (ImageView) llFiveGame4.findViewById(R.id.iv_is_finish);
            fiveGame4Name = (TextView) llFiveGame4.findViewById(R.id.game_name_tv);
            fiveGame5Img = (ImageView) llFiveGame5.findViewById(R.id.game_iv);
            fiveGame5FinishIcon = (ImageView) llFiveGame5.findViewById(R.id.iv_is_finish);
            fiveGame5Name = (TextView) llFiveGame5.findViewById(R.id.game_name_tv);
            fiveGameBtm1 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            fiveGameBtm2 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            fiveGameBtm3 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            fiveGameBtm4 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            fiveGameBtm5 = (ImageView) llFiveGame5.findViewById(R.id.game_iv_btm);
            sixGame1Img = (ImageView) llSixGame1.findViewById(R.id.game_iv);
            sixGame1FinishIcon = (ImageView) llSixGame1.findViewById(R.id.iv_is_finish);
            sixGame1Name = (TextView) llSixGame1.findViewById(R.id.game_name_tv);
            sixGame2Img = (ImageView) llSixGame2.findViewById(R.id.game_iv);
            sixGame2FinishIcon = (ImageView) llSixGame2.findViewById(R.id.iv_is_finish);
            sixGame2Name = (TextView) llSixGame2.findViewById(R.id.game_name_tv);
            sixGame3Img = (ImageView) llSixGame3.findViewById(R.id.game_iv);
            sixGame3FinishIcon = (ImageView) llSixGame3.findViewById(R.id.iv_is_finish);
            sixGame3Name = (TextView) llSixGame3.findViewById(R.id.game_name_tv);
            sixGame4Img = (ImageView) llSixGame4.findViewById(R.id.game_iv);
            sixGame4FinishIcon = (ImageView) llSixGame4.findViewById(R.id.iv_is_finish);
            sixGame4Name = (TextView) llSixGame4.findViewById(R.id.game_name_tv);
            sixGame5Img = (ImageView) llSixGame5.findViewById(R.id.game_iv);
            sixGame5FinishIcon = (ImageView) llSixGame5.findViewById(R.id.iv_is_finish);
            sixGame5Name = (TextView) llSixGame5.findViewById(R.id.game_name_tv);
            sixGame6Img = (ImageView) llSixGame6.findViewById(R.id.game_iv);
            sixGame6FinishIcon = (ImageView) llSixGame6.findViewById(R.id.iv_is_finish);
            sixGame6Name = (TextView) llSixGame6.findViewById(R.id.game_name_tv);
        }
    }

    /**
     * Holder for the link card; its title, "more" label and arrow are fixed at creation, and
     * bindLinksHolder fills the content text.
     */
    static class LinksHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_details_item_gamedetail_item_content)
        TextView     txtContent;
        @BindView(R.id.fragment_details_item_gamedetail_item_title)
        TextView     txtTitle;
        @BindView(R.id.fragment_details_item_gamedetail_item_more)
        TextView     txtMore;
        @BindView(R.id.fragment_details_back_ll)
        LinearLayout llBack;

        public LinksHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Unlike the game card, "more" is made visible here, and bindLinksHolder never hides
            // it.
            txtMore.setVisibility(View.VISIBLE);
            txtMore.setText(ResourceHelper.getString2(R.string.chanel_type_all));
            DetailInfoUtils.addArrowIcon(txtMore);
            txtTitle.setText(ResourceHelper.getString2(R.string.gamedetail_game_relate_link_title));
        }
    }

    /**
     * Per-slot click handler holding the game's index and name for the listener, plus the card
     * title and slot index for tracking.
     */
    private class RelatedClickListener implements View.OnClickListener {
        private String gameIndex;
        private String gameName;
        private String profileName;
        private int    position;

        public RelatedClickListener(String index, String name , String profileName, int position) {
            this.gameIndex = index;
            this.gameName = name;
            this.profileName = profileName;
            this.position=position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The listener gets index and name; tracking records the index as element content and
            // the slot index, 0 to 5, as element position.
            if (listener != null) {
                listener.onGameClick(gameIndex, gameName);
            }
            HashMap<String, String> viewProp = SensorsTracker.getLastScreenProperties();
            viewProp.put("$element_content", gameIndex);
            viewProp.put("$element_position", String.valueOf(position));
            viewProp.put("profile_name", profileName);
            SensorsTracker.setViewPropsFromMap(v, viewProp);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Returns the first mark that applies, checked in the order isIfComplate, isIfFine,
     * isIfClassic, isIfNew, isIfUpdate, or -1 when none does; a game both new and complete shows
     * mark_finish only.
     */
    private int getMarkIcon(RelateGamesBean bean) {
        if (bean.isIfComplate()) {
            return R.mipmap.mark_finish;
        }
        if (bean.isIfFine()) {
            return R.mipmap.mark_recommend;
        }
        if (bean.isIfClassic()) {
            return R.mipmap.mark_classic;
        }
        if (bean.isIfNew()) {
            return R.mipmap.mark_new;
        }
        if (bean.isIfUpdate()) {
            return R.mipmap.mark_update;
        }
        return -1;
    }

    /**
     * Sets the "more" handler, caps and sizes the text view, then turns the HTML in
     * relateData.getLink() into text with tappable link spans.
     */
    public void bindLinksHolder(LinksHolder holder) {
        // "More" hands the raw link string, not the parsed text, to onLinkClick.
        holder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLinkClick(relateData.getLink());
                }
                HashMap<String, String> viewProp = SensorsTracker.getLastScreenProperties();
                viewProp.put("$element_content", "全部");
                viewProp.put("profile_name", "相关链接");
                SensorsTracker.setViewPropsFromMap(view, viewProp);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The cap comes from itemHeight and applies even when this is the only card, whose height
        // wraps its content.
        holder.txtContent.setMaxLines(linkMaxLines);
        // As the only card it takes the full width with wrap-content height; otherwise it is the
        // screen width minus twice the tablayout_text_size dimension wide and itemHeight tall,
        // with a 16dp right margin in both cases.
        if (getItemCount() == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtil2.dip2px(holder.itemView.getContext(), 16), 0);
            holder.itemView.setLayoutParams(params);
        } else {
            int margin = (int) (2 * ResourceHelper.getDimension2(R.dimen.tablayout_text_size));
            int width = ScreenUtil.getScreenWidth(holder.itemView.getContext()) - margin;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, itemHeight);
            params.setMargins(0, 0, DensityUtil2.dip2px(holder.itemView.getContext(), 16), 0);
            holder.itemView.setLayoutParams(params);
        }
        // A null or empty link leaves the text, highlight and movement method as they were.
        if(!TextUtils.isEmpty(relateData.getLink())) {
            holder.txtContent.setHighlightColor(ResourceHelper.getColor2(android.R.color.transparent));
            holder.txtContent.setText(Html.fromHtml(relateData.getLink()));
            Spanned spanned = Html.fromHtml(relateData.getLink());
            // The HTML is parsed again into sp to read span positions; both parses come from the
            // same string, so their offsets match the text copied into style.
            if (spanned instanceof Spannable) {
                int end = spanned.length();
                Spannable sp = (Spannable) Html.fromHtml(relateData.getLink());
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(spanned);
                // Clearing drops every span from the copy, including styling, so only the LinkSpan
                // ranges added below carry any markup.
                style.clearSpans();//should clear old spans
                // Each URLSpan is swapped for a LinkSpan over the same start and end, so taps on a
                // link are handled by LinkSpan with the holder's context.
                for (URLSpan url : urls) {
                    LinkSpan myUrlSpan = new LinkSpan(url.getURL(), holder.itemView.getContext());
                    style.setSpan(myUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.txtContent.setText(style);
            } else {
                holder.txtContent.setText(Html.fromHtml(relateData.getLink()));
            }
            // Taps reach the link spans through ClickableSpanMovementMethod, and the transparent
            // highlight color set above keeps a tap from tinting the text.
            holder.txtContent.setMovementMethod(ClickableSpanMovementMethod.getInstance());
        }
    }

    /**
     * Click handlers read this field when a click happens, so a listener set after binding still
     * receives clicks.
     */
    public void setListener(GameRelatedListener listener) {
        this.listener = listener;
    }

    /**
     * onMoreClick gets -1 from the related card or relateData.isStudio() from the other-games
     * card; onLinkClick gets the raw link HTML; onGameClick gets the tapped slot's index and name.
     */
    interface GameRelatedListener {
        void onMoreClick(int gametype);

        void onLinkClick(String content);

        void onGameClick(String gameIndex, String gameName);
    }
}
