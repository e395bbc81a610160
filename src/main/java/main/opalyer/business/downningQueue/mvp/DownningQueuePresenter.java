/*
 * Presenter for the download queue. It fills missing game details for downloading entries, keeps
 * the list redrawn while the screen is open, and deletes selected downloads. fetchGames starts two
 * io-thread streams: one requests details for a range of rows and attaches them to DownManager's
 * tasks, and the other loops forever, posting a redraw each second until the view is destroyed or
 * detached. deleteGames walks the selected keys in order, using the shared deleteCount to pick the
 * matching gindex and id record, and reports each step back on the main thread. As DownManager's
 * registered listener, onStart refreshes the screen.
 */
package main.opalyer.business.downningQueue.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.dalveto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.DownStateListener;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;
import main.opalyer.util.FileUtil;
import main.opalyer.util.StringUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownningQueuePresenter extends BasePresenter implements DownStateListener {
    private String tag = "DownningPersenter";
    /**
     * The handler is bound to the looper of the thread that constructs the presenter, which is the
     * activity's constructor thread. Posts from io threads therefore run there. It is set to null
     * in detachView.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public GameListApi gameListApi = new GameListApi();
    /**
     * This is the position within the parallel gindex and id-record lists during a delete. It is
     * reset to 0 at the start of each deleteGames call.
     */
    int deleteCount;
    /**
     * Read by the polling loop on an io thread to decide when to stop.
     */
    public boolean detached;

    @Override
    public void attachView(LoadingView view) {
        bindActivity(((DownningQueueActivity) view));
    }

    @Override
    public LoadingView getMvpView() {
        return getActivity();
    }

    public DownningQueuePresenter() {
        DownManager.getInstance().setFinishListener(this);
        detached = false;
    }

    public DownningQueueActivity getActivity() {
        return (DownningQueueActivity)super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
        detached = true;
        DownManager.getInstance().setFinishListener(null);
        handler = null;
    }

    public void bindActivity(DownningQueueActivity activty) {
        super.attachView(activty);
    }

    /**
     * Each call starts both streams. Every call made when scrolling stops therefore adds another
     * polling loop alongside the ones already running.
     */
    public void fetchGames(final int start, final int end) {
        //下载游戏信息数据
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return loadAndStore(((String) o));
            }

            // The result is "1" when a request was made and processed without throwing. It stays
            // "0" when no row in the range lacked data, or when anything throws, for example when
            // requestGames returns null and games is then read.
            public String loadAndStore(String data) {
                String result = "0";
                try {
                    String gindexJson = buildGindexJson(start, end);
                    if (!StringUtil.isEmpty((CharSequence) gindexJson)) {
                        TempGameDataRe gameDataRe = gameListApi.requestGames(gindexJson);
                        if (gameDataRe.games != null) {
                            int size = gameDataRe.games.size();
                            for (int i = 0; i < size; i++) {
                                int gindex = gameDataRe.games.get(i).gindex;
                                // Response entry i is matched with the downloading-list entries
                                // that have the same gindex.
                                for (int j = 0; j < DownManager.getInstance().getDownloadingList().size(); j++) {
                                    if (DownManager.getInstance().getDownloadingList().get(j).gindex != gindex) {
                                        continue;
                                    }
                                    DDownFileList downFileList = DownManager.getInstance().getDownloadTask(gindex, DownManager.getInstance().getDownloadingList().get(j).idRecord);
                                    // Details are attached only to tasks that have none yet. If
                                    // several downloading entries share a gindex, every one of
                                    // them receives the same returned record.
                                    if (downFileList.gameData == null) {
                                        downFileList.gameData = gameDataRe.games.get(i);
                                    }
                                }
                            }
                        }
                        result = "1";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onGamesLoaded((String) o);
                    }

                    public void onGamesLoaded(String sentence) {
                        // isOnDestroy comes from BasePresenter and prevents UI calls after the
                        // screen has gone.
                        if (isOnDestroy) {
                            DebugLog.logDebug(tag, "exit");
                            return;
                        }
                        DebugLog.logDebug(tag, "call");
                        if (TextUtils.equals(sentence, "1")) {
                            DebugLog.logDebug(tag, "call a");
                            getActivity().updateEmptyView();
                        }
                    }
                });
        //刷新游戏状态
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return pollRefresh(((String) o));
            }

            // The inner loop wakes once a second and posts refreshAdapter to the handler's thread.
            // The only exit is the destroy/detach check. An InterruptedException is printed and
            // the outer loop simply starts sleeping again.
            public String pollRefresh(String result) {
                while (true) {
                    try {
                        //长循环，不断刷新，直到关闭游戏栏目
                        while (true) {
                            Thread.sleep(1000);
                            if (isOnDestroy || detached) {
                                return "0";
                            }
                            DebugLog.logDebug(tag, "sss xxx");
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        getActivity().refreshAdapter();
                                    }
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onExit((String) o);
                    }

                    public void onExit(String sentence) {
                        DebugLog.logDebug(tag, "退出");
                    }
                });
    }

    /**
     * Collects the gindexes of rows start..end inclusive that still lack gameData. For example,
     * 0..5 with rows 1 and 3 already filled gives a four-element JSON array. It returns "" when
     * none are missing, or when an index is out of range and throws before result is set.
     */
    private String buildGindexJson(int start, int end) {
        String result = "";
        try {
            List<Integer> gindexes = new ArrayList<>();
            for (int i = start; i <= end; i++) {
                if (DownManager.getInstance().getDownloadingList().get(i).gameData == null) {
                    gindexes.add(DownManager.getInstance().getDownloadingList().get(i).gindex);
                }
            }
            if (gindexes.size() == 0) {
                result = "";
            } else {
                JsonArray gindexSlist = new JsonArray();
                for (int i = 0; i < gindexes.size(); i++) {
                    gindexSlist.add(gindexes.get(i));
                }
                result = gindexSlist.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes the downloads identified by keyList. indexes and tags must be at least as long as
     * keyList and in the same order, because each element is read at deleteCount.
     */
    public void deleteGames(final List<String> keyList,final List<Integer> indexes,final List<String> tags) {
        String[] gameKeys = new String[keyList.size()];
        keyList.toArray(gameKeys);
        deleteCount = 0;
        // The progress dialog is shown at 0 before any work runs on the io thread.
        getActivity().showProgress(gameKeys.length, 0);
        Observable.from(gameKeys).map(new Func1() {
            @Override
            public Object call(Object o) {
                return deleteGame(((String) o));
            }

            // For each key, in order: remove the DownManager task, cancel notification 0, stop and
            // drop any running task pooled under the key, delete the key's directory under
            // PathBase, then emit the running count.
            public Integer deleteGame(String name) {
                DownManager.getInstance().removeTask(indexes.get(deleteCount), tags.get(deleteCount));
                MyApplication.getNotificationManager().cancel(0);
                if (DownManager.getInstance().getTaskPools().get(name) != null) {
                    DownManager.getInstance().getTaskPools().get(name).stop();
                    DownManager.getInstance().getTaskPools().remove(name);
                }
                FileUtil.deleteFile(new File(OrgConfigPath.PathBase + name + "/"));
                deleteCount++;
                return deleteCount;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onDeleteProgress(((Integer) o));
                    }

                    public void onDeleteProgress(Integer index) {
                        DebugLog.logDebug(tag, "index:" + index);
                        DebugLog.logDebug(tag, "length:" + gameKeys.length);
                        // With 3 keys the emissions are 1, 2 and 3. The first two update the
                        // dialog. At 3 (>= length) the dialog closes, a success toast shows,
                        // checks are reset and the empty view is re-evaluated.
                        if (index >= gameKeys.length) {
                            DebugLog.logDebug(tag, "删除完成");
                            getActivity().cancelLoadingDialog();
                            getActivity().showMsg(ResourceHelper.getStringRes(getActivity(),R.string.delete_success));
                            getActivity().refreshList(true);
                            getActivity().updateEmptyView();
                        } else {
                            DebugLog.logDebug(tag, "刷新进度" + gameKeys.length + "/" + index);
                            getActivity().showProgress(gameKeys.length, index);
                        }
                    }
                });

    }

    /**
     * DownManager invokes this through the registered listener. Posting through the handler moves
     * the UI refresh onto the handler's thread, where it resets checks and updates the empty view.
     */
    @Override
    public void onStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.logDebug(tag, "刷新");
                if (getActivity() != null) {
                    getActivity().updateEmptyView();
                    getActivity().refreshList(true);
                }
            }
        });
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void onStop() {
    }

}
