/*
 * Drives the mod list screen. Each load method wraps a blocking call on a RoleModDataSource in an
 * RxJava chain that runs the call on the io scheduler and hands the result to the bound
 * ModListActivity on the main thread. The activity is attached through attachView or bindActivity,
 * and detachView sets isOnDestroy so that late results are dropped. A null result is the only
 * failure signal: the role-mod list then shows a load error, the random audio shows a message, and
 * a failed role load finishes the activity.
 */
package main.opalyer.business.dubmodlist.repository;

import android.os.Handler;
import android.os.Looper;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.dubmodlist.ui.ModListActivity;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModListPresenter extends BasePresenter {

    /**
     * Created in the constructor as the HTTP source. The load methods still null-check it and
     * treat a missing source like a failed load.
     */
    private RoleModDataSource dataSource;
    /**
     * Bound to the main looper, so runnables posted by notifyViewOnMain run on the UI thread
     * whichever thread calls it.
     */
    private Handler mainHandler;

    public ModListPresenter() {
        dataSource = new ModHttpDataSource();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void attachView(LoadingView mvpView) {
        // Casts to ModListActivity, so attaching any other LoadingView throws ClassCastException.
        bindActivity((ModListActivity) mvpView);
    }

    @Override
    public LoadingView getMvpView() {
        return getModListActivity();
    }

    /**
     * 在主线程中回调UI
     */
    public void notifyViewOnMain() {
        // Posts the work rather than running it directly, so callers on worker threads may use it.
        // The activity is fetched again inside the runnable because it may have detached by the
        // time the runnable runs.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != getModListActivity()) {
                    getModListActivity().resetAdapterSelection();
                }
            }
        });
    }

    /**
     * 绑定Activity到Presenter
     */
    public void bindActivity(ModListActivity activity) {
        super.attachView(activity);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the parent detaches. Every result callback below checks it and returns early,
        // so a load that finishes after the screen closes touches no views.
        isOnDestroy = true;
    }

    /**
     * 获取绑定的Activity对象
     */
    public ModListActivity getModListActivity() {
        return (ModListActivity) super.getMvpView();
    }

    /**
     * 加载配音mod列表
     *
     * @param gindex 游戏ID
     * @param rid    角色ID
     * @param page   分页数
     */
    public void loadRoleMods(final String gindex, final String rid, final int page) {
        // Observable.just("") only starts the chain. map does the blocking fetch on the io
        // scheduler, and the subscriber runs on the main thread. The data source catches its own
        // exceptions, so the result arrives as either data or null.
        Observable.just("").map(new Func1<String, DubRoleModData>() {
            @Override
            public DubRoleModData call(String s) {
                DubRoleModData result = null;
                // With no data source, null flows on and is handled like a failed request.
                if (null != dataSource) {
                    result = dataSource.loadRoleMods(gindex, rid, page);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DubRoleModData>() {
            @Override
            public void call(DubRoleModData headerPageInfo) {
                onRoleModsLoaded(headerPageInfo);
            }

            /**
             * 配音mod列表加载完成的回调
             *
             * @param headerPageInfo 配音mod列表信息
             */
            private void onRoleModsLoaded(DubRoleModData headerPageInfo) {
                // Checked on the main thread when the result arrives, since the activity may have
                // been detached while the request was in flight.
                if (isOnDestroy || getModListActivity() == null) {
                    return;
                }
                if (null != headerPageInfo) {
                    getModListActivity().onModListLoaded(headerPageInfo);
                } else {
                    // Null covers a network failure, an unsuccessful result and a parse error
                    // alike.
                    getModListActivity().showLoadError();
                }
            }
        });
    }

    /**
     * 获取该配音角色的语音信息
     *
     * @param gindex 游戏ID
     * @param rid    工房mod id
     * @param roleid 角色ID
     * @param wmodId 接口传递参数
     */
    public void loadRandAudio(final String gindex, final String rid, final String roleid, final String wmodId) {

        Observable.just("")
                .map(new Func1<String, DRandAudioData>() {
                    @Override
                    public DRandAudioData call(String s) {
                        DRandAudioData randAudio = null;
                        // rid is passed through as the mod id. The HTTP source sends it as wid,
                        // and wmodId as guid.
                        if (dataSource != null) {
                            randAudio = dataSource.loadRandAudio(gindex, rid, roleid, wmodId);
                        }
                        return randAudio;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DRandAudioData>() {
            @Override
            public void call(DRandAudioData dRandAudioData) {
                onRandAudioLoaded(dRandAudioData);
            }

            private void onRandAudioLoaded(DRandAudioData dRandAudioData) {
                // The same detach guard as the role-mod callback, so a late audio result never
                // starts playback on a closed screen.
                if (isOnDestroy || getModListActivity() == null) {
                    return;
                }
                if (dRandAudioData != null) {
                    getModListActivity().playAudio(dRandAudioData);
                } else {
                    // The failure message reuses the pay_for_game_fail string resource.
                    getModListActivity().onLoadError(ResourceHelper.getString2(R.string.pay_for_game_fail));
                }
            }

        });
    }

    /**
     * 获取该配音的角色列表
     *
     * @param gindex 游戏ID
     * @param wmodId modID
     */
    public void loadModRoles(final String gindex, final String wmodId) {
        Observable.just("").map(new Func1<String, DDubModData>() {
            @Override
            public DDubModData call(String s) {
                DDubModData ret = null;
                if (dataSource != null) {
                    ret = dataSource.loadModRoles(gindex, wmodId);
                }
                return ret;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DDubModData>() {
            @Override
            public void call(DDubModData data) {
                onModRolesLoaded(data);
            }

            private void onModRolesLoaded(DDubModData data) {
                if (isOnDestroy || getModListActivity() == null) {
                    return;
                }

                // Role data opens the recording flow through openRecord.
                if (data != null) {
                    getModListActivity().openRecord(data);
                } else {
                    // A failed role load closes the activity through finishWithResult instead of
                    // showing an error.
                    getModListActivity().finishWithResult();
                }
            }
        });
    }
}
