/*
 * Shows a row of welfare tabs, each backed by a web page fragment, inside a parent home pager. The
 * presenter loads the tab list, and showWelfare hands it to the view. The view keeps only usable
 * entries, builds one WelfareFragment per tab, and wires a ViewPager to a tab strip through an
 * adapter that reads the shared tabItems and fragments lists. A "changeTitle" broadcast receiver
 * can then trigger a reload or switch to the tab matching a URL. A reload happens on request, or
 * when a server-time check shows an hour has passed or the day has changed. If no tab matches the
 * URL, a web activity opens instead.
 */
package main.opalyer.homepager.first.welfare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.dalveto.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.homepager.first.HomeFirstPager;
import main.opalyer.homepager.first.welfare.data.ServerTimeData;
import main.opalyer.homepager.first.welfare.data.WelfareData;
import main.opalyer.homepager.first.welfare.fragment.WelfareFragment;
import main.opalyer.homepager.first.welfare.mvp.WelfarePresenter;
import main.opalyer.homepager.first.welfare.mvp.WelfareView;
import main.opalyer.util.DensityUtil;

import org.json.JSONObject;

public class WelfarePager extends BaseV4Fragment implements WelfareView {

    @BindView(R.id.home_first_welfare_tags)
    public PagerSlidingTabStrip  homeFirstWelfareTabs;
    @BindView(R.id.home_first_welfare_view_pager)
    public CustViewPager welfareViewPager;
    @BindView(R.id.home_first_welfare_loading)
    public LinearLayout  homeFirstWelfareLoading;
    @BindView(R.id.home_first_welfare_empty_ll)
    public LinearLayout  homeFirstWelfareNodataLL;
    private WelfarePagerAdapter pagerAdapter;
    private List<WelfareData.ListBean> tabItems;
    /**
     * Lets the first successful applyData call onPageResume once by hand; after that, page
     * selection drives it.
     */
    private boolean isFirstShow = true;
    private List<Fragment> fragments;
    /**
     * Bumped on every rebuild and placed in the high 32 bits of the adapter's item ids. Rebuilt
     * fragments then get new ids, so the child FragmentManager does not hand back the old
     * fragments stored under the old ids.
     */
    private int fragmentsVersion = 0;
    private WelfarePresenter presenter;
    ChangeTitleReceiver receiver;
    /**
     * Stays true until the first showWelfare, so the broadcast receiver ignores every intent that
     * arrives before the first data.
     */
    private boolean dataLoaded = true;  //为 true 表示初始数据尚未首次加载完毕
    /**
     * Passed to the presenter on every load, and never reset here, so once it is set every later
     * load is forced.
     */
    public boolean forceRefresh=false;//是否强制刷新

    @Override
    protected void createView(LayoutInflater layoutInflater) {
        rootView = layoutInflater.inflate(R.layout.home_first_welfare, null);
        tabItems = new ArrayList<>();
        fragments = new ArrayList<>();
        presenter = new WelfarePresenter();
        presenter.attachView(this);
        // Looked up directly because initLoadingProgress on the next line reads this field.
        homeFirstWelfareLoading=(LinearLayout) rootView.findViewById(R.id.home_first_welfare_loading);
        initLoadingProgress();
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected void loadData() {
        loadWelfareData();
    }

    private void loadWelfareData() {
        // The presenter is created in createView, so a load requested before that does nothing.
        if (null != presenter)
            presenter.loadWelfare(forceRefresh);
    }


    /**
     * 动画加载
     */
    private  void initLoadingProgress(){
        if (null!=homeFirstWelfareLoading){
            ProgressBar progressBar= (ProgressBar) homeFirstWelfareLoading.findViewById(R.id.org_girl_loading__progressbar);
            progressBar.setIndeterminateDrawable(getActivity().getResources().getDrawable(R.drawable.org_girl_loading));
        }
    }
    /**
     * These view callbacks are empty; loading and empty states go through the layout views in
     * showWelfare and showEmpty.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showWelfare(WelfareData data) {
        if (null != homeFirstWelfareLoading)
            homeFirstWelfareLoading.setVisibility(View.GONE);
        if (null != homeFirstWelfareNodataLL)
            homeFirstWelfareNodataLL.setVisibility(View.GONE);
        // Passing false only records the current server date and timestamp as the baseline for
        // later notify checks.
        requestServerTime(false);
        applyData(data);
        // From here on the broadcast receiver starts acting on intents.
        dataLoaded = false;
    }


    private void applyData(WelfareData data) {
        // Null data leaves the current tabs and fragments as they were.
        if (data == null || data.getList() == null || this.tabItems == null) {
            return;
        }
        tabItems.clear();
        for (int i = 0; i < data.getList().size(); i++) {
            // Entries with a blank tag name or not flagged for Android are dropped; for example,
            // four entries with one blank name give three tabs.
            if (!TextUtils.isEmpty(data.getList().get(i).getTagName()) && data.getList().get(i).isAndroid()) {
                tabItems.add(data.getList().get(i));
            }
        }
        // Fragments must exist before the adapter is set, because getItem indexes fragments by the
        // same position that tabItems gives.
        buildFragments();
        setupViewPager();
        if (isFirstShow) {
            //这里执行fragment可视时的方法
            isFirstShow = false;
            onPageResume();
        }
    }

    private void buildFragments() {
        if (fragments != null && this.tabItems != null) {
            fragments.clear();
            fragmentsVersion++;
            for (int i = 0; i < this.tabItems.size(); i++) {
                WelfareFragment fragment = new WelfareFragment();
                Bundle args = new Bundle();
                args.putString("url", tabItems.get(i).getTagUrl());
                fragment.setArguments(args);
                // Gives the fragment its index and a label such as 首页-<screenUrl>-<tag name>.
                fragment.setPageInfo(i, "首页" + "-" + screenUrl + "-" + tabItems.get(i).getTagName());
                fragments.add(fragment);
            }
        }
    }

    private void styleTabs() {
        if (homeFirstWelfareTabs == null || this.tabItems == null) {
            return;
        }
        homeFirstWelfareTabs.setIndicatorColorResource(R.color.color_orange_F66F0C);
        homeFirstWelfareTabs.setIndicatorHeight(DensityUtil.dip2px(getContext(), 2));
        homeFirstWelfareTabs.setUnderlineHeight(DensityUtil.dip2px(getContext(), 0));
        homeFirstWelfareTabs.setIndentWidth(DensityUtil.dip2px(getContext(), 0));
        homeFirstWelfareTabs.setTabPaddingLeftRight(DensityUtil.dip2px(getContext(), 10));
        homeFirstWelfareTabs.setTextSize(DensityUtil.dip2px(getContext(), 12));
        homeFirstWelfareTabs.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        homeFirstWelfareTabs.setTextUnCheckColor(ResourceHelper.getColor2(R.color.color_font_grey3_8C8C8C));
        homeFirstWelfareTabs.setDividerColorResource(R.color.transparent);
        homeFirstWelfareTabs.setAllCaps(false);
        // With six or more tabs the strip is not expanded, so tabs keep their own width; five or
        // fewer are set to expand.
        if (this.tabItems.size() > 5) {
            homeFirstWelfareTabs.setShouldExpand(false);
        } else {
            homeFirstWelfareTabs.setShouldExpand(true);
        }
        homeFirstWelfareTabs.setOnTabClickEvent(new PagerSlidingTabStrip.OnTabClickEvent() {
            @Override
            public void onTabClick(View view, int position) {
                // A failure in the tracking call is caught so it does not leave the tab click
                // handler.
                try {
                    SensorsTracker.trackElementClick(getContext(), String.valueOf(view.getId()), view.getClass().getName(), tabItems.get(position).getTagName(), ResourceHelper.getString2(R.string.firstpagetitle_new), view.getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupViewPager() {
        if (this.tabItems == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();

        // The adapter stores the tabItems reference itself, not a copy, so its count follows that
        // list.
        pagerAdapter = new WelfarePagerAdapter(fragmentManager);
        pagerAdapter.setData(this.tabItems);
        // If the views are not bound, the adapter is built but never attached.
        if (welfareViewPager == null || homeFirstWelfareTabs == null) {
            return;
        }
        welfareViewPager.setAdapter(pagerAdapter);
        welfareViewPager.setScrollble(false);
        // Keeps every tab page alive off screen, since the limit equals the tab count.
        welfareViewPager.setOffscreenPageLimit(this.tabItems.size());
        styleTabs();
        homeFirstWelfareTabs.setViewPager(welfareViewPager);
        welfareViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The newly selected page's fragment is told it is now visible.
                onPageResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showEmpty() {
        if (null != homeFirstWelfareLoading)
            homeFirstWelfareLoading.setVisibility(View.GONE);
        if (null != homeFirstWelfareNodataLL)
            homeFirstWelfareNodataLL.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping the empty-state layout starts a fresh load.
     */
    @OnClick(R.id.home_first_welfare_empty_ll)
    public void loadTitleData() {
        /// 重新加载
        loadWelfareData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        receiver = new ChangeTitleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("changeTitle");
        // From Android 13, a runtime receiver must state whether it is exported; not exported
        // means only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDetach also unregisters; the catch absorbs the exception thrown if the receiver is no
        // longer registered.
        try{
        if (getContext() != null) {
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only after the first data load, while the parent is a HomeFirstPager whose pager sits
     * on item 2. type_welfare 1 reloads at once if isneednotify is set, otherwise it runs the
     * server-time check. type_welfare 2 switches to a tab by URL or opens the URL in a web page.
     */
    class ChangeTitleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
            if (!dataLoaded) {
                if (getParentFragment() instanceof HomeFirstPager) {
                    if (((HomeFirstPager) getParentFragment()).homeFirstViewPager != null && ((HomeFirstPager) getParentFragment()).homeFirstViewPager.getCurrentItem() == 2) {
                        if (intent.getAction().equals("changeTitle")) {
                            if (intent.getIntExtra("type_welfare", 0) == 1) {
                                if (intent.getBooleanExtra("isneednotify", false)) {
                                    loadWelfareData();
                                } else {
                                    requestServerTime(true);
                                }
                            } else if (intent.getIntExtra("type_welfare", 0) == 2) {
                                // Type 2 needs the pager and tab list before it can match a URL.
                                if (welfareViewPager == null || tabItems == null) {
                                    return;
                                }
                                String url = intent.getStringExtra("url");
                                if (TextUtils.isEmpty(url)) {
                                    return;
                                }
                                // The query is cut off before matching; for example, page?id=3
                                // becomes page.
                                int index = url.indexOf("?");
                                if (index != -1) {
                                    url = url.substring(0, index);
                                }
                                for (int i = 0; i < tabItems.size(); i++) {
                                    // A substring match, so the first tab whose URL contains the
                                    // given path wins, even if that path is only part of a longer
                                    // URL.
                                    if (tabItems.get(i).getTagUrl().indexOf(url) != -1) {
                                        welfareViewPager.setCurrentItem(i);
                                        return;
                                    }
                                }
                                // No tab matched, so the path with its query removed is opened in
                                // the web activity.
                                openWebPage(context, url);
                            }
                        }
                    }
                }
            }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceHelper.getString2(com.cjj.R.string.app_name)));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these request codes are passed on, to every tab fragment; any other code stops
        // here.
        if (requestCode == 1) {
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 30583 || requestCode == 34952) {
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Baseline for the notify check: server seconds and the yyyy-MM-dd day of the last recorded
     * fetch.
     */
    long lastServerTime = 0;
    String lastDate = "";

    public void requestServerTime(final boolean isneednotify) {
        try {
            ServerTimeFetcher fetcher = new ServerTimeFetcher();
            fetcher.setListener(new ServerTimeFetcher.OnServerTimeListener() {
                @Override
                public void onGetServerTimeSucess(ServerTimeData data) {
                    if (data != null) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // The timestamp is in seconds, so it is scaled to milliseconds.
                            // Formatting to a day and parsing back gives midnight of that day in
                            // the default time zone.
                            String date = dateFormat.format(data.getTimestramp() * 1000L);
                            Date curr = dateFormat.parse(date);
                            // A baseline-only request just stores the values; it never reloads.
                            if (!isneednotify) {
                                lastDate = date;
                                lastServerTime = data.getTimestramp();
                            } else {
                                //判断时间戳是否超过一小时或者是已经是第二天了 通知更新
                                long diff = data.getTimestramp() - lastServerTime;
                                Date last = dateFormat.parse(lastDate);
                                // Reloads when more than 3600 seconds have passed or the day is
                                // later. For example, 1000 then 4700 gives 3700 and reloads; 1000
                                // then 3000 reloads only if midnight fell between them. A reload
                                // also resets the baseline.
                                if (diff > (60 * 60) || curr.getTime() > last.getTime()) {
                                    lastDate = date;
                                    lastServerTime = data.getTimestramp();
                                    loadWelfareData();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Results arrive through the listener above, which reads and writes the shared
            // baseline fields.
            fetcher.fetchServerTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try{
        if (getContext() != null)
            getContext().unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from the pager are caught so callers never see them.
     */
    public void scrollToFirstTab() {
        try {
            if (welfareViewPager != null)
                welfareViewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Sets the tracking title to 首页-<screenUrl> before the base class builds its properties.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", String.format("首页-%s", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void onPageResume() {
        if (welfareViewPager == null) {
            return;
        }
        int pos = welfareViewPager.getCurrentItem();
        // The position check covers the time before the first load, when fragments is still empty.
        if (fragments != null && pos < fragments.size()) {
            Fragment fragment = fragments.get(pos);
            if (fragment instanceof WelfareFragment) {
                ((WelfareFragment) fragment).onPageResume();
            }
        }
    }

    /**
     * Serves the fragments list by position and takes its count and titles from the list given to
     * setData, so both lists must have the same length.
     */
    public class WelfarePagerAdapter extends FragmentPagerAdapter {

        private List<WelfareData.ListBean> data;

        public WelfarePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // For example, version 2 at position 1 gives (2 << 32) + 1 = 8589934593, which differs
            // from the same position in version 1.
            return ((long) fragmentsVersion << 32) + position;
        }

        @Override
        public int getCount() {
            // setData must run before the pager asks for the count, or data is still null.
            return data.size();
        }

        public void setData(List<WelfareData.ListBean> data) {
            this.data = data;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).getTagName();
        }
    }
}
