/*
 * Loads a game list page by page for the games pager and opens a chosen game, with or without a
 * mod. setType picks the request action, and refresh resets paging and calls loadNextPage.
 * loadNextPage fetches one page off the main thread and merges it into the games list on the main
 * thread. checkReachedEnd stops paging once the page count passes the reported total. openGame
 * decides whether a mod applies and either starts the game directly or goes through
 * openGameWithMod, which checks mod data off the main thread behind a loading dialog.
 */
package main.opalyer.homepager.mygame.othersgame.mvp;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import engine.oplayer.GameStarter;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;
import main.opalyer.homepager.mygame.othersgame.data.MyGameData;
import main.opalyer.homepager.mygame.othersgame.data.TempData;
import main.opalyer.homepager.mygame.othersgame.data.TempDataPaid;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyGamePresenter extends BasePresenter {
    private String tag = "MyGamePresenter";
    private int type = 0;
    public String action = "";
    /**
     * True while a page request is running; loadNextPage and refresh refuse to start another until
     * the result is handled.
     */
    private boolean loading = false;
    /**
     * The next page to request, starting at 1. It is incremented only after a successful fetch, so
     * a failed page is retried on the next call.
     */
    private int page = 1;
    /**
     * The total game count reported with page 1, used by checkReachedEnd.
     */
    private int totalCount = 0;
    private MyGameApi repository = new MyGameApi();
    private List<MyGameData> games = new ArrayList<>();
    private boolean reachedEnd = false;

    @Override
    public void attachView(LoadingView loadingView) {
        // The view must be a MyGamesOthersPager; any other LoadingView fails the cast.
        this.attachPager((MyGamesOthersPager) loadingView);
    }

    @Override
    public LoadingView getMvpView() {
        return this.getPager();
    }

    public MyGamePresenter()
    {
        DebugLog.logDebug(tag,"MyGamePresenter__init");
    }

    public MyGamesOthersPager getPager() {
        return (MyGamesOthersPager) super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void attachPager(MyGamesOthersPager pager) {
        super.attachView(pager);
    }


    public boolean refresh() {
        if (loading) {
            getPager().showMsg(ResourceHelper.getString(R.string.loading_text));
            return false;
        }

        // Paging restarts at page 1, and the first successful page then replaces the list instead
        // of extending it.
        page = 1;
        totalCount = 0;
        repository = new MyGameApi();
        reachedEnd = false;
        // Without an attached pager and adapter nothing is loaded, yet true is still returned.
        if (getPager() != null && getPager().adapter != null) {
            getPager().adapter.setNoMore(false);
            loadNextPage();
        }
        return true;
    }

    public boolean loadNextPage() {
        if (loading || reachedEnd)
            return false;
        // The flag is set before the fetch starts, so a second call is refused until it ends.
        loading = true;
        final List<MyGameData> fetched = new ArrayList<>();
        // A one-element array, so that the anonymous map function can flag from the io thread that
        // this result is page 1 and must replace the list.
        final boolean[] replace = new boolean[1];
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        DebugLog.logDebug(tag,"type:"+type);
                        DebugLog.logDebug(tag,"action:"+action);
                        // Type 1 uses the paid-games request and its count field; any other type
                        // uses the common request and countAll.
                        if (type != 1) {
                            TempData data = repository.fetchGamesPage(page, action);
                            if (data != null) {
                                if (page == 1) {
                                    totalCount = data.countAll;
                                    if (getPager() != null) {
                                        getPager().adapter.setLoadState(totalCount);
                                    }
                                    replace[0] = true;
                                }
                                if (data.games != null) {
                                    fetched.addAll(data.games);
                                }
                                page++;
                                // 1 marks success and 0 a null response; handleResult branches on
                                // this value.
                                return 1;
                            }
                        } else {
                            TempDataPaid data = repository.fetchPaidGamesPage(page, action);
                            if (data != null) {
                                if (page == 1) {
                                    totalCount = data.count;
                                    if (getPager() != null) {
                                        getPager().adapter.setLoadState(totalCount);
                                    }
                                    replace[0] = true;
                                }
                                if (data.games != null) {
                                    fetched.addAll(data.games);
                                }
                                page++;
                                return 1;
                            }
                        }
                        return 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        handleResult(integer);
                    }

                    private void handleResult(Integer result) {
                        // A result that arrives after the presenter is destroyed is dropped before
                        // it touches the pager.
                        if (isOnDestroy) {
                            return;
                        }
                        loading = false;
                        getPager().cancelLoadingDialog();
                        // Runs before the merge and uses page, which the map step has already
                        // incremented on success.
                        checkReachedEnd();
                        if (result == 1) {
                            if (replace[0]) {
                                // Page 1 clears the old list only once the new page has arrived,
                                // so a failed refresh leaves the previous games shown.
                                games.clear();
                            }
                            games.addAll(fetched);
                            getPager().updateEmptyView();
                        } else {
                            getPager().updateEmptyView();
                            getPager().showMsg(ResourceHelper.getStringRes(getPager().getContext(), R.string.net_work_error));//网络异常
                            // On failure the footer is switched to no-more, which stops it from
                            // showing the loading state.
                            getPager().adapter.setNoMore(true);
                        }
                    }
                });
        return true;
    }

    public void openGame(Fragment fragment, int gameId, int completedId) {
       try {
            String groupId = WmodConfig.getGroupId(String.valueOf(gameId));
            String modId = WmodConfig.getModId(String.valueOf(gameId));
            boolean modActive = DownWmodManager.getInstance().hasGroup(gameId + "", modId);
            if (!modActive) {
                // The mod from WmodConfig is used only when DownWmodManager holds its group;
                // blanking groupId sends the call to the plain start.
                groupId = "";
            }
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modId)) {
                openGameWithMod(groupId, gameId, completedId, fragment, modId);
            } else {
                 // The title comes from the finished download record for gameId, and any exception
                 // thrown here is caught and printed.
                 GameStarter.startGame(fragment, gameId, DownManager.getInstance().getFinishedData(gameId, "").title, completedId, "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openGameWithMod(final String groupId, final int gameId, final int completedId, final Fragment fragment, final String modId) {
        if (getPager() != null) {
            // The dialog stays up until handleModResult runs on the main thread.
            getPager().showLoadingDialog();
        }
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return hasModData(groupId, gameId, modId) ? true : false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasMod) {
                        handleModResult(hasMod);
                    }

                    private void handleModResult(boolean hasMod) {
                        if (isOnDestroy) {
                            return;
                        }
                        if (getPager() != null) {
                            getPager().cancelLoadingDialog();
                        }
                        try {
                            // modId is passed only when hasModData found mod data; otherwise the
                            // game starts with an empty mod id.
                            if (hasMod) {
                                GameStarter.startGame(fragment, gameId, DownManager.getInstance().getFinishedData(gameId, "").title, completedId, "", modId);
                            } else {
                                GameStarter.startGame(fragment, gameId, DownManager.getInstance().getFinishedData(gameId, "").title, completedId, "", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private boolean hasModData(String groupId, int gameId, String modId) {
        // Returns true only when the group is not active for this game and a group holding modId
        // is found.
        boolean active = DownWmodManager.getInstance().isGroupActive(gameId + "", groupId);
        if (!active) {
            GroupData groupData = DownWmodManager.getInstance().findGroupByModId(modId);
            if (groupData != null) {
                groupData.getMods();
                return true;
            }
        }
        return false;
    }


    public List<MyGameData> getGames() {
        return games;
    }

    public void setType(int type) {
        DebugLog.logDebug(tag,"setType:"+type);
        this.type = type;
        // Types 1, 2 and 5 set their own action; any other type keeps the current action, which is
        // empty at start.
        switch (type) {
            case 1:
                action = "get_paid_game";
                break;
            case 2:
                action = "favorite_min";
                break;
            case 5:
                action = "mine_min";
                break;
            default:
                break;
        }

        DebugLog.logDebug(tag,"type"+type);
        DebugLog.logDebug(tag,"action"+action);
    }

    private boolean checkReachedEnd() {
        // Integer division makes the bound totalCount/10 + 2. Example: a totalCount of 25 gives 4,
        // so once pages 1 to 3 succeed, page is 4 and paging ends. A totalCount of 0 ends paging
        // after page 1.
        if (page >= (totalCount / 10) + 2) {
            reachedEnd = true;
            getPager().adapter.setNoMore(reachedEnd);
        } else {
            return false;
        }
        return true;
    }


}
