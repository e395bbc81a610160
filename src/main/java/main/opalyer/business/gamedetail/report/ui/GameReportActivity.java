/*
 * Hosts a three-page report screen (game, badge and voice-role pages) and builds the pages only
 * after a chain of loads finishes. onCreate inflates the layout, binds views, reads the game index
 * from the intent and starts the presenter. onReportListLoaded then requests user groups, and
 * onDubGroupsLoaded requests badges. Either badge callback calls init to create the fragments and
 * then selectTab(0) to show the first one. The report list, group id and badge are copied into
 * each fragment's arguments in init, so they must be stored by then. hasBadge and hasDub decide
 * whether the badge and dub tabs can be picked and how they are styled, and a saved-state flag
 * makes init reuse restored fragments.
 */
package main.opalyer.business.gamedetail.report.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.mvp.ReportPresenter;
import main.opalyer.business.gamedetail.report.mvp.ReportView;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public class GameReportActivity extends BaseBusinessActivity implements ReportView {
    //界面变量
    @BindView(R.id.org_girl_loading_layout)
    LinearLayout loadview;
    @BindView(R.id.report_title_game_txt)
    TextView txtReportTitleGame;
    @BindView(R.id.report_title_badge_txt)
    TextView txtReportTitleBadge;
    @BindView(R.id.report_title_dub_txt)
    TextView txtReportTitleDub;
    @BindView(R.id.gamereport_activity_empty_ll)
    LinearLayout llempty;

    /**
     * The pages in tab order: position i here matches the index passed to selectTab and the page
     * type given to the fragment.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private View contentView;
    /**
     * 0 on a fresh start and 1 when onCreate received a bundle written by onSaveInstanceState.
     * init uses it to choose between reusing and rebuilding fragments.
     */
    private int backState = 0;

    private ReportPresenter presenter;
    private GameReportListData reportList;
    private GameSynopsisBadge badge;

    //from data
    boolean hasBadge = false;
    /**
     * Set only when the user-group load returns a non-empty list. The dub tab can be selected only
     * while this is true.
     */
    boolean hasDub = false;
    private String gameIndex = "";
    /**
     * Id of the first user group returned. It is passed to every page for the dub role load and
     * stays empty when there are no groups.
     */
    private String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the activity is being recreated. onSaveInstanceState always
        // writes is_back as 1, so backState becomes 1 here.
        if (savedInstanceState != null) {
            backState = savedInstanceState.getInt("is_back", 0);
        }

        Analytics.onEvent(this, "举报");
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(getString(R.string.report_title));
        LayoutInflater contentViewInflater = LayoutInflater.from(this);
        // Inflated into the base activity's content container. The following lookup narrows
        // contentView down to the report root.
        contentView = contentViewInflater.inflate(R.layout.activity_game_report, contentLayout);
        contentView = contentView.findViewById(R.id.gamereport_activity);
        // Binding comes after inflation so every bound id is already in the hierarchy.
        // initLoadingView below depends on loadview being set.
        ButterKnife.bind(this);

        // readIntent must run before initPresenter because every later load is keyed by gameIndex.
        readIntent();

        initLoadingView();
        initPresenter();
    }

    @Override
    protected void init() {
        super.init();
        // fragments starts empty, so after a restore the kept GameReportFragments are appended in
        // the order the manager returns them.
        if (backState != 0 && fragments != null) {
            // restored: reuse the fragments the manager kept
            List<Fragment> savedFragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : savedFragments) {
                if (fragment instanceof GameReportFragment) {
                    fragments.add(fragment);
                }
            }
            // Fresh pages are made here only when the manager kept no fragments at all. These
            // pages carry the group id and game index but not the report list or badge.
            if (savedFragments.size() == 0) {
                for (int i = 0; i < 3; i++) {
                    GameReportFragment fragment = new GameReportFragment();
                    fragment.setPageInfo(i, "" + i);
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupId);
                    bundle.putString("gindex", gameIndex);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
        } else {
            // If init runs again, pages still attached from the earlier set are removed in one
            // transaction, so the new set does not stack over them.
            if (fragments != null && !fragments.isEmpty()) {
                FragmentTransaction transaction = getFragmentTransaction();
                for (Fragment old : fragments) {
                    if (old.isAdded()) {
                        transaction.remove(old);
                    }
                }
                transaction.commit();
            }
            fragments = new ArrayList<Fragment>();
            // Page i gets type i; for example, i = 1 gives the badge page, which reads
            // "dataBadge". The badge is put only when one was loaded.
            for (int i = 0; i < 3; i++) {
                GameReportFragment fragment = new GameReportFragment();
                fragment.setPageInfo(i, "" + i);
                Bundle bundle = new Bundle();
                bundle.putString("groupId", groupId);
                bundle.putString("gindex", gameIndex);
                bundle.putParcelable("reportlist", reportList);
                if (badge != null) {
                    bundle.putParcelable("dataBadge", badge);
                }
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * The presenter is bound to this activity before the first load starts, so its results can
     * reach the activity.
     */
    private void initPresenter() {
        presenter = new ReportPresenter();
        presenter.bindActivity(this);
        presenter.loadReportList();
    }

    private void initLoadingView() {
        ProgressBar imgLoading = (ProgressBar) loadview.findViewById(R.id.org_girl_loading__progressbar);
        imgLoading.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Marks the bundle so a recreated activity takes the restore branch in init.
        outState.putInt("is_back", 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("is_back", 1);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Enables the dub tab and records the first group's id only for a non-empty list. In every
     * case the badge load is requested next, so init later sees the current groupId.
     */
    public void onDubGroupsLoaded(DubUserGroupData data) {
        if (data.getList() != null && data.getList().size() > 0) {
            hasDub = true;
            groupId = data.getList().get(0).getGroupId();
        }

        presenter.loadBadges(gameIndex);
    }

    /**
     * Turns the dub tab off and reloads badges, which leads back to init and selectTab(0) with
     * hasDub false.
     */
    public void onFollowChanged() {
        hasDub = false;
        presenter.loadBadges(gameIndex);
    }

    /**
     * Stores the report reasons that init hands to each page, then starts the user-group load.
     */
    public void onReportListLoaded(GameReportListData data) {
        this.reportList = data;
        presenter.loadUserGroups(gameIndex);
    }

    public void showEmpty() {
        if (loadview != null)
            loadview.setVisibility(View.GONE);
        if (llempty != null)
            llempty.setVisibility(View.VISIBLE);
    }

    /**
     * init must run before selectTab because showFragment works on the fragments list that init
     * fills.
     */
    public void onBadgeLoaded(GameSynopsisBadge badge) {
        this.badge = badge;
        hasBadge = true;
        init();
        selectTab(0);
    }

    /**
     * Takes the same build-then-show path as onBadgeLoaded, so the game and dub pages still
     * appear.
     */
    public void onBadgeFailed(String message) {
        //徽章获取失败，不显示徽章选项
        hasBadge = false;
        init();
        selectTab(0);
    }

    // index 0 游戏举报 1 徽章举报 2 演配音举报
    private void selectTab(int index) {
        // Does nothing until all four views are bound. It first resets the badge and dub tabs to
        // an enabled or greyed style by hasBadge and hasDub, and the game tab to enabled. Then
        // only the tab at index gets the highlighted style. For example, selectTab(1) with hasDub
        // false leaves game enabled, badge highlighted and dub greyed.
        if (loadview != null && txtReportTitleDub != null && txtReportTitleGame != null && txtReportTitleBadge != null) {
            if (loadview != null)
                loadview.setVisibility(View.GONE);

            if (txtReportTitleBadge != null){
                if (hasBadge) {
                    txtReportTitleBadge.setTextColor(ResourceHelper.getColor2(R.color.color_71737A));
                    txtReportTitleBadge.setBackgroundResource(R.drawable.xml_gamereport_back_transparent);
                } else {
                    txtReportTitleBadge.setTextColor(ResourceHelper.getColor2(R.color.color_C2C5C9));
                    txtReportTitleBadge.setBackgroundResource(R.drawable.xml_gamereport_back_nodata);
                }
            }

            if (txtReportTitleDub != null){
                if (hasDub) {
                    txtReportTitleDub.setTextColor(ResourceHelper.getColor2(R.color.color_71737A));
                    txtReportTitleDub.setBackgroundResource(R.drawable.xml_gamereport_back_transparent);
                } else {
                    txtReportTitleDub.setTextColor(ResourceHelper.getColor2(R.color.color_C2C5C9));
                    txtReportTitleDub.setBackgroundResource(R.drawable.xml_gamereport_back_nodata);
                }
            }

            if (txtReportTitleGame != null){
                //游戏标签默认有数据
                txtReportTitleGame.setTextColor(ResourceHelper.getColor2(R.color.color_71737A));
                txtReportTitleGame.setBackgroundResource(R.drawable.xml_gamereport_back_transparent);
            }

            if (index == 0) {
                txtReportTitleGame.setTextColor(ResourceHelper.getColor2(R.color.white));
                txtReportTitleGame.setBackgroundResource(R.drawable.xml_gamereport_back_orange);
            } else if (index == 1) {
                txtReportTitleBadge.setTextColor(ResourceHelper.getColor2(R.color.white));
                txtReportTitleBadge.setBackgroundResource(R.drawable.xml_gamereport_back_orange);
            } else if (index == 2) {
                txtReportTitleDub.setTextColor(ResourceHelper.getColor2(R.color.white));
                txtReportTitleDub.setBackgroundResource(R.drawable.xml_gamereport_back_orange);
            }
            showFragment(index);
        }
    }

    /**
     * getStringExtra gives null when the intent has no "gindex" extra, replacing the empty
     * default.
     */
    public void readIntent() {
        Intent intent = getIntent();
        gameIndex = intent.getStringExtra("gindex");
    }

    /**
     * Each call opens a new transaction, so every add, show or hide below is committed on its own.
     */
    private FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * The page at index is added to the report container if not yet attached and shown if hidden,
     * and every other page is hidden. With index 2 and three pages, pages 0 and 1 each get a hide
     * commit, and page 2 is added on its first visit.
     */
    private void showFragment(int index) {
        Fragment fragment = null;
        for (int i = 0; i < fragments.size(); i++) {
            fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    getFragmentTransaction().add(R.id.activity_game_report_framelayout, fragment).commit();
                }

                if (fragment.isHidden()) {
                    getFragmentTransaction().show(fragment).commit();
                }
            } else {
                getFragmentTransaction().hide(fragment).commit();
            }
        }
    }

    @OnClick({R.id.report_title_game_txt, R.id.report_title_badge_txt, R.id.report_title_dub_txt})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The game tab always switches. Badge and dub clicks do nothing unless their flag is set,
        // but every click still reaches the tracker call at the end.
        if (v.getId() == R.id.report_title_game_txt) {
            hideKeyboard();
            selectTab(0);
        } else if (v.getId() == R.id.report_title_badge_txt) {
            if (hasBadge) {
                hideKeyboard();
                selectTab(1);
            }
        } else if (v.getId() == R.id.report_title_dub_txt) {
            if (hasDub) {
                hideKeyboard();
                selectTab(2);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Hides the soft keyboard using the decor view's window token. Any exception is printed and
     * ignored so the tab switch still goes ahead.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate never reached initPresenter. Detaching stops later
        // results from reaching the destroyed activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
