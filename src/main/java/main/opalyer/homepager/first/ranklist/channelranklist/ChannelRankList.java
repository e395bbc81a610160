/*
 * Shows the channel ranking as a two-column grid, with a row of tags below it, using a presenter
 * that is attached in onAttach and detached in onDestroy. loadData builds the adapter and
 * decoration, sets up the list, turns on the refresh spinner and asks the presenter for data. The
 * presenter answers through showRankList, which stops the spinner and fills the grid and the tag
 * row. Pulling to refresh repeats the same request.
 */
package main.opalyer.homepager.first.ranklist.channelranklist;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.dalveto.R;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.CustomSwipeRefreshLayout;
import main.opalyer.CustomControl.MultiTextViews;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.homepager.first.ranklist.channelranklist.adapter.RankChannelAdapter;
import main.opalyer.homepager.first.ranklist.channelranklist.adapter.RankChannelDownAdapter;
import main.opalyer.homepager.first.ranklist.channelranklist.data.ChannelRankData;
import main.opalyer.homepager.first.ranklist.channelranklist.mvp.ChannelRankPresenter;
import main.opalyer.homepager.first.ranklist.channelranklist.mvp.ChannelRankView;
import main.opalyer.util.DensityUtil;

/**
 * 首页->排行榜->频道榜
 */

public class ChannelRankList extends BaseV4Fragment implements ChannelRankView {
    @BindView(R.id.rank_list_channel_rv)
    public RecyclerView rankListChannelRv;
    @BindView(R.id.rank_list_channel_srl)
    public CustomSwipeRefreshLayout rankListChannelSrl;
    @BindView(R.id.rank_channel_down_mtv)
    public MultiTextViews rankChannelDownMtv;
    /**
     * The simple class name is used as the debug log tag for item clicks.
     */
    private String tag = getClass().getSimpleName();
    private ChannelRankPresenter presenter = new ChannelRankPresenter();
    private RankChannelAdapter adapter;
    private RankChannelDownAdapter downAdapter;
    ColorItemDecoration itemDecoration;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter != null) presenter.attachView(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_first_rank_list_channel, null);
    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getContext(),"切换频道榜");
        // initAdapter must run first, because initRecyclerView adds the decoration and sets the
        // adapter that it creates.
        initAdapter();
        initRecyclerView();
        showLoadingDialog();
        presenter.requestChannelRank();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new RankChannelAdapter();
        itemDecoration
                = new ColorItemDecoration(2);
        itemDecoration.setColor(ResourceHelper.getColor2(R.color.color_line_grey1_EBEBEB));
        //设置间距
        itemDecoration.setSpacing(DensityUtil.dpToPx(getContext(), 0.5f));
        //设置边距
        itemDecoration.setPadding(0, DensityUtil.dpToPx(getContext(), 12.0F), 0,
                DensityUtil.dpToPx(getContext(), 12.0F));
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        if (rankListChannelRv != null && adapter != null) {
            rankListChannelRv.addItemDecoration(itemDecoration);
        }
        rankListChannelRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rankListChannelRv.setAdapter(adapter);
        // An item click only writes the clicked game id to the debug log.
        adapter.setListener(new RankChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String gameId) {
                DebugLog.logDebug(tag, "点击了:" + gameId);
            }
        });
        if (rankListChannelSrl != null) {
            // A pull-to-refresh shows the spinner again and repeats the same presenter request
            // that loadData makes.
            rankListChannelSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    showLoadingDialog();
                    presenter.requestChannelRank();
                }
            });
        }
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void showLoadingDialog() {
        if (presenter != null) {
            rankListChannelSrl.setRefreshing(true);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (presenter != null) {
            rankListChannelSrl.setRefreshing(false);
        }
    }


    @Override
    public void showRankList(ChannelRankData data) {
        // The spinner is stopped before anything else, so it also clears when data is null.
        cancelLoadingDialog();
        if (data != null) {
            //设置排行
            if (data.items != null && data.items.size() > 0) {
                adapter.setItems(data.items);
                adapter.notifyDataSetChanged();
            }
            //设置下标
            if (data.tags != null) {
                // Old tag views are removed, and a new adapter is built for each response, so the
                // tag row reflects only the latest tags.
                rankChannelDownMtv.removeAllViews();
                downAdapter = new RankChannelDownAdapter(data.tags);
                rankChannelDownMtv.setAdapter(downAdapter);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here pairs with the attach in onAttach, so the presenter stops holding this
        // fragment once it is destroyed.
        if (presenter != null) presenter.detachView();
    }
}
