/*
 * Shows one channel's rankings as a grid of title tabs above a pager that cannot be swiped, with
 * one CommonStylePager page per tag. Callers pass the source id and name and a ChannelRankTag
 * before loadData runs. loadData then reads the tag list, builds the pages, sets the offscreen
 * limit and installs the pager adapter and the tab grid. A tab click comes back through onTabClick
 * and moves the pager. Each page change re-runs onPageResume, which records a page view for the
 * visible page. Saved state stores a restored flag and the current page index.
 */
package main.opalyer.business.channeltype.fragments.channelrank;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.dalveto.R;

import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankPresenter;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankView;
import main.opalyer.business.channeltype.fragments.channelrank.adapter.ChannelRankBangTitleAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.CommonStylePager;

public class ChannelRankBang extends BaseV4Fragment implements ChannelRankView, ChannelRankBangTitleAdapter.OnTabClickListener {

    /**
     * Attached to this fragment in loadData, not at construction.
     */
    ChannelRankPresenter presenter = new ChannelRankPresenter();

    @BindView(R.id.home_first_rank_totalStation_tabs)
    public RecyclerView homeFirstRankTotalStationTabs;
    @BindView(R.id.home_first_rank_totalStatio_view_pager)
    public CustViewPager custViewPager;

    private FragmentTabAdapter pagerAdapter;
    private Fragment[] pageFragments;
    private ChannelRankBangTitleAdapter titleAdapter;

    private String sourceId;
    private ChannelRankTag rankTag;
    private List<TagBean> tagList;

    private int tabCount = 0;
    private boolean[] tabStates = new boolean[tabCount];

    /**
     * Returns this so calls can be chained. It must run before loadData, because createPagers
     * copies both values into every page.
     */
    public ChannelRankBang setSourceInfo(String sourceId, String sourceName) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        return this;
    }

    private String sourceName;

    /**
     * Required before loadData: loadTags reads rankTag.getData().getRight() with no null check.
     */
    public ChannelRankBang setRankTag(ChannelRankTag rankTag) {
        this.rankTag = rankTag;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Order matters. loadTags must run first because every later step reads tagList. createPagers
     * must run before setupPagerAdapter because the adapter's getItem returns entries of
     * pageFragments.
     */
    @Override
    protected void loadData() {
        presenter.attachView(this);
        Analytics.onEvent(getContext(), "切换频道榜");
        loadTags();
        createPagers();
        setupOffscreenPages();
        setupPagerAdapter();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_first_rank_list_totalstation_newtag, null);
    }

    /**
     * This list is the same one handed to the title adapter, so the selection flags the adapter
     * sets on its TagBeans are visible here too.
     */
    private void loadTags() {
        tagList = rankTag.getData().getRight();
    }

    /**
     * PV统计,只对当前的fragment进行统计
     */
    @Override
    public void onPageResume() {
        // The view may not be bound yet. The index check keeps a current item beyond the built
        // pages from causing an out-of-range read.
        if (custViewPager != null) {
            int currentIndex = custViewPager.getCurrentItem();
            if (pageFragments != null && currentIndex < pageFragments.length) {
                Fragment pagerItem = pageFragments[currentIndex];
                // Only CommonStylePager pages report a page view; any other fragment type is
                // skipped.
                if (pagerItem instanceof CommonStylePager) {
                    ((CommonStylePager) pagerItem).trackPageView();
                }

            }

        }
    }

    /**
     * Builds one page per tag, setting its index, title, rank type, channel id and channel name.
     * The slot order matches the tag order, so tab index i shows page i.
     */
    private void createPagers() {
        if (!backRestored) {
            pageFragments = new Fragment[tagList.size()];
            for (int i = 0; i < pageFragments.length; i++) {
                CommonStylePager pager = new CommonStylePager();
                pager.setPageInfo(i, tagList.get(i).title);
                pager.setRankType(tagList.get(i).type);
                pager.setChannelId(sourceId);
                pager.setChannelName(sourceName);
                pageFragments[i] = pager;
            }
        } else {
            pageFragments = new Fragment[tagList.size()];
            for (int i = 0; i < pageFragments.length; i++) {
                CommonStylePager pager = new CommonStylePager();
                pager.setPageInfo(i, tagList.get(i).title);
                pager.setRankType(tagList.get(i).type);
                pager.setChannelId(sourceId);
                pager.setChannelName(sourceName);
                pageFragments[i] = pager;
            }
        }

    }

    private void setupTitleTabs() {
        titleAdapter = new ChannelRankBangTitleAdapter(activity, tagList);
        titleAdapter.setOnTabClickListener(this);
        // Uses at most four columns. For example, 6 tags give 4 columns, one full row of 4 and a
        // second row of 2. 3 tags give 3 columns.
        int spanCount = tagList.size() <= 4 ? tagList.size() : 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        homeFirstRankTotalStationTabs.setLayoutManager(gridLayoutManager);
        homeFirstRankTotalStationTabs.setAdapter(titleAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Any nonzero saved value means the fragment is being restored. onSaveInstanceState
            // always writes 1.
            backRestored = savedInstanceState.getInt(backKey, 0) == 0 ? false : true;
            selectedIndex = savedInstanceState.getInt(selectKey, 0);
        }
    }

    /**
     * Index read back from saved state. In this class it is used only as the value saved again
     * when custViewPager is not bound.
     */
    private int selectedIndex = 0;
    public final String selectKey = "is_select";
    public final String backKey = "is_back";
    private boolean backRestored = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always 1, so any state restored from this bundle sets backRestored to true in onCreate.
        outState.putInt(backKey, 1);
        // Falls back to the restored index when custViewPager is not bound.
        outState.putInt(selectKey, custViewPager != null ? custViewPager.getCurrentItem() : selectedIndex);
    }

    private void setupOffscreenPages() {
        // Setting the limit to the tag count keeps every page alive. With 5 tags, all 5 pages stay
        // created while switching, and their loaded content is not dropped.
        custViewPager.setOffscreenPageLimit(tagList.size());
    }

    private void setupPagerAdapter() {
        FragmentManager fragmentManager = getChildFragmentManager();
        pagerAdapter = new FragmentTabAdapter(fragmentManager);
        pagerAdapter.setTitles(tagList);
        custViewPager.setAdapter(pagerAdapter);
        // Swiping is off, so pages change only through tab clicks in onTabClick.
        custViewPager.setScrollble(false);
        // The tabs are set up only after the pager has its adapter, so a click from the tabs
        // always has a page to move to.
        setupTitleTabs();
        custViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int state) {
                // The parameter is the selected position. onPageResume reads the pager's current
                // item instead.
                onPageResume();
            }
        });
    }


    /**
     * Serves the fragments that were built in advance instead of creating new ones. setTitles must
     * be called before the adapter is attached, because getCount reads the titles array.
     */
    private class FragmentTabAdapter extends FragmentStatePagerAdapter {
        private String[] titles;

        private FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments[position];
        }

        @Override
        public int getCount() {
            // The count equals the tag count, which is also the length of pageFragments, so
            // getItem stays in range.
            return titles.length;
        }

        /**
         * 从标签数据中获取title
         *
         * @param tagList
         */
        public void setTitles(List<TagBean> tagList) {
            titles = new String[tagList.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = tagList.get(i).title;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    /**
     * The LoadingView callbacks below are left empty, so no loading dialog or message is ever
     * shown.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void onTabClick(int tabIndex) {
        // The pager may already be unbound when a click arrives; in that case the click is
        // ignored.
        if (custViewPager != null) {
            custViewPager.setCurrentItem(tabIndex);
        }
    }
}
