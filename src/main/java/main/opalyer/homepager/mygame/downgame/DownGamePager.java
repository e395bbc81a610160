/*
 * Fragment listing locally downloaded games, with an entry into the download queue, an empty state
 * and per-game actions. loadData builds the RecyclerView and adapter, then reload has the
 * presenter sort the games, refreshes the list and reloads counts. A tap opens the detail page, a
 * start click either cancels a download after confirmation or starts or offers the game, and a
 * long press always opens an action dialog with play, comment, like, update check and delete.
 * Results from the queue, detail and game screens come back through onActivityResult and refresh
 * the list. Returning from a game can prompt for a comment or like unless the user opted out for
 * that game in shared preferences.
 */
package main.opalyer.homepager.mygame.downgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.HashMap;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.update.BusinessManager;
import main.opalyer.business.base.view.BaseV4Fragment;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.business.gameupdate.GameUpdater;
import main.opalyer.business.gamedetail.dialog.CommentActionDialog;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.gamedetail.listener.CommentActionListener;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.praise.PraiseTask;
import main.opalyer.homepager.mygame.downgame.a.DownGamePresenter;
import main.opalyer.homepager.mygame.downgame.a.DownGameView;
import main.opalyer.homepager.mygame.downgame.adapter.DownGamesAdapter;
import main.opalyer.homepager.mygame.downgame.dialog.GameFuncDialog;
import main.opalyer.homepager.mygame.downgame.dialog.GameFuncListener;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.StringUtil;

import org.json.JSONObject;

public class DownGamePager extends BaseV4Fragment implements DownGameView {

    /**
     * Filled by the generated view binder after inflation and cleared again when the bindings are
     * released.
     */
    @BindView(R.id.my_game_d_rv)
    RecyclerView myGameDRv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    /**
     * Null until initList runs from loadData; refreshList and refreshFirstItem check it for that
     * reason.
     */
    public DownGamesAdapter gamesAdapter;
    /**
     * Created in createView; showLoadingDialog and cancelLoadingDialog each tolerate it being null
     * or already in the requested state.
     */
    private ProgressDialogHelper progressDialog;
    /**
     * Created when the field is set and attached to this fragment in onAttach and onViewCreated;
     * the view is detached in onDestroyView.
     */
    public DownGamePresenter presenter = new DownGamePresenter();
    private BusinessManager wmodManager;
    /**
     * Optional; notifyStateChanged forwards to it only after setListener has set it.
     */
    private OnStateChangeListener listener;
    private String tag = "DownGamePager";
    /**
     * gameName and gameIndex hold the last game started from this list, so the comment and like
     * prompt after request 103 targets that game.
     */
    private String gameName;
    private int gameIndex;

    public interface OnStateChangeListener {
        void onStateChanged(boolean actived);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attached here and again in onViewCreated; onDestroyView detaches it, so a recreated view
        // attaches again.
        if (presenter != null) presenter.attachPager(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) presenter.attachPager(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public BaseV4Fragment setPageInfo(int pageId, String pageName) {
        return super.setPageInfo(pageId, pageName);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.home_mygame_downgame, null);
        initProgressDialog();
    }

    /**
     * Dereferences myGameDRv, so it must run after the views are bound; each call replaces
     * gamesAdapter with a new adapter.
     */
    public void initList() {
        myGameDRv.setLayoutManager(new MyLinearLayoutManager(getContext()));
        gamesAdapter = new DownGamesAdapter(getContext());
        gamesAdapter.setItemActionListener(new DownGamesAdapter.ItemActionListener() {
            @Override
            public void onItemClick(final int position, final int gindex, final String idRecord, String groupName, String groupId, final String gName, final View view) {
                try {
                    // Records the open time on the finished entry when one exists for gindex and
                    // idRecord; a failure here does not stop navigation.
                    if (DownManager.getInstance().getFinishedData(gindex, idRecord) != null) {
                        DownManager.getInstance().getFinishedData(gindex, idRecord).writeOpenTime();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The detail page gets only the game index and name; idRecord, group name and
                // group id are always sent empty, whatever the item holds.
                Bundle bundle = new Bundle();
                bundle.putString("gindex", gindex + "");
                bundle.putString("gName", gName);
                bundle.putString("idRecord", "");
                bundle.putString("groupName", "");
                bundle.putString("groupId", "");

                try {
                    SensorsTracker.trackClickGamesFromMine(0, DownManager.getInstance().getFinishedList().get(fragmentId).gameData.complete_flag, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Request code 102; onActivityResult re-sorts and recounts when the detail page
                // returns.
                NavigationHelper.startFragmentForResult(DownGamePager.this, DetailRevisionNewPager.class, bundle, 102);

                // Adds the game index and list position to the last screen's properties and
                // attaches them to the clicked view for tracking.
                HashMap<String, String> trackProperties = SensorsTracker.getLastScreenProperties();
                trackProperties.put("$element_content", String.valueOf(gindex));
                trackProperties.put("$element_position", String.valueOf(position));
                SensorsTracker.setViewPropsFromMap(view, trackProperties);
            }

            @Override
            public void onStartClick(final int position, final int gindex, final String idRecord,
                                        boolean isDeleteOpertion, final String groupId) {
                // A delete asks for confirmation, then cancels the download through GameUpdater,
                // toasts success or failure, and refreshes the list either way.
                if (isDeleteOpertion) {
                    new MaterialDialog.Builder(getContext())
                            .title(com.cjj.R.string.app_name)
                            .content(R.string.delete_task_game)
                            .positiveText(R.string.delete_s)
                            .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                            .negativeText(R.string.cancel)
                            .negativeColor(ResourceHelper.getColor2(R.color.grey_9FA1A5))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (GameUpdater.getInstance().cancelDownload(gindex)) {
                                        showMsg(ResourceHelper.getString2(R.string.delete_success));
                                    } else {
                                        showMsg(ResourceHelper.getString2(R.string.delete_failed));
                                    }
                                    refreshList();
                                }
                            }).show();
                } else {
                    // Otherwise it behaves like a normal tap: plays directly when possible, or
                    // opens the action dialog.
                    handleItemClick(gindex, idRecord, false, groupId);
                    try {
                        SensorsTracker.trackClickGamesFromMine(0, DownManager.getInstance().getFinishedList().get(fragmentId).gameData.complete_flag, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onItemLongClick(int position, int gindex, String idRecord, String groupId) {
                // A long press sets needCheckState, so handleItemClick shows the action dialog
                // instead of starting the game.
                handleItemClick(gindex, idRecord, true, groupId);
            }

            @Override
            public void onQueueClick() {
                // Request code 100; the list is re-sorted and counts reloaded when the queue
                // screen returns.
                NavigationHelper.startFragmentForResult(DownGamePager.this, DownningQueueActivity.class, null, 100);
            }
        });
        myGameDRv.setAdapter(gamesAdapter);
        myGameDRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        ((SimpleItemAnimator) myGameDRv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void loadData() {
        Analytics.onEvent(getContext(), "下载游戏");
        // initList must come before reload, because refreshList only acts once gamesAdapter
        // exists.
        initList();
        reload();
    }

    /**
     * Order matters: the presenter sorts the data first, then the adapter redraws and counts are
     * reloaded.
     */
    public void reload() {
        if (presenter != null) {
            presenter.sortGames();
            refreshList();
            refreshCount();
        }
    }

    public void refreshCount() {
        if (presenter != null) {
            int finishedCount = DownManager.getInstance().getFinishedCount();
            // Requests the range from 0 to the number of finished downloads; with 5 finished games
            // this calls loadGames(0, 5).
            presenter.loadGames(0, finishedCount);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(getContext(), msg);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialogHelper(getContext(), R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.operating));
    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
    }

    public void refreshList() {
        if (gamesAdapter != null) {
            gamesAdapter.notifyDataSetChanged();
            // Exactly one adapter row counts as an empty list and shows the empty message; any
            // other count, including 0, hides it.
            if (gamesAdapter.getItemCount() == 1) {
                emptyLl.setVisibility(View.VISIBLE);
                emptyTv.setText(ResourceHelper.getStringRes(getContext(), R.string.no_local_game));
            } else {
                emptyLl.setVisibility(View.GONE);
                emptyTv.setText(ResourceHelper.getStringRes(getContext(), R.string.no_local_game));
            }
        }
    }

    public void reloadList() {
        presenter.sortGames();
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 (queue) and 102 (detail) both re-sort and recount; 103, the code handleItemClick
        // passes to presenter.playGame, re-sorts and may prompt but does not recount.
        if (requestCode == 100) {
            reloadList();
            refreshCount();
        } else if (requestCode == 102) {
            reloadList();
            refreshCount();
        } else if (requestCode == 103) {
            reloadList();
            // On RESULT_OK the comment and like prompt appears unless the key for gameIndex in
            // pop_over_fifteen is true, as onNotRemind sets it; a missing key defaults to false,
            // so it shows.
            if (resultCode == Activity.RESULT_OK) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("pop_over_fifteen", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    boolean needCallBack = sharedPreferences.getBoolean(StringUtil.intToString(gameIndex), false);
                    if (!needCallBack) {
                        showOverFifteenDialog();
                    }
                } else {
                    showOverFifteenDialog();
                }
            }

            // A type of 1 in the returned data opens the BusinessManager dialog, whatever the
            // result code.
            if (data != null) {
                int type = data.getIntExtra("type", 0);
                if (type == 1) {
                    showWmodManager();
                }
            }
        }
    }

    public void refreshFirstItem() {
        if (gamesAdapter != null) gamesAdapter.notifyItemChanged(0);
    }

    public void updateAll() {
        Analytics.onEvent(getContext(), "全部更新");
        if (presenter != null) presenter.updateAllGames();
    }

    public void notifyStateChanged(boolean actived) {
        if (listener != null) listener.onStateChanged(actived);
    }

    /**
     * needCheckState forces the action dialog even for playable games. Nothing happens when no
     * finished data exists for gindex and idRecord, and any exception is swallowed.
     */
    public void handleItemClick(final int gindex, final String idRecord, boolean needCheckState, final String groupId) {
        try {
            final DDownOverData gameData = DownManager.getInstance().getFinishedData(gindex, idRecord);
            if (gameData != null) {
                String[] item;

                // The update menu is used only when the game needs an update and idRecord is
                // empty; a game needing an update but with a non-empty idRecord still gets the
                // no-update menu.
                if (!gameData.isNeedUpdate || !idRecord.equals("")) {
                    item = getContext().getResources().getStringArray(R.array.home_my_game_funitem_no_update);
                } else {
                    item = getContext().getResources().getStringArray(R.array.home_my_game_funitem_update);
                }

                boolean needUpdate = (gameData.isNeedUpdate && idRecord.equals(""));

                // Plays at once only when no update is pending and the caller did not ask for the
                // dialog, i.e. a plain tap on an up-to-date game.
                if (!gameData.isNeedUpdate && !needCheckState) {//可以直接玩
                    Analytics.onEventWithLabel(getContext(), "下载游戏列表开始游戏", String.valueOf(gindex));
                    // Request code 103 comes back in onActivityResult; the title and index saved
                    // next are what the post-game prompt uses.
                    presenter.playGame(DownGamePager.this, gindex, 103, idRecord, gameData.groupId);
                    gameName = gameData.title;
                    gameIndex = gindex;
                } else {
                    GameFuncDialog funcDialog = new GameFuncDialog(getContext(), gameData.title, item, needUpdate, new GameFuncListener() {
                        @Override
                        public void onOptionA(String s) {
                            //开始游戏
                            Analytics.onEventWithLabel(getContext(), "下载游戏列表开始游戏", String.valueOf(gindex));
                            presenter.playGame(DownGamePager.this, gindex, 103, idRecord, gameData.groupId);
                            gameName = gameData.title;
                            gameIndex = gindex;
                        }

                        @Override
                        public void onOptionB(String s) {
                            //发表评论
                            Analytics.onEventWithLabel(getContext(), "下载列表评论单个游戏", String.valueOf(gindex));
                            openCommentReply(gindex);
                        }

                        @Override
                        public void onOptionC(String s) {
                            //点赞
                            Analytics.onEventWithLabel(getContext(), "下载列表点赞单个游戏", String.valueOf(gindex));
                            likeGame(gindex);
                        }

                        @Override
                        public void onOptionD(String s) {
                            //检测更新
                            try {
                                // isResInit is set once an update has been started here; while it
                                // is true the user only gets the updating message.
                                if (!DownManager.getInstance().getFinishedData(gameData.gindex, gameData.idRecord).isResInit) {
                                    if (NetworkUtil.isNetworkConnected(activity)) {
                                        // With the wifi-only setting on and no wifi, the user is
                                        // asked first; otherwise the update starts at once, with a
                                        // warning toast when not on wifi.
                                        if (MyApplication.userData.inWifi && !NetworkUtil.isWifi(getContext())) {
                                            showDownloadDialog(gameData);
                                        } else {
                                            if (!NetworkUtil.isWifi(getContext())) {
                                                //非wifi网络提示
                                                showMsg(ResourceHelper.getString2(R.string.gamedetail_game_down_mobeile_toast));
                                            }
                                            if (presenter != null) {
                                                presenter.updateGame(gameData, false);
                                            }
                                            // Setting isResInit makes a repeated update check on
                                            // the same entry show the updating message instead of
                                            // starting again.
                                            DownManager.getInstance().getFinishedData(gameData.gindex, gameData.idRecord).isResInit = true;
                                            if (gamesAdapter != null) {
                                                gamesAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        showMsg(ResourceHelper.getString2(R.string.no_net));
                                    }
                                } else {
                                    showMsg(ResourceHelper.getString2(R.string.updateing_text));
                                }
                            } catch (Exception e) {
                                // Any failure, such as the entry no longer being found, ends in an
                                // update-failed toast.
                                e.printStackTrace();
                                showMsg(ResourceHelper.getString2(R.string.update_failed));
                            }
                        }

                        @Override
                        public void onOptionE(String s) {
                            //删除
                            Analytics.onEventWithLabel(getContext(), "下载列表删除单个游戏", String.valueOf(gindex));
                            // Uses the groupId from the list item, not gameData.groupId.
                            if (presenter != null) presenter.deleteGame(gindex, idRecord, groupId);
                        }
                    });
                    funcDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 评论、点赞提示弹窗
     */
    public void showOverFifteenDialog() {
        // Relies on gameName and gameIndex saved when a game was last started from this list.
        CommentActionDialog dialog = new CommentActionDialog(activity, gameName, new CommentActionListener() {
            @Override
            public void onGoToComment() {
                openCommentReply(gameIndex);
            }

            @Override
            public void onAddPraise() {
                likeGame(gameIndex);
            }

            @Override
            public void onNotRemind() {
                // Stores a per-game opt-out keyed by the game index string, which onActivityResult
                // reads back for request 103.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("pop_over_fifteen", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(StringUtil.intToString(gameIndex), true);
                editor.apply();
            }
        });
        dialog.show();
    }

    /**
     * 打开评论编辑框
     *
     * @param index 游戏index
     */
    private void openCommentReply(int index) {
        // Opens a new top-level comment: user name, comment id and user id are empty, and only the
        // game index and name identify the target.
        Intent intent = new Intent(activity, CommentReplyActivity.class);
        intent.putExtra("uname", "");
        intent.putExtra("gindex", index + "");
        intent.putExtra("cid", "");
        intent.putExtra("uid", "");
        intent.putExtra("gameName", gameName);

        startActivity(intent);
    }

    /**
     * 点赞游戏
     *
     * @param index 游戏index
     */
    private void likeGame(int index) {
        // A new PraiseTask is created for each like.
        PraiseTask task = new PraiseTask(activity, true);
        task.praise(index);
    }

    /**
     * 下载提示
     *
     * @param gameData 游戏数据
     */
    private void showDownloadDialog(final DDownOverData gameData) {
        String title;
        String confirm;
        // The confirm label follows the wifi-only setting: download-once text when it is on, plain
        // download text otherwise.
        if (MyApplication.userData.inWifi)
        {
            //wifi提示 只下载一次
            title = ResourceHelper.getString2(R.string.is_load_in_wifi);
            confirm = ResourceHelper.getString2(R.string.down_onetime);
        } else {
            //非wifi提示 开始下载
            title = ResourceHelper.getString2(R.string.is_load_in_wifi);
            confirm = ResourceHelper.getString2(R.string.download);
        }
        LoginPromptDialog2 promptDialog2 = new LoginPromptDialog2(getContext(), title, 3, ResourceHelper.getString2(R.string.cancel), confirm);
        promptDialog2.show2();
        promptDialog2.setListener(new LoginPromptDialog2.LoginPromptListener() {
            @Override
            public void onConfirm() {
                //确认后更新资源文件
                try {
                    if (presenter != null) {
                        // Passes true, where the immediate update path in onOptionD passes false;
                        // isResInit is then set the same way.
                        presenter.updateGame(gameData, true);
                    }
                    DownManager.getInstance().getFinishedData(gameData.gindex, gameData.idRecord).isResInit = true;
                    if (gamesAdapter != null) {
                        gamesAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showWmodManager() {
        wmodManager = new BusinessManager();
        wmodManager.show(getContext());
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates the properties object when absent, then sets the title from screenUrl before the
        // base class builds the result.
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        try {
            fragmentProperties.put("$title", String.format("我的-%s", screenUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void trackPageView() {
        try {
            // screen_name is set first, and getTrackProperties then adds the title, so both are
            // present when the base class records the view.
            fragmentProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getTrackProperties();
        super.trackPageView();
    }
}
