/*
 * Removes one mod group for a game away from the main thread and then tells a callback on the main
 * thread. deleteGroup wraps a single dummy emission in an RxJava Observable. The map step runs on
 * the io scheduler and chooses how to delete, and the subscriber runs on Android's main thread and
 * fires onComplete. The listener field is read only when the result arrives, so setListener can
 * still be called after deleteGroup, as long as it happens before completion.
 */
package main.opalyer.business.detailspager.wmod.manage;

import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Deletes a mod group in the background and reports back on the main thread.
 */

public class DeleteGroupTask {
    private DeleteCallback listener;

    public void setListener(DeleteCallback listener) {
        this.listener = listener;
    }

    public void deleteGroup(final int gameId, final GroupData groupData) {
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return deleteTask(s);
            }

            // A group that the manager reports as fully present under its modId has its files
            // removed through deleteGroupOge and is then dropped from the manager. Any other group
            // is treated as a download entry and deleted by groupId. A null groupData does
            // nothing.
            public Boolean deleteTask(String s) {
                try {
                    if (groupData != null) {
                        if(DownWmodManager.getInstance().hasGroup(String.valueOf(gameId),groupData.modId)){
                            groupData.deleteGroupOge();
                            DownWmodManager.getInstance().removeGroup(String.valueOf(gameId),groupData.modId);
                        }else {
                            DownWmodManager.getInstance().deleteGroup(String.valueOf(gameId), groupData.groupId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every failure is printed and swallowed, and the result is always true, so
                // onComplete fires even when deletion threw.
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onResult(aBoolean);
            }

            public void onResult(Boolean s) {
                try {
                    // Without a listener given through setListener, completion is silent.
                    if (listener != null) {
                        listener.onComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface DeleteCallback {
        void onComplete();
    }
}
