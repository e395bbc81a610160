/*
 * Fetches each part of a home feed page in the background and hands each result to the attached
 * FirstNiceChoice view on the Android main thread. Each load method wraps one repository call in
 * an RxJava pipeline: the map step runs the fetch off the main thread, and the subscriber checks
 * isOnDestroy before calling a view callback. Some loads start others: loadUserCustomTags fills
 * channelCache and then calls loadCustomDataList, which reads that cache. loadList on a first page
 * calls loadBottomBean(true), which can then call loadHotTags. The public loading flag and
 * channelCache are shared by all pipelines and are written from background threads.
 */
package main.opalyer.homepager.first.nicechioce.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.nicechioce.FirstNiceChoice;
import main.opalyer.homepager.first.nicechioce.data.AlbumListData;
import main.opalyer.homepager.first.nicechioce.data.CategoryList;
import main.opalyer.homepager.first.nicechioce.data.ChannelExtraData;
import main.opalyer.homepager.first.nicechioce.data.ChannelSection;
import main.opalyer.homepager.first.nicechioce.data.ChoicePage;
import main.opalyer.homepager.first.nicechioce.data.CommentResponse;
import main.opalyer.homepager.first.nicechioce.data.FloatConfig;
import main.opalyer.homepager.first.nicechioce.data.GameListResponse;
import main.opalyer.homepager.first.nicechioce.data.RecommendData;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class FirstNiceChoicePresenter extends BasePresenter {
    /**
     * Busy flag readable by callers; most fetches set it true as they start and their subscribers
     * set it false. loadUserCustomTags never clears it, and loadCustomDataList clears it only when
     * the result for the last custom tag arrives.
     */
    public boolean loading = false;
  /**
   * Source of every fetch in this presenter; it is only assigned here.
   */
  private NiceChoiceApi repository = new NiceChoiceApi();
  /**
   * Cache shared by loadUserCustomTags, loadCustomDataList and findCustomData. customChannel must
   * be set before loadCustomDataList runs, because that method reads customChannel.userCustom
   * without a null check.
   */
  private ChoicePage channelCache=new ChoicePage();
    /**
     * Accepts only a FirstNiceChoice; any other LoadingView fails the cast with a
     * ClassCastException.
     */
    @Override
    public void attachView(LoadingView view) {
        bindView((FirstNiceChoice) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getChoiceView();
    }

    /**
     * Typed entry point that stores the view through the base class, so getChoiceView can cast it
     * back.
     */
    public void bindView(FirstNiceChoice view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public boolean isOnDestroy() {
        return super.isOnDestroy();
    }


    /**
     * Casts the base view; a null view stays null, which is why most subscribers check the result
     * before use.
     */
    public FirstNiceChoice getChoiceView(){
        return (FirstNiceChoice) super.getMvpView();
    }

    /**
     * Fetches the user's custom channel, copies its tag lists into the global login data, and on
     * success asks the view to check state and then loads the data for each custom tag.
     */
    public void loadUserCustomTags(){
        Observable.just("get_user_custom_tag_list")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        loading = true;
                        // Null stays the result if the fetch throws. Unboxing that null in the
                        // subscriber throws inside its try, so no further load starts.
                        Boolean b = null;
                        try {
                            channelCache.customChannel = repository.getCustomChannel();
                            if (channelCache.customChannel == null) {
                                // An empty channel replaces a missing response so later reads of
                                // customChannel do not meet null. false stops the chain.
                                channelCache.customChannel = new CustomChannel();
                                b = false;
                            } else {
                                // Clearing first makes the global lists a copy of the server lists
                                // instead of adding to entries from earlier calls.
                                MyApplication.userData.login.myKindsList.clear();
                                MyApplication.userData.login.kindsListAll.clear();
                                MyApplication.userData.login.myKindsList.addAll(channelCache.customChannel.userCustom);
                                MyApplication.userData.login.kindsListAll.addAll(channelCache.customChannel.notCustom);
                                b = true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return b;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        try {
                            // Only a true result continues. checkPresenterState runs before
                            // loadCustomDataList, which depends on the cache filled above.
                            if (b && !isOnDestroy && getChoiceView() != null) {
                                getChoiceView().checkPresenterState();
                                loadCustomDataList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requires channelCache.customChannel.userCustom to be set, so it is called after
     * loadUserCustomTags succeeds. Each custom tag's list is fetched one after another and
     * delivered paired with its tid. Example: tags with tids "5" and "9" give two fetches, and
     * their results arrive in that order.
     */
    public void loadCustomDataList() {
        channelCache.dataList = new ArrayList<>();
        String[] tids = new String[channelCache.customChannel.userCustom.size()];
        for (int i = 0; i < tids.length; i++) {
            tids[i] = channelCache.customChannel.userCustom.get(i).tid;
        }
        // from emits the tids in list order. subscribeOn puts the whole chain on one io worker, so
        // the fetches run one after another, and observeOn keeps their order on the main thread.
        Observable.from(tids)
                .map(new Func1<String, Pair<String, GameListResponse>>() {
                    @Override
                    public Pair<String, GameListResponse> call(String s) {
                        loading = true;
                        Pair<String, GameListResponse> s1 = null;
                        try {
                            GameListResponse data = repository.getThirdScreen(s, "");
                            // An empty response replaces null, so the view still receives an item
                            // for this tag.
                            if (data == null) {
                                data = new GameListResponse();
                            }
                            // A single shared slot holds the latest fetch. The subscriber uses the
                            // result carried with its tid, not this slot.
                            channelCache.data = data;
                            s1 = new Pair<String, GameListResponse>(s, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An exception leaves this null and the subscriber skips it. If that tid
                        // is the last one, loading stays true.
                        return s1;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<String, GameListResponse>>() {
                    @Override
                    public void call(Pair<String, GameListResponse> s) {
                        try {
                            if (s!=null&&!isOnDestroy&& getChoiceView()!=null){
                                // findCustomData returns the stored entry for the tid, with
                                // isFirst and isBottom set from its position.
                                CustomData data=findCustomData(s.first);
                                // This relies on ordered delivery. With tids "5" and "9", "9" is
                                // at index size-1, so loading turns false once its result is
                                // shown.
                                if (data.isBottom) {
                                    loading=false;
                                }
                                getChoiceView().onRecommendAdded(s.second,data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads one screen of channel data; tids 0, 1 and 2 are handled here. tid 2 fetches with
     * channel 0. A null result for tid 2 falls back to a fresh first page of tid 0. A null first
     * page of tid 0 shows the empty view. A first page that loads also starts
     * loadBottomBean(true).
     */
    public void loadList(final int tid,final boolean loadMore){
        Observable.just("")
                .map(new Func1<String, ChannelExtraData>() {
                    @Override
                    public ChannelExtraData call(String s) {

                        loading=true;
                        ChannelExtraData data=null;
                        try {
                            if (repository != null) {
                                if (tid == 2) {
                                    data = repository.getFirstScreen(0,loadMore);
                                } else {
                                    data = repository.getFirstScreen(tid,loadMore);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelExtraData>() {
                    @Override
                    public void call(ChannelExtraData data) {
                        try {
                            // Cleared before the destroy check, so the flag resets even when the
                            // result is dropped.
                            loading=false;
                            if (!isOnDestroy) {
                                if (data == null) {
                                    if (tid==2) {
                                        // Example: loadList(2, true) returning null calls
                                        // loadList(0, false). If that also returns null, the
                                        // branch below shows the empty view.
                                        loadList(0,false);
                                    }else {
                                        if (tid==0&&!loadMore) {
                                            getChoiceView().showEmptyView();
                                        }
                                    }
                                } else {
                                    // tids 0 and 2 share the list callback, and tid 1 only updates
                                    // the channel title. Any other tid reaches only the bottom
                                    // bean step.
                                    if (tid==0||tid==2) {
                                        getChoiceView().onChannelListLoaded(data,loadMore,tid);
                                    }else if (tid==1) {
                                        getChoiceView().onChannelTitleChanged(data);
                                    }

                                    // Only a first page triggers the float button config, and
                                    // through it the hot tags, so loading more pages does not
                                    // repeat them.
                                    if (!loadMore) {
                                        loadBottomBean(true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the second screen block, first page or more depending on loadMore, and shows it only
     * when non-null.
     */
    public void loadChoiceBlock(final boolean loadMore){
        Observable.just("")
                .map(new Func1<String, RecommendData>() {
                    @Override
                    public RecommendData call(String s) {

                        loading=true;
                        RecommendData data=null;
                        try {
                            if (repository != null) {
                                data = repository.getSecondScreen(loadMore);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommendData>() {
                    @Override
                    public void call(RecommendData data) {
                        try {
                            loading=false;
                            if (data != null && !isOnDestroy) {
                                getChoiceView().onHallDataLoaded(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the album list for the page header and appends it to the view when non-null.
     */
    public void loadHeader(){
        Observable.just("")
                .map(new Func1<String, AlbumListData>() {
                    @Override
                    public AlbumListData call(String s) {

                        loading=true;
                        AlbumListData data=null;
                        try {
                            if (repository != null) {
                                data = repository.getFourScreen();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumListData>() {
                    @Override
                    public void call(AlbumListData albums) {
                        try {
                            loading=false;
                            if (!isOnDestroy&&albums!=null) {
                                getChoiceView().onPageAppended(albums);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one page of a tab's games and has the view replace the section at position. This
     * differs from loadGameListMore only in the view callback, and it leaves the loading flag
     * alone.
     */
    public void loadGameList(final String type,final int tabid,final int page,final int pageSize,final int position){
        Observable.just("")
                .map(new Func1<String, ChannelSection>() {
                    @Override
                    public ChannelSection call(String s) {

                        ChannelSection section = null;
                        try {
                             RecommendData recommend=null;
                            if (repository != null) {
                                recommend=    repository.getSecondScreenPage(type,tabid,page,pageSize);
                            }

                             // An empty RecommendData replaces a missing response, so the section
                             // below can still be picked.
                             if (recommend==null){
                               recommend=new RecommendData();
                             }
                            // TextUtils.equals is null-safe. Type "2" picks classicSection, and
                            // any other type, null included, picks completeSection. A missing
                            // section becomes an empty one, so the view gets a section unless an
                            // exception occurs.
                            if (TextUtils.equals(type,"2")) {
                            if (recommend.classicSection==null){
                                recommend.classicSection=new ChannelSection();
                            }
                                 section = recommend.classicSection;
                            }else {
                                if (recommend.completeSection==null){
                                    recommend.completeSection=new ChannelSection();
                                }
                                section = recommend.completeSection;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return section;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelSection>() {
                    @Override
                    public void call(ChannelSection section) {
                        try {

                            if (!isOnDestroy&&section!=null){
                                getChoiceView().onEditorFavReplaced(position,section,page,tabid);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same fetch and section choice as loadGameList, but the view appends the page through
     * onEditorFavLoaded instead of replacing it.
     */
    public void loadGameListMore(final String type,final int tabid,final int page,final int pageSize,final int position){
        Observable.just("")
                .map(new Func1<String, ChannelSection>() {
                    @Override
                    public ChannelSection call(String s) {

                        ChannelSection section = null;
                        try {
                            RecommendData recommend=null;
                            if (repository != null) {
                                recommend=    repository.getSecondScreenPage(type,tabid,page,pageSize);
                            }

                            if (recommend==null){
                                recommend=new RecommendData();
                            }
                            if (TextUtils.equals(type,"2")) {
                                if (recommend.classicSection==null){
                                    recommend.classicSection=new ChannelSection();
                                }
                                section = recommend.classicSection;
                            }else {
                                if (recommend.completeSection==null){
                                    recommend.completeSection=new ChannelSection();
                                }
                                section = recommend.completeSection;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return section;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelSection>() {
                    @Override
                    public void call(ChannelSection section) {
                        try {

                            if (!isOnDestroy&&section!=null){
                                getChoiceView().onEditorFavLoaded(position,section,page,tabid);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the game list for gindex and tid and hands it to the view to refresh the channel at
     * position.
     */
    public void loadGameInfo(final String gindex,final String tid,final int position){
        Observable.just("")
                .map(new Func1<String, GameListResponse>() {
                    @Override
                    public GameListResponse call(String s) {

                        GameListResponse data = null;
                        try {
                            if (repository != null) {
                                data = repository.getThirdScreen(gindex, tid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListResponse>() {
                    @Override
                    public void call(GameListResponse data) {
                        try {

                            if (data!=null&&!isOnDestroy&&getChoiceView()!=null) {
                                if (data != null) {
                                    getChoiceView().onChannelRefreshed(data, position);
                                } else {
                                    getChoiceView().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one page of a tab's game items. A missing response becomes an empty one, so the view
     * is still called with its data list, position and page.
     */
    public void loadGameItem(final String type,final int tabid,final int page,final int pageSize,final int position){
        Observable.just("")
                .map(new Func1<String, GameListResponse>() {
                    @Override
                    public GameListResponse call(String s) {
                        GameListResponse data=null;
                        try {
                             if (repository!=null){
                                 data=repository.getThirdScreenPage(type,tabid,page,pageSize);
                             }
                            if (data==null){
                                data=new GameListResponse();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListResponse>() {
                    @Override
                    public void call(GameListResponse data) {
                        try {
                            if (data!=null&&!isOnDestroy&&getChoiceView()!=null){
                                if (page==2){
                                    getChoiceView().onChannelMoreLoaded(data.data,position,page);
                                }else {
                                    getChoiceView().onChannelMoreLoaded(data.data,position,page);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Searches userCustom by tid, using equals on each entry's tid. It returns the stored entry
     * itself, so the flags set here stay on the cached object and are never cleared. A tid that is
     * not found, or a null list, gives a fresh CustomData. Example: with three entries, the tid at
     * index 2 gets isBottom. A one-entry list gets both flags.
     */
    private CustomData findCustomData(String tid){
        CustomData data=new CustomData();
        List<CustomData>customDataList=channelCache.customChannel.userCustom;
        if (customDataList!=null) {
            for (int i=0;i<customDataList.size();i++) {
                if (customDataList.get(i).tid.equals(tid)) {
                    data = customDataList.get(i);
                    if (i==0){
                        data.isFirst=true;
                    }
                    if (i==customDataList.size()-1){
                        data.isBottom=true;
                    }
                    return data;
                }
            }
        }
        return data;
    }

    /**
     * Fetches the orange count and passes a non-null result to the view.
     */
    public  void loadLiveness(){
        Observable.just("")
                .map(new Func1<String, OrangeBean>() {
                    @Override
                    public OrangeBean call(String s) {
                        OrangeBean data = null;
                        if (repository != null) {
                            data = repository.getOrangeCount();
                        }
                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrangeBean>() {
                    @Override
                    public void call(OrangeBean data) {
                        if (!isOnDestroy&&getChoiceView()!=null&&data!=null) {
                            getChoiceView().onOrangeBeanLoaded(data);
                        }
                    }
                });
    }

    /**
     * Fetches the float button config and gives it to the view. The loadMore argument only decides
     * whether hot tags are loaded next, and that happens only when a config arrives.
     */
    public void loadBottomBean(final boolean loadMore){
        Observable.just("")
                .map(new Func1<String, FloatConfig>() {
                    @Override
                    public FloatConfig call(String s) {
                        FloatConfig data = null;
                        if (repository != null) {
                            data = repository.getAxeIcon();
                        }
                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FloatConfig>() {
                    @Override
                    public void call(FloatConfig data) {
                        try {
                            if (!isOnDestroy&&getChoiceView()!=null&&data!=null) {
                                getChoiceView().setFloatButtonListener(data);
                                if (loadMore) {
                                    loadHotTags();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches the official notice and shows it. The view receives the result even when it is null.
     */
    public void loadRecommend(){
        // the notice is requested after a three second delay
        Observable.just("").delay(3L, TimeUnit.SECONDS)
                .map(new Func1<String, CommentResponse>() {
                    @Override
                    public CommentResponse call(String s) {
                        CommentResponse data=null;
                        if (repository!=null){
                           data= repository.getOfficialNotice();
                        }
                        return data;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommentResponse>() {
                    @Override
                    public void call(CommentResponse comment) {
                        try {
                            if (!isOnDestroy&&getChoiceView()!=null) {
                                getChoiceView().showNotice(comment);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the repository to init config. When that reports a login, it refreshes the token and
     * user info on the background thread, then tells the view the login state.
     */
    public void refreshUserInfo(){
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        try {
                            boolean isLogin=false;
                            if (repository!=null){
                                // An exception here or in the login calls makes the result false,
                                // so the view is told the user is not logged in.
                                isLogin =  repository.initConfig();
                            }
                            if (isLogin){
                                MyApplication.userData.login.tokeninit();
                                MyApplication.userData.login.getUserInfo();
                                return true;
                            }
                            return false;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return false;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean iflogin) {
                        try {
                            if (!isOnDestroy&&getChoiceView()!=null){
                                if (iflogin){
                                    // Favorite gindexes are fetched on a separate thread before
                                    // writeCache, in that order. onLoginStateChanged below runs at
                                    // once and does not wait for this thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (iflogin) {
                                                MyApplication.userData.login.getFavGameGindexs();
                                                MyApplication.userData.login.writeCache();
                                            }
                                        }
                                    }).start();
                                }
                                getChoiceView().onLoginStateChanged(iflogin);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fetches the category list and passes it to the view only when it and its catalog list are
     * non-null.
     */
    public void loadHotTags(){
        Observable.just("")
                .map(new Func1<String, CategoryList>() {
                    @Override
                    public CategoryList call(String s) {
                         CategoryList categories=null;
                        if (repository!=null){
                              categories= repository.getFirstScreenOne();
                        }
                        return categories;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CategoryList>() {
                    @Override
                    public void call(CategoryList categories) {
                        try {
                            if (!isOnDestroy&&getChoiceView()!=null&&categories!=null) {
                                if (categories.getCatLogs()!=null) {
                                    getChoiceView().onBannerListLoaded(categories);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


}
