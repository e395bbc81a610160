/*
 * Binds the rows of a channel-hall RecyclerView. Each public bind method receives a row's
 * ViewHolder and casts it to one of ChannelHallAdapter's holder types. It then sizes or hides the
 * row, and builds a fresh child adapter, layout manager and snap helper for that row's inner list.
 * Clicks and tab switches go to NavigationHelper, to the ChannelActionListener given at
 * construction, and to Sensors analytics. Tab choices are written back into the row data
 * (selectedTab, total), so a later bind of the same data shows the same tab. Shared state is the
 * listener, the two pixel values that drive the first-card fade while scrolling, and a lazily
 * loaded rotate animation.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolder;
import com.custom.banner.holder.BannerPageFactory;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.PagingSnapHelper;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.homepager.first.album.AlbumActivity;
import main.opalyer.homepager.first.newchannelhall.hall.BestGameData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBanner;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBean;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallConstants;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallData;
import main.opalyer.homepager.first.nicechioce.data.AdData;
import main.opalyer.homepager.first.nicechioce.data.AlbumBanner;
import main.opalyer.homepager.first.nicechioce.data.CategoryTag;
import main.opalyer.homepager.first.nicechioce.data.ChannelBundle;
import main.opalyer.homepager.first.nicechioce.data.ChannelConstants;
import main.opalyer.homepager.first.nicechioce.data.ChannelSection;
import main.opalyer.homepager.first.nicechioce.data.EditorTemplate;
import main.opalyer.homepager.first.nicechioce.data.GameItem;
import main.opalyer.homepager.first.nicechioce.data.WelfareAd;
import main.opalyer.homepager.first.nicechioce.adapter.albumadapter.AlbumAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.asdadapter.SadAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.catalogadapter.CataLogAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;

public class ChannelHallAdapterControl {
    /**
     * Receives row-level actions: load more, refresh, channel paging, tab selection and retry.
     * Most call sites check it for null first, so a null listener mostly just drops those actions.
     */
    ChannelHallAdapter.ChannelActionListener listener;
    private String tag="ChannelHallAdapterControl";
    /**
     * One tenth of the screen width in pixels, set once in the constructor. In the scroll fades it
     * is the distance past titleHeight at which the first card becomes fully opaque.
     */
    private int thresholdPx;
    /**
     * Loaded on the first bindRecommend or bindChannel and reused afterwards. startRotate plays it
     * on a channel row's refresh icon. That icon is only reachable through listeners set in
     * bindChannel, which loads the animation first.
     */
    private Animation rotateAnimation;
    /**
     * Pixel height of the title dimension. The scroll listeners subtract it from the first child's
     * right edge before comparing against thresholdPx.
     */
    private int titleHeight;

    /**
     * Both pixel values are computed from the application context rather than an Activity, so the
     * object can be built before any view exists. The values are not recomputed if the screen size
     * later changes.
     */
    public ChannelHallAdapterControl(ChannelHallAdapter.ChannelActionListener listener) {
        this.listener = listener;
        thresholdPx = getTenthWidth(MyApplication.appContext);
        titleHeight = getTitleHeight();
    }

    /**
     * Truncates toward zero after scaling. For example, a 1080 px wide screen gives 108, and a
     * 1082 px screen gives 108 as well.
     */
    public  int getTenthWidth(Context context){
        return (int) (ScreenUtil.getScreenWidth(context)*0.1f);
    }

    /**
     * The float dimension from ResourceHelper is cast to int, which drops any fractional pixel.
     */
    private int getTitleHeight() {
        return (int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp);
    }


    /**************************
     * S级广告位
     **************************/
    public void bindSAdBanner(RecyclerView.ViewHolder holder1, final List<AdData> list) {
        // The holder must be an SAdverVH, otherwise the cast throws ClassCastException. Context is
        // taken from the item view so navigation and tracking use the hosting screen.
        final   ChannelHallAdapter.SAdverVH holder = (ChannelHallAdapter.SAdverVH) holder1;
        final    Context context=holder.itemView.getContext();

        /*没有数据，会默认占位*/
        if (list.isEmpty()) {
            // Three empty AdData objects are added to the caller's own list. This lets the banner
            // still show placeholder pages. No click listener is attached in this branch.
            list.add(new AdData());
            list.add(new AdData());
            list.add(new AdData());

        } else {
            // Only real data reaches this branch. The banner is paused and started again, and a
            // click listener is attached before the new pages are set below.
            holder.mSAdBanner.pause();
            holder.mSAdBanner.start();
            holder.mSAdBanner.setBannerPageClickListener(new CustomBannerView.BannerClickListener() {
                @Override
                public void onPageClick(View view, int i) {
                    // The clicked item is read from the banner's own data, indexed by the page
                    // index it reports, rather than from the captured list.
                    AdData adData = (AdData) holder.mSAdBanner.getDatas().get(i);
                    try {

                        // Any exception in tracking is caught below and only printed, so the
                        // navigation after the try block still runs. That covers a context that is
                        // not an Activity or a null title.
                        SensorsTracker.trackElementClick(context, String.valueOf(view.getId()), view.getClass().getName(), adData.linkUrl, ((Activity) context).getTitle().toString(), context.getClass().getName());
                        HashMap<String, String> screenProps = SensorsTracker.getLastScreenProperties();
                        screenProps.put("$element_content", adData.advertName);
                        screenProps.put("$element_position", String.valueOf(i));
                        screenProps.put("profile_name", "S级广告位");
                        // Records whether the link is treated as a game id ("gindex") or as a web
                        // address ("url"). The same flag decides the navigation below.
                        screenProps.put("click_key", adData.isGindex ? "gindex" : "url");
                        screenProps.put("click_value", adData.linkUrl);
                        SensorsTracker.trackAppClick(screenProps);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // When isGindex is set, linkUrl is passed to openGameDetail as the game
                    // reference. Otherwise it is opened as a page, with advertName used as both
                    // key and title.
                    if (adData.isGindex) {
                        String linkUrl = adData.linkUrl;
                        String text = adData.advertName;
                        NavigationHelper.openGameDetail(context, text, linkUrl, "首页");
                    } else {
                        String linkUrl = adData.linkUrl;
                        String imageUrl = adData.mobileImgUrl;
                        String title = adData.advertName;
                        String key = adData.advertName;
                        NavigationHelper.openUrl(context, key, title, linkUrl, imageUrl);
                    }
                }
            });
        }

        // Autoplay is turned off both for real pages and for placeholders. Pages change only when
        // the user swipes.
        holder.mSAdBanner.setAutoPlay(false);
        // The factory returns a new BannerItemViewHolder per page. Each holder inflates its own
        // view in createView before updateView fills it.
        holder.mSAdBanner.setPages(list, new BannerPageFactory() {
            @Override
            public BannerHolder createHolder() {
                return new BannerItemViewHolder();
            }
        });
        holder.mSAdBanner.setIndicateMarginBottom(12);
        holder.mSAdBanner.setIndicatorRes(R.mipmap.channelhall_unchoose_sad, R.mipmap.channelhall_choose_sad);
        // Notifies the inner pager's adapter so a reused banner redraws with the list just set.
        holder.mSAdBanner.getViewPager().getAdapter().notifyDataSetChanged();
    }

    /*******************************
     * 分类
     *******************************/
    public void bindCategory(RecyclerView.ViewHolder holder, final List<CategoryTag> tags) {
        // A null or empty tag list collapses the row through hideItem instead of leaving a blank
        // grid.
        if (tags == null) {
            hideItem(holder);
        } else if (tags.size() == 0) {
            hideItem(holder);
        } else {
            final Context context = holder.itemView.getContext();
            holder.itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//5个固定的，宽度已经跟父容器保持一致
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Margins are 4dp left and right, 9dp top and 0 bottom, converted to pixels for this
            // device.
            layoutParams.setMargins(DensityUtil2.dip2px(context, 4), DensityUtil2.dip2px(context, 9), DensityUtil2.dip2px(context, 4), 0);
            final ChannelHallAdapter.AdItemViewHolder itemViewHolder = (ChannelHallAdapter.AdItemViewHolder) holder;
            // A new adapter is built on each bind. The click listener below captures this bind's
            // tags and context.
            CataLogAdapter cataLogAdapter = new CataLogAdapter(tags);
            cataLogAdapter.setListener(new CataLogAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Guards against a position outside the captured list. Every action below is
                    // chosen from this one tag.
                    if (tags != null) {
                        if (position < tags.size() && context != null) {

                            // 有tid的走的是分类的逻辑
                            if (!TextUtils.isEmpty(tags.get(position).getTagId())) {
                                // openChannel starts the channel screen and then reports the same
                                // tid through listener.onTabSelected.
                                openChannel(tags.get(position).getTagId(), tags.get(position).getTagName(), context);
                            } else {
                                // 没有tid的走的是外链, 通过tag来判断按钮的用途
                                if (TextUtils.isEmpty(tags.get(position).getTagUrl())) {
                                    // A tag with neither an id nor a url is treated like the
                                    // category tab and asks the listener to load more.
                                    if (null!=listener) {
                                        listener.onLoadMore();
                                    }
                                } else {
                                    // The query parameter named by ChannelConstants.boxTab picks
                                    // an in-app action. Any other value, or no value, opens the
                                    // tag's url as a page.
                                    String keyValue = DensityUtil2.getUrlParam(tags.get(position).getTagUrl(), ChannelConstants.boxTab);
                                    // No such parameter means a plain link. It opens with the tag
                                    // name as key, an empty title and no image.
                                    if (TextUtils.isEmpty(keyValue)) {
                                        NavigationHelper.openUrl(context, tags.get(position).getTagName(), "", tags.get(position).getTagUrl(), "");
                                    } else {
                                        if (keyValue.equals(ChannelConstants.fenleiTab)) {
                                            if (null!=listener) {
                                                listener.onLoadMore();
                                            }
                                        } else if (keyValue.equals(ChannelConstants.fuliTab)) {
                                            if (null!=listener) {
                                                listener.onRefreshRequested();
                                            }
                                        } else if (keyValue.equals(ChannelConstants.mianfeiTab)) {
                                            if (null!=listener) {
                                                listener.onMoreClicked();
                                            }
                                        } else {
                                            // Only the top-ten key is tracked here. Every other
                                            // unmatched key goes straight to the openUrl call
                                            // after the catch.
                                            try {
                                                if (keyValue.equals(ChannelConstants.toptenTab)) {
                                                    Map<String, String> clickProps = new HashMap<>();
                                                    clickProps.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.appContext));
                                                    clickProps.put("type_desc", "从10频进入十大期刊");
                                                    // The tid comes from the url's todayTab parameter.
                                                    // Integer.valueOf throws when it is missing or not
                                                    // numeric, and the catch skips tracking but the url
                                                    // is still opened.
                                                    String tid = DensityUtil2.getUrlParam(tags.get(position).getTagUrl(), ChannelConstants.todayTab);
                                                    Map<String, Integer> properties = new HashMap<>();
                                                    properties.put("number_value_1", Integer.valueOf(tid));
                                                    // Event codes 11 and 1 are passed as they stand. A
                                                    // null user or login object here also lands in the
                                                    // catch.
                                                    SensorsTracker.trackDoSomething(11, 1, MyApplication.userData.login.uid, properties, clickProps);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Reached for every unmatched key value, including
                                            // toptenTab after its tracking.
                                            NavigationHelper.openUrl(context, tags.get(position).getTagName(), "", tags.get(position).getTagUrl(), "");
                                        }
                                    }
                                }
                            }

                        }
                    }

                }
            });
            itemViewHolder.itemRecycler.setAdapter(cataLogAdapter);

            /*5列, 不能滚动*/
            StaggeredGridLayoutManager staggerManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            itemViewHolder.itemRecycler.setLayoutManager(staggerManager);
        }
    }
    /*隐藏条目*/
    private void hideItem(RecyclerView.ViewHolder holder) {

        // Nothing to hide when there is no holder or view.
        if (holder == null || holder.itemView==null) {
            return;
        }
        // The existing params object is edited in place. The cast requires the item view to be a
        // direct child of a RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        holder.itemView.setVisibility(View.GONE);
        // Zero width and height together with GONE keep the hidden row from leaving an empty gap
        // in the outer list.
        layoutParams.height = 0;
        layoutParams.width = 0;
    }

    /*跳转频道*/
    private void openChannel(String tid, String tName, Context context) {
        // A null or empty tid returns before starting any screen and before telling the listener.
        if (tid == null || "".equals(tid)) {
            return;
        }
        // ChannelTypeActivity reads the extras "tid" and "tName". The activity is started first
        // and the listener is told afterwards.
        Intent intent = new Intent(context, ChannelTypeActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("tName", tName);
        context.startActivity(intent);
        if (null != listener) {
            listener.onTabSelected(tid);
        }
    }

    /**********************************
     * 为你推荐
     ***********************************/
    public void bindRecommend(RecyclerView.ViewHolder holder, ChannelSection channelSection) {

        final Context context = holder.itemView.getContext();
        // Loaded once per instance and shared with bindChannel and startRotate.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        }

        ChannelHallAdapter.ClassicHolder classicHolder = (ChannelHallAdapter.ClassicHolder) holder;

        // The adapter is tagged with the recommend-list view type's ordinal so it can lay out its
        // items for that row.
        final EditorFavAdapter editorFavAdapter = new EditorFavAdapter(channelSection.games, ChannelHallAdapter.ItemViewType.TYPE_RECOMMEND_GAME_LIST.ordinal());
        editorFavAdapter.setLeftSpace(false);
        classicHolder.moreTv.setVisibility(View.VISIBLE);
        classicHolder.moreTv.setTextColor(ResourceHelper.getColor2(R.color.color_9597A8));
        // Clears any arrow icon that setMoreIcon may have left on this reused ClassicHolder when
        // it was bound as an album or editor row.
        classicHolder.moreTv.setCompoundDrawables(null, null, null, null);


        // The section's titleText goes into moreTv and subtitleText into titleMainTv. Each falls
        // back to a string resource when empty.
        if (TextUtils.isEmpty(channelSection.titleText)) {
            classicHolder.moreTv.setText(ResourceHelper.getString2(R.string.recommend_for_you));
        } else {
            classicHolder.moreTv.setText(channelSection.titleText);
        }

        if (TextUtils.isEmpty(channelSection.subtitleText)) {
            classicHolder.titleMainTv.setText(ResourceHelper.getString2(R.string.recommend_you_s));
        } else {
            classicHolder.titleMainTv.setText(channelSection.subtitleText);
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();


        // games must not be null, since isEmpty is called on it. An empty list collapses the row
        // to zero size and GONE.
        if(!channelSection.games.isEmpty()){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setVisibility(View.VISIBLE);
        }else{
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // The edited params are written back with setLayoutParams, so the size change is applied
        // to the view and requests a new layout.
        holder.itemView.setLayoutParams(layoutParams);



        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        manager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        classicHolder.itemEditorfavRv.setLayoutManager(manager);
        // Holders are rebound, so the fling listener left by an earlier bind's snap helper is
        // cleared before a new helper is attached.
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        centerSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(editorFavAdapter);


    }

    /*******************************
     * 首页插入广告位
     ****************************/
    @SuppressLint("ClickableViewAccessibility")
    public void bindInsertAd(RecyclerView.ViewHolder holder1, final ChannelHallBanner.InsertAdData insertAdData, boolean isInsertTop) {

        // Must be an InsertADViewHolder, otherwise the cast throws.
        final   ChannelHallAdapter.InsertADViewHolder holder=(ChannelHallAdapter.InsertADViewHolder) holder1;

        final   Context context=holder.itemView.getContext();

        // The banner is (screen width − 40dp) × 9/32 tall, plus 18dp. For example, at 1080 px wide
        // and density 3: (1080 − 120) × 9/32 = 270, plus 54, gives 324 px.
        int slideH = (int) (((ScreenUtil.getScreenWidth(context)-  DensityUtil2.dip2px(context,40) ) * (9.0/32))) + DensityUtil2.dip2px(context,18);
        // LinearLayout params, not RecyclerView params, are set on this item view in both
        // branches.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, slideH);
        // With no ad data the row is set to zero size. No click or image work is done in that
        // case.
        if (insertAdData == null) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = slideH;
            // Only the top insert gets 9dp margins above and below. Other positions keep zero
            // margins from the new params.
            if (isInsertTop) {
                layoutParams.setMargins(0, DensityUtil2.dip2px(context, 9), 0, DensityUtil2.dip2px(context, 9));
            }

            holder.itemView.setLayoutParams(layoutParams);

            // Dims the image to 0.8 alpha while pressed and restores full alpha on release or
            // cancel.
            holder.imgBanner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (holder.imgBanner != null) {
                            holder.imgBanner.setAlpha(0.8f);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (holder.imgBanner != null) {
                            holder.imgBanner.setAlpha(1f);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the click listener below
                    // still fires.
                    return false;
                }
            });

            holder.imgBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the ad link with a fixed key and empty title and image. The flag true
                    // is passed as it stands.
                    NavigationHelper.openUrlWithLove(context, "插入的广告", "", insertAdData.getLinkUrl(), "", true);
                    // Auto-tracking of the click runs after navigation has been started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The image is requested only after the listeners are in place. Its size was set
            // above.
            ImageLoad.getInstance().loadImage(context, 14, insertAdData.getImageUrl(), holder.imgBanner, DensityUtil2.dip2px(context, 8), true);
        }

    }

    /*******************************
     * 广告作品列表
     ****************************/
    public void bindAdvGames(RecyclerView.ViewHolder holder1, ChannelHallBanner.InsertAdData advData) {
        // advData is used without a null check, so the caller must pass real data.
        final Context context = holder1.itemView.getContext();
        ChannelHallAdapter.ClassicHolder holder = (ChannelHallAdapter.ClassicHolder) holder1;
        // Switches the shared ClassicHolder layout to the advert title bar, hiding the main title
        // and the tab group.
        holder.llTitleAdv.setVisibility(View.VISIBLE);
        holder.llTitleMain.setVisibility(View.GONE);
        holder.condtionRG.setVisibility(View.GONE);
        holder.titleAdvTv.setText(advData.getTitle());
        holder.titleMoreTvAdv.setTextColor(ResourceHelper.getColor2(R.color.color_9597A8));
        holder.titleMoreTvAdv.setText(advData.getMoreText());
        // Built with the boolean-flag constructor rather than a view-type ordinal. Left padding is
        // turned off for this row.
        final EditorFavAdapter editorFavAdapter = new EditorFavAdapter(advData.getGames(), true);
        editorFavAdapter.setLeftSpace(false);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        manager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        holder.itemEditorfavRv.setLayoutManager(manager);
        // A fling listener from an earlier bind is cleared so the new snap helper can attach.
        holder.itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        centerSnapHelper.attachToRecyclerView(holder.itemEditorfavRv);
        holder.itemEditorfavRv.setAdapter(editorFavAdapter);
        // A listener is added on each bind. It sets the alpha of the first three visible children
        // on every scroll step.
        holder.itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View childAt = linearLayoutManager.getChildAt(0);
                float alpha = 0;
                if (childAt != null) {
                    // right is the first child's right edge minus titleHeight. The branches give
                    // alpha 1 whenever right ≥ 0. The last branch also needs right ≥ 0, but it is
                    // only reached when right < 0, so a negative right gives 0. For example, right
                    // 5 gives 1 and right −3 gives 0.
                    int right = childAt.getRight() - titleHeight;
                    if (right >= thresholdPx) {
                        alpha = 1;
                    } else {
                        if (right >= 0 && right < thresholdPx) {
                            alpha = 1;
                        } else {
                            if (Math.abs(right) >= titleHeight && right >= 0) {
                                alpha = 1;
                            }
                        }
                    }
                    childAt.setAlpha(alpha);
                }
                // The second and third children are always set back to full alpha, so a card faded
                // while first is restored once another card takes its place.
                View childAt1 = linearLayoutManager.getChildAt(1);
                if (childAt1 != null) {
                    alpha = 1f;
                    childAt1.setAlpha(alpha);
                }
                View childAt2 = linearLayoutManager.getChildAt(2);
                if (childAt2 != null) {
                    alpha = 1f;
                    childAt2.setAlpha(alpha);
                }
            }
        });
    }

    /*******************************
     * 热门作品
     ****************************/
    public void bindHotGames(RecyclerView.ViewHolder holder1, final ChannelHallData hotData) {
        final Context context = holder1.itemView.getContext();
        ChannelHallAdapter.ClassicHolder holder = (ChannelHallAdapter.ClassicHolder) holder1;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder1.itemView.getLayoutParams();

        // No data collapses the row to zero size and returns before any tab or adapter work.
        if (null == hotData) {
            layoutParams.width = 0;
            layoutParams.height = 0;
            return;
        }

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The same PagingSnapHelper is given to all four tab listeners, which flip its
        // reverse-layout flag when the tab changes. It is built with a 10dp value in pixels.
        PagingSnapHelper spaceDecoration = new PagingSnapHelper(DensityUtil2.dip2px(context, 10));
        List<ChannelHallData.HotGameItem> games;
        boolean reverseLayout;
        // Tab 1 is near, 2 finished, 3 month, and any other value, including 0, shows the history
        // list. Only tab 2 turns reverse layout off.
        if (hotData.selectedTab == 1) {
            games = hotData.getNearList();
            // setChecked runs before this bind's listeners are attached below. It can therefore
            // only reach listeners left on these buttons from an earlier bind of this holder.
            holder.firstRb.setChecked(true);
            spaceDecoration.setReverseLayout(true);
            reverseLayout = true;
        } else if (hotData.selectedTab == 2) {
            games = hotData.getFinishedList();
            holder.sencendRb.setChecked(true);
            spaceDecoration.setReverseLayout(false);
            reverseLayout = false;
        } else if (hotData.selectedTab == 3) {
            games = hotData.getMonthList();
            holder.thirdRb.setChecked(true);
            spaceDecoration.setReverseLayout(true);
            reverseLayout = true;
        } else {
            games = hotData.getHistoryList();
            holder.fourtRb.setChecked(true);
            spaceDecoration.setReverseLayout(true);
            reverseLayout = true;
        }
        // The adapter receives the selected tab. hasOneItem mirrors reverseLayout, so it is true
        // for tabs 1, 3 and 4 and false for tab 2.
        final ChannelHallHotGameAdapter hotAdapter = new ChannelHallHotGameAdapter(games, hotData.selectedTab);
        hotAdapter.hasOneItem = reverseLayout;
        holder.condtionRG.setVisibility(View.VISIBLE);
        holder.sencendRb.setVisibility(View.VISIBLE);
        holder.thirdRb.setVisibility(View.VISIBLE);
        holder.fourtRb.setVisibility(View.VISIBLE);
        holder.titleMainTv.setText(ResourceHelper.getString2(R.string.channelhall_title_hotgame));
        holder.firstRb.setText(ResourceHelper.getString2(R.string.channelhall_title_near));
        holder.sencendRb.setText(ResourceHelper.getString2(R.string.works_end));
        holder.thirdRb.setText(ResourceHelper.getString2(R.string.cur_month));
        holder.fourtRb.setText(ResourceHelper.getString2(R.string.text_history));
        /*监听切换*/
        holder.firstRb.setOnCheckedChangeListener(new HotGameCheckListener(hotAdapter, hotData, holder.itemEditorfavRv, spaceDecoration));
        holder.sencendRb.setOnCheckedChangeListener(new HotGameCheckListener(hotAdapter, hotData, holder.itemEditorfavRv, spaceDecoration));
        holder.thirdRb.setOnCheckedChangeListener(new HotGameCheckListener(hotAdapter, hotData, holder.itemEditorfavRv, spaceDecoration));
        holder.fourtRb.setOnCheckedChangeListener(new HotGameCheckListener(hotAdapter, hotData, holder.itemEditorfavRv, spaceDecoration));
        // Two rows laid out horizontally, so items fill column by column.
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        // Items of any other type take one span, so two of them stack in one column. For example,
        // one TYPE_ONE item followed by four others fills three columns.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 第一类条目占满两行
                return hotAdapter.getItemViewType(position) == ChannelHallHotGameAdapter.ViewType.TYPE_ONE.ordinal() ? 2 : 1;
            }
        });
        holder.itemEditorfavRv.setLayoutManager(manager);
        holder.itemEditorfavRv.setOnFlingListener(null);
        // Attached after the fling listener is cleared, then the adapter is set.
        spaceDecoration.attachToRecyclerView(holder.itemEditorfavRv);
        holder.itemEditorfavRv.setAdapter(hotAdapter);
    }

    /**************************
     * 广告位
     **************************/

    public void bindAdList(RecyclerView.ViewHolder holder1, final List<AdData> list, final int adFirst) {
        final    Context context=holder1.itemView.getContext();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder1.itemView.getLayoutParams();
        // Only a 6dp top margin is set, on the existing params object. Width and height are left
        // as they were.
        layoutParams.setMargins(0, DensityUtil2.dip2px(context, 6), 0, 0);
        // adFirst is forwarded unchanged to SadAdapter.
        SadAdapter adapter = new SadAdapter(list, adFirst);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((ChannelHallAdapter.AdItemViewHolder) holder1).itemRecycler.setLayoutManager(manager);
        ((ChannelHallAdapter.AdItemViewHolder) holder1).itemRecycler.setOnFlingListener(null);
        // Each bind creates and attaches a new snap helper to the reused inner list.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        centerSnapHelper.attachToRecyclerView(((ChannelHallAdapter.AdItemViewHolder) holder1).itemRecycler);
        ((ChannelHallAdapter.AdItemViewHolder) holder1).itemRecycler.setAdapter(adapter);
    }

    /*****************************
     * 精品推荐
     ********************************/
    public void bindBestGames(RecyclerView.ViewHolder holder1, final BestGameData bestGameData) {
        // The params are read before the cast, so the early return below works for any holder
        // type.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder1.itemView.getLayoutParams();

        // The whole row collapses if the data or either of its two game groups is null. Both
        // groups are needed because the tabs switch between them.
        if(null==bestGameData ||null==bestGameData.playableGames || null == bestGameData.uniqueGames){
            layoutParams.width=0;
            layoutParams.height=0;
            return;
        }

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final    ChannelHallAdapter.ClassicHolder holder = (ChannelHallAdapter.ClassicHolder) holder1;
        final    Context context=holder.itemView.getContext();

        // Clears any margins on the reused row.
        layoutParams.setMargins(0, 0, 0, 0);
        holder.titleMainTv.setText(ResourceHelper.getString2(R.string.channelhall_title_bestgame));
        holder.condtionRG.setVisibility(View.VISIBLE);
        holder.fourtRb.setVisibility(View.VISIBLE);

        holder.firstRb.setText(ResourceHelper.getString2(R.string.channelhall_title_canplay));
        holder.fourtRb.setText(ResourceHelper.getString2(R.string.channelhall_title_unique));
        EditorFavAdapter adapter = null;
        // Tab 1 shows playable games with display mode 1. Any other value shows unique games with
        // display mode 2, and the listeners below write back 1 or 2.
        if (bestGameData.selectedTab == 1) {
            adapter = new EditorFavAdapter(bestGameData.playableGames.getGames(), false);
            adapter.setDisplayMode(1);
            holder.firstRb.setChecked(true);
        } else {
            adapter = new EditorFavAdapter(bestGameData.uniqueGames.getGames(), false);
            holder.fourtRb.setChecked(true);
            adapter.setDisplayMode(2);
        }
        /*监听切换*/
        holder.firstRb.setOnCheckedChangeListener(new ChannelCheckListener(adapter, holder, bestGameData, holder.itemEditorfavRv));
        holder.fourtRb.setOnCheckedChangeListener(new ChannelCheckListener(adapter, holder, bestGameData, holder.itemEditorfavRv));
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        holder.itemEditorfavRv.setOnFlingListener(null);
        manager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        holder.itemEditorfavRv.setLayoutManager(manager);
        // This variant of CenterSnapHelper takes an extra true flag, also used by bindImportant.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true, (int) ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        centerSnapHelper.attachToRecyclerView(holder.itemEditorfavRv);
        holder.itemEditorfavRv.setAdapter(adapter);

    }

    /*******************************
     * 编辑收藏
     *******************************/
    public void bindEditorFav(RecyclerView.ViewHolder holder1, final ChannelHallConstants channelHallConstants, final EditorTemplate editorTemplate) {

       final    ChannelHallAdapter.ClassicHolder holder=(ChannelHallAdapter.ClassicHolder) holder1;

        final    Context context=holder.itemView.getContext();

        // The title and "all" label are set on each bind because ClassicHolder is shared by
        // several row types.
        holder.titleMainTv.setText(ResourceHelper.getString2(R.string.editor_fav_s));
        holder.moreTv.setText(ResourceHelper.getString2(R.string.chanel_type_all));

        holder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // editorTemplate is read only when clicked. It must be non-null by then, or the
                // click throws.
                NavigationHelper.openChannelType(context, editorTemplate.listTid, editorTemplate.listName);

                // The click's properties are attached to the view before trackViewOnClick is
                // called, keeping the order the tracker relies on.
                HashMap<String, String> screenProps = SensorsTracker.getLastScreenProperties();

                screenProps.put("$element_content", "全部");
                screenProps.put("profile_name", "编辑推荐");

                SensorsTracker.setViewPropsFromMap(v, screenProps);


                SensorsDataAutoTrackHelper.trackViewOnClick(v);


            }
        });


        // Puts the 12dp arrow after the "all" text. bindRecommend clears it again if this holder
        // is later bound as a recommend row.
        setMoreIcon(holder.moreTv);

        holder.condtionRG.setVisibility(View.VISIBLE);
        holder.firstRb.setVisibility(View.VISIBLE);
        holder.fiveRb.setVisibility(View.VISIBLE);

        holder.firstRb.setText(ResourceHelper.getString2(R.string.channelhall_title_new));
        holder.fiveRb.setText(ResourceHelper.getString2(R.string.works_end));
        List<GameItem> gameItems = null;

        // Tab 1 shows favGames. Any other value shows completeGames, and the listener writes back
        // 1 or 2.
        if (channelHallConstants.selectedTab == 1) {
            gameItems = channelHallConstants.favGames;

            holder.firstRb.setChecked(true);
        } else {
            gameItems = channelHallConstants.completeGames;
            holder.fiveRb.setChecked(true);
        }

        // A single adapter is shared by both tab listeners, which swap its items in place.
        EditorFavAdapter editorFavAdapter = new EditorFavAdapter(gameItems, ChannelHallAdapter.ItemViewType.TYPE_EDITOR_FAV.ordinal());
        editorFavAdapter.setLeftSpace(false);
        holder.firstRb.setOnCheckedChangeListener(new EditorCheckListener(editorFavAdapter, holder, channelHallConstants, holder.itemEditorfavRv));
        holder.fiveRb.setOnCheckedChangeListener(new EditorCheckListener(editorFavAdapter, holder, channelHallConstants, holder.itemEditorfavRv));

        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        manager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        holder.itemEditorfavRv.setLayoutManager(manager);
        holder.itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        centerSnapHelper.attachToRecyclerView(holder.itemEditorfavRv);
        holder.itemEditorfavRv.setAdapter(editorFavAdapter);
        // Same fade as in bindAdvGames: the first child is opaque when right ≥ 0 and transparent
        // otherwise, while the next two are forced opaque.
        holder.itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View childAt = linearLayoutManager.getChildAt(0);
                float alpha = 0;
                if (childAt != null) {
                    int right = childAt.getRight() - titleHeight;
                    if (right >= thresholdPx) {
                        alpha = 1;
                    } else {
                        if (right >= 0 && right < thresholdPx) {
                            alpha = 1;
                        } else {
                            if (Math.abs(right) >= titleHeight && right >= 0) {
                                alpha = 1;
                            }
                        }
                    }
                    childAt.setAlpha(alpha);
                }
                View childAt1 = linearLayoutManager.getChildAt(1);
                if (childAt1 != null) {
                    alpha = 1f;
                    childAt1.setAlpha(alpha);
                }
                View childAt2 = linearLayoutManager.getChildAt(2);
                if (childAt2 != null) {
                    alpha = 1f;
                    childAt2.setAlpha(alpha);
                }
            }
        });

    }

    /**********************************
     * 福利
     ************************************/
    public void bindWelfare(RecyclerView.ViewHolder holder1, final WelfareAd welfareAd) {

        final   Context context=holder1.itemView.getContext();

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder1.itemView.getLayoutParams();


        // The row collapses when there is no welfare data or no games.
        if(null==welfareAd || null==welfareAd.games || welfareAd.games.size()==0){
            layoutParams.width=0;
            layoutParams.height=0;
            return;
        }

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        ((ChannelHallAdapter.ClassicHolder) holder1).titleMainTv.setText(ResourceHelper.getString2(R.string.welfare_title));
        ((ChannelHallAdapter.ClassicHolder) holder1).moreTv.setText(welfareAd.message);
        ((ChannelHallAdapter.ClassicHolder) holder1).moreTv.setTextColor(ResourceHelper.getColor2(R.color.color_9597A8));
        // The adapter gets the whole WelfareAd as source info, and setUseSourceInfo(true) switches
        // that on.
        final EditorFavAdapter editorFavAdapter = new EditorFavAdapter(welfareAd.games, true);
        editorFavAdapter.setLeftSpace(false);
        editorFavAdapter.setUseSourceInfo(true);
        editorFavAdapter.setSourceInfo(welfareAd);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        manager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        ((ChannelHallAdapter.ClassicHolder) holder1).itemEditorfavRv.setLayoutManager(manager);
        ((ChannelHallAdapter.ClassicHolder) holder1).itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        centerSnapHelper.attachToRecyclerView(((ChannelHallAdapter.ClassicHolder) holder1).itemEditorfavRv);
        ((ChannelHallAdapter.ClassicHolder) holder1).itemEditorfavRv.setAdapter(editorFavAdapter);

        ((ChannelHallAdapter.ClassicHolder) holder1).itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View childAt = linearLayoutManager.getChildAt(0);
                float alpha = 0;
                if (childAt != null) {
                    int right = childAt.getRight() - titleHeight;
                    if (right >= thresholdPx) {
                        alpha = 1;
                    } else {
                        if (right >= 0 && right < thresholdPx) {
                            alpha = 1;
                        } else {
                            if (Math.abs(right) >= titleHeight && right >= 0) {
                                alpha = 1;
                            }
                        }
                    }
                    childAt.setAlpha(alpha);
                }
                View childAt1 = linearLayoutManager.getChildAt(1);
                if (childAt1 != null) {
                    alpha = 1f;
                    childAt1.setAlpha(alpha);
                }
                View childAt2 = linearLayoutManager.getChildAt(2);
                if (childAt2 != null) {
                    alpha = 1f;
                    childAt2.setAlpha(alpha);
                }
            }
        });
    }

    //为true时隐藏加载中视图
    public void bindLoadMore(RecyclerView.ViewHolder holder1, boolean hideLoading) {
        // Only the loading view's height changes: 0 when hidden and WRAP_CONTENT when shown. Width
        // always matches the parent.
        if (hideLoading) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            ((ChannelHallAdapter.LoadMoreViewHolder)holder1).loadingView.setLayoutParams(layoutParams);

        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ChannelHallAdapter.LoadMoreViewHolder)holder1).loadingView.setLayoutParams(layoutParams);

        }
    }


    /*******************************************
     * 各个Item的加载
     **************************************/
    public void bindChannel(RecyclerView.ViewHolder holder1, final int position, final ChannelBundle channelData) {

        final   Context context=holder1.itemView.getContext();

        // Must be loaded before any channel tab click, since ChannelClickListener calls
        // startRotate with it.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        }

      final    ChannelHallAdapter.ChannelViewHolder holder=(ChannelHallAdapter.ChannelViewHolder) holder1;

        // Resets and highlights the tab buttons from channelData.total before the listeners and
        // adapters are set.
        bindChannelTabs(channelData,holder);

        // The primary games feed the upper (editor) list and the secondary games the lower (all)
        // list. Both are built with the channel view-type ordinal.
        final EditorFavAdapter editorFavAdapter = new EditorFavAdapter(channelData.primaryGames, context,ChannelHallAdapter.ItemViewType.TYPE_CHANNEL.ordinal());
        final EditorFavAdapter editorAllAdapter = new EditorFavAdapter(channelData.secondaryGames, context,ChannelHallAdapter.ItemViewType.TYPE_CHANNEL.ordinal());

        //点击事件,监听事件
        bindChannelListeners(holder, position, channelData, editorFavAdapter,editorAllAdapter);

        // Sub-type 2 marks the primary list and 1 the secondary list. These are the same codes
        // sent to onChannelItemClick when each list asks for more.
        editorFavAdapter.setSubType(2);
        editorAllAdapter.setSubType(1);


        editorFavAdapter.setChannelType(0);
        editorAllAdapter.setChannelType(0);


        // Each inner list's container is hidden on its own when that list is empty.
        if (channelData.primaryGames.isEmpty()) {
            holder.mEditorFullLayout.setVisibility(View.GONE);
        } else {
            holder.mEditorFullLayout.setVisibility(View.VISIBLE);
        }

        if (channelData.secondaryGames.isEmpty()) {
            holder.mAllFullLayout.setVisibility(View.GONE);
        } else {
            holder.mAllFullLayout.setVisibility(View.VISIBLE);
        }
        editorFavAdapter.setLeftSpace(true);
        editorAllAdapter.setLeftSpace(true);

        editorFavAdapter.setIndented(true);
        editorAllAdapter.setIndented(true);

        // The primary footer shows once 30 or more games are loaded or when pageIndex is 1. The
        // secondary footer shows at the configured page size or when pageCount is 1.
        editorFavAdapter.showFooter = channelData.primaryGames.size() >= 30 || channelData.pageIndex == 1;
        editorAllAdapter.showFooter = channelData.secondaryGames.size() >= ChannelSettings.getPageSize() || channelData.pageCount == 1;

        String tName = channelData.customData.tname;
        // Names longer than 7 characters are cut to their first 6 plus "...". An 8-character name
        // becomes 6 characters and an ellipsis, and a 7-character name stays whole.
        if (tName.length() > 7) {
            tName = tName.substring(0, 6) + "...";
        }
        holder.mTvChannelTitle.setText(tName);

        // The adapters get the full name, not the shortened title.
        editorFavAdapter.setChannelName(channelData.customData.tname);
        editorAllAdapter.setChannelName(channelData.customData.tname);
        // The tab index is the row position minus 10. Position 12 gives 2, and positions below 10
        // give negative values.
        editorFavAdapter.setTabIndex(position - 10);
        editorAllAdapter.setTabIndex(position - 10);




        // titleImg and mTvCustomChannel visibility follow the isFirst and isBottom flags.
        if (channelData.customData.isFirst) {
            holder.titleImg.setVisibility(View.VISIBLE);
        } else {
            holder.titleImg.setVisibility(View.GONE);
        }

        if (channelData.customData.isBottom) {
            holder.mTvCustomChannel.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCustomChannel.setVisibility(View.GONE);
        }

        //编辑推荐列表
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        // This list's snap helper is built from the title-height dimension, unlike the item-corner
        // dimension used in the other rows.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp));

        manager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        holder.mRecyclerEditor.setLayoutManager(manager);
        // Removes scroll listeners from earlier binds of this reused holder, so only the one added
        // below fires.
        holder.mRecyclerEditor.clearOnScrollListeners();
        holder.mRecyclerEditor.setOnFlingListener(null);
        centerSnapHelper.attachToRecyclerView(holder.mRecyclerEditor);
        holder.mRecyclerEditor.setAdapter(editorFavAdapter);


        holder.mRecyclerEditor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                //加载更多
                if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1) {
                    // When the last item is visible after a scroll-state change, asks for the next
                    // primary page. That happens only if the primary state is neither loading nor
                    // on its last page and pageIndex is not 1, the same value that forces the
                    // footer on.
                    if (listener != null) {
                        if (!channelData.firstState.loading && !channelData.firstState.isLastPage() && channelData.pageIndex != 1) {
                            listener.onChannelItemClick(2, channelData, position);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View childAt = linearLayoutManager.getChildAt(0);
                float alpha = 0;
                if (childAt != null) {
                    // right is the first child's right edge minus titleHeight. Unlike the other
                    // rows, values from 0 up to thresholdPx fade as right/100, so right 40 gives
                    // alpha 0.4. At thresholdPx or more the alpha is 1, and a negative right gives
                    // 0.
                    int right = childAt.getRight() - titleHeight;
                    if (right >= thresholdPx) {
                        alpha = 1;
                    } else {
                        if (right >= 0 && right < thresholdPx) {
                            alpha = right * 1.0f / 100;
                        } else {
                            if (Math.abs(right) >= titleHeight && right >= 0) {
                                alpha = 1;
                            }
                        }
                    }
                    childAt.setAlpha(alpha);
                }
                View childAt1 = linearLayoutManager.getChildAt(1);
                if (childAt1 != null) {
                    alpha = 1f;
                    childAt1.setAlpha(alpha);
                }
                View childAt2 = linearLayoutManager.getChildAt(2);
                if (childAt2 != null) {
                    alpha = 1f;
                    childAt2.setAlpha(alpha);
                }
            }
        });

        // 全部作品列表

        MyLinearLayoutManager weekManager = new MyLinearLayoutManager(context);
        CenterSnapHelper weekCenterSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp));

        weekManager.setOrientation(MyLinearLayoutManager.HORIZONTAL);

        holder.mRecyclerAll.setLayoutManager(weekManager);
        // Removes earlier scroll listeners on the lower list too, for the same reason as the upper
        // list.
        holder.mRecyclerAll.clearOnScrollListeners();
        holder.mRecyclerAll.setOnFlingListener(null);
        weekCenterSnapHelper.attachToRecyclerView(holder.mRecyclerAll);
        holder.mRecyclerAll.setAdapter(editorAllAdapter);
        holder.mRecyclerAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //加载更多
                if (mLayoutManager.findLastVisibleItemPosition() >= mLayoutManager.getItemCount() - 1) {
                    if (listener != null) {
                        // Same check for the secondary list, using secondState and pageCount, and
                        // sending sub-type 1.
                        if (!channelData.secondState.loading && !channelData.secondState.isLastPage() && channelData.pageCount != 1) {
                            listener.onChannelItemClick(1, channelData, position);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View childAt = linearLayoutManager.getChildAt(0);
                float alpha = 0;
                if (childAt != null) {
                    int right = childAt.getRight() - titleHeight;
                    if (right >= thresholdPx) {
                        alpha = 1;
                    } else {
                        if (right >= 0 && right < thresholdPx) {
                            // Same fade as the upper list: right/100 below thresholdPx, 1 at or
                            // above it, and 0 when negative.
                            alpha = right * 1.0f / 100;
                        } else {
                            if (Math.abs(right) >= titleHeight && right >= 0) {
                                alpha = 1;
                            }
                        }
                    }
                    childAt.setAlpha(alpha);
                }
                View childAt1 = linearLayoutManager.getChildAt(1);
                if (childAt1 != null) {
                    alpha = 1f;
                    childAt1.setAlpha(alpha);
                }
                View childAt2 = linearLayoutManager.getChildAt(2);
                if (childAt2 != null) {
                    alpha = 1f;
                    childAt2.setAlpha(alpha);
                }
            }
        });

    }



    /*********************************
     * 专辑界面
     *******************************/
    public void bindAlbum(RecyclerView.ViewHolder holder, final List<AlbumBanner> albumBanners) {
        final  Context context=holder.itemView.getContext();
        ((ChannelHallAdapter.ClassicHolder)holder).titleMainTv.setText(ResourceHelper.getString2(R.string.albnum_s));
        ((ChannelHallAdapter.ClassicHolder)holder).moreTv.setText(ResourceHelper.getString2(R.string.chanel_type_all));
        setMoreIcon(((ChannelHallAdapter.ClassicHolder) holder).moreTv);
        ((ChannelHallAdapter.ClassicHolder)holder).moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An empty configured album url opens the native AlbumActivity. Otherwise the url
                // opens as a page titled with the album string.
                if (TextUtils.isEmpty(MyApplication.webConfig.allbumurl)) {
                    NavigationHelper.startActivityCopy(context, AlbumActivity.class, null);
                } else {
                    NavigationHelper.openUrl(context, ResourceHelper.getString2(R.string.albnum_s), "", MyApplication.webConfig.allbumurl, "");
                }

                // Tracking properties go on the view before the auto-track call, after navigation
                // has started.
                HashMap<String, String> screenProps = SensorsTracker.getLastScreenProperties();

                screenProps.put("$element_content", "全部");
                screenProps.put("profile_name", "专辑");

                SensorsTracker.setViewPropsFromMap(v, screenProps);


                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        AlbumAdapter albumAdapter = new AlbumAdapter(albumBanners) {
            @Override
            public void onItemClick(String title, String imgUrl, String jumpUrl) {
                // A jump url containing "/tid/" opens a channel screen instead of a page. The tid
                // is everything after that marker, skipping its 5 characters, so a url ending in
                // "/tid/42" gives "42".
                int position = jumpUrl.indexOf("/tid/");
                if (position == -1) {
                    NavigationHelper.openUrl(context,  title,"", jumpUrl,imgUrl);
                } else {
                    String key = jumpUrl.substring(position + 5, jumpUrl.length());
                    openChannel(key, title, context);//展开频道
                }
            }
        };
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        manager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        ((ChannelHallAdapter.ClassicHolder) holder).itemEditorfavRv.setLayoutManager(manager);
        ((ChannelHallAdapter.ClassicHolder) holder).itemEditorfavRv.setOnFlingListener(null);
        // The album list uses the no-argument snap helper.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(((ChannelHallAdapter.ClassicHolder) holder).itemEditorfavRv);
        ((ChannelHallAdapter.ClassicHolder) holder).itemEditorfavRv.setAdapter(albumAdapter);
    }

    /*******************************
     * 重要官宣
     *******************************/
    public void bindImportant(RecyclerView.ViewHolder holder1, final ChannelHallBean channelHallBean) {
        final Context context=holder1.itemView.getContext();
        // The cast happens before the null check below, so the holder must be a ClassicHolder even
        // when there is no data.
        final    ChannelHallAdapter.ClassicHolder  holder=(ChannelHallAdapter.ClassicHolder)  holder1;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();


        // A null bean or one with no notices collapses the row. getNotices must not return null.
        if(null==channelHallBean || channelHallBean.getNotices().size()==0 ){
            layoutParams.width=0;
            layoutParams.height=0;
            return;
        }

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.titleMainTv.setText(ResourceHelper.getString2(R.string.channelhall_title_important));
        // Starts with the first notice's title. The scroll listener below replaces it as the user
        // swipes.
        holder.moreTv.setText(channelHallBean.getNotices().get(0).getTitle());
        holder.moreTv.setTextColor(ResourceHelper.getColor2(R.color.color_9597A8));

        final ChannelHallImpotantAdapter channelHallImpotantAdapter = new ChannelHallImpotantAdapter(channelHallBean.getNotices(), context);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(context);
        holder.itemEditorfavRv.setOnFlingListener(null);
        manager.setOrientation(MyLinearLayoutManager.HORIZONTAL);
        holder.itemEditorfavRv.setLayoutManager(manager);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true, (int) ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp));
        centerSnapHelper.attachToRecyclerView(holder.itemEditorfavRv);
        holder.itemEditorfavRv.setAdapter(channelHallImpotantAdapter);


        holder.itemEditorfavRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible. The
            // bounds check skips that case and leaves the last title in place.
            int position=    ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
             if(channelHallBean.getNotices().size()>position &&position>=0){
                 holder.moreTv.setText(channelHallBean.getNotices().get(position).getTitle());
             }

            }
        });


    }


    /*******************************
     *
     * 图标更新
     */
    private void setMoreIcon(TextView moreBtn) {
        Context context = moreBtn.getContext();
        Drawable end = context.getResources().getDrawable(R.mipmap.channelhall_more);
        // setCompoundDrawables uses the drawable's own bounds, so a 12dp square is set first.
        // Without bounds the icon would not be sized.
        end.setBounds(0, 0, ResourceHelper.dpToPx(12, context), ResourceHelper.dpToPx(12, context));
        moreBtn.setCompoundDrawables(null, null, end, null);
    }

    /*
     * 分类tab信息更新
     * */
    private void bindChannelTabs(ChannelBundle channelBundle, ChannelHallAdapter.ChannelViewHolder holder) {
        // Every tab is first shown and reset to a transparent background and grey text. Only the
        // selected tab is then highlighted, so a reused holder keeps no stale highlight.
        holder.rbFirst.setVisibility(View.VISIBLE);
        holder.rbSencend.setVisibility(View.VISIBLE);
        holder.rbThird.setVisibility(View.VISIBLE);
        holder.rbFive.setVisibility(View.VISIBLE);
        holder.rgMain.setVisibility(View.VISIBLE);
        holder.rbFirst.setText(ResourceHelper.getString2(R.string.sales_volum_s));
        holder.rbSencend.setText(ResourceHelper.getString2(R.string.the_newest));
        holder.rbThird.setText(ResourceHelper.getString2(R.string.works_end));
        holder.rbFive.setText(ResourceHelper.getString2(R.string.rand));
        holder.rbFirst.setBackgroundResource(R.drawable.md_transparent);
        holder.rbFirst.setTextColor(ResourceHelper.getColor2(R.color.color_434348));
        holder.rbSencend.setBackgroundResource(R.drawable.md_transparent);
        holder.rbSencend.setTextColor(ResourceHelper.getColor2(R.color.color_434348));
        holder.rbThird.setBackgroundResource(R.drawable.md_transparent);
        holder.rbThird.setTextColor(ResourceHelper.getColor2(R.color.color_434348));
        holder.rbFive.setBackgroundResource(R.drawable.md_transparent);
        holder.rbFive.setTextColor(ResourceHelper.getColor2(R.color.color_434348));
        // The refresh icon shows only for the random tab (total 2). INVISIBLE keeps its space so
        // the tab row does not shift.
        if (channelBundle != null && channelBundle.total == 2) {
            holder.imgRefresh.setVisibility(View.VISIBLE);
        } else {
            holder.imgRefresh.setVisibility(View.INVISIBLE);
        }

        holder.txtMore.setText(ResourceHelper.getString2(R.string.chanel_type_all));
        setMoreIcon(holder.txtMore);

        // A null bundle still gets the reset tabs and the "all" label but no highlight.
        if (channelBundle == null) {
            return;
        }

        // total maps 0 to rbFirst, 1 to rbSencend, 2 to rbFive and 3 to rbThird. Any other value
        // leaves every tab unhighlighted.
        if (channelBundle.total == 0) {
            holder.rbFirst.setBackgroundResource(R.drawable.xml_back_line_f66f0c_2_16);
            holder.rbFirst.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        } else if (channelBundle.total == 1) {
            holder.rbSencend.setBackgroundResource(R.drawable.xml_back_line_f66f0c_2_16);
            holder.rbSencend.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        } else if (channelBundle.total == 2) {
            holder.rbFive.setBackgroundResource(R.drawable.xml_back_line_f66f0c_2_16);
            holder.rbFive.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        } else if (channelBundle.total == 3) {
            holder.rbThird.setBackgroundResource(R.drawable.xml_back_line_f66f0c_2_16);
            holder.rbThird.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        }


    }


    /*
    * 频道内部的tab点击事件,
    * 更多点击, 刷新按钮点击事件
    *
    * */
    @SuppressLint("ClickableViewAccessibility")
    private void bindChannelListeners(final ChannelHallAdapter.ChannelViewHolder holder, final int position, final ChannelBundle channelData, final EditorFavAdapter editorFavAdapter, final EditorFavAdapter editorAllAdapter) {

        // All four tabs share one listener class, which tells them apart by view id.
        holder.rbFirst.setOnClickListener(new ChannelClickListener(position, channelData, holder));
        holder.rbSencend.setOnClickListener(new ChannelClickListener(position, channelData, holder));
        holder.rbThird.setOnClickListener(new ChannelClickListener(position, channelData, holder));
        holder.rbFive.setOnClickListener(new ChannelClickListener(position, channelData, holder));
        holder.txtMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {



                // Opens the full channel with the channel's tid and name. openChannel does nothing
                // when the tid is empty.
                openChannel(channelData.customData.tid, channelData.customData.tname, holder.itemView.getContext());


                HashMap<String, String> screenProps = SensorsTracker.getLastScreenProperties();

                screenProps.put("click_key", "area");
                // click_value carries the same position − 10 index given to the adapters.
                screenProps.put("click_value", String.valueOf(position - 10));
                screenProps.put("profile_name", MessageFormat.format("频道-{0}", channelData.customData.tname));
                SensorsTracker.setViewPropsFromMap(v, screenProps);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);



            }
        });


        // The custom-channel button asks the listener to retry. Its tracking properties are set
        // only when a listener exists, but the click is auto-tracked either way.
        holder.mTvCustomChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();

                    HashMap<String, String> screenProps = SensorsTracker.getLastScreenProperties();

                    screenProps.put("$element_content", "定制频道");
                    SensorsTracker.setViewPropsFromMap(v, screenProps);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Swaps to a pressed background on touch down and back on release or cancel. Returning
        // false lets the click listener still fire.
        holder.mTvCustomChannel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (holder.mTvCustomChannel != null) {
                        holder.mTvCustomChannel.setBackgroundResource(R.drawable.xml_80f4f5f8_circle_4dp);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (holder.mTvCustomChannel != null) {
                        holder.mTvCustomChannel.setBackgroundResource(R.drawable.xml_f4f5f8_circle_4dp);
                    }
                }
                return false;
            }
        });


    }


    /*频道切换tab 点击事件*/
    public class ChannelClickListener implements View.OnClickListener {
        private ChannelHallAdapter.ChannelViewHolder holder;
        private ChannelBundle channelData;
        private int position;

        public ChannelClickListener(int position, ChannelBundle channelData, ChannelHallAdapter.ChannelViewHolder holder) {
            this.channelData = channelData;
            this.holder = holder;
            this.position = position;
        }

        /**
         * Switches a channel row's sort tab. For the first three tabs, listener.onGameItemClick is
         * called only when total actually changes, so tapping the current tab does nothing. The
         * random tab always re-sets total to 2, spins the refresh icon and asks again, so repeat
         * taps re-request.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (holder != null) {

                // Stays true only for the random tab. It decides whether the refresh icon is left
                // visible below.
                boolean needStartRotate = false;//转圈圈
                if (v.getId() == holder.rbFirst.getId()) {//销量最多
                    if (channelData.total != 0) {
                        channelData.total = 0;
                        listener.onGameItemClick(channelData, position);
                    }

                } else if (v.getId() == holder.rbSencend.getId()) {//最新发布
                    if (channelData.total != 1) {
                        channelData.total = 1;
                        listener.onGameItemClick(channelData, position);
                    }
                } else if (v.getId() == holder.rbThird.getId()) {
                    // The third button stores 3, not 2. bindChannelTabs maps 3 back to rbThird.
                    if (channelData.total != 3) {//完结作品

                        channelData.total = 3;
                        listener.onGameItemClick(channelData, position);
                    }


                } else if (v.getId() == holder.rbFive.getId()) {//随机推荐

                    channelData.total = 2;
                    needStartRotate = true;
                    startRotate(holder.imgRefresh);
                    listener.onGameItemClick(channelData, position);

                }
                if (needStartRotate) {
                    holder.imgRefresh.setVisibility(View.VISIBLE);
                } else {
                    holder.imgRefresh.setVisibility(View.INVISIBLE);
                }

                // Redraws the tab highlight from the updated total. This also sets the refresh
                // icon visibility again from the same value.
                bindChannelTabs(channelData,holder);

                // The shared screen properties get the area key, the position − 10 index and a
                // "频道-name" profile, and are attached to the clicked view.
                HashMap<String, String> map = SensorsTracker.getLastScreenProperties();

                map.put("click_key", "area");
                map.put("click_value", String.valueOf(position - 10));
                map.put("profile_name", MessageFormat.format("频道-{0}", channelData.customData.tname));

                SensorsTracker.setViewPropsFromMap(v, map);
            }



            // Auto-tracking runs even when the holder is null and nothing else happened.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);


        }

    }

    /**
     * Clearing first makes a repeat tap restart the rotation from the beginning rather than
     * leaving an old run in place. rotateAnimation must already be loaded by bindChannel.
     */
    private void startRotate(View v) {
        v.clearAnimation();
        v.startAnimation(rotateAnimation);

    }

    /*S级广告位*/
    public static class BannerItemViewHolder implements BannerHolder<AdData> {
        private ImageView imageView;
        private TextView nameView;
        private TextView tagView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent. The three child views are cached in fields for
            // updateView, so createView must run before updateView.
            View view = LayoutInflater.from(context).inflate(R.layout.hall_newchannel_s_banner, null);

            imageView = (ImageView) view.findViewById(R.id.sad_game_name_iv);
            nameView = (TextView) view.findViewById(R.id.sad_game_name_tv);
            tagView = (TextView) view.findViewById(R.id.sad_game_tag_tv);


            return view;
        }

        @Override
        public void updateView(Context context, int position, AdData data) {
            // Loads the ad's mobile image into the cached view with the values 8 and true passed
            // as they stand.
            ImageLoad.getInstance().loadImage(context, 8, data.mobileImgUrl, imageView, true);
            nameView.setText(data.advertName);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag label is shown only when the ad has a non-empty tag, and is hidden otherwise
            // so a reused page holds no old tag.
            if (!TextUtils.isEmpty(data.tag)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(data.tag);
            } else {
                tagView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Switches the hot-games list between its four sources when a tab becomes checked. It updates
     * the shared adapter, snap helper and data in place. Buttons are matched by resource id
     * (first_rb, sencend_rb, third_rb, four_rb) rather than by the holder's fields.
     */
    class HotGameCheckListener implements CompoundButton.OnCheckedChangeListener {

        ChannelHallHotGameAdapter hotAdapter;
        ChannelHallData hotData;
        RecyclerView recyclerView;
        PagingSnapHelper spaceDecoration;

        public HotGameCheckListener(ChannelHallHotGameAdapter hotAdapter, ChannelHallData hotData, RecyclerView recyclerView, PagingSnapHelper spaceDecoration) {
            this.hotAdapter = hotAdapter;
            this.hotData = hotData;
            this.recyclerView = recyclerView;
            this.spaceDecoration = spaceDecoration;
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A button being unchecked also calls this with false. Only the true call changes
            // data, while trackViewOnClick runs for both calls.
            if (isChecked && hotAdapter!=null && hotData!=null) {
                if (buttonView.getId() == R.id.first_rb) {
                    // A null source list leaves the tab, adapter and list unchanged. Otherwise
                    // selectedTab is stored so the next bind restores the same tab.
                    if (hotData.getNearList() != null) {
                        hotData.selectedTab = 1;
                        hotAdapter.hasOneItem = true;
                        spaceDecoration.setReverseLayout(true);
                        hotAdapter.updateData(hotData.getNearList(), hotData.selectedTab);
                        if (recyclerView != null) {
                            // Jumps back to the first item so the new list does not open mid-way
                            // through the old list's scroll position.
                            recyclerView.scrollToPosition(0);
                        }
                    }
                } else if (buttonView.getId() == R.id.sencend_rb) {
                    if (hotData.getFinishedList() != null) {
                        hotAdapter.hasOneItem = false;
                        hotData.selectedTab = 2;
                        spaceDecoration.setReverseLayout(false);
                        hotAdapter.updateData(hotData.getFinishedList(), hotData.selectedTab);
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                } else if (buttonView.getId() == R.id.third_rb) {
                    if (hotData.getMonthList() != null) {
                        hotAdapter.hasOneItem = true;
                        hotData.selectedTab = 3;
                        spaceDecoration.setReverseLayout(true);
                        hotAdapter.updateData(hotData.getMonthList(), hotData.selectedTab);
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(0);
                        }
                    }

                } else if (buttonView.getId() == R.id.four_rb) {
                    if (hotData.getHistoryList() != null) {
                        hotAdapter.hasOneItem = true;
                        hotData.selectedTab = 4;
                        spaceDecoration.setReverseLayout(true);
                        hotAdapter.updateData(hotData.getHistoryList(), hotData.selectedTab);
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

    /**
     * Switches the editor row between favGames (tab 1) and completeGames (tab 2). The choice is
     * stored in the shared data object, so the next bindEditorFav picks the same list.
     */
    public class EditorCheckListener implements CompoundButton.OnCheckedChangeListener {

        ChannelHallAdapter.ClassicHolder holder;
        EditorFavAdapter editorFavAdapter;
        ChannelHallConstants channelHallConstants;
        RecyclerView recyclerView;

        public EditorCheckListener(EditorFavAdapter editorFavAdapter, ChannelHallAdapter.ClassicHolder holder, ChannelHallConstants channelHallConstants, RecyclerView recyclerView) {
            this.holder = holder;
            this.editorFavAdapter = editorFavAdapter;
            this.channelHallConstants = channelHallConstants;
            this.recyclerView = recyclerView;

        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button acts. Buttons are matched against the holder's own
            // views by id.
            if (isChecked && holder != null) {
                if (buttonView.getId() == holder.firstRb.getId()) {
                    channelHallConstants.selectedTab = 1;
                    editorFavAdapter.updateItems(channelHallConstants.favGames);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                } else if (buttonView.getId() == holder.fiveRb.getId()) {
                    channelHallConstants.selectedTab = 2;
                    editorFavAdapter.updateItems(channelHallConstants.completeGames);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

    /**
     * Switches the best-games row between playable games (mode 1) and unique games (mode 2). The
     * display mode is set before the items are swapped in, so the new items use the new mode.
     */
    public class ChannelCheckListener implements CompoundButton.OnCheckedChangeListener {
        ChannelHallAdapter.ClassicHolder holder;
        EditorFavAdapter editorFavAdapter;
        BestGameData bestGameData;
        RecyclerView recyclerView;


        public ChannelCheckListener(EditorFavAdapter editorFavAdapter, ChannelHallAdapter.ClassicHolder holder, BestGameData bestGameData, RecyclerView recyclerView) {
            this.holder = holder;
            this.editorFavAdapter = editorFavAdapter;
            this.bestGameData = bestGameData;
            this.recyclerView = recyclerView;

        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Acts only on the checked call and only when both holder and adapter exist.
            // bindBestGames has already checked that both game groups are non-null.
            if (isChecked && holder != null && editorFavAdapter != null) {
                if (buttonView.getId() == holder.firstRb.getId()) {
                    bestGameData.selectedTab = 1;
                    editorFavAdapter.setDisplayMode(1);
                    editorFavAdapter.updateItems(bestGameData.playableGames.getGames());
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }

                } else if (buttonView.getId() == holder.fourtRb.getId()) {
                    bestGameData.selectedTab = 2;
                    editorFavAdapter.setDisplayMode(2);
                    editorFavAdapter.updateItems(bestGameData.uniqueGames.getGames());
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

}
