/*
 * Loads data for the channel-type screen of ChannelTypeActivity. Each ChannelTypeDataSource call
 * runs on a background scheduler, and its result reaches the activity on the Android main thread.
 * Every load method follows one pattern: Observable.just emits a label that map ignores, map
 * performs the fetch, and the subscriber passes the model to a view callback. The first four
 * loaders turn a null result into an error message or a follow-up action. Callbacks are dropped
 * once the inherited isOnDestroy flag is set. loadRankTags chains into loadChannelApi when no rank
 * tags arrive, so the CMS config is requested only after that check.
 */
package main.opalyer.business.channeltype.remote;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.ChannelConfig;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChannelTypePresenter extends BasePresenter<ChannelTypeActivity> {
    /**
     * A single repository instance is shared by all load methods. Its calls return their result
     * directly, so each one runs inside map on a background scheduler.
     */
    private ChannelTypeDataSource dataSource = new ChannelTypeRepository();

    public void loadTagTplType(final String tid) {
        // The emitted string only starts the chain; map ignores it and fetches by the captured
        // tid.
        Observable.just("get_tag_tpl_type")
                .map(new Func1<String, DTagTplType>() {
                    @Override
                    public DTagTplType call(String s) {
                        return dataSource.getTagTplType(tid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DTagTplType>() {
                    @Override
                    public void call(DTagTplType dTagTplType) {
                        // The repository returns null for a null response, a non-success result, a
                        // null parse or any caught exception. All of these surface as the same
                        // net_error message.
                        if (dTagTplType != null) {
                            // isOnDestroy keeps the presenter from calling into an activity that
                            // was destroyed while the request was in flight.
                            if (!isOnDestroy) {
                                getMvpView().onTplTypeLoaded(dTagTplType);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one page of games for a template tag. For example, level 1 with page 3 sends action
     * get_second_tpl_tag_game with page "3", while level 2 uses the level action instead.
     */
    public void loadSecondTplTagGame(final int page, final String tid, final String tplId, final String screen, final int level) {
        Observable.just("get_second_tpl_tag_game")
                .map(new Func1<String, DSecondTplTagGame>() {
                    @Override
                    public DSecondTplTagGame call(String s) {
                        DSecondTplTagGame game = null;
                        if (dataSource != null) {
                            game = dataSource.getSecondTplTagGame(page, tid, tplId, screen, level);
                        }
                        return game;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DSecondTplTagGame>() {
                    @Override
                    public void call(DSecondTplTagGame dSecondTplTagGame) {
                        if (dSecondTplTagGame != null) {
                            if (!isOnDestroy) {
                                getMvpView().onGamesLoaded(dSecondTplTagGame);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceHelper.getString(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * Loads the diligent-update games for a tag. Unlike the first two loaders, a null result shows
     * no error; it tells the view to continue through onNewTplReady.
     */
    public void loadHardWordGame(final String tid) {
        Observable.just("tag_hard_word_game")
                .map(new Func1<String, DDiligentUpdatas>() {
                    @Override
                    public DDiligentUpdatas call(String s) {
                        DDiligentUpdatas updatas = null;
                        if (dataSource != null) {
                            updatas = dataSource.getDiligentUpdatas(tid);
                        }
                        return updatas;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DDiligentUpdatas>() {
                    @Override
                    public void call(DDiligentUpdatas dDiligentUpdatas) {
                        if (dDiligentUpdatas != null) {
                            if (!isOnDestroy) {
                                getMvpView().setDiligentUpdatas(dDiligentUpdatas);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().onNewTplReady();
                            }
                        }
                    }
                });
    }

    public void loadRankTags(final String tid) {
        Observable.just("type")
                .map(new Func1<String, ChannelRankTag>() {
                    @Override
                    public ChannelRankTag call(String s) {
                        ChannelRankTag rankTag = null;
                        if (dataSource != null) {
                            rankTag = dataSource.getChannelRankTag(tid);
                        }
                        return rankTag;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelRankTag>() {
                    @Override
                    public void call(ChannelRankTag dRankLettersTag) {
                        // The destroy flag and a null view are checked before either branch, so no
                        // fallback request starts after teardown.
                        if (!isOnDestroy && getMvpView() != null) {
                            if (dRankLettersTag != null) {
                                getMvpView().onRankTagLoaded(dRankLettersTag);
                            } else {
                                // No rank tags: fall back to the CMS channel config
                                loadChannelApi(tid);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the CMS channel config. The subscriber forwards the result even when it is null,
     * leaving the view to handle a missing config.
     */
    public void loadChannelApi(final String tid) {
        Observable.just("")
                .map(new Func1<String, ChannelConfig>() {
                    @Override
                    public ChannelConfig call(String s) {
                        ChannelConfig rankTag = null;
                        if (dataSource != null) {
                            rankTag = dataSource.getChannelApi(tid);
                        }
                        return rankTag;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelConfig>() {
                    @Override
                    public void call(ChannelConfig config) {
                        if (!isOnDestroy && getMvpView() != null) {
                            getMvpView().onCmsLoaded(config);
                        }
                    }
                });
    }

    /**
     * Fetches channel share info and forwards it to onShareInfo as it is, null included, without
     * showing any error message.
     */
    public void loadShareInfo(final String tid) {
        Observable.just("")
                .map(new Func1<String, ShareInfoChannel>() {
                    @Override
                    public ShareInfoChannel call(String s) {
                        ShareInfoChannel shareInfo = null;

                        if (dataSource != null) {
                            shareInfo = dataSource.getShareInfo(tid);
                        }

                        return shareInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareInfoChannel>() {
                    @Override
                    public void call(ShareInfoChannel shareInfoChannel) {
                        if (!isOnDestroy && getMvpView() != null) {
                            getMvpView().onShareInfo(shareInfoChannel);
                        }
                    }
                });
    }
}
