/*
 * Screen with three tabs: a recent-visitor list and two flower ranking pages. onCreate sets the
 * entry animation and the layout, binds the views, then sets up the toolbar and the tab fragments
 * in that order, since both steps use the bound views. Every fragment receives the same extras
 * from the starting intent. FragmentTabSwitcher is given the fragments, the radio group, the
 * fragment manager and the frame layout id.
 */
package main.opalyer.business.gamedetail.flowerrank.ui;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamedetail.flowerrank.flower.FlowerRankPager;
import main.opalyer.business.gamedetail.flowerrank.visitor.RecentFragment;
import main.opalyer.business.gamedetail.level.FragmentTabSwitcher;

public class FlowerRankActivity extends BaseBusinessActivity {

    @BindView(R.id.flower_rank_toolbar)
    Toolbar mRankToolbar;
    @BindView(R.id.Flower_rank_radiogroup)
    RadioGroup mRadioGroup;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This slides the screen in from the right while the previous one stays in place; finish
        // plays the reverse.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setContentView(R.layout.activity_game_flower_rank);
        ButterKnife.bind(this);
        initToolbar();
        initFragments();
    }

    private void initToolbar() {
        setSupportActionBar(mRankToolbar);
        // getSupportActionBar is non-null here because the toolbar was set as the action bar on
        // the line above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mRankToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(FlowerRankActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initFragments() {
        Bundle bundle = getIntent().getExtras();

        RecentFragment visitorFragment = new RecentFragment();
        visitorFragment.setArguments(bundle);
        fragments.add(visitorFragment);

        // Builds pages 1 and 2, passing the index both as a number and as a string; for example, i
        // = 2 gives setPageInfo(2, "2"). Together with the visitor fragment, they fill list slots
        // 0 to 2.
        for (int i = 1; i <= 2; i++) {
            FlowerRankPager flowerPager = new FlowerRankPager();
            flowerPager.setPageInfo(i, i + "");
            flowerPager.setArguments(bundle);
            fragments.add(flowerPager);
        }
        new FragmentTabSwitcher(fragments, mRadioGroup, getSupportFragmentManager(), R.id.flower_rank_framelayout, this);
    }

    @Override
    public void finish() {
        super.finish();
        // Running after super.finish makes this exit animation replace the default one for each
        // way the screen closes, including the toolbar's navigation button.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
