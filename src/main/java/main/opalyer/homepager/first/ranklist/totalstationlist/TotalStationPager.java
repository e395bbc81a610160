/*
 * A fragment that shows the site-wide rank list as six tabbed pages in a CustViewPager. loadData
 * runs its steps in a fixed order. Titles come first because both the page constructors and the
 * adapter read them. Then the pages are built, the tabs styled, the offscreen limit set, and
 * finally the adapter attached and the tab strip linked to the pager. onSaveInstanceState writes a
 * back flag and the current page, and onCreate reads them back. Each page selection goes through
 * onPageResume, which asks the visible page to track a page view.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.astuetz.PagerSlidingTabStrip;
import com.dalveto.R;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.CommonStylePager;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.InvestorPager;
import main.opalyer.util.DensityUtil;

/**
 * 排行榜全站
 */
public class TotalStationPager extends BaseV4Fragment {
    @BindView(R.id.home_first_rank_totalStation_tabs)
    public PagerSlidingTabStrip homeFirstRankTotalStationTabs;
    @BindView(R.id.home_first_rank_totalStatio_view_pager)
    public CustViewPager custViewPager;
    private Fragment[] fragments;
    private String[] titles;
    /**
     * Used as the page array size, the adapter count and the offscreen limit. The titles array
     * must hold at least this many entries, or titles[i] throws.
     */
    private final int pageCount = 6;
    private TabPagerAdapter pagerAdapter;
    /**
     * Stays 0 on a first creation. It becomes 1 only when restored from a bundle written by
     * onSaveInstanceState.
     */
    private int backState = 0;
    public final String backKey = "is_back";
    private int selectedIndex = 0;
    public final String selectKey = "is_select";

    public TotalStationPager() {

    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getContext(), "切换全站榜");
        // Must run before createFragments and setupAdapter, which both index into titles.
        loadTitles();
        createFragments();
        setupTabs();
        setOffscreenLimit();
        setupAdapter();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_first_rank_list_totalstation, null);
    }

    private void loadTitles() {
        titles = getResources().getStringArray(R.array.home_first_rank_total_str);
    }

    /**
     * Either branch builds the same six pages. Index 4 is an InvestorPager with type 4, and every
     * other index is a CommonStylePager. Rank types map as follows: index 0 gives 0+1 = 1, index 1
     * gives 16, and indexes 2, 3 and 5 pass the index itself.
     */
    private void createFragments() {
        if (backState == 0) {
            fragments = new Fragment[pageCount];
            for (int i = 0; i < fragments.length; i++) {
                if (i != 4) {
                    CommonStylePager commonStylePager = new CommonStylePager();
                    commonStylePager.setPageInfo(i, titles[i]);
                    if (i > 1) {
                        commonStylePager.setRankType(i);
                    } else if (i == 1) {
                        commonStylePager.setRankType(16);
                    } else {
                        commonStylePager.setRankType(i + 1);
                    }
                    fragments[i] = commonStylePager;
                } else {
                    InvestorPager investorPager = new InvestorPager();
                    investorPager.setPageInfo(i, titles[i]);
                    investorPager.setType(i);
                    fragments[i] = investorPager;
                }
            }
        } else {
            fragments = new Fragment[pageCount];
            for (int i = 0; i < fragments.length; i++) {
                if (i != 4) {
                    CommonStylePager commonStylePager = new CommonStylePager();
                    commonStylePager.setPageInfo(i, titles[i]);
                    if (i > 1) {
                        commonStylePager.setRankType(i);
                    } else if (i == 1) {
                        commonStylePager.setRankType(16);
                    } else {
                        commonStylePager.setRankType(i + 1);
                    }
                    fragments[i] = commonStylePager;
                } else {
                    InvestorPager investorPager = new InvestorPager();
                    investorPager.setPageInfo(i, titles[i]);
                    investorPager.setType(i);
                    fragments[i] = investorPager;
                }
            }
        }
    }

    private void setupTabs() {
        homeFirstRankTotalStationTabs.setIndicatorColorResource(R.color.color_orange_F66F0C);
        // Sizes go through dpToPx, so the indicator is 2 dp and the tab padding 12 dp on any
        // screen density. The text size is also converted from 12 dp.
        homeFirstRankTotalStationTabs.setIndicatorHeight(DensityUtil.dpToPx(getContext(), 2.0F));
        homeFirstRankTotalStationTabs.setUnderlineHeight(DensityUtil.dpToPx(getContext(), 0.0F));
        homeFirstRankTotalStationTabs.setIndentWidth(DensityUtil.dpToPx(getContext(), 0.0F));
        homeFirstRankTotalStationTabs.setTabPaddingLeftRight(DensityUtil.dpToPx(getContext(), 12.0F));
        homeFirstRankTotalStationTabs.setTextSize(DensityUtil.dpToPx(getContext(), 12.0F));
        homeFirstRankTotalStationTabs.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        homeFirstRankTotalStationTabs.setTextUnCheckColor(ResourceHelper.getColor2(R.color.color_font_grey3_8C8C8C));
        homeFirstRankTotalStationTabs.setDividerColorResource(R.color.transparent);

        homeFirstRankTotalStationTabs.setOnTabClickEvent(new PagerSlidingTabStrip.OnTabClickEvent() {
            @Override
            public void onTabClick(View view, int position) {
                // Any exception from the tracking call is caught and printed. A failed analytics
                // call therefore cannot break a tab click.
                try {
                    SensorsTracker.trackElementClick(getContext(), view.getId() + "", view.getClass().getName(), titles[position], ResourceHelper.getString2(R.string.firstpagetitle_rank), view.getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            backState = savedInstanceState.getInt(backKey, 0);
            selectedIndex = savedInstanceState.getInt(selectKey, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always writes 1, so a recreated fragment sees backState 1 in onCreate.
        outState.putInt(backKey, 1);
        // Falls back to the restored index when custViewPager is not bound.
        int currentItem = custViewPager != null ? custViewPager.getCurrentItem() : selectedIndex;
        outState.putInt(selectKey, currentItem);
    }

    private void setOffscreenLimit() {
        // With six pages and a limit of six, no page is ever outside the limit. All pages stay
        // attached once created.
        custViewPager.setOffscreenPageLimit(pageCount);
    }

    private void setupAdapter() {
        // Uses the child fragment manager, so the pages are owned by this fragment rather than by
        // the activity.
        FragmentManager supportFragmentManager = getChildFragmentManager();
        pagerAdapter = new TabPagerAdapter(supportFragmentManager);
        pagerAdapter.setTitles(titles);
        custViewPager.setAdapter(pagerAdapter);
        custViewPager.setScrollble(false);
        setupTabs();
        // Runs after setAdapter, because the tab strip reads the pager's adapter for its titles
        // and count.
        homeFirstRankTotalStationTabs.setViewPager(custViewPager);

        //移动监听
        custViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Treats every selected page as resumed, so switching tabs records a page view for
                // the new page.
                onPageResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onPageResume() {
        super.onPageResume();

        // Guards the case where the views are not bound yet or loadData has not run. In either
        // case the call does nothing beyond the base class.
        if(custViewPager!=null)
        {
            int currentItem = custViewPager.getCurrentItem();

            // The bounds check stops a current item beyond the array from throwing.
            if(fragments!=null&&currentItem<fragments.length)
            {
                Fragment fragment = fragments[currentItem];

                if(fragment instanceof CommonStylePager)
                {
                    CommonStylePager commonStylePager = (CommonStylePager) fragment;
                    commonStylePager.trackPageView();

                }else if(fragment instanceof InvestorPager)
                {
                    InvestorPager investorPager = (InvestorPager) fragment;
                    investorPager.trackPageView();
                }
            }
        }
    }

    /**
     * Serves the pre-built pages from the outer fragments array instead of creating them on
     * demand. getItem therefore must not run before createFragments.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Must be called before the pager asks for titles, because getPageTitle reads this array
         * with no null check.
         */
        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
