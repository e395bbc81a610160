/*
 * Hosts the "my follow" screen: a ViewPager of fragments with a tab strip. It shows one feed page
 * (Dynamic), plus two ConcernWithPeople pages with ids 1 and 2 when the user is logged in.
 * onCreate inflates the layout, then runs init, findview and setListener in that order. init
 * builds or recovers the fragment list, findview looks up the views, and setListener wires the
 * tabs, adapter and listeners, so it needs both the list and the views. Login and follow changes
 * arrive through the Dynamic and ConcernWithPeople listener callbacks. These set pending flags
 * that onPageSelected uses to refresh a page the next time the user switches to it.
 */
package main.opalyer.business.myconcern.mvp;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.myconcern.frienddynamic.Dynamic;
import main.opalyer.business.myconcern.myconcencernedpeople.ConcernWithPeople;

public class MyConcernActivyty extends BaseBusinessActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, Dynamic.DynamicListener, ConcernWithPeople.ConcernListener {

    @BindView(R.id.concern_tab)
    TabLayout concernTab;
    private String[] titles;
    private List<Fragment> fragments;
    @BindView(R.id.title_layout)
    AppBarLayout titleLayout;
    @BindView(R.id.concern_vp)
    ViewPager concernVp;
    private View contentLayout;

    /**
     * 0 on a fresh start and 1 when the activity is recreated from saved state. init uses it to
     * decide whether to reuse the fragments that the FragmentManager restored.
     */
    private int backFlag = 0;

    private MyConcernPagerAdapter pagerAdapter;

    /**
     * Each pending flag belongs to one page position (0, 1, 2). It is cleared when that page is
     * refreshed in onPageSelected.
     */
    private boolean dynamicRefreshPending = false; // 下次切换时是否需要刷新
    private boolean concernRefreshPending = false; // 下次切换时是否需要刷新
    private boolean concernMeRefreshPending = false; // 下次切换时是否需要刷新


    @Override
    public void setResultCode(int resultCode) {
        super.setResultCode(resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onSaveInstanceState always writes is_back=1, so recreation from saved state sets
        // backFlag to 1. The default 0 applies only when the key is absent.
        if (savedInstanceState != null) {
            backFlag = savedInstanceState.getInt("is_back", 0);

        }

        Analytics.onEvent(this, "我的关注");
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // Inflated without a parent. findview searches this view, so it has to exist before
        // findview runs.
        contentLayout = getLayoutInflater().inflate(R.layout.activity_myconcern,null);
        setTitle(ResourceHelper.getString2(R.string.my_follow));
        setLayout(contentLayout);

        init();
        findview();
        setListener();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void setTitle(CharSequence title) {
        // The argument is ignored; the title is always the my_follow string.
        super.setTitle(ResourceHelper.getString2(R.string.my_follow));
    }

    @Override
    protected void init() {
        super.init();
        // titles is indexed by page position in the tabs, the adapter's page titles and analytics,
        // so it needs an entry for every fragment.
        titles = getResources().getStringArray(R.array.concern_s);

        if(backFlag == 0) {
            fragments = new ArrayList<>();
            fragments.add(new Dynamic().setPageInfo(0, titles[0]));
            // Logged-out users get only the feed page; the two follow-list pages are appended only
            // when logged in.
            if(MyApplication.userData.login.isLogin) {
                fragments.add(new ConcernWithPeople().setPageInfo(1,titles[1]));
                fragments.add(new ConcernWithPeople().setPageInfo(2,titles[2]));
            }

        }else {

            // After recreation the FragmentManager already holds restored fragments. Reusing them
            // keeps the list pointing at the instances actually attached instead of building new
            // ones. The list takes the FragmentManager's order, and a ConcernWithPeople instance
            // is kept only when its fragment id is 1 or 2.
            List<Fragment> f =  getSupportFragmentManager().getFragments();
            if(fragments == null){
                fragments = new ArrayList<>();
            }
            for (Fragment fragment:f){
                if(fragment instanceof Dynamic){
                   fragments.add(fragment);
                }else if(fragment instanceof ConcernWithPeople){
                    if(((ConcernWithPeople) fragment).getFragmentId() == 1){
                        fragments.add(fragment);
                    }else if(((ConcernWithPeople) fragment).getFragmentId() == 2){
                        fragments.add(fragment);
                    }
                }
            }

            // If no matching fragment was restored, fall back to the same list as a fresh start.
            if(fragments.size() == 0){
                fragments.add(new Dynamic().setPageInfo(0,titles[0]));
                if(MyApplication.userData.login.isLogin) {
                    fragments.add(new ConcernWithPeople().setPageInfo(1,titles[1]));
                    fragments.add(new ConcernWithPeople().setPageInfo(2,titles[2]));
                }
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();

        concernTab.setTabMode(TabLayout.MODE_FIXED);

        // Adds one tab per fragment, labelled from titles by position.
        for(int i = 0 ; i <  fragments.size(); i++){
            concernTab.addTab(concernTab.newTab().setText(titles[i]));
        }
        FragmentManager manager = getSupportFragmentManager();
        pagerAdapter = new MyConcernPagerAdapter(manager);
        concernVp.setAdapter(pagerAdapter);

        if(MyApplication.userData.login.isLogin) {
            titleLayout.setVisibility(View.VISIBLE);
            // With three pages a limit of 2 keeps every other page alive from any position. For
            // example, from page 0 both pages 1 and 2 stay attached, so switching tabs does not
            // drop their state.
            concernVp.setOffscreenPageLimit(2);
        }else{
            // When logged out there is a single page, so the bar holding the tabs is hidden.
            titleLayout.setVisibility(View.GONE);

        }
        concernVp.addOnPageChangeListener(this);
        // setupWithViewPager links tab selection and paging in both directions and labels the tabs
        // from the adapter's getPageTitle.
        concernTab.setupWithViewPager(concernVp);
        concernTab.addOnTabSelectedListener(this);
    }

    @Override
    protected void findview() {
        super.findview();

        concernTab = (TabLayout) contentLayout.findViewById(R.id.concern_tab);
        titleLayout = (AppBarLayout) contentLayout.findViewById(R.id.title_layout);
        concernVp = (ViewPager) contentLayout.findViewById(R.id.concern_vp);
    }

    @Override
    protected void clickEvent(int widgetid) {
        super.clickEvent(widgetid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the saved state so the next onCreate restores backFlag as 1.
        outState.putInt("is_back",1);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation that pairs with the enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes only the page just selected, and only if a change was flagged for it. The
        // other flags stay set until their pages are selected. Positions 1 and 2 exist only once
        // the follow pages have been added.
        if(position == 0 && dynamicRefreshPending){
            ((Dynamic)fragments.get(position)).onRefresh();
            dynamicRefreshPending = false;
        }else if(position == 1 && concernRefreshPending){
            concernRefreshPending = false;
            ( (ConcernWithPeople)fragments.get(position)).refreshList();
        }else if(position == 2 && concernMeRefreshPending){
            concernMeRefreshPending = false;
            ( (ConcernWithPeople)fragments.get(position)).refreshList();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoginChanged() {

        // Acts only when the user is now logged in. It shows the tab bar, flags every page for
        // refresh and appends the two follow-list pages after the feed page, so they take
        // positions 1 and 2. notifyDataSetChanged makes the adapter pick up the new page count.
        if(MyApplication.userData.login.isLogin) {
            titleLayout.setVisibility(View.VISIBLE);
            concernVp.setOffscreenPageLimit(2);
            dynamicRefreshPending = true;
            concernRefreshPending = true;
            concernMeRefreshPending = true;
            fragments.add(new ConcernWithPeople().setPageInfo(1,"myconcern"));
            fragments.add(new ConcernWithPeople().setPageInfo(2,"concernme"));
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowChanged() {
        // Flags all three pages; nothing reloads until a page is next selected in onPageSelected.
        dynamicRefreshPending = true;
        concernRefreshPending = true;
        concernMeRefreshPending = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        // Analytics failures are caught and printed, so they do not stop the auto-track call that
        // follows.
        try {
            SensorsTracker.trackReserved(this,concernTab.getId()+"",concernTab.getClass().getName(),titles[tab.getPosition()],titleView.getText()+"",concernTab.getClass().getName());
        }catch (Exception e){
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        try {
            // Reselecting a tab is tracked the same way, but without the auto-track call made on
            // selection.
            SensorsTracker.trackReserved(this,concernTab.getId()+"",concernTab.getClass().getName(),titles[tab.getPosition()],titleView.getText()+"",concernTab.getClass().getName());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Backs the pager with the activity's fragments list. FragmentStatePagerAdapter may destroy
     * and restore off-screen fragment state, but getItem returns the instance already in the list.
     */
    public class MyConcernPagerAdapter extends FragmentStatePagerAdapter {

        public MyConcernPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Read live from the list, so appending fragments and calling notifyDataSetChanged
            // adds pages.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the resource array by position, not from the title each fragment
            // was given in setPageInfo.
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

}
