/*
 * Shows albums filtered by a two-level tag menu and pages through them as the list is scrolled.
 * onCreate binds the views; onFollowChanged then builds the lists and adapters, wires the views
 * and asks the presenter for tags. showAlbumTags picks the first child tag of the first group and
 * requests a page, and showAlbumInfo adds each returned page. Choosing a tag in the slide-in menu
 * stores its id in currentTagId and resets paging, and a later onBottomBound call fetches the next
 * page for that id. pageIndex, loadMore, noMoreData and loadingInProgress are shared by these
 * callbacks and decide whether a response replaces or extends the list and whether another request
 * may start.
 */
package main.opalyer.homepager.first.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.season.ShowSeasonActivity;
import main.opalyer.homepager.first.album.adapter.AlbumListAdapter;
import main.opalyer.homepager.first.album.adapter.TagGroupAdapter;
import main.opalyer.homepager.first.album.adapter.TagSecondAdapter;
import main.opalyer.homepager.first.album.mvp.AlbumPresenter;
import main.opalyer.homepager.first.album.mvp.AlbumView;
import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.homepager.first.album.data.DAlbumTags;

/**
 * 专辑
 */
public class AlbumActivity extends BaseBusinessActivity implements LoadingView, AlbumListAdapter.AlbumItemListener, AlbumView {
    @BindView(R.id.home_first_album_menu_elv)
    ExpandableListView menuElv;
    @BindView(R.id.home_first_album_title_left_tv)
    TextView titleLeftTv;
    @BindView(R.id.home_first_album_title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.home_first_album_relativelayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.home_first_album_rv)
    RecyclerView albumRv;
    @BindView(R.id.home_first_album_menu_lv)
    ListView menuLv;
    @BindView(R.id.home_first_album_menu_layout_rv)
    RelativeLayout menulayoutRv;
    @BindView(R.id.home_first_album_albnums_img)
    TextView bFAlbnumsImg;
    private View contentView;
    private AlbumListAdapter albumAdapter;
    private TagSecondAdapter tagSecondAdapter;
    private TagGroupAdapter tagGroupAdapter;
    private List<DAlbumTags.TagsBean> tagGroups;
    private List<DAlbumTags.TagsBean.SecondBean> tagSeconds;
    private List<DAlbumInfo.AlbumsBean> albums;
    private AlbumPresenter presenter;
    /**
     * groupPosition is the group last chosen in the first-level list; both values are handed to
     * the second-level adapter to mark the selection.
     */
    public int groupPosition;
    public int secondPosition;
    private int pageIndex;
    /**
     * Set while a page request may be outstanding, so loadAlbums sends one at a time. It is
     * cleared by initAdapters, resetAlbumList, showError, showMsg and the scroll listener when
     * scrolling stops.
     */
    private boolean loadingInProgress;
    private boolean noMoreData;
    private boolean hasTags;
    private String currentTagId;
    /**
     * Footer widgets handed over by onBottomBound; showAlbumInfo and showError write to them
     * directly.
     */
    private ProgressBar loadingBar;
    private TextView loadingText;
    private final int initialGroup = 0;
    private final int initialPage = 1;
    /**
     * 0 means the next accepted response replaces the list; 1 means it is appended. onBottomBound
     * sets 1 and resetAlbumList sets 0.
     */
    private int loadMore=0;
    /**
     * Used as an index into tagGroups by showAlbumInfo and toggleMenu.
     */
    private int currentTagIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);

        contentView = getLayoutInflater().inflate(R.layout.home_first_album, null);
        setTitle(ResourceHelper.getString2(R.string.albnum_s));
        setLayout(contentView);
        // Binding must come before onFollowChanged, because initViews and the tag callbacks use
        // the bound fields.
        ButterKnife.bind(this, contentView);
        onFollowChanged();
    }

    @Override
    public void setLayout(View view) {
        contentLayout.addView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    /**
     * 初始化所有适配器
     */
    private void initAdapters() {
        // Paging starts at page 1 with nothing in flight. hasTags stays false until showAlbumTags
        // finds a usable tag, so onBottomBound requests nothing before then.
        pageIndex = initialPage;
        loadingInProgress = false;
        noMoreData = false;
        hasTags = false;

        // The presenter exists only once this has run, which is why onDestroy checks it for null.
        presenter = new AlbumPresenter();
        presenter.attachView(this);

        tagGroups = new ArrayList<>();
        albums = new ArrayList<>();
        tagSeconds = new ArrayList<>();

        // 第二层tag适配器设置选择事件
        tagSecondAdapter = new TagSecondAdapter(this, tagSeconds, groupPosition, secondPosition);
        tagSecondAdapter.setListener(new TagSecondAdapter.OnSecondTagSelectedListener() {
            @Override
            public void onChildClick(int groupPosition, int secondPosition) {
                // The left title comes from the groupPosition field, not from this callback's
                // arguments. The first argument indexes tagSeconds, and the second becomes
                // currentTagIndex.
                titleLeftTv.setText(tagGroups.get(AlbumActivity.this.groupPosition).getTagName());
                titleRightTv.setText(tagSeconds.get(groupPosition).getTagName());
                currentTagIndex=secondPosition;
                currentTagId = tagSeconds.get(groupPosition).getTagId();
                // Resetting leaves loadMore at 0 and the list empty, so the first page for the new
                // currentTagId replaces the list.
                resetAlbumList();
                toggleMenu();
            }
        });

        // 第一层tag适配器设置选择事件
        tagGroupAdapter = new TagGroupAdapter(this, tagGroups);
        tagGroupAdapter.setListener(new TagGroupAdapter.OnTagGroupSelectedListener() {
            @Override
            public void onChildSelected(int groupPosition, int secondPosition) {
                tagSeconds.clear();
                tagSecondAdapter.clear();
                tagSeconds.addAll(tagGroups.get(groupPosition).getSecond());
                // The menu opens when closed and closes when the same group is tapped again. It
                // stays open when a different group is tapped while it is showing. A group with
                // exactly one child never toggles here. Example: with the menu closed, tapping
                // group 2 with three children opens it.
                if (!(menulayoutRv.getVisibility() == View.VISIBLE && groupPosition != AlbumActivity.this.groupPosition) && tagSeconds.size() != 1)
                    toggleMenu();

                // A group with a single child is chosen at once: that child becomes the current
                // tag, the list is reset, and the menu is closed if it was open.
                if (tagSeconds.size() == 1) {
                    AlbumActivity.this.secondPosition = groupPosition;
                    currentTagIndex=groupPosition;
                    titleLeftTv.setText(tagGroups.get(groupPosition).getTagName());
                    titleRightTv.setText(tagSeconds.get(0).getTagName());
                    currentTagId = tagGroups.get(groupPosition).getSecond().get(0).getTagId();
                    resetAlbumList();
                    if (menulayoutRv.getVisibility() == View.VISIBLE)
                        toggleMenu();
                } else
                    AlbumActivity.this.secondPosition = AlbumActivity.this.groupPosition;

                // groupPosition is overwritten only after the branch above, so the else branch
                // copies the previously chosen group into secondPosition.
                AlbumActivity.this.groupPosition = groupPosition;
                tagSecondAdapter.updateSelection(AlbumActivity.this.groupPosition, AlbumActivity.this.secondPosition);
                tagSecondAdapter.notifyDataSetChanged();
            }
        });

        albumAdapter = new AlbumListAdapter(this, albums);
        albumAdapter.setListener(this);
    }

    /**
     * Returns paging to its starting state and empties the shown list. It sends no request itself;
     * a page is asked for only when onBottomBound next runs.
     */
    private void resetAlbumList() {
        pageIndex = initialPage;
        noMoreData = false;
        loadMore=0;
        loadingInProgress = false;
        albums.clear();
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化各视图
     */
    private void initViews() {
        menuElv.setGroupIndicator(null);
        menuElv.setAdapter(tagGroupAdapter);
        // Any tap on the menu container toggles the menu.
        menulayoutRv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toggleMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        albumRv.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        albumRv.setAdapter(albumAdapter);
        albumRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean scrolledDown=false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each stop after a last movement with dy of 0 or more clears loadingInProgress
                // and calls onBottomBound with the stored footer widgets, which may fetch the next
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown) {
                    loadingInProgress = false;
                    onBottomBound(loadingBar,loadingText);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDown =dy>=0;
            }

        });

        menuLv.setAdapter(tagSecondAdapter);
    }

    protected void onFollowChanged() {
        Analytics.onEvent(this, "打开专辑");
        initAdapters();
        initViews();
        // Tags are requested only once adapters and views exist, because showAlbumTags fills
        // tagGroups and writes the titles.
        presenter.loadAlbumTags();
    }

    /**
     * 加载专辑数据
     */
    private void loadAlbums(String tagId) {
        // While the flag is set, further calls send nothing until one of the resets listed at the
        // field runs.
        if (!loadingInProgress) {
            loadingInProgress = true;
            presenter.loadAlbumInfo(tagId, pageIndex);
        }
    }

    @Override
    public void showAlbumTags(DAlbumTags tags) {
        // Only group 0 is inspected. If it has no children, no page is requested and hasTags stays
        // false, so reaching the bottom loads nothing.
        if (tags != null && tags.getTags() != null) {
            tagGroups.addAll(tags.getTags());
            tagGroupAdapter.notifyDataSetChanged();
            List<DAlbumTags.TagsBean.SecondBean> seconds = tags.getTags().get(initialGroup).getSecond();
            if (seconds != null && !seconds.isEmpty()) {
                currentTagId = seconds.get(0).getTagId();
                titleLeftTv.setText(tags.getTags().get(initialGroup).getTagName());
                titleRightTv.setText(seconds.get(0).getTagName());
                loadAlbums(currentTagId);
                hasTags = true;
            }
        }
    }

    @Override
    public void showAlbumInfo(DAlbumInfo albumInfo, String tagId) {
        // A page of a tag that the user has left since it was asked for is dropped.
        if (albumInfo.getAlbums() != null && TextUtils.equals(tagId, currentTagId)) {
            // pageIndex advances only for accepted responses, so it names the next page to
            // request.
            pageIndex++;
            if (loadMore==0)
                albums.clear();
            // For the one group id tested, a fixed competition entry is added in front of the
            // page's albums. This happens while the already incremented pageIndex is at most 3,
            // which covers the first and second pages received (pageIndex 2 and 3).
            if (tagGroups.get(currentTagIndex).getTagId().equals("194") && pageIndex<=3) {
                albums.add(new DAlbumInfo.AlbumsBean("563", ResourceHelper.getStringRes(this, R.string.competition), "0", "http://pic.media.example/upload/competition_banner.jpg", "http://pic.media.example/upload/competition_banner.jpg", "http://www.site.example/monthly/competition", "0", ResourceHelper.getStringRes(this, R.string.competition_des)));
            }

            albums.addAll(albumInfo.getAlbums());
            // A page with fewer than 10 albums is treated as the last. For example, 7 albums set
            // noMoreData, and from then on onBottomBound only shows the end-of-list text.
            if (albumInfo.getAlbums().size() < 10) {
                loadingBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(ResourceHelper.getStringRes(this, R.string.no_more_load));
                noMoreData = true;
            }
            albumAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showError() {
        // pageIndex was not advanced, so clearing the flag lets the next onBottomBound retry the
        // same page.
        loadingInProgress = false;
        loadingBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(ResourceHelper.getStringRes(this, R.string.no_net));
    }

    @Override
    public void onAlbumClick(int position) {
        // The competition entry is recognised as position 0 with the competition title. Every
        // other item opens the album's web page.
        if (position==0 && albums.get(0).getTagName().equals(ResourceHelper.getStringRes(this, R.string.competition)))
            openSeasonActivity();
        else
            openAlbumWeb(position);
    }

    /**
     * 打开季刊比赛
     */
    private void openSeasonActivity() {
        startActivity(new Intent(this, ShowSeasonActivity.class));
    }

    /**
     * 打开专辑详情
     */
    private void openAlbumWeb(int position) {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // The album's getImgUrl value and title travel under "extra_bundle", and its cover image
        // under "image_url".
        bundle.putSerializable("extra_bundle", new TranBundleData(2, albums.get(position).getImgUrl(), albums.get(position).getTagName()));
        bundle.putString("image_url", albums.get(position).getImage());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBottomBound(ProgressBar bar, TextView text) {
        // The footer widgets are kept so that later responses and the scroll listener update the
        // same footer.
        loadingBar = bar;
        loadingText = text;
        if (noMoreData) {
            text.setVisibility(View.VISIBLE);
            text.setText(ResourceHelper.getStringRes(this, R.string.no_more_load));
            bar.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(ResourceHelper.getStringRes(this, R.string.loading_text));
            bar.setVisibility(View.VISIBLE);
            // From here on, responses are appended until resetAlbumList sets loadMore back to 0.
            loadMore=1;
            if (hasTags)
                loadAlbums(currentTagId);
        }
    }

    @Override
    public void showMsg(String msg) {
        loadingInProgress = false;
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    /**
     * Acts only on VISIBLE or GONE; if menulayoutRv is INVISIBLE, nothing happens.
     */
    public void toggleMenu() {
        /*
        隐藏menu
         */
        if (menulayoutRv.getVisibility() == View.VISIBLE) {
            // Running animations are cleared first, so a quick second tap starts from the views'
            // current state.
            menulayoutRv.clearAnimation();
            relativeLayout.clearAnimation();
            albumRv.clearAnimation();
            // Hiding slides the menu left by its own width, while the header and the list slide
            // down from one header height above; each animation lasts 300 ms.
            TranslateAnimation menuSlideOut = new TranslateAnimation(0, -menulayoutRv.getWidth(), 0, 0);
            menuSlideOut.setDuration(300);
            TranslateAnimation slideDown = new TranslateAnimation(0, 0, -relativeLayout.getHeight(), 0);
            slideDown.setDuration(300);
            menulayoutRv.startAnimation(menuSlideOut);
            menulayoutRv.setVisibility(View.GONE);
            relativeLayout.startAnimation(slideDown);
            albumRv.startAnimation(slideDown);
            relativeLayout.setVisibility(View.VISIBLE);
            // After closing, the first-level list is re-highlighted at currentTagIndex whenever
            // that differs from groupPosition.
            if (tagGroupAdapter!=null && currentTagIndex!=groupPosition) {
                tagGroupAdapter.setSelectedGroup(currentTagIndex);
                tagGroupAdapter.notifyDataSetChanged();
            }
            /*
            显示menu
             */
        } else if (menulayoutRv.getVisibility() == View.GONE) {
            menulayoutRv.clearAnimation();
            relativeLayout.clearAnimation();
            albumRv.clearAnimation();
            // Showing slides the menu in from the left and moves the header up by its height
            // before hiding it; the album list is not animated in this direction.
            TranslateAnimation menuSlideIn = new TranslateAnimation(-menulayoutRv.getWidth(), 0, 0, 0);
            menuSlideIn.setDuration(300);
            TranslateAnimation slideUp = new TranslateAnimation(0, 0, 0, -relativeLayout.getHeight());
            slideUp.setDuration(300);
            menulayoutRv.startAnimation(menuSlideIn);
            menuLv.setVisibility(View.VISIBLE);
            menulayoutRv.setVisibility(View.VISIBLE);
            relativeLayout.startAnimation(slideUp);
            relativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the transition set in onCreate, so closing plays the reverse slide.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
