/*
 * Builds the home screen's rank-list page: a whole-site list and a channel list shown as two child
 * fragments in a pager under a tab strip. When the base fragment calls loadData, it reads the
 * titles, creates both pages, styles the tabs, and then attaches the adapter and links the tabs.
 * The inner adapter serves the outer pages array, so the pages must exist before the pager asks
 * for items.
 */
package main.opalyer.homepager.first.ranklist;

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
import main.opalyer.homepager.first.ranklist.channelranklist.ChannelRankList;
import main.opalyer.homepager.first.ranklist.totalstationlist.TotalStationPager;
import main.opalyer.util.DensityUtil;

/**
 * 首页->排行榜
 */

public class FirstRankListPager extends BaseV4Fragment {
    @BindView(R.id.home_first_rank_list_tabs)
    public PagerSlidingTabStrip homeFirstRankListTabs;
    @BindView(R.id.home_first_rank_view_pager)
    public CustViewPager custViewPager;

    private RankPagerAdapter pagerAdapter;
    private Fragment[] pages;
    private String[] titles;
    private final int pageCount = 2;

    @Override
    protected void loadData() {
        // Order matters here: createFragments indexes titles, and the adapter returns entries of
        // pages, so titles and pages must be ready before the pager is set up.
        Analytics.onEvent(getContext(),"切换排行榜");
        //读取标题
        loadTitles();
        //创建Fragment
        createFragments();
        //初始化标签
        initTabs();
        //初始化ViewPager
        initViewPager();
        //设置ViewPager
        setupViewPager();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_first_rank_list, null);
    }

    //从R.array.home_first_rank_str中读取标题
    private void loadTitles() {
        // The array needs at least pageCount (2) entries, because createFragments reads titles[0]
        // and titles[1] and throws on a shorter array.
        titles = getResources().getStringArray(R.array.home_first_rank_str);
    }

    //创建需要显示的Fragment
    private void createFragments() {
        pages = new Fragment[pageCount];
        pages[0] = new TotalStationPager().setPageInfo(0, titles[0]);
        pages[1] = new ChannelRankList().setPageInfo(1, titles[1]);
    }

    //初始化标签
    private void initTabs() {
        homeFirstRankListTabs.setIndicatorColorResource(R.color.color_orange_F66F0C);
        homeFirstRankListTabs.setIndicatorHeight(DensityUtil.dpToPx(getContext(), 0.0F));
        homeFirstRankListTabs.setUnderlineHeight(DensityUtil.dpToPx(getContext(), 0.0F));
        homeFirstRankListTabs.setIndentWidth(DensityUtil.dpToPx(getContext(), 18.0F));
        homeFirstRankListTabs.setTabPaddingLeftRight(DensityUtil.dpToPx(getContext(), 12.0F));
        homeFirstRankListTabs.setTextSize(DensityUtil.dpToPx(getContext(), 14.0F));
        homeFirstRankListTabs.setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
        homeFirstRankListTabs.setTextUnCheckColor(ResourceHelper.getColor2(R.color.color_font_grey2_666666));
        homeFirstRankListTabs.setDividerColorResource(R.color.transparent);
        homeFirstRankListTabs.setAnimationLonger(false);
        homeFirstRankListTabs.setOnTabClickEvent(new PagerSlidingTabStrip.OnTabClickEvent() {
            @Override
            public void onTabClick(View view, int index) {
                try {
                    // Reports the click with the title at the tapped tab's index. Any exception is
                    // caught and printed, so a tracking failure does not break the tab click.
                    SensorsTracker.trackElementClick(
                            getContext(),
                            String.valueOf(view.getId()),
                            view.getClass().getName(),
                            titles[index],
                            ResourceHelper.getString2(R.string.firstpagetitle_rank),
                            view.getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化ViewPager
    private void initViewPager() {
        // With a limit of 2 and only 2 pages, the pager keeps both fragments alive instead of
        // destroying the off-screen one.
        custViewPager.setOffscreenPageLimit(pageCount);
    }

    //设置ViewPager
    private void setupViewPager() {
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        FragmentManager fragManager = getChildFragmentManager();
        pagerAdapter = new RankPagerAdapter(fragManager);
        pagerAdapter.setTitles(titles);
        custViewPager.setAdapter(pagerAdapter);
        custViewPager.setScrollble(false);
        initTabs();
        // The adapter is set on the pager before the strip is linked, because the strip reads the
        // page count and titles from the pager's adapter.
        homeFirstRankListTabs.setViewPager(custViewPager);
        custViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * A non-static inner class, so getItem and getCount can read the outer pages and pageCount.
     * Its own titles field must be filled by setTitles before getPageTitle is called.
     */
    public class RankPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built fragment for a position every time. FragmentPagerAdapter
            // only calls this when its manager holds no fragment for that position.
            return pages[position];
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        public void setTitles(String[] titles_) {
            titles = titles_;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

}
