/*
 * Fragment listing the games tied to the user id passed in the "uid" argument, fetched page by
 * page through JoinWorkPresenter and shown by JoinWorkAdapter. Paging is driven by the adapter:
 * when its loading footer is bound, onLoadingBound requests the current page, and showJoinWorkList
 * either appends the items and advances the page or, on an empty list, marks loading finished. The
 * loading flag keeps a second request from starting while one is running, and loadState stops
 * further requests once the end is reached. Favourite toggles go through FavGameManager and redraw
 * the list when the result arrives. It also supplies page-view tracking properties keyed by the
 * user id.
 */
package main.opalyer.business.friendly.joinwork;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.flower.fav.FavGameManager;
import main.opalyer.business.flower.fav.FavResultListener;
import main.opalyer.business.friendly.joinwork.mvp.JoinWorkPresenter;
import main.opalyer.business.friendly.joinwork.mvp.JoinWorkView;
import main.opalyer.business.friendly.joinwork.adapter.JoinWorkAdapter;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;
import main.opalyer.business.friendly.joinwork.data.JoinWorkList;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;
import main.opalyer.util.DensityUtil2;

import org.json.JSONObject;

public class JoinWorkPager extends BaseV4FragmentCanDestroy implements JoinWorkView{

    private final int type = 1;
    private ProgressDialogHelper progressDialog;
    private JoinWorkPresenter presenter = new JoinWorkPresenter();
    private String userId;
    private RecyclerView recyclerView;
    private JoinWorkAdapter adapter;
    /**
     * Next page to request, starting at 1; it is raised only after a non-empty page arrives, so an
     * empty or failed reply leaves the number unchanged.
     */
    private int page = 1;
    /**
     * loadState changes only to STATUS_FINISHED, on an empty page, and nothing in this class sets
     * it back; loading is set when a request starts and cleared when a non-empty page is added.
     */
    private int loadState = STATUS_NORMAL;
    private boolean loading = false;
    /**
     * Footer views handed over by the adapter in onLoadingBound; they are null until the footer
     * has been bound once.
     */
    private TextView loadingText;
    private ProgressBar progressBar;


    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_FINISHED = 1;
    @Override
    protected void inflateView(LayoutInflater layoutInflater){
        rootView = layoutInflater.inflate(R.layout.fragment_join_work_pager, null);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.join_work_recyclerview);
        presenter.attachPager(this);
        // getArguments() must carry a "uid" string; without arguments this line throws a
        // NullPointerException, and every page request sends this id.
        userId = getArguments().getString("uid");
    }

    @Override
    protected void loadData(){
        // The adapter has to exist before the listener is set, because initAdapterListener does
        // nothing when adapter is null.
        initRecyclerView();
        initAdapterListener();
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        ColorItemDecoration colorItemDecoration = new ColorItemDecoration(1);
        colorItemDecoration.setColor(ResourceHelper.getColor2(R.color.color_ebecee));
        // Spacing is 1 dp converted to pixels, for example 3 px on a screen of density 3.
        colorItemDecoration.setSpacing(DensityUtil2.dpToPx(getContext(), 1.0F));
        recyclerView.addItemDecoration(colorItemDecoration);
        adapter = new JoinWorkAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }


    private void initAdapterListener(){
        if(adapter!=null){
            adapter.setListener(new JoinWorkAdapter.JoinWorkCallback(){

                @Override
                public void onLoadingBound(ProgressBar progressBar, TextView loadingText){
                    // The footer views are kept so showJoinWorkList can update them when the
                    // request returns.
                    JoinWorkPager.this.progressBar = progressBar;
                    JoinWorkPager.this.loadingText =loadingText;
                    // Once finished, binding the footer again only shows the completion text;
                    // otherwise a request starts only if none is running, so repeated binds while
                    // scrolling produce one request per page.
                    if(loadState==STATUS_FINISHED){
                        JoinWorkPager.this.progressBar.setVisibility(View.GONE);
                        JoinWorkPager.this.loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading_complete));
                    }else if(!loading){
                        loading = true;
                        JoinWorkPager.this.progressBar.setVisibility(View.VISIBLE);
                        JoinWorkPager.this.loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading));
                        loadNextPage();
                    }
                }

                @Override
                public void onFavoriteClick(JoinWorkList joinWorkList){
                    if (progressDialog == null) {
                        initDialog();
                    }
                    if(MyApplication.userData.login.isLogin){
                        // A game already in the logged-in user's FavGame collection is removed and
                        // any other is added, so isAdd is the opposite of its current state.
                        boolean isAdd = !MyApplication.userData.login.FavGame.contains(joinWorkList.gindex);
                        // The dialog is created lazily above and is closed in onFavResult whatever
                        // the result code is.
                        progressDialog.show();
                        FavGameManager.getInstance().toggleFav(isAdd, joinWorkList).setListener(new FavResultListener(){
                            @Override
                            public void onFavResult(int ret, boolean isFav){
                                JoinWorkPager.this.onFavResult(ret, isFav);
                            }
                        });
                    }else{
                        // Without a login, only a toast is shown and no request is sent.
                        ToastHelper.showToast(JoinWorkPager.this.getActivity(), ResourceHelper.getStringRes(JoinWorkPager.this.getActivity(), R.string.firendly_login_can_fav));
                    }
                }

                @Override
                public void onGameClick(String gindex, String gName){
                    openGameDetail(gindex, gName);
                }
            });
        }
    }


    /**
     * Only ret == 1 shows a success toast, worded by isFav; other codes just close the dialog. The
     * adapter is refreshed in every case so the rows redraw their favourite state.
     */
    private void onFavResult(int ret, boolean isFav) {
        progressDialog.cancel();
        if (ret == 1) {
            if (isFav) {
                ToastHelper.showToast(getActivity(), getString(R.string.firendly_fav_success));
            } else {
                ToastHelper.showToast(getActivity(), getString(R.string.firendly_cancel_fav_success));
            }
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    private void openGameDetail(String gindex, String gName){
        Intent intent = new Intent(getContext(), DetailRevisionNewPager.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("gName", gName);
        startActivity(intent);
    }

    private void loadNextPage(){
        if(presenter!=null){
            // Requests the current page number; only showJoinWorkList advances it.
            presenter.loadJoinWorkList(userId, page);
        }
    }

    /**
     * Runs on the main thread with a non-null bean from the presenter. A null games list changes
     * nothing. An empty list ends paging: after pages 1 and 2 return items, page is 3, and an
     * empty reply for page 3 sets STATUS_FINISHED. A non-empty list is appended, page goes up by
     * one and loading is cleared so the next footer bind fetches more.
     */
    public void showJoinWorkList(JoinWorkBean joinWorkBean){
        List<JoinWorkList> joinWorkLists = joinWorkBean.getGames();
        if(joinWorkLists!=null){
            if(joinWorkLists.isEmpty()){
                loadState =STATUS_FINISHED;
                progressBar.setVisibility(View.GONE);
                loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string.comment_loading_complete));
            }else{
                page++;
                loading = false;
                adapter.addItems(joinWorkLists);
            }
        }
    }

    /**
     * Left empty; paging progress is shown in the adapter footer instead of a dialog.
     */
    @Override
    public void showLoadingDialog(){
    }

    @Override
    public void cancelLoadingDialog(){
    }

    @Override
    public void showMsg(String msg){
        ToastHelper.showToast(getContext(), msg);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(presenter!=null){
            // Detaching sets the presenter's isOnDestroy flag, so a request still running drops
            // its result instead of touching this fragment.
            presenter.detachView();
        }
    }

    private void initDialog() {
        progressDialog = new ProgressDialogHelper(getActivity(), R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(ResourceHelper.getStringRes(getActivity(), R.string.firendly_operate));
    }

    @Override
    public JSONObject getTrackProperties() {
        // Fills the inherited trackProperties object, creating it on first use, with the page
        // title and a uid key and value, then returns the base class's result.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties
                    .put("$title", getPageTitle())
                    .put("view_key", "uid")
                    .put("view_value", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getPageTitle() {
        // Builds "<activity title>-<screenUrl>", for example "Profile-games" for an activity
        // titled Profile and a screenUrl of games.
        return String.format("%s-%s", SensorsDataUtils.getActivityTitle(getActivity()), screenUrl);
    }

    @Override
    public void trackPageView() {
        // Called first so trackProperties is non-null before the screen name is added.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();
    }
}
