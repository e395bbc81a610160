/*
 * Shows one card type's cards in a three-column grid with pull-to-refresh and paged loading, and
 * plays card voices. setPageInfo sets the type and resets paging, and inflateView builds the list
 * and dialogs. The base class's lazy load then creates a MyCardPresenter and requests page 1.
 * Results come back through onCardsLoaded or onCardsLoadFailed, which clear the loading flag that
 * guards every request. Tapping a card opens a detail popup, or for type 5 a ForloveCardDialog
 * that can open the game page or toggle the card's wear state. Coming back from the game page
 * reloads this list and tells MyCardActivity to flag the other types.
 */
package main.opalyer.business.mycard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.malevote.AudioPlayer;
import main.opalyer.business.mycard.adapter.MyCardFragmentAdapter;
import main.opalyer.business.mycard.data.MyCardConstant;
import main.opalyer.business.mycard.data.MyCardData;
import main.opalyer.business.mycard.mvp.MyCardPresenter;
import main.opalyer.business.mycard.mvp.MyCardView;

/**
 * Framgent 界面
 */

public class MyCardFragment extends BaseV4FragmentCanDestroy implements SwipeRefreshLayout
        .OnRefreshListener, AudioPlayer.PlayerErrorCallback, MyCardView, MyCardFragmentAdapter.OnCardClickListener, CardInfoPopup.OnCardSelectedListener {

    /*基本数据*/
    private int cardType;   //卡片类型
    /**
     * The next page to request, starting at 1; it moves forward only after a successful load.
     */
    private int pageIndex;  //加载页数
    /**
     * The total from the last loaded page, compared with cards.size() to decide whether more pages
     * remain.
     */
    private int totalCount; //卡片数量


    /**
     * 卡片列表
     */
    private List<MyCardData.CardInfoBean> cards;

    public ProgressDialog loadingDialog;

    // 卡片列表
    private RecyclerView cardList;
    private SwipeRefreshLayout swipeRefresh;
    private MyCardFragmentAdapter cardAdapter;

    //加载指示器与加载标志
    private View loadingView;
    /**
     * True while a request is running; onRefresh and onLoadMore do nothing while it is set.
     */
    public boolean loading;

    //呈现器
    private MyCardPresenter presenter;


    private AudioPlayer musicPlayer;
    private boolean musicPaused = false;
    private OnCardTypeChangedListener activityListener;

    public interface OnCardTypeChangedListener{
        void onCardTypeChanged(int cardType);
    }

    @Override
    public BaseV4FragmentCanDestroy setPageInfo(int pageType, String pageName) {
        /*初始化一些基本数据*/
        this.cardType = pageType;
        // cards is only created here, so setPageInfo has to run before inflateView hands the list
        // to the adapter.
        this.pageIndex = 1;
        this.totalCount = 0;
        this.loading = false;
        this.cards = new ArrayList<>();
        return super.setPageInfo(pageType, pageName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the hosting activity to be MyCardActivity.
        activityListener = (MyCardActivity)getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached but the field keeps it, so onRefresh still finds a non-null
        // presenter afterwards.
        if(presenter != null){
            presenter.detachView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void inflateView(LayoutInflater inflater) {
        // Order matters: initCardList sets loadingView, which initCardLoadingIndicator reads, and
        // cardList, which initAdapter needs.
        this.rootView = inflater.inflate(R.layout.fragment_mycard_main, null);
        initLoadingIndicator();
        initCardList();
        initCardLoadingIndicator();
        initAdapter();
        initProgressDialog();
    }

    //初始化卡片列表
    private void initAdapter() {
        cardAdapter = new MyCardFragmentAdapter(getContext(), cards, this
                , cardType);
        cardList.setAdapter(cardAdapter);
    }

    /**
     * 载入进度条
     */
    private void initLoadingIndicator() {
        ProgressBar progressBar = (ProgressBar) this.rootView
                .findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat
                .getDrawable(MyCardFragment.this.getActivity()
                        , R.drawable.org_girl_loading));
    }

    /**
     * 初始化卡片列表布局
     */
    private void initCardList() {
        loadingView = rootView.findViewById(R.id.my_card_loading);
        loadingView.setVisibility(View.VISIBLE);
        swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id
                .mycardfragment_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange_1, R.color
                .orange_2,R.color.orange_3);

        cardList = (RecyclerView) rootView.findViewById(R.id.mycardfragment_list);
        GridLayoutManager manger = new GridLayoutManager(getContext(),3);
        cardList.setLayoutManager(manger);
    }

    /*初始化加载进度条*/
    private void initCardLoadingIndicator() {
        ProgressBar bar = (ProgressBar) loadingView.findViewById(R.id
                .org_girl_loading__progressbar);
        bar.setIndeterminateDrawable(getResources().getDrawable(R.drawable
                .org_girl_loading));
    }

    /*请求加载用户卡片*/
    private void requestCards() {
        //初始化呈现器
        presenter = new MyCardPresenter();
        // A new presenter is built on each call; loadData, the only caller shown, runs once per
        // fragment through the base class's lazy load.
        presenter.attachFragment(this);
        //加载状态
        loading = true;
        presenter.loadCard(pageIndex,cardType);
    }

    @Override
    protected void loadData() {
        requestCards();
    }

    private void initProgressDialog() {
        this.loadingDialog = new ProgressDialog(this.getActivity(), R.style
                .App_Progress_dialog_Theme);
        this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.loadingDialog.setMessage(ResourceHelper.getString2(R.string
                .web_loading));
        this.loadingDialog.setIndeterminate(false);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示加载弹出框
     */
    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            this.loadingDialog.show();
        }
    }

    /**
     * 取消加载弹出框
     */
    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            this.loadingDialog.cancel();
        }
    }

    /**
     * 显示信息
     */
    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getActivity(), msg);
    }

    public void onCardsLoaded(MyCardData data) {
        //如果数据是刷新加载 先清空
        if(pageIndex == 1){
            // Page 1 replaces the list and later pages append. Example: with a total of 25,
            // holding 20 cards after two pages sets LOAD_MORE; when the third page brings the
            // count to 25, LOAD_BUTTOM ends paging.
            cards.clear();
        }
        totalCount = data.getCouunt();
        cards.addAll(data.getCard_info());  //将新数据放入列表
        if(cardAdapter != null){
            cardAdapter.setCardCount(totalCount);
            if (cards.size() >= totalCount) {
                cardAdapter.setLoadState(MyCardConstant.LOAD_BUTTOM);
            } else {
                cardAdapter.setLoadState(MyCardConstant.LOAD_MORE);
            }
            cardAdapter.notifyDataSetChanged();
        }
        if(swipeRefresh != null){
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
        //刷新状态
        pageIndex++;
        loading = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void onCardsLoadFailed() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if(swipeRefresh != null){
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
        // A failure keeps both cards and pageIndex as they were.
        loading = false;
    }


    /**
     * 刷新卡片列表
     */
    @Override
    public void onRefresh() {
        // Nothing refreshes before the first load creates the presenter, or while another request
        // runs; pageIndex 1 makes onCardsLoaded replace the list.
        if (presenter != null && !loading) {
            pageIndex = 1;
            loading = true;
            presenter.loadCard(pageIndex, cardType);
        }
    }


    @Override
    public void onLoadMore() {
        // Requests the next page only when fewer cards are held than the reported total.
        if (!loading && cards.size() < totalCount) {
            loading = true;
            presenter.loadCard(pageIndex, cardType);
        }
    }


    @Override
    public void onCardClick(int position) {
        if (position < cards.size()) {
            onStopVoice();
            // Card type 5 opens ForloveCardDialog; every other type opens CardInfoPopup with this
            // fragment as its selection callback.
            if(cardType != 5){
                CardInfoPopup cardInfoPopup = new CardInfoPopup(getContext()
                        , cards.get(position), this);
                cardInfoPopup.show();
            }else {
                ForloveCardDialog dialog = new ForloveCardDialog(getContext(),cards.get(position), new ForloveCardDialog.ForloveCardListener() {
                    @Override
                    public void onImageClicked(MyCardData.CardInfoBean card) {
                        // The game page opens only when the card carries a game index.
                        if(!TextUtils.isEmpty(card.getGindex())){
                            onCardSelected(card);
                        }
                    }

                    @Override
                    public void onHideClicked(MyCardData.CardInfoBean card) {
                        if (presenter != null) {
                            showLoadingDialog();
                            // Toggles wear: a card at state 2 is sent 0 and any other state is
                            // sent 2, together with the list position that updateWearState uses to
                            // find the card.
                            int cardState = 2;
                            if (card.getWear() == 2) {
                                cardState = 0;
                            }
                            presenter.wearCard(card.getRole_id(), cardState,
                                    position);
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onPlayVoice(final int position) {
        if (position < cards.size()) {
            // One AudioPlayer is created on first use and reused for every later card.
            if (musicPlayer == null) {
                musicPlayer = new AudioPlayer(this) {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        musicPaused = true;
                        if (cardAdapter != null) {
                            cardAdapter.setPlayingPosition(-1);
                        }
                    }

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        super.onPrepared(mp);
                        cancelLoadingDialog();
                    }


                    @Override
                    public boolean onError(MediaPlayer mp, int what, int
                            extra) {
                        // A playback error asks the presenter to refresh the page and returns
                        // false.
                        presenter.notifyPageRefresh();
                        return false;
                    }
                };
            }
            musicPaused = false;
            // Source preparation runs on a daemon thread, which does not keep the process alive by
            // itself.
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Lifts the start suppression that onStopVoice sets, so the new source can
                    // play.
                    musicPlayer.setStartSuppressed(false);
                    if (cards.get(position).getRoleMusicList() != null) {
                        int size = cards.get(position).getRoleMusicList().size();
                        if (size > 0) {
                            // Picks a random clip; for a list of 3, the index is 0, 1 or 2.
                            int index = new Random().nextInt(size);
                            if (index < size) {
                                musicPlayer.prepareSource(cards.get(position)
                                        .getRoleMusicList().get(index)
                                        .getRoleMusic());
                            }
                        }
                    }
                }
            });
            th.setDaemon(true);
            th.start();
        }
    }


    @Override
    public void onStopVoice() {
        if (musicPlayer != null) {
            musicPaused = true;
            musicPlayer.pause();
            musicPlayer.setStartSuppressed(true);
        }
        if (cardAdapter != null) {
            // Position -1 is the same value that onCompletion and resetMusicState set when nothing
            // should be shown as playing.
            cardAdapter.setPlayingPosition(-1);
        }
    }

    @Override
    public void onVoicePrepare() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice stops whenever the fragment pauses, for example when the game page opens on top of
        // it.
        onStopVoice();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CODE_POP_INTENT is the request code passed to startActivityForResult in onCardSelected.
        // Coming back from it reloads this list and tells the activity to mark the other types for
        // reload.
        if (requestCode == MyCardConstant.CODE_POP_INTENT) {
            if(swipeRefresh != null){
                // The spinner shows and the pull gesture is disabled; onCardsLoaded or
                // onCardsLoadFailed turn both back when the load ends.
                swipeRefresh.setRefreshing(true);
                swipeRefresh.setEnabled(false);
            }
            onRefresh();
            if(activityListener != null){
                activityListener.onCardTypeChanged(this.cardType);
            }
        }
    }

    @Override
    public void onCardSelected(MyCardData.CardInfoBean card) {
        // The game page receives the card's game index and name; CODE_POP_INTENT routes its result
        // back to onActivityResult.
        Intent intent = new Intent(getContext(),DetailRevisionNewPager.class);
        intent.putExtra("gindex",card.getGindex());
        intent.putExtra("gName",card.getGname());
        startActivityForResult(intent,MyCardConstant.CODE_POP_INTENT);
        this.onStopVoice();
    }

    /**
     * mediaPlayer播放错误处理
     * 实现接口 AudioPlayer.PlayerErrorCallback
     */
    @Override
    public void onPlayError() {
        presenter.notifyPageRefresh();
    }

    public void resetMusicState() {
        cancelLoadingDialog();
        musicPaused = true;
        if (cardAdapter != null) {
            cardAdapter.setPlayingPosition(-1);
        }
    }

    public void updateWearState(int position, int state) {
        // State 0 shows the cardset_show message and any other state the cardset_hide message; the
        // loading dialog is cancelled even when the position is out of range.
        if (cards != null && position < cards.size()) {
            if (state == 0) {
                showMsg(ResourceHelper.getString2(R.string.cardset_show));
            } else {
                showMsg(ResourceHelper.getString2(R.string.cardset_hide));
            }
            cards.get(position).setWear(state);
            cardAdapter.notifyDataSetChanged();
        }
        cancelLoadingDialog();
    }

    public void onWearError(String msg) {
        // Closes the dialog opened before the wear request and shows the error text.
        cancelLoadingDialog();
        showMsg(msg);
    }
}
