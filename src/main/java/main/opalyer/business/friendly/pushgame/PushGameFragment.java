/*
 * Lists the games published by the user whose uid arrives in the fragment arguments, loading them
 * page by page through PushGamePresenter and letting the viewer favorite or unfavorite each one.
 * Paging is driven by the adapter footer: each time the footer is bound, bindLoadingViews requests
 * the next page unless a request is in flight or the end was reached. showGames or onRequestFailed
 * then clears the in-flight flag. A favorite click stores the item position, game index and
 * direction in fields that onFavResult reads when the presenter answers. inflateView runs before
 * loadData, which builds the dialog, the list and the listener.
 */
package main.opalyer.business.friendly.pushgame;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.friendly.pushgame.mvp.PushGamePresenter;
import main.opalyer.business.friendly.pushgame.mvp.PushGameView;
import main.opalyer.business.friendly.pushgame.adapter.PushGameAdapter;
import main.opalyer.business.friendly.pushgame.data.PushGameBean;
import main.opalyer.business.friendly.pushgame.data.PushGameListBean;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.business.mycard.BaseV4FragmentCanDestroy;
import main.opalyer.util.DensityUtil2;

import org.json.JSONObject;

public class PushGameFragment extends BaseV4FragmentCanDestroy implements PushGameView {

    private RecyclerView recyclerView;
    private PushGamePresenter presenter;
    /**
     * Next page to request. It starts at 1 and advances only after a response that carried games,
     * so a failed request retries the same page.
     */
    private int page = 1;
    /**
     * True while a page request is outstanding; it stops repeated footer binds from sending
     * duplicate requests.
     */
    private boolean isLoading = false;
    /**
     * Set to 1 once a later page comes back empty. From then on the footer shows the completion
     * text and makes no further requests.
     */
    private int loadFinished = 0;
    private ProgressBar loadingBar;
    private TextView loadingText;
    private ProgressDialogHelper progressDialog;
    /**
     * itemPosition, gameIndex and shouldFav are written by onFavClick and read back by onFavResult
     * and removeFavGame, so only the most recent click is tracked.
     */
    private int itemPosition;
    private int gameIndex;
    private boolean shouldFav;
    private PushGameAdapter adapter;
    private final int loadType = 1;
    private String uid;

    private boolean isFirstLoad = true;
    private List<PushGameListBean> gameList = new ArrayList<>();

    public PushGameFragment() {
        presenter = new PushGamePresenter();
    }

    @Override
    protected void inflateView(LayoutInflater layoutInflater) {
        rootView = layoutInflater.inflate(R.layout.fragment_friendly_publish_game, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.friendly_publish_recyclerView);
        presenter.attachFragment(this);
        // The fragment must be created with an arguments bundle holding a uid string; that uid
        // names the user whose published games are requested.
        uid = getArguments().getString("uid");
    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getActivity(), "friendly-发布的游戏");
        initProgressDialog();
        initRecyclerView();
        setAdapterListener();

    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialogHelper(getActivity(), R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(ResourceHelper.getStringRes(getActivity(), R.string.firendly_operate));
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(hostActivity));
        adapter = new PushGameAdapter(gameList, hostActivity);
        recyclerView.setAdapter(adapter);
        ColorItemDecoration dividerItemDecoration = new ColorItemDecoration(1);
        dividerItemDecoration.setColor(ResourceHelper.getColor3(getContext(), R.color
                .color_ebecee));
        dividerItemDecoration.setSpacing(DensityUtil2.dpToPx(getContext(), 1.0F));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void setAdapterListener() {
        adapter.setListener(new PushGameAdapter.PushGameListener() {

            @Override
            public void bindLoadingViews(ProgressBar footerLoadingBar, TextView footerLoadingText) {
                // Keeps the footer views so that showGames can update them. Within this class,
                // loadGames is started only from here, so these views are set before showGames
                // runs.
                loadingBar = footerLoadingBar;
                loadingText = footerLoadingText;
                if (loadFinished == 1) {
                    loadingBar.setVisibility(View.GONE);
                    loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string
                            .comment_loading_complete));
                } else if (!isLoading) {
                    isLoading = true;
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string
                            .comment_loading));
                    loadGames();
                }
            }

            @Override
            public void onFavClick(String gIndex, int position) {
                itemPosition = position;
                // A non-numeric index is ignored without feedback. For a logged-in user, the
                // direction comes from the shared favorites list: if the list already holds 42,
                // clicking game 42 sets shouldFav to false and asks the presenter to unfavorite
                // it.
                if (FavGameUtils.isNumeric(gIndex)) {
                    gameIndex = Integer.parseInt(gIndex);
                    // Rebuilds the dialog if the click arrives before loadData has created it.
                    if(progressDialog==null){
                        initProgressDialog();
                    }
                    if (MyApplication.userData.login.isLogin) {
                        shouldFav = !MyApplication.userData.login.FavGame.contains(gameIndex);
                        progressDialog.show();
                        presenter.toggleFavorite(shouldFav, gIndex);
                    } else {
                        ToastHelper.showToast(getActivity(), ResourceHelper
                                .getStringRes(getActivity(), R.string.firendly_login_can_fav));
                    }
                }
            }

            @Override
            public void onGameClick(String gIndex, String gName) {
                Intent intent = new Intent(getActivity(), DetailRevisionNewPager.class);
                // The index is passed on as the string it arrived as, under the extra key gindex,
                // with the name under gName.
                intent.putExtra("gindex", gIndex);
                intent.putExtra("gName", gName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    public void loadGames() {
        presenter.loadGames(page, uid);
    }

    public void showGames(PushGameBean beans) {
        // On the first response, a null list shows the no-more-data text. Any non-null list, even
        // an empty one, is appended and advances the page.
        if (isFirstLoad) {
            if (beans.mPushGames == null) {
                loadingBar.setVisibility(View.GONE);
                loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string
                        .no_more_data));
            } else {
                page++;
                isLoading = false;
                adapter.addItems(beans.mPushGames);
            }
            isFirstLoad = false;
        } else {
            // A null list on a later response is treated the same as an empty one.
            if (beans.mPushGames == null || beans.mPushGames.isEmpty()) {
                loadFinished = 1;
                loadingBar.setVisibility(View.GONE);
                loadingText.setText(ResourceHelper.getStringRes(hostActivity, R.string
                        .comment_loading_complete));
            } else {
                // Example: page 1 returns 10 games, so page becomes 2 and the next footer bind
                // requests page 2. If that page comes back empty, loadFinished becomes 1 and later
                // binds only show the completion text.
                page++;
                isLoading = false;
                adapter.addItems(beans.mPushGames);
            }
        }
    }

    public void onRequestFailed(String msg) {
        // Only the in-flight flag is cleared and page stays unchanged, so the next footer bind
        // requests the same page again.
        isLoading = false;
    }

    public void onFavResult(int succeed) {
        // The stored position is checked against the current list before use, so a list that
        // shrank since the click is not indexed out of range.
        if (itemPosition < adapter.getItems().size() && adapter.getItems().get(itemPosition) !=
                null) {
            // Result codes: 1 applies the toggle, changing the fvTimes count string by one ("7"
            // becomes "8" on favorite) and updating the shared favorites list. 6 adds the game to
            // that list without touching the count. -2 shows the cannot-favorite-own-game message.
            // Any other code only closes the dialog.
            if (succeed == 1) {
                PushGameListBean bean = adapter.getItems()
                        .get(itemPosition);
                if (shouldFav) {
                    MyApplication.userData.login.FavGame.add(gameIndex);
                    bean.fvTimes = 1 + Integer.parseInt(bean.fvTimes) + "";
                    ToastHelper.showToast(getActivity(), getString(R.string.firendly_fav_success));
                } else {
                    bean.fvTimes = Integer.parseInt(bean.fvTimes) - 1 + "";
                    ToastHelper.showToast(getActivity(), getString(R.string
                            .firendly_cancel_fav_success));
                    removeFavGame();
                }
                adapter.notifyDataSetChanged();
            } else if (succeed == 6) {
                MyApplication.userData.login.FavGame.add(gameIndex);
                adapter.notifyDataSetChanged();
            } else if (succeed == -2) {
                ToastHelper.showToast(getActivity(), ResourceHelper.getString2(R.string
                        .can_not_fav_self));
            }
            progressDialog.cancel();
        }
    }

    public void onFavFailed(String msg) {
        ToastHelper.showToast(hostActivity, msg);
        progressDialog.cancel();
    }

    private void removeFavGame() {
        // Drops entries equal to gameIndex from the shared favorites list, so a later click on
        // this game computes shouldFav as true again.
        for (int index = 0; index < MyApplication.userData.login.FavGame.size(); index++) {
            if (gameIndex == MyApplication.userData.login.FavGame.get(index)) {
                MyApplication.userData.login.FavGame.remove(index);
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
    public JSONObject getTrackProperties() {
        // trackProperties is created on first use and reused afterwards. Because JSONObject.put
        // replaces existing keys, the title, view_key and view_value entries are overwritten on
        // each call rather than duplicated.
        if (trackProperties == null) {
            trackProperties = new JSONObject();
        }
        try {
            trackProperties.put("$title", getTrackTitle())
                    .put("view_key", "uid")
                    .put("view_value", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    public String getTrackTitle() {
        // Joins the activity title and screenUrl with a dash; for example, title A and screenUrl B
        // give "A-B".
        return String.format("%s-%s",
                SensorsDataUtils.getActivityTitle(getActivity()),
                screenUrl);
    }

    @Override
    public void trackPageView() {
        // Called first so that trackProperties exists and holds the uid entries before
        // $screen_name is added.
        getTrackProperties();
        try {
            trackProperties.put("$screen_name", getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.trackPageView();
    }
}
