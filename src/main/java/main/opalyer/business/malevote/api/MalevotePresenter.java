/*
 * Runs each MalevoteApi call off the main thread and hands the outcome to the attached
 * MalevoteView on the main thread. Every load method wraps one blocking call in an RxJava chain.
 * The chain maps a dummy value to the api result on the io scheduler and observes on the Android
 * main thread. A null result goes to the matching failed callback, and a non-null one goes to the
 * loaded callback. Results that arrive after detachView are dropped, because detachView sets
 * isOnDestroy and the subscribers check that flag along with getMvpView.
 */
package main.opalyer.business.malevote.api;

import android.os.Handler;
import android.os.Looper;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.gamedetail.detail.data.BestManListFromRankBang;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankListData;
import main.opalyer.business.malevote.data.VoteCardInstruction;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MalevotePresenter extends BasePresenter {
    /**
     * Set once to the remote implementation, whose methods block on the network and so must only
     * run on a background scheduler.
     */
    private MalevoteApi api;
    /**
     * Bound to the main looper so notifyLoadingDone can reach the view from any thread.
     */
    private Handler mainHandler;

    public MalevotePresenter() {
        api = new MalevoteRemoteApi();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
        // Removes any notifyLoadingDone post still queued, so none runs after the view is
        // detached.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void loadBestManList(final String gindex, final int page) {
        // The empty string only starts the chain; the request happens inside map, so subscribeOn
        // moves it onto the io thread and not the caller's thread.
        Observable.just("").map(new Func1<String, BastManList>() {
            @Override
            public BastManList call(String d) {
                return api != null ? api.getBestManList(gindex, page) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BastManList>() {
            @Override
            public void call(BastManList data) {
                try {
                    // After detachView, or with no view attached, the response is discarded
                    // without any callback.
                    if (!isOnDestroy && getMvpView() != null) {
                        if (data != null) {
                            ((MalevoteView) getMvpView()).onBestManListLoaded(data.role);
                        } else {
                            ((MalevoteView) getMvpView()).onBestManListFailed();
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown while the view handles the result is reported to the
                    // view as a load failure.
                    e.printStackTrace();
                    ((MalevoteView) getMvpView()).onBestManListFailed();
                }
            }
        });
    }

    public void loadBestManListFromRank(final String gindex, final String role_id) {
        Observable.just("").map(new Func1<String, BestManListFromRankBang>() {
            @Override
            public BestManListFromRankBang call(String s) {
                return api != null ? api.getBestManListFromRank(gindex, role_id) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BestManListFromRankBang>() {
            @Override
            public void call(BestManListFromRankBang d) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        // setHeadHidden gets checkRes before onBestManListLoaded, so the header
                        // state is already set when the roles arrive.
                        if (d != null) {
                            ((MalevoteView) getMvpView()).setHeadHidden(d.checkRes);
                            ((MalevoteView) getMvpView()).onBestManListLoaded(d.role);

                        } else {
                            ((MalevoteView) getMvpView()).onBestManListFailed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((MalevoteView) getMvpView()).onBestManListFailed();
                }
            }
        });
    }

    public void startVote(final String role_id, final String card, final int num, final String msg) {
        Observable.just("").map(new Func1<String, CardData>() {
            @Override
            public CardData call(String s) {
                return api != null ? api.startVote(role_id, card, num, msg) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CardData>() {
            @Override
            public void call(CardData data) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        if (data != null) {
                            // The vote response carries its own status: 1 is success, and any
                            // other value passes the server's msg to onVoteFailed. A null
                            // response, which the api returns on network or parse errors, shows
                            // the network-abnormal string.
                            if (data.status == 1) {
                                ((MalevoteView) getMvpView()).onVoteSuccess(data);
                            } else {
                                ((MalevoteView) getMvpView()).onVoteFailed(data.msg);
                            }

                        } else {
                            ((MalevoteView) getMvpView()).onVoteFailed(ResourceHelper.getString2(R.string.network_abnormal));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((MalevoteView) getMvpView()).onVoteFailed(ResourceHelper.getString2(R.string.network_abnormal));
                }
            }
        });
    }

    public void loadRankWeek(final String role_id) {
        Observable.just("").map(new Func1<String, RankListData>() {
            @Override
            public RankListData call(String s) {
                return api != null ? api.getRankWeek(role_id) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RankListData>() {
            @Override
            public void call(RankListData data) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        if (data != null) {
                            // Append the user's own entry, marked as self, after the ranking
                            if (data.own != null && data.own.size() != 0) {
                                // Only the first own entry is flagged with itsme 1 and wordsMark
                                // 0, then the whole own list is appended. For example, 10 ranked
                                // entries and one own entry reach the view as 11 items, with the
                                // user's entry last.
                                data.own.get(0).itsme = 1;
                                data.own.get(0).wordsMark = 0;
                                data.rank.addAll(data.own);
                            }

                            ((MalevoteView) getMvpView()).onRankWeekLoaded(data.rank);
                        } else {
                            ((MalevoteView) getMvpView()).onRankWeekFailed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((MalevoteView) getMvpView()).onRankWeekFailed();
                }
            }
        });
    }

    public void loadRankTotal(final String role_id) {
        Observable.just("").map(new Func1<String, RankListData>() {
            @Override
            public RankListData call(String s) {
                return api != null ? api.getRankTotal(role_id) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RankListData>() {
            @Override
            public void call(RankListData data) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        if (data != null) {
                            // Same own-entry handling as loadRankWeek, applied to the total
                            // ranking.
                            if (data.own != null && data.own.size() != 0) {
                                data.own.get(0).itsme = 1;
                                data.own.get(0).wordsMark = 0;
                                data.rank.addAll(data.own);
                            }
                            ((MalevoteView) getMvpView()).onRankTotalLoaded(data.rank);
                        } else {
                            ((MalevoteView) getMvpView()).onRankTotalFailed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((MalevoteView) getMvpView()).onRankTotalFailed();
                }

            }
        });
    }

    /**
     * Posts to the main thread so any thread can signal the view; detachView removes a post that
     * is still pending.
     */
    public void notifyLoadingDone() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((MalevoteView) getMvpView()).notifyLoadingDone();
            }
        });

    }


    public void loadGiftConfig() {
        Observable.just("").map(new Func1<String, GiftConfig>() {
            @Override
            public GiftConfig call(String s) {
                return api != null ? api.getGiftConfig() : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GiftConfig>() {
            @Override
            public void call(GiftConfig data) {
                // Here the try sits inside the view check, so the catch only runs while a view is
                // attached.
                if (!isOnDestroy && getMvpView() != null) {
                    try {
                        if (data != null) {
                            ((MalevoteView) getMvpView()).onGiftConfigLoaded(data);
                        } else {
                            ((MalevoteView) getMvpView()).onGiftConfigFailed();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((MalevoteView) getMvpView()).onGiftConfigFailed();
                    }
                }

            }
        });

    }

    /**
     * index is not sent to the server. It is only echoed back with the result to
     * onScoreCountDownLoaded or onScoreCountDownFailed, which lets the view match the answer to
     * its request.
     */
    public void loadScoreCountDown(final int index, final String role_id) {
        Observable.just("").map(new Func1<String, DScoreCountDown>() {
            @Override
            public DScoreCountDown call(String s) {
                return api != null ? api.getScoreCountDown(role_id) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DScoreCountDown>() {
            @Override
            public void call(DScoreCountDown dScoreCountDown) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        if (dScoreCountDown != null) {

                            ((MalevoteView) getMvpView()).onScoreCountDownLoaded(dScoreCountDown, index);
                        } else {
                            ((MalevoteView) getMvpView()).onScoreCountDownFailed(index);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ((MalevoteView) getMvpView()).onScoreCountDownFailed(index);
                }

            }
        });
    }

    public void loadVoteInstruction() {
        Observable.just("").map(new Func1<String, VoteCardInstruction>() {
            @Override
            public VoteCardInstruction call(String s) {
                return api != null ? api.getVoteInstruction() : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VoteCardInstruction>() {
            @Override
            public void call(VoteCardInstruction d) {
                // There is no try block here, so an exception thrown by the view callback does not
                // become onVoteInstructionFailed.
                if (!isOnDestroy && getMvpView() != null) {
                    if (d != null) {
                        ((MalevoteView) getMvpView()).onVoteInstructionLoaded(d);
                    } else {
                        ((MalevoteView) getMvpView()).onVoteInstructionFailed();
                    }
                }

            }
        });
    }
}
