/*
 * Shows one character's card page: a banner of cards with a position counter, the character's name
 * and credits, and a list of gift options and ranked comments. From this page the user can send
 * flower or point gifts, open the role introduction or share. initData reads the character from
 * the intent, builds the views and calls loadCardInfo; the presenter answers through the
 * ForloveView methods. showCharacter fills the header and then requests the gift config, and
 * showGiftConfig starts the banner and requests the weekly ranking. Ranking callbacks write into
 * the ForLoveDetail that the content adapter renders, while the loading and empty flags record
 * each tab's request state.
 */
package main.opalyer.business.forlove;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.custom.banner.CustomBannerView;
import com.custom.banner.holder.BannerHolder;
import com.custom.banner.holder.BannerPageFactory;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.BetterRecyclerView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.StatusBarUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.adapter.BannerCardHolder;
import main.opalyer.business.forlove.adapter.ForLoveContentAdapter;
import main.opalyer.business.forlove.dialog.ForLoveSendEditDialog;
import main.opalyer.business.forlove.dialog.ForLoveSendSucessDialog;
import main.opalyer.business.forlove.dialog.RoleIntroduceDialog;
import main.opalyer.business.forlove.model.CommentListResult;
import main.opalyer.business.forlove.model.ForLoveDetail;
import main.opalyer.business.forlove.model.ForLoveMessage;
import main.opalyer.business.forlove.model.NameValueList;
import main.opalyer.business.forlove.presenter.ForlovePresenter;
import main.opalyer.business.forlove.presenter.ForloveView;
import main.opalyer.business.friendly.home.BaseActivity;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.dialog.NotEnoughTipsDialog;
import main.opalyer.business.share.dialog.ShareDialog2;

/**
 * Registers itself as the presenter's view in initViews, as the content adapter's item listener in
 * initData and as the listener of every ForLoveSendEditDialog it opens, so all their callbacks
 * land on this instance's state.
 */
public class ForLoveActivity extends BaseActivity implements ForLoveContentAdapter.ItemActionListener, ForloveView, ForLoveSendEditDialog.SendListener {

    @BindView(R.id.forlove_card_list)
    public CustomBannerView cardListBanner;

    @BindView(R.id.forlove_card_process)
    ProgressBar progressBar;

    @BindView(R.id.forlove_card_nowchoose)
    TextView txtNowChoose;

    @BindView(R.id.forlove_card_all)
    TextView txtAllCard;

    @BindView(R.id.forlove_card_designer_name)
    TextView txtDesignerName;

    @BindView(R.id.forlove_card_painter_name)
    TextView txtPainterName;

    @BindView(R.id.forlove_card_name)
    TextView txtCardName;

    @BindView(R.id.forlove_card_back_img)
    ImageView imgBack;

    @BindView(R.id.recycle_showcontent)
    BetterRecyclerView recyclerViewShowContent;

    @BindView(R.id.forlove_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.forlove_appbar_layout)
    public  AppBarLayout mAppBarLayout;

    @BindView(R.id.forlove_collapse_toolbarlayout)
    CollapsingToolbarLayout mToolbarLayout;

    @BindView(R.id.friendly_head_toolbar)
    public Toolbar mHeadToolar;

    @BindView(R.id.iv_friendly_head_prompt)
    public TextView mTvHeadPrompt;

    @BindView(R.id.org_girl_loading_layout)
    public LinearLayout loadview;

    @BindView(R.id.fault_tolerant_layout)
    public LinearLayout mFaultLayout;

    @BindView(R.id.tv_fault_tolerant)
    public TextView mTvFaultTolerant;

    @BindView(R.id.tv_top_user_name)
    public TextView mTvCardName;

    @BindView(R.id.img_user_info)
    public ImageView imgInfo;


    @BindView(R.id.img_user_share)
    public ImageView imgshare;

    /**
     * Created and bound in initViews; initData calls loadCardInfo on it, so initViews must have
     * run first.
     */
    private ForlovePresenter presenter;

    private ProgressDialogHelper loadingDialog;
    private ForLoveContentAdapter contentAdapter;
    private ForLoveDetail forLoveData;
    /**
     * 0 selects the weekly (flower) ranking tab and 1 the total (point) ranking tab; vote and
     * share refreshes reload the ranking of this tab.
     */
    private int currentTab;
    /**
     * Stays empty until showCharacter copies the character's roleNick into it; initToolbar runs
     * earlier in initData, so its check there finds it empty and the header prompt keeps its
     * layout text.
     */
    private String roleName = "";

    /**
     * Card entries for the banner; readIntentData replaces the list with the character's own when
     * one is passed, and its size decides looping, the counters and whether the banner plays.
     */
    List<String> cardList = new ArrayList<>();


    private String characterId = "";
    private String gameIndex = "";
    /**
     * True while a weekly ranking request is out; requestFlowerList skips a new request while it
     * is set, and the weekly callbacks clear it.
     */
    private boolean flowerLoading = false;
    /**
     * True while a total ranking request is out; requestPointList skips a new request while it is
     * set.
     */
    private boolean pointLoading = false;
    /**
     * Set once a weekly ranking response came back with no items and never reset here, so
     * onTabSelected stops re-requesting an empty tab.
     */
    private boolean flowerListEmpty = false;
    private boolean pointListEmpty = false;
    private ScrollState scrollState;
    /**
     * Entries for RoleIntroduceDialog; keeps its empty list, or its last data, when showCharacter
     * receives none.
     */
    private List<NameValueList.NameValue> roleList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        setStatusFontDark(false);
        return R.layout.activity_for_love;
    }

    @Override
    public void initViews() {
        presenter = new ForlovePresenter();
        presenter.bindView(this);
    }

    @Override
    public void initData() {
        // readIntentData must run first, since the share icon check below and the adapter both use
        // characterInfo from the intent.
        readIntentData();
        initToolbar();
        initLoadingView();
        initProgressDialog();
        loadCardInfo();
        initActionBar();
        setListener();
        // forLoveData starts empty here; the ranking and gift callbacks change it and then notify
        // contentAdapter.
        forLoveData = new ForLoveDetail();
        contentAdapter = new ForLoveContentAdapter(forLoveData,characterInfo);
        contentAdapter.setListener(this);
        // No item animator, so the notifyItemChanged and notifyDataSetChanged calls below redraw
        // rows without change animations.
        recyclerViewShowContent.setItemAnimator(null);
        recyclerViewShowContent.setAdapter(contentAdapter);
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(1);
        recyclerViewShowContent.setLayoutManager(layoutManager);
        // share() also returns early on an empty shareImgUrl, so the icon only shows when sharing
        // can go ahead.
        if(!TextUtils.isEmpty(characterInfo.shareImgUrl)){
            imgshare.setVisibility(View.VISIBLE);
        }else{
            imgshare.setVisibility(View.GONE);
        }

    }

    /**
     * Missing extras leave characterId and gameIndex null. cardList keeps its empty list unless a
     * character with a card list was passed, and then it takes that card list.
     */
    private void readIntentData(){
        characterId = getIntent().getStringExtra("character_id");
        gameIndex = getIntent().getStringExtra("gindex");
        characterInfo = getIntent().getParcelableExtra("character_info");
        if(characterInfo!=null && characterInfo.forLoveCardList!=null){
            cardList = characterInfo.forLoveCardList;
        }
    }


    /**
     * 初始化toolbar
     */
    private void initToolbar(){
        // From API 21 the header toolbar is padded down by the status bar height so its content
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mHeadToolar.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        }
        if (!TextUtils.isEmpty(this.roleName)) {
            mTvHeadPrompt.setText(this.roleName);
        }
        mHeadToolar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // finishAfterTransition plays the activity's return transition where the platform
                // supports it and otherwise just finishes.
                ActivityCompat.finishAfterTransition(ForLoveActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void  initLoadingView(){
        // This local progress bar is the spinner inside the loading layout, not the card counter
        // field of the same name.
        ProgressBar progressBar= (ProgressBar) loadview.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this,R.drawable.org_girl_loading));
    }
    private void initActionBar(){
        // mToolbar becomes the action bar with an up arrow; its navigation click, set in
        // setListener, finishes the activity.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void clickEvent(int id) {
       // Handles the share and info icon ids; both icons get this activity as click listener at
       // the end of setListener, and any other id does nothing.
       switch (id){
           case R.id.img_user_share:
               share();
               break;

           case R.id.img_user_info:
               new RoleIntroduceDialog(this,roleList,roleName).show();
               break;
       }
    }

    @Override
    protected void findview() {

    }


    @Override
    protected void setListener() {
        // A one-space title so no visible text is drawn in the collapsing bar.
        mToolbarLayout.setTitle(" ");
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. The bar counts as collapsed once the offset is within
        // DensityUtil2.dpToPx(this, 20) pixels of the total scroll range. With a range of 600 and
        // a result of 60, offsets -540 to -600 collapse it, -1 to -539 are intermediate and 0 is
        // expanded. Collapsed shows the card name in the toolbar and hides the icons; the other
        // two states reverse that.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (scrollState != scrollState.EXPANDED) {
                        scrollState = scrollState.EXPANDED;  //修改状态标记为展开
                    }
                    // Each view is null-checked because the unbinder can null these fields while
                    // this listener stays registered.
                    if(mTvCardName != null){
                        mTvCardName.setVisibility(View.GONE);
                    }
                    if(imgInfo != null){
                        imgInfo.setVisibility(View.VISIBLE);
                    }
                    if(imgshare != null){
                        if(!TextUtils.isEmpty(characterInfo.shareImgUrl)){
                            imgshare.setVisibility(View.VISIBLE);
                        }

                    }
                    if(mToolbar != null){
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_normal);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() - DensityUtil2.dpToPx(ForLoveActivity.this, 20.0F)) {
                    if (scrollState != scrollState.COLLAPSED) {
                        scrollState = scrollState.COLLAPSED;  //修改状态标记为折叠
                    }
                   if(mTvCardName != null){
                       mTvCardName.setVisibility(View.VISIBLE);
                   }
                    if(imgInfo != null){
                        imgInfo.setVisibility(View.GONE);
                    }
                    if(imgshare != null){
                        imgshare.setVisibility(View.GONE);
                    }
                    if(mToolbar != null){
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_upglide);
                    }
                }
                else {
                    if (scrollState != scrollState.INTERNEDIATE) {
                        scrollState = scrollState.INTERNEDIATE;
                    }
                    if(mTvCardName != null){
                        mTvCardName.setVisibility(View.GONE);
                    }
                    if(imgInfo != null){
                        imgInfo.setVisibility(View.VISIBLE);
                    }
                    if(imgshare != null){
                        if(!TextUtils.isEmpty(characterInfo.shareImgUrl)){
                            imgshare.setVisibility(View.VISIBLE);
                        }

                    }
                    if(mToolbar != null){
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_normal);
                    }

                }
            }
        });

        // Tapping the error view retries: it shows the loading view again and reissues the
        // character request.
        mFaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadview.setVisibility(View.VISIBLE);
                mFaultLayout.setVisibility(View.GONE);
                loadCardInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(ForLoveActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cardListBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // cardList keeps its empty list when the passed character has no card list.
                if(cardList==null){
                    return;
                }
                if(txtNowChoose!=null){
                    // The modulo folds a banner position past the last card back into 1..size.
                    // With 3 cards, position 4 shows 4 % 3 + 1 = 2, and the progress bar, whose
                    // max showCharacter set to the card count, moves to 2.
                    int currentIndex = i % cardList.size() + 1;
                    txtNowChoose.setText(currentIndex + "");
                    progressBar.setProgress(currentIndex);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        imgInfo.setOnClickListener(this);
        imgshare.setOnClickListener(this);

    }

    @Override
    protected void init() {

    }

    private void initProgressDialog() {
        // The dialog can be dismissed with back or an outside tap; showLoadingDialog and
        // cancelLoadingDialog check isShowing, so repeated calls do nothing.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showLoadError() {
        showFaultView();
    }
    /**
     * 加载卡片详情
     */
    public void loadCardInfo(){
        // Used both at start and by the retry tap on the error view.
        presenter.loadCharacter(characterId);
    }


    @Override
    public void showCharacter(NameValueList nameValueList) {
        // No entries hides the info icon; roleList is only replaced when data arrives.
        if(nameValueList == null || nameValueList.getData() == null || nameValueList.getData().size() ==0){
            imgInfo.setVisibility(View.INVISIBLE);

        }else{
            imgInfo.setVisibility(View.VISIBLE);
            roleList = nameValueList.getData();

        }

        if(characterInfo!=null && !TextUtils.isEmpty(characterInfo.roleNick)){
            roleName = characterInfo.roleNick;
            txtCardName.setText(characterInfo.roleNick);
        }
        // mTvCardName, shown in the collapsed toolbar, gets roleName even when it stayed empty.
        mTvCardName.setText(roleName);

        // Each credit defaults to its label followed by the keep_secret string and is replaced
        // only by a non-empty designer or painter name from characterInfo.
        String designerText = ResourceHelper.getString2(R.string.forlove_designer)+ResourceHelper.getString2(R.string.keep_secret);
        String painterText = ResourceHelper.getString2(R.string.forlove_painter)+ResourceHelper.getString2(R.string.keep_secret);
        if(characterInfo!=null){
            if (!TextUtils.isEmpty(characterInfo.designer)) {
                designerText = ResourceHelper.getString2(R.string.forlove_designer) + characterInfo.designer;
            }

            if (!TextUtils.isEmpty(characterInfo.painter)) {
                painterText = ResourceHelper.getString2(R.string.forlove_painter) + characterInfo.painter;
            }

            if (!TextUtils.isEmpty(characterInfo.roleImgBack)) {

                ImageLoad.getInstance().loadImage(this, 8, characterInfo.roleImgBack, imgBack, true);
            }
        }
        txtDesignerName.setText(designerText);
        txtPainterName.setText(painterText);



        mToolbarLayout.setStatusBarScrimColor(ResourceHelper.getColor2(R.color.white));


        // Autoplay stays off and the banner stays paused while pages are set; showGiftConfig
        // starts it later only when there is more than one card, and looping likewise needs more
        // than one card.
        cardListBanner.pause();
        cardListBanner.setAutoPlay(false);
        if(cardList.size()>1){
            cardListBanner.canLoop = true;
        }else{
            cardListBanner.canLoop = false;
        }
        cardListBanner.setPages(cardList, new BannerPageFactory() {
            @Override
            public BannerHolder createHolder() {
                return new BannerCardHolder();
            }
        });
        cardListBanner.setIndicatorVisible(false);

        // One card or none hides the counter, the progress bar and the current index. With 4 cards
        // the total reads "/4", and the bar gets max 4 and starts at 1, matching the first page.
        if(cardList.size()<=1){
            txtAllCard.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            txtNowChoose.setVisibility(View.GONE);
        }else{
            txtAllCard.setText("/"+cardList.size());
            progressBar.setMax(cardList.size());
            progressBar.setProgress(1);
        }
        // The gift config request follows only once the header is filled, and its callback goes on
        // to the ranking load.
        presenter.loadGiftConfig();
    }

    private void showFaultView(){
        // Skipped once the views have been unbound.
        if(loadview == null || mFaultLayout == null || mTvFaultTolerant == null){
            return;
        }
        loadview.setVisibility(View.GONE);
        mFaultLayout.setVisibility(View.VISIBLE);
        mTvFaultTolerant.setText(ResourceHelper.getString2(R.string.net_error));
    }

    @Override
    public void showGiftConfig(GiftConfig config) {
        // Loading is done at this point, so the spinner and the header toolbar, which carried the
        // back button while loading, are hidden.
        if(loadview != null){
            loadview.setVisibility(View.GONE);
        }
        if(mHeadToolar != null){
            mHeadToolar.setVisibility(View.GONE);
        }
        forLoveData.giftConfig = config;
        // Only adapter positions 1 and 2 are refreshed for the new config, not the whole list.
        contentAdapter.notifyItemChanged(1);
        contentAdapter.notifyItemChanged(2);
        if (cardList.size() > 1) {
            cardListBanner.start();
        } else {
            cardListBanner.pause();
        }
        // requestFlowerList does nothing if a weekly request is already out.
        requestFlowerList();
    }

    @Override
    public void showGiftError() {
        showFaultView();
    }

    @Override
    public void showWeeklyRanking(List<CommentListResult.CommentItem> itemList) {
        // fanComments caches the weekly rows for later tab switches, and hotComments, which holds
        // the active tab's rows, gets the same rows. An empty result sets flowerListEmpty, so
        // onTabSelected stops requesting and calls setLoading(true) instead.
        flowerLoading = false;
        if (itemList.size() == 0) {
            flowerListEmpty = true;
            contentAdapter.setLoading(true);
        } else {
            contentAdapter.setLoading(false);
        }
        forLoveData.fanComments.clear();
        forLoveData.fanComments.addAll(itemList);
        forLoveData.hotComments.clear();
        forLoveData.hotComments.addAll(itemList);
        contentAdapter.notifyDataSetChanged();

    }

    @Override
    public void showWeeklyEmpty() {
        // Unlike an empty list result, this leaves flowerListEmpty false and fanComments
        // unchanged, so a later switch to tab 0 shows the old rows or, with none cached, requests
        // again.
        flowerLoading = false;
        contentAdapter.setLoading(true);
        forLoveData.hotComments.clear();
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTotalRanking(List<CommentListResult.CommentItem> itemList) {
        pointLoading = false;
        if (itemList.size() == 0) {
            pointListEmpty = true;
            contentAdapter.setLoading(true);
        } else {
            contentAdapter.setLoading(false);
        }

        forLoveData.latestComments.clear();
        forLoveData.latestComments.addAll(itemList);
        forLoveData.hotComments.clear();
        forLoveData.hotComments.addAll(itemList);
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTotalEmpty() {
        // As with showWeeklyEmpty, pointListEmpty stays false and latestComments keeps its rows.
        pointLoading = false;
        forLoveData.hotComments.clear();
        contentAdapter.setLoading(true);

    }

    @Override
    public void showVoteResult(ForLoveMessage data, int count, int type) {
        // Closes the dialog opened in onSend, then reloads the card info and the ranking of the
        // current tab; the success dialog uses the first card and is skipped when there are no
        // cards.
        cancelLoadingDialog();
        if (presenter != null) {
            presenter.loadCardInfo(gameIndex, characterId);
            if (currentTab == 0) {
                presenter.loadWeeklyRanking(characterId, gameIndex);
                pointLoading = true;
            } else {
                presenter.loadTotalRanking(characterId, gameIndex);
                flowerLoading = true;
            }
        }
        if (cardList.size() > 0) {
            new ForLoveSendSucessDialog(this, cardList.get(0), count, roleName, type).show();
        }
        // type 10 is a flower gift
        if(type==10){
            // flowerCount totals all flower sends made in this activity, so two sends of 5 and 3
            // return flower_count 8 to the caller.
            flowerCount = flowerCount+count;
        }
        Intent intent = new Intent();
        intent.putExtra("flower_count",flowerCount);
        setResult(RESULT_OK, intent);
    }

    /**
     * Running total kept for the activity result; unrelated to the local variable of the same name
     * in getTodayResidueFlower.
     */
    private int flowerCount = 0;


    @Override
    public void showMessage(String msg) {
        cancelLoadingDialog();
        showMsg(msg);
    }

    @Override
    public void showCardInfo(BastManInfo data) {
        // A null result is ignored. Otherwise the new data replaces characterInfo, which later
        // share checks and share() then use, and is handed to the adapter; status 2 turns off
        // showAllStar first.
        if (data != null && contentAdapter != null) {
            if(data.characterStatus == 2){
                contentAdapter.showAllStar = false;
            }
            characterInfo = data;
            contentAdapter.setBastManInfo(data);
        }
    }

    @Override
    public void showCardEmpty() {
    }

    @Override
    public void showVoteTip(String msg, int index, int type) {
        // An empty msg opens the send dialog with gift type 11, where the flower path uses 10; any
        // other msg is shown as a toast. giftConfig is read unchecked here, and onSendCountChanged
        // only reaches validateVote when it is non-null.
        cancelLoadingDialog();
        if (TextUtils.isEmpty(msg)) {
            ForLoveSendEditDialog dialog = new ForLoveSendEditDialog(this, forLoveData.giftConfig.point_gift.get(type).picId, 11,
                    forLoveData.giftConfig.point_gift.get(type).price, false);
            dialog.setListener(this);
            dialog.show();
        } else {
            showMsg(msg);
        }
    }


    @Override
    public void finish() {
        super.finish();
        if(cardListBanner!= null){
            cardListBanner.pause();
        }

    }

    @Override
    public void onSendRequested(String userName, String uid) {
        Intent intent = new Intent(this, FriendlyActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    /**
     * Logged-out users get the login prompt and nothing else. Flower gifts (type 10) are checked
     * against the local balance: with restFlowers "6", restRainbow 3 and a price of 10, 9 < 10
     * opens NotEnoughTipsDialog. Point gifts go to the presenter's validateVote behind the loading
     * dialog. An index past the end of either gift list is ignored.
     */
    @Override
    public void onSendCountChanged(int type, int index) {
        if (!MyApplication.userData.login.isLogin) {
            new LoginPromptDialog2(this, 0, 0).show2();
            return;
        }
        if (forLoveData != null && forLoveData.giftConfig != null) {
            if (type == 10) {
                if (forLoveData.giftConfig.flower_gift == null) {
                    return;
                }

                if (index < forLoveData.giftConfig.flower_gift.size()) {
                    if (getTodayResidueFlower() < forLoveData.giftConfig.flower_gift.get(index).price) {
                        new NotEnoughTipsDialog(this, 0).show();
                    } else {
                        ForLoveSendEditDialog dialog = new ForLoveSendEditDialog(this, forLoveData.giftConfig.flower_gift.get(index).picId, 10,
                                forLoveData.giftConfig.flower_gift.get(index).price, false);
                        dialog.setListener(this);
                        dialog.show();
                    }
                }
            } else {
                if (forLoveData.giftConfig.point_gift == null) {
                    return;
                }
                if (index < forLoveData.giftConfig.point_gift.size() && presenter != null) {
                    showLoadingDialog();
                    presenter.validateVote(forLoveData.giftConfig.point_gift.get(index).price, type, index, characterId);
                }
            }
        }
    }

    /**
     * restRainbow only counts when restFlowers is non-null; a restFlowers string that is not a
     * plain integer makes Integer.parseInt throw NumberFormatException.
     */
    int getTodayResidueFlower() {
        int flowerCount = 0;
        if (MyApplication.userData.login.restFlowers != null) {
            flowerCount = flowerCount + Integer.parseInt(MyApplication.userData.login.restFlowers);
            flowerCount = flowerCount + MyApplication.userData.login.restRainbow;
        }
        return flowerCount;
    }

    /**
     * hotComments is emptied first and refilled from the selected tab's cache. For tab 0, cached
     * weekly rows or a known-empty result are reused without a request. A known-empty tab only
     * calls setLoading(true), and with nothing cached requestFlowerList runs. If a weekly request
     * is still out, the flag is cleared and the request sent again. Tab 1 does the same with the
     * point state, and when it has to request, it also notifies the adapter so the emptied list
     * shows while waiting.
     */
    @Override
    public void onTabSelected(int position) {
        forLoveData.hotComments.clear();
        currentTab = position;
        switch (position) {
            case 0:
                if (!flowerLoading) {
                    if (forLoveData.fanComments.size() != 0 || flowerListEmpty) {
                        forLoveData.hotComments.addAll(forLoveData.fanComments);
                        if (flowerListEmpty && forLoveData.fanComments.size() == 0) {
                            contentAdapter.setLoading(true);
                        } else {
                            contentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        requestFlowerList();
                    }
                } else {
                    flowerLoading = false;
                    presenter.loadWeeklyRanking(characterId, gameIndex);
                }
                break;
            case 1:
                if (pointLoading) {
                    pointLoading = false;
                    presenter.loadTotalRanking(characterId, gameIndex);
                } else {
                    if (forLoveData.latestComments.size() != 0 || pointListEmpty) {
                        forLoveData.hotComments.addAll(forLoveData.latestComments);
                        if (pointListEmpty && forLoveData.latestComments.size() == 0) {
                            contentAdapter.setLoading(true);
                        } else {
                            contentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        requestPointList();
                        forLoveData.hotComments.clear();
                        contentAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * flowerLoading blocks a second concurrent request; contentAdapter must exist, so this only
     * works after initData.
     */
    private void requestFlowerList() {
        if (!flowerLoading) {
            if (presenter != null) {
                flowerLoading = true;
                contentAdapter.setLoading(false);
                presenter.loadWeeklyRanking(characterId, gameIndex);
            }
        }
    }

    /**
     * Same guard for the total ranking; showTotalRanking and showTotalEmpty clear pointLoading.
     */
    private void requestPointList() {
        if (!pointLoading) {
            if (presenter != null) {
                pointLoading = true;
                contentAdapter.setLoading(false);
                presenter.loadTotalRanking(characterId, gameIndex);
            }
        }
    }

    /**
     * The loading dialog opened here stays up until showVoteResult or showMessage cancels it.
     */
    @Override
    public void onSend(int type, String send, int amount) {
        showLoadingDialog();
        if (presenter != null) {
            presenter.submitVote(characterId, type, amount, send, gameIndex);
        }
    }

    /**
     * Kept in a field so onResume can cancel its loading dialog when the activity comes back to
     * the front.
     */
    ShareDialog2 shareDialog;
    BastManInfo characterInfo;

    private void share(){
        if(TextUtils.isEmpty(characterInfo.shareImgUrl)){
            return;
        }
        shareDialog = new ShareDialog2(this,characterInfo.shareImgUrl,"http://m.gamehub.example/game/"+gameIndex,"","",characterInfo.roleId,"12",true,gameIndex);
        shareDialog.setListener(new ShareDialog2.ShareListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onResult(int state) {
                // Only state 1 refreshes the card info and the current tab's ranking. The result
                // written here replaces any earlier setResult, including a flower total from
                // showVoteResult.
                if(state==1 && presenter != null){
                    presenter.loadCardInfo(gameIndex, characterId);
                    if (currentTab == 0) {
                        presenter.loadWeeklyRanking(characterId, gameIndex);
                        pointLoading = true;
                    } else {
                        presenter.loadTotalRanking(characterId, gameIndex);
                        flowerLoading = true;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("flower_count",0);
                    setResult(RESULT_OK, intent);
                }
            }
        });
        shareDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shareDialog!=null){
            shareDialog.cancelLoadingDialog();
        }

    }

    /**
     * 滑动状态
     */
    private enum ScrollState {
        /**
         * EXPANDED at offset 0, COLLAPSED within the DensityUtil2.dpToPx(20) band of the full
         * scroll range, INTERNEDIATE in between.
         */
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE

    }

}
