/*
 * Hosts five MyCardFragment pages, one per card type, in a ViewPager with tabs, and coordinates
 * reloads across them. On a fresh start, init creates the fragments in type order 4, 3, 2, 1, 5.
 * After the activity is recreated, init instead collects the MyCardFragment instances the fragment
 * manager restored, using the is_back flag written when state is saved. When a fragment reports a
 * changed card type, every other type is flagged in pendingRefresh, and each flagged page
 * refreshes the next time it is selected. Page changes also stop voice playback on every page, and
 * tab clicks are reported to analytics.
 */
package main.opalyer.business.mycard;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;

/**
 * 我的卡片列表
 */

public class MyCardActivity extends BaseBusinessActivity implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener,MyCardFragment.OnCardTypeChangedListener{


    public View contentView;
    ViewPager viewPager;
    TabLayout tabLayout;
    AppBarLayout appBarLayout;

    private MyCardPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private String tabTitles[];

    /**
     * Set to 0 on a fresh start and to 1 when the saved state carries is_back; init branches on
     * this value.
     */
    private int backState = 0;

    /**
     * Serves pages from fragments and titles from tabTitles by position, so both must have an
     * entry for each page.
     */
    public class MyCardPagerAdapter extends FragmentPagerAdapter {

        public MyCardPagerAdapter(FragmentManager fm) {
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
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }


    /*保存刷新状态，如果当前卡片种类变化了，则刷新另外卡牌类型的列表*/
    /*分别为 cheng-hong-yin-jin-forlove */
    private boolean pendingRefresh[] = {false,false,false,false,false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be read before init, which decides from backState whether to create or reuse
        // fragments.
        if (savedInstanceState != null) {
            backState = savedInstanceState.getInt("is_back",0);
        }
        Analytics.onEvent(this, "我的卡片");
        overridePendingTransition(R.anim.activity_right_to_left
                , R.anim.activity_stay);
        contentView = getLayoutInflater().inflate(R.layout.activity_my_card, null);
        this.setTitle(ResourceHelper.getStringRes(this,R.string.mycard_titlename));
        setLayout(contentView);
        // init fills fragments, findview looks up the views, and setListener needs both, so this
        // order is required.
        init();
        findview();
        setListener();

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Also written in the one-argument variant of onSaveInstanceState.
        outState.putInt("is_back",1);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Titles are matched to pages by position, so their order has to follow the fragment order
        // built below.
        tabTitles = getResources().getStringArray(R.array.mycard_s);
        if(backState == 0) {
            fragments = new ArrayList<>();
            // setPageInfo also resets each fragment's paging state and card list, so it has to run
            // before the fragment creates its view.
            BaseV4FragmentCanDestroy jin = new MyCardFragment().setPageInfo(4,"jin");
            BaseV4FragmentCanDestroy yin = new MyCardFragment().setPageInfo(3,"yin");
            BaseV4FragmentCanDestroy hong = new MyCardFragment().setPageInfo(2,"hong");
            BaseV4FragmentCanDestroy cheng = new MyCardFragment().setPageInfo(1,"cheng");
            BaseV4FragmentCanDestroy forlove = new MyCardFragment().setPageInfo(5,"forlove");
            fragments.add(jin);
            fragments.add(yin);
            fragments.add(hong);
            fragments.add(cheng);
            fragments.add(forlove);
        }else {
            // In this branch fragments is filled from the restored fragments.
            fragments = new ArrayList<>();
            // Only MyCardFragment instances are kept, in whatever order the fragment manager
            // returns them.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for(Fragment fragment:fragmentList){
                if(fragment instanceof MyCardFragment){
                    fragments.add(fragment);
                }
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Adds one tab per fragment; tabTitles needs at least as many entries as fragments, or
        // this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fragments.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new MyCardPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        appBarLayout.setVisibility(View.VISIBLE);
        // With five pages, a limit of four keeps every page that has been created alive, so
        // swiping away and back does not rebuild it.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }


    @Override
    protected void findview() {
        super.findview();
        tabLayout = (TabLayout) contentView.findViewById(R.id.mycard_tab);
        appBarLayout = (AppBarLayout) contentView.findViewById(R.id.mycard_title_layout);
        viewPager = (ViewPager) contentView.findViewById(R.id.mycard_vp);
    }

    @Override
    protected void clickEvent(int viewid) {
        super.clickEvent(viewid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(fragments != null){
            // Every page stops its voice, not only the page being left, so no earlier clip keeps
            // playing after the switch.
            for(int i = 0;i < fragments.size();i++){
                // The cast relies on every entry being a MyCardFragment, which both branches of
                // init ensure.
                MyCardFragment cardFragment = (MyCardFragment) fragments.get(i);
                if(cardFragment != null){
                    cardFragment.onStopVoice();
                }

                // Worked example: position 0 gives type 4 and index 3; position 3 gives type 1 and
                // index 0. Position 4 gives type 5 and index 4, matching the type-1 layout of
                // pendingRefresh.
                int currentType = position < 4 ? 4-position : 5;
                if(i == position){
                    // The flag is cleared after the refresh, so a page reloads once per type
                    // change. Example: after onCardTypeChanged(2), selecting position 2 finds
                    // pendingRefresh[1] false and does nothing, while position 1, which is type 3,
                    // finds pendingRefresh[2] true and refreshes.
                    if(currentType <= pendingRefresh.length && pendingRefresh[currentType-1]){
                        assert cardFragment != null;
                        cardFragment.onRefresh();
                        pendingRefresh[currentType-1] = false;
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCardTypeChanged(int cardType) {
        // Flags every type except the changed one. Example: cardType 3 gives {true, true, false,
        // true, true}. The changed page is left out because the reporting fragment already
        // refreshes itself in onActivityResult. A cardType above 5 leaves every flag unchanged.
        if(cardType <= pendingRefresh.length){
            for(int i = 0;i < pendingRefresh.length; i ++) {
                if (i == cardType-1){
                    pendingRefresh[i] = false;
                }else {
                    pendingRefresh[i] = true;
                }
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // The element text is the tab's title by position and the page title comes from
            // titleView; any failure while building the event is only logged.
            SensorsTracker.trackElementClick(this,String.valueOf(tabLayout.getId()),tabLayout.getClass().getName(),tabTitles[tab.getPosition()],
                    String.valueOf(titleView.getText()),tabLayout.getClass().getName() );
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        try {
            // A reselection sends the same click event as a selection but skips the SDK's
            // tab-selected tracking.
            SensorsTracker.trackElementClick(this,String.valueOf(tabLayout.getId()),tabLayout.getClass().getName(),tabTitles[tab.getPosition()],
                    String.valueOf(titleView.getText()),tabLayout.getClass().getName() );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The exit animation reverses the slide-in set in onCreate.
        super.finish();
        overridePendingTransition(R.anim.activity_stay
                , R.anim.activity_left_to_right);
    }


}
