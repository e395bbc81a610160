/*
 * Fills the home page's recommendation rows. Each public bind method takes a row holder from
 * FirstNiceChoiceAdapter plus that row's data. It sets the header text and the "all" link, then
 * builds a horizontal child RecyclerView with a new adapter, layout manager and CenterSnapHelper.
 * It also wires click handlers that navigate and attach analytics properties. Actions that need
 * fresh data (sort changes, paging at a list's end, random refresh, custom channel) are not loaded
 * here; they are forwarded to the OnItemEventListener, keyed by item type and the row's tag. Sort
 * choices are written back into the data objects (ChannelSection.state.sortType,
 * ChannelBundle.total) so a later bind can restore them.
 */
package main.opalyer.homepager.first.nicechioce.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolder;
import com.custom.banner.holder.BannerPageFactory;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import main.opalyer.CustomControl.CenterSnapHelper;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.classicalgame.ClassicalGameActivity;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.homepager.first.album.AlbumActivity;
import main.opalyer.homepager.first.nicechioce.data.AdData;
import main.opalyer.homepager.first.nicechioce.data.AlbumBanner;
import main.opalyer.homepager.first.nicechioce.data.CategoryTag;
import main.opalyer.homepager.first.nicechioce.data.ChannelBundle;
import main.opalyer.homepager.first.nicechioce.data.ChannelConstants;
import main.opalyer.homepager.first.nicechioce.data.ChannelSection;
import main.opalyer.homepager.first.nicechioce.data.ChannelTag;
import main.opalyer.homepager.first.nicechioce.data.EditorTemplate;
import main.opalyer.homepager.first.nicechioce.data.GameItem;
import main.opalyer.homepager.first.nicechioce.data.OrangeShopData;
import main.opalyer.homepager.first.nicechioce.data.WelfareAd;
import main.opalyer.homepager.first.nicechioce.adapter.albumadapter.AlbumAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.asdadapter.SadAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.catalogadapter.CataLogAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;
import main.opalyer.homepager.first.nicechioce.adapter.tagsadapter.TagsAdapter;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;

/**
 * 对itemview中的数据进行填充
 */

public class ViewHolderBinder {
    /**
     * Used only as the DebugLog tag when the classic row's "all" link is tapped.
     */
    private String logTag = "ViewHolderControl";
    /**
     * Receiver for every action that needs new data. It is null when the no-argument constructor
     * is used, and each call site checks it before calling.
     */
    FirstNiceChoiceAdapter.OnItemEventListener listener;
    /**
     * Distance in pixels from the list's left edge at which the first channel card starts to fade;
     * set once from getTenthWidth.
     */
    private int thresholdWidth;
    /**
     * Row title height in pixels, read from a dimension resource. It is subtracted from the first
     * card's right edge before the fade is computed.
     */
    private int titleHeight;

    /**
     * Loaded lazily by the first classic or channel bind on this binder, then reused by
     * startRotate for every refresh icon that spins.
     */
    private Animation rotateAnimation;

    /**
     * The paging scroll listener last added to each list, so a rebind can replace it. Static,
     * because the adapter makes a new binder for every bind.
     */
    private static final Map<RecyclerView, WeakReference<RecyclerView.OnScrollListener>> pagingListeners = new WeakHashMap<>();

    /**
     * Reads the screen width and the title dimension once, so the channel scroll callbacks do no
     * resource lookups on each scroll event.
     */
    public ViewHolderBinder(FirstNiceChoiceAdapter.OnItemEventListener listener) {
        this.listener = listener;
        thresholdWidth = getTenthWidth(MyApplication.appContext);
        titleHeight = getTitleHeight();
    }

    /**
     * Leaves listener null and both fade measures at zero. Binds that forward actions then drop
     * them. With zero thresholds, the fade gives alpha 1 for any non-negative edge and 0 for any
     * negative one.
     */
    public ViewHolderBinder() {

    }

    //绑定S级广告位数据
    public void bindSAdver(RecyclerView.ViewHolder holder, List<AdData> sAdData) {
        // Captured final so the page click handler can track and navigate from the row's own
        // activity.
        final Context context = holder.itemView.getContext();
        final FirstNiceChoiceAdapter.SAdverVH sHolder = (FirstNiceChoiceAdapter.SAdverVH) holder;

        // An empty list gets three blank AdData entries so the banner still lays out three
        // placeholder pages. These are added to the caller's list, which holds three entries
        // afterwards. A non-empty list instead has the banner paused and started again on each
        // rebind.
        if (sAdData.isEmpty()) {
            sAdData.add(new AdData());
            sAdData.add(new AdData());
            sAdData.add(new AdData());
        } else {
            sHolder.mSAdBanner.pause();
            sHolder.mSAdBanner.start();
        }
        // The factory makes a new BannerItemHolder for each page. setPages takes the list that the
        // click handler later reads back through getDatas.
        sHolder.mSAdBanner.setPages(sAdData, new BannerPageFactory() {
            @Override
            public BannerHolder createHolder() {
                return new BannerItemHolder();
            }
        });

        // Tells the inner pager's adapter that its data changed, so pages are redrawn when a
        // recycled holder receives new contents.
        sHolder.mSAdBanner.getViewPager().getAdapter().notifyDataSetChanged();
        sHolder.mSAdBanner.setBannerPageClickListener(new CustomBannerView.BannerClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes the banner's own data list, which is sAdData as set above,
                // including any placeholder entries.
                AdData bean = (AdData) sHolder.mSAdBanner.getDatas().get(position);
                // The tracking block casts the context to Activity to read its title. If that cast
                // or any property read fails, the exception is printed and the navigation below
                // still runs.
                try {
                    SensorsTracker.trackElementClick(context, String.valueOf(view.getId()),
                            view.getClass().getName(), bean.linkUrl, ((Activity) context).getTitle().toString(), context.getClass().getName());
                    HashMap<String, String> later = SensorsTracker.getLastScreenProperties();
                    later.put("$element_content", bean.advertName);
                    later.put("$element_position", position + "");
                    later.put("profile_name", "S级广告位");
                    // Records whether linkUrl holds a game key ("gindex") or a web address. The
                    // same flag picks the navigation branch below.
                    later.put("click_key", bean.isGindex ? "gindex" : "url");
                    later.put("click_value", bean.linkUrl);
                    SensorsTracker.trackAppClick(later);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Ads flagged isGindex open a game detail page with linkUrl as the game key and
                // "首页" as the source. All others open linkUrl as a web page titled with the ad
                // name and showing its mobile image.
                if (bean.isGindex) {
                    NavigationHelper.openGameDetail(context, bean.advertName, bean.linkUrl, "首页");
                } else {
                    NavigationHelper.openUrl(context, bean.advertName, bean.advertName, bean.linkUrl, bean.mobileImgUrl);
                }
            }
        });
    }

    // 绑定S级广告数据集合
    public void bindSadList(RecyclerView.ViewHolder viewHoder, int tag, List<AdData> datas, int itemType) {
        // tag is not read in this method; only the data list and itemType reach the new
        // SadAdapter.
        Context context = viewHoder.itemView.getContext();
        SadAdapter sadAdapter = new SadAdapter(datas, itemType);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        // A recycled holder keeps its old RecyclerView, so the layout manager, snap helper and
        // adapter are all replaced on each bind.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((FirstNiceChoiceAdapter.SadItemHolder) viewHoder).lineImage.setVisibility(View.VISIBLE);
        ((FirstNiceChoiceAdapter.SadItemHolder) viewHoder).recycler.setLayoutManager(layoutManager);
        ((FirstNiceChoiceAdapter.SadItemHolder) viewHoder).recycler.setOnFlingListener(null);
        // The fling listener is cleared just above because a SnapHelper throws
        // IllegalStateException when attached to a RecyclerView that already has one. A recycled
        // list still carries the helper from its previous bind. Every bind method here repeats
        // this clear-then-attach order.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(((FirstNiceChoiceAdapter.SadItemHolder) viewHoder).recycler);
        ((FirstNiceChoiceAdapter.SadItemHolder) viewHoder).recycler.setAdapter(sadAdapter);
    }

    //编辑推荐 || 编辑完结
    public void bindEditorFav(RecyclerView.ViewHolder holder, int tag, final List<GameItem> items, final EditorTemplate infoBean) {
        // Captured final so the "all" click handler can navigate from this row's context.
        final Context context = holder.itemView.getContext();
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).titleNameTv.setText(ResourceHelper.getString2(R.string.editor_fav_s));
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv.setText(ResourceHelper.getString2(R.string.chanel_type_all));
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).lineIv.setVisibility(View.VISIBLE);
        // resizeRightDrawable expects moreTv to already carry a right compound drawable from its
        // layout, and scales that drawable to 11 dp square.
        resizeRightDrawable(((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the channel list named by the template's listTid and listName. Then the
                // last screen's analytics properties, plus this button's content and profile name,
                // are attached to the clicked view.
                NavigationHelper.openChannelType(context, infoBean.listTid, infoBean.listName);
                HashMap<String, String> late = SensorsTracker.getLastScreenProperties();
                late.put("$element_content", "全部");
                late.put("profile_name", "编辑推荐");
                SensorsTracker.setViewPropsFromMap(v, late);
            }
        });
        // The item type ordinal tells the shared EditorFavAdapter which row it serves.
        // bindEditorComplete passes TYPE_EDITOR_COMPLETE instead.
        EditorFavAdapter adapter = new EditorFavAdapter(items, FirstNiceChoiceAdapter.ItemType.TYPE_EDITOR_FAV.ordinal());
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setLayoutManager(layoutManager);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setAdapter(adapter);
    }

    /**
     * Same layout as bindEditorFav, but with the completed-title string and the analytics name
     * "编推完结". Its "all" link opens the channel list through openChannelTypeWithFinish with the
     * flag true.
     */
    public void bindEditorComplete(RecyclerView.ViewHolder holder, int tag, final List<GameItem> items, final EditorTemplate infoBean) {
        final Context context = holder.itemView.getContext();
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).titleNameTv.setText(ResourceHelper.getString2(R.string.editor_complete_s));
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).lineIv.setVisibility(View.VISIBLE);

        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv.setText(ResourceHelper.getString2(R.string.chanel_type_all));
        resizeRightDrawable(((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra true argument is the only navigation difference from the
                // editor-recommend row's "all" link.
                NavigationHelper.openChannelTypeWithFinish(context, infoBean.listTid, infoBean.listName, true);
                HashMap<String, String> late = SensorsTracker.getLastScreenProperties();
                late.put("$element_content", "全部");
                late.put("profile_name", "编推完结");
                SensorsTracker.setViewPropsFromMap(v, late);
            }
        });
        // Reuses EditorFavHolder's list with a new adapter, so the complete row and the recommend
        // row can share one holder layout.
        EditorFavAdapter adapter = new EditorFavAdapter(items, FirstNiceChoiceAdapter.ItemType.TYPE_EDITOR_COMPLETE.ordinal());
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setLayoutManager(layoutManager);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setAdapter(adapter);
    }

    //绑定标签
    public void bindTags(RecyclerView.ViewHolder holder, int tag, final List<ChannelTag> tags) {
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).mTitleLayout.setVisibility(View.GONE);
        // The whole title layout is set GONE just above, while the title and more texts are still
        // filled in below.
        final Context context = holder.itemView.getContext();
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).titleNameTv.setText(ResourceHelper.getString2(R.string.tags_nice_choice_s));
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).lineIv.setVisibility(View.GONE);

        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv.setText(ResourceHelper.getString2(R.string.chanel_type_all));
        resizeRightDrawable(((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast succeeds only when the row is hosted by MainActive, where selectTab(1)
                // switches to the tab at index 1. In any other activity, the ClassCastException is
                // printed and the tap does nothing.
                try {
                    ((MainActive) context).selectTab(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // TagsAdapter is subclassed in place so tag clicks can use this row's context for
        // navigation.
        TagsAdapter tagsAdapter = new TagsAdapter(tags) {
            @Override
            public void onTagClick(String tid, String tName, String tUrl) {
                // A tag with an id opens its channel list. Otherwise a tag with a URL opens as a
                // web page using a fixed logo image. A tag with neither does nothing.
                if (!TextUtils.isEmpty(tid)) {
                    NavigationHelper.openChannelType(context, tid, tName);
                } else if (!TextUtils.isEmpty(tUrl)) {
                    NavigationHelper.openUrl(context, tName, "", tUrl,
                            "http://images.example/website/img/common/index/logo.png");
                }


            }
        };
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setLayoutManager(layoutManager);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv);
        ((FirstNiceChoiceAdapter.EditorFavHolder) holder).itemEditorfavRv.setAdapter(tagsAdapter);
    }

    /**
     * Fills the welfare row from one WelfareAd: its message becomes the header's right-hand text,
     * and its games feed a horizontal list.
     */
    public void bindWelfare(RecyclerView.ViewHolder holder, int tag, WelfareAd ad) {
        final FirstNiceChoiceAdapter.WelfateHolder welfateHolder = (FirstNiceChoiceAdapter.WelfateHolder) holder;
        Context context = welfateHolder.itemView.getContext();
        welfateHolder.mTvTitleName.setText(ResourceHelper.getString2(R.string.welfare_title));
        welfateHolder.mTvMore.setText(ad.message);
        // The false argument selects the EditorFavAdapter constructor also used by bindCmWelfare;
        // both welfare rows build their adapters this way.
        EditorFavAdapter adapter = new EditorFavAdapter(ad.games, false);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        welfateHolder.mRecyclerFree.setOnFlingListener(null);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        welfateHolder.mRecyclerFree.setLayoutManager(layoutManager);
        // Unlike the other rows, this snap helper is built with the boolean constructor argument.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper(true);
        centerSnapHelper.attachToRecyclerView(welfateHolder.mRecyclerFree);
        welfateHolder.mRecyclerFree.setAdapter(adapter);
        // Both source-info calls come after setAdapter. They hand the adapter the whole WelfareAd
        // along with its games list.
        adapter.setUseSourceInfo(true);
        adapter.setSourceInfo(ad);
    }

    /**
     * Same shape as bindWelfare but fed by OrangeShopData. It uses CMWelfateHolder, hides the
     * text-button row, and turns on ticket display in the game adapter.
     */
    public void bindCmWelfare(RecyclerView.ViewHolder holder, int tag, final OrangeShopData shopData) {
        final Context context = holder.itemView.getContext();
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).titleNameTv.setText(ResourceHelper.getString2(R.string.cm_welfare_s));
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).moreTv.setText(shopData.message);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).welfareTv.setText(ResourceHelper.getString2(R.string.receive_welfare_s));
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).textBtLl.setVisibility(View.GONE);

        EditorFavAdapter adapter = new EditorFavAdapter(shopData.games, false);
        // Ticket display is enabled only for this row; the welfare row leaves it at the adapter's
        // default.
        adapter.setTicketEnabled(true);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).itemEditorfavRv.setLayoutManager(layoutManager);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(((FirstNiceChoiceAdapter.CMWelfateHolder) holder).itemEditorfavRv);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).itemEditorfavRv.setAdapter(adapter);
    }

    //经典 || 完结 || 推荐
    public void bindClassic(RecyclerView.ViewHolder holder, int tag, final ChannelSection channelSection,
                            final int type) {
        // Captured final because the "all" click, sort listeners and random-refresh click all
        // start activities from it.
        final Context context = holder.itemView.getContext();
        // Loaded once per binder. startRotate uses it later from click handlers, so it must exist
        // before any of those handlers can fire.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        }
        final FirstNiceChoiceAdapter.ClassicHolder classicHolder = (FirstNiceChoiceAdapter.ClassicHolder) holder;
        // One new adapter per bind. The item type then decides the display mode and which header
        // controls are shown.
        EditorFavAdapter adapter = new EditorFavAdapter(channelSection.games, type);
        // Classic rows use display mode 2 and show the random-refresh control. Completed rows also
        // use mode 2 but show the sales-volume sort. The recommend row hides the sort group and
        // turns moreTv into a plain caption.
        if (type == FirstNiceChoiceAdapter.ItemType.TYPE_CLASSIC.ordinal()) {
            adapter.setDisplayMode(2);
            classicHolder.mRandomLayout.setVisibility(View.VISIBLE);
            classicHolder.titleNameTv.setText(ResourceHelper.getString2(R.string.classic_s));
        } else if (type == FirstNiceChoiceAdapter.ItemType.TYPE_COMPLETE.ordinal()) {
            adapter.setDisplayMode(2);
            classicHolder.titleNameTv.setText(ResourceHelper.getString2(R.string.complete_s));
            classicHolder.salesVolumeRb.setVisibility(View.VISIBLE);
        } else if (type == FirstNiceChoiceAdapter.ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal()) {
            classicHolder.titleNameTv.setText(ResourceHelper.getString2(R.string.recommend_you_s));
            classicHolder.condtionRg.setVisibility(View.GONE);
            classicHolder.moreTv.setVisibility(View.VISIBLE);
            // Removing the compound drawables drops the arrow, so the caption does not look like a
            // link.
            classicHolder.moreTv.setCompoundDrawables(null, null, null, null);
            // A section without title text falls back to the default recommend caption string.
            if (TextUtils.isEmpty(channelSection.titleText)) {
                classicHolder.moreTv.setText(ResourceHelper.getString2(R.string.recommend_for_you));
            } else {
                classicHolder.moreTv.setText(channelSection.titleText);
            }
            // An empty recommend list collapses the row to zero size and GONE, so no bare header
            // shows. A non-empty list is restored to WRAP_CONTENT and VISIBLE, because a recycled
            // holder may have been collapsed by an earlier bind.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (!channelSection.games.isEmpty()) {
                params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                params.width = RecyclerView.LayoutParams.WRAP_CONTENT;
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            // Setting the params again makes RecyclerView re-measure the row with the changed
            // size.
            holder.itemView.setLayoutParams(params);
        }
        // Only the classic and complete rows get the "all" label and the resized arrow. The
        // recommend row keeps the caption set above.
        if (type != FirstNiceChoiceAdapter.ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal()) {
            classicHolder.moreTv.setText(ResourceHelper.getString2(R.string.chanel_type_all));
            resizeRightDrawable(classicHolder.moreTv);
        }
        // The listener is set for every type. In the recommend row neither branch navigates, so a
        // tap only attaches analytics properties. profile_name is "经典" for classic and "新晋完结" for
        // any other type.
        classicHolder.moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == FirstNiceChoiceAdapter.ItemType.TYPE_CLASSIC.ordinal()) {
                    DebugLog.logDebug(logTag, "打开全部经典游戏");
                    Analytics.onEvent(context, "选择经典轮播图");
                    Intent intent = new Intent(context, ClassicalGameActivity.class);
                    context.startActivity(intent);
                } else if (type == FirstNiceChoiceAdapter.ItemType.TYPE_COMPLETE.ordinal()) {
                    NavigationHelper.openChannelType(context, String.valueOf(channelSection.sectionId), ResourceHelper.getString2(R.string.complete_s));
                }
                HashMap<String, String> late = SensorsTracker.getLastScreenProperties();
                late.put("profile_name", type == FirstNiceChoiceAdapter.ItemType.TYPE_CLASSIC.ordinal() ? "经典" : "新晋完结");
                SensorsTracker.setViewPropsFromMap(v, late);
            }
        });
        // Each sort radio button must have a right drawable from its layout; each one is scaled to
        // 11 dp.
        resizeRadioDrawable(classicHolder.timeRb);
        resizeRadioDrawable(classicHolder.popularityRb);
        resizeRadioDrawable(classicHolder.salesVolumeRb);
        // Three separate SortCheckListener instances carry the same row context, and each one
        // tells the buttons apart by view id.
        classicHolder.timeRb.setOnCheckedChangeListener(new SortCheckListener(classicHolder, type, tag, channelSection));
        classicHolder.popularityRb.setOnCheckedChangeListener(new SortCheckListener(classicHolder, type, tag, channelSection));
        classicHolder.salesVolumeRb.setOnCheckedChangeListener(new SortCheckListener(classicHolder, type, tag, channelSection));

        classicHolder.itemEditorfavRv.setAdapter(adapter);
        // These controls are excluded from automatic click tracking. SortCheckListener and
        // trackSortClick record their clicks by hand instead.
        SensorsDataAPI.sharedInstance().ignoreView(classicHolder.timeRb);
        SensorsDataAPI.sharedInstance().ignoreView(classicHolder.popularityRb);
        SensorsDataAPI.sharedInstance().ignoreView(classicHolder.salesVolumeRb);
        SensorsDataAPI.sharedInstance().ignoreView(classicHolder.mRandomLayout);
        // Random refresh highlights its text, spins its icon and unchecks every sort button. The
        // check listeners ignore that unchecking because no button is pressed. It then stores
        // sortType 3 before asking the listener to reload.
        classicHolder.mRandomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classicHolder.mTvRandomRefresh.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                classicHolder.mIvRandomRefresh.setVisibility(View.VISIBLE);
                startRotate(classicHolder.mIvRandomRefresh);
                classicHolder.condtionRg.clearCheck();
                // Written before the listener call so that the reload triggered next reads the
                // random order from the section state.
                channelSection.state.sortType = 3;
                if (listener != null) {
                    listener.onFavoriteClick(type, tag);
                }
                trackSortClick("随机", type);
            }
        });

        // Each bind replaces the paging listener added by the previous bind of this holder.
        setPagingListener(classicHolder.itemEditorfavRv, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findLastVisibleItemPosition at or past itemCount - 1 means the last card is on
                // screen. For example, with 20 items and position 19 visible, a page request is
                // considered.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    // The recommend row never pages. Other rows request only while no load is
                    // running and the state is not over, so repeated scroll-state changes at the
                    // end do not send duplicate requests.
                    if (type != FirstNiceChoiceAdapter.ItemType.TYPE_RECOMMEND_GAME_LIST.ordinal()
                            && listener != null && channelSection != null && !channelSection.state.loading && !channelSection.state.getOver()) {
                        listener.onClassicItemClick(type, channelSection.state, tag);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // A fresh horizontal layout manager is made on each bind, because a holder's previous
        // manager cannot be shared with a new one.
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classicHolder.itemEditorfavRv.setLayoutManager(layoutManager);
        classicHolder.itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(classicHolder.itemEditorfavRv);
        classicHolder.itemEditorfavRv.setAdapter(adapter);
    }

    //专辑
    public void bindAlbum(RecyclerView.ViewHolder holder, int tag, final List<AlbumBanner> datas) {
        // The album row reuses the CMWelfateHolder layout. moreTv becomes the "all" link, with an
        // arrow drawable built in code, and welfareTv becomes a charge button.
        final Context context = holder.itemView.getContext();
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).titleNameTv.setText(ResourceHelper.getString2(R.string.albnum_s));
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).moreTv.setText(ResourceHelper.getString2(R.string.chanel_type_all));
        // setRightArrow installs a new 11 dp arrow, so this row does not depend on a drawable
        // declared in the layout.
        setRightArrow(((FirstNiceChoiceAdapter.CMWelfateHolder) holder).moreTv);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).moreTv.setTextSize(12);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).welfareTv.setText(ResourceHelper.getString2(R.string.charge_s));

        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no album URL in the web config, the native AlbumActivity opens. Otherwise
                // that URL opens as a web page titled with the album string.
                if (TextUtils.isEmpty(MyApplication.webConfig.allbumurl)) {
                    NavigationHelper.startActivityCopy(context, AlbumActivity.class, null);
                } else {
                    NavigationHelper.openUrl(context, ResourceHelper.getString2(R.string.albnum_s), "", MyApplication.webConfig.allbumurl, "");
                }
                HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                map.put("$element_content", "全部");
                map.put("profile_name", "专辑");
                SensorsTracker.setViewPropsFromMap(v, map);
            }
        });
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).welfareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the shop screen with interfaceType 0. Others get a login
                // prompt dialog, and the shop is not opened.
                if (MyApplication.userData.login.isLogin) {
                    Intent intent = new Intent(context, GoogleShopActivity.class);
                    intent.putExtra("interfaceType", 0);
                    context.startActivity(intent);
                } else {
                    LoginPromptDialog2 loginPromptDialog2 = new LoginPromptDialog2(context, 0, 1);
                    loginPromptDialog2.show2();
                }
                HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                map.put("$element_content", "充值");
                map.put("profile_name", "充值");
                SensorsTracker.setViewPropsFromMap(v, map);
            }
        });

        // AlbumAdapter is subclassed in place so item clicks can use this row's context and the
        // binder's startChannelType.
        AlbumAdapter albumAdapter = new AlbumAdapter(datas) {
            @Override
            public void onItemClick(String name, String url, String jumpUrl) {
                // A jump URL containing "/tid/" opens a channel list, using everything after the
                // key as the tid. For example, "a/b/tid/123" gives tid "123", while "a/tid/" gives
                // an empty tid, and startChannelType then does nothing. Other URLs open as a web
                // page that also receives the album image URL.
                String key = "/tid/";
                int i = jumpUrl.indexOf(key);
                if (i != -1) {
                    int start = i + key.length();
                    String tid = jumpUrl.substring(start, jumpUrl.length());
                    ViewHolderBinder.this.startChannelType(tid, name, context);
                } else {
                    NavigationHelper.openUrl(context, name, "", jumpUrl, url);
                }
            }
        };

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).itemEditorfavRv.setLayoutManager(layoutManager);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).itemEditorfavRv.setOnFlingListener(null);
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(((FirstNiceChoiceAdapter.CMWelfateHolder) holder).itemEditorfavRv);
        ((FirstNiceChoiceAdapter.CMWelfateHolder) holder).itemEditorfavRv.setAdapter(albumAdapter);
    }

    //频道item
    public void bindChannel(RecyclerView.ViewHolder holder, int tag, final ChannelBundle bundle) {
        final Context context = holder.itemView.getContext();
        // Same lazy load as in bindClassic; the sort buttons wired below spin their icons with
        // this animation.
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_scale_big);
        }
        final FirstNiceChoiceAdapter.ChannelViewHolder channelViewHolder = (FirstNiceChoiceAdapter.ChannelViewHolder) holder;

        // Restores the highlighted sort button from bundle.total before wiring clicks. This way a
        // recycled holder shows this channel's choice rather than the previous channel's.
        applySortSelection(bundle, channelViewHolder);
        setChannelListeners(channelViewHolder, tag, bundle);

        // Each channel has two lists: primaryGames feed the editor list (sub type 2) and
        // secondaryGames feed the all list (sub type 1). The same numbers are sent to
        // onChannelItemClick when each list pages.
        EditorFavAdapter editorFavAdapter = new EditorFavAdapter(bundle.primaryGames, context, FirstNiceChoiceAdapter.ItemType.TYPE_CHANNEL.ordinal());
        EditorFavAdapter allAdapter = new EditorFavAdapter(bundle.secondaryGames, context, FirstNiceChoiceAdapter.ItemType.TYPE_CHANNEL.ordinal());

        editorFavAdapter.setSubType(2);
        allAdapter.setSubType(1);

        editorFavAdapter.setChannelType(0);
        allAdapter.setChannelType(0);

        // Each list's container is hidden when its game list is empty, and shown again otherwise,
        // for recycled holders.
        if (bundle.primaryGames.isEmpty()) {
            channelViewHolder.mEditorFullLayout.setVisibility(View.GONE);
        } else {
            channelViewHolder.mEditorFullLayout.setVisibility(View.VISIBLE);
        }

        if (bundle.secondaryGames.isEmpty()) {
            channelViewHolder.mAllFullLayout.setVisibility(View.GONE);
        } else {
            channelViewHolder.mAllFullLayout.setVisibility(View.VISIBLE);
        }

        editorFavAdapter.setIndented(true);
        allAdapter.setIndented(true);
        editorFavAdapter.setShowFooter(true);
        allAdapter.setShowFooter(true);

        // Because && binds tighter than ?:, the footer is hidden only when the list is short and
        // the page field is not 1. For example, 12 games with pageIndex 2 give false, 12 games
        // with pageIndex 1 give true, and 30 or more games always give true.
        editorFavAdapter.showFooter = bundle.primaryGames.size() < 30 && (bundle.pageIndex != 1) ? false : true;
        // Same rule for the all list, measured against the configured page size and pageCount
        // instead.
        allAdapter.showFooter = bundle.secondaryGames.size() < ChannelSettings.getPageSize() && (bundle.pageCount != 1) ? false : true;
        channelViewHolder.mTvChannelTitle.setText(bundle.customData.tname);
        editorFavAdapter.setChannelName(bundle.customData.tname);
        allAdapter.setChannelName(bundle.customData.tname);
        // Both adapters get the row's tag minus 10, the same index sent as click_value in the
        // channel analytics. For example, tag 13 gives 3.
        editorFavAdapter.setTabIndex(tag - 10);
        allAdapter.setTabIndex(tag - 10);

        // mChannelLayout is shown only for the row whose customData is marked first, and
        // mTvCustomChannel only for the row marked bottom.
        if (bundle.customData.isFirst) {
            channelViewHolder.mChannelLayout.setVisibility(View.VISIBLE);
        } else {
            channelViewHolder.mChannelLayout.setVisibility(View.GONE);
        }

        if (bundle.customData.isBottom) {
            channelViewHolder.mTvCustomChannel.setVisibility(View.VISIBLE);
        } else {
            channelViewHolder.mTvCustomChannel.setVisibility(View.GONE);
        }

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        // Both channel lists build their snap helper from the title-height dimension, the same
        // value the fade math subtracts.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp));
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelViewHolder.mRecyclerEditor.setLayoutManager(layoutManager);
        channelViewHolder.mRecyclerEditor.setOnFlingListener(null);
        centerSnapHelper.attachToRecyclerView(channelViewHolder.mRecyclerEditor);
        channelViewHolder.mRecyclerEditor.setAdapter(editorFavAdapter);

        setPagingListener(channelViewHolder.mRecyclerEditor, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The editor list pages only when its end is visible, a listener exists,
                // firstState is idle and not on its last page, and pageIndex is not 1.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && (listener != null)
                        && !bundle.firstState.loading && !bundle.firstState.isLastPage() && bundle.pageIndex != 1) {
                    listener.onChannelItemClick(2, bundle, tag);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // getChildAt(0) is the leftmost attached card, not adapter position 0. The fade
                // therefore follows whichever card is leaving the left edge.
                View firstItem = layoutManager.getChildAt(0);
                if (firstItem != null) {
                    // right is the card's right edge minus the title height. For example, with
                    // titleHeight 60 and a right edge of 110, right is 50 and alpha becomes 50 /
                    // 100 = 0.5.
                    int right = firstItem.getRight() - titleHeight;
                    float alpha = 1;
                    // At or beyond thresholdWidth the card is fully opaque. From 0 up to the
                    // threshold, alpha is right divided by 100. Any negative right reaches alpha 0
                    // through the last two branches.
                    if (right >= thresholdWidth) {
                        alpha = 1;
                    } else if (right >= 0 && right < thresholdWidth) {
                        alpha = 1f * right / (100);
                    } else if (Math.abs(right) >= titleHeight) {
                        if (right >= 0) {
                            alpha = 1;
                        } else {
                            alpha = 0;
                        }
                    } else {
                        alpha = 0;
                    }
                    firstItem.setAlpha(alpha);
                }

                // The next two children are reset to opaque because a recycled view may still
                // carry the reduced alpha it had when it was the first child.
                View secondItem = layoutManager.getChildAt(1);
                if (secondItem != null) {
                    secondItem.setAlpha(1);
                }
                View thirdItem = layoutManager.getChildAt(2);
                if (thirdItem != null) {
                    thirdItem.setAlpha(1);
                }
            }
        });

        MyLinearLayoutManager allManager = new MyLinearLayoutManager(context);
        // The all list gets its own snap helper instance, because one helper attaches to only one
        // RecyclerView.
        CenterSnapHelper allCenterSnapHelper = new CenterSnapHelper((int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp));
        allManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelViewHolder.mRecyclerAll.setLayoutManager(allManager);
        channelViewHolder.mRecyclerAll.setOnFlingListener(null);
        allCenterSnapHelper.attachToRecyclerView(channelViewHolder.mRecyclerAll);
        channelViewHolder.mRecyclerAll.setAdapter(allAdapter);

        setPagingListener(channelViewHolder.mRecyclerAll, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Mirrors the editor list's paging, using secondState and pageCount, and reports
                // sub type 1.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && (listener != null)
                        && !bundle.secondState.loading
                        && !bundle.secondState.isLastPage() && bundle.pageCount != 1) {
                    listener.onChannelItemClick(1, bundle, tag);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View firstItem = layoutManager.getChildAt(0);
                if (firstItem != null) {
                    // Same fade rule as the editor list, so both rows of a channel dim their
                    // leftmost card alike.
                    int right = firstItem.getRight() - titleHeight;
                    float alpha = 1;
                    if (right >= thresholdWidth) {
                        alpha = 1;
                    } else if (right >= 0 && right < thresholdWidth) {
                        alpha = 1f * right / (100);
                    } else if (Math.abs(right) >= titleHeight) {
                        if (right >= 0) {
                            alpha = 1;
                        } else {
                            alpha = 0;
                        }
                    } else {
                        alpha = 0;
                    }
                    firstItem.setAlpha(alpha);
                }

                View secondItem = layoutManager.getChildAt(1);
                if (secondItem != null) {
                    secondItem.setAlpha(1);
                }
                View thirdItem = layoutManager.getChildAt(2);
                if (thirdItem != null) {
                    thirdItem.setAlpha(1);
                }
            }
        });
    }

    //加载列表
    public void bindLoadMore(RecyclerView.ViewHolder holder, boolean showProgress) {
        // true collapses the loading view to zero height, and false lets it wrap its content. New
        // LayoutParams are made on each call.
        if (showProgress) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            ((FirstNiceChoiceAdapter.LoadMoreViewHolder) holder).loadingView.setLayoutParams(param);
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ((FirstNiceChoiceAdapter.LoadMoreViewHolder) holder).loadingView.setLayoutParams(param);
        }
    }

    /**
     * Loads the arrow from resources and bounds it to 11 dp square, because setCompoundDrawables,
     * unlike the intrinsic-bounds variant, draws only what has bounds set.
     */
    private void setRightArrow(TextView textView) {
        Context context = textView.getContext();
        Drawable drawable = context.getResources().getDrawable(R.mipmap.right_nc);
        drawable.setBounds(0, 0, ResourceHelper.dpToPx(11, context),
                ResourceHelper.dpToPx(11, context));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Index 2 of getCompoundDrawables is the right slot. This method needs a right drawable to be
     * present, and it clears the left, top and bottom slots.
     */
    private void resizeRightDrawable(TextView textView) {
        Context context = textView.getContext();
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables != null) {
            drawables[2].setBounds(0, 0, ResourceHelper.dpToPx(11, context),
                    ResourceHelper.dpToPx(11, context));
            textView.setCompoundDrawables(null, null, drawables[2], null);
        }
    }

    /**
     * Same 11 dp sizing as resizeRightDrawable, for the sort radio buttons.
     */
    private void resizeRadioDrawable(RadioButton radioButton) {
        Context context = radioButton.getContext();
        Drawable[] drawables = radioButton.getCompoundDrawables();
        if (drawables != null) {
            drawables[2].setBounds(0, 0, ResourceHelper.dpToPx(11, context),
                    ResourceHelper.dpToPx(11, context));
            radioButton.setCompoundDrawables(null, null, drawables[2], null);
        }
    }

    /**
     * bundle.total holds the selected sort: 0 flower, 1 new, 2 random, 3 end. Any other value
     * leaves every button in the reset style.
     */
    private void applySortSelection(ChannelBundle bundle, FirstNiceChoiceAdapter.ChannelViewHolder holder) {
        // Resetting first makes sure only the selected button ends up highlighted.
        resetChannelStyles(holder);
        switch (bundle.total) {
            case 0:
                holder.mFlowerLayout.setBackgroundResource(R.drawable.xml_revision_hall_channel_select);
                holder.mTvFlowerRefresh.setTextColor(ResourceHelper.getColor2(R.color.white));
                holder.mIvFlowerRefresh.setImageResource(R.mipmap.module_refresh_selected);
                break;
            case 1:
                holder.mNewLayout.setBackgroundResource(R.drawable.xml_revision_hall_channel_select);
                holder.mTvNewRefresh.setTextColor(ResourceHelper.getColor2(R.color.white));
                holder.mIvNewRefresh.setImageResource(R.mipmap.module_refresh_selected);
                break;
            case 2:
                holder.mRandomLayout.setBackgroundResource(R.drawable.xml_revision_hall_channel_select);
                holder.mTvRandomRefresh.setTextColor(ResourceHelper.getColor2(R.color.white));
                holder.mIvRandomRefresh.setImageResource(R.mipmap.module_refresh_selected);
                break;
            // The end control is a text view with no icon, so only its text colour and background
            // change.
            case 3:
                holder.mTvEndRefresh.setTextColor(ResourceHelper.getColor2(R.color.white));
                holder.mTvEndRefresh.setBackgroundResource(R.drawable.xml_revision_hall_channel_select);
                break;
            default:
                break;
        }
    }

    /**
     * Returns every sort control to a transparent background, grey text and, where one exists, the
     * unselected refresh icon.
     */
    private void resetChannelStyles(FirstNiceChoiceAdapter.ChannelViewHolder channelViewHolder) {
        channelViewHolder.mFlowerLayout.setBackgroundResource(R.color.transparent);
        channelViewHolder.mNewLayout.setBackgroundResource(R.color.transparent);
        channelViewHolder.mRandomLayout.setBackgroundResource(R.color.transparent);
        channelViewHolder.mTvEndRefresh.setBackgroundResource(R.color.transparent);

        channelViewHolder.mTvFlowerRefresh.setTextColor(ResourceHelper.getColor2(R.color.color_9b9b9b));
        channelViewHolder.mTvNewRefresh.setTextColor(ResourceHelper.getColor2(R.color.color_9b9b9b));
        channelViewHolder.mTvRandomRefresh.setTextColor(ResourceHelper.getColor2(R.color.color_9b9b9b));
        channelViewHolder.mTvEndRefresh.setTextColor(ResourceHelper.getColor2(R.color.color_9b9b9b));

        channelViewHolder.mIvFlowerRefresh.setImageResource(R.mipmap.module_refresh);
        channelViewHolder.mIvNewRefresh.setImageResource(R.mipmap.module_refresh);
        channelViewHolder.mIvRandomRefresh.setImageResource(R.mipmap.module_refresh);
    }

    /**
     * The four sort buttons each get their own ChannelClickListener, which branches on view id.
     * The "all" area opens the channel's list directly.
     */
    private void setChannelListeners(FirstNiceChoiceAdapter.ChannelViewHolder holder, int tag, ChannelBundle channel) {
        holder.mFlowerLayout.setOnClickListener(new ChannelClickListener(tag, channel, holder));
        holder.mNewLayout.setOnClickListener(new ChannelClickListener(tag, channel, holder));
        holder.mRandomLayout.setOnClickListener(new ChannelClickListener(tag, channel, holder));
        holder.mTvEndRefresh.setOnClickListener(new ChannelClickListener(tag, channel, holder));
        holder.mAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the channel list by customData tid, which does nothing when the tid is
                // empty. click_value is tag minus 10, as in ChannelClickListener.
                startChannelType(channel.customData.tid, channel.customData.tname, holder.itemView.getContext());
                HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                map.put("click_key", "area");
                map.put("click_value", String.valueOf(tag - 10));
                map.put("profile_name", MessageFormat.format("频道-{0}",channel.customData.tname));
                SensorsTracker.setViewPropsFromMap(v, map);
            }
        });
        holder.mTvCustomChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom-channel button only forwards to listener.onRefresh. With no listener
                // the tap does nothing, including no tracking.
                if (listener != null) {
                    listener.onRefresh();
                    HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                    map.put("$element_content", "定制频道");
                    SensorsTracker.setViewPropsFromMap(v, map);
                }
            }
        });
    }

    /**
     * Clears any running animation before starting the shared rotation. It relies on
     * rotateAnimation having been loaded by bindClassic or bindChannel.
     */
    private void startRotate(View view) {
        view.clearAnimation();
        view.startAnimation(rotateAnimation);
    }

    /**
     * put returns the listener stored for this list by an earlier bind. It is removed before the
     * new one is added, so reaching the end sends one page request rather than one per past bind.
     * A cleared weak reference is skipped.
     */
    private void setPagingListener(RecyclerView recyclerView, RecyclerView.OnScrollListener scrollListener) {
        WeakReference<RecyclerView.OnScrollListener> old = pagingListeners.put(recyclerView, new WeakReference<>(scrollListener));
        if (old != null && old.get() != null) {
            recyclerView.removeOnScrollListener(old.get());
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * A null or empty tid returns without navigating. Otherwise ChannelTypeActivity starts with
     * the tid and tName extras.
     */
    private void startChannelType(String tid, String tName, Context context) {
        if (tid == null || "".equals(tid)) {
            return;
        }
        Intent intent = new Intent(context, ChannelTypeActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("tName", tName);
        context.startActivity(intent);
    }

    /**
     * Ten percent of the screen width, truncated. For example, a 1080 px screen gives 108.
     */
    public int getTenthWidth(Context context) {
        return (int) (ScreenUtil.getScreenWidth(context) * 0.1f);
    }


    /**
     * The same dimension feeds the channel snap helpers and the fade offset.
     */
    private int getTitleHeight() {
        return (int) ResourceHelper.getDimension2(R.dimen.nice_choice_title_height_20dp);
    }

    //首页 ,绑定目录数据
    public void bindCatalog(RecyclerView.ViewHolder holder, final List<CategoryTag> tags, final FirstNiceChoiceAdapter.OnItemEventListener eventListener) {
        // Null or empty tag lists hide the row and return before any adapter is built.
        if (tags == null) {
            hideItem(holder);
            return;
        }

        if (tags.size() == 0) {
            hideItem(holder);
            return;
        }

        final Context context = holder.itemView.getContext();

        RecyclerView.LayoutParams layoutParams;
        // A recycled holder may have been hidden by hideItem, so visibility, size and margins (5,
        // 20, 5, 3 dp for left, top, right, bottom) are restored each time.
        holder.itemView.setVisibility(View.VISIBLE);
        layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(DensityUtil2.dip2px(context, 5), DensityUtil2.dip2px(context, 20), DensityUtil2.dip2px(context, 5), DensityUtil2.dip2px(context, 3));

        final FirstNiceChoiceAdapter.SadItemHolder sadHolder = (FirstNiceChoiceAdapter.SadItemHolder) holder;
        CataLogAdapter logAdapter = new CataLogAdapter(tags);
        logAdapter.setListener(new CataLogAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A pos beyond the current list size, or a missing context, makes the click do
                // nothing.
                if (tags != null) {
                    if (pos < tags.size()) {
                        if (context != null) {
                            // Routing order: a tag id opens the channel list. With no id and no
                            // URL, onLoadMore is called. A URL with a boxTab parameter sends
                            // fenlei, fuli and mianfei to listener callbacks and opens other
                            // values as a web page. A URL without that parameter opens as a web
                            // page.
                            if (TextUtils.isEmpty(tags.get(pos).getTagId())) {
                                //没有tid则通过url跳转
                                if (TextUtils.isEmpty(tags.get(pos).getTagUrl())) {
                                    if (eventListener != null) {
                                        eventListener.onLoadMore();
                                    }
                                } else {
                                    String keyVlue = DensityUtil2.getUrlParam(tags.get(pos).getTagUrl(), ChannelConstants.boxTab);
                                    if (!TextUtils.isEmpty(keyVlue)) {
                                        //游戏盒子的分类、福利、免费交给监听处理,其他走网页
                                        if (keyVlue.equals(ChannelConstants.fenleiTab)) {//游戏盒子-》分类
                                            if (eventListener != null) {
                                                eventListener.onLoadMore();
                                            }
                                        } else if (keyVlue.equals(ChannelConstants.fuliTab)) {//福利
                                            if (eventListener != null) {
                                                eventListener.onStartRefresh();
                                            }
                                        } else if (keyVlue.equals(ChannelConstants.mianfeiTab)) {//免费
                                            if (eventListener != null) {
                                                eventListener.onTagsClick();
                                            }
                                        } else {
                                            try {
                                                // For the top-ten value an analytics event is also
                                                // sent, with the todayTab URL parameter parsed as an
                                                // integer. A missing or non-numeric value throws
                                                // inside the try, so only the event is skipped and
                                                // the page still opens.
                                                if (keyVlue.equals(ChannelConstants.toptenTab)) {//十大期刊
                                                    Map<String, String> pramas = new HashMap<>();
                                                    pramas.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.appContext));
                                                    pramas.put("type_desc","从10频进入十大期刊");
                                                    String type_desc = DensityUtil2.getUrlParam(tags.get(pos).getTagUrl(), ChannelConstants.todayTab);

                                                    Map<String, Integer> addParams = new HashMap<>();
                                                    addParams.put("number_value_1",Integer.valueOf(type_desc));
                                                    SensorsTracker.trackDoSomething(11,
                                                            1, MyApplication.userData.login.uid,
                                                            addParams, pramas);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            //走网页,标题直接取tag名称
                                            NavigationHelper.openUrl(context, tags.get(pos).getTagName(), "",
                                                    tags.get(pos).getTagUrl(), "");
                                        }
                                    } else {
                                        //没有boxtab字样默认走这个
                                        NavigationHelper.openUrl(context, tags.get(pos).getTagName(), "",
                                                tags.get(pos).getTagUrl(), "");
                                    }
                                }
                            } else {
                                //item事件
                                startChannelType(tags.get(pos).getTagId(), tags.get(pos).getTagName(), context);
                            }
                        }
                    }

                }
            }
        });
        sadHolder.recycler.setAdapter(logAdapter);
        // Five columns. Vertical scrolling is switched off so the grid never scrolls itself and
        // the outer list handles all scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, LinearLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sadHolder.recycler.setLayoutManager(layoutManager);
    }

    /**
     * Sets GONE and zeroes the width and height on the existing LayoutParams object so the row
     * takes no space. A null holder or item view is ignored.
     */
    private void hideItem(RecyclerView.ViewHolder holder) {
        if (holder != null && holder.itemView != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
    }

    /**
     * One instance per banner page. createView must run before updateView, because it fills the
     * two view fields that updateView writes to.
     */
    public static class BannerItemHolder implements BannerHolder<AdData> {

        private TextView titleView;
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the XML root's own layout params are not applied here;
            // the banner sizes the page.
            View view = LayoutInflater.from(context).inflate(R.layout.hall_revision_banner, null);
            imageView = (ImageView) view.findViewById(R.id.sad_game_name_iv);
            titleView = (TextView) view.findViewById(R.id.sad_game_name_tv);
            return view;
        }

        @Override
        public void updateView(Context context, int position, AdData bean) {
            // The image loads from the ad's mobile image URL. Blank placeholder ads from
            // bindSAdver have no URL or name to show.
            ImageLoad.getInstance().loadImage(context, 8, bean.mobileImgUrl, imageView, true);
            titleView.setText(bean.advertName);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundResource(R.drawable.xml_s_adver_squre);
        }
    }

    /**
     * An inner class, so its clicks use the binder's listener, rotateAnimation and
     * resetChannelStyles.
     */
    public class ChannelClickListener implements View.OnClickListener {
        private ChannelBundle channel;
        private int tag;
        private FirstNiceChoiceAdapter.ChannelViewHolder holder;

        public ChannelClickListener(int tag, ChannelBundle channel, FirstNiceChoiceAdapter.ChannelViewHolder holder) {
            this.channel = channel;
            this.tag = tag;
            this.holder = holder;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // With no listener the click is only auto-tracked and nothing changes, so the
            // highlight stays on the previous choice.
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The highlight moves to the tapped view. Writing channel.total below lets
            // applySortSelection restore this choice when the row is bound again.
            resetChannelStyles(holder);
            v.setBackgroundResource(R.drawable.xml_revision_hall_channel_select);
            switch (v.getId()) {
                case R.id.flower_layout:
                    channel.total = 0;
                    holder.mTvFlowerRefresh.setTextColor(ResourceHelper.getColor2(R.color.white));
                    holder.mIvFlowerRefresh.setImageResource(R.mipmap.module_refresh_selected);
                    startRotate(holder.mIvFlowerRefresh);
                    listener.onChannelTitleClick(channel, tag);
                    break;
                case R.id.new_layout:
                    channel.total = 1;
                    holder.mTvNewRefresh.setTextColor(ResourceHelper.getColor2(R.color.white));
                    holder.mIvNewRefresh.setImageResource(R.mipmap.module_refresh_selected);
                    startRotate(holder.mIvNewRefresh);
                    listener.onChannelTitleClick(channel, tag);
                    break;
                case R.id.random_layout:
                    channel.total = 2;
                    holder.mTvRandomRefresh.setTextColor(ResourceHelper.getColor2(R.color.white));
                    holder.mIvRandomRefresh.setImageResource(R.mipmap.module_refresh_selected);
                    startRotate(holder.mIvRandomRefresh);
                    listener.onChannelTitleClick(channel, tag);
                    break;
                // The end control has no icon, so nothing spins; only its text turns white before
                // the reload request.
                case R.id.tv_end_refresh:
                    channel.total = 3;
                    holder.mTvEndRefresh.setTextColor(ResourceHelper.getColor2(R.color.white));
                    listener.onChannelTitleClick(channel, tag);
                    break;
                default:
                    break;
            }

            // Runs for every id, including unknown ones, after the reload request. It uses the
            // same area and tag-minus-10 values as the "all" click.
            HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
            map.put("click_key", "area");
            map.put("click_value", String.valueOf(tag - 10));
            map.put("profile_name", MessageFormat.format("频道-{0}", channel.customData.tname));
            SensorsTracker.setViewPropsFromMap(v, map);
            // Both exit paths end in trackViewOnClick, so every click on these controls is
            // recorded once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Created per radio button by bindClassic. Its public fields carry the row's type, tag,
     * section and holder into the callback.
     */
    public class SortCheckListener implements CompoundButton.OnCheckedChangeListener {
        public int type;
        public int tag;
        public ChannelSection channelSection;
        public FirstNiceChoiceAdapter.ClassicHolder classicHolder;

        public SortCheckListener(FirstNiceChoiceAdapter.ClassicHolder classicHolder, int type,
                                 int tag, ChannelSection channelSection) {
            this.type = type;
            this.tag = tag;
            this.channelSection = channelSection;
            this.classicHolder = classicHolder;
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only user presses pass this check. setChecked and clearCheck calls from code also
            // fire this callback and are dropped here after auto-tracking, which keeps random
            // refresh's clearCheck from starting a reload.
            if (!buttonView.isPressed()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            String const_name = "";
            // Unchecking events only track. Moving from one button to another therefore triggers
            // one reload, from the newly checked button.
            if (isChecked) {
                // Any sort choice dims the random control and hides its icon, undoing what a
                // random click set.
                classicHolder.mTvRandomRefresh.setTextColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5));
                classicHolder.mIvRandomRefresh.setVisibility(View.INVISIBLE);
                // sortType values are time 0, sales volume 1 and popularity 2, with random using
                // 3. Each is stored on the section state just before its listener callback, so the
                // reload reads the new order.
                if (buttonView.getId() == R.id.time_rb) {
                    classicHolder.timeRb.setChecked(true);
                    if (listener != null) {
                        channelSection.state.sortType = 0;
                        listener.onEditorFavClick(type, tag);
                    }
                    const_name = "时间";
                } else if (buttonView.getId() == R.id.popularity_rb) {
                    classicHolder.popularityRb.setChecked(true);
                    if (listener != null) {
                        channelSection.state.sortType = 2;
                        listener.onEditorCompleteClick(type, tag);
                    }
                    const_name = "周人气";
                } else if (buttonView.getId() == R.id.sales_volume_rb) {
                    // Sales volume stores its sort and calls onItemExposed, without the extra
                    // setChecked the other two buttons make.
                    if (listener != null) {
                        channelSection.state.sortType = 1;
                        listener.onItemExposed(type, tag);
                    }
                    const_name = "鲜花";
                }
                trackSortClick(const_name, type);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

    /**
     * Sends a click event built from the last screen's properties. profile_name is "经典" for the
     * classic type and "新晋完结" for every other type, including the recommend row.
     */
    public void trackSortClick(String name, int type) {
        HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
        map.put("$element_content", name);
        map.put("profile_name", type == FirstNiceChoiceAdapter.ItemType.TYPE_CLASSIC.ordinal() ? "经典" : "新晋完结");
        SensorsTracker.trackAppClick(map);
    }
}
