/*
 * Shows the user's gift coupons in three swipeable tabs, one GiftCouponsFragment each for unused,
 * used and overdue coupons. onCreate reads a restore flag, inflates the layout, then runs init,
 * findview and setListener in that order. init builds or recovers the fragment list, findview
 * binds the tab strip, app bar and pager, and setListener wires them together through
 * GiftCouponsPagerAdapter. The adapter and the tab code share the fragments list and the tabTitles
 * array by index, so the two must line up. Tab selections and reselections are reported to Sensors
 * analytics, and opening and closing play slide animations.
 */
package main.opalyer.business.giftcoupons;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;

public class GiftCouponsActivity extends BaseBusinessActivity implements
        TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    public View contentView;
    TabLayout tabLayout;
    AppBarLayout appBarLayout;
    ViewPager viewPager;

    private String[] tabTitles;
    /**
     * Zero on a fresh start; a non-zero value read from the saved state makes init collect the
     * fragments the FragmentManager recreated instead of building new ones.
     */
    private int isRestoring = 0;
    private GiftCouponsPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first launch, so isRestoring stays 0 and fresh pages are
        // built.
        if (savedInstanceState != null){
            isRestoring = savedInstanceState.getInt("is_back", 0);
        }
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        contentView = getLayoutInflater().inflate(R.layout.activity_gift_coupons, null);

        setTitle(ResourceHelper.getStringRes(this, R.string.shop_sendflower_title));
        setLayout(contentView);
        // init must run before setListener because setListener reads fragments and tabTitles, and
        // findview must also come first because it assigns the views that setListener configures.
        init();
        findview();
        setListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the flag under the same key that onCreate reads, which selects the restoring
        // branch of init.
        outState.putInt("is_back", 1);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Titles are read by tab index, so the array needs at least as many entries as there are
        // fragments.
        tabTitles = getResources().getStringArray(R.array.giftcoupons);
        if (isRestoring == 0){
            fragments = new ArrayList<>();
            fragments.add(new GiftCouponsFragment().setPageInfo(0, "UNUSED"));
            fragments.add(new GiftCouponsFragment().setPageInfo(1, "USED"));
            fragments.add(new GiftCouponsFragment().setPageInfo(2, "OVERDUE"));
        }else {
            this.fragments = new ArrayList<>();
            // Gathers the coupon pages the FragmentManager recreated, skipping any other fragment
            // type it holds.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments){
                if (fragment instanceof GiftCouponsFragment){
                    this.fragments.add(fragment);
                }
            }

            // no restored coupon pages: create them again
            if (this.fragments.size() == 0){
                this.fragments.add(new GiftCouponsFragment().setPageInfo(0, "UNUSED"));
                this.fragments.add(new GiftCouponsFragment().setPageInfo(1, "USED"));
                this.fragments.add(new GiftCouponsFragment().setPageInfo(2, "OVERDUE"));
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // 1 is TabLayout.MODE_FIXED, so the tabs share the bar's width instead of scrolling.
        tabLayout.setTabMode(1);
        // One tab per page, each titled from tabTitles at the same index.
        for(int i = 0;i < fragments.size(); i++){
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new GiftCouponsPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        appBarLayout.setVisibility(View.VISIBLE);
        // With three pages, a limit of 3 keeps every page's fragment alive, so none is destroyed
        // and recreated while swiping between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        // setupWithViewPager links tab and page selection both ways and refills the tab strip from
        // the adapter's getPageTitle values, which also come from tabTitles.
        tabLayout.setupWithViewPager(viewPager);
        // Added after setupWithViewPager, so this listener runs alongside the one that the pager
        // link installs.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void findview() {
        super.findview();
        tabLayout = (TabLayout) contentView.findViewById(R.id.giftcoupons_tab);
        appBarLayout = (AppBarLayout) contentView.findViewById(R.id.giftcoupons_title_layout);
        viewPager = (ViewPager) contentView.findViewById(R.id.giftcoupons_vp);
    }

    @Override
    protected void clickEvent(int vid) {
        super.clickEvent(vid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        // Tracking failures, such as a position past the end of tabTitles, are printed and
        // swallowed so that selecting a tab still works.
        try {
            SensorsTracker.trackElementClick(this,
                    String.valueOf(tabLayout.getId()),
                    tabLayout.getClass().getName(),
                    tabTitles[tab.getPosition()],
                    String.valueOf(titleView.getText()),
                    tabLayout.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reports the selection through the Sensors SDK's own TabLayout hook; the reselect
        // handler below does not make this call.
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        try {
            SensorsTracker.trackElementClick(this,
                    String.valueOf(tabLayout.getId()),
                    tabLayout.getClass().getName(),
                    tabTitles[tab.getPosition()],
                    String.valueOf(titleView.getText()),
                    tabLayout.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the exit uses these slide animations instead of the
        // default transition.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * Serves the prebuilt pages from the activity's fragments list rather than creating them in
     * getItem, so the page count and order follow that list.
     */
    public class GiftCouponsPagerAdapter extends FragmentStatePagerAdapter {
        public GiftCouponsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as the fragment list; for example, position 2 gives the third
            // title for the third page.
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

}
