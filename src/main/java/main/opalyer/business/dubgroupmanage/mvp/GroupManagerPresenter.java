/*
 * Presenter for the group manager screen: it registers itself as the DownWmodManager listener on
 * construction and deletes checked entries on an IO thread. It also turns download callbacks into
 * adapter refreshes on its handler's thread. deleteGroups puts the checked entries of its first
 * list ahead of the checked entries of its second in one id list, and the shared index field
 * counts ids as the map step handles them. The activity learns that deletion is done through
 * onDeleteFinished, and detachView sets isOnDestroy so that call is skipped once the screen is
 * gone.
 */
package main.opalyer.business.dubgroupmanage.mvp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.dubgroupmanage.ui.GroupManagerActivity;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class GroupManagerPresenter extends BasePresenter  implements DownWmodManager.DownWmodListener{

    int index =0;
    /**
     * Bound to the looper of the constructing thread, which is the activity's main thread when the
     * presenter is built in onCreate.
     */
    public Handler handler =new Handler(Looper.myLooper());

    @Override
    public void attachView(LoadingView mvpView) {
        attachActivity((GroupManagerActivity) mvpView);
    }

    @Override
    public LoadingView getMvpView(){
        return getActivity();
    }

    public GroupManagerPresenter(){
        DownWmodManager.getInstance().setListener(this);
    }

    public void attachActivity(GroupManagerActivity mvpView)
    {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
    }

    public GroupManagerActivity getActivity()
    {
        return (GroupManagerActivity) super.getMvpView();
    }


    /**
     * Example: with items 0 and 2 of modList checked and item 1 of groupList checked, ids is [m0,
     * m2, g1] and checkedIndexes is [0, 2]. The first two ids go through deleteGroupOge and
     * removeGroup, the third through deleteGroup, and the emitted counts 1, 2, 3 reach ids.size()
     * on the last.
     */
    public void deleteGroups(final String gindex,final List<GroupData> modList,final List<GroupData> groupList){
        final List<String> ids = new ArrayList<>();
        final List<Integer> checkedIndexes = new ArrayList<>();
        for(int i=0;i<modList.size();i++)
        {
            if(modList.get(i).isChecked)
            {
                ids.add(modList.get(i).modId);
                checkedIndexes.add(i);
            }
        }

        for(int i=0;i<groupList.size();i++)
        {
            if(groupList.get(i).isChecked) {
                GroupData gdata = groupList.get(i);
                ids.add(gdata.groupId);
            }
        }

        index = 0;
        Observable.from(ids)
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // Mod ids were added first, so while index is below checkedIndexes.size()
                        // the id belongs to modList.
                        if(checkedIndexes.size()>index) {
                            if(modList.size()>checkedIndexes.get(index))
                            {
                                // removeGroup runs only when deleting the mod's file returns true.
                                if (modList.get(checkedIndexes.get(index)).deleteGroupOge())
                                    DownWmodManager.getInstance().removeGroup(gindex, s);
                            }
                        }else{
                            DownWmodManager.getInstance().deleteGroup(gindex, s);
                        }
                        index++;
                        return index;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer index) {
                        // Only the emission for the last id finishes the delete; an empty id list
                        // emits nothing, so onDeleteFinished is not called.
                        if (!isOnDestroy && index>= ids.size()) {
                            getActivity().onDeleteFinished();
                        }
                    }
                });
    }


    @Override
    public void onProgress(final int status, final String groupIndex, final String modId, final String roleId, final String fileName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null)
                    getActivity().refreshAdapter();
            }
        });
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onGroupFinished(String gameId, String groupId, boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null)
                    getActivity().refreshAdapter();
            }
        });
    }
}
