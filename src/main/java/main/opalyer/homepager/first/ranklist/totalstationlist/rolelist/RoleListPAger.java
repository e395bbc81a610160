/*
 * A fragment page that inflates a rank-list child layout and, on loading data, only records an
 * analytics event.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.rolelist;

import android.view.LayoutInflater;

import com.dalveto.R;

import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.view.BaseV4Fragment;

public class RoleListPAger extends BaseV4Fragment {

    @Override
    protected void loadData()
    {
        Analytics.onEvent(getContext(), "切换角色榜");
    }

    @Override
    protected void createView(LayoutInflater inflater)
    {
        // A null parent means the layout root gets no container layout params.
        rootView = inflater.inflate(R.layout.home_first_rank_list_totalstation_child, null);
    }
}
