/*
 * Shows a game's flower rankings in three tabs (total, weekly and recent visitors) inside a
 * scrollable header pager. createView binds the presenter and reads the game index. loadData then
 * builds one adapter per tab, attaches the radio listener and loads the current tab. The presenter
 * calls the show methods back on the main thread, and each one swaps data into its adapter or
 * falls back to showEmptyView. When the total list lacks the logged-in user, showTotalRank asks
 * the presenter for that user's own rank, and showMyFlowerRank appends a self row.
 */
package main.opalyer.business.detailspager.rankflower;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.HashMap;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.view.ivew.HeaderViewPagerFragment;
import main.opalyer.business.detailspager.rankflower.adapter.RankFlowerAdapter;
import main.opalyer.business.detailspager.rankflower.adapter.VisitorAdapter;
import main.opalyer.business.detailspager.rankflower.mvp.RankFlowerPresenter;
import main.opalyer.business.detailspager.rankflower.mvp.RankFlowerView;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import org.json.JSONObject;

/**
 * 游戏详情之贡献榜
 */
public class RankFlowerRevisionPager extends HeaderViewPagerFragment implements RadioGroup.OnCheckedChangeListener, RankFlowerView {

    private RadioGroup rankGroup;
    private RecyclerView rankRecycler;
    private LinearLayout emptyLayout;
    private TextView emptyTipsOne;
    private TextView emptyTipsTwo;
    private ImageView emptyImage;


    private RankFlowerAdapter totalAdapter;
    private RankFlowerAdapter weekAdapter;
    private VisitorAdapter visitorAdapter;

    /**
     * Game index read from the "gindex" fragment argument; it stays 0 when no arguments are set
     * and is passed to every presenter request.
     */
    private int gameIndex;
    /**
     * Author id stored by loadRankForAuthor and forwarded on rank loads; null until that call.
     */
    private String authorId;
    /**
     * 当前贡献榜 0-总榜 1-周榜 2-最近访客
     */
    private int currentTab = 0;
    /**
     * 当前用户赠送的花的总数
     */
    private int myFlowerNum;
    /**
     * RadioGrou中选中的RadioButton
     */
    private View checkedView;

    /**
     * Created with the fragment, bound to this pager in createView and detached in onDestroyView.
     */
    private RankFlowerPresenter rankPresenter = new RankFlowerPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rankPresenter != null) {
            // Pairs with bindPager in createView; the presenter's callbacks check isOnDestroy and
            // a null pager before touching any view.
            rankPresenter.detachView();
        }
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        // Inflated with no parent view.
        rootView = inflater.inflate(R.layout.rank_flower_layout, null);

        rankGroup = (RadioGroup) rootView.findViewById(R.id.rank_flower_rg);
        rankRecycler = (RecyclerView) rootView.findViewById(R.id.rank_flower_rv);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_linearlayout);
        emptyTipsOne = (TextView) rootView.findViewById(R.id.iv_empty_tips);
        emptyTipsTwo = (TextView) rootView.findViewById(R.id.tv_empty_tips_two);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty_data);

        // Binding must happen before loadData issues the first request, because the presenter
        // reaches the views through getPager.
        rankPresenter.bindPager(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            gameIndex = bundle.getInt("gindex", 0);
        }
    }


    @Override
    protected void loadData() {
        // Adapters must exist before the listener and the first load, because the show methods and
        // tab switching use them.
        initAdapters();

        // 设置贡献榜内容栏目group监听
        rankGroup.setOnCheckedChangeListener(this);
        // 默认加载的是 第一个tab，即 总榜，
        loadRankByTab(currentTab);
    }

    /**
     * 初始化列表
     */
    private void initAdapters() {
        // One adapter per tab, kept for the fragment's life; a tab switch swaps which adapter the
        // RecyclerView shows instead of rebuilding lists.
        totalAdapter = new RankFlowerAdapter(getContext(), "总榜");
        weekAdapter = new RankFlowerAdapter(getContext(), "周榜");
        visitorAdapter = new VisitorAdapter(getContext());

        rankRecycler.setLayoutManager(new MyLinearLayoutManager(getContext()));

        totalAdapter.setShowFooter(true);
        weekAdapter.setShowFooter(true);

        // 默认展示是总榜
        rankRecycler.setAdapter(totalAdapter);
    }

    @Override
    public View getScrollableView() {
        return rankRecycler;
    }

    /**
     * 展示总榜
     *
     * @param dataList 总榜
     */
    public void showTotalRank(List<FlowerRankBean> dataList) {
        if (totalAdapter != null) {
            // 获取 "我"送的花数
            SendFlowerByMeBean sendFlowerByMeBean = new SendFlowerByMeBean();

            // ReadCache fills freshFlowerNum from the cached record for this game; when it returns
            // false, myFlowerNum keeps its previous value, which starts at 0.
            if (sendFlowerByMeBean.ReadCache(gameIndex)) {
                myFlowerNum = sendFlowerByMeBean.freshFlowerNum;
            }

            totalAdapter.clearData();// 先清除
            totalAdapter.setData(dataList);
            totalAdapter.setLoadFinished(true);
            totalAdapter.notifyDataSetChanged();// 必须放于在setLoadFinished(true)之后，防止出现转菊花

            // 若是从总榜中获取不到 "我" 的信息，并且已登录，则尝试获取我的送的花的信息
            if (!containsCurrentUser(dataList) && MyApplication.userData.login.isLogin) {
                rankPresenter.loadOwnRank(gameIndex);
            }
        }
    }

    /**
     * 展示周榜
     *
     * @param dataList 周榜
     */
    public void showWeekRank(List<FlowerRankBean> dataList) {
        if (totalAdapter != null) {
            weekAdapter.clearData();// 先清除
            weekAdapter.setData(dataList);
            weekAdapter.setLoadFinished(true);
            weekAdapter.notifyDataSetChanged();// 必须放于在setLoadFinished(true)之后，防止出现转菊花
        }
    }

    /**
     * 展示最近游戏访客
     *
     * @param dataList 访客列表
     */
    public void showVisitors(List<VisitorBean> dataList) {
        // VisitorListBuilder puts the current user at the front and drops older entries for the
        // same user; updateSections runs before notifyDataSetChanged so the redraw uses the new
        // list.
        visitorAdapter.setVisitors(VisitorListBuilder.buildVisitorList(dataList, gameIndex));
        visitorAdapter.updateSections();
        visitorAdapter.notifyDataSetChanged();
    }

    /**
     * 展示当前用户的送花信息
     */
    public void showMyFlowerRank(int ownRank) {
        // The presenter calls this only for ranks above 0; the self row goes after the list that
        // showTotalRank already placed.
        totalAdapter.addItem(buildSelfFlowerBean(ownRank));
        totalAdapter.notifyDataSetChanged();
    }

    /**
     * 用来判断 用户的送花信息是否包含至总榜中
     */
    private boolean containsCurrentUser(List<FlowerRankBean> dataList) {
        boolean contain = false;
        // Linear scan that compares the logged-in uid with each entry's uid and stops at the first
        // match; an empty list yields false.
        for (int i = 0; i < dataList.size(); i++) {
            if (MyApplication.userData.login.uid.equals(dataList.get(i).uid)) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * 构建自己的排名信息
     *
     * @param rank 排名信息
     * @return 用户排名信息
     */
    private FlowerRankBean buildSelfFlowerBean(int rank) {
        // Falls back to the login user name when the nickname is empty, the same rule
        // VisitorListBuilder uses.
        String userName = TextUtils.isEmpty(MyApplication.userData.login.nickName)
                ? MyApplication.userData.login.userName
                : MyApplication.userData.login.nickName;

        // myFlowerNum comes from the cache read in showTotalRank, so that method must run first
        // for the count to be current.
        FlowerRankBean rank_self = new FlowerRankBean(MyApplication.userData.login.uid, myFlowerNum, userName, myFlowerNum, MyApplication.userData.login.facePath);
        // The rank from the own-rank request is applied separately through setNumber.
        rank_self.setNumber(rank);
        return rank_self;
    }

    /**
     * 贡献榜内容栏目group监听
     *
     * @param group     group
     * @param checkedId 选中
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any empty state from the previous tab is cleared before the new tab loads; the load may
        // show it again.
        hideEmptyView();
        switch (checkedId) {
            case R.id.total_rb: // 总榜
                currentTab = 0;
                if (totalAdapter != null) {
                    rankRecycler.setAdapter(totalAdapter);
                }
                // checkedView records the radio button by child position 0, 1 or 2, matching
                // currentTab.
                checkedView = group.getChildAt(0);
                break;

            case R.id.week_rb: // 周榜
                currentTab = 1;
                if (totalAdapter != null) {
                    rankRecycler.setAdapter(weekAdapter);
                }
                checkedView = group.getChildAt(1);
                break;

            case R.id.visitor_rb: // 最近访客
                currentTab = 2;
                if (visitorAdapter != null) {
                    rankRecycler.setAdapter(visitorAdapter);
                }
                checkedView = group.getChildAt(2);
                break;

            default:
                break;
        }

        // Tracking runs after the switch, so element_position reports the tapped tab.
        trackTopNavClick(group);
        // Every tab switch refetches from the network, even when the adapter already holds data.
        loadRankByTab(currentTab);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * 根据tab 或取贡献榜
     *
     * @param tab tab 0-总榜 1-周榜 2-最近访客
     */
    public void loadRankByTab(int tab) {
        // Tabs 0 and 1 share loadRank with the tab passed through, so the remote picks the
        // endpoint; tab 2 loads visitors, and any other value does nothing.
        if (rankPresenter != null) {
            switch (tab) {
                case 0: // 总榜
                case 1: // 周榜
                    rankPresenter.loadRank(gameIndex, authorId, tab);
                    break;
                case 2: // 最近访客
                    rankPresenter.loadVisitors(gameIndex);
                    break;
                default:
            }
        }
    }

    /**
     * 无网络或者是 无贡献
     */
    public void showEmptyView(boolean isNofine) {

        if (emptyLayout != null) {

            // true means the request produced no result at all, which is shown as a network
            // failure.
            if (isNofine) { // 无网络
                emptyImage.setImageResource(R.mipmap.result_empty);
                emptyTipsOne.setText(ResourceHelper.getString2(R.string.net_not_good));
                emptyTipsTwo.setText("");
                // The listener stays on the layout after the layout is reused for the
                // no-contribution state, so a click retries only while the first tip still shows
                // the network text.
                emptyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (emptyTipsOne.getText().equals(ResourceHelper.getString2(R.string.net_not_good))) {
                            hideEmptyView();
                            loadRankByTab(currentTab);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else { // 无贡献
                emptyImage.setImageResource(R.drawable.empty_data);
                // The text depends on the tab that is current when the callback arrives: tabs 0
                // and 1 share the rank texts, and tab 2 uses the visitor text.
                switch (currentTab) {
                    case 0:
                    case 1:
                        emptyTipsOne.setText(ResourceHelper.getString2(R.string.flower_rank_empty_tips_one));
                        emptyTipsTwo.setText(ResourceHelper.getString2(R.string.flower_rank_empty_tips_two));
                        break;
                    case 2:
                        emptyTipsOne.setText(ResourceHelper.getString2(R.string.have_no_recent_visistor));
                        emptyTipsTwo.setText("");
                        break;
                    default:
                }
            }

            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏空layout
     */
    private void hideEmptyView() {
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * 保存作者Id，当前为总榜时重新加载总榜
     *
     * @param id 作者id
     */
    public void loadRankForAuthor(String id) {

        // The id is kept for later loads through loadRankByTab, including those on tab switches.
        authorId = id;

        // Only the total tab reloads immediately; on other tabs the stored id is used the next
        // time a load runs.
        if (currentTab == 0) {
            rankPresenter.loadRank(gameIndex, id, 0);
        }
    }

    /**
     * Clears only the visible tab's adapter and then refetches it; on tab 1, for example, the
     * weekly list is emptied while the total and visitor data stay as they were.
     */
    public void refreshCurrentTab() {
        if (currentTab == 0) {
            if (null != totalAdapter) {
                totalAdapter.clearData();
            }
        } else if (currentTab == 1) {
            if (null != weekAdapter) {
                weekAdapter.clearData();
            }
        } else if (currentTab == 2) {
            if (null != visitorAdapter) {
                visitorAdapter.clearVisitors();
            }
        }
        loadRankByTab(currentTab);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Created lazily so that trackPageView and this method add keys to the same object.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            // Adds the screen title and the game index as a string under view_key and view_value;
            // a failure is logged and the base properties are still returned.
            fragmentProperties.put("$title", getTrackTitle()).put("view_key", "gindex").put("view_value", String.valueOf(gameIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getTrackTitle() {
        // Joins the activity title and screenUrl with a dash, so "Detail" and "rank" give
        // "Detail-rank".
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }

    @Override
    public void trackPageView() {
        try {
            // The screen name goes in first; getTrackProperties then adds the title and game keys
            // before the base class records the page view.
            fragmentProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getTrackProperties();
        super.trackPageView();
    }

    public void trackTopNavClick(View view) {
        // Starts from the last screen's properties, then adds the tab position and a fixed profile
        // name before attaching them to the view.
        HashMap<String, String> map = SensorsTracker.getLastScreenProperties();
        // currentTab 1 or 2 maps to the same position number; 0 and any other value report 0.
        int element_position = 0;
        if (currentTab != 0) {
            if (currentTab == 1) {
                element_position = 1;
            } else if (currentTab == 2) {
                element_position = 2;
            }
        }

        map.put("$element_position", String.valueOf(element_position));
        map.put("profile_name", "顶部导航");
        SensorsTracker.setViewPropsFromMap(view, map);
    }
}
