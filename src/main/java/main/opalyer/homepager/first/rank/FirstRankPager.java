/*
 * Fragment that shows a paged, filterable game ranking and hands its requests to a
 * FirstRankPresenter, which answers through the FirstRankView methods. createView builds the
 * presenter. loadData then sets up the dialogs, the adapter, the rank selector and the views, and
 * asks for ranking tags; that answer starts the first page load. Every load goes through
 * requestData, using the pageIndex, loadMode and loading fields shared by all triggers: refresh,
 * footer binding, rank or week selection, and filter taps. Each page either replaces the list or
 * is appended to it, depending on loadMode, and for rank type 5 it is held until per-game runtimes
 * arrive.
 */
package main.opalyer.homepager.first.rank;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.homepager.first.rank.adapter.FirstRankAdapter;
import main.opalyer.homepager.first.rank.mvp.FirstRankPresenter;
import main.opalyer.homepager.first.rank.mvp.FirstRankView;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

public class FirstRankPager extends BaseV4Fragment implements View.OnClickListener, FirstRankView {
    /**
     * pageIndex is the next page to request. It is reset to 1 for a fresh load and incremented in
     * showFirstRank after each non-null response. filterState holds two flags: 1 for the
     * not-played filter and 2 for the finished filter, so 3 means both.
     */
    private int pageIndex = 1, rankType = 1, subType = 0, pageSize = 10, filterState = 0;
    /**
     * Read only when results arrive, so it must be set before requestData is called.
     */
    private int loadMode = 0;//0为覆盖模式，1为加载更多
    /**
     * Year and week joined with no separator. It stays empty until the week list arrives or a week
     * is picked.
     */
    private String dateKey = "";
    /**
     * 1 means add and 0 means remove. It is sent as a string to loadFavGame and read again in
     * showFavResult to decide how to update the cached favourites.
     */
    private int favAction = 1;
    /**
     * Index into games of the row whose favourite button was tapped. showFavResult reads it after
     * the response, so it must still point at the same entry.
     */
    private int clickedPosition = 0;
    private TextView dateText;
    private LinearLayout dateLayout;
    private ImageView questionIcon;
    /**
     * loading keeps loads from overlapping, and showFirstRank, showUserRuntime, showNoData and
     * showMsg clear it. firstLoad lets onReload start a load only once.
     */
    private boolean loading = false, firstLoad = true;
    /**
     * Mirrors what the adapter shows, in adapter order, so adapter positions index into it.
     */
    private List<DFirstRankData.GamesBean> games = new ArrayList<>();
    /**
     * Holds only the latest page until it is merged into games; for rank type 5 that happens in
     * showUserRuntime.
     */
    private List<DFirstRankData.GamesBean> pageGames = new ArrayList<>();
    private RankSelectorPopup selectorPopup;

    private ProgressDialogHelper loadingDialog, operatingDialog;
    private ProgressBar loadMoreBar;
    private TextView loadMoreText, selectorText;
    private ImageView selectorIcon;
    private RelativeLayout selectorLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FirstRankAdapter adapter;
    /**
     * Created once, when the week list first arrives. While it is null, requestData keeps asking
     * for that list.
     */
    private RankDateSelectorDialog datePopup;
    private RelativeLayout topRankLayout;//置顶游戏头部
    private String yearValue, weekValue;//置顶游戏时间
    private RelativeLayout overLayout;//完结按钮
    private RelativeLayout notPlayLayout;//未体验按钮
    private ImageView overCheck;//完结按钮复选框
    private ImageView notPlayCheck;//未体验按钮复选框
    private TextView overText;
    private TextView notPlayText;

    private FirstRankPresenter presenter;

    /**
     * Order matters here: the adapter must exist before initViews attaches it to the RecyclerView,
     * and selectorPopup must exist before its icon can be tapped. No page is requested here; the
     * first load follows the ranking-tags response.
     */
    @Override
    protected void loadData() {
        //首页-排行榜
        Analytics.onEvent(getContext(), "切换排行榜");
        initDialogs();
        initAdapters();
        selectorPopup = new RankSelectorPopup(getContext(), new RankSelectorPopup.OnRankSelectedListener() {
            @Override
            public void onRankSelected(int mainType, int subType, int pageSize, String title, int position) {
                // Switching rank resets to page 1 in replace mode, shows the blocking dialog and
                // updates the header for the new type before requesting.
                loading = true;
                loadingDialog.show();
                loadMode = 0;
                pageIndex = 1;
                FirstRankPager.this.rankType = mainType;
                FirstRankPager.this.subType = subType;
                FirstRankPager.this.pageSize = pageSize;
                selectorText.setText(title);
                updateTopVisibility();
                requestData();
            }
        });
        initViews();
        presenter.loadRankingTags();
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // loadData relies on the presenter created here, and onDestroy detaches it.
        rootView = inflater.inflate(R.layout.home_first_rank, null);
        presenter = new FirstRankPresenter();
        presenter.attachView(this);
    }

    private void initAdapters() {
        // The adapter starts with the current rankType; later rank switches reach it through
        // setMode when results arrive.
        adapter = new FirstRankAdapter(getContext(), rankType);
        adapter.setItemListener(new FirstRankAdapter.RankItemListener() {
            @Override
            public void onItemClick(int pos) {
                //首页-排行榜-游戏简介
                Analytics.onEvent(getActivity(), "排行榜-打开游戏简介");
                openGameDetail(pos);
            }

            @Override
            public void onCollectClick(int pos) {
                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.no_net));
                    return;
                }
                // Both checks return through showMsg, which also clears the loading flag and
                // closes the dialogs.
                if (!MyApplication.userData.login.isLogin) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.to_login));
                    return;
                }
                // Stored before the request so that showFavResult knows which game changed.
                clickedPosition = pos;
                operatingDialog.show();
                String unionCode = games.get(pos).getGindex();
                // Add or remove is decided from the logged-in user's cached favourites list, keyed
                // by the game's gindex.
                if (MyApplication.userData.login.isFavListCotains(unionCode)) {
                    //首页-排行榜-取消收藏
                    Analytics.onEvent(getActivity(), "排行榜-取消收藏");
                    favAction = 0;
                } else {
                    //首页-排行榜-添加收藏
                    Analytics.onEvent(getActivity(), "排行榜-添加收藏");
                    favAction = 1;
                }
                if (presenter != null) presenter.loadFavGame(favAction + "", unionCode);
            }

            @Override
            public void onExpandClick(int pos) {
                // The answer arrives in showTagDetail, which passes it to the adapter.
                if (null != presenter)
                    presenter.loadTagDetail(games.get(pos).getGindex());
            }

            @Override
            public void onTagClick(String tid, String tName) {
                Intent tagIt = new Intent(getActivity(), ChannelTypeActivity.class);
                tagIt.putExtra("tid",tid);
                tagIt.putExtra("tName",tName);
                startActivity(tagIt);
            }
        });
        adapter.setBottomCallback(new FirstRankAdapter.LoadStateCallback() {
            @Override
            public void bindFooter(ProgressBar progressBar, TextView textView) {
                // Footer binding doubles as the load-more trigger. With an empty list it shows the
                // no-data text. Otherwise it requests the next page in append mode. The footer
                // views are kept so showNoData can switch them to the no-more text.
                loadMoreBar = progressBar;
                loadMoreText = textView;
                if (games.size() == 0) {
                    progressBar.setVisibility(View.GONE);
                    textView.setText(ResourceHelper.getStringRes(getContext(), R.string.no_data));
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setText(ResourceHelper.getStringRes(getContext(), com.chad.library.R.string.loading));
                    // Without this check, repeated binds of the footer would send duplicate page
                    // requests.
                    if (!loading) {
                        loading = true;
                        loadMode = 1;
                        requestData();
                    }
                }
            }

            @Override
            public void onReload() {
                // Only the first reload is honoured, because firstLoad stays false after it.
                if (firstLoad) {
                    firstLoad = false;
                    if (!loading) {
                        loading = true;
                        pageIndex = 1;
                        loadMode = 0;
                        requestData();
                    }
                }

            }
        });
    }

    private void initDialogs() {
        // loadingDialog covers full reloads and can be dismissed with back but not by touching
        // outside. operatingDialog covers favourite actions and can be dismissed either way.
        loadingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceHelper.getStringRes(getContext(), com.chad.library.R.string.loading));
        operatingDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        operatingDialog.setCancelable(true);
        operatingDialog.setCanceledOnTouchOutside(true);
        operatingDialog.setMessage(ResourceHelper.getStringRes(getContext(), R.string.operating));
    }

    private void openGameDetail(int pos) {
        // Positions outside games are ignored.
        if (pos >= 0 && pos < games.size()) {
            Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
            intent.putExtra("gindex", games.get(pos).getGindex());
            intent.putExtra("gName", games.get(pos).getGname());
            startActivity(intent);
        }
    }

    /**
     * Looks up the views and sends their clicks to this fragment's onClick. The filter buttons are
     * found last, and applyFilter checks them for null before styling.
     */
    private void initViews() {
        topRankLayout = (RelativeLayout) rootView.findViewById(R.id.rank_top_rv);
        //时间选择器
        dateText = (TextView) rootView.findViewById(R.id.rank_date_tv);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.rank_date_lv);
        questionIcon = (ImageView) rootView.findViewById(R.id.rank_question_iv);
        dateLayout.setOnClickListener(this);
        questionIcon.setOnClickListener(this);
        //排行刷选器
        selectorLayout = (RelativeLayout) rootView.findViewById(R.id.selector_rv);
        selectorText = (TextView) rootView.findViewById(R.id.selector_tv);
        selectorIcon = (ImageView) rootView.findViewById(R.id.selector_iv);
        selectorIcon.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.rank_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running load is not queued; the spinner is simply stopped.
                if (!loading) {
                    loading = true;
                    pageIndex = 1;
                    loadMode = 0;
                    requestData();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rank_recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ColorItemDecoration cid = new ColorItemDecoration(LinearLayoutManager.VERTICAL);
        cid.setColor(ResourceHelper.getColor3(getContext(), R.color.color_ebecee));
        cid.setSpacing(DensityUtil2.dpToPx(getContext(), 1.0f));
        recyclerView.addItemDecoration(cid);
        // Needs topRankLayout, which is found at the start of this method.
        updateTopVisibility();


        overLayout = (RelativeLayout) rootView.findViewById(R.id.first_rank_top_over_ll);
        notPlayLayout = (RelativeLayout) rootView.findViewById(R.id.first_rank_top_notplay_ll);
        overCheck = (ImageView) rootView.findViewById(R.id.first_rank_top_over_is_check);
        notPlayCheck = (ImageView) rootView.findViewById(R.id.first_rank_top_notplay_is_check);
        overText = (TextView) rootView.findViewById(R.id.first_rank_top_over_txt);
        notPlayText = (TextView) rootView.findViewById(R.id.first_rank_top_notplay_txt);
        overLayout.setOnClickListener(this);
        notPlayLayout.setOnClickListener(this);
    }

    private void updateTopVisibility() {
        // The top header is visible only for rank type 5 and is hidden for every other type.
        if (rankType == 5) topRankLayout.setVisibility(View.VISIBLE);
        else topRankLayout.setVisibility(View.GONE);
    }

    /**
     * Each load reads the current paging, rank, date and filter fields, so callers set them first.
     * For rank type 5 the week list is also requested until datePopup exists. The first type-5
     * page therefore goes out with an empty dateKey.
     */
    public void requestData() {
        if (presenter != null)
            presenter.loadFirstRank(pageSize, rankType, pageIndex, subType, dateKey, filterState);
        if (rankType == 5 && datePopup == null) {//如果是置顶游戏，需要请求日期选择列表
            presenter.loadTopRankCircle();
        }
    }

    /**
     * pageIndex advances on every non-null response, before the page is merged. Example: with
     * loadMode 1, 10 games shown and a page of 10 arriving, the page is appended to give 20. With
     * loadMode 0 the list is cleared first and shows those 10.
     */
    @Override
    public void showFirstRank(DFirstRankData data) {
        refreshLayout.setRefreshing(false);
        if (data != null) {
            pageGames.clear();
            pageGames.addAll(data.getGames());
            pageIndex++;
            // For rank type 5 the page waits in pageGames and loading stays true until
            // showUserRuntime merges it.
            if (rankType == 5) {//置顶游戏，需要增加在玩时长，
                List<String> gindexs = new ArrayList<>();
                // Runtimes are requested in the same order as the page's games.
                for (int i = 0; i < pageGames.size(); i++)
                    gindexs.add(pageGames.get(i).getGindex());
                presenter.loadUserRuntime(gindexs);
            } else {//其他游戏，直接显示游戏
                loading = false;
                if (loadMode == 0) {//模式一，覆盖显示原有内容
                    games.clear();
                    adapter.clearGames();
                }
                games.addAll(pageGames);
                adapter.setMode(rankType);
                loadingDialog.cancel();
                adapter.addGames(pageGames);
            }
        }
    }

    /**
     * In load-more mode the rows already shown stay, and the footer switches to the no-more text.
     * loadMode 1 is set only in bindFooter, which also stores loadMoreBar and loadMoreText, so
     * both exist here. In replace mode the adapter is emptied instead.
     */
    @Override
    public void showNoData() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (loadingDialog != null) loadingDialog.cancel();
        if (loadMode == 1) {
            loadMoreBar.setVisibility(View.GONE);
            loadMoreText.setText(ResourceHelper.getStringRes(getContext(), R.string.no_more_load));
        } else {
            adapter.clearGames();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the week picker once. The list is reversed in place, so the default week taken from
     * its first entry is the one that came last in the response. The default only sets dateKey and
     * the label; it does not reload, so the next request uses it. Picking a week rebuilds dateKey
     * and reloads page 1 in replace mode.
     */
    @Override
    public void showTopRankCircle(DTopRankCircleData data) {
        List<DTopRankCircleData.DataBean> dataList = data.getData();
        Collections.reverse(dataList);
        datePopup = new RankDateSelectorDialog(getContext(), dataList, new RankDateSelectorDialog.OnWeekSelectedListener() {
            @Override
            public void onWeekSelected(String year, String weekday) {
                yearValue = year;
                weekValue = weekday;
                // Example: year "Y" and week "7" give the key "Y7".
                dateKey = yearValue + weekValue;
                dateText.setText(yearValue + " " + ResourceHelper.getStringRes(getContext(), R.string.year) + "  "
                        + ResourceHelper.getStringRes(getContext(), R.string.No_) + " " + weekValue + " " + ResourceHelper.getStringRes(getContext(), R.string.week));
                loading = true;
                loadMode = 0;
                pageIndex = 1;
                loadingDialog.show();
                requestData();
            }
        });
        yearValue = dataList.get(0).getYear() + "";
        weekValue = dataList.get(0).getEnd() + "";
        dateKey = yearValue + weekValue;
        dateText.setText(yearValue + " " + ResourceHelper.getStringRes(getContext(), R.string.year) + "  "
                + ResourceHelper.getStringRes(getContext(), R.string.No_) + " " + weekValue + " " + ResourceHelper.getStringRes(getContext(), R.string.week));
    }

    /**
     * Shows the start–end range in a dialog built in code. The padding values are in pixels, not
     * dp.
     */
    @Override
    public void showPeakDate(DRankingPeakDate data) {
        String showDate = data.getDate().getStart() + " - " + data.getDate().getEnd();
        TextView content = new TextView(getContext());
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, 30, 0, 30);
        content.setTextSize(15f);
        content.setText(showDate);
        new AlertDialog.Builder(getContext())
                .setTitle(ResourceHelper.getStringRes(getContext(), R.string.rank_title))
                .setView(content)
                .show();

    }

    /**
     * Result 1 updates the cached favourites in either direction, refreshes the rows and writes
     * the cache. Result 6 only adds, and only for an add action, with no refresh or cache write.
     * Any other value shows the failure message that matches favAction.
     */
    @Override
    public void showFavResult(int result) {
        operatingDialog.cancel();
        if (result == 1) {
            if (favAction == 1) {
                // The gindex string is parsed to an Integer to match the ids stored in FavGame.
                MyApplication.userData.login.FavGame.add(Integer.valueOf(games.get(clickedPosition).getGindex()));
                showMsg(ResourceHelper.getStringRes(getContext(), R.string.collect_success));
            } else {
                // Drops entries equal to the game's id from the cached favourites, comparing the
                // parsed gindex with each stored id.
                for (int i = 0; i < MyApplication.userData.login.FavGame.size(); i++) {
                    if (Integer.parseInt(games.get(clickedPosition).getGindex()) == MyApplication.userData.login.FavGame.get(i)) {
                        MyApplication.userData.login.FavGame.remove(i);
                    }
                }
                showMsg(ResourceHelper.getStringRes(getContext(), R.string.cancel_collect_success));
            }
            if (adapter != null) adapter.notifyDataSetChanged();
            MyApplication.userData.login.writeCache();
        } else if (result == 6) {
            if (favAction == 1) {
                MyApplication.userData.login.FavGame.add(Integer.valueOf(games.get(clickedPosition).getGindex()));
                showMsg(ResourceHelper.getStringRes(getContext(), R.string.collect_success));
            }
        } else {
            if (favAction == 1) {
                showMsg(ResourceHelper.getStringRes(getContext(), R.string.collect_fail));
            } else {
                showMsg(ResourceHelper.getStringRes(getContext(), R.string.cancel_collect_fail));
            }
        }
    }

    /**
     * Second half of a type-5 load: merges the pageGames held from showFirstRank and passes the
     * runtimes along with them. On a replace load it also clears the adapter's played data.
     */
    @Override
    public void showUserRuntime(List<String> runtimes) {
        loadingDialog.cancel();
        loading = false;
        if (loadMode == 0) {//模式一，覆盖显示原有内容
            games.clear();
            adapter.clearPlayed();
            adapter.clearGames();
        }
        games.addAll(pageGames);
        adapter.setMode(rankType);
        adapter.addGamesWithPlayed(runtimes, pageGames);
    }

    @Override
    public void showTagDetail(DTopRankTagDatailData data) {
        if (data == null)
            return;
        if (null == data)
            return;
        // The tag detail becomes the adapter's top info, and all rows are redrawn.
        adapter.setTopInfo(data.getData());
        adapter.notifyDataSetChanged();

    }

    /**
     * No-op: this fragment drives its own dialogs and ignores the presenter's loading hooks.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    /**
     * Also serves as the error path. It ends any load by closing both dialogs and the refresh
     * spinner, so every message resets loading.
     */
    @Override
    public void showMsg(String msg) {
        loading = false;
        loadingDialog.cancel();
        operatingDialog.cancel();
        refreshLayout.setRefreshing(false);
        ToastHelper.showToast(getContext(), msg);
    }

    /**
     * Each filter button toggles one flag: finished flips 2 and not-played flips 1. Example: from
     * state 1, tapping finished gives 3, and then tapping not-played gives 2. Filter taps during a
     * load are ignored. The question icon asks for the range of the selected week.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selector_iv:
                selectorPopup.showPopup(selectorLayout);
                break;
            case R.id.rank_date_lv:
                if (datePopup != null) datePopup.show();
                break;
            case R.id.rank_question_iv:
                if (presenter != null) presenter.loadPeakDate(yearValue, weekValue);
                break;
            case R.id.first_rank_top_over_ll:
                if (!loading) {
                    if (filterState == 0) {//filterState==0 默认未选
                        filterState = 2;
                    } else if (filterState == 1) {//filterState==1 状态是勾选了 未体验
                        filterState = 3;
                    } else if (filterState == 2) { //filterState==2 状态是勾选了 完结
                        filterState = 0;
                    } else if (filterState == 3) {//filterState==3 状态是勾选了 未体验,完结
                        filterState = 1;
                    }
                    applyFilter(true);
                }
                break;
            case R.id.first_rank_top_notplay_ll:
                if (!loading) {
                    if (filterState == 0) {//filterState==0 默认未选
                        filterState = 1;
                    } else if (filterState == 1) {//filterState==1 状态是勾选了 未体验
                        filterState = 0;
                    } else if (filterState == 2) { //filterState==2 状态是勾选了 完结
                        filterState = 3;
                    } else if (filterState == 3) {//filterState==3 状态是勾选了 未体验,完结
                        filterState = 2;
                    }
                    applyFilter(true);
                }
                break;
        }
        // Reports every click to the analytics SDK, including taps ignored during a load.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts a page-1 replace load with the new filter, then restyles both filter buttons to match
     * filterState. Only the load started after the ranking-tags response passes init false, so
     * that load shows no blocking dialog. A filterState outside 0–3 leaves the previous styles in
     * place.
     */
    private void applyFilter(boolean init) {
        loading = true;
        pageIndex = 1;
        loadMode = 0;
        if (init)
            loadingDialog.show();
        requestData();
        // The request has already been sent, so skipping the styling here does not stop the load.
        if (overLayout == null || overCheck == null || notPlayCheck == null || notPlayLayout == null||notPlayText==null||overText==null) {
            return;
        }
        overLayout.setVisibility(View.VISIBLE);
        notPlayLayout.setVisibility(View.VISIBLE);
        if (filterState == 0) {//默认情况下：没有选中任何的按钮
            overLayout.setBackgroundResource(R.drawable.pay_count_bg_normal);
            notPlayLayout.setBackgroundResource(R.drawable.pay_count_bg_normal);
            overCheck.setVisibility(View.GONE);
            notPlayCheck.setVisibility(View.GONE);
            notPlayText.setTextColor(ResourceHelper.getColor2(R.color.color_929292));
            overText.setTextColor(ResourceHelper.getColor2(R.color.color_929292));
        } else if (filterState == 1) {//选中未体验按钮
            overLayout.setBackgroundResource(R.drawable.pay_count_bg_normal);
            notPlayLayout.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            overCheck.setVisibility(View.GONE);
            notPlayCheck.setVisibility(View.VISIBLE);
            notPlayText.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
            overText.setTextColor(ResourceHelper.getColor2(R.color.color_929292));
        } else if (filterState == 2) {//选中了完结按钮
            overLayout.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            notPlayLayout.setBackgroundResource(R.drawable.pay_count_bg_normal);
            overCheck.setVisibility(View.VISIBLE);
            notPlayCheck.setVisibility(View.GONE);
            notPlayText.setTextColor(ResourceHelper.getColor2(R.color.color_929292));
            overText.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
        } else if (filterState == 3) {//全选
            overLayout.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            notPlayLayout.setBackgroundResource(R.drawable.pay_count_bg_select_no_dui);
            overCheck.setVisibility(View.VISIBLE);
            notPlayCheck.setVisibility(View.VISIBLE);
            notPlayText.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
            overText.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
        }
    }

    @Override
    public void onDestroy() {
        // Detaches this view from the presenter before the fragment itself is torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showRankingTags(DPlayFinishStatus finishStatus) {
        // When present, the value from the response replaces the local filterState before the
        // first load.
        if (finishStatus.getSenior() != null) {
            filterState = finishStatus.getSenior().getRankSenior();
        }
        // Without senior data the list loads with the current filterState.
        applyFilter(false);
    }

    @Override
    public void showRankingTagsError(DPlayFinishStatus finishStatus) {
        // On failure the filter buttons are shown but keep their current style. The first load
        // then runs with the current filterState and no blocking dialog.
        if (overLayout != null) {
            overLayout.setVisibility(View.VISIBLE);
        }
        if (notPlayLayout != null) {
            notPlayLayout.setVisibility(View.VISIBLE);
        }
        requestData();
    }
}
