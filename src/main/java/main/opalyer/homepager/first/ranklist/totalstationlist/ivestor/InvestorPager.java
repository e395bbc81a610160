/*
 * Shows a quarterly investor ranking in a pull-to-refresh list, with a nested game list for each
 * row, follow buttons and an empty-state view. The presenter first fetches the quarter list and
 * the intro text. onPeakLoaded then builds the filter and time selector and requests the first
 * page. Each onListLoaded appends rows and advances the shared page counter, and scrolling to the
 * last row requests the next page. Follow changes return through onAttentionResult, or through
 * onActivityResult using clickedPosition.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.ArrowTextHelper;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.filter.RankFilterState;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter.InvestorAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter.InvestorGameAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.mvp.InvestorPresenter;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.mvp.InvestorView;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.DataResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.GameListPage;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.RankEntry;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.StatusResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.YearRankResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.InvestTimeSelector;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;

import org.json.JSONObject;

public class InvestorPager extends BaseV4Fragment implements SwipeRefreshLayout.OnRefreshListener,
        InvestorView {
    @BindView(R.id.investor_rv)
    RecyclerView mInvestorRv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_investor_peak)
    TextView investorPeakTv;
    @BindView(R.id.tv_investor_peak_tips)
    TextView investorTvps;
    @BindView(R.id.investor_conidtion_layout)
    View mInvestLayout;
    @BindView(R.id.iv_empty_data)
    ImageView mIvEmptyData;
    @BindView(R.id.iv_empty_tips)
    TextView mIvEmptyTips;
    @BindView(R.id.tv_empty_tips_two)
    TextView mTvEmptyTipsTwo;
    @BindView(R.id.empty_linearlayout)
    LinearLayout mEmptyLinearlayout;
    private InvestorAdapter adapter;
    /**
     * Card sizes come from the screen width in loadData and are handed to the adapter when it is
     * created.
     */
    private int cardWidth, cardHeight;
    /**
     * Next rank-list page to request. It starts at 1, resetPage sets it back to 1, and each
     * response with a non-null body raises it by one.
     */
    private int page = 1;

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_first_rank_list_invest_layout, null);
    }

    /**
     * Holds the chosen quarter and its date value. requestList and loadItemDetail read it, so it
     * must exist before the first scroll or request; setType and onPeakLoaded create it.
     */
    private RankFilterState queryParams;
    private InvestTimeSelector timeSelector;

    /**
     * Set from the header response. The intro tip shows a dialog with this text, or re-requests it
     * while it is still empty.
     */
    private String introduction = "", introTitle = "";

    int type;
    /**
     * Uid captured at construction, so onResume can detect that a different user has logged in.
     */
    private String userId;


    @Override
    protected void loadData() {
        // Sizes are computed before initViews because the adapter constructor takes them.
        cardWidth = calcCardWidth(getContext());
        cardHeight = calcCardHeight(getContext());
        ArrowTextHelper.setSortArrow(investorPeakTv, "", true, null);
        initViews();
        // The presenter starts loading only after the views and adapter exist, since its callbacks
        // write to both.
        initPresenter();
        initLoadingDialog();

    }

    private void initPresenter() {
        if (presenter != null) {
            presenter.loadQuarterRanking();
            presenter.loadInvestInfo();
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.operating));
    }

    public InvestorPager() {
        try {
            // Any exception while reading the login data is printed, and userId then stays null.
            userId = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        investorPeakTv.setVisibility(View.GONE);
        mRefreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new InvestorAdapter(getContext(), cardWidth, cardHeight);
        adapter.setShowBottom(true);
        adapter.setListener(new InvestorAdapter.OnInvestorClickListener() {
            @Override
            public void onLoadMore(InvestorItem item, int position) {
                // Only the first tap while a load is pending goes through. onGameListLoaded calls
                // nextPage, which clears the flag.
                if (item.tryBeginLoad()) {
                    loadItemDetail(item, position);
                }
            }

            @Override
            public void onFollowClick(InvestorItem item, int position, int type) {
                // The checks run in order: network, then login, then the request itself. The
                // dialog is shown only when a follow request is actually sent, and
                // onAttentionResult or cancelLoadingDialog closes it.
                if (!NetworkUtil.isConnected(getContext())) {
                    ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.network_abnormal));
                } else if (!MyApplication.userData.login.isLogin) {
                    new LoginPromptDialog2(InvestorPager.this.getContext(), 0, 0).show2();
                } else {
                    // Remembered so that a follow result reported back from elsewhere can update
                    // this row.
                    clickedPosition = position;
                    if (presenter != null) {
                        if (loadingDialog == null) {
                            initLoadingDialog();
                        }

                        loadingDialog.show();
                        presenter.changeFollow(item.data.userId, position, type);

                    }
                }
            }

            @Override
            public void onItemClick(InvestorItem item, int position) {
                // Remembered because onActivityResult for the user page uses it to update this
                // row's follow state.
                clickedPosition = position;
                openUserPage(item.data.userId + "", item.data.userName);
            }
        });
        ((SimpleItemAnimator) mInvestorRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mInvestorRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        mInvestorRv.setAdapter(adapter);
        // Reaching the last adapter position while the scroll state changes requests the next
        // page. requestList ignores the call once the adapter reports no more data.
        mInvestorRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    requestList(false, queryParams, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        investorTvps.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Once the header response has filled the intro, it is shown in a dialog with the
                // more-info link. Until then a tap retries the info request.
                if (!TextUtils.isEmpty(introduction)) {
                    DetailsMessageDialog dialog = new DetailsMessageDialog(getContext(), ResourceHelper.getString2(R.string.investor_introduce), introduction, "", false);
                    dialog.setLinkUrl(introTitle);
                    dialog.showTips();
                    dialog.showDialog();
                } else {
                    presenter.loadInvestInfo();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void requestList(boolean isRefresh, RankFilterState queryParams, boolean isShowDialog) {
        // The request goes out only while more data remains, or before an adapter exists. It
        // always asks for the current page counter, with the constant rank-type argument "4".
        if (presenter != null && (adapter == null || !adapter.getNoMore())) {
            presenter.loadRankList("4", queryParams.getDateValue(), page, isRefresh, isShowDialog);
        }
    }

    public void loadItemDetail(InvestorItem item, int position) {
        // selected doubles as this row's "no more games" flag, set from isEnd. Once it is set, or
        // once the entry itself is marked ended, no request is sent.
        if (!item.selected) {
            if (!item.data.isEnd && presenter != null) {
                presenter.loadUserGames(item.data.userId, queryParams.getDateValue(), item.page, position);
            }
        }
    }

    /**
     * Handles a rank-list response. With no response, a toast is shown, plus the network empty
     * view if the list is still empty. On refresh the old rows are cleared first. A body with
     * entries appends them as items and advances the page counter.
     */
    public void onListLoaded(DataResponse data, boolean isRefresh) {
        if (data == null) {
            ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.network_abnormal));
            if (adapter.getItems().isEmpty()) {
                showEmpty(true);
            }
        } else {
            if (isRefresh) {
                hideEmpty();
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
            }
            // Example: a refresh response with isEnd false and 20 entries clears the list, adds 20
            // items and moves page from 1 to 2.
            if (data.data != null) {
                adapter.setNoMore(data.data.isEnd);
                List<RankEntry> entryList = data.data.getGames();
                if (entryList != null && !entryList.isEmpty()) {
                    adapter.addItems(toItems(entryList));
                }
                // The page counter goes up even when an empty list comes back; a missing list
                // counts as size 0.
                page++;
                adapter.refreshItem(entryList == null ? 0 : entryList.size());
            } else {
                // With no body, the no-more flag is cleared, so a later scroll can ask for the
                // same page again.
                adapter.setNoMore(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A status of 1 builds the quarter filter and the time selector, then requests the first list
     * page. A null response shows the network empty view. Any other status leaves the view
     * unchanged.
     */
    public void onPeakLoaded(YearRankResponse returnData) {
        if (returnData != null) {
            if (returnData.getStatus() == 1) {
                investorPeakTv.setVisibility(View.VISIBLE);
                if (queryParams == null) {
                    // Creates the filter here when setType was never called.
                    queryParams = new RankFilterState(type, "");
                }
                queryParams.setQuarterList(returnData.getData());
                queryParams.initQuarterSelection();
                investorPeakTv.setVisibility(View.VISIBLE);
                timeSelector = new InvestTimeSelector(getContext(), queryParams.getQuarterTimeItems());
                investorPeakTv.setText(queryParams.getQuarterLabel());
                investorPeakTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Opens the selector on the current group and item, and flips the arrow to
                        // show it is open.
                        timeSelector.show(mInvestLayout, queryParams.groupIndex, queryParams.itemIndex);
                        ArrowTextHelper.setSortArrow(investorPeakTv, "", false, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                timeSelector.setCallback(new InvestTimeSelector.TimeSelectorCallback() {
                    @Override
                    public void onSelected(String value, int groupIndex, int position) {
                        // Picking the current quarter again does nothing. A new pick resets paging
                        // and sends a refresh request with the progress dialog.
                        if (queryParams.groupIndex != groupIndex || queryParams.itemIndex != position) {
                            queryParams.groupIndex = groupIndex;
                            queryParams.itemIndex = position;
                            ArrowTextHelper.setSortArrow(investorPeakTv, "", true, null);
                            investorPeakTv.setText(queryParams.getQuarterLabel());
                            resetPage();
                            requestList(true, queryParams, true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        ArrowTextHelper.setSortArrow(investorPeakTv, "", true, null);
                    }
                });
                // First load for the chosen quarter. It is not a refresh, so the existing rows are
                // kept.
                requestList(false, queryParams, false);
            }
        } else {
            showEmpty(true);
        }

    }

    /**
     * Restarts paging at page 1 and clears the no-more flag, so the next requestList is not
     * blocked.
     */
    private void resetPage() {
        page = 1;
        adapter.setNoMore(false);
    }

    /**
     * Inside this method, page is the game-list parameter, not the rank-list counter. The row's
     * page counter advances and its loading flag clears. The row is marked finished when the
     * response says it ended, and its new games are appended.
     */
    public void onGameListLoaded(GameListPage page, int position) {
        if (position >= 0 && position < adapter.getItems().size()) {
            InvestorItem item = adapter.getItems().get(position);
            item.nextPage();
            item.setSelected(page.isEnd);
            if (page.games != null && !page.games.isEmpty()) {
                item.data.getGames().addAll(page.games);
            }
            // Only a visible row has a holder. For a row off screen, only the item data changes
            // here.
            RecyclerView.ViewHolder holder = findViewHolder(position);
            if (holder instanceof InvestorAdapter.NormalViewHolder) {
                InvestorGameAdapter gameAdapter = (InvestorGameAdapter)
                        ((InvestorAdapter.NormalViewHolder) holder)
                                .mInvestorGameRv.getAdapter();
                gameAdapter.setFinished(item.getSelected());
                gameAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refreshes the row only when the reported count is positive.
     */
    public void updateItemCount(int itemCount, int position) {
        if (itemCount > 0) {
            adapter.refreshItem(position);
        }
    }

    private ProgressDialogHelper loadingDialog;
    private InvestorPresenter presenter = new InvestorPresenter();

    /**
     * A type of -999 is ignored. Type 11 stores "1" as the row's follow value with the
     * add-attention toast, and type 22 stores "101" with the cancel toast. The position must be
     * inside the current item list.
     */
    public void onAttentionResult(int type, final int position, int value) {
        if (type != -999 && adapter != null) {
            if (type == 11) {
                ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.flower_rank_add_attention_success));
                adapter.getItems().get(position).data.defaultValue = "1";
            } else if (type == 22) {
                ToastHelper.showToast(getContext(), ResourceHelper.getString2(R.string.flower_rank_cancel_attention_success));
                adapter.getItems().get(position).data.defaultValue = "101";
            }
            adapter.notifyItemChanged(position);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
    }

    public void onHeaderLoaded(StatusResponse statusResponse) {
        if (statusResponse != null && statusResponse.getStatus() == 1) {
            if (statusResponse.getData() != null) {
                // Both values are replaced only for a status-1 response that has data. Otherwise
                // the earlier values stay.
                introduction = statusResponse.getData().getInfo();
                introTitle = statusResponse.getData().getMoreUrl();
            }
        }
    }

    /**
     * Wraps each entry in an item whose selected flag copies the entry's end state. nextPage moves
     * the item from page 1 to 2 and clears its loading flag, so the first per-row request asks for
     * page 2. The presenter then gets the new items to load their follow types.
     */
    public List<InvestorItem> toItems(List<RankEntry> entryList) {
        List<InvestorItem> items = new ArrayList<>();
        for (int i = 0; i < entryList.size(); i++) {
            InvestorItem item = new InvestorItem();
            item.data = entryList.get(i);
            item.setSelected(entryList.get(i).isEnd());
            item.nextPage();
            items.add(item);
        }
        if (presenter != null) {
            presenter.loadFollowTypes(items);
        }
        return items;
    }


    /**
     * Maps an adapter position to a child of the RecyclerView by subtracting the first visible
     * position. For example, position 7 with first visible 5 gives child 2. It returns null when
     * the row is before the visible range or has no attached child.
     */
    private RecyclerView.ViewHolder findViewHolder(int position) {
        if (position >= 0 && position < adapter.getItemCount()) {
            LinearLayoutManager lm = (LinearLayoutManager) mInvestorRv.getLayoutManager();
            int firstPosition = lm.findFirstVisibleItemPosition();
            int listPosition = position - firstPosition;

            if (listPosition >= 0) {
                View child = mInvestorRv.getChildAt(listPosition);

                if (child != null)
                    return mInvestorRv.getChildViewHolder(child);
            }
        }

        return null;
    }

    /**
     * Replacing the filter drops any quarter list and selection that onPeakLoaded set up earlier.
     */
    public void setType(int type) {
        this.type = type;
        this.queryParams = new RankFilterState(type, "");
    }

    /**
     * Example: a 1080 px wide screen gives a card width of 108 px.
     */
    public int calcCardWidth(Context context) {
        return (int) (ScreenUtil.getScreenWidth(context) * 0.1f);
    }

    public int calcCardHeight(Context context) {
        // Example: a 1080 px wide screen gives 151.2, which becomes 123 px if the dimension is 28
        // px, because the cast to int truncates.
        return (int) (ScreenUtil.getScreenWidth(context) * 0.14f - ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp));
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Stops the pull-to-refresh spinner as well, so one call ends either kind of loading
        // indicator.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            resetPage();
            // With a chosen quarter date, the list is refreshed directly. Without one, the quarter
            // list and info are fetched again, and onPeakLoaded then requests the list.
            // queryParams must already exist here.
            if (queryParams.getDateValue() != null && !TextUtils.isEmpty(queryParams.getDateValue())) {
                requestList(true, queryParams, false);
            } else {
                initPresenter();
            }
        }
    }

    private int clickedPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 for request 291, the user page opened from a row, carries the new follow
        // status. A numeric status of 11 or 22 is applied to clickedPosition the same way
        // onAttentionResult applies it.
        if (resultCode == 1 && requestCode == 291 && data != null) {
            String type = data.getStringExtra("status");
            if (FavGameUtils.isNumeric(type)) {
                int type_int = Integer.parseInt(type);
                if (type_int == 11) {
                    adapter.getItems().get(clickedPosition).data.defaultValue = "1";
                } else if (type_int == 22) {
                    adapter.getItems().get(clickedPosition).data.defaultValue = "101";
                }
                adapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    public void showEmpty(boolean isNetwork) {
        // The network variant installs a retry listener. The retry runs only while the tip still
        // shows the network-abnormal text, so after a switch to the no-data variant, clicks do
        // nothing.
        if (isNetwork) {
            mIvEmptyData.setImageResource(R.mipmap.result_empty);
            mIvEmptyTips.setText(ResourceHelper.getString2(R.string.network_abnormal));
            mTvEmptyTipsTwo.setText("");
            mEmptyLinearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mIvEmptyTips.getText().equals(ResourceHelper.getString2(R.string.network_abnormal))) {
                        hideEmpty();
                        onRefresh();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mIvEmptyData.setImageResource(R.drawable.empty_data);
            mIvEmptyTips.setText(ResourceHelper.getString2(R.string.rank_no_data));
            mTvEmptyTipsTwo.setText(ResourceHelper.getString2(R.string.rank_sub_no_data));

        }
        mEmptyLinearlayout.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        if (mEmptyLinearlayout.getVisibility() == View.VISIBLE) {
            mEmptyLinearlayout.setVisibility(View.GONE);
        }
    }

    private void openUserPage(String uid, String userName) {
        Intent intent = new Intent(getContext(), FriendlyActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        // Request code 291 is what onActivityResult matches to read back the follow status.
        startActivityForResult(intent, 291);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter != null) {
            // Attached in both onAttach and onViewCreated, so a view recreated after onDestroyView
            // detached it is connected again.
            presenter.attachPager(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.attachPager(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            try {
                // A stored uid that is empty skips the check. Otherwise a login change updates
                // userId and refreshes the list, and any exception is printed.
                if (!TextUtils.isEmpty(userId) && !MyApplication.userData.login.uid.equals(userId)) {
                    userId = MyApplication.userData.login.uid;
                    onRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under a key prefixed by pageTag. onCreate reads it back and falls back to 4.
        outState.putInt(pageTag + "type", type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(pageTag + "type", 4);
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        // The properties object is created lazily. The title is formatted with screenUrl before
        // the base class builds the result.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", String.format("首页-排行-%s", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {
        try {
            // The canonical class name becomes the screen name. getTrackProperties then adds the
            // title before the base page view is sent.
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackPageView();
    }
}
