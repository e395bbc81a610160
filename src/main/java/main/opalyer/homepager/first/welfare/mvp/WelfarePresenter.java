package main.opalyer.homepager.first.welfare.mvp;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.homepager.first.welfare.data.WelfareData;

import rx.android.schedulers.AndroidSchedulers;
import rx.c_2;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WelfarePresenter extends BasePresenter<WelfareView> {

    private WelfareDataSource dataSource = new WelfareDataSourceImpl();

    public void loadWelfare(boolean isFree){
        c_2.a("")
                .c(new Func1<String, WelfareData>() {
                    @Override
                    public WelfareData call(String s) {
                        WelfareData data = null;
                        if (dataSource != null){
                            data = dataSource.fetchWelfare(isFree);
                        }
                        return data;
                    }
                }).b(Schedulers.c()).a(AndroidSchedulers.a())
                .a(new Action1<WelfareData>() {
                    @Override
                    public void call(WelfareData welfareData) {
                        if (!isOnDestroy && getMvpView() != null){
                            if (welfareData != null){
                                getMvpView().showWelfare(welfareData);
                            }else {
                                getMvpView().showEmpty();
                            }
                        }
                    }
                });
    }
}
