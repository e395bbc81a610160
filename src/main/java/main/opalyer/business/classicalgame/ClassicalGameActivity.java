/*
 * Screen that shows one tab and one pager page per game level. onCreate inflates the layout into
 * the base content area, attaches a TagPresenter and calls init, which asks the presenter for the
 * tag data. showTags then builds a ClassicalGameFragment for each non-null level and installs a
 * new LevelPagerAdapter on the pager. Tab selections and reselections are reported to the
 * analytics tracker with the level name and the screen title. The presenter is detached in
 * onDestroy.
 */
package main.opalyer.business.classicalgame;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.classicalgame.data.ClassicalGameTag;
import main.opalyer.business.classicalgame.data.LevelListBean;
import main.opalyer.business.classicalgame.fragment.ClassicalGameFragment;
import main.opalyer.business.classicalgame.pager.LevelPagerAdapter;
import main.opalyer.business.classicalgame.tag.TagPresenter;
import main.opalyer.business.classicalgame.tag.TagView;

public class ClassicalGameActivity extends BaseBusinessActivity implements TagView {
    private LinearLayout gameLayout;
    private TabLayout tabLayout;
    private CustViewPager viewPager;
    private TagPresenter presenter;
    /**
     * Shared with each adapter created here; onFollowChanged appends the level fragments to it.
     */
    private List<Fragment> fragments;
    /**
     * Replaced wholesale by showTags; tab positions are used as indexes into it for tracking.
     */
    private List<LevelListBean> levelList;

    private LevelPagerAdapter pagerAdapter;
    /**
     * After showTags this holds the id of the last non-null level, because onFollowChanged
     * overwrites it on every iteration; the same applies to currentLevelName.
     */
    public int currentLevelId;

    public String currentLevelName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);

        gameLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_classical_game, contentLayout).findViewById(R.id.classical_game_layout);
        setTitle(getString(R.string.classical_game));

        presenter = new TagPresenter();
        presenter.attachView(this);

        fragments = new ArrayList<>();
        levelList = new ArrayList<>();
        // This first adapter wraps empty lists and is not set on the pager; showTags installs the
        // one actually used.
        pagerAdapter = new LevelPagerAdapter(getSupportFragmentManager(), fragments, levelList);
        findview();
        setListener();
        init();
    }

    @Override
    protected void findview() {
        super.findview();
        tabLayout = (TabLayout) gameLayout.findViewById(R.id.classical_game_tablayout);
        viewPager = (CustViewPager) gameLayout.findViewById(R.id.classical_game_viewpage);
        // The tabs follow the pager's adapter, so they appear once showTags sets one.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
    }

    @Override
    protected void init() {
        super.init();
        // Reset before the request, so the id stays 0 until tags arrive.
        currentLevelId = 0;
        presenter.loadTags();
    }

    @Override
    protected void setListener() {
        super.setListener();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                try{
                    // The tab position indexes levelList. An out-of-range index or null entry
                    // throws inside the try and is only logged, so the auto-tracking call below
                    // still runs.
                    SensorsTracker.trackElementClick(ClassicalGameActivity.this, String.valueOf(tabLayout.getId()), tabLayout.getClass().getName(),levelList.get(tab.getPosition()).getName(), String.valueOf(titleView.getText()),tabLayout.getClass().getName());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs after the manual event, and only on selection; reselection reports only the
                // manual event.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            try{
                SensorsTracker.trackElementClick(ClassicalGameActivity.this, String.valueOf(tabLayout.getId()), tabLayout.getClass().getName(),levelList.get(tab.getPosition()).getName(), String.valueOf(titleView.getText()),tabLayout.getClass().getName());
            }catch (Exception e){
                e.printStackTrace();
            }
            }
        });
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showTags(ClassicalGameTag tagList) {
        // The incoming list replaces the current one before fragments are built from it.
        levelList = tagList.getLevelList();
        onFollowChanged();

        // A new adapter is created because levelList now refers to a different list than the one
        // given to the old adapter.
        pagerAdapter = new LevelPagerAdapter(getSupportFragmentManager(), fragments, levelList);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the number of levels, so with 4 levels every created page
        // stays in memory while swiping.
        viewPager.setOffscreenPageLimit(tagList.getLevelList().size());
    }



    /**
     * Null levels are skipped, so fragments gets one page for each non-null level in list order.
     */
    private void onFollowChanged() {
        for(int i = 0;i<levelList.size();i++){
            if(levelList.get(i) != null){
                currentLevelId = levelList.get(i).getId();
                currentLevelName = levelList.get(i).getName();
                ClassicalGameFragment fragment = (ClassicalGameFragment) new ClassicalGameFragment().setPageInfo(currentLevelId,currentLevelName);
                fragments.add(fragment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against a destroy before the presenter was created.
        if (null != presenter) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the reverse of the transition set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

}
