/*
 * Supplies a view pager with a list of fragments and tab titles. The page count follows the
 * fragment list, and titles can carry a number taken from a parallel counts list.
 */
package main.opalyer.business.gamedetail.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GameDetailPagerAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments;
    private String[] titles;
    private List<Integer> counts;

    public GameDetailPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments, List<Integer> counts)
    {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
        this.counts = counts;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Returns null rather than throwing when position is past the end of the fragment list.
        return position >= fragments.size() ? null : fragments.get(position);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        if (counts != null && counts.size() == 2)
        {
            // Applies only when counts holds exactly two numbers. Page 0 keeps its plain title and
            // page n gets counts[n-1] in brackets, so titles {A,B,C} with counts [5,7] give A,
            // B(5), C(7).
            return position == 0 ? titles[position] : titles[position] + "(" + counts.get(position - 1) + ")";
        }
        else
        {
            // Positions beyond the title array show an empty title.
            return position < titles.length ? titles[position] : "";
        }
    }
}
