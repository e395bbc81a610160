/*
 * Shows the season page inside the base activity's content area, holding one FirstSeasonFragment
 * in a pager. onCreate inflates the layout, then calls findview, setListener and init in that
 * order; init fills the fragment list before attaching the adapter, which reads that list live.
 * The back key first asks the fragment's web view to step back and closes the activity only when
 * it cannot. Results for two request codes are forwarded to every fragment.
 */
package main.opalyer.business.season;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.CustViewPager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.season.seasonfragments.FirstSeasonFragment;

/**
 * 展示赛季活动。
 */

public class ShowSeasonActivity extends BaseBusinessActivity {

    private LinearLayout seasonLayout;
    private CustViewPager viewPager;

    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // Inflates into contentLayout from the base class; seasonLayout must be set before
        // findview, which searches it.
        seasonLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_show_season,contentLayout).findViewById(R.id.show_season_layout);
        setTitle(ResourceHelper.getStringRes(this,R.string.season_show));
        // Created before init so onFollowChanged has a list to add to.
        fragments = new ArrayList<>();
        findview();
        setListener();
        init();
    }
    @Override
    protected void findview() {
        super.findview();
        viewPager = (CustViewPager) seasonLayout.findViewById(R.id.show_season_vp);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void init() {
        super.init();
        // Must run before setAdapter, so getCount returns 1 when the pager first asks.
        onFollowChanged();
        viewPager.setAdapter(new ShowSeasonActivity.SeasonPagerAdapter(getSupportFragmentManager()));
    }

    private void onFollowChanged() {
        fragments.add(new FirstSeasonFragment());
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
    }

    /**
     * Reads the outer fragments list directly, so it reflects whatever that list holds at call
     * time.
     */
    private class SeasonPagerAdapter extends FragmentStatePagerAdapter {
        public SeasonPagerAdapter(FragmentManager fm) {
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

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Index 0 is the FirstSeasonFragment added in onFollowChanged, the only fragment
                // placed in the list.
                FirstSeasonFragment seasonFragment = (FirstSeasonFragment)fragments.get(0);
                // Returning true consumes the key so the web view moves back instead of the
                // activity closing.
                if (seasonFragment.goBackInWebView()){
                    return true;
                }
                // After finish, control falls through to super.onKeyDown as well.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two codes are passed on, and each one goes to every fragment in the list.
        if ((requestCode == 30583 || requestCode == 34952) && fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the closing animation replaces the default one.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
