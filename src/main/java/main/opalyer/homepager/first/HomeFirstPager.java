/*
 * Builds the home screen's first tab: a pager of four child fragments under a styled tab strip,
 * plus a search entry. loadData fills the titles, then initTabsAndPager creates the fragments and
 * hands them to an adapter that reads the shared fragments array. It also installs page-change and
 * tab-click listeners, which hide the notice popup, broadcast a title change and report analytics.
 * The fragments array is the state the public helpers read, and most of them check it for null, so
 * they skip their work until loadData has run. Activity results and back presses are routed to
 * child fragments by fixed index.
 */
package main.opalyer.homepager.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackViewOnClick;

import java.util.HashMap;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Data.AppUtilityData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.update.BusinessManager;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.search.SearchActivity;
import main.opalyer.homepager.first.newchannelhall.ChannelHall;
import main.opalyer.homepager.first.ranklist.totalstationlist.TotalStationPager;
import main.opalyer.homepager.first.shortstory.ShortStoryPager;
import main.opalyer.homepager.first.welfare.WelfarePager;
import main.opalyer.noticetips.view.NoticePopup;
import main.opalyer.util.DensityUtil;

import org.json.JSONObject;

public class HomeFirstPager extends BaseV4Fragment {
    @BindView(R.id.home_first_view_pager)
    public CustViewPager   homeFirstViewPager;
    @BindView(R.id.home_first_tabs)
    public PagerSlidingTabStrip homeFirstTabs;
    @BindView(R.id.search)
    public ImageView search;
    @BindView(R.id.home_first_tabs_layout)
    public RelativeLayout    rlTitle;
    private HomeFirstPagerAdapter adapter;

    /**
     * The page count sizes titles and fragments, gives the adapter its count, sets the offscreen
     * limit and bounds selectPage.
     */
    private int pageCount = 4;


    /**
     * pwData fills this with one title per page; each index matches the index of the fragment it
     * labels.
     */
    private String[] titles = new String[pageCount];//首页加4个

    /**
     * Null until pwPage runs. The adapter later overwrites entries with the instances it actually
     * attaches, so after a restore they point at the restored fragments.
     */
    private Fragment[]  fragments = null;
    /**
     * Kept so showWelfarePage can reach the page-2 fragment; instantiateItem refreshes it.
     */
    private WelfarePager welfarePager;// 福利
    private ShortStoryPager shortStoryPager;//短故事
    private NoticePopup noticeTipView;
    private BusinessManager businessManager;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // container.
        rootView= inflater.inflate(R.layout.home_first,null);
    }
    @Override
    protected void loadData() {
        Analytics.onEvent(getContext(), "切换首页");
        // Titles must be filled before pwPage, which passes them to each fragment.
        pwData();
        initTabsAndPager();
    }

    public void emptyHook() {

    }



    private void pwData() {
        titles[0] = ResourceHelper.getString2(R.string.firstpagetitle_fine);
        titles[1] = ResourceHelper.getString2(R.string.firstpagetitle_rank);
        titles[2] = ResourceHelper.getString2(R.string.firstpagetitle_new);
        titles[3] = ResourceHelper.getString2(R.string.dub_free);
    }
    /**
     * 初始化page数据
     */
    private void pwPage() {
        // Index 3 reuses the WelfarePager type with force refresh on. It is never stored in
        // welfarePager, so showWelfarePage works only through index 2.
        fragments = new Fragment[pageCount];
        fragments[0] = new ChannelHall().setPageInfo(0,titles[0]);
        fragments[1] = new TotalStationPager().setPageInfo(1,titles[1]);
        welfarePager = new WelfarePager();
        welfarePager.setPageInfo(2,titles[2]);
        fragments[2] = welfarePager;
        WelfarePager refreshingWelfarePager = new WelfarePager();
        refreshingWelfarePager.setForceRefresh(true);
        refreshingWelfarePager.setPageInfo(3,titles[3]);
        fragments[3] = refreshingWelfarePager;
        setupPageLimit();
    }
    /**
     * 设置非活动的page limit
     */
    private void setupPageLimit(){
        // The limit equals pageCount, so once all four pages are created they stay attached and
        // their fragments entries stay current.
        homeFirstViewPager.setOffscreenPageLimit(pageCount);
    }

    private void initTabsAndPager() {
        // Fragments must exist before the adapter is attached, because getItem reads the array
        // directly.
        pwPage();

        FragmentManager fm = getChildFragmentManager();
        adapter = new HomeFirstPagerAdapter(fm);
        adapter.setTitles(titles);
        homeFirstViewPager.setAdapter(adapter);

        homeFirstViewPager.setScrollble(false);
        styleTabs();
        homeFirstTabs.setViewPager(homeFirstViewPager);

        try {
            // Ensures userData exists before the page listener reads its isFirst flag.
            if(null==MyApplication.userData){
                MyApplication.userData = new AppUtilityData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        businessManager = new BusinessManager();
        businessManager.init(this.getContext());
        // Replays a type-1 channel switch that arrived while the fragment had no context; the
        // fragments now exist, so the call reaches ChannelHall.
        if (pendingChannelSwitch) {
            setChannelType(1);
        }

        homeFirstViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // When isFirst is false, every page change clears ChannelHall's cards. A failure
                // here is caught, so the rest of the listener still runs.
                try {
                    if (!MyApplication.userData.isFirst){
                        refreshChannelHall();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != noticeTipView) {
                    noticeTipView.hide();
                }
                if (position==3 && shortStoryPager!=null){
                    shortStoryPager.checkDateChanged();
                }
                // On the page-2 tab, a changeTitle broadcast goes out with type_welfare 1 and
                // isneednotify false, for receivers registered elsewhere.
                if (position==2){
                    try {
                        Intent intent = new Intent();
                        intent.setAction("changeTitle");
                        intent.putExtra("type_welfare",1);
                        intent.putExtra("isneednotify",false);
                        getContext().sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs the newly selected page's resume or tracking hook.
                onPageResume();
            }



            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        homeFirstTabs.setOnTabClickEvent(new PagerSlidingTabStrip.OnTabClickEvent() {
            @Override
            public void onTabClick(View view, int position) {
                // Adds the clicked tab's title and the screen title to the last screen's
                // properties, then sends the click event.
                HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                properties.put("$element_content",titles[position]);
                properties.put("$title","首页");
                SensorsTracker.trackAppClick(properties);
            }
        });
    }

    public void refreshChannelHall(){
        if (fragments!=null && fragments.length!=0 && fragments[0]!=null){
            // The cast has no instanceof check; it relies on pwPage putting a ChannelHall at index
            // 0.
            ChannelHall fragment = (ChannelHall) fragments[0];
            fragment.onCardsCleared();
        }
    }

    @SensorsDataTrackViewOnClick
    @OnClick(R.id.search_layout)
    public void setSearch() {
        // Opens search, resets ChannelHall's cards and hides the notice popup, then reports the
        // click.
        Analytics.onEvent(getActivity(), "打开搜索界面");
        startActivity(new Intent(getActivity(), SearchActivity.class));
        refreshChannelHall();
        if (null != noticeTipView) {
            noticeTipView.hide();
        }
        HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
        properties.put("$element_content","搜索");
        properties.put("$title","首页");
        SensorsTracker.trackAppClick(properties);
    }



    public class HomeFirstPagerAdapter extends FragmentPagerAdapter {

        /**
         * Same array object as the outer titles, assigned through setTitles.
         */
        private String[] titles;

        public HomeFirstPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager has no fragment yet
            // for the position, so this prebuilt instance is used on first creation.
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the fragment newly added from getItem or one already in the
            // fragment manager. Writing it back keeps fragments pointing at the live instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            // Only position 2 refreshes welfarePager, matching pwPage.
            if (position == 2 && fragment instanceof WelfarePager) {
                welfarePager = (WelfarePager) fragment;
            }
            return fragment;
        }


        @Override
        public int getCount() {
            return pageCount;
        }

        public void setTitles(String[] ts) {
            titles = ts;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void styleTabs() {
        homeFirstTabs.setIndicatorColorResource(R.color.color_orange_F66F0C);
        // Sizes are given in dp and converted to px for the current density; for example, a 3 dp
        // indicator becomes 9 px on a 3x screen.
        homeFirstTabs.setIndicatorHeight(DensityUtil.dpToPx(getContext(), 3.0f));
        homeFirstTabs.setUnderlineHeight(DensityUtil.dpToPx(getContext(), 0.0f));
        homeFirstTabs.setIndentWidth(DensityUtil.dpToPx(getContext(), 18.0f));
        homeFirstTabs.setIsNeedSameIndentWidth(true);
        homeFirstTabs.setTabPaddingLeftRight(DensityUtil.dpToPx(getContext(), 12.0f));
        homeFirstTabs.setTextSize(DensityUtil.dpToPx(getContext(), 18.0f));
        homeFirstTabs.setTabUnCheckTextSize(DensityUtil.dpToPx(getContext(), 16.0f));
        homeFirstTabs.setTextColor(getResources().getColor(R.color.color_orange_F66F0C));
        homeFirstTabs.setTextUnCheckColor(getResources().getColor(R.color.color_434348));
        homeFirstTabs.setDividerColorResource(R.color.transparent);
        homeFirstTabs.setAnimationLonger(true);
        // Reports the view id, class name, tab title and page name for each tab click. Exceptions
        // are swallowed so tracking cannot break tab switching.
        homeFirstTabs.setOnTabClickEvent(new PagerSlidingTabStrip.OnTabClickEvent() {
            @Override
            public void onTabClick(View view, int position) {
                try {
                    SensorsTracker.trackElementClick(getContext(),String.valueOf(view.getId()),
                            view.getClass().getName(),titles[position],ResourceHelper.getString2(R.string.first_page),
                            view.getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void selectPage(int index){
        // Indexes outside 0 to pageCount - 1 are ignored; with pageCount 4, a request for 4 does
        // nothing.
        if(index>=0&&index<pageCount){
            homeFirstViewPager.setCurrentItem(index);
        }
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        String key = this.getClass().getName();
        String value = this.getClass().getName();
        outState.putString(key, value);
        super.onSaveInstanceState(outState);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            //剔除掉不相关fragment result
            if(requestCode == 39 || requestCode == 555){
                if(null!=fragments[0]){
                    fragments[0].onActivityResult(requestCode, resultCode, data);
                }
            }else if (requestCode == 1){
                if(null!=fragments[2]){
                    fragments[2].onActivityResult(requestCode, resultCode, data);
                }
            }else if (requestCode == 30583||requestCode == 34952){
                if(null!=fragments[2]){
                    fragments[2].onActivityResult(requestCode, resultCode, data);
                }
                if(null!=fragments[3]){
                    fragments[3].onActivityResult(requestCode, resultCode, data);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host to MainActive; when its tab index is 1, this pager moves to page 1.
        int tabIndex = ((MainActive) getActivity()).getTabIndex();
        if (tabIndex == 1) {
            selectPage(1);
        }
    }


    public boolean onBackPressed() {
        try {
            // Reads the host activity's pager, not this one. Only position 0 hands the press to
            // fragments[3]; any exception returns false, leaving the press unhandled.
            int curPosition = ((MainActive) getActivity()).viewPager.getCurrentItem();
            if (curPosition == 0) {
                ShortStoryPager shortStoryPager = (ShortStoryPager) fragments[3];
                return shortStoryPager.handleBackPressed();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void showWelfarePage() {
        try {
            // Does nothing until the pager exists and welfarePager has been set by pwPage or
            // instantiateItem.
            if (null != homeFirstViewPager && null != welfarePager) {
                homeFirstViewPager.setCurrentItem(2);
                welfarePager.scrollToFirstTab();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void resumeChannelHall(){
        try {
            // This and the three ChannelHall forwarders below act only when index 0 holds a
            // ChannelHall; this is the only one that also swallows exceptions.
            if (null!=fragments && fragments.length>0 && fragments[0] instanceof ChannelHall){
                ((ChannelHall) fragments[0]).refreshFloatButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseChannelHall(){
        if (null!=fragments && fragments.length>0 && fragments[0] instanceof ChannelHall){
            ((ChannelHall) fragments[0]).setFloatButtonEnabled();
        }
    }

    public void stopChannelHall(){
        if (null!=fragments && fragments.length>0 && fragments[0] instanceof ChannelHall){
            ((ChannelHall) fragments[0]).dismissRecordGame();
        }
    }

    public void reloadChannelHall(){
        if (null!=fragments && fragments.length>0 && fragments[0] instanceof ChannelHall){
            ((ChannelHall) fragments[0]).reload();
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the inherited properties object if needed, so the page title is set before super
        // returns it.
        if(fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title","首页");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void onPageResume() {
        if (homeFirstViewPager!=null){
            int index = homeFirstViewPager.getCurrentItem();
            // The index is checked against the array length; fragments is null before pwPage runs.
            if (fragments!=null && index < fragments.length){
                Fragment fragment = fragments[index];
                if (fragment instanceof ChannelHall){
                    ((ChannelHall)fragment).trackPageView();
                }else if (fragment instanceof TotalStationPager){
                    ((TotalStationPager)fragment).onPageResume();
                }else if (fragment instanceof WelfarePager){
                    ((WelfarePager)fragment).onPageResume();
                }
            }
        }
    }
    /**
     * Set when a type-1 switch arrives before the fragment has a context; initTabsAndPager replays
     * it once the pages exist.
     */
    private boolean pendingChannelSwitch = false;
    public void setChannelType(int type){
        if (type==1&&getContext()==null){
            pendingChannelSwitch = true;
        }
        // Any type, including one recorded as pending, is also forwarded at once if ChannelHall
        // already exists.
        if (null!=fragments && fragments.length>0 && fragments[0] instanceof ChannelHall){
            ChannelHall channelHall = (ChannelHall)fragments[0];
            channelHall.setNoticeState(type);
        }
    }

    public void reloadFirstChannel(){
        if (null!=fragments && null!=homeFirstViewPager && fragments.length>0 && fragments[0] instanceof ChannelHall){
            // Scrolls ChannelHall to the top only while page 0 is the visible page.
            if (homeFirstViewPager.getCurrentItem() == 0){
                ChannelHall channelHall = (ChannelHall)fragments[0];
                channelHall.scrollToTop();
            }
        }
    }
}
