/*
 * Abstract panel that shows FollowUser entries in a five-column grid and turns the adapter's
 * clicks into the two abstract actions a subclass supplies. It keeps its own list, so setItems
 * copies the given entries in and refreshes the adapter; a null list leaves the current entries
 * unchanged.
 */
package main.opalyer.business.myconcern.frienddynamic;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.myconcern.frienddynamic.adapter.FollowFooterAdapter;
import main.opalyer.business.myconcern.frienddynamic.model.FollowUser;

/**
 * 模  块：关注
 * 类说明：页面尾部的广告栏
 */

public abstract class FollowFooter implements FollowFooterAdapter.FollowFooterListener {

    private Context context;
    private View footerView;

    private FollowFooterAdapter adapter;

    private List<FollowUser> items;
    private RecyclerView recyclerView;

    /**
     * gameIndex and gameName receive the gindex and gname values from the clicked entry.
     */
    public abstract void openGame(String gameIndex, String gameName);

    public abstract void handleFollowAction(String gameIndex,int action, int selectIndex);

    public FollowFooter(Context context, View footView) {
        this.context = context;
        footerView = footView;

        items = new ArrayList<>();
        adapter = new FollowFooterAdapter(context, items, this);

        recyclerView = (RecyclerView) footView.findViewById(R.id.my_follow_footer_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(adapter);
    }

    public void setItems(List<FollowUser> list)
    {
        if(list != null)
        {
            items.clear();
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserClick(String gindex, String gname)
    {
        openGame(gindex,gname);
    }

    @Override
    public void onFollowClick(String gindex, int follow_state,int index)
    {
        // follow_state is passed through as the action, together with the entry's position.
        handleFollowAction(gindex,follow_state,index);
    }

}
