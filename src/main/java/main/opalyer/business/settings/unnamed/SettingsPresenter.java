package main.opalyer.business.settings.unnamed;

import com.dalveto.R;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.CacheManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.settings.SettingsActivity;
import main.opalyer.business.settings.data.DUnnamedInfo;

import rx.b.e;

public class SettingsPresenter extends BasePresenter {

    private UnnamedInfoSource unnamedSource;

    public SettingsPresenter(){
        this.unnamedSource = new UnnamedInfoRemote();
    }

    @Override
    public void attachView(LoadingView view) {
        bindActivity((SettingsActivity) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getSettingsView();
    }

    private final String tag = "SettingsPresenter";


    private boolean cacheChanged = false;


    public void loadUnnamedInfo() {
        rx.c_2.a("").c(new e() {
            @Override
            public Object call(Object o) {
                return fetchUnnamedInfo((String) o);
            }

            public DUnnamedInfo fetchUnnamedInfo(String s) {
                return unnamedSource.getUnnamedInfo();
            }
        }).b(rx.f.a_2.c()).a(rx.android.b.a_2.a()).a(new rx.b.b_2() {
            @Override
            public void call(Object o) {
                showUnnamedInfo((DUnnamedInfo)o);
            }

            public void showUnnamedInfo(DUnnamedInfo dUnnamedInfo) {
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
             rx.c_2.a("").c(new e() {
                @Override
                public Object call(Object o) {
                    return getCacheSize((String) o);
                }

                public String getCacheSize(String string) {
                    return CacheManager.getCacheSize();
                }
            }).b(rx.f.a_2.c()).a(rx.android.b.a_2.a()).a(new rx.b.b_2() {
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
        rx.c_2.a("").c(new e() {
            @Override
            public Object call(Object o) {
                return performCleanup((String) o);
            }

            public String performCleanup(String s) {
                CacheManager.clearCache();
                return null;
            }
        }).b(rx.f.a_2.c()).a(rx.android.b.a_2.a()).a(new rx.b.b_2() {
            @Override
            public void call(Object o) {
               onCleanupDone((String)o);
            }

            public void onCleanupDone(String s) {
                if (!isOnDestroy) {
                    cacheChanged = true;
                    ImageLoad.cleanMemory(getSettingsView());
                    getSettingsView().showMsg(ResourceHelper.getString2(R.string.clean_memory_success));
                    loadCacheSize();
                }
            }
        });
    }


    /***************************************生命周期**************************************************/

    public SettingsActivity getSettingsView() {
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
