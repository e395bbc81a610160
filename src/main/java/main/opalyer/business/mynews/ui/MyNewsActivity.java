/*
 * Shows the user's messages as two ViewPager pages linked to a TabLayout: a GetCommentFragment at
 * position 0 and a SystemMessageFragment at position 1. onCreate builds the fragment list, wires
 * the tabs and pager, and then picks the first page. It uses the "choosetype" extra if present, or
 * else the notice counts loaded through NoticeTipsPresenter, and hides the loading layout once the
 * page is chosen. The right-title "read all" button is shown only on page 1 while hasMessage is
 * true. Clicking it calls markAllRead on the presenter, whose NoticeView callbacks (showMsg,
 * onFollowChanged) report the result. The "is_back" flag written when state is saved makes init
 * reuse the fragments that the FragmentManager restored instead of creating new ones.
 */
package main.opalyer.business.mynews.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.mynews.mvp.NoticeView;
import main.opalyer.business.mynews.mvp.NoticePresenter;
import main.opalyer.business.mynews.getcomments.GetCommentFragment;
import main.opalyer.business.mynews.systemmessages.SystemMessageFragment;
import main.opalyer.noticetips.NoticeTipsData;
import main.opalyer.noticetips.NoticeTipsPresenter;

public class MyNewsActivity extends BaseBusinessActivity implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener, NoticeView {
    @BindView(R.id.mynews_tab)
    TabLayout mynewsTab;
    @BindView(R.id.mynews_title_layout)
    AppBarLayout titleLayout;
    @BindView(R.id.mynews_vp)
    ViewPager mynewsVp;
    @BindView(R.id.org_girl_loading_layout)
    public LinearLayout loadview;
    private View contentView;
    private String[] titles;
    private List<Fragment> fragments;
    private PageAdapter pagerAdapter;
    private boolean hasMessage;
    private NoticePresenter newsPresenter;
    private ProgressDialogHelper loadingDialog;
    private int chooseType;
    /**
     * 0 on a fresh start, 1 when onCreate receives state saved by onSaveInstanceState.
     */
    private int backFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            backFlag = savedInstanceState.getInt("is_back", 0);
        }
        Analytics.onEvent(this, "我的消息");
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        contentView = getLayoutInflater().inflate(R.layout.activity_mynews, null);
        setTitle(getString(R.string.mynews_title));
        // Must be read before init(), which passes it to the system-message fragment as its
        // "isHaveMsg" argument.
        hasMessage = getIntent().getBooleanExtra("isHaveMsg", false);
        rightTitle.setText(ResourceHelper.getStringRes(this, R.string.readall_title));
        rightTitle.setOnClickListener(this);
        newsPresenter = new NoticePresenter();
        newsPresenter.attachNoticeView(this);
        setLayout(contentView);
        chooseType = getIntent().getIntExtra("choosetype", -1);
        // The order matters: init builds fragments, which setListener iterates. findview assigns
        // loadview, which initLoadingIndicator reads. The page choice below needs the adapter that
        // setListener installs.
        init();
        findview();
        initLoadingIndicator();
        setListener();
        initLoadingDialog();

        // -1 means the extra was absent, so the start page comes from the notice counts. A value
        // of 1 opens page 1, and any other value opens page 0.
        if (chooseType == -1) {
            loadNoticeTips();
        } else {
            if (mynewsVp != null && loadview != null) {
                if (chooseType == 1) {
                    mynewsVp.setCurrentItem(1);
                } else {
                    mynewsVp.setCurrentItem(0);
                }
                loadview.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Page 1 is chosen only when there are no at-mentions but there are notices. For example,
     * atCount 0 and noticeCount 3 open page 1, while atCount 2 and noticeCount 5 open page 0.
     * hasMessage follows noticeCount, so onPageSelected shows the read-all button only when there
     * is something to mark as read. Every path hides loadview.
     */
    private void loadNoticeTips() {
        NoticeTipsPresenter noticeTipsPresenter = new NoticeTipsPresenter(new NoticeTipsPresenter.NoticeTipsView() {
            @Override
            public void onNotice(NoticeTipsData data) {
                if (mynewsVp != null && loadview != null) {
                    if (data == null) {
                        mynewsVp.setCurrentItem(0);
                        loadview.setVisibility(View.GONE);

                    } else {
                        int atCount = data.getAtCount();
                        int noticeCount = data.getNoticeCount();
                        if (noticeCount != 0) {
                            hasMessage = true;
                        } else {
                            hasMessage = false;
                        }
                        if (atCount == 0 && noticeCount != 0) {
                            mynewsVp.setCurrentItem(1);
                            loadview.setVisibility(View.GONE);
                        } else {
                            mynewsVp.setCurrentItem(0);
                            loadview.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onNoNotice() {
                if (mynewsVp != null && loadview != null) {
                    mynewsVp.setCurrentItem(0);
                    loadview.setVisibility(View.GONE);
                }
            }
        });
        noticeTipsPresenter.loadNotice();
    }

    private void initLoadingIndicator() {
        // Needs loadview from findview. It swaps in the custom drawable for the indeterminate
        // progress animation.
        ProgressBar progressBar=loadview.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this,R.drawable.org_girl_loading));
    }

    /**
     * titles is indexed by page position, so titles[0] and titles[1] must match the fragments at
     * positions 0 and 1.
     */
    @Override
    protected void init() {
        super.init();
        titles = getResources().getStringArray(R.array.mynews_title);
        Bundle titlebundle = new Bundle();
        if (backFlag == 0) {

            fragments = new ArrayList<>();
            fragments.add(new GetCommentFragment().setPageInfo(0, titles[0]));
            SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
            systemMessageFragment.setPageInfo(1, "mess");
            titlebundle.putBoolean("isHaveMsg", hasMessage);
            systemMessageFragment.setArguments(titlebundle);
            fragments.add(systemMessageFragment);
        } else {
            // When restored, the list keeps only the two known fragment types, and their positions
            // follow the FragmentManager's list order. If none were restored, fresh ones are
            // created, but without the "isHaveMsg" argument.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragments == null)
                fragments = new ArrayList<>();
            for (Fragment s : fragmentList) {
                if (s instanceof GetCommentFragment) {
                    fragments.add(s);
                } else if (s instanceof SystemMessageFragment) {
                    fragments.add(s);
                }
            }
            if (fragments.size() == 0){
                fragments.add(new GetCommentFragment().setPageInfo(0, titles[0]));
                fragments.add(new SystemMessageFragment().setPageInfo(1, titles[1]));
            }
        }

    }

    /**
     * Adds one tab per fragment, which requires titles to have at least fragments.size() entries.
     * setupWithViewPager then links the tabs to the pager and the adapter's page titles.
     */
    @Override
    protected void setListener() {
        super.setListener();
        mynewsTab.setTabMode(TabLayout.MODE_FIXED);
        for (int m = 0; m < fragments.size(); m++) {

            mynewsTab.addTab(mynewsTab.newTab().setText(titles[m]));
        }
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new MyNewsActivity.PageAdapter(fm);
        mynewsVp.setAdapter(pagerAdapter);
        titleLayout.setVisibility(View.VISIBLE);
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        mynewsVp.setOffscreenPageLimit(1);
        mynewsVp.addOnPageChangeListener(this);
        mynewsTab.setupWithViewPager(mynewsVp);
        mynewsTab.addOnTabSelectedListener(this);

    }

    /**
     * Assigns the same four fields as the view binder, looking them up directly in the inflated
     * contentView.
     */
    @Override
    protected void findview() {
        super.findview();
        mynewsTab = (TabLayout) contentView.findViewById(R.id.mynews_tab);
        titleLayout = (AppBarLayout) contentView.findViewById(R.id.mynews_title_layout);
        mynewsVp = (ViewPager) contentView.findViewById(R.id.mynews_vp);
        loadview =  contentView.findViewById(R.id.org_girl_loading_layout);
    }

    /**
     * Only the right-title button is handled. The dialog is shown before the request, and showMsg
     * cancels it when the presenter reports a message.
     */
    @Override
    protected void clickEvent(int resId) {
        if (resId == rightTitle.getId()) {
            showLoadingDialog();
            newsPresenter.markAllRead();
        }
    }


    /**
     * Returns the activity's existing fragment instances rather than creating new ones, and reads
     * fragments and titles live, so the count and titles follow whatever init built.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Both save overloads write the is_back flag that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("is_back", 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Same flag as the single-argument overload, so either save path leads to fragment reuse
        // on recreation.
        outState.putInt("is_back", 1);


    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation that mirrors the one set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        // Any exception from the tracking call is printed and ignored, so the auto-track call
        // after it still runs.
        try {
            SensorsTracker.trackElementClick(this, String.valueOf(mynewsTab.getId()),mynewsTab.getClass().getName(), titles[tab.getPosition()], String.valueOf(titleView.getText()), mynewsTab.getClass().getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Logs the same element click as onTabSelected, but without the auto-track call.
        try {
            SensorsTracker.trackElementClick(this, String.valueOf(mynewsTab.getId()),mynewsTab.getClass().getName(), titles[tab.getPosition()], String.valueOf(titleView.getText()), mynewsTab.getClass().getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every page change updates the button, so leaving page 1 hides it and coming back shows
        // it again only while hasMessage is true.
        if (position == 1 && hasMessage) {
            rightTitle.setVisibility(View.VISIBLE);
        } else {
            rightTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initLoadingDialog() {
        // The dialog can be dismissed with the back button but not by touching outside it.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        // There is no null check here, because initLoadingDialog runs in onCreate before any click
        // can call this method.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Closes any open loading dialog first, so the toast is not covered by it.
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);
    }

    /**
     * Runs after the read-all request succeeds. It hides the button, shows a confirmation, and
     * reloads the list at position 1, which holds the SystemMessageFragment when init built the
     * list fresh.
     */
    @Override
    public void onFollowChanged() {
        if (rightTitle != null) {
            rightTitle.setVisibility(View.GONE);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(ResourceHelper.getStringRes(this, R.string.home_self_title))
                    .content(R.string.readall_sucess)
                    .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                    .positiveText(R.string.readall_sure)
                    .show();
            if(fragments.size()>1){
                ((SystemMessageFragment)fragments.get(1)).refreshList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter that onCreate attached.
        if (newsPresenter != null) {
            newsPresenter.detachView();
        }
    }
}
