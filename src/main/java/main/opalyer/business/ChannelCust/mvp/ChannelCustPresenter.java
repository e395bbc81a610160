/*
 * Keeps working copies of the user's channels and the full channel list, taken from the global
 * login data at construction, and saves them on confirm. Saving writes both lists back to the
 * global data, posts the user's channel ids on an IO thread, and reports success or failure to the
 * bound activity on the main thread. The adapter edits these lists in place.
 */
package main.opalyer.business.ChannelCust.mvp;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.first.hall.data.CustomData;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChannelCustPresenter extends BasePresenter
{
    ChannelCustModel model = new ChannelCustModel();
    /**
     * Filled at construction; stays empty when the matching global list is null.
     */
    List<CustomData> myChannels = new ArrayList<>();
    List<CustomData> allChannels = new ArrayList<>();

    @Override
    public void attachView(LoadingView view)
    {
        // Accepts only a ChannelCustAvtivity; any other LoadingView fails the cast.
        this.bindActivity((ChannelCustAvtivity) view);
    }

    @Override
    public LoadingView getMvpView()
    {
        return getActivity();
    }

    public ChannelCustPresenter()
    {
        if (MyApplication.userData.login.myKindsList != null) {
            myChannels.addAll(MyApplication.userData.login.myKindsList);
        }
        if (MyApplication.userData.login.kindsListAll != null) {
            allChannels.addAll(MyApplication.userData.login.kindsListAll);
        }
    }

    @Override
    public void detachView()
    {
        super.detachView();
    }

    public ChannelCustAvtivity getActivity()
    {
        return (ChannelCustAvtivity) super.getMvpView();
    }

    public void bindActivity(ChannelCustAvtivity view)
    {
        super.attachView(view);
    }

    public void saveChannels()
    {
        // The global lists are overwritten before the request, so they keep the edits even if the
        // save fails.
        syncGlobalLists();
        Observable.just(buildTidJson())
                .map(new Func1()
                {
                    @Override
                    public Object call(Object o)
                    {
                        return postTags((String) o);
                    }

                    public DResult postTags(String tidJson)
                    {
                        return model != null ? model.postSelectedTags(tidJson) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1()
                {
                    @Override
                    public void call(Object o)
                    {
                        handleResult((DResult) o);
                    }

                    public void handleResult(DResult result)
                    {
                        // A null result covers both a model exception and a missing model. Either
                        // way onSaveFailed is called, unless isOnDestroy is set.
                        if (result != null && result.isSuccess()) {
                            if (!isOnDestroy) {
                                getActivity().onFollowChanged();
                            }
                        } else {
                            if (!isOnDestroy) {
                                getActivity().onSaveFailed();
                            }
                        }
                    }
                });
    }

    private String buildTidJson()
    {
        JSONArray array = new JSONArray();
        for (int i = 0, size = myChannels.size(); i < size; i++) {
            try {
                // Index i keeps the user's order: channels with tids a then b give the array [a,
                // b].
                array.put(i, myChannels.get(i).tid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * 将全部频道和我的频道写回全局登录数据
     */
    private void syncGlobalLists()
    {
        // An existing list is cleared and refilled rather than replaced, so other holders of it
        // see the new content; a null list is created first.
        if (MyApplication.userData.login.kindsListAll != null) {
            MyApplication.userData.login.kindsListAll.clear();
        } else {
            MyApplication.userData.login.kindsListAll = new ArrayList<>();
        }
        MyApplication.userData.login.kindsListAll.addAll(allChannels);

        if (MyApplication.userData.login.myKindsList != null) {
            MyApplication.userData.login.myKindsList.clear();
        } else {
            MyApplication.userData.login.myKindsList = new ArrayList<>();
        }
        MyApplication.userData.login.myKindsList.addAll(myChannels);
    }
}
