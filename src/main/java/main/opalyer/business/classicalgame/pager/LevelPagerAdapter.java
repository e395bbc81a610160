/*
 * Supplies one fragment per level to a ViewPager and titles each page with that level's name.
 */
package main.opalyer.business.classicalgame.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import main.opalyer.business.classicalgame.data.LevelListBean;

public class LevelPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<LevelListBean> levels;

    public LevelPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<LevelListBean> levels) {
        super(fm);

        this.fragments = fragments;
        this.levels = levels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from fragments, so levels may be shorter; a missing or null level
        // gives an empty title. Example: three fragments with two levels give position 2 the title
        // "".
        return  position<levels.size()&&levels.get(position)!=null?levels.get(position).getName():"";
    }
}
