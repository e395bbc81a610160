/*
 * Shows one ranking list, either games or roles, whose filter row, adapter and request all depend
 * on the rank type kept in a RankFilterState. loadData builds the filter row in
 * setupScreenConditions, then the adapter and listeners in setupListeners, then issues the first
 * request to TotalStationRankPresenter; setupScreenConditions must come first because it creates
 * rankQuery, which every later step reads. Filter taps, swipe refresh, and the popup and
 * time-selector callbacks update rankQuery and call refreshData, which restarts from the first
 * page, while scrolling to the end calls loadMore. The presenter answers through the RankView
 * callbacks, which fill the adapter, advance the page, and switch between list and empty state.
 * Favourite toggles also update the app-wide favourite list.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter.CommonGamesAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.adapter.RoleRankAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.RankGame;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.model.RoleInfo;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.filter.RankFilterPopup;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.filter.RankFilterState;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.mvp.RankView;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.mvp.TotalStationRankPresenter;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.TimeSelector;

import org.json.JSONObject;

/**
 * The pager is its own click and checked-change listener, so onClick and onCheckedChanged tell
 * their sources apart by view id.
 */
public class CommonStylePager extends BaseV4Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RankView {

    @BindView(R.id.rnak_screen_condition_rl)
    RelativeLayout rnakScreenConditionRl;

    /**
     * Only made visible for the type-sixteen newcomer ranking.
     */
    @BindView(R.id.rnak_screen_condition_rl_newrank)
    RelativeLayout rlNewRankTitle;
    @BindView(R.id.rank_cb_ll)
    LinearLayout rankCbLl;
    @BindView(R.id.no_player_cb)
    CheckBox noPlayerCb;
    @BindView(R.id.finish_cb)
    CheckBox finishCb;
    @BindView(R.id.rank_screen_ll)
    LinearLayout rankCcreenLl;
    @BindView(R.id.flower_screen_tv)
    TextView flowerScreenTv;
    @BindView(R.id.popular_screen_tv)
    TextView popularScreenTv;
    @BindView(R.id.best_newrank_rb)
    RadioButton rbNewRankBesr;
    @BindView(R.id.hard_newrank_rb)
    RadioButton rbNewRankHard;
    @BindView(R.id.potential_newrank_rb)
    RadioButton rbNewRankPotential;
    @BindView(R.id.popular_screen_tv_newrank)
    TextView txtNewRankPop;
    @BindView(R.id.rank_role_condition_rl)
    RelativeLayout rankRoleConditionRl;
    @BindView(R.id.role_week_rb)
    RadioButton roleWeekRb;
    @BindView(R.id.role_month_rb)
    RadioButton roleMonthRb;
    @BindView(R.id.role_tips_iv)
    ImageView roleTipsIv;
    @BindView(R.id.investor_peak_condition_rl)
    RelativeLayout investorPeakConditionRl;
    @BindView(R.id.investor_peak_tv)
    TextView investorPeakTv;
    @BindView(R.id.investor_peak_tips)
    TextView investorTvps;
    @BindView(R.id.rank_list_rv)
    RecyclerView rankListRv;
    @BindView(R.id.rank_refresh_sl)
    SwipeRefreshLayout rankRefreshSl;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    @BindView(R.id.empty_sub_tv)
    TextView emptySubTv;
    @BindView(R.id.iv_fault_tolerant)
    ImageView mIvFaultTolerant;
    /**
     * Prefix for the saved-state key; rankType is stored under bundlePrefix + "type".
     */
    private String bundlePrefix = "CommonStylePager";
    private CommonGamesAdapter gamesAdapter;
    private RoleRankAdapter roleAdapter;
    private TotalStationRankPresenter presenter;
    private TimeSelector timeSelector;
    /**
     * Package-visible and set through setRankType; it is read once, when setupScreenConditions
     * builds rankQuery, so it has to be set before the view loads.
     */
    int rankType;
    private String selectedGameId;
    /**
     * 1 when the pending favourite request adds a game, 0 when it removes one; showFavResult reads
     * it to choose messages and list updates, so it must be set before presenter.favGame is
     * called.
     */
    private int favAction = 0;
    private ProgressDialogHelper progressDialog;
    /**
     * An empty value means no channel. The popular text then opens an option popup instead of
     * sorting directly, and tracking uses the home-page title.
     */
    private String channelId = "";
    private String channelName;

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * Also forwarded to the presenter because the presenter is built in the constructor while
     * channelId is still the empty string.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        if (presenter != null) {
            presenter.setTid(this.channelId);
        }
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Uid of the logged-in user when the pager was constructed; onResume compares it with the
     * current uid to reload after an account switch. It stays null if reading the login data
     * throws.
     */
    private String cachedUid;

    /**
     * Field initializers run first, so the presenter always starts with an empty channel id;
     * setChannelId updates it later.
     */
    public CommonStylePager() {
        presenter = new TotalStationRankPresenter(channelId);
        try {
            cachedUid = MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RankFilterState rankQuery;
    private RankFilterPopup popularPopup;
    /**
     * Index 0 marks the flower sort text as active and index 1 the popular one. Each place that
     * picks a sort sets one true and the other false, and showRankList writes both into the
     * condition string as 1 or 0.
     */
    public boolean screenSelected[] = new boolean[2];

    /**
     * Attached here and again in onViewCreated, so the presenter has its view back after
     * onDestroyView detached it and the view is recreated.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.attachView(this);
        }
    }


    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_first_rank_list_totalstation_child, null);
    }


    @Override
    protected void loadData() {
        // The progress dialog must exist before a collect tap shows it, and setupScreenConditions
        // creates rankQuery before setupListeners and the branch below read it.
        initProgressDialog();
        ((SimpleItemAnimator) rankListRv.getItemAnimator()).setSupportsChangeAnimations(false);
        setupScreenConditions();
        setupListeners();
        // Types one, two, three and six to nine request the ranking list directly, and type
        // sixteen requests the newcomer list. Every other type, such as four or five, first
        // fetches the top-rank circle; showTopRankCircle then stores the year list and calls
        // refreshData.
        if (!rankQuery.isTypeOne() && !rankQuery.isTypeTwo() && !rankQuery.isTypeThree() && !rankQuery.isTypeSixToNine()) {
            if (rankQuery.isTypeSixteen()) {
                presenter.loadNewcomersList(rankQuery.filterMode, rankQuery.sortMode, rankQuery.getPageString(), true, false);
            } else {
                presenter.loadTopRankCircle();
            }
        } else {
            presenter.loadRankList(rankQuery.getRankTypeString(), rankQuery.getTypeCode(), rankQuery.getLevelString(), rankQuery.getDateValue(), rankQuery.getPageString(), true, false);
        }
        // The week and month radios are excluded from automatic click tracking; trackFilterClick
        // reports them with an explicit trackAppClick instead.
        ignoreSensorsViews();
    }


    /**
     * Needs rankQuery and the bound views. A call creates only one of the two adapters, and later
     * code tells which list is shown by which adapter is non-null.
     */
    private void setupListeners() {
        noPlayerCb.setOnCheckedChangeListener(this);
        finishCb.setOnCheckedChangeListener(this);
        popularScreenTv.setOnClickListener(this);
        txtNewRankPop.setOnClickListener(this);
        // The separate flower tab is wired and shown only when rankQuery has a rank key.
        if (rankQuery.hasRankKey()) {
            flowerScreenTv.setOnClickListener(this);
            flowerScreenTv.setVisibility(View.VISIBLE);
        }
        // Game-list types are one, two, five, six to nine and sixteen; any other type, such as
        // three or four, gets the role adapter.
        if (rankQuery.isTypeOne() || rankQuery.isTypeTwo() || rankQuery.isTypeFive() || rankQuery.isTypeSixToNine() || rankQuery.isTypeSixteen()) {
            gamesAdapter = new CommonGamesAdapter(rankQuery.rankType, channelId);
            gamesAdapter.setListener(new CommonGamesAdapter.GameItemListener() {
                @Override
                public void onItemClick(String channelId, String gameId) {
                    // Remembered so that onResume can redraw the list once the user comes back
                    // from the detail page.
                    selectedGameId = gameId;
                    NavigationHelper.openGameDetail(getContext(), channelId, gameId,
                            "排行榜");
                }

                @Override
                public void onCollectClick(String channelId, String gameId) {
                    // Checked before selectedGameId or favAction change, so an offline tap leaves
                    // all state as it was.
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        showMsg(ResourceHelper.getStringRes(getContext(), R.string.no_net));
                        return;
                    }
                    selectedGameId = gameId;
                    if (MyApplication.userData.login.isLogin) {
                        progressDialog.show();
                        // Toggles the cached state: a game already in the favourite list is
                        // removed (favAction 0), any other game is added (favAction 1).
                        if (MyApplication.userData.login.isFavListCotains(gameId)) {
                            Analytics.onEvent(getActivity(), "排行榜-取消收藏");
                            favAction = 0;
                        } else {
                            Analytics.onEvent(getActivity(), "排行榜-添加收藏");
                            favAction = 1;
                        }
                        if (presenter != null) {
                            presenter.favGame(favAction + "", gameId);
                        }
                    } else {
                        // When logged out only the login prompt appears; no request is sent and
                        // the progress dialog is not shown.
                        new LoginPromptDialog2(getContext(), 0, 0).show2();
                    }
                }
            });
            if (rankListRv != null) {
                rankListRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
                // Draws a 0.5dp grey line between rows, with none after the last row.
                ColorItemDecoration divider = new ColorItemDecoration(1);
                divider.setColor(ResourceHelper.getColor(getContext(), R.color.color_line_grey1_EBEBEB));
                divider.setSpacing(DensityUtil.dip2px(getContext(), 0.5f));
                divider.setDrawLast(false);
                rankListRv.addItemDecoration(divider);
                rankListRv.setAdapter(gamesAdapter);
            }
        } else {
            roleAdapter = new RoleRankAdapter();
            if (rankListRv != null) {
                rankListRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
                ColorItemDecoration divider = new ColorItemDecoration(1);
                divider.setColor(ResourceHelper.getColor(getContext(), R.color.color_line_grey1_EBEBEB));
                divider.setSpacing(DensityUtil.dip2px(getContext(), 0.5f));
                divider.setDrawLast(false);
                rankListRv.addItemDecoration(divider);
                rankListRv.setAdapter(roleAdapter);
            }
        }
        rankRefreshSl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh passes force false, while filter changes pass true.
                refreshData(false);
            }
        });
        rankRefreshSl.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        // Fires loadMore on any scroll state change while the last item is visible. For example,
        // with 20 items, a last visible position of 19 is at least 19 and triggers it. With no
        // items the last visible position is -1, which also passes against 0 - 1. loadMore itself
        // stops once the adapter reports no more data.
        rankListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() >=
                        layoutManager.getItemCount() - 1) {
                    loadMore();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Each filter change sets its rankQuery flag and reloads from page one with force true.
     * Unchecking the week or month radio only clears its own flag without reloading; the
     * checked-branch call for the other radio sets both flags and reloads.
     */
    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == noPlayerCb.getId()) {
                rankQuery.firstOptionChecked = true;
                refreshData(true);
            } else if (buttonView.getId() == finishCb.getId()) {
                rankQuery.secondOptionChecked = true;
                refreshData(true);
            } else if (buttonView.getId() == roleWeekRb.getId()) {
                rankQuery.isWeek = true;
                rankQuery.isMonth = false;
                refreshData(true);
            } else if (buttonView.getId() == roleMonthRb.getId()) {
                rankQuery.isMonth = true;
                rankQuery.isWeek = false;
                refreshData(true);
            } else if (buttonView.getId() == rbNewRankBesr.getId()) {
                // filterMode 1, 2 or 3 is sent to loadNewcomersList; the first two set the adapter
                // sort to 13, the third to 1.
                rankQuery.filterMode = 1;
                if (gamesAdapter != null) {
                    gamesAdapter.setSort(13, channelId);
                }
                refreshData(true);
            } else if (buttonView.getId() == rbNewRankHard.getId()) {
                rankQuery.filterMode = 2;
                if (gamesAdapter != null) {
                    gamesAdapter.setSort(13, channelId);
                }
                refreshData(true);
            } else if (buttonView.getId() == rbNewRankPotential.getId()) {
                rankQuery.filterMode = 3;
                if (gamesAdapter != null) {
                    gamesAdapter.setSort(1, channelId);
                }
                refreshData(true);
            }
        } else {
            if (buttonView.getId() == noPlayerCb.getId()) {
                rankQuery.firstOptionChecked = false;
                refreshData(true);
            } else if (buttonView.getId() == finishCb.getId()) {
                rankQuery.secondOptionChecked = false;
                refreshData(true);
            } else if (buttonView.getId() == roleWeekRb.getId()) {
                rankQuery.isWeek = false;
            } else if (buttonView.getId() == roleMonthRb.getId()) {
                rankQuery.isMonth = false;
            }
        }
        // Runs for checked and unchecked changes alike, after the state change, then reports the
        // click to the auto-track helper.
        trackFilterClick(buttonView);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Each early return calls trackViewOnClick itself, so every path reports the click exactly
     * once.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        trackFilterClick(v);
        if (v.getId() == popularScreenTv.getId()) {
            // Without a channel the popular text opens the option popup. Inside a channel it works
            // as a direct sort tab beside the flower tab.
            if (TextUtils.isEmpty(channelId)) {
                popularPopup.show(popularScreenTv, rankQuery.getFlowerNames(), rankQuery.getFlowerName());
            } else {
                // Taps are ignored while presenter.loading is true; level, arrows and
                // screenSelected stay unchanged.
                if (presenter != null && presenter.loading) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (rankQuery != null) {
                    try {
                        // 7 is the level this tab sets for types six to nine, and 6 for other
                        // types, so an equal level means the tab is already chosen and the tap
                        // does nothing. A level string that does not parse throws and is printed,
                        // and the arrows still switch and the list reloads with the level
                        // unchanged.
                        int level = Integer.valueOf(rankQuery.getLevelString());
                        if (rankQuery.isTypeSixToNine()) {
                            if (level == 7) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            } else {
                                rankQuery.setFilterLevel(7);
                                gamesAdapter.setSort(7, channelId);
                            }
                        } else {
                            if (level == 6) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            } else {
                                rankQuery.setFilterLevel(6);
                                gamesAdapter.setSort(6, channelId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Marks popular as the active sort in both the arrows and screenSelected,
                    // which showRankList later encodes.
                    ArrowTextHelper.setSortArrowPadded(flowerScreenTv, "", false, null);
                    ArrowTextHelper.setSortArrowPadded(popularScreenTv, "", true, null);
                    screenSelected[0] = false;
                    screenSelected[1] = true;
                    refreshData(true);
                }
            }

        } else if (v.getId() == roleTipsIv.getId()) {
            // The tips icon opens a page with ArrowTextHelper.defaultText as its address argument.
            NavigationHelper.openUrl(getContext(), "月赛进行中", "", ArrowTextHelper.defaultText, "");
        } else if (v.getId() == flowerScreenTv.getId()) {
            if (presenter.loading) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (rankQuery != null) {
                try {
                    int level = Integer.valueOf(rankQuery.getLevelString());
                    // Flower-tab levels are 2 for types six and seven, 8 for eight and nine, and 1
                    // otherwise. The same number goes to the adapter sort, and an equal current
                    // level returns early.
                    if (rankQuery.isTypeSixOrSeven()) {
                        if (level == 2) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {
                            rankQuery.setFilterLevel(2);
                            gamesAdapter.setSort(2, channelId);
                        }
                    } else if (rankQuery.isTypeEightOrNine()) {
                        if (level == 8) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {
                            rankQuery.setFilterLevel(8);
                            gamesAdapter.setSort(8, channelId);
                        }
                    } else {
                        if (level == 1) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {
                            rankQuery.setFilterLevel(1);
                            gamesAdapter.setSort(1, channelId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The arrow switch, screenSelected update and reload happen only when channelId is
                // non-empty.
                if (!TextUtils.isEmpty(channelId)) {
                    ArrowTextHelper.setSortArrowPadded(flowerScreenTv, "", true, null);
                    ArrowTextHelper.setSortArrowPadded(popularScreenTv, "", false, null);
                    screenSelected[0] = true;
                    screenSelected[1] = false;
                    refreshData(true);
                }
            }

        } else if (v.getId() == txtNewRankPop.getId()) {
            // Opens the sort popup on the new-rank text with the new-rank names and the current
            // name.
            popularPopup.show(txtNewRankPop, rankQuery.getNewNames(), rankQuery.getNewName());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Only rankType is saved; filters, pages and the channel are rebuilt from defaults after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(bundlePrefix + "type", rankType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to type 1 when the key is missing.
            rankType = savedInstanceState.getInt(bundlePrefix + "type", 1);
        }
    }

    /**
     * Builds rankQuery only on the first call, from rankType and channelId at that moment, so both
     * setters must run before loadData. It then shows the filter row that matches the type and
     * wires its popup or radios.
     */
    private void setupScreenConditions() {
        if (rankQuery == null) {
            rankQuery = new RankFilterState(rankType, channelId);
        }
        // Types one and six to nine show both checkboxes plus the sort texts.
        if (rankQuery.isTypeOne() || rankQuery.isTypeSixToNine()) {
            rnakScreenConditionRl.setVisibility(View.VISIBLE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.GONE);
            rankCbLl.setVisibility(View.VISIBLE);
            noPlayerCb.setVisibility(View.VISIBLE);
            finishCb.setVisibility(View.VISIBLE);
            rankCcreenLl.setVisibility(View.VISIBLE);
            popularScreenTv.setVisibility(View.VISIBLE);
            // Without a rank key only the popular text shows, labelled with the first flower
            // option. With a key, the flower and popular tabs show side by side with flower
            // active.
            if (!rankQuery.hasRankKey()) {
                ArrowTextHelper.setSortArrow(popularScreenTv, rankQuery.getFlowerNames()[0], true, null);
            } else {
                // Tab labels differ by type: six and seven, eight and nine, and one each get their
                // own pair.
                if (rankQuery.isTypeSixOrSeven()) {
                    flowerScreenTv.setText(R.string.popular_s);
                    popularScreenTv.setText(R.string.week_comment_heat);
                } else if (rankQuery.isTypeEightOrNine()) {
                    flowerScreenTv.setText(R.string.week_like);
                    popularScreenTv.setText(R.string.week_comment_heat);
                } else {
                    flowerScreenTv.setText(R.string.week_flower);
                    popularScreenTv.setText(R.string.week_share);
                }
                flowerScreenTv.setVisibility(View.VISIBLE);
                ArrowTextHelper.setSortArrowPadded(flowerScreenTv, "", true, null);
                ArrowTextHelper.setSortArrowPadded(popularScreenTv, "", false, null);
                screenSelected[0] = true;
                screenSelected[1] = false;
            }
            // The popup anchors on the popular text, and its choices update rankQuery and reload.
            popularPopup = new RankFilterPopup(getContext(), popularScreenTv);
            popularPopup.setListener(new RankFilterPopup.FilterListener() {
                @Override
                public void onOptionSelected(int group, String text, int option) {
                    // Options 0 to 2 set flowerIndex and any option of 3 or more sets newIndex,
                    // while a negative option is ignored. For example, option 4 stores newIndex 4,
                    // relabels the text and reloads.
                    if (option < 3 && option >= 0) {
                        rankQuery.flowerIndex = option;
                        ArrowTextHelper.setSortArrow(popularScreenTv, text, true, null);
                        refreshData(true);
                    } else if (option >= 3) {
                        rankQuery.newIndex = option;
                        ArrowTextHelper.setSortArrow(popularScreenTv, text, true, null);
                        refreshData(true);
                    }
                }

                @Override
                public void onScreenTapped() {
                    ArrowTextHelper.setSortArrow(popularScreenTv, "", true, null);
                }
            });
        } else if (rankQuery.isTypeTwo()) {
            // Type two shows only the no-player checkbox; the finish checkbox is hidden.
            rnakScreenConditionRl.setVisibility(View.VISIBLE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.GONE);
            rankCbLl.setVisibility(View.VISIBLE);
            noPlayerCb.setVisibility(View.VISIBLE);
            finishCb.setVisibility(View.GONE);
            rankCcreenLl.setVisibility(View.VISIBLE);
            popularScreenTv.setVisibility(View.VISIBLE);
            if (!rankQuery.hasRankKey()) {
                ArrowTextHelper.setSortArrow(popularScreenTv, rankQuery.getFlowerNames()[0], true, null);
            } else {
                flowerScreenTv.setText(R.string.week_flower);
                popularScreenTv.setText(R.string.week_share);
                flowerScreenTv.setVisibility(View.VISIBLE);
                ArrowTextHelper.setSortArrowPadded(flowerScreenTv, "", true, null);
                ArrowTextHelper.setSortArrowPadded(popularScreenTv, "", false, null);
                screenSelected[0] = true;
                screenSelected[1] = false;
            }
            popularPopup = new RankFilterPopup(getContext(), popularScreenTv);
            popularPopup.setListener(new RankFilterPopup.FilterListener() {
                @Override
                public void onOptionSelected(int group, String text, int option) {
                    if (option < 3 && option >= 0) {
                        rankQuery.flowerIndex = option;
                        ArrowTextHelper.setSortArrow(popularScreenTv, text, true, null);
                        // Unlike types one and six to nine, type two also switches the filter
                        // level: 1 for a flower option and 2 for a new option, mirrored in the
                        // adapter sort.
                        rankQuery.setFilterLevel(1);
                        if (gamesAdapter != null) {
                            gamesAdapter.setSort(1, channelId);
                        }
                        refreshData(true);
                    } else if (option >= 3) {
                        rankQuery.newIndex = option;
                        ArrowTextHelper.setSortArrow(popularScreenTv, text, true, null);
                        rankQuery.setFilterLevel(2);
                        if (gamesAdapter != null) {
                            gamesAdapter.setSort(2, channelId);
                        }
                        refreshData(true);
                    }
                }

                @Override
                public void onScreenTapped() {
                    ArrowTextHelper.setSortArrow(popularScreenTv, "", true, null);
                }
            });
        } else if (rankQuery.isTypeThree()) {
            rnakScreenConditionRl.setVisibility(View.GONE);
            rankRoleConditionRl.setVisibility(View.VISIBLE);
            investorPeakConditionRl.setVisibility(View.GONE);
            // The week and month listeners are attached here rather than in setupListeners,
            // because only type three shows these radios.
            roleWeekRb.setOnCheckedChangeListener(this);
            roleMonthRb.setOnCheckedChangeListener(this);
            if (ArrowTextHelper.isSelected()) {
                roleTipsIv.setVisibility(View.VISIBLE);
            } else {
                roleTipsIv.setVisibility(View.GONE);
            }
            roleTipsIv.setOnClickListener(this);
        } else if (rankQuery.isTypeFour()) {
            rnakScreenConditionRl.setVisibility(View.GONE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.VISIBLE);
        } else if (rankQuery.isTypeFive()) {
            rnakScreenConditionRl.setVisibility(View.GONE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.VISIBLE);
            // Type five hides the peak text until showTopRankCircle fills in the year label and
            // makes it visible.
            investorTvps.setVisibility(View.GONE);
            investorPeakTv.setVisibility(View.GONE);
            ArrowTextHelper.setSortArrow(investorPeakTv, "", true, null);
        } else if (rankQuery.isTypeSixteen()) {
            // Type sixteen shows the new-rank row; its three radios and sort popup drive
            // loadNewcomersList.
            rlNewRankTitle.setVisibility(View.VISIBLE);
            rnakScreenConditionRl.setVisibility(View.GONE);
            rankRoleConditionRl.setVisibility(View.GONE);
            investorPeakConditionRl.setVisibility(View.GONE);
            rbNewRankBesr.setOnCheckedChangeListener(this);
            rbNewRankHard.setOnCheckedChangeListener(this);
            rbNewRankPotential.setOnCheckedChangeListener(this);
            ArrowTextHelper.setSortArrow(txtNewRankPop, rankQuery.getNewNames()[0], true, null);
            popularPopup = new RankFilterPopup(getContext(), txtNewRankPop);
            popularPopup.setListener(new RankFilterPopup.FilterListener() {
                @Override
                public void onOptionSelected(int group, String text, int option) {
                    ArrowTextHelper.setSortArrow(txtNewRankPop, text, true, null);
                    // Option 0 gives sortMode 2 and level 2, and any other option gives sortMode 1
                    // and level 1.
                    if (option == 0) {
                        rankQuery.sortMode = 2;
                        rankQuery.setFilterLevel(2);
                    } else {
                        rankQuery.sortMode = 1;
                        rankQuery.setFilterLevel(1);
                    }
                    refreshData(true);
                }

                @Override
                public void onScreenTapped() {

                    ArrowTextHelper.setSortArrow(txtNewRankPop, "", true, null);
                }
            });
        }
    }


    /**
     * Detaches the presenter, which onViewCreated attaches again if the view is recreated, and
     * releases the role adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (roleAdapter != null) {
            roleAdapter.release();
        }
    }

    /**
     * Restarts from the first page: it resets the page, clears the no-more flags on both adapters,
     * scrolls to the top, then requests with reset true, passing force through unchanged. For type
     * five without a year list it fetches the top-rank circle instead, and that callback calls
     * refreshData again once the list is set.
     */
    public void refreshData(boolean force) {
        if (rankQuery != null) {
            rankQuery.resetPage();
            if (gamesAdapter != null) {
                gamesAdapter.setNoMore(false);
            }
            if (roleAdapter != null) {
                roleAdapter.setNoMoreData(false);
            }
            if (rankListRv != null) {
                rankListRv.scrollToPosition(0);
            }
            if (presenter != null) {
                if (rankQuery.isTypeFive()) {
                    if (rankQuery.yearList == null) {
                        presenter.loadTopRankCircle();
                    } else {
                        presenter.loadRankList(rankQuery.getRankTypeString(), rankQuery.getTypeCode(), rankQuery.getLevelString(), rankQuery.getDateValue(), rankQuery.getPageString(), true, force);
                    }
                } else if (rankQuery.isTypeSixteen()) {
                    presenter.loadNewcomersList(rankQuery.filterMode, rankQuery.sortMode, rankQuery.getPageString(), true, force);
                } else {
                    presenter.loadRankList(rankQuery.getRankTypeString(), rankQuery.getTypeCode(), rankQuery.getLevelString(), rankQuery.getDateValue(), rankQuery.getPageString(), true, force);
                }
            }
        }
    }

    /**
     * Asks for the next page with reset false, only while each existing adapter still has more
     * data; a null adapter does not block. The page string comes from rankQuery, which
     * showRankList advances after each non-null result.
     */
    public void loadMore() {
        if (rankQuery != null && (gamesAdapter != null ? !gamesAdapter.isNoMore() : true) && (roleAdapter != null ? !roleAdapter.getNoMoreData() : true)) {
            if (presenter != null) {
                if (rankQuery.isTypeSixteen()) {
                    presenter.loadNewcomersList(rankQuery.filterMode, rankQuery.sortMode, rankQuery.getPageString(), false, false);
                } else {
                    presenter.loadRankList(rankQuery.getRankTypeString(), rankQuery.getTypeCode(), rankQuery.getLevelString(), rankQuery.getDateValue(), rankQuery.getPageString(), false, false);
                }
            }
        }
    }


    /**
     * isGame picks the adapter to fill, and reset chooses between replacing and appending. A null
     * list still goes to the adapter but leaves the page and no-more flag unchanged, so the next
     * loadMore requests the same page again.
     */
    @Override
    public void showRankList(List<RankGame> games, List<RoleInfo> roles, boolean isGame, boolean reset, boolean noMoreData) {
        if (rankQuery != null) {
            if (isGame) {
                if (gamesAdapter != null) {
                    if (reset) {
                        gamesAdapter.setGames(games);
                    } else {
                        gamesAdapter.addGames(games);
                    }
                    if (games != null) {
                        rankQuery.incrementPage();
                        gamesAdapter.setNoMore(noMoreData);
                    }
                    // Type five labels rows with the chosen year. Other types get a pipe-separated
                    // flag string, e.g. type one with no-player checked and flower active gives
                    // "未看1|完结0|" + flower text + "1|" + popular text + "0".
                    if (rankQuery.isTypeFive()) {
                        gamesAdapter.setCondition(rankQuery.getYearLabel());
                    } else {
                        if (screenSelected == null) {
                            return;
                        }
                        if (rankQuery.isTypeTwo()) {
                            gamesAdapter.setCondition(MessageFormat.format("{0}{1}{2}", rankQuery.firstOptionChecked ? "未看1|" : "未看0|",
                                    screenSelected[0] ? flowerScreenTv.getText() + "1|" : flowerScreenTv.getText() + "0|",
                                    screenSelected[1] ? popularScreenTv.getText() + "1" : popularScreenTv.getText() + "0"));
                        } else {
                            gamesAdapter.setCondition(MessageFormat.format("{0}{1}{2}{3}", rankQuery.firstOptionChecked ? "未看1|" : "未看0|",
                                    rankQuery.secondOptionChecked ? "完结1|" : "完结0|",
                                    screenSelected[0] ? flowerScreenTv.getText() + "1|" : flowerScreenTv.getText() + "0|",
                                    screenSelected[1] ? popularScreenTv.getText() + "1" : popularScreenTv.getText() + "0"));
                        }
                    }
                    gamesAdapter.notifyDataSetChanged();
                }
            } else {
                if (roleAdapter != null) {
                    if (reset) {
                        roleAdapter.setItems(roles);
                    } else {
                        roleAdapter.addItems(roles);
                    }
                    if (roles != null) {
                        rankQuery.incrementPage();
                        roleAdapter.setNoMoreData(noMoreData);
                    }
                    // The role period label follows isWeek; any state with isWeek false shows the
                    // month label.
                    if (rankQuery.isWeek) {
                        roleAdapter.setRankPeriod("本周");
                    } else {
                        roleAdapter.setRankPeriod("本月");
                    }
                    roleAdapter.notifyDataSetChanged();
                }
            }
            // Empty state is decided only on reset, and an item count of 1 or less counts as
            // empty. A null list shows the network-error image and text, while a non-null list
            // shows the no-data texts.
            if (reset) {
                if (rankQuery.isTypeTwo() || rankQuery.isTypeOne() || rankQuery.isTypeFive() || rankQuery.isTypeSixToNine() || rankQuery.isTypeSixteen()) {
                    if (gamesAdapter.getItemCount() <= 1) {
                        if (games == null) {
                            mIvFaultTolerant.setImageResource(R.mipmap.result_empty);
                            emptyTv.setText(ResourceHelper.getString2(R.string.network_abnormal));
                            emptySubTv.setText("");
                        } else {
                            mIvFaultTolerant.setImageResource(R.mipmap.no_data_1);
                            emptyTv.setText(ResourceHelper.getString2(R.string.rank_no_data));
                            emptySubTv.setText(ResourceHelper.getString2(R.string.rank_sub_no_data));
                        }
                        emptyLl.setVisibility(View.VISIBLE);
                        rankListRv.setVisibility(View.GONE);
                    } else {
                        emptyLl.setVisibility(View.GONE);
                        rankListRv.setVisibility(View.VISIBLE);
                    }
                }
                if (rankQuery.isTypeThree()) {
                    if (roleAdapter.getItemCount() <= 1) {
                        if (roles == null) {
                            mIvFaultTolerant.setImageResource(R.mipmap.result_empty);
                            emptyTv.setText(ResourceHelper.getString2(R.string.network_abnormal));
                            emptySubTv.setText("");
                        } else {
                            mIvFaultTolerant.setImageResource(R.mipmap.no_data_1);
                            emptyTv.setText(ResourceHelper.getString2(R.string.rank_no_data));
                            emptySubTv.setText(ResourceHelper.getString2(R.string.rank_sub_no_data));
                        }
                        emptyLl.setVisibility(View.VISIBLE);
                        rankListRv.setVisibility(View.GONE);
                    } else {
                        emptyLl.setVisibility(View.GONE);
                        rankListRv.setVisibility(View.VISIBLE);
                    }
                    // The tips icon visibility is refreshed with each reset of the role list.
                    if (ArrowTextHelper.isSelected()) {
                        roleTipsIv.setVisibility(View.VISIBLE);
                    } else {
                        roleTipsIv.setVisibility(View.GONE);
                    }
                }

            }

        }

    }

    /**
     * Built once per loadData, cancelable by back or an outside touch, with the generic operating
     * message.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setMessage(ResourceHelper.getStringRes(getContext(), R.string.operating));
    }

    /**
     * Status 1 stores and sorts the year list, builds the time selector from it, shows the current
     * year label, and calls refreshData(false), which now reaches loadRankList because yearList is
     * set. Any other status does nothing. A null result is treated as a network failure.
     */
    @Override
    public void showTopRankCircle(DTopRankCircleData top) {
        if (top != null) {
            if (top.getStatus() == 1) {
                rankQuery.setYearList(top.getData());
                rankQuery.sortYearData();
                investorPeakTv.setVisibility(View.VISIBLE);
                timeSelector = new TimeSelector(getContext(), rankQuery.getYearTimeItems(), true);
                investorPeakTv.setText(rankQuery.getYearLabel());
                investorPeakTv.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        timeSelector.show(investorPeakConditionRl, rankQuery.groupIndex, rankQuery.itemIndex);
                        ArrowTextHelper.setSortArrow(investorPeakTv, "", false, null);
                        trackFilterClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                timeSelector.setSelectionListener(new TimeSelector.TimeSelectListener() {
                    @Override
                    public void onSelected(String text, int group, int item) {
                        // Reloads only when a different group or item is picked; picking the
                        // current entry again changes nothing here.
                        if (rankQuery.groupIndex != group || rankQuery.itemIndex != item) {
                            rankQuery.groupIndex = group;
                            rankQuery.itemIndex = item;
                            investorPeakTv.setText(rankQuery.getYearLabel());
                            ArrowTextHelper.setSortArrow(investorPeakTv, "", true, null);
                            refreshData(true);
                        }
                    }

                    @Override
                    public void onDismissed() {
                        ArrowTextHelper.setSortArrow(investorPeakTv, "", true, null);
                    }
                });
                refreshData(false);
            }
        } else {
            cancelLoadingDialog();
            // Counts items from whichever adapter exists; 1 or less shows the network-error state.
            if ((gamesAdapter != null ? gamesAdapter.getItemCount() : roleAdapter.getItemCount()) <= 1) {
                mIvFaultTolerant.setImageResource(R.mipmap.result_empty);
                emptyTv.setText(ResourceHelper.getString2(R.string.network_abnormal));
                emptySubTv.setText("");
                emptyLl.setVisibility(View.VISIBLE);
                rankListRv.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.GONE);
                rankListRv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The adapter is redrawn first in every case. rsp 1 updates the cached favourite list in the
     * direction given by favAction and writes the cache. rsp 6 only adds the game when favAction
     * is 1, without writing the cache. Any other rsp shows the failure message that matches
     * favAction.
     */
    @Override
    public void showFavResult(int rsp, int code) {
        if (gamesAdapter != null) {
            gamesAdapter.notifyDataSetChanged();
        }
        switch (rsp) {
            case 1:
                if (favAction == 1) {
                    MyApplication.userData.login.FavGame.add(code);
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.collect_success));
                } else {
                    for (int i = 0; i < MyApplication.userData.login.FavGame.size(); i++) {
                        if (code == MyApplication.userData.login.FavGame.get(i)) {
                            MyApplication.userData.login.FavGame.remove(i);
                        }
                    }
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.cancel_collect_success));
                }
                MyApplication.userData.login.writeCache();
                break;
            case 6:
                if (favAction == 1) {
                    MyApplication.userData.login.FavGame.add(code);
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.collect_success));
                }
                break;
            default:
                if (favAction == 1) {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.collect_fail));
                } else {
                    showMsg(ResourceHelper.getStringRes(getContext(), R.string.cancel_collect_fail));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When no dialog exists yet this call only creates it; the message is set and the dialog shown
     * on a later call.
     */
    public void showProgressMessage(String msg) {
        if (progressDialog == null) {
            initProgressDialog();
        } else {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Loading is shown with the swipe spinner, not the progress dialog; cancelLoadingDialog clears
     * both.
     */
    @Override
    public void showLoadingDialog() {
        if ( rankRefreshSl != null) {
            rankRefreshSl.setRefreshing(true);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (rankRefreshSl != null) {
            rankRefreshSl.setRefreshing(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Redraws the game list 100 ms after resume once a game was opened from it, and reloads the
     * current list when the logged-in uid differs from cachedUid. An empty cachedUid skips the uid
     * check, so a pager built while logged out never reloads here. Any exception is printed and
     * ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (gamesAdapter != null && !TextUtils.isEmpty(selectedGameId)) {
                rankListRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gamesAdapter.notifyDataSetChanged();
                    }
                }, 100);
            }
            // reload when the logged-in user has changed
            if (rankQuery != null && !TextUtils.isEmpty(cachedUid) && !MyApplication.userData.login.uid.equals(cachedUid)) {
                // Updated before the reload, so each account switch triggers one reload.
                cachedUid = MyApplication.userData.login.uid;
                if (rankQuery.isTypeThree()) {
                    if (roleAdapter != null) {
                        refreshData(false);
                    }
                } else {
                    if (gamesAdapter != null) {
                        refreshData(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    /**
     * The title combines screenUrl with a home-page or channel-page form, and a channel also adds
     * the tname key and channelName.
     */
    @Override
    public JSONObject getTrackProperties() {
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            if (TextUtils.isEmpty(channelId)) {
                fragmentProperties.put("$title", String.format("首页-排行-%s", screenUrl));
            } else {
                fragmentProperties.put("$title", String.format("频道页-排行-%s", screenUrl)).put("view_key", "tname").put("view_value", channelName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    /**
     * getTrackProperties runs first to make sure fragmentProperties exists before the screen name
     * is added to it.
     */
    @Override
    public void trackPageView() {
        getTrackProperties();
        try {
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();
    }

    /**
     * Maps the view to a 1-based position: checkboxes 1 and 2, week and month 1 and 2, peak text
     * 1. Flower and popular are 2 and 3 for type two, which hides the finish checkbox, and 3 and 4
     * otherwise. Any other view reports -1.
     */
    public void trackFilterClick(View view) {
        int position = -1;
        if (view.getId() == noPlayerCb.getId()) {
            position = 1;
        } else if (view.getId() == finishCb.getId()) {
            position = 2;
        } else if (view.getId() == roleWeekRb.getId()) {
            position = 1;
        } else if (view.getId() == roleMonthRb.getId()) {
            position = 2;
        } else if (view.getId() == investorPeakTv.getId()) {
            position = 1;
        }
        if (rankQuery.isTypeTwo()) {
            if (view.getId() == flowerScreenTv.getId()) {
                position = 2;
            } else if (view.getId() == popularScreenTv.getId()) {
                position = 3;
            }
        } else {
            if (view.getId() == flowerScreenTv.getId()) {
                position = 3;
            } else if (view.getId() == popularScreenTv.getId()) {
                position =4;
            }
        }
        HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
        map.put("$element_position", String.valueOf(position));
        map.put("profile_name", "筛选按钮");
        // The radios are ignored by auto-tracking, so they send an explicit click event; other
        // views get the properties attached for their auto-tracked click.
        if (view.getId() == roleWeekRb.getId() || view.getId() == roleMonthRb.getId()) {
            SensorsTracker.trackAppClick(map);
        } else {
            SensorsTracker.setViewPropsFromMap(view, map);
        }
    }


    public void ignoreSensorsViews() {
        SensorsDataAPI.sharedInstance().ignoreView(roleWeekRb);
        SensorsDataAPI.sharedInstance().ignoreView(roleMonthRb);
    }
}
