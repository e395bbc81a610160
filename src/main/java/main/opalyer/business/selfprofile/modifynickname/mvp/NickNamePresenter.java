/*
 * Runs the nickname model's blocking calls on the io scheduler and hands their results to a
 * ModifyNickNamePager on the main thread. The pager is attached through attachView or bindView.
 * detachView raises isOnDestroy so that results arriving after teardown are dropped.
 * submitNickName reports success to the pager, or shows a message and closes the loading dialog.
 * loadRenameInfo passes quota data on, or asks the pager to refresh its count display when none
 * came back.
 */
package main.opalyer.business.selfprofile.modifynickname.mvp;

import com.dalveto.R;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.selfprofile.data.ModifyCountData;
import main.opalyer.business.selfprofile.modifynickname.ModifyNickNamePager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * PackageName : main.opalyer.business.selfprofile.modifynickname.mvp
 */

public class NickNamePresenter extends BasePresenter
{
    private NickNameModel model = new NickNameModel();

    @Override
    public void attachView(LoadingView view)
    {
        // The cast throws ClassCastException for any LoadingView that is not a
        // ModifyNickNamePager.
        bindView((ModifyNickNamePager)view);
    }

    @Override
    public LoadingView getMvpView()
    {
        return getPager();
    }

    public void bindView(ModifyNickNamePager loadingView)
    {
        super.attachView(loadingView);
    }

    @Override
    public void detachView()
    {
        super.detachView();
        // Set after the base detach so both result callbacks below see it and return early.
        this.isOnDestroy = true;
    }

    public ModifyNickNamePager getPager()
    {
        return (ModifyNickNamePager)super.getMvpView();
    }

    // 修改昵称
    public void submitNickName(final String nickName, final String newNickNameAgain, final String countId)
    {
        // just("") only starts the chain; map runs the blocking request once on an io thread, and
        // observeOn moves the result to the main thread before any view is touched.
        Observable.just("").map(new Func1<String, DResult>()
        {
            @Override
            public DResult call(String s)
            {
                return model.modifyNickName(nickName, newNickNameAgain, countId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>()
                {
                    @Override
                    public void call(DResult result)
                    {
                        // Drops a result that arrives after the screen was torn down or before a
                        // pager is attached.
                        if (isOnDestroy || getPager() == null)
                            return;

                        if (result != null)
                        {
                            if (result.isSuccess())
                            {
                                // Only the failure branches cancel the loading dialog here; on
                                // success the pager's onModifyResult receives true and handles
                                // what follows.
                                getPager().onModifyResult(result.isSuccess());
                            }
                            else
                            {
                                getPager().showMsg(result.getMsg());
                                getPager().cancelLoadingDialog();
                            }
                        }
                        else
                        {
                            // A null result means the model caught an exception, so a generic
                            // network error string is shown.
                            getPager().showMsg(ResourceHelper.getString2(R.string.network_abnormal));
                            getPager().cancelLoadingDialog();
                        }
                    }
                });
    }

    public void loadRenameInfo()
    {
        Observable.just("").map(new Func1<String, ModifyCountData>()
        {
            @Override
            public ModifyCountData call(String s)
            {
                return model.getRenameInfo();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModifyCountData>()
                {
                    @Override
                    public void call(ModifyCountData data)
                    {
                        if (isOnDestroy || getPager() == null)
                            return;

                        if (data != null)
                        {
                            getPager().onCountDataLoaded(data);
                        }
                        else
                        {
                            // Null data covers both a failed request and a non-success answer from
                            // the server.
                            getPager().refreshCountInfo();
                        }
                    }
                });
    }
}
