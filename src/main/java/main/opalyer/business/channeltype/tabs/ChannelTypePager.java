/*
 * Builds the tabbed pages of a channel screen. It chooses tab titles and fragments from the rank
 * tag and CMS config passed in, attaches them to a view pager with a styled tab strip, and selects
 * a start tab. The constructor runs setup in a fixed order: titles come first because fragments
 * read their titles by index, and fragments come before the tabs because the adapter and offscreen
 * limit use the fragment list. Selecting a page or resuming calls refreshPage, which asks the
 * current fragment to track or resume. The share button shows a loading dialog and asks the
 * presenter for share info, which showShare later displays.
 */
package main.opalyer.business.channeltype.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.fragments.channelall207.NewChannelAllFragment;
import main.opalyer.business.channeltype.fragments.channelfine.ChannelFineFragment;
import main.opalyer.business.channeltype.fragments.channelrank.ChannelRankBang;
import main.opalyer.business.channeltype.fragments.cmschannel.CmsChannel;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelConfig;
import main.opalyer.business.channeltype.remote.ChannelTypePresenter;
import main.opalyer.business.share.dialog.ShareDialog;
import main.opalyer.util.DensityUtil;

public class ChannelTypePager {
    private Context context;
    private FragmentManager fragmentManager;
    private View rootView;
    private String channelId, channelName;
    private CustViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * When true, the pager starts on the all-channel tab instead of the first tab, and that
     * fragment is created with auto-select on.
     */
    private boolean openDefaultTab;
    private ChannelRankTag rankTag;
    private ShareDialog shareHelper;
    private ChannelConfig cmsData;
    private ChannelTypePresenter callback;
    private ImageView shareButton;
    public ProgressDialogHelper loadingDialog;
    /**
     * True only when the rank tag carries a non-empty left list. It chooses between three tabs
     * (fine, rank, search) and two tabs (fine, search).
     */
    private boolean hasLeftTags;
    private PagerSlidingTabStrip tabStrip;

    public ChannelTypePager(View rootView,
                            String channelId,
                            FragmentManager fragmentManager,
                            String channelName,
                            boolean openDefaultTab,
                            ChannelRankTag rankTag,
                            ChannelConfig cmsData,
                            ChannelTypePresenter callback,
                            Context context) {
        this.rootView = rootView;
        this.channelId = channelId;
        this.fragmentManager = fragmentManager;
        this.channelName = channelName;
        this.openDefaultTab = openDefaultTab;
        this.rankTag = rankTag;
        this.cmsData = cmsData;
        this.callback = callback;
        this.context = context;
        // Computed before initTitles and createFragments because both branch on it.
        hasLeftTags = (rankTag != null && rankTag.getData() != null &&
                rankTag.getData().getLeft() != null && !rankTag.getData().getLeft().isEmpty());
        initTitles();
        createFragments();
        setupTabs();
        initLoadingDialog();
    }

    private void initTitles() {
        titles = new ArrayList<>();
        if (hasLeftTags) {
            titles.add(MyApplication.appContext.getString(R.string.chanel_type_fine));
            // The rank tab takes the first left entry's title. If reading it throws, only two
            // titles are stored and the search title lands at index 1, so createFragments'
            // titles.get(2) then throws and is caught there.
            try {
                titles.add(rankTag.getData().getLeft().get(0).title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            titles.add(MyApplication.appContext.getString(R.string.chanel_type_search));
        } else {
            titles.add(MyApplication.appContext.getString(R.string.chanel_type_fine));
            titles.add(MyApplication.appContext.getString(R.string.chanel_type_search));
        }
    }

    private void setupTabs() {
        // Shadows the context field with the root view's context, used here for dp conversion and
        // colours.
        final Context context = rootView.getContext();
        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.type_old_tablayout);
        viewPager = (CustViewPager) rootView.findViewById(R.id.type_old_vp);
        // The adapter must be on the pager before tabStrip.setViewPager, which reads the pager's
        // adapter to build its tabs.
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColorResource(R.color.color_orange_F66F0C);
        tabStrip.setIndicatorHeight(DensityUtil.dpToPx(context, 3.0F));
        tabStrip.setUnderlineHeight(DensityUtil.dpToPx(context, 0.0F));
        tabStrip.setIndentWidth(DensityUtil.dpToPx(context, 30.0f));
        tabStrip.setTabPaddingLeftRight(DensityUtil.dpToPx(context, 18));
        tabStrip.setLineY(DensityUtil.dpToPx(context, 6.0F));
        tabStrip.setTextSize(DensityUtil.dpToPx(context, 14.0f));
        tabStrip.setTextColor(context.getResources().getColor(R.color.color_orange_F66F0C));
        tabStrip.setTextUnCheckColor(context.getResources().getColor(R.color.color_font_grey2_666666));
        tabStrip.setDividerColorResource(R.color.transparent);
        tabStrip.setAnimationLonger(true);
        // Tab clicks are reported to Sensors Data with the tab title as element content. Any
        // exception is printed and swallowed.
        tabStrip.setOnTabClickEvent(new PagerSlidingTabStrip.OnTabClickEvent() {
            @Override
            public void onTabClick(View view, int pos) {
                try {
                    SensorsTracker.trackElementClick(view.getContext(), String.valueOf(view.getId()),
                            view.getClass().getName(), titles.get(pos), "", view.getClass().getName());
                    HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
                    map.put("$element_content", titles.get(pos));
                    map.put("$title", "");
                    SensorsTracker.trackAppClick(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        viewPager.setScrollble(false);
        viewPager.setAdapter(adapter);
        // Keeps every page alive offscreen, so switching tabs never lets the state adapter destroy
        // a tab's fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Example: with left tags the tabs are fine, rank and search, so the default tab is index
        // 2; without them it is index 1.
        if (openDefaultTab) {
            if (hasLeftTags) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(1);
            }
        } else {
            viewPager.setCurrentItem(0);
        }
        // The page-change listener is attached only after setCurrentItem, so the initial page
        // would get no callback and is refreshed explicitly here.
        refreshPage(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshPage(position);
            }
        });
        shareButton = (ImageView) rootView.findViewById(R.id.iv_share_channel);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The dialog stays up until showShare hides it when the presenter delivers the
                // share info.
                showLoading();
                if (callback != null) {
                    callback.loadShareInfo(channelId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void createFragments() {
        try {
            fragments = new ArrayList<>();
            // Order matches titles: index 0 is the CMS or fine page, then the rank page when left
            // tags exist, then the all-channel page. An exception leaves the list holding the
            // fragments added so far.
            if (hasLeftTags) {

                addFirstFragment();
                fragments.add(new ChannelRankBang().setSourceInfo(channelId, channelName).setRankTag(rankTag)
                        .setPageInfo(1, titles.get(1)));

                fragments.add(new NewChannelAllFragment().setChannel(channelId, channelName)
                        .setAutoSelect(openDefaultTab).setPageInfo(0,
                                titles.get(2)));
            } else {

                addFirstFragment();

                fragments.add(new NewChannelAllFragment().setChannel(channelId, channelName)
                        .setAutoSelect(openDefaultTab).setPageInfo(0,
                                titles.get(1)));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A CMS page is used only when the config has a non-empty API URL.
     */
    private boolean hasCmsData(ChannelConfig cmsData) {
        return cmsData != null && cmsData.getData() != null &&
                !TextUtils.isEmpty(cmsData.getData().getApiUrl());
    }

    private void addFirstFragment() {

        if (hasCmsData(cmsData)) {
            fragments.add(new CmsChannel()
                    .setChannelInfo(channelId, channelName)
                    .setChannelUrl(cmsData.getData().getApiUrl())
                    .setPageInfo(0, titles.get(0)));
        } else {
            fragments.add(new ChannelFineFragment().setPageInfo(0, titles.get(0)));
        }
    }


    public List<Fragment> getFragments() {
        return fragments;
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating one, so each position maps to the
            // same instance held in fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and fragments share indices, so the title at a position labels the fragment
            // at that position.
            return titles.get(position);
        }
    }


    private void refreshPage(int position) {

        // Positions past the list are ignored, and fragment types other than the three below get
        // no call.
        if (fragments != null && position < fragments.size()) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof CmsChannel) {
                ((CmsChannel) fragment).trackPageView();
            } else if (fragment instanceof ChannelRankBang) {
                ((ChannelRankBang) fragment).onPageResume();
            } else if (fragment instanceof NewChannelAllFragment) {
                ((NewChannelAllFragment) fragment).trackPageView();
            }
        }
    }

    /**
     * Refreshes the current page only when both activity flags, isFromBackToForeward and
     * isFirstToPager, are false.
     */
    public void refreshOnResume(ChannelTypeActivity activity) {
        if (!activity.isFromBackToForeward && !activity.isFirstToPager) {
            if (viewPager != null) {
                refreshPage(viewPager.getCurrentItem());
            }
        }
    }

    public void showShare(ShareInfoChannel share) {
        // The loading dialog is hidden whether or not share info arrived; a null share simply
        // shows nothing.
        hideLoading();
        if (share != null) {
            shareHelper = new ShareDialog(rootView.getContext(),
                    share.getChannelIcon(), share.getChannelUrl(),
                    share.getChannelName(), share.getChannelContent());
            shareHelper.show();
        }
    }

    /**
     * Acts only on a dialog created by an earlier showShare.
     */
    public void dismissShare() {
        if (shareHelper != null) {
            shareHelper.hideProgress();
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        // Cancelable with the back key but not by touching outside the dialog.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.loading_text));
    }

    public void showLoading() {
        // The isShowing checks here and in hideLoading keep repeated calls from showing or
        // cancelling the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

}
