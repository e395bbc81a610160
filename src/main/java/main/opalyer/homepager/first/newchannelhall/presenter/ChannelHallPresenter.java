/*
 * Loads the sections of the home subscription hall and hands each result to ChannelHallView. Each
 * load method does its ChannelHallDataSource work inside an RxJava map on the io scheduler, then
 * observes on the Android main thread, where the callbacks skip the view once the inherited
 * isOnDestroy flag is set. Several callbacks start the next load, so one refresh of
 * loadChannelPage fans out into top banner, hot games, ads, newest games, featured "B", tag list
 * and featured "C", plus the special list. The loading flag and channelData are shared between
 * worker and main-thread steps, and loadCustomChannels relies on loadCustomTags having filled
 * channelData first.
 */
package main.opalyer.homepager.first.newchannelhall.presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.newchannelhall.hall.BestGameData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBanner;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBean;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallHeader;
import main.opalyer.homepager.first.nicechioce.data.AlbumListData;
import main.opalyer.homepager.first.nicechioce.data.CategoryList;
import main.opalyer.homepager.first.nicechioce.data.ChannelExtraData;
import main.opalyer.homepager.first.nicechioce.data.ChoicePage;
import main.opalyer.homepager.first.nicechioce.data.CommentResponse;
import main.opalyer.homepager.first.nicechioce.data.FloatConfig;
import main.opalyer.homepager.first.nicechioce.data.GameListResponse;
import main.opalyer.homepager.first.nicechioce.data.RecommendData;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description :  首页的订阅界面
 */
public class ChannelHallPresenter extends BasePresenter<ChannelHallView>
{
    /**
     * Busy marker shared across threads. The io-side map steps of loadChannelPage, loadCustomList,
     * loadCustomTags, loadCustomChannels and loadRecommend set it, and main-thread callbacks clear
     * it, including several chained loads that never set it. loadCustomChannels clears it only
     * when the result for the last user tag arrives, and loadCustomTags leaves the clearing to
     * that method.
     */
    public boolean loading = false;                                    //是否在加载
    private ChannelHallDataSource dataSource = new ChannelHallDataSourceImpl();//数据来源
    /**
     * Shared by loadCustomTags, loadCustomChannels and findCustomData: customChannel holds the
     * user's tag lists, and dataList queues per-tag game list responses until the main thread
     * takes them.
     */
    private ChoicePage channelData = new ChoicePage();
    /**
     * Checks login on the io worker and, when logged in, initialises the token and fetches user
     * info there before returning, so the view hears the result only after both calls finished.
     * Any exception in that step yields false. On the main thread a logged-in result also starts a
     * separate thread that fetches favourite game indexes and writes the login cache, and the view
     * is told the result in both cases.
     */
    public void checkLoginState()
    {
        // The emitted empty string only starts the chain; the map ignores it, as in the other load
        // methods below.
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        try {
                            boolean isLogin = false;
                            if (dataSource != null) {
                                isLogin = dataSource.isLogin();
                            }
                            if (isLogin) {
                                MyApplication.userData.login.tokeninit();
                                MyApplication.userData.login.getUserInfo();
                            }
                            return isLogin;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isLogin) {
                        try {
                            // The result arrives asynchronously, possibly after the screen is
                            // gone, so the view is skipped once the presenter is destroyed or
                            // detached.
                            if (isOnDestroy || getMvpView() == null) {
                                return;
                            }
                            if (isLogin) {
                                //如果已经登录，则自动取收藏列表
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.userData.login.getFavGameGindexs();
                                        MyApplication.userData.login.writeCache();
                                    }
                                }).start();
                            }
                            getMvpView().showLoginResult(isLogin);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 查询横幅
     */
    public void loadBanner() {
        // Waits 3 seconds before fetching. In RxJava 1, delay without a scheduler emits on the
        // computation scheduler, so getBanner runs there rather than on the io scheduler named
        // below. The banner is passed to the view even when it is null.
        Observable.just("")
                .delay(3, TimeUnit.SECONDS)
                .map(new Func1<String, CommentResponse>() {
                    @Override
                    public CommentResponse call(String s) {
                        if (dataSource != null) {
                            return dataSource.getBanner();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentResponse>() {
                    @Override
                    public void call(CommentResponse ccccCommentResponse) {
                        try {
                            if (isOnDestroy || getMvpView() == null) {
                                return;
                            }
                            getMvpView().showBanner(ccccCommentResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Builds a per-user cache key: the prefix alone when logged out, or prefix + "_" + uid when
     * logged in, so prefix "hall" with uid "42" gives "hall_42". If reading the login state
     * throws, the key falls back to an empty string rather than a partial one.
     */
    public String buildCacheKey(String prefix, String uid) {
        String key = "";
        try {
            key = prefix;
            if (MyApplication.userData.login.isLogin) {
                key += "_" + uid;
            }
        } catch (Exception e) {
            e.printStackTrace();
            key = "";
        }
        return key;
    }
    /**
     * 查询橙币
     */
    public void loadLiveness() {
        // Fetches the liveness data on the io worker; a null result is dropped without telling the
        // view.
        Observable.just("")
                .map(new Func1<String, OrangeBean>() {
                    @Override
                    public OrangeBean call(String uid) {
                        if (dataSource != null) {
                            return dataSource.getLiveness();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrangeBean>() {
                    @Override
                    public void call(OrangeBean ccccOrangeBean) {
                        if (isOnDestroy || getMvpView() == null) {
                            return;
                        }
                        if (ccccOrangeBean != null) {
                            getMvpView().showLiveness(ccccOrangeBean);
                        }
                    }
                });
    }
    /**
     * 查询顶部广告
     */
    public void loadTopBanner(final boolean needRecommend) {
        // Fetches the top float configuration and shows it only when non-null; with needRecommend
        // the callback then continues into the recommendation chain even when the config was null.
        Observable.just("")
                .map(new Func1<String, FloatConfig>() {
                    public FloatConfig call(String s) {
                        if (dataSource != null) {
                            return dataSource.getFloatConfig();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FloatConfig>() {
                    public void call(FloatConfig floatDataList) {
                        try {
                            if (isOnDestroy || getMvpView() == null) {
                                return;
                            }
                            if (floatDataList != null) {
                                getMvpView().showFloatConfig(floatDataList);
                            }
                            //开始取推荐列表，在取完顶部广告后
                            if (needRecommend) {
                                // Starting here, inside the callback, is what orders hot games
                                // after the float config. From here loadAds, loadFlashGames,
                                // loadFeaturedGames("B"), loadTagList and loadFeaturedGames("C")
                                // follow. loadChannelPage passes true, so each non-null
                                // channel-page refresh runs this whole chain.
                                loadHotGames();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 查询订阅
     */
    public void loadChannelPage(final int type, final boolean loadMore) {

        // Type 2 keeps its own value in the callback even though the data source is asked for type
        // 0, so the view gets showChannelGames(..., 2) and the empty fallback differs by type.
        Observable.just("")
                .map(new Func1<String, ChannelExtraData>() {
                    @Override
                    public ChannelExtraData call(String url) {
                        ChannelExtraData result = null;
                        loading = true;

                        try {
                            if (dataSource != null) {
                                // Type 2 asks the data source for type 0; the callback below still
                                // sees type 2.
                                if (type == 2) {
                                    result = dataSource.getChannelPage(0, loadMore);
                                }else {
                                    result = dataSource.getChannelPage(type, loadMore);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A thrown exception leaves result null, so a failed fetch follows the
                        // same path as an empty one below.
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelExtraData>() {
                    public void call(ChannelExtraData channelExtraData) {
                        // Cleared before the destroy check, so even a reply that arrives after the
                        // screen is gone resets the flag.
                        loading = false;
                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            // Null result: type 2 retries once as a type 0 refresh, type 0 shows
                            // the empty view only on refresh, and other types do nothing. For
                            // example, loadChannelPage(2, true) returning null calls
                            // loadChannelPage(0, false); if that also returns null, showEmpty is
                            // called.
                            if (channelExtraData == null) {
                                if (type == 2) { //推荐
                                    loadChannelPage(0, false); //推荐，就去加载订阅
                                } else if (type == 0) {
                                    if (!loadMore) {
                                        getMvpView().showEmpty();
                                    }
                                }
                            } else {
                                // Data for types other than 0 and 2 is not shown, but a refresh of
                                // any type still goes on below.
                                if ( type == 0 || type == 2) {
                                    getMvpView().showChannelGames(channelExtraData, loadMore, type);
                                }
                                // Any non-null refresh starts the top banner chain with
                                // recommendations and the special list; load-more pages start
                                // neither.
                                if (!loadMore) {
                                    loadTopBanner(true);
                                    //如果是刷新则继续加载后面的自定义专区
                                    loadSpecialList();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 查询自定义列表
     */
    public void loadCustomList(final boolean loadMore) {
        // Fetches the custom recommendation list. A refresh then loads featured section "A" even
        // when the list is null or failed, while load-more stops after showing the data.
        Observable.just("")
                .map(new Func1<String, RecommendData>() {
                    @Override
                    public RecommendData call(String url) {
                        RecommendData result = null;
                        loading = true;
                        try {
                            if (dataSource != null) {
                                result = dataSource.getCustomList(loadMore);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommendData>() {
                    public void call(RecommendData recommendData) {
                        loading = false;
                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            if (recommendData != null) {
                                getMvpView().showCustomList(recommendData);
                            }
                            if (!loadMore) {
                                //如果是刷新则继续加载精品推荐
                                loadFeaturedGames("A");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 查询自定义标签tab
     */
    public void loadCustomTags() {
        // Loads the user's custom tags on the io worker. On success it replaces the shared
        // myKindsList and kindsListAll on the login object with the chosen and not-chosen tags,
        // then on the main thread starts loadCustomChannels.
        Observable.just("get_user_custom_tag_list")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String url) {
                        Boolean result = null;
                        loading = true;
                        try {
                            channelData.customChannel =dataSource.getCustomTags();
                            // A null reply becomes an empty CustomChannel so
                            // channelData.customChannel is not left null, and false stops the
                            // chain before loadCustomChannels.
                            if (channelData.customChannel == null) {
                                channelData.customChannel = new CustomChannel();
                                result = false;
                            } else {
                                // Both lists are cleared before adding, so each successful load
                                // replaces the previous tags instead of appending to them.
                                MyApplication.userData.login.myKindsList.clear();
                                MyApplication.userData.login.kindsListAll.clear();
                                MyApplication.userData.login.myKindsList.addAll(channelData.customChannel.userCustom);
                                MyApplication.userData.login.kindsListAll.addAll(channelData.customChannel.notCustom);
                                result = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    public void call(Boolean isSuccess) {
                        try {
                            // If the worker threw, isSuccess is null; unboxing it here throws, the
                            // catch absorbs that, and loadCustomChannels is not called.
                            if (isSuccess && !isOnDestroy && getMvpView() != null) {
                                //开始加载游戏列表
                                loadCustomChannels();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 查询自定义游戏列表
     */
    public void loadCustomChannels() {
        // One request is made per user tag, in the order of userCustom. Each response is queued
        // in channelData.dataList and taken back in the matching onNext: Observable.from emits in
        // order on one worker, and observeOn keeps that order, while the worker may run ahead.
        channelData.dataList= Collections.synchronizedList(new ArrayList<GameListResponse>());
        // Requires channelData.customChannel from a successful loadCustomTags, since userCustom is
        // read here outside any try. Tag ids are copied in list order; with an empty list, from
        // emits nothing, so the view gets no call and loading is left as it was. For tags t1, t2,
        // t3 that all succeed, three requests run and the view receives three showChannelPage
        // calls in that order.
        String[] tags = new String[channelData.customChannel.userCustom.size()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = channelData.customChannel.userCustom.get(i).tid;
        }
        Observable.from(tags)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String sTag) {
                        String tid = null;
                        loading = true;

                        try {
                            // A null reply becomes an empty response so each fetched tag still
                            // queues exactly one entry. If getGameList throws, nothing is queued
                            // and tid stays null; the callback then returns before removing, which
                            // keeps the queue and the emitted tags paired.
                            GameListResponse response = dataSource.getGameList(sTag, "");
                            if (response == null) {
                                response = new GameListResponse();
                            }
                            channelData.dataList.add(response);
                            tid = sTag;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return tid;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    public void call(String tid) {
                        try {
                            if (tid == null || isOnDestroy || getMvpView() == null) {
                                return;
                            }
                            // findCustomData marks the first and last tag, and the last one clears
                            // loading, so a run ends its busy state only when the final tag's page
                            // arrives.
                            CustomData customData = findCustomData(tid);
                            if (customData.isBottom) {
                                loading = false;
                            }
                            getMvpView().showChannelPage(channelData.dataList.remove(0), customData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 查询游戏列表
     *
     * @param tid   游戏ID的tag
     * @param title 游戏名
     */
    public void loadGameList(final String tid, final String title, final int index) {
        // Fetches one game list for a tag and title and passes it to showGame with the caller's
        // index; a null or failed result ends at the first guard, so the view gets no call.
        Observable.just("")
                .map(new Func1<String, GameListResponse>() {
                    @Override
                    public GameListResponse call(String url) {
                        GameListResponse result = null;
                        try {
                            if (dataSource != null) {
                                result=dataSource.getGameList(tid, title);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListResponse>() {
                    public void call(GameListResponse response) {
                        try {
                            if (response == null || isOnDestroy || getMvpView() == null) {
                                return;
                            }
                            if (response != null) {
                                getMvpView().showGame(response, index);
                            } else {
                                getMvpView().showMsg(ResourceHelper.getString(R.string.network_abnormal));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 精品游戏搜索
     */
    public void loadGameGrid(final String tag, final int limit, final int pageNum, final int type,final int index) {
        // A null reply is turned into an empty GameListResponse so the grid still updates with
        // empty data; only an exception from getGameGrid leaves result null and makes the callback
        // return early.
        Observable.just("")
                .map(new Func1<String, GameListResponse>() {
                    @Override
                    public GameListResponse call(String url) {
                        GameListResponse result = null;
                        try {
                            if (dataSource != null) {
                                result = dataSource.getGameGrid(tag, limit, pageNum, type);
                            }
                            if (result == null) {
                                result = new GameListResponse();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListResponse>() {
                    public void call(GameListResponse response) {
                        try {
                            if (response == null || isOnDestroy || getMvpView() == null) {
                                return;
                            }
                            if (pageNum == 2) {
                                getMvpView().showGameGrid(response.data, index, pageNum);
                            } else {
                                getMvpView().showGameGrid(response.data, index, pageNum);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 取自定义游戏列表对应
     */
    private CustomData findCustomData(String tid) {
        // Returns the userCustom entry whose tid matches, setting isFirst for index 0 and isBottom
        // for the last index directly on that stored entry, not on a copy. A single-tag list gets
        // both flags; for tags a, b, c, tid c gets isBottom, a gets isFirst and b neither. With no
        // match, or no list, it returns a new CustomData.
        CustomData customData = new CustomData();
        List<CustomData> userCustom = channelData.customChannel.userCustom;
        if (userCustom != null) {
            for (int i = 0; i < userCustom.size(); i++) {
                if (userCustom.get(i).tid.equals(tid)) {
                    customData = userCustom.get(i);
                    if (i == 0) {
                        customData.isFirst = true;
                    }
                    if (i == userCustom.size() - 1) {
                        customData.isBottom = true;
                    }
                    break;
                }
            }
        }
        return customData;
    }
    /**
     * 查询推荐
     */
    public void loadRecommend() {
        // Loads the recommended albums and hands them to showFlashGames; nothing is chained after
        // it.
        Observable.just("")
                .map(new Func1<String, AlbumListData>() {
                    @Override
                    public AlbumListData call(String url) {
                        AlbumListData result = null;
                        loading = true;
                        try {
                            if (dataSource != null) {
                                result = dataSource.getRecommend();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumListData>() {
                    public void call(AlbumListData albumListData) {
                        loading = false;
                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            if (albumListData != null) {
                                getMvpView().showFlashGames(albumListData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 精品推荐查询
     */
    public void loadFeaturedGames(final String data) {
        // data is both the query key and the section label echoed to showChannelItem. "A" comes
        // from a custom-list refresh and "B" from loadFlashGames; only "B" continues, starting the
        // tag list and section "C", so "C" is requested only after "B" has answered, even when "B"
        // was null.
        Observable.just("")
                .map(new Func1<String, ChannelHallBanner>() {
                    @Override
                    public ChannelHallBanner call(String url) {
                        ChannelHallBanner result = null;
                        try {
                            if (dataSource != null) {
                                result = dataSource.getFeaturedGames(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelHallBanner>() {
                    public void call(ChannelHallBanner featuredGames) {
                        loading = false;
                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            if (featuredGames != null) {
                                getMvpView().showChannelItem(featuredGames, data);
                            }
                            if (data.equals("B")) {
                                loadTagList();
                                loadFeaturedGames("C");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 新游查询
     */
    public void loadHotGames() {
        // New-game categories are shown only when both the list and its catalogue list are
        // present; loadAds runs next either way once the view check passes.
        Observable.just("")
                .map(new Func1<String, CategoryList>() {
                    @Override
                    public CategoryList call(String url) {
                        CategoryList result = null;
                        if (dataSource != null) {
                            result = dataSource.getHotGames();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CategoryList>() {
                    public void call(CategoryList categoryList) {
                        try {
                            if (isOnDestroy || getMvpView() == null) {
                                return;
                            }
                            if (categoryList != null && categoryList.getCatLogs() != null) {
                                getMvpView().showHotGames(categoryList);
                            }
                            loadAds();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 广告查询
     */
    public void loadAds() {
        // Shows ads through showRecommend when present, then moves on to loadFlashGames, keeping
        // the refresh chain going after a failed fetch.
        Observable.just("")
                .map(new Func1<String, ChannelHallData>() {
                    @Override
                    public ChannelHallData call(String url) {
                        ChannelHallData result = null;
                        try {
                            if (dataSource != null) {
                                result = dataSource.getAds();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelHallData>() {
                    public void call(ChannelHallData ads) {
                        loading = false;
                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            if (ads != null) {
                                getMvpView().showRecommend(ads);
                            }
                            loadFlashGames();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 最新游戏查询
     */
    public void loadFlashGames() {
        // Shows the newest games through showQueryResult when present, then requests featured
        // section "B" regardless of the result.
        Observable.just("")
                .map(new Func1<String, BestGameData>() {
                    @Override
                    public BestGameData call(String url) {
                        BestGameData result = null;
                        try {
                            if (dataSource != null) {
                                result = dataSource.getFlashGames();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BestGameData>() {
                    public void call(BestGameData flashGames) {
                        loading = false;
                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            if (flashGames != null) {
                                getMvpView().showQueryResult(flashGames);
                            }
                            loadFeaturedGames("B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 推荐tag接口
     */
    public void loadTagList() {
        // Last link on the "B" branch: shows the tag grid through showGameList and starts nothing
        // further.
        Observable.just("")
                .map(new Func1<String, ChannelHallBean>() {
                    @Override
                    public ChannelHallBean call(String url) {
                        ChannelHallBean result = null;
                        try {
                            if (dataSource != null) {
                                result = dataSource.getTagList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelHallBean>() {
                    public void call(ChannelHallBean channelHallBean) {
                        loading = false;
                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            if (channelHallBean != null) {
                                getMvpView().showGameList(channelHallBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 自制专区查询
     */
    public void loadSpecialList() {
        // Started by a channel-page refresh alongside the top banner chain; a null or failed
        // result shows the no-data view instead of the special section.
        Observable.just("")
                .map(new Func1<String, ChannelHallHeader>() {
                    @Override
                    public ChannelHallHeader call(String s) {
                        ChannelHallHeader response = null;
                        try {
                            if (dataSource != null) {
                                response = dataSource.getSpecialList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelHallHeader>() {
                    @Override
                    public void call(ChannelHallHeader channelHallHeader) {
                        loading = false;
                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            if (channelHallHeader != null) {
                                getMvpView().showCustomChannel(channelHallHeader);
                            } else {
                                getMvpView().showNoData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 查询标题
     */
    public void loadTitle() {
        // Reads the title on the io worker and delivers it to the main thread.
        Observable.just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        String cachedTitle = null;
                        if (dataSource != null) {
                            cachedTitle = dataSource.getTitle();
                        }
                        return cachedTitle;
                    }
                })
                .subscribeOn(Schedulers.io())//工作线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String cachedTitle) {

                    }
                });
    }
}
