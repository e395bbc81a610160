/*
 * Shows one channel's game screen and chooses between two layouts based on server data. onCreate
 * inflates the new layout and asks the presenter for rank tags, and only after those arrive is the
 * channel config requested. When the config arrives, the content is replaced by the old tabbed
 * layout built by ChannelTypePager. init asks for the template type: template "2" builds the new
 * layout in place, with type "b" first loading extra data, while any other template also uses the
 * old layout. In the new layout a header, a title bar that appears once the list scrolls and a
 * paged RecyclerView show games; the paging state (page, loadMode, loading, noMore) is reset by
 * title clicks and pull-to-refresh and advanced by the list footer.
 */
package main.opalyer.business.channeltype;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.channeltype.adapter.ChannelTypeAdapter;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.diligentupdata.DiligentUpdataActivity;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.cmschannel.CmsChannel;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelConfig;
import main.opalyer.business.channeltype.remote.ChannelTypePresenter;
import main.opalyer.business.channeltype.remote.ChannelTypeView;
import main.opalyer.business.channeltype.tabs.ChannelTypePager;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.homepager.first.hall.data.HeadTitleData;

public class ChannelTypeActivity
        extends BaseBusinessActivity
        implements
        SwipeRefreshLayout.OnRefreshListener,
        ChannelTypeView,
        ChannelTypeAdapter.ItemClickListener,
        TitleListener {
    public String channelId;
    public String channelName;
    public ChannelConfig cmsData;

    /**
     * Read from the "isFinish" extra, defaulting to false, and only passed on to ChannelTypePager.
     */
    private boolean isFinishExtra;

    /**
     * Set by onRankTagLoaded and handed to ChannelTypePager when the old layout is built.
     */
    public ChannelRankTag rankTag;
    /**
     * Passed unchanged to topView.setMonthlyData in findview.
     */
    public DAutoMonthlyIndex.ListBean monthlyBean;

    private DDiligentUpdatas diligentUpdatas;
    /**
     * layoutRoot is reassigned: first to the inflation parent, then to the inner root found inside
     * it, and again when the old layout is inflated.
     */
    private View layoutRoot, loadingView;

    /**
     * Stays null unless the old layout is built; onResume, onShareInfo and isKeyboardShown all
     * check for null before using it.
     */
    ChannelTypePager oldTemplateView;
    public ImageView backIcon;

    private RecyclerViewHeader headerView;
    private ChannelTypeNewTopView topView;
    private View titleView;
    private ChannelTypeTitleView titleHelper;
    private RecyclerView recyclerView;


    private SwipeRefreshLayout refreshLayout;
    private ChannelTypePresenter presenter;
    private DTagTplType tplType;

    /**
     * Backing list shared with the adapter; initNewLayout creates it fresh for each new adapter,
     * and onGamesLoaded fills it in place.
     */
    private List<DSecondTplTagGame.GamesBean> games;
    private ChannelTypeAdapter adapter;
    /**
     * Forces the title hidden on the first onScrolled call regardless of position, then stays
     * false for good.
     */
    private boolean isFirstScroll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation; finish plays the matching exit pair.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The base toolbar and divider are hidden; both layouts here supply their own back icon or
        // title view.
        toolbar.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        channelId = getIntent().getStringExtra("tid");
        channelName = getIntent().getStringExtra("tName");
        isFinishExtra = getIntent().getBooleanExtra("isFinish", false);
        LayoutInflater layoutInflater = getLayoutInflater();
        // inflate with a parent attaches the layout to contentLayout and returns that parent,
        // hence the lookup of the inner root on the next line.
        layoutRoot = layoutInflater.inflate(R.layout.activity_channel_type_new, contentLayout);

        layoutRoot = layoutRoot.findViewById(R.id.chanel_type_new_layout);
        loadingView = layoutRoot.findViewById(R.id.org_girl_loading);
        setTitle(channelName);
        initLoadingDrawable();
        presenter = new ChannelTypePresenter();
        // attachView comes before loadRankTags so the presenter already has a view when the first
        // result arrives.
        presenter.attachView(this);
        presenter.loadRankTags(channelId);
    }

    /**
     * Replaces the loading spinner's indeterminate drawable with the app's own loading animation.
     */
    private void initLoadingDrawable() {
        ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.org_girl_loading__progressbar);
        Drawable drawable = this.getResources().getDrawable(R.drawable.org_girl_loading);
        progressBar.setIndeterminateDrawable(drawable);
    }


    /**
     * Next page to request, counting from 1; reset to 1 on refresh or title change and incremented
     * after each page whose games list is non-null.
     */
    private int page = 1;

    /**
     * Reads tplType, which onTplTypeLoaded sets before the new layout is built, together with the
     * current filter and page.
     */
    private void requestGames() {
        presenter.loadSecondTplTagGame(page, channelId, tplType.getTplId() + "", gameTypeParam, gameType);
    }

    public void onGamesLoaded(DSecondTplTagGame data) {
        // loading is cleared first, so the next footer bind may request another page.
        loading = false;
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        refreshLayout.setRefreshing(false);

        if (data.getGames() != null) {
            page++;
            // loadMode 0 (refresh or title change) replaces the list and 1 (footer load) appends.
            // For example, after a refresh page goes from 1 to 2, then the footer requests page 2
            // with loadMode 1 and its games are added after the first page's games.
            if (loadMode == 0) {
                games.clear();
            }
            games.addAll(data.getGames());
            adapter.notifyDataSetChanged();
            // An empty page marks the end: the footer shows the no-more text and bindFooter stops
            // requesting. A null games list leaves page, the list and noMore unchanged.
            if (data.getGames().size() == 0) {
                loadingBar.setVisibility(View.GONE);
                loadMoreText.setText(R.string.no_more_load);
                noMore = true;
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        // The template type request is skipped while presenter is still null.
        if (presenter != null) {
            presenter.loadTagTplType(channelId);
        }
    }

    /**
     * Stores the data that the adapter and onMoreClick use, then builds the new layout with it.
     */
    public void setDiligentUpdatas(DDiligentUpdatas diligentUpdatas) {
        this.diligentUpdatas = diligentUpdatas;
        initNewLayout();
    }


    /**
     * Builds the new layout with whatever diligentUpdatas holds, which is null unless
     * setDiligentUpdatas ran first.
     */
    public void onNewTplReady() {
        initNewLayout();
    }

    public void onRankTagLoaded(ChannelRankTag data) {
        rankTag = data;
        // The channel config is requested only after rank tags arrive, so rankTag is already set
        // if that config builds the old layout.
        presenter.loadChannelApi(channelId);
    }

    public void onCmsLoaded(ChannelConfig data) {
        cmsData = data;
        // Clears the new layout inflated in onCreate before the old one is inflated into the same
        // container.
        contentLayout.removeAllViews();
        inflateOldLayout();
    }

    public void onTplTypeLoaded(DTagTplType data) {
        tplType = data;
        // Example: tplId "2" with tplType "a" builds the new layout at once; "2" with "b" first
        // calls loadHardWordGame; tplId "1" clears the content and uses the old layout.
        if ("2".equals(data.getTplId())) {
            if (!data.getTplType().equals("b")) {
                initNewLayout();
            } else {
                presenter.loadHardWordGame(channelId);
            }

        } else {
            contentLayout.removeAllViews();
            inflateOldLayout();
        }
    }


    /**
     * Builds the old tabbed screen, passing the root, channel data, rank tags, config and
     * presenter to ChannelTypePager; the result is kept in oldTemplateView for resume, share and
     * keyboard handling.
     */
    private void inflateOldLayout() {
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutRoot = layoutInflater.inflate(R.layout.activity_channel_type_old, contentLayout);

        layoutRoot = layoutRoot.findViewById(R.id.chanel_type_old_layout);
        backIcon = (ImageView) layoutRoot.findViewById(R.id.iv_back_icon);
        // Clicks reach clickEvent through the base activity's listener, where iv_back_icon
        // finishes the screen.
        backIcon.setOnClickListener(ChannelTypeActivity.this);
        oldTemplateView = new ChannelTypePager(
                layoutRoot,
                channelId,
                getSupportFragmentManager(),
                channelName,
                isFinishExtra,
                rankTag,
                cmsData,
                presenter,
                this
        );
    }

    private void initNewLayout() {
        // The adapter is created before findview because findview sets it on the RecyclerView.
        games = new ArrayList<>();
        adapter = new ChannelTypeAdapter(this, games, this, this, diligentUpdatas);
        findview();
        setListener();
    }


    @Override
    protected void findview() {
        super.findview();
        headerView = (RecyclerViewHeader) layoutRoot.findViewById(R.id.channel_type_new_header);
        titleView = layoutRoot.findViewById(R.id.chanel_type_new_title);
        // The title bar starts hidden; the scroll listener shows it once the first visible
        // position passes 1.
        titleView.setVisibility(View.GONE);
        titleHelper = new ChannelTypeTitleView(
                this,
                titleView,
                this
        );
        // Subclassed inline so that word clicks open FriendlyActivity for that user and links open
        // BaseWebActivity with the URL and this channel's name.
        topView = new ChannelTypeNewTopView(this, headerView, tplType) {
            @Override
            public void onWordClick(String uid, String u_name) {
                Intent intent = new Intent(ChannelTypeActivity.this, FriendlyActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("userName", u_name);
                startActivity(intent);
            }

            @Override
            public void openUrl(String url) {
                Intent intent = new Intent(ChannelTypeActivity.this, BaseWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_bundle", new TranBundleData(2, url, channelName));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        topView.setMonthlyData(monthlyBean, channelName);
        recyclerView = (RecyclerView) layoutRoot.findViewById(R.id.channel_type_new_rv);

        refreshLayout = (SwipeRefreshLayout) layoutRoot.findViewById(R.id.channel_type_new_refresh);
        refreshLayout.setColorSchemeResources(R.color.orange_1, R.color.orange_2, R.color.orange_3);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(ChannelTypeActivity.this));
        // The header is attached only after the adapter and layout manager are set on the list.
        headerView.attachTo(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                // Example: a first visible position of 2 shows the title, while positions 0 and 1,
                // or the first callback, hide it.
                if (firstVisibleItemPosition == 0 || isFirstScroll || firstVisibleItemPosition == 1) {
                    isFirstScroll = false;
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void clickEvent(int i) {
        super.clickEvent(i);
        // Only the old layout's back icon is handled here; every id also goes to the base class
        // first.
        switch (i) {
            case R.id.iv_back_icon:
                finish();
                break;
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String content) {
        ToastHelper.showToast(this, content);
    }

    @Override
    protected void onDestroy() {
        // detachView runs only if the presenter was created, and before super.onDestroy.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }


    /**
     * Current list filter: gameType is the header tab index and gameTypeParam is the value sent
     * with each request, starting at tab 0 and "flower".
     */
    private int gameType = 0;
    private String gameTypeParam = "flower";

    @Override
    public void onTitleClicked(HeadTitleData data, int type) {
        // Syncs the title bar and adapter header, changes the filter, then restarts paging at page
        // 1 in replace mode.
        titleHelper.onTitleScrolled(data);
        adapter.setHeadTitle(data);
        gameType = data.gameType;
        // Tab 2 depends on the type argument: 0 sends "1" and anything else sends "0". An unlisted
        // gameType keeps the previous gameTypeParam.
        switch (data.gameType) {
            case 0:
                gameTypeParam = "flower";
                break;
            case 1:
                gameTypeParam = "new";
                break;
            case 2:
                if (type == 0) {
                    gameTypeParam = "1";
                } else {
                    gameTypeParam = "0";
                }
                break;
            case 3:
                gameTypeParam = "update";
                break;
            case 4:
                gameTypeParam = "complete";
                break;

        }
        loadMode = 0;
        // loading is set before the request, so a footer bound in the meantime does not start a
        // second one.
        this.loading = true;
        page = 1;
        noMore = false;
        requestGames();
    }

    @Override
    public void onTitleScrolled(HeadTitleData data) {
        // Only syncs the title bar and adapter header; unlike onTitleClicked, it sends no request.
        titleHelper.onTitleScrolled(data);
        adapter.setHeadTitle(data);
    }

    @Override
    public void onRefresh() {
        // Same reset as a title click, keeping the current filter.
        loadMode = 0;
        this.loading = true;
        page = 1;
        noMore = false;
        requestGames();
    }

    private ProgressBar loadingBar;
    private TextView loadMoreText;

    @Override
    public void bindFooter(ProgressBar loadingBar, TextView loadMoreText) {
        this.loadingBar = loadingBar;
        this.loadMoreText = loadMoreText;
        if (noMore) {
            this.loadingBar.setVisibility(View.GONE);
            this.loadMoreText.setText(R.string.no_more_load);
        } else {
            this.loadingBar.setVisibility(View.VISIBLE);
            this.loadMoreText.setText(com.chad.library.R.string.loading);
            if (!loading) {
                loading = true;
                loadMode = 1;
                requestGames();
            }
        }
    }

    /**
     * loadMode 0 replaces and 1 appends; loading blocks overlapping requests; noMore stops footer
     * loads until a reset.
     */
    private int loadMode = 0;
    private boolean loading = false;
    private boolean noMore = false;

    @Override
    public void onGameClick(String gameTitle, String gameId) {
        Intent intent = new Intent(this, DetailRevisionNewPager.class);
        intent.putExtra("gindex", gameId);
        intent.putExtra("gName", gameTitle);
        // The source tag names the tid page and template 2 for the detail screen.
        intent.putExtra("source", "tid页-" + "2" + "号模板");
        ActivityCompat.startActivity(this, intent, null);
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(this, DiligentUpdataActivity.class);
        // diligentUpdatas is null here if the new layout was built through onNewTplReady without
        // setDiligentUpdatas.
        intent.putExtra("diligentupdatas", diligentUpdatas);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish, mirroring the entry pair in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }


    @Override
    protected boolean isKeyboardShown() {
        // Besides reporting the keyboard state, it passes that state to the first old-layout
        // fragment when that fragment is a CmsChannel; any exception makes it report false.
        boolean rs = false;
        try {
            rs = super.isKeyboardShown();
            if (oldTemplateView != null && oldTemplateView.getFragments().size() >= 1) {
                if (oldTemplateView.getFragments().get(0) instanceof CmsChannel) {
                    ((CmsChannel) oldTemplateView.getFragments().get(0)).setBarVisible(rs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rs = false;
        }
        return rs;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (oldTemplateView != null) {
            oldTemplateView.refreshOnResume(this);
        }
        // The inherited isFirstToPager flag is cleared on every resume.
        isFirstToPager = false;
        // dismissShare is called on each resume while the old layout exists.
        if (oldTemplateView != null)
            oldTemplateView.dismissShare();
    }

    public void onShareInfo(ShareInfoChannel info) {
        // Share info is used only by the old layout; with the new layout it is dropped.
        if (oldTemplateView != null) {
            oldTemplateView.showShare(info);
        }
    }
}
