/*
 * Loads each section of a game's detail page off the main thread and delivers the result to the
 * attached DetailNewInfoView on the main thread. Two mechanisms are mixed. Some loaders submit a
 * Runnable to this package's two-thread TaskExecutor and post the view update through mainHandler.
 * Others build an RxJava chain that fetches on the io or new-thread scheduler and observes on
 * AndroidSchedulers.mainThread(). Every delivery step first checks isOnDestroy and that
 * getMvpView() is non-null, so a late result is dropped. detachView clears pending handler posts
 * and shuts down the shared pool; the Rx chains are not cancelled and depend on that delivery
 * check alone.
 */
package main.opalyer.business.detailspager.detailnewinfo.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveto.R;

import java.util.List;

import engine.oplayer.GameTimeTracker;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailEditRecomment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.MineInstruction;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RuleBean;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;
import main.opalyer.business.detailspager.detailnewinfo.data.WordList;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 游戏详情
 */
public class DetailNewInfoPresenter extends BasePresenter<DetailNewInfoView> {

    /**
     * This is the single source for every fetch below, and each loader calls it only from a
     * background thread.
     */
    private DetailNewInfoDataSource dataSource = new GameDetailNetwork();
    /**
     * Bound to the main Looper, so each Runnable posted here runs on the UI thread; the pool-based
     * loaders use it to hop back before touching the view.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * After the base detach, tears down the async work in two steps: first pending UI posts, then
     * the worker pool.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mainHandler != null) {
            // A null token removes every pending Runnable and message on this handler. View
            // updates that pool tasks have already posted but that have not yet run are therefore
            // discarded.
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Shuts down the process-wide pool, which interrupts running tasks and clears the
        // singleton. The next TaskExecutor.getInstance() call, from this or any other presenter,
        // builds a fresh two-thread pool.
        TaskExecutor.getInstance().shutdown();
    }

    /**
     * Can be called from a worker thread, because the dismissal is posted to the main handler
     * rather than run in place.
     */
    public void hideLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getMvpView().dismissLoading();
            }
        });
    }

    /**
     * Fetches the main detail record and, on success, the uploader summary, both on the io
     * scheduler. It then reports one of three outcomes on the main thread. userId goes to the
     * detail request and the time tracker; timeStr is used only for GameTimeTracker.init.
     */
    public void loadGameDetail(final int gameIndex, final String userId, final String timeStr) {
        Observable.just("")
                .map(new Func1<String, NewGameDetailBean>() {
                    @Override
                    public NewGameDetailBean call(String s) {
                        NewGameDetailBean newGameDetailBean = null;
                        if (dataSource != null) {
                            newGameDetailBean = dataSource.getGameDetail(gameIndex, userId);
                            if (newGameDetailBean != null) {
                                // This second request depends on the first, because it needs the
                                // author uid from the fetched detail. So it runs sequentially, and
                                // its result, possibly null, is stored on the bean before
                                // delivery.
                                UpGameSummary summary = dataSource.getUpGameSummary(gameIndex,
                                        newGameDetailBean.getAuthorUid());
                                newGameDetailBean.upDataInfo = summary;
                                // dataStatus greater than zero is the success marker. Only then is
                                // the play-time tracker initialised with the game's guid and
                                // current version and then reset, still on the io thread and
                                // before the view sees the bean.
                                if (newGameDetailBean.dataStatus >
                                        0) {
                                    GameTimeTracker.getInstance().init(newGameDetailBean.getGuid(),
                                            newGameDetailBean.getCurVersion(), gameIndex, false,
                                            timeStr, userId);
                                    GameTimeTracker.getInstance().reset();
                                }
                            }
                        }
                        return newGameDetailBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewGameDetailBean>() {
                    @Override
                    public void call(NewGameDetailBean newGameDetailBean) {
                        // Any exception thrown by the view callbacks is caught and printed here,
                        // so it does not propagate out of the subscriber.
                        try {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (newGameDetailBean != null) {
                                    // Example: dataStatus 1 shows the detail. dataStatus 0 with an
                                    // empty datamsg shows the generic net_not_good text with type
                                    // 2. dataStatus 0 with datamsg set shows that server text with
                                    // type 1.
                                    if (newGameDetailBean.dataStatus > 0) {
                                        getMvpView().showGameDetail(newGameDetailBean);
                                    } else {
                                        if (TextUtils.isEmpty(newGameDetailBean.datamsg)) {
                                            getMvpView().showMessage(ResourceHelper.getString(R
                                                            .string.net_not_good),
                                                    2);
                                        } else
                                            getMvpView().showMessage(newGameDetailBean.datamsg, 1);
                                    }
                                } else {
                                    // A null bean, whether from a failed request or a missing
                                    // source, gets the same type 2 generic message as an empty
                                    // datamsg.
                                    getMvpView().showMessage(ResourceHelper.getString(R.string
                                            .net_not_good), 2);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载工作室信息
     */
    public void loadStudioInfo(final int gameIndex) {
        // Pool-based loader: it fetches on a worker, then posts to the main handler. isOnDestroy
        // is checked both before fetching and again on the main thread, because the view can go
        // away while the request is in flight.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null && !isOnDestroy) {
                    final List<DetailsNewStudioInfo> list = dataSource.getStudioInfo(gameIndex);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null list shows nothing and calls no error method; an empty list
                            // is still passed to showStudioInfo.
                            if (!isOnDestroy && getMvpView() != null
                                    && list != null) {
                                getMvpView().showStudioInfo(list);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载游戏标签
     */
    public void loadGameLabels(final int gameIndex) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null && !isOnDestroy) {
                    final List<GameLabelBean> list = dataSource.getGameLabels(gameIndex);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                // Unlike the studio loader, here both null and an empty list count
                                // as failure and show network_abnormal through showError.
                                if (list != null && list.size() != 0) {
                                    getMvpView().showGameLabels(list);
                                } else {
                                    getMvpView().showError(ResourceHelper.getString(R.string
                                            .network_abnormal));
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * 加载编辑推荐
     */
    public void loadEditRecommend(final int gameIndex) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null && !isOnDestroy) {
                    final DetailEditRecomment recomment = dataSource.getEditRecommend(gameIndex);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                // A recommendation whose disclaimer is null or empty is treated
                                // like a failed request and goes to showEditRecommendError.
                                if (recomment != null &&
                                        !TextUtils.isEmpty(recomment.getDisclaimer())) {
                                    getMvpView().showEditRecommend(recomment);
                                } else {
                                    getMvpView().showEditRecommendError(ResourceHelper.getString(
                                            R.string.network_abnormal));
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 加载我的内容
     */
    public void loadMineRelation(final int gameIndex, final boolean isSelf, final boolean
            isDelay) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null && !isOnDestroy) {
                    // With isDelay set, the worker waits one second before fetching. That holds
                    // one of the pool's two threads for the whole second, so other queued loads
                    // wait longer.
                    if (isDelay) {
                        try {
                            // If the pool is shut down during this sleep, shutdownNow interrupts
                            // it. The exception is only printed, the fetch still runs, and its
                            // result passes through the same isOnDestroy and view checks as any
                            // other.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    final DetailMineRelation mineRelation = dataSource.getMineRelation(gameIndex);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (mineRelation != null) {
                                    // isSelf is forwarded unchanged as showMineRelation's second
                                    // argument, which the view declares as first.
                                    getMvpView().showMineRelation(mineRelation, isSelf);
                                } else {
                                    getMvpView().showMineError(ResourceHelper.getString(R.string
                                            .network_abnormal));
                                }
                            }
                        }
                    });

                }

            }
        });
    }

    /**
     * Fetches only the score. The caller's mineRelation is not reloaded; it is passed through to
     * whichever view method runs, so the view receives it on both success and failure.
     */
    public void loadGameScore(final int gameIndex, final DetailMineRelation mineRelation) {
        Observable
                .just("")
                .map(new Func1<String, GameScoreBean>() {
                    @Override
                    public GameScoreBean call(String s) {
                        GameScoreBean gameScoreBean = null;
                        if (dataSource != null) {
                            gameScoreBean = dataSource.getGameScore(gameIndex);
                        }
                        return gameScoreBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameScoreBean>() {
                    @Override
                    public void call(GameScoreBean gameScoreBean) {
                        if (!isOnDestroy && getMvpView() != null) {
                            if (gameScoreBean != null) {
                                getMvpView().showGameScore(gameScoreBean, mineRelation);
                            } else {
                                getMvpView().showMineRelationError(ResourceHelper.getString(R
                                        .string.network_abnormal), mineRelation);
                            }
                        }
                    }
                });
    }


    /**
     * 游戏简介徽章
     */
    public void loadSynopsisBadge(final int gameIndex, final boolean isDelay) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null && !isOnDestroy) {
                    // This is the same optional one-second wait on the worker as in
                    // loadMineRelation, with the same effect on the pool.
                    if (isDelay) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    final GameSynopsisBadge gameSynopsisBadge = dataSource.getSynopsisBadge
                            (gameIndex);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                // Three outcomes: a null bean or null badgeList shows
                                // network_abnormal, and a list of size 0 shows no_more_data. A
                                // list of, say, 3 badges calls showSynopsisBadge.
                                if (gameSynopsisBadge != null && gameSynopsisBadge.badgeList !=
                                        null) {
                                    if (gameSynopsisBadge.badgeList.size() != 0) {
                                        getMvpView().showSynopsisBadge(gameSynopsisBadge);
                                    } else {
                                        getMvpView().showBadgeError(ResourceHelper.getString(R
                                                .string.no_more_data));
                                    }

                                } else {
                                    getMvpView().showBadgeError(ResourceHelper.getString(R.string
                                            .network_abnormal));
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 大神列表
     */
    public void loadBastManList(final int gameIndex, final int page) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null && !isOnDestroy) {
                    // page is passed straight to the source. A null result for any page goes to
                    // showEmpty rather than to an error message.
                    final BastManList list = dataSource.getBastManList(gameIndex, page);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (list != null) {
                                    getMvpView().showBastManList(list);
                                } else {
                                    getMvpView().showEmpty();
                                }
                            }

                        }
                    });

                }
            }
        });
    }

    /**
     * Rx loader on the io scheduler. A null WordList becomes showEmptyWords; otherwise its words
     * list is handed over with no null or size check.
     */
    public void loadWordList(final int gameIndex) {
        Observable.just("")
                .map(new Func1<String, WordList>() {
                    @Override
                    public WordList call(String s) {
                        WordList wordList = null;
                        if (dataSource != null) {
                            wordList = dataSource.getWordList(gameIndex);
                        }
                        return wordList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WordList>() {
                    @Override
                    public void call(WordList wordList) {
                        if (!isOnDestroy && getMvpView() != null) {
                            if (wordList != null) {
                                getMvpView().showWords(wordList.words);
                            } else {
                                getMvpView().showEmptyWords();
                            }
                        }
                    }
                });
    }

    /**
     * 加载游戏规则
     */
    public void loadRules() {
        Observable
                .just("")
                .map(new Func1<String, RuleBean>() {
                    @Override
                    public RuleBean call(String s) {
                        RuleBean ruleBean = null;
                        if (dataSource != null) {
                            ruleBean = dataSource.getRules();
                        }
                        return ruleBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RuleBean>() {
                    @Override
                    public void call(RuleBean ruleBean) {
                        // A null RuleBean is ignored, so the view only ever receives a non-null
                        // rules object and is not told of a failure.
                        if (!isOnDestroy && getMvpView() != null && ruleBean != null) {
                            getMvpView().showRules(ruleBean);
                        }
                    }
                });
    }

    public void loadCommunication(final int gameIndex) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null && !isOnDestroy) {
                    final CommentCommunicationData communicationData = dataSource
                            .getCommunication(gameIndex);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                // communicationData is forwarded even when the fetch returned
                                // null, so showCommunication can receive null.
                                getMvpView().showCommunication(communicationData);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 加载相关专题
     */
    public void loadRelateData(final int gameIndex, final int page) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null && !isOnDestroy) {
                    // page selects which page of related topics to fetch. A null result calls
                    // showRelateDataError, which takes no message.
                    final DetailRelateData detailRelateData = dataSource.getRelateData(gameIndex,
                            page);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (detailRelateData != null) {
                                    getMvpView().showRelateData(detailRelateData);
                                } else {
                                    getMvpView().showRelateDataError();
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Asks the source for the wmod status of groupData under id, on the io scheduler, and decides
     * success or failure on the main thread.
     */
    public void checkWmodConfig(final GroupData groupData, final int id, final String num) {
        Observable
                .just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String result;
                        if (dataSource != null) {
                            result = dataSource.getWmodStatus(groupData, id);
                        } else {
                            // Without a source, the dub_error text becomes the result. It is not
                            // "1", so it always ends on the failure path with that text shown.
                            result = ResourceHelper.getString(R.string.dub_error);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        if (!isOnDestroy && getMvpView() != null) {
                            // Example: result "1" with a non-null groupData calls showWmodSuccess.
                            // A null, empty or any other result, such as the dub_error text, takes
                            // the failure branch, and so does a null groupData.
                            if (TextUtils.isEmpty(result) || !result.equals("1") || groupData ==
                                    null) {
                                // On failure, the local WmodConfig for this id is written back
                                // with its flag set to false. It reuses the groupId, wmodVer and
                                // wmodId that the fresh WmodConfig instance holds, and then the
                                // raw result string is shown as the error.
                                WmodConfig config = new WmodConfig(String.valueOf(id));
                                config.setWmodConfig(false, config.groupId,
                                        config.wmodVer, config.wmodId);
                                getMvpView().showWmodError(result);
                            } else {
                                getMvpView().showWmodSuccess();
                            }
                        }
                    }
                });

    }

    /**
     * Fire-and-forget cache removal with no view callback. It runs on
     * main.opalyer.Root.executor.TaskExecutor, a different class from this package's TaskExecutor,
     * so it is not the pool that detachView shuts down.
     */
    public void removeGameCacheAsync(final int gameIndex) {
        main.opalyer.Root.executor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null) {
                    dataSource.removeGameCache(gameIndex);
                }
            }
        });
    }

    public void loadGameState(final int gameIndex) {
        Observable
                .just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // -1 stands for a missing source. The subscriber below discards any
                        // negative state, so a negative value from the source is never shown
                        // either.
                        return dataSource != null ? dataSource.getGameState(gameIndex) : -1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer state) {
                        if (!isOnDestroy && getMvpView() != null && state >= 0) {
                            getMvpView().showGameState(state);
                        }
                    }
                });
    }

    public void loadMineInstruction(final int gameIndex) {
        Observable
                .just("")
                .map(new Func1<String, MineInstruction>() {
                    @Override
                    public MineInstruction call(String s) {
                        // A missing source yields null here, which the subscriber shows the same
                        // way as an empty fetch, through showInstructionEmpty.
                        return dataSource != null ? dataSource.getMineInstruction(gameIndex) :
                                null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MineInstruction>() {
                    @Override
                    public void call(MineInstruction instruction) {
                        if (!isOnDestroy && getMvpView() != null) {
                            if (instruction != null) {
                                getMvpView().showMineInstruction(instruction);
                            } else {
                                getMvpView().showInstructionEmpty();
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the same Root executor as removeGameCacheAsync, so detachView's shutdown does not
     * stop it.
     */
    public void markRead(final int gameIndex) {
        main.opalyer.Root.executor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (dataSource != null) {
                    // The returned int is discarded, and the view is not told the outcome.
                    dataSource.getReadFlag(gameIndex);
                }
            }
        });
    }

    /**
     * Runs on Schedulers.newThread(), a new thread per call, rather than io. The bean is delivered
     * even when null, so showAdvert also receives the no-advert case.
     */
    public void loadAdvert(final int gameIndex) {
        Observable
                .just("")
                .map(new Func1<String, DetailAdverBean>() {
                    @Override
                    public DetailAdverBean call(String s) {
                        return dataSource == null ? null : dataSource.getAdvert(gameIndex);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DetailAdverBean>() {
                    @Override
                    public void call(DetailAdverBean bean) {
                        if (!isOnDestroy && getMvpView() != null) {
                            getMvpView().showAdvert(bean);
                        }
                    }
                });
    }

    /**
     * Paged request keyed by the game id as a string. Like loadAdvert, it runs on a new thread and
     * passes a null DResult to showResult unchanged.
     */
    public void loadResult(final String gameId, final int pageIndex, final int pageSize) {
        Observable
                .just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        return dataSource == null ? null : dataSource.requestResult(gameId,
                                pageIndex, pageSize);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (!isOnDestroy && getMvpView() != null) {
                            getMvpView().showResult(result);
                        }
                    }
                });
    }
}
