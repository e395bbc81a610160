/*
 * Presenter for the settings screen that runs three jobs off the main thread with RxJava: loading
 * the unnamed-user info, reading the cache size and clearing the cache. Each job emits one dummy
 * item, does its blocking work inside map on the io scheduler, and passes the result to an Action1
 * on the Android main thread. Results reach the screen only while isOnDestroy is false, and the
 * view is a SettingsActivity obtained through the base presenter. Clearing the cache ends by
 * calling loadCacheSize again, so the size shown on screen is refreshed.
 */
package main.opalyer.business.settings.unnamed;

import com.dalveto.R;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.CacheManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.settings.SettingsActivity;
import main.opalyer.business.settings.data.DUnnamedInfo;

import rx.functions.Func1;

public class SettingsPresenter extends BasePresenter {

    private UnnamedInfoSource unnamedSource;

    public SettingsPresenter(){
        // Unnamed info comes from the server-backed source set here; any other UnnamedInfoSource
        // could be assigned in its place.
        this.unnamedSource = new UnnamedInfoRemote();
    }

    @Override
    public void attachView(LoadingView view) {
        // Precondition: view must be a SettingsActivity, or the cast throws ClassCastException.
        bindActivity((SettingsActivity) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getSettingsView();
    }

    private final String tag = "SettingsPresenter";


    private boolean cacheChanged = false;


    public void loadUnnamedInfo() {
        // Emits one empty string only to trigger the fetch on the io thread; the string itself is
        // ignored.
        rx.Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return fetchUnnamedInfo((String) o);
            }

            public DUnnamedInfo fetchUnnamedInfo(String s) {
                return unnamedSource.getUnnamedInfo();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                showUnnamedInfo((DUnnamedInfo)o);
            }

            public void showUnnamedInfo(DUnnamedInfo dUnnamedInfo) {
                // A null result means the remote call failed before parsing or got nothing back,
                // and nothing is shown in that case.
                if(dUnnamedInfo != null){
                    if (!isOnDestroy) {
                        getSettingsView().onUnnamedInfoLoaded(dUnnamedInfo);
                    }
                }else {
                    if (!isOnDestroy) {
                        // 网络出错

                    }
                }
            }
        });
    }

    public void loadCacheSize() {
             rx.Observable.just("").map(new Func1() {
                @Override
                public Object call(Object o) {
                    return getCacheSize((String) o);
                }

                public String getCacheSize(String string) {
                    return CacheManager.getCacheSize();
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o){
                        showCacheSize((String)o);
                    }

                    public void showCacheSize(String s) {
                        if (s != null) {
                            if (!isOnDestroy) {
                                cacheChanged = true;
                                StringBuffer buffer = new StringBuffer();
                                if(s.contains("")) {
                                    // Keeps the text up to two characters past the first dot. For
                                    // example, 12.3456 gives indexOf 2 and end 5, so 12.34 is
                                    // shown.
                                    buffer.append(s.substring(0, s.indexOf(".") + 3));
                                    buffer.append("");
                                }else {
                                    buffer.append(s.substring(0, s.indexOf(".") + 3));
                                    buffer.append("");
                                }
                                getSettingsView().setCacheSize(buffer.toString());
                            }
                        }
                    }
            });
    }

    public void cleanCache() {
        rx.Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return performCleanup((String) o);
            }

            public String performCleanup(String s) {
                CacheManager.clearCache();
                // Returns null because only the side effect matters; RxJava 1 passes the null on
                // to the subscriber, which ignores it.
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
               onCleanupDone((String)o);
            }

            public void onCleanupDone(String s) {
                if (!isOnDestroy) {
                    cacheChanged = true;
                    // After the disk cache is cleared, this also frees in-memory images, shows the
                    // success message and then recounts the size.
                    ImageLoad.cleanMemory(getSettingsView());
                    getSettingsView().showMsg(ResourceHelper.getString2(R.string.clean_memory_success));
                    loadCacheSize();
                }
            }
        });
    }


    /***************************************生命周期**************************************************/

    public SettingsActivity getSettingsView() {
        // This must call super.getMvpView; calling getMvpView here would hit the override above
        // and recurse without end.
        return (SettingsActivity) super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();

    }

    public void bindActivity(SettingsActivity activity) {
        super.attachView(activity);
    }
    /***************************************生命周期**************************************************/


}
