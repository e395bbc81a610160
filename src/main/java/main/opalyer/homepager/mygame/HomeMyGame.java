/*
 * Shows the "my games" screen: a toolbar, a scrollable tab strip and a ViewPager with one child
 * fragment per title in the home_my_game string array. loadData builds the page list, either new
 * or from child fragments restored after recreation. It then sets up the tabs and adapter and
 * reopens the tab index stored in preferences. Each page change saves that index, shows the edit
 * and update-all toolbar buttons only on page 0, and asks the chosen page to refresh. The first
 * page reports through a listener whether update-all is possible, and results from started screens
 * make it reload.
 */
package main.opalyer.homepager.mygame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.ImageView27b5;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.PrefsHelper;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.batchdelete.BatchDeleteActivity;
import main.opalyer.homepager.mygame.browsegame.MyBrowseGamePager;
import main.opalyer.homepager.mygame.model.MyGameKeys;
import main.opalyer.homepager.mygame.downgame.DownGamePager;
import main.opalyer.homepager.mygame.hadgame.MyHadGamePager;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;
import main.opalyer.homepager.mygame.trygame.TryGamePager;
import main.opalyer.homepager.mygame.presenter.GameListView;

public class HomeMyGame extends BaseV4Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, GameListView {

    @BindView(R.id.title_head_comment_layout)
    Toolbar titleHeadCommentLayout;
    @BindView(R.id.ad_iv)
    ImageView27b5 adIv;
    @BindView(R.id.my_game_tabl)
    TabLayout myGameTabl;
    @BindView(R.id.my_game_vp)
    public ViewPager myGameVp;
    @BindView(R.id.my_game)
    CoordinatorLayout myGame;

    @BindView(R.id.title_head_comment_title)
    TextView toobarTitleTv;
    @BindView(R.id.title_head_left)
    TextView titleHeadLeft;
    @BindView(R.id.title_head_right)
    TextView titleHeadRight;
    /**
     * Index equals tab position. The casts elsewhere expect DownGamePager at 0, MyHadGamePager at
     * 1, MyGamesOthersPager at 2, TryGamePager at 3 and MyBrowseGamePager at 4.
     */
    private List<Fragment> fragments;
    private String[] tabTitles;
    private PrefsHelper prefs;
    /**
     * Lets the first jump to a non-zero page skip page-view tracking; see the second page listener
     * added in setupTabs.
     */
    private boolean isFirstShow = true;


    /**
     * 0 on a fresh start and 1 when recreated from saved state; it picks the page-building path in
     * initFragments.
     */
    private int backFlag = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            backFlag = savedInstanceState.getInt("is_back", 0);
        }
    }

    @Override
    protected void createView(LayoutInflater layoutInflater) {
        rootView = layoutInflater.inflate(R.layout.home_mygame, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stores 1, so a recreated instance takes the branch that reuses the child
        // fragments the FragmentManager brings back instead of adding fresh copies.
        outState.putInt("is_back", 1);
    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getContext(), "我的游戏");
        // Order matters here. setupTabs reads fragments and tabTitles filled by initFragments, and
        // prefs is created only after setup, so page selections during setup save nothing.
        initFragments();

        initPlaceholder();
        setupTabs();
        try {
            // 恢复上次选中的标签页
            prefs = new PrefsHelper(MyApplication.appContext, MyGameKeys.guidanceKey);
            // The stored index is matched against value1 to value5 to select pages 1 to 5; the
            // default "0" or any other value leaves page 0 shown. Selecting a page here also fires
            // onPageSelected, which writes the index back.
            String flag = prefs.getString(MyGameKeys.firstCollectionKey, "0");
            if (flag.equals(MyGameKeys.value1)) {
                myGameVp.setCurrentItem(1);
            } else if (flag.equals(MyGameKeys.value2)) {
                myGameVp.setCurrentItem(2);
            } else if (flag.equals(MyGameKeys.value3)) {
                myGameVp.setCurrentItem(3);
            } else if (flag.equals(MyGameKeys.value4)) {
                myGameVp.setCurrentItem(4);
            } else if (flag.equals(MyGameKeys.value5)) {
                myGameVp.setCurrentItem(5);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlaceholder() {

    }

    private void setupTabs() {
        toobarTitleTv.setText(ResourceHelper.getStringRes(getContext(), R.string.my_game));
        myGameTabl.setTabMode(TabLayout.MODE_SCROLLABLE);
        // One tab per page, titled from tabTitles, so the array needs at least as many entries as
        // fragments.
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = myGameTabl.newTab();
            myGameTabl.addTab(tab.setText(tabTitles[i]));
        }
        FragmentManager childFragmentManager
                = getChildFragmentManager();
        GamePagerAdapter homeFragment = new GamePagerAdapter(childFragmentManager);
        myGameVp.setAdapter(homeFragment);
        // Keeps pages within five positions of the current one alive, so their state and listeners
        // survive swiping.
        myGameVp.setOffscreenPageLimit(5);
        myGameVp.addOnPageChangeListener(this);
        myGameTabl.setupWithViewPager(myGameVp);
        // Sends a click event carrying the tab's title on both a new selection and a repeated tap,
        // on top of the pager switching done by the superclass.
        myGameTabl.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(myGameVp) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                HashMap<String, String> lastProperties = SensorsTracker.getLastScreenProperties();
                lastProperties.put("$element_content", tabTitles[tab.getPosition()]);
                lastProperties.put("$title", "我的");
                lastProperties.put("profile_name", "顶部导航栏");
                SensorsTracker.trackAppClick(lastProperties);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                HashMap<String, String> lastProperties = SensorsTracker.getLastScreenProperties();
                lastProperties.put("$element_content", tabTitles[tab.getPosition()]);
                lastProperties.put("$title", "我的");
                lastProperties.put("profile_name", "顶部导航栏");
                SensorsTracker.trackAppClick(lastProperties);
            }
        });
        titleHeadLeft.setOnClickListener(this);
        titleHeadLeft.setText(R.string.update_all);
        titleHeadLeft.setTextColor(ResourceHelper.getColor3(getContext(), R.color.color_666666));
        // The update-all button starts hidden and appears only when the download page reports it
        // can update. The edit button starts visible because page 0 is shown first.
        titleHeadLeft.setVisibility(View.GONE);
        titleHeadRight.setVisibility(View.VISIBLE);
        titleHeadRight.setOnClickListener(this);
        titleHeadRight.setText(ResourceHelper.getString2(R.string.edit_all));
        titleHeadRight.setTextColor(ResourceHelper.getColor3(getContext(), R.color.color_666666));

        // The download page's reports are kept in updateAllEnabled so that returning to page 0 can
        // restore the button.
        if (fragments.size() >= 1) {
            DownGamePager fragment = (DownGamePager) fragments.get(0);
            fragment.setListener(new DownGamePager.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean canUpdateAll) {
                    updateAllEnabled = canUpdateAll;

                    setUpdateAllVisibility(canUpdateAll);
                }
            });
        }
        adIv.setOnClickListener(this);
        //添加页码切换监听器
        myGameVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // While isFirstShow is true, selecting a page other than 0, such as the restored tab,
            // only clears the flag. Every later selection, and any selection of page 0, tracks a
            // page view through onPageResume. E.g. with saved tab 3, setCurrentItem(3) tracks
            // nothing, while a later swipe to 2 does.
            @Override
            public void onPageSelected(int position) {
                if (isFirstShow && position != 0) {
                    isFirstShow = false;
                } else {
                    onPageResume();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
    }

    /**
     * Last value reported by the download page; it is reset to false once update-all is pressed.
     */
    public boolean updateAllEnabled = false;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Starting update-all hides the button until the download page reports again. The edit
        // button opens batch delete with request code 100, which onActivityResult answers by
        // reloading the list.
        if(v.getId() == titleHeadLeft.getId()){
            Analytics.onEvent(getContext(),"全部更新");
            ((DownGamePager) fragments.get(0)).updateAll();
            updateAllEnabled = false;

            titleHeadLeft.setVisibility(View.GONE);
        }else if(v.getId() == titleHeadRight.getId()){
            NavigationHelper.startFragmentForResult(HomeMyGame.this, BatchDeleteActivity.class, null, 100);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the page list and loads the titles that the adapter and tabs read.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        tabTitles = getContext().getResources().getStringArray(R.array.home_my_game);
        if (backFlag == 0) {
            int i = 0;

            // Position decides the page type: 0 download, 1 had, 3 try, 4 browse, and 2, 5 or any
            // further position MyGamesOthersPager. Each page is given its position and title.
            for (String title : tabTitles) {
                if (i == 0) {
                    fragments.add(new DownGamePager().setPageInfo(i, title));

                } else if (i == 1) {
                    fragments.add(new MyHadGamePager().setPageInfo(i, title));
                } else if (i == 3) {
                    fragments.add(new TryGamePager().setPageInfo(i, title));
                } else if (i == 4) {
                    fragments.add(new MyBrowseGamePager().setPageInfo(i, title));
                } else {
                    fragments.add(new MyGamesOthersPager().setPageInfo(i, title));
                }
                i++;
            }
        } else {
            // After recreation, this takes the attached child fragments in the manager's order; a
            // MyGamesOthersPager is kept only when its id is 2 or 5.
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof DownGamePager) {
                    fragments.add(f);
                } else if (f instanceof MyGamesOthersPager) {
                    if (((MyGamesOthersPager) f).getFragmentId() == 2) {
                        fragments.add(f);
                    } else if (((MyGamesOthersPager) f).getFragmentId() == 5) {
                        fragments.add(f);
                    }
                } else if (f instanceof MyBrowseGamePager) {
                    fragments.add(f);
                } else if (f instanceof TryGamePager) {
                    fragments.add(f);
                } else if (f instanceof MyHadGamePager) {
                    fragments.add(f);
                }
            }

            // If nothing was restored, it falls back to building new pages as on a fresh start.
            if (fragments.size() == 0) {
                int i = 0;
                for (String title : tabTitles) {
                    if (i == 0) {
                        fragments.add(new DownGamePager().setPageInfo(i, title));

                    } else if (i == 1) {
                        fragments.add(new MyHadGamePager().setPageInfo(i, title));
                    } else if (i == 3) {
                        fragments.add(new TryGamePager().setPageInfo(i, title));
                    } else if (i == 4) {
                        fragments.add(new MyBrowseGamePager().setPageInfo(i, title));
                    } else {
                        fragments.add(new MyGamesOthersPager().setPageInfo(i, title));
                    }
                    i++;
                }
            }
        }
    }

    public void setUpdateAllVisibility(boolean canUpdateAll) {

        // Does nothing unless the views are bound and page 0 is current, so a report arriving
        // while another tab is open leaves the hidden button alone.
        if(titleHeadLeft != null && myGameVp != null &&  myGameVp.getCurrentItem() == 0){
            if(canUpdateAll){
                titleHeadLeft.setVisibility(View.VISIBLE);
            }else {
                titleHeadLeft.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check against the adapter count guards the casts below.
        if (position >= 0&&position<myGameVp.getAdapter().getCount()) {
            saveCurrentTab(position);
            if (position == 0) {// 管理按钮只在下载列表显示
                titleHeadRight.setVisibility(View.VISIBLE);
                setUpdateAllVisibility(updateAllEnabled);

                // Only page 0 refreshes its count here, and it is the only page whose selection
                // restores the toolbar buttons.
                if (null != fragments && fragments.size() > position) {
                    DownGamePager fragment = (DownGamePager) fragments.get(position);
                    if (null != fragment)
                        fragment.refreshCount();

                }
            } else {
                titleHeadRight.setVisibility(View.GONE);
                titleHeadLeft.setVisibility(View.GONE);
            }
            // Pages 1, 2 and 3 reload their data on selection; page 4 and beyond get no refresh
            // here.
            if (position == 2) {
                if (null != fragments && fragments.size() > position) {
                    MyGamesOthersPager fragment = (MyGamesOthersPager) fragments.get(position);
                    fragment.refreshGames();
                }
            }
            if (position == 1) {
                if (null != fragments && fragments.size() > position) {
                    MyHadGamePager fragment = (MyHadGamePager) fragments.get(position);
                    fragment.refreshData();
                }
            }
            if (position == 3) {
                if (null != fragments && fragments.size() > position) {
                    TryGamePager fragment = (TryGamePager) fragments.get(position);
                    fragment.refreshData();
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100 and 102 reload the download list whatever the result code. Codes 200 and 300
        // act only on RESULT_OK, with 200 calling reload and 300 calling refreshFirstItem. An
        // empty page list ends early for every code.
        if (requestCode == 100) {
            if (fragments == null || fragments.size() == 0) {
                return;
            }

            if (fragments.get(0) != null) {
                ((DownGamePager) fragments.get(0)).reloadList();
            }
        } else if (requestCode == 102) {
            if (fragments == null || fragments.size() == 0) {
                return;
            }

            if (fragments.get(0) != null) {
                ((DownGamePager) fragments.get(0)).reloadList();
            }
        } else if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (fragments == null || fragments.size() == 0) {
                    return;
                }

                if (fragments.get(0) != null) {
                    ((DownGamePager) fragments.get(0)).reload();
                }
            }
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                if (fragments == null || fragments.size() == 0) {
                    return;
                }

                if (fragments.get(0) != null) {
                    DebugLog.logDebug("HomeMyGame","refreshFirstItem");
                    ((DownGamePager) fragments.get(0)).refreshFirstItem();
                }
            }
        }
    }


    /**
     * Refreshes only the current page when it is 1 to 4, leaving page 0 alone. Nothing happens
     * before loadData has set up the pager and list.
     */
    public void refreshPagers() {
        if (null == myGameVp || null == fragments) {
            return;
        }
        int currentItem = myGameVp.getCurrentItem();
        if (currentItem == 2) {
            if (null != fragments && fragments.size() > currentItem) {
                MyGamesOthersPager fragment = (MyGamesOthersPager) fragments.get(currentItem);
                fragment.refreshGames();
            }
        }

        if (currentItem == 4) {
            if (null != fragments && fragments.size() > currentItem) {
                MyBrowseGamePager fragment = (MyBrowseGamePager) fragments.get(currentItem);
                fragment.refreshData();
            }
        }
        if (currentItem == 1) {
            if (null != fragments && fragments.size() > currentItem) {
                MyHadGamePager fragment = (MyHadGamePager) fragments.get(currentItem);
                fragment.refreshData();
            }
        }
        if (currentItem == 3) {
            if (null != fragments && fragments.size() > currentItem) {
                TryGamePager fragment = (TryGamePager) fragments.get(currentItem);
                fragment.refreshData();
            }
        }
    }


    /**
     * Reads the fragment's live fragments list and tabTitles, so both must be filled before this
     * adapter is set.
     */
    public class GamePagerAdapter extends FragmentPagerAdapter {

        public GamePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is attached for the position
            // yet.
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
    }

    /**
     * Stores the page index as text under the key loadData reads. Before loadData creates prefs
     * this does nothing, and failures are only printed.
     */
    public void saveCurrentTab(int flag) {
        try {
            if (prefs != null) {
                prefs.putString(MyGameKeys.firstCollectionKey, String.valueOf(flag));
                prefs.commit2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the tracking call by the current page's type rather than its position; an index past
     * the end of the list is ignored.
     */
    @Override
    public void onPageResume() {
        if(myGameVp != null){
            int i = myGameVp.getCurrentItem();

            if (fragments != null && i< fragments.size()) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof DownGamePager) {
                    ((DownGamePager) fragment).trackPageView();
                } else if (fragment instanceof MyHadGamePager) {
                    ((MyHadGamePager) fragment).trackPageView();
                } else if (fragment instanceof TryGamePager) {
                    ((TryGamePager) fragment).trackPageView();
                } else if (fragment instanceof MyBrowseGamePager) {
                    ((MyBrowseGamePager) fragment).trackPageView();
                } else if (fragment instanceof MyGamesOthersPager) {
                    ((MyGamesOthersPager) fragment).trackPageView();
                }
            }
        }
    }
}
