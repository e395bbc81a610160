/*
 * Fills the rows of a game detail page's RecyclerView: the title and author header, tag strip,
 * advert banner, introduction cards, editor note, the user's own action bar, badges, character
 * love wall, comment entries, related works and the load-more footer. Each public bind method
 * takes a generic ViewHolder plus that row's data, casts the holder to the matching
 * DetailsNewInfoAdapter holder type and fills its views. Most of them collapse the row to zero
 * size and GONE when the data is null or empty, and otherwise restore WRAP_CONTENT height and
 * MATCH_PARENT width so a reused holder does not stay hidden. Clicks go to a
 * DetailsActionListener, which may be null, and are also recorded through SensorsTracker and
 * SensorsDataAutoTrackHelper. Two fields carry state between calls: alphaRange, computed once in
 * the constructor and read by the related-works fade, and detailRecycler, stored by bindGameDetail
 * and read later by the header pager's move-event callbacks.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolder;
import com.custom.banner.holder.BannerPageFactory;
import com.custom.widget.HeaderViewPager;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.CanStopLayoutManager;
import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.CustomControl.InterruptRecyclerView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.VerticalTextView;
import main.opalyer.CustomControl.FontAlignedImageSpan;
import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.DensityUtil;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.detailspager.detailnewinfo.DetailInfoUtils;
import main.opalyer.business.detailspager.detailnewinfo.adapter.banner.CoverBannerHolder;
import main.opalyer.business.detailspager.detailnewinfo.adapter.tag.DetailsNewInfoTagAdapter;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailEditRecomment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMessageData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.WordsBean;
import main.opalyer.business.detailspager.detailnewinfo.dialog.CopyrightDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.StudioDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.UpGameDialog;
import main.opalyer.business.detailspager.detailnewinfo.favorite.FavoriteController;
import main.opalyer.business.detailspager.activity.ActivityBean;
import main.opalyer.business.praise.PraiseTask;

public class DetailsNewInfoBinder {

    /**
     * Width in pixels over which the leftmost related-works card fades in bindRelated; 40% of the
     * screen width, e.g. 432 on a 1080-pixel-wide screen.
     */
    private int alphaRange;

    private int itemPosition;
    /**
     * The introduction list bound most recently by bindGameDetail. The header pager's move
     * listener reads this field when an event arrives, not when the listener was registered, so
     * interception goes to the latest bound list.
     */
    private InterruptRecyclerView detailRecycler;
    /**
     * May be null; then bindGameDetail registers no move listener and detailRecycler's
     * interception is never toggled from this class.
     */
    HeaderViewPager headerPager;

    /**
     * Uses the application context, so alphaRange reflects the screen width at construction time
     * and is not recalculated later.
     */
    public DetailsNewInfoBinder(HeaderViewPager headerPager) {
        this.headerPager = headerPager;
        alphaRange = getCardWidth(MyApplication.appContext);
    }

    /**
     * 绑定游戏标题、作者、等级与折扣信息
     */
    public void bindGameMessage(final RecyclerView.ViewHolder holder, final NewGameDetailBean gameDetailBean, final boolean hasStudio, final List<DetailsNewStudioInfo> studioInfo, final DetailsNewInfoAdapter.DetailsActionListener listener, final ActivityBean activityBean) {
        // Nothing is reset when the bean is null, so a reused holder keeps whatever it showed for
        // its previous bind.
        if (gameDetailBean != null) {

            final Context context = holder.itemView.getContext();
            final DetailsNewInfoAdapter.GameMessageHolder gameMessageHolder = (DetailsNewInfoAdapter.GameMessageHolder) holder;
            gameMessageHolder.txtGName.setText(gameDetailBean.getGname());
            // The author line is the recent_game_author label directly followed by the author's
            // user name, with no separator added here.
            gameMessageHolder.txtAName.setText(ResourceHelper.getString(R.string.recent_game_author) + gameDetailBean.getAuthorUname());

            final DetailsNewInfoAdapter.GameMessageHolder mHolder = gameMessageHolder;
            // The studio entry needs both the flag and a non-null list; the same pair of checks
            // gates the margin calculation below and the studio dialog in the click handler.
            if (hasStudio && studioInfo != null) {
                mHolder.llStudio.setVisibility(View.VISIBLE);
            } else {
                mHolder.llStudio.setVisibility(View.GONE);
            }

            // Any positive warningline shows the author credit box with the author score; 1 picks
            // the 4FC558 drawable and colour set, any other positive value picks the E36161 set,
            // and zero or below hides the box.
            if (gameDetailBean.getWarningline() > 0) {
                mHolder.llAuthorCredit.setVisibility(View.VISIBLE);
                mHolder.countAuthorCreditTxt.setText(String.valueOf(gameDetailBean.getAuthorScore()));
                if (gameDetailBean.getWarningline() == 1) {
                    mHolder.titleAuthorCreditTxt.setBackgroundResource(R.drawable.xml_4fc558_circle_2dp);
                    mHolder.countAuthorCreditTxt.setBackgroundResource(R.drawable.xml_dff9d5_circle_2dp);
                    mHolder.countAuthorCreditTxt.setTextColor(ResourceHelper.getColor(R.color.color_4FC558));

                } else {
                    mHolder.titleAuthorCreditTxt.setBackgroundResource(R.drawable.xml_e36161_circle_2dp);
                    mHolder.countAuthorCreditTxt.setBackgroundResource(R.drawable.xml_ffe5e5_circle_2dp);
                    mHolder.countAuthorCreditTxt.setTextColor(ResourceHelper.getColor(R.color.color_E36161));
                }
            } else {
                mHolder.llAuthorCredit.setVisibility(View.GONE);
            }

            // When a credit box or studio entry shares the author row, the author name may need
            // narrowing. The work is posted so it runs after this bind, and then waits on a global
            // layout listener because measured widths are only valid after layout.
            if (gameDetailBean.getWarningline() > 0 || (hasStudio && studioInfo != null)) {
                mHolder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mHolder != null) {
                            mHolder.llStudio.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        // The holder's expanded flag makes the narrowing run once
                                        // per holder; the listener stays registered and returns
                                        // early on every later layout pass.
                                        if (!mHolder.expanded) {
                                            // Space reserved on the right: 57dp for the credit
                                            // box, 23dp for the studio entry, plus 30dp whenever
                                            // either is present. Example with both at density 3:
                                            // (57 + 23 + 30) × 3 = 330 px, so on a 1080 px row the
                                            // author name is capped at 750 px.
                                            int marginRightTag = 0;
                                            if (gameDetailBean.getWarningline() > 0) {
                                                marginRightTag += DensityUtil.dip2px(context, 57);
                                            }
                                            if (hasStudio && studioInfo != null) {
                                                marginRightTag += DensityUtil.dip2px(context, 23);
                                            }
                                            if (marginRightTag != 0) {
                                                marginRightTag += DensityUtil.dip2px(context, 30);
                                                // Both widths are read from the last measure pass,
                                                // which is why this runs inside the layout callback
                                                // rather than during the bind.
                                                int txtWidth = mHolder.txtAName.getMeasuredWidth();
                                                int parentWidth = mHolder.itemView.getMeasuredWidth();
                                                // The name is only narrowed, never widened: a name
                                                // already shorter than the free space keeps its
                                                // measured width.
                                                if (txtWidth > (parentWidth - marginRightTag)) {
                                                    mHolder.txtAName.setWidth(parentWidth - marginRightTag);
                                                }
                                                mHolder.expanded = true;
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
            }

            // A completeFlag of 1 rebuilds the title as name, three spaces and the works_end text,
            // then draws the 37×16dp over badge across the last two characters, replacing the
            // plain name set above. With the name "ABC" and a two-character suffix the string has
            // length 8 and the image spans indices 6 to 8, covering the suffix text.
            if (gameDetailBean.getCompleteFlag() == 1) {
                String txtTopic = gameDetailBean.getGname() + "   " + ResourceHelper.getString(R.string.works_end);
                SpannableString spanTitle = new SpannableString(txtTopic);
                Drawable over_drawable = context.getResources().getDrawable(R.mipmap.ic_new_detail_over);
                over_drawable.setBounds(0, 0, DensityUtil.dip2px(context, 37), DensityUtil.dip2px(context, 16));
                FontAlignedImageSpan imageSpan = new FontAlignedImageSpan(over_drawable);
                spanTitle.setSpan(imageSpan, txtTopic.length() - 2, txtTopic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                gameMessageHolder.txtGName.setText(spanTitle);

            } else {

                gameMessageHolder.txtGName.setText(gameDetailBean.getGname());
            }

            // Level text: 5 or 6 show the push string, 4 the classical string, 0 or below
            // game_nopass, and every other value (1 to 3, or 7 and up) the dialog_paymentmessage_l
            // prefix followed by the number, e.g. level 2 gives that prefix plus "2".
            if (gameDetailBean.getAutopromoLevel() == 5 || gameDetailBean.getAutopromoLevel() == 6) {
                gameMessageHolder.txtLV.setText(ResourceHelper.getString(R.string.push));
            } else if (gameDetailBean.getAutopromoLevel() == 4) {
                gameMessageHolder.txtLV.setText(ResourceHelper.getString(R.string.classical));
            } else if (gameDetailBean.getAutopromoLevel() <= 0) {
                gameMessageHolder.txtLV.setText(ResourceHelper.getString(R.string.game_nopass));
            } else {
                gameMessageHolder.txtLV.setText(ResourceHelper.getString(R.string.dialog_paymentmessage_l) + gameDetailBean.getAutopromoLevel());
            }
            // Word count, flowers and play count all go through ResourceHelper.formatCountRounded,
            // so the three share one rounding and unit format.
            gameMessageHolder.txtWordSum.setText(ResourceHelper.formatCountRounded(gameDetailBean.getReleaseWordSum()));
            gameMessageHolder.txtFlower.setText(ResourceHelper.formatCountRounded(gameDetailBean.getFlower()));
            gameMessageHolder.txtPopulartity.setText(ResourceHelper.formatCountRounded(gameDetailBean.getPlayTimes()));

            //  作者名称跳转
            gameMessageHolder.txtAName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.openUrl(gameDetailBean.getAuthorUid() + "", gameDetailBean.getAuthorUname());

                    // Navigation happens first; then the last screen's properties are extended
                    // with the author name and a profile_name label, attached to the clicked view,
                    // and the click is recorded.
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", gameDetailBean.getAuthorUname());
                    lastScreenProps.put("profile_name", "作者名称");
                    SensorsTracker.setViewPropsFromMap(v, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            gameMessageHolder.llStudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click still records tracking when the studio data is missing, but opens
                    // no dialog. Names longer than six characters are cut to their first five plus
                    // an ellipsis in the dialog title, e.g. a seven-character name shows five; a
                    // name of exactly six is kept whole.
                    if (hasStudio && studioInfo != null) {
                        String title;
                        if (gameDetailBean.getGname().length() > 6) {
                            title = "《" + gameDetailBean.getGname().substring(0, 5) + "…》创作团队";
                        } else {
                            title = "《" + gameDetailBean.getGname() + "》创作团队";
                        }
                        StudioDialog studioDialog = new StudioDialog(context, title, studioInfo);
                        studioDialog.showDialog();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            gameMessageHolder.llAuthorCredit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The credit box opens a prompt dialog only when the author warning text is
                    // non-empty; with an empty warning the tap only records tracking.
                    if (!TextUtils.isEmpty(gameDetailBean.getAuthorWarning())) {
                        DetailsMessageDialog dialog = new DetailsMessageDialog(context, ResourceHelper.getString(R.string.wmod_dialog_title_prompt), gameDetailBean.getAuthorWarning(), "", false);
                        dialog.showDialog();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The discount row needs an activity with a non-empty discount name. Its second line
            // prefers a countdown when endTime is non-zero, falls back to the remaining count when
            // surplusNum is non-zero, and otherwise hides both countdown views.
            if (activityBean != null && !TextUtils.isEmpty(activityBean.getDiscountName())) {
                gameMessageHolder.discountRl.setVisibility(View.VISIBLE);
                gameMessageHolder.discountName.setText(activityBean.getDiscountName());
                if (activityBean.getEndTime() != 0) {
                    gameMessageHolder.discountCount.setVisibility(View.VISIBLE);
                    gameMessageHolder.discountCountView.setVisibility(View.VISIBLE);
                    String discountCountDown = DetailInfoUtils.formatCountdown(activityBean.getEndTime());
                    // If DetailInfoUtils.formatCountdown returns empty, the raw endTime is shown
                    // followed by "S" in place of the formatted text.
                    if (TextUtils.isEmpty(discountCountDown)) {
                        gameMessageHolder.discountCount.setText(ResourceHelper.getString(R.string.discount_time) + " " + activityBean.getEndTime() + "S");
                    } else {
                        gameMessageHolder.discountCount.setText(ResourceHelper.getString(R.string.discount_time) + " " + discountCountDown);
                    }

                } else if (activityBean.getSurplusNum() != 0) {
                    gameMessageHolder.discountCount.setVisibility(View.VISIBLE);
                    gameMessageHolder.discountCountView.setVisibility(View.VISIBLE);
                    gameMessageHolder.discountCount.setText(ResourceHelper.getString(R.string.discount_count) + " " + activityBean.getSurplusNum());
                } else {
                    gameMessageHolder.discountCount.setVisibility(View.GONE);
                    gameMessageHolder.discountCountView.setVisibility(View.GONE);
                }
            } else {
                // mHolder is the same object as gameMessageHolder, so this hides the same discount
                // row the other branch fills.
                mHolder.discountRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定游戏标签
     */
    public void bindGameTags(RecyclerView.ViewHolder holder, List<GameLabelBean> tagsList, DetailsNewInfoAdapter.DetailsActionListener listener) {
        // A null list and an empty list are handled differently: null becomes an empty list and
        // the row is still shown with an empty tag strip, while an empty non-null list collapses
        // the row.
        if (tagsList == null) {
            tagsList = new ArrayList<>();
        } else if (tagsList.size() == 0) {
            // Collapsing keeps the row in the adapter but gives it zero width and height and GONE,
            // so it takes no space; the shown branch below must restore the sizes because holders
            // are reused.
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;

        final Context context = holder.itemView.getContext();
        final DetailsNewInfoAdapter.GameTagsHolder tagsHolder = (DetailsNewInfoAdapter.GameTagsHolder) holder;
        // A new tag adapter, layout manager and snap helper are created on every bind rather than
        // kept on the holder.
        final DetailsNewInfoTagAdapter tagAdapter = new DetailsNewInfoTagAdapter(tagsList, listener);

        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(context);
        // Any fling listener left on this reused list from an earlier bind is cleared before the
        // new CenterSnapHelper is attached.
        tagsHolder.recyclerviewTags.setOnFlingListener(null);
        myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagsHolder.recyclerviewTags.setLayoutManager(myLinearLayoutManager);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
        centerSnapHelper.attachToRecyclerView(tagsHolder.recyclerviewTags);
        // The adapter is set last, after the horizontal layout manager and the snap helper are in
        // place.
        tagsHolder.recyclerviewTags.setAdapter(tagAdapter);
    }

    /**
     * 绑定banner广告
     */
    public void bindAdvertise(final RecyclerView.ViewHolder holder, DetailAdverBean adverBean) {
        // Unlike the other rows, the advert row is hidden only by zero size; its visibility is not
        // changed in either branch. A non-null bean is expected to carry a non-null data list.
        final DetailsNewInfoAdapter.AdvertiseViewHolder viewHolder = (DetailsNewInfoAdapter.AdvertiseViewHolder) holder;
        final Context context = viewHolder.itemView.getContext();
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (adverBean != null && adverBean.data.isEmpty() == false) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // A single advert is shown without looping or page indicator; two or more turn both
            // on.
            if (adverBean.data.size() == 1) {
                viewHolder.mAdverBanner.setmIsCanLoop(false);
                viewHolder.mAdverBanner.setIndicatorVisible(false);

            } else {
                viewHolder.mAdverBanner.setmIsCanLoop(true);
                viewHolder.mAdverBanner.setIndicatorVisible(true);
            }
            viewHolder.mAdverBanner.setBannerPageClickListener(new CustomBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // The click reads the banner's current data rather than adverBean and checks
                    // the position against its size, so a position past the end is ignored.
                    final List mDataList = viewHolder.mAdverBanner.getDatas();
                    if (mDataList != null && mDataList.isEmpty() == false) {
                        if (position < mDataList.size()) {
                            final DetailAdverBean.AdverBean bean = (DetailAdverBean.AdverBean) mDataList.get(position);
                            try {
                                // When isGindex is true, adLink holds a game id and opens the game
                                // detail page with adName as its title; otherwise adLink is a URL
                                // opened together with the image link, with adName passed as both
                                // of the first two text arguments.
                                if (bean.isGindex) {
                                    final String gid = bean.adLink;
                                    final String gname = bean.adName;
                                    NavigationHelper.openGameDetail(context, gname, gid, "游戏详情页");
                                } else {
                                    final String adLink = bean.adLink;
                                    final String imgLink = bean.imgLink;
                                    final String adName = bean.adName;
                                    NavigationHelper.openUrl(context, bean.adName, adName, adLink, imgLink);
                                }
                                // Tracking records the advert name, its page position, click_key
                                // "gindex" or "url", and adLink as click_value; it sits inside the
                                // try, so an exception from navigation skips the tracking call.
                                HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                                lastScreenProps.put("$element_content", bean.adName);
                                lastScreenProps.put("$element_position", String.valueOf(position));
                                lastScreenProps.put("profile_name", "广告位");
                                lastScreenProps.put("click_key", bean.isGindex ? "gindex" : "url");
                                lastScreenProps.put("click_value", bean.adLink);
                                SensorsTracker.trackAppClick(lastScreenProps);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Pages are set first, with the factory making a new CoverBannerHolder per page; the
            // banner is then refreshed and started, and only afterwards is the page margin zeroed
            // and the pager adapter notified.
            viewHolder.mAdverBanner.setPages(adverBean.data, new BannerPageFactory() {
                @Override
                public BannerHolder createHolder() {
                    return new CoverBannerHolder();
                }
            });
            viewHolder.mAdverBanner.refresh();
            viewHolder.mAdverBanner.start();
            viewHolder.mAdverBanner.getViewPager().setPageMargin(0);
            viewHolder.mAdverBanner.getViewPager().getAdapter().notifyDataSetChanged();
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
        }
    }

    /**
     * 绑定游戏详情
     */
    public void bindGameDetail(final RecyclerView.ViewHolder holder, final NewGameDetailBean gameDetailBean, final DetailsNewInfoAdapter.DetailsActionListener listener) {
        // The holder is cast before the null check, so a wrong holder type fails even when the
        // bean is null.
        final DetailsNewInfoAdapter.GameDetailHolder gameDetailHolder = (DetailsNewInfoAdapter.GameDetailHolder) holder;
        final Context context = holder.itemView.getContext();
        if (gameDetailBean == null) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;

        } else {
            // The row collapses only when description, records, ending info, book name and
            // star-book name are all empty. The checks short-circuit, so getBookInfo is called
            // only once the first three are empty; if bookInfo or starBookInfo is null at that
            // point the exception is printed and the row is shown instead of collapsed.
            try {
                if (TextUtils.isEmpty(gameDetailBean.getDescription())
                        && TextUtils.isEmpty(gameDetailBean.getRecords())
                        && TextUtils.isEmpty(gameDetailBean.getEndingInfo())
                        && TextUtils.isEmpty(gameDetailBean.getBookInfo().getName())
                        && TextUtils.isEmpty(gameDetailBean.getStarBookInfo().getStarName())) {
                    final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    holder.itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.itemView.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;

            final List<DetailMessageData> messages = new ArrayList<>();
            if (!TextUtils.isEmpty(gameDetailBean.getDescription())) {
                messages.add(new DetailMessageData(ResourceHelper.getString(R.string.game_detail), gameDetailBean.getDescription(), 1));
            }
            // The records card is added when records exist or when upDataInfo's userCreditStatus
            // status is 3, 4, 5 or 6, so it can appear with empty records text.
            if (!TextUtils.isEmpty(gameDetailBean.getRecords()) || (gameDetailBean.upDataInfo != null && gameDetailBean.upDataInfo.userCreditStatus != null && (gameDetailBean.upDataInfo.userCreditStatus.getStatus() == 3 || gameDetailBean.upDataInfo.userCreditStatus.getStatus() == 4 || gameDetailBean.upDataInfo.userCreditStatus.getStatus() == 5 || gameDetailBean.upDataInfo.userCreditStatus.getStatus() == 6))) {
                messages.add(new DetailMessageData(ResourceHelper.getString(R.string.introduce_game_daily_up), gameDetailBean.getRecords(), 2));
            }
            if (!TextUtils.isEmpty(gameDetailBean.getEndingInfo())) {
                messages.add(new DetailMessageData(ResourceHelper.getString(R.string.introduce_game_end_message), gameDetailBean.getEndingInfo(), 3));
            }
            if (gameDetailBean.getBookInfo() != null && (!TextUtils.isEmpty(gameDetailBean.getBookInfo().getName()))) {
                String message = gameDetailBean.getBookInfo().getName() + "\n\n" + ResourceHelper.getString(R.string.gamedetail_game_copyright_source) + "： " + gameDetailBean.getBookInfo().getPartnerName() + "\n" + ResourceHelper.getString(R.string.gamedetail_game_copyright_author) + "： " + gameDetailBean.getBookInfo().getAuthor();
                messages.add(new DetailMessageData(ResourceHelper.getString(R.string.gamedetail_game_copyright_title), message, 4));
            }
            if (gameDetailBean.getStarBookInfo() != null && (!TextUtils.isEmpty(gameDetailBean.getStarBookInfo().getStarName()))) {
                // The star-book card is the star name, a blank line, then the source label with
                // the company name; it has no author line.
                String message = gameDetailBean.getStarBookInfo().getStarName() + "\n" + "\n" + ResourceHelper.getString(R.string.gamedetail_game_copyright_source) + "： " + gameDetailBean.getStarBookInfo().getCompanyName();
                messages.add(new DetailMessageData(ResourceHelper.getString(R.string.gamedetail_game_copyright_title), message, 5));
            }
            GameDetailAdapter detailAdapter = new GameDetailAdapter(messages, gameDetailBean);
            detailAdapter.setOnItemActionListener(new GameDetailAdapter.OnItemActionListener() {
                @Override
                public void onItemMore(int pos) {
                    if (messages.size() > pos) {
                        if (messages.get(pos).type == 4 || messages.get(pos).type == 5) {
                            if (messages.get(pos).type == 4) {
                                String content = ResourceHelper.getString(R.string.gamedetail_game_copyright_source) + "： " + gameDetailBean.getBookInfo().getPartnerName() + "\n" + ResourceHelper.getString(R.string.gamedetail_game_copyright_author) + "： " + gameDetailBean.getBookInfo().getAuthor()
                                        + "\n\n" + ResourceHelper.getString(R.string.gamedetail_game_copyright_content) + "： " + gameDetailBean.getBookInfo().getDescription();
                                CopyrightDialog copyrightDialog = new CopyrightDialog(context, content, gameDetailBean.getBookInfo().getPiUrl());
                                copyrightDialog.show();
                            } else {
                                String content = gameDetailBean.getStarBookInfo().getStarName() + "\n" + ResourceHelper.getString(R.string.gamedetail_game_copyright_source) + "： " + gameDetailBean.getStarBookInfo().getCompanyName() + "\n"
                                        + "\n" + ResourceHelper.getString(R.string.gamedetail_game_copyright_content) + "： " + gameDetailBean.getStarBookInfo().getDescription();
                                CopyrightDialog copyrightDialog = new CopyrightDialog(context, content, gameDetailBean.getStarBookInfo().getPic_url());
                                copyrightDialog.show();
                            }

                        } else {
                            DetailsMessageDialog messageDialog = new DetailsMessageDialog(context, messages.get(pos).name, messages.get(pos).message, "", false);
                            messageDialog.showDialog();
                        }
                    }
                }

                @Override
                public void onLeaveStateAction(boolean isOutline) {
                    // Tapping the update state opens an UpGameDialog on upDataInfo; a chapter
                    // chosen there goes to listener.openChapter, the same call onUpInfoAction
                    // makes directly.
                    UpGameDialog upGameDialog = new UpGameDialog(context, ResourceHelper.getString(R.string.introduce_game_daily_up), gameDetailBean.upDataInfo, isOutline);
                    upGameDialog.setOnItemSelectListener(new UpGameDialog.ItemSelectListener() {
                        @Override
                        public void onItemSelected(String gid, int chapterId, int chapterName) {
                            if (listener != null)
                                listener.openChapter(gid, chapterId, chapterName);
                        }
                    });
                    upGameDialog.show();
                }

                @Override
                public void onUpInfoAction(String gid, int chapterId, int chapterName) {
                    if (listener != null) {
                        listener.openChapter(gid, chapterId, chapterName);
                    }
                }
            });
            // Unlike the other horizontal rows, this list uses CanStopLayoutManager.
            CanStopLayoutManager canStopLayoutManager = new CanStopLayoutManager(context);
            // As in the tag row, any fling listener from an earlier bind is cleared before the new
            // snap helper attaches.
            gameDetailHolder.recyclerViewGameDetail.setOnFlingListener(null);
            canStopLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gameDetailHolder.recyclerViewGameDetail.setLayoutManager(canStopLayoutManager);
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
            centerSnapHelper.attachToRecyclerView(gameDetailHolder.recyclerViewGameDetail);
            gameDetailHolder.recyclerViewGameDetail.setAdapter(detailAdapter);
            // Remembering this list lets the header pager's callbacks reach it later.
            // setOnMoveEvent runs on every bind, so the pager's listener is replaced each time
            // this row is bound.
            detailRecycler = gameDetailHolder.recyclerViewGameDetail;
            if (headerPager != null) {
                headerPager.setOnMoveEvent(new HeaderViewPager.OnMoveEventListener() {
                    @Override
                    public void onScrollIntercept(boolean verticalScrollFlag) {
                        if (detailRecycler != null) {
                            // The pager's vertical-scroll flag is passed straight to the list's
                            // setIntercept while a move is in progress.
                            detailRecycler.setIntercept(verticalScrollFlag);
                            DebugLog.logDebug("detailRecycler", "detailRecycler=" + verticalScrollFlag);
                        }
                    }

                    @Override
                    public void onScrollRelease() {
                        if (detailRecycler != null) {
                            // On release the flag is cleared 10 ms later through a runnable posted
                            // on the list, rather than at once.
                            detailRecycler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    detailRecycler.setIntercept(false);
                                    DebugLog.logDebug("detailRecycler", "verticalScrollFlag=" + false);
                                }
                            }, 10L);
                        }
                    }
                });
            }
        }
    }

    /**
     * 绑定小编推荐
     */
    public void bindEditRecomment(final RecyclerView.ViewHolder holder, final DetailEditRecomment editRecomment, final DetailsNewInfoAdapter.DetailsActionListener listener) {

        // A null recommendation collapses the row; otherwise the row is restored and its text is
        // shown and measured.
        final DetailsNewInfoAdapter.GameEditRecommentHolder gameEditRecommentHolder = (DetailsNewInfoAdapter.GameEditRecommentHolder) holder;
        final Context context = holder.itemView.getContext();
        if (editRecomment == null) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) gameEditRecommentHolder.itemView.getLayoutParams();
            gameEditRecommentHolder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) gameEditRecommentHolder.itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;

            // The disclaimer is the text shown both in the row and in the full dialog opened by
            // the taps below.
            gameEditRecommentHolder.txtComment.setText(editRecomment.getDisclaimer());

            // 文本末行被省略时显示“更多”
            gameEditRecommentHolder.txtComment.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After layout, the "more" label is shown only if the last line of the
                        // text is ellipsized. The holder's selected flag makes this check run once
                        // per holder. getLayout() can be null before the text view is laid out;
                        // the exception is caught and the label keeps its previous visibility.
                        if (!gameEditRecommentHolder.selected) {
                            if (gameEditRecommentHolder.txtComment.getLayout().getEllipsisCount(gameEditRecommentHolder.txtComment.getLineCount() - 1) > 0) {
                                gameEditRecommentHolder.txtMore.setVisibility(View.VISIBLE);
                            } else {
                                gameEditRecommentHolder.txtMore.setVisibility(View.GONE);
                            }
                            gameEditRecommentHolder.selected = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // addArrowIcon decorates the "more" label on every bind, before the posted check
            // decides whether the label is visible.
            DetailInfoUtils.addArrowIcon(gameEditRecommentHolder.txtMore);
            gameEditRecommentHolder.txtComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the text opens the full recommendation only while "more" is visible,
                    // that is, when it was truncated; the "more" label itself always opens it and
                    // also records its label text for tracking.
                    if (gameEditRecommentHolder.txtMore.getVisibility() == View.VISIBLE)
                        new DetailsMessageDialog(context, ResourceHelper.getString(R.string.editor_fav_s), editRecomment.getDisclaimer(), "", false).showDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            gameEditRecommentHolder.txtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DetailsMessageDialog(context, ResourceHelper.getString(R.string.editor_fav_s), editRecomment.getDisclaimer(), "", false).showDialog();
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", gameEditRecommentHolder.txtMore.getText().toString());
                    lastScreenProps.put("profile_name", "编辑推荐");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    /**
     * 绑定游戏信息栏
     * 收藏、点赞、分享、送花
     */
    public void bindMine(final RecyclerView.ViewHolder holder, final int gid, final DetailMineRelation mine, final GameScoreBean bean, final DetailsNewInfoAdapter.DetailsActionListener listener, final NewGameDetailBean gameDetailBean, final ActivityBean activityBean) {

        // The favourite icon and label depend only on gameDetailBean and are set even when mine is
        // null.
        final DetailsNewInfoAdapter.GameMineHolder gameMineHolder = (DetailsNewInfoAdapter.GameMineHolder) holder;
        final Context context = holder.itemView.getContext();
        if (gameDetailBean != null) {
            if (gameDetailBean.isFavorite()) {
                gameMineHolder.imgCollect.setImageResource(R.mipmap.ic_mine_collect_sucess);
                gameMineHolder.txtCollect.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_col1));
            } else {
                gameMineHolder.imgCollect.setImageResource(R.mipmap.ic_mine_collect);
                gameMineHolder.txtCollect.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_col));
            }
        }

        if (mine == null) {
            // With no relation data the send-flower text is fixed at 200dp wide and three text
            // views get the F3F7F8 background; no listeners are attached and the row's visibility
            // and size are left as they were.
            LinearLayout.LayoutParams sendLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
            gameMineHolder.txtSendFlower.setLayoutParams(sendLayoutParams);
            gameMineHolder.txtSendFlower.setBackgroundColor(ResourceHelper.getColor(R.color.color_F3F7F8));
            gameMineHolder.txtRunTime.setBackgroundColor(ResourceHelper.getColor(R.color.color_F3F7F8));
            gameMineHolder.txtNeedFlower.setBackgroundColor(ResourceHelper.getColor(R.color.color_F3F7F8));

        } else {
            // With relation data the row is made visible and sized, send-flower text goes back to
            // wrap content and the three backgrounds switch to white, undoing the null branch on a
            // reused holder.
            holder.itemView.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            LinearLayout.LayoutParams sendLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gameMineHolder.txtSendFlower.setLayoutParams(sendLayoutParams);

            gameMineHolder.txtSendFlower.setBackgroundColor(ResourceHelper.getColor(R.color.white));
            gameMineHolder.txtRunTime.setBackgroundColor(ResourceHelper.getColor(R.color.white));
            gameMineHolder.txtNeedFlower.setBackgroundColor(ResourceHelper.getColor(R.color.white));

            // Reads the global login state; logged-in users see llMine and the bought and invest
            // chips, others see the login row.
            if (MyApplication.userData.login.isLogin) {

                gameMineHolder.llLogin.setVisibility(View.GONE);
                gameMineHolder.llMine.setVisibility(View.VISIBLE);
                // llHelp appears in both login states whenever maxShareFlower text exists; its
                // click shows that text.
                if (!TextUtils.isEmpty(mine.getMaxShareFlower())) {
                    gameMineHolder.llHelp.setVisibility(View.VISIBLE);
                } else {
                    gameMineHolder.llHelp.setVisibility(View.GONE);
                }

                // Both strings are computed before branching; flowerWild is built even when there
                // are no wild flowers.
                String flowerTotal = getTotalFlowerText(mine);

                String flowerWild = getWildFlowerText(mine);
                // 我的总鲜花数，有野花时附带野花数

                if (mine.getWildFlower() > 0) {
                    // The orange span starts at index 4, which lines up with the total when
                    // sendflower1 is two characters followed by "：" and a space. The 12dp size
                    // span covers the last 8 + flowerWild.length() characters, e.g. with
                    // flowerWild "2.5" the final 11. AbsoluteSizeSpan takes pixels, hence the
                    // dip2px conversion.
                    String txtSendFlower = ResourceHelper.getString(R.string.gamedetail_game_sendflower1) + "： " + flowerTotal + " " + ResourceHelper.getString(R.string.gamedetail_game_sendflower2) + ResourceHelper.getString(R.string.gamedetail_game_mine_share_count1) + flowerWild + ResourceHelper.getString(R.string.gamedetail_game_mine_share_count2);
                    SpannableStringBuilder spanTotal = new SpannableStringBuilder(txtSendFlower);
                    spanTotal.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_orange_F66F0C)), 4, 4 + flowerTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanTotal.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12)), txtSendFlower.length() - 8 - flowerWild.length(), txtSendFlower.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    gameMineHolder.txtSendFlower.setText(spanTotal);

                } else if (mine.getTotalFlower() > 0) {
                    // Same index-4 orange span on the total, without the wild-flower tail; a total
                    // of zero or less falls through to the no-flowers text.
                    String txtSendFlower = ResourceHelper.getString(R.string.gamedetail_game_sendflower1) + "： " + flowerTotal + " " + ResourceHelper.getString(R.string.gamedetail_game_sendflower5);
                    SpannableStringBuilder spanTotal = new SpannableStringBuilder(txtSendFlower);
                    spanTotal.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_orange_F66F0C)), 4, 4 + flowerTotal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    gameMineHolder.txtSendFlower.setText(spanTotal);

                } else {
                    // No space follows the colon here, unlike the two branches above, and no span
                    // is applied.
                    String txtSendFlower = ResourceHelper.getString(R.string.gamedetail_game_sendflower1) + "：" + ResourceHelper.getString(R.string.gamedetail_game_sendflower_no);
                    gameMineHolder.txtSendFlower.setText(txtSendFlower);

                }

                // 已购买时显示“已拥有”
                if (mine.isBuy()) {
                    // Bought works show the txtHave chip, whose click scrolls the page to position
                    // 7.
                    gameMineHolder.txtHave.setVisibility(View.VISIBLE);
                } else {
                    gameMineHolder.txtHave.setVisibility(View.GONE);
                }

                // is_invest 为 6 或 5 时显示对应的投资入口
                if (mine.getIsInvest() == 6) {
                    // Values 6 and 5 pick two different labels; the click handler later passes the
                    // same value, 5 or 6, to scrollToPosition.
                    gameMineHolder.txtInvent.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_invent));
                    gameMineHolder.txtInvent.setVisibility(View.VISIBLE);
                } else if (mine.getIsInvest() == 5) {
                    gameMineHolder.txtInvent.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_caninvent));
                    gameMineHolder.txtInvent.setVisibility(View.VISIBLE);
                } else {
                    gameMineHolder.txtInvent.setVisibility(View.GONE);
                }

                // viewBack is decided from the two chips' visibility, so it must come after both
                // are set.
                if (gameMineHolder.txtHave.getVisibility() == View.VISIBLE || gameMineHolder.txtInvent.getVisibility() == View.VISIBLE) {
                    gameMineHolder.viewBack.setVisibility(View.VISIBLE);
                } else {
                    gameMineHolder.viewBack.setVisibility(View.GONE);
                }

            } else {
                // Logged-out users get the login row; llMine, both chips and viewBack are hidden,
                // and tapping txtLogin calls listener.onLoginClick.
                gameMineHolder.txtHave.setVisibility(View.GONE);
                gameMineHolder.txtInvent.setVisibility(View.GONE);
                gameMineHolder.llLogin.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(mine.getMaxShareFlower())) {
                    gameMineHolder.llHelp.setVisibility(View.VISIBLE);
                } else {
                    gameMineHolder.llHelp.setVisibility(View.GONE);
                }
                gameMineHolder.llMine.setVisibility(View.GONE);
                gameMineHolder.viewBack.setVisibility(View.GONE);
                gameMineHolder.txtLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLoginClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            /**
             * 解锁全章节需要的鲜花数量，数字高亮显示
             */
            if (TextUtils.isEmpty(mine.getFlowerUnlock()) || mine.getFlowerUnlock().equals("0") || mine.getFlowerUnlock().equals("-1")) {
                // An empty, "0" or "-1" unlock value shows a fixed " 0 " amount; the orange span
                // at 9..10 hits that 0 when share_count3 is eight characters, since the text is
                // that label, a space, then "0". The discount tip is hidden.
                gameMineHolder.llHelpDiscount.setVisibility(View.GONE);
                String flowerUnlock = ResourceHelper.getString(R.string.gamedetail_game_mine_share_count3) + " 0 " + ResourceHelper.getString(R.string.gamedetail_game_sendflower5);
                SpannableStringBuilder spanTotal = new SpannableStringBuilder(flowerUnlock);
                spanTotal.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_orange_F66F0C)), 9, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                gameMineHolder.txtNeedFlower.setText(spanTotal);
                gameMineHolder.txtNeedFlower.setVisibility(View.VISIBLE);

            } else {
                gameMineHolder.txtNeedFlower.setVisibility(View.VISIBLE);
                // With a non-zero discount the text is label, original amount, discounted amount
                // and unit, separated by single spaces. Example with an eight-character label,
                // unlock "300" and discount 150: the original occupies 9..12 and is greyed and
                // struck through, and the discount occupies 13..16 and is orange.
                if (activityBean != null && activityBean.getDiscountFlower() != 0) {
                    gameMineHolder.llHelpDiscount.setVisibility(View.VISIBLE);
                    String flowerUnlock = ResourceHelper.getString(R.string.gamedetail_game_mine_share_count3) + " " + mine.getFlowerUnlock() + " " + activityBean.getDiscountFlower() + " " + ResourceHelper.getString(R.string.gamedetail_game_sendflower5);
                    SpannableStringBuilder spanTotal = new SpannableStringBuilder(flowerUnlock);
                    spanTotal.setSpan(CharacterStyle.wrap(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_orange_F66F0C))), mine.getFlowerUnlock().length() + 10, mine.getFlowerUnlock().length() + 10 + String.valueOf(activityBean.getDiscountFlower()).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spanTotal.setSpan(CharacterStyle.wrap(new ForegroundColorSpan(ResourceHelper.getColor(R.color.view_background_C2C5C9))), 9, mine.getFlowerUnlock().length() + 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spanTotal.setSpan(CharacterStyle.wrap(new StrikethroughSpan()), 9, mine.getFlowerUnlock().length() + 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    gameMineHolder.txtNeedFlower.setText(spanTotal);
                } else {
                    gameMineHolder.llHelpDiscount.setVisibility(View.GONE);
                    // Without a discount only the unlock amount, from 9 to 9 plus its length, is
                    // orange, e.g. "300" covers 9..12.
                    String flowerUnlock = ResourceHelper.getString(R.string.gamedetail_game_mine_share_count3) + " " + mine.getFlowerUnlock() + " " + ResourceHelper.getString(R.string.gamedetail_game_sendflower5);
                    SpannableStringBuilder spanTotal = new SpannableStringBuilder(flowerUnlock);
                    spanTotal.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_orange_F66F0C)), 9, mine.getFlowerUnlock().length() + 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    gameMineHolder.txtNeedFlower.setText(spanTotal);

                }

            }

            // 点赞状态
            if (bean != null) {
                // A scoreByMe of 5 marks the work as already praised; any other value shows the
                // plain icon. A null GameScoreBean leaves the icon unchanged.
                if (bean.scoreByMe == 5) {
                    gameMineHolder.imgPrise.setImageResource(R.mipmap.ic_mine_zan_sucess);
                    gameMineHolder.txtPrise.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_prise1));
                } else {
                    gameMineHolder.imgPrise.setImageResource(R.mipmap.ic_mine_zan);
                    gameMineHolder.txtPrise.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_prise));
                }
            }

            // 运行时长
            if (!TextUtils.isEmpty(mine.getRunTime())) {
                // The run time is compared with the nodata_compare string; a match shows the
                // nodata text, anything else is coloured from index 3 to three characters before
                // the end, e.g. a two-character label, the colon and a run time "45min" colour
                // only "45".
                if (mine.getRunTime().equals(ResourceHelper.getString(R.string.gamedetail_game_mine_runtime_nodata_compare))) {
                    gameMineHolder.txtRunTime.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_runtime_count) + "：" + ResourceHelper.getString(R.string.gamedetail_game_mine_runtime_nodata));
                    gameMineHolder.txtRunTimeNext.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_runtime_count) + "：" + ResourceHelper.getString(R.string.gamedetail_game_mine_runtime_nodata));
                } else {
                    String txtRunTime = ResourceHelper.getString(R.string.gamedetail_game_mine_runtime_count) + "：" + mine.getRunTime();
                    SpannableStringBuilder spanRunTime = new SpannableStringBuilder(txtRunTime);
                    spanRunTime.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.color_orange_F66F0C)), 3, txtRunTime.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    gameMineHolder.txtRunTime.setText(spanRunTime);
                    // Both run-time views get the same text; the posted layout check below decides
                    // which of them is shown.
                    gameMineHolder.txtRunTimeNext.setText(spanRunTime);
                }
                if (gameMineHolder == null || mine == null) {
                    return;
                }
                // After layout, if the unlock line wraps to more than one line, the send-flower
                // text takes the full row width and the run time moves to txtRunTimeNext;
                // otherwise the run time stays inline in txtRunTime. The holder's selected flag
                // limits this to the first layout that reaches it.
                gameMineHolder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gameMineHolder != null && gameMineHolder.itemView != null) {
                            gameMineHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        if (!gameMineHolder.selected) {
                                            if (mine != null) {
                                                gameMineHolder.selected = true;
                                                if (gameMineHolder.txtNeedFlower.getLineCount() > 1) {
                                                    LinearLayout.LayoutParams sendLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    gameMineHolder.txtSendFlower.setLayoutParams(sendLayoutParams);
                                                    gameMineHolder.txtRunTime.setVisibility(View.GONE);
                                                    gameMineHolder.txtRunTimeNext.setVisibility(View.VISIBLE);

                                                } else {
                                                    LinearLayout.LayoutParams sendLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    gameMineHolder.txtSendFlower.setLayoutParams(sendLayoutParams);
                                                    gameMineHolder.txtRunTime.setVisibility(View.VISIBLE);
                                                    gameMineHolder.txtRunTimeNext.setVisibility(View.GONE);
                                                }
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }
                });

            } else {
                // Without run-time text both run-time views are hidden and no layout check is
                // posted.
                gameMineHolder.txtRunTime.setVisibility(View.GONE);
                gameMineHolder.txtRunTimeNext.setVisibility(View.GONE);
            }

            /**
             * 点赞
             */
            gameMineHolder.llPrise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null score bean makes the tap only record tracking. Praise goes one way
                    // only: once scoreByMe is 5 a tap does nothing but tracking.
                    if (bean == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (bean.scoreByMe != 5) {
                        // Online, scoreByMe is set to 5 and the icon and label change before the
                        // request is sent, with listener.setLoading(true) called first; offline, a
                        // no_net toast appears and nothing changes.
                        if (NetworkUtil.isConnected(gameMineHolder.llPrise.getContext())) {
                            bean.scoreByMe = 5;
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.detail_zan);
                            gameMineHolder.imgPrise.startAnimation(animation);
                            gameMineHolder.imgPrise.setImageResource(R.mipmap.ic_mine_zan_sucess);
                            gameMineHolder.txtPrise.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_prise1));
                            if (listener != null) {
                                listener.setLoading(true);
                            }
                            new PraiseTask(context, false).praise(gid);
                        } else {
                            ToastHelper.showToast(gameMineHolder.llPrise.getContext(), ResourceHelper.getString(R.string.no_net));
                        }
                    }
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", "点赞");
                    lastScreenProps.put("profile_name", "你在此作品上");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            /**
             * 收藏，500 毫秒内的重复点击忽略
             */

            gameMineHolder.llCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The 500 ms guard runs only when online and compares against the holder's
                    // count timestamp, where 0 means no earlier tap. Example: taps at 1000 and
                    // 1300 ms, the second is ignored; a tap at 1600 ms is accepted, being 600 ms
                    // after the last accepted one, since count is updated only on accepted taps.
                    if (NetworkUtil.isConnected(gameMineHolder.llPrise.getContext())) {
                        if (System.currentTimeMillis() - gameMineHolder.count < 500 && gameMineHolder.count != 0) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        } else
                            gameMineHolder.count = System.currentTimeMillis();
                        // Logged in, the favourite flag and UI flip at once; removing a favourite
                        // also shows a toast. The listener then gets setLoveWallVisible and
                        // onDiscountClick, and FavoriteController sends the toggle for this gid.
                        if (MyApplication.userData.login.isLogin) {
                            if (!gameDetailBean.isFavorite()) {

                                Animation animation = AnimationUtils.loadAnimation(context, R.anim.detail_zan);
                                gameMineHolder.imgCollect.startAnimation(animation);
                                gameMineHolder.imgCollect.setImageResource(R.mipmap.ic_mine_collect_sucess);
                                gameMineHolder.txtCollect.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_col1));
                                // The bean's flag is updated before the later isFavorite() calls,
                                // so the listener and the controller both receive the state after
                                // the toggle.
                                gameDetailBean.setFavorite(true);

                            } else {
                                gameMineHolder.imgCollect.setImageResource(R.mipmap.ic_mine_collect);
                                gameMineHolder.txtCollect.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_col));
                                gameDetailBean.setFavorite(false);
                                ToastHelper.showToast(gameMineHolder.itemView.getContext(), ResourceHelper.getString(R.string.cancel_collect_success));

                            }

                            if (listener != null) {
                                listener.setLoveWallVisible(gameDetailBean.isFavorite());
                            }
                            if (listener != null) {
                                listener.onDiscountClick();
                            }
                            FavoriteController favoriteController = new FavoriteController(context);
                            favoriteController.toggleFavorite(gameDetailBean.isFavorite(), gid);
                            // onSelfFavorite resets the work to not favourite, restores the plain
                            // icon and label, and notifies the listener again with the same two
                            // calls.
                            favoriteController.setListener(new FavoriteController.FavoriteCallback() {
                                @Override
                                public void onSelfFavorite() {
                                    if (gameDetailBean != null && gameMineHolder != null && gameMineHolder.txtCollect != null && gameMineHolder.imgCollect != null) {
                                        gameDetailBean.setFavorite(false);
                                        gameMineHolder.imgCollect.setImageResource(R.mipmap.ic_mine_collect);
                                        gameMineHolder.txtCollect.setText(ResourceHelper.getString(R.string.gamedetail_game_mine_col));
                                        if (listener != null) {
                                            listener.setLoveWallVisible(gameDetailBean.isFavorite());
                                        }
                                        if (listener != null) {
                                            listener.onDiscountClick();
                                        }
                                    }

                                }
                            });
                        } else {
                            // Logged-out taps go to listener.onLoginClick and leave the favourite
                            // state untouched.
                            if (listener != null) {
                                listener.onLoginClick();
                            }
                        }
                    } else {
                        ToastHelper.showToast(gameMineHolder.llPrise.getContext(), ResourceHelper.getString(R.string.no_net));
                    }
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", "收藏");
                    lastScreenProps.put("profile_name", "你在此作品上");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            /**
             * 分享
             */

            gameMineHolder.llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share tap forwards to listener.onBuyClick, then records tracking with
                    // its share label.
                    if (listener != null) {
                        listener.onBuyClick();
                    }
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", "分享");
                    lastScreenProps.put("profile_name", "你在此作品上");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            /**
             * 送花
             */
            gameMineHolder.llSendFlower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The send-flower tap forwards to listener.onLoadMoreClick before tracking.
                    if (listener != null) {
                        listener.onLoadMoreClick();
                    }
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", "送花");
                    lastScreenProps.put("profile_name", "你在此作品上");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });

            gameMineHolder.llHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tip dialog shows maxShareFlower only when it is non-empty, the same
                    // condition that makes llHelp visible above.
                    if (!TextUtils.isEmpty(mine.getMaxShareFlower())) {
                        DetailsMessageDialog messageDialog = new DetailsMessageDialog(context, ResourceHelper.getString(R.string.dub_pop_title), mine.getMaxShareFlower(), "", false);
                        messageDialog.showDialog();
                    }
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", "提示");
                    lastScreenProps.put("profile_name", "你在此作品上");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            gameMineHolder.llHelpDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The discount tip shows the discount_rule text whatever the current discount
                    // amount is.
                    DetailsMessageDialog messageDialog = new DetailsMessageDialog(context, ResourceHelper.getString(R.string.dub_pop_title), ResourceHelper.getString(R.string.discount_rule), "", false);
                    messageDialog.showDialog();
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", "折扣提示");
                    lastScreenProps.put("profile_name", "你在此作品上");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });

            gameMineHolder.txtHave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the fixed value 7 to scrollToPosition.
                    if (listener != null) {
                        listener.scrollToPosition(7);
                    }
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", "已拥有");
                    lastScreenProps.put("profile_name", "你在此作品上");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            gameMineHolder.txtInvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the isInvest value, 5 or 6 whenever the chip is visible, to
                    // scrollToPosition.
                    if (mine != null && listener != null) {
                        listener.scrollToPosition(mine.getIsInvest());
                    }
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", gameMineHolder.txtInvent.getText().toString());
                    lastScreenProps.put("profile_name", "你在此作品上");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }

    }

    /**
     * The stored count is divided by 100: a multiple of 100 prints as a whole number (300 gives
     * "3"), anything else as a float (250 gives "2.5"); zero gives "0".
     */
    private String getWildFlowerText(DetailMineRelation mine) {
        String flowerWild;
        if (mine.getWildFlower() % 100 == 0) {
            flowerWild = String.valueOf(mine.getWildFlower() / 100);
        } else {

            flowerWild = String.valueOf((float) (mine.getWildFlower() / 100.0));
        }
        return flowerWild;
    }

    private String getTotalFlowerText(DetailMineRelation mine) {
        // Scaling by 100 and casting to int lets the modulo test below spot whole numbers: 42.0
        // becomes 4200, a whole 42, while 12.5 becomes 1250 and is not whole.
        int totle = (int) (mine.getTotalFlower() * 100);
        String flowerTotal;
        // A whole number at or above 10000 (1000000 scaled) shows the whole part plus one decimal
        // digit before the million suffix. For 2,350,000 scaled: 2350000 % 1000000 = 350000, then
        // /100000 = 3, giving "2", point, "3". For 2,000,000 scaled, that digit is 0, so it shows
        // just "2".
        if (totle % 100 == 0) {

            if (totle >= 1000000) {
                int hund = totle % 1000000 / 100000;
                if (hund != 0) {
                    flowerTotal = totle / 1000000 + ResourceHelper.getString(R.string.detail_point) + hund + ResourceHelper.getString(R.string.detail_million);
                } else {
                    flowerTotal = totle / 1000000 + ResourceHelper.getString(R.string.detail_million);
                }
            } else {
                // Whole totals below the 1000000 scaled threshold print without decimals, e.g. 42
                // prints "42".
                flowerTotal = totle / 100 + "";
            }

        } else {
            // Fractional totals fall back to the raw value's own string form, e.g. 12.5 prints
            // "12.5".
            flowerTotal = mine.getTotalFlower() + "";
        }
        return flowerTotal;
    }

    /**
     * 绑定徽标
     */
    public void bindBadge(final RecyclerView.ViewHolder holder, final GameSynopsisBadge bean, final DetailsNewInfoAdapter.DetailsActionListener listener) {
        final DetailsNewInfoAdapter.GameBadgeHolder gameBadgeHolder = (DetailsNewInfoAdapter.GameBadgeHolder) holder;
        final Context context = holder.itemView.getContext();
        // Null badge data collapses the row; otherwise badgeList feeds a new GameBadgeAdapter and
        // a tap forwards the badge position to listener.openRank.
        if (bean == null) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            GameBadgeAdapter badgeAdapter = new GameBadgeAdapter(bean.badgeList);
            badgeAdapter.setClickListener(new GameBadgeAdapter.OnBadgeClickListener() {
                @Override
                public void onBadgeClick(int pos) {
                    if (listener != null) {
                        listener.openRank(pos);
                    }

                }
            });
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gameBadgeHolder.rlBadge.setLayoutManager(linearLayoutManager);
            gameBadgeHolder.rlBadge.setOnFlingListener(null);
            // This row and the love wall use CenterSnapHelper's no-argument constructor, while the
            // tag, introduction, comment and related rows pass true.
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
            centerSnapHelper.attachToRecyclerView(gameBadgeHolder.rlBadge);
            gameBadgeHolder.rlBadge.setAdapter(badgeAdapter);
        }

    }

    /**
     * 绑定角色表白墙
     */
    public void bindLoveWall(final RecyclerView.ViewHolder holder, final ArrayList<BastManInfo> bastManInfos, final boolean audioState, final List<WordsBean> wordsBeans, final DetailsNewInfoAdapter.DetailsActionListener listener, final String roleId) {
        final DetailsNewInfoAdapter.GameLoveWallHolder gameLoveWallHolder = (DetailsNewInfoAdapter.GameLoveWallHolder) holder;
        final Context context = holder.itemView.getContext();
        // Both a null and an empty role list collapse the love wall.
        if (bastManInfos == null) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else if (bastManInfos.size() == 0) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;

            // The tip tap forwards to listener.onPriseClick before tracking.
            gameLoveWallHolder.llHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (listener != null) {
                        listener.onPriseClick();
                    }
                    HashMap<String, String> lastScreenProps = SensorsTracker.getLastScreenProperties();
                    lastScreenProps.put("$element_content", "提示");
                    lastScreenProps.put("profile_name", "角色表白墙");
                    SensorsTracker.setViewPropsFromMap(view, lastScreenProps);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            if (wordsBeans != null) {
                if (wordsBeans.size() > 0) {
                    gameLoveWallHolder.txtMsg.setVisibility(View.VISIBLE);
                    ArrayList<String> strings = new ArrayList<>();
                    // Each ticker line is the user name, a full-width colon and the words; its
                    // index matches wordsBeans, which the item click uses to look up the uid.
                    for (int i = 0; i < wordsBeans.size(); i++) {
                        strings.add(wordsBeans.get(i).uname + "：" + wordsBeans.get(i).words);
                    }
                    gameLoveWallHolder.txtMsg.setTextList(strings);
                    // The ticker is stopped before the new list's timing is applied and then
                    // started again: each line stays 4000 ms, with animation times 500 and 100.
                    gameLoveWallHolder.txtMsg.stop();
                    gameLoveWallHolder.txtMsg.setTextStillTime(4000);
                    gameLoveWallHolder.txtMsg.setAnimTime(500, 100);
                    gameLoveWallHolder.txtMsg.start();
                    gameLoveWallHolder.txtMsg.setOnItemClickListener(new VerticalTextView.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            // Clicks outside the current words list range are ignored; a valid one
                            // opens the user with uid and name.
                            if (pos >= 0 && pos < wordsBeans.size()) {
                                if (listener != null)
                                    listener.openUrl(wordsBeans.get(pos).uid, wordsBeans.get(pos).uname);
                            }
                        }
                    });
                } else {
                    gameLoveWallHolder.txtMsg.setVisibility(View.GONE);
                }
            } else {
                gameLoveWallHolder.txtMsg.setVisibility(View.GONE);
            }
            // startMessageScroll receives the ticker even when it was hidden for having no
            // messages.
            if (listener != null) {
                listener.startMessageScroll(gameLoveWallHolder.txtMsg);
            }
            // The adapter's loading state comes from audioState. Its callbacks map to listener
            // methods: play voice to bindLoveWall with the URL and adapter, voice stop to
            // onLoginClick, cover to showBastManPage, copy to copyText, and adv to
            // showBastManList.
            GameLoveWallAdapter loveWallAdapter = new GameLoveWallAdapter(bastManInfos);
            loveWallAdapter.setLoading(audioState);
            loveWallAdapter.setListener(new GameLoveWallAdapter.OnLoveWallActionListener() {
                @Override
                public void onPlayVoice(String url, GameLoveWallAdapter adapter) {

                    if (listener != null) {
                        listener.bindLoveWall(url, adapter);
                    }

                }

                @Override
                public void onVoiceStop() {
                    if (listener != null) {
                        listener.onLoginClick();
                    }
                }

                @Override
                public void onCoverClick(int pos, ArrayList<BastManInfo> bastManInfos) {
                    if (listener != null) {
                        listener.showBastManPage(pos, bastManInfos);
                    }
                }

                @Override
                public void onPlayMatchClick(String msg) {
                    if (listener != null) {
                        listener.copyText(msg);
                    }
                }

                @Override
                public void onAdvClick(int pos, ArrayList<BastManInfo> bastManInfos) {
                    if (listener != null) {
                        listener.showBastManList(pos, bastManInfos);
                    }
                }
            });
            // Change animations are turned off on the list's item animator, so notifyItemChanged
            // updates redraw in place without a cross-fade; the cast needs the animator to be a
            // SimpleItemAnimator.
            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(context);
            myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((SimpleItemAnimator) gameLoveWallHolder.rlLoveWall.getItemAnimator()).setSupportsChangeAnimations(false);
            gameLoveWallHolder.rlLoveWall.setLayoutManager(myLinearLayoutManager);
            gameLoveWallHolder.rlLoveWall.setOnFlingListener(null);
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
            centerSnapHelper.attachToRecyclerView(gameLoveWallHolder.rlLoveWall);
            gameLoveWallHolder.rlLoveWall.setAdapter(loveWallAdapter);
            if (!TextUtils.isEmpty(roleId)) {
                // When a roleId is given, the list jumps to the first role with that id, aligned
                // to the left edge. Each role's roleId must be non-null for the comparison.
                for (int i = 0; i < bastManInfos.size(); i++) {
                    if (bastManInfos.get(i).roleId.equals(roleId)) {
                        ((LinearLayoutManager) gameLoveWallHolder.rlLoveWall.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }

            }

            gameLoveWallHolder.rlLoveWall.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    /**
                     * 滑到末尾时通知加载更多
                     */
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();

                    // On every scroll state change, including the start of a drag and the return
                    // to idle, reaching the last item calls listener.onSendFlowerClick, so one
                    // gesture at the end can call it more than once.
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();

                    if (lastVisibleItemPosition >= mLayoutManager.getItemCount() - 1) {
                        if (listener != null) {
                            listener.onSendFlowerClick();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }
            });

        }

    }

    /**
     * Truncates 40% of the screen width, e.g. 1080 gives 432 and 1081 also gives 432.
     */
    public int getCardWidth(Context context) {
        return (int) (ScreenUtil.getScreenWidth(context) * 0.4);
    }

    public void setItemPosition(int position) {
        this.itemPosition = position;
    }

    /**
     * 绑定点评和交流
     */
    public void bindCommentCommunication(final RecyclerView.ViewHolder holder, final CommentCommunicationData communicationData, final DetailsNewInfoAdapter.DetailsActionListener listener, final boolean hasFineComment) {
        // Reuses the GameDetailHolder type and its recyclerViewGameDetail list for the comment
        // row.
        final DetailsNewInfoAdapter.GameDetailHolder gameDetailHolder = (DetailsNewInfoAdapter.GameDetailHolder) holder;
        final Context context = holder.itemView.getContext();
        if (communicationData == null) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;

        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;

            // Callbacks: fine-comment "more" goes to onHelpClick, vote "more" to onShareClick, and
            // all-comments "more" to onRunTimeClick.
            CommentCommunicationAdapter communicationAdapter = new CommentCommunicationAdapter(communicationData, hasFineComment);
            communicationAdapter.setActionListener(new CommentCommunicationAdapter.CommentActionListener() {
                @Override
                public void onFineMore() {
                    if (listener != null) {
                        listener.onHelpClick();
                    }
                }

                @Override
                public void onVoteMore() {
                    if (listener != null) {
                        listener.onShareClick();
                    }
                }

                @Override
                public void onAllCommentMore() {
                    if (listener != null) {
                        listener.onRunTimeClick();
                    }
                }
            });

            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(context);
            gameDetailHolder.recyclerViewGameDetail.setOnFlingListener(null);
            myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gameDetailHolder.recyclerViewGameDetail.setLayoutManager(myLinearLayoutManager);
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
            centerSnapHelper.attachToRecyclerView(gameDetailHolder.recyclerViewGameDetail);
            gameDetailHolder.recyclerViewGameDetail.setAdapter(communicationAdapter);
        }
    }

    /**
     * 绑定关联作品
     */
    public void bindRelated(RecyclerView.ViewHolder holder, DetailRelateData relateData, final DetailsNewInfoAdapter.DetailsActionListener listener, final NewGameDetailBean gameDetailBean, boolean interruptVertical) {
        final DetailsNewInfoAdapter.GameDetailHolder gameDetailHolder = (DetailsNewInfoAdapter.GameDetailHolder) holder;
        final Context context = holder.itemView.getContext();
        if (relateData == null) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;

        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            // interruptVertical passes straight to GameRelatedAdapter. Callbacks: a game tap goes
            // to openShare with gid and title, "more" to openTab, and a link to openPage.
            GameRelatedAdapter gameRelatedAdapter = new GameRelatedAdapter(relateData, gameDetailBean, interruptVertical);
            gameRelatedAdapter.setListener(new GameRelatedAdapter.GameRelatedListener() {
                @Override
                public void onGameClick(String gid, String title) {
                    if (listener != null) {
                        listener.openShare(gid, title);
                    }
                }

                @Override
                public void onMoreClick(int id) {
                    if (listener != null) {
                        listener.openTab(id);
                    }
                }

                @Override
                public void onLinkClick(String gid) {
                    if (listener != null) {
                        listener.openPage(gid);
                    }
                }
            });

            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(context);
            gameDetailHolder.recyclerViewGameDetail.setOnFlingListener(null);
            myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            gameDetailHolder.recyclerViewGameDetail.setLayoutManager(myLinearLayoutManager);
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
            centerSnapHelper.attachToRecyclerView(gameDetailHolder.recyclerViewGameDetail);
            gameDetailHolder.recyclerViewGameDetail.setAdapter(gameRelatedAdapter);
            gameDetailHolder.recyclerViewGameDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The first three attached children, by layout order rather than adapter
                    // position, are treated as left, center and right; their alpha is only
                    // recomputed as the list scrolls.
                    View left = llm.getChildAt(0);
                    View center = llm.getChildAt(1);
                    View right = llm.getChildAt(2);
                    if (left != null) {
                        int leftViewLeft = left.getRight();
                        // The left card fades as its right edge nears the list start: alpha is
                        // right / alphaRange while the edge lies in [0, alphaRange), else 1.
                        // Example with alphaRange 432: a right edge at 216 gives 0.5.
                        if (leftViewLeft >= 0 && leftViewLeft < alphaRange) {
                            left.setAlpha(leftViewLeft * 1.0f / alphaRange);
                        } else {
                            left.setAlpha(1);
                        }
                    }
                    if (center != null) {
                        float rightAlphaRadio;
                        // The center card uses a 50dp band and a 250dp range (50dp / 0.2). At
                        // density 3 on a 1080 px screen: left at 930 or more gives 0.2, left 630
                        // gives (1080 − 630) / 750 = 0.6, and left at 330 or less gives 1. The two
                        // formulas meet at 0.2 on the band edge.
                        int rightPageDx = DensityUtil.dip2px(context, 50);
                        int targetAlphaRange = (int) (rightPageDx / 0.2f);
                        if (center.getLeft() >= (ScreenUtil.getScreenWidth(context) - rightPageDx)) {
                            rightAlphaRadio = 0.2f;
                        } else if (center.getLeft() > (ScreenUtil.getScreenWidth(context) - targetAlphaRange)) {
                            rightAlphaRadio = 1 * (ScreenUtil.getScreenWidth(context) - center.getLeft()) * 1.0f / targetAlphaRange;
                        } else {
                            rightAlphaRadio = 1;
                        }
                        center.setAlpha(rightAlphaRadio);
                    }
                    if (right != null) {
                        // The third attached child is dimmed to 0.2 whenever it exists.
                        right.setAlpha(0.2f);
                    }
                }
            });

        }
    }

    /**
     *  绑定加载更多
     */
    public void bindLoadMore(RecyclerView.ViewHolder holder, boolean isEnd,boolean visibility) {
        // The footer is shown, 60.5dp high, when visibility is true or the list is not at its end.
        // If visibility is false and isEnd is true nothing is changed, so the row keeps its
        // previous size and visibility.
        if (visibility || !isEnd) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtil.dip2px(holder.itemView.getContext(), 60.5f);
            ((DetailsNewInfoAdapter.LoadMoreViewHolder) holder).itemView.setVisibility(View.VISIBLE);
            // At the end the footer shows the bottom text with the progress hidden; otherwise it
            // shows the loading string from com.chad.library's resources with the progress
            // visible.
            if (isEnd) {
                ((DetailsNewInfoAdapter.LoadMoreViewHolder) holder).loadingText.setText(ResourceHelper.getString(R.string.gamedetail_game_detail_btm));
                ((DetailsNewInfoAdapter.LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.GONE);
            } else {
                ((DetailsNewInfoAdapter.LoadMoreViewHolder) holder).loadingText.setText(ResourceHelper.getString(com.chad.library.R.string.loading));
                ((DetailsNewInfoAdapter.LoadMoreViewHolder) holder).loadingProgress.setVisibility(View.VISIBLE);
            }

        }
    }
}
