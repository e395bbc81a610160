/*
 * Does the file work behind batch deletion and the storage summary off the main thread, and
 * reports results back to the batch-delete activity. deleteSelected walks the selected download
 * keys on an I/O thread. It removes each game's folder and, only when that succeeds, its download
 * and mod-group records, then emits a running count that the main thread turns into either
 * progress or a completion refresh. loadStorageInfo measures free, total and app-used space the
 * same way and passes a percent and a summary text to the activity.
 */
package main.opalyer.business.batchdelete.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.dalveto.R;

import java.io.File;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.Root.upload.UploadReminder;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.batchdelete.BatchDeleteActivity;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.DownStateListener;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.util.AppProcessUtil;
import main.opalyer.util.FileUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BatchDeletePresenter extends BasePresenter  implements DownStateListener{
    private String tag = "BatchDeledePersenter";
    /**
     * Shared position into the parallel lists during a delete. It is reset to 0 at the start of
     * each deleteSelected and advanced once per key on the worker thread.
     */
    int index=0;
    /**
     * The last computed storage figures; they keep their starting values if the storage query
     * throws.
     */
    private int usedPercent = 0;
    private String storageText = "读取中";
    /**
     * Posts run on the main thread whatever thread onStart is called from.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Accepts only a BatchDeleteActivity; any other LoadingView fails the cast.
     */
    @Override
    public void attachView(LoadingView view) {
        attachActivity((BatchDeleteActivity) view);
    }

    @Override
    public LoadingView getMvpView() {
        return getActivity();
    }

    /**
     * Registers this presenter with the download manager singleton as its finish listener;
     * detachView undoes it.
     */
    public BatchDeletePresenter() {
        DownManager.getInstance().setFinishListener(this);
    }

    public BatchDeleteActivity getActivity() {
        return (BatchDeleteActivity) super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
        DownManager.getInstance().setFinishListener((DownStateListener)null);
    }

    public void attachActivity(BatchDeleteActivity activity) {
        super.attachView(activity);
    }

    public void deleteSelected(final List<Integer> gindexes, List<String> keys, final List<String> idRecords, final List<String> groupIds) {

        // Copied into an array so the stream can emit each key and the final count can be compared
        // with its length.
        final String[] keyArray = new String[keys.size()];
        keys.toArray(keyArray);

        Analytics.onEvent(getActivity(), "批量删除游戏");
        index = 0;
        // Opens the progress dialog at 0 of n before any work starts.
        getActivity().showDeleteProgress(keyArray.length, 0);

        // Deletion runs on the I/O scheduler and results are observed on the main thread, because
        // the subscriber touches views.
        Observable.from(keyArray)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        String key = (String) o;
                        // Deletes the folder under the app's base path named by the key. A failed
                        // delete leaves the game's records untouched but still counts toward
                        // progress.
                        if( FileUtil.deleteDir(new File(OrgConfigPath.PathBase+key+"/")) ){
                            // 仅当目录删除成功后才移除记录
                            DownManager.getInstance().removeFinished(gindexes.get(index),idRecords.get(index));
                            DebugLog.logDebug(tag,"删除文件夹"+key);
                            DownWmodManager.getInstance().removeGroupsByGindex(String.valueOf(gindexes.get(index)));
                            // groupIds may be null or shorter than keys, so the group is deleted
                            // only when a non-empty entry exists. gindexes and idRecords are read
                            // without such checks and must be at least as long as keys.
                            if(groupIds != null && groupIds.size() > index && !TextUtils.isEmpty(groupIds.get(index))){
                                DownWmodManager.getInstance().deleteGroup(String.valueOf(gindexes.get(index)),groupIds.get(index));
                            }
                        }
                        // The emitted value is the number of keys processed so far, for example 1,
                        // 2, 3 for three keys.
                        index++;
                        return index;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        refreshProgress((Integer) o);
                    }
                    private void refreshProgress(Integer index) {
                        // isOnDestroy from the base presenter stops view updates once the screen
                        // is gone.
                        if( !isOnDestroy )
                        {
                            DebugLog.logDebug(tag,"index:"+index);
                            DebugLog.logDebug(tag,"length:"+keyArray.length);
                            // For three keys, counts 1 and 2 update the dialog to "1 / 3" and "2 /
                            // 3". Count 3 passes the deleted game indexes to UploadReminder,
                            // closes the dialog, shows the success toast, clears the selection and
                            // refreshes the list.
                            if( index >= keyArray.length )
                            {
                                new UploadReminder().collectIds(gindexes);
                                DebugLog.logDebug(tag,"删除完成");
                                getActivity().cancelLoadingDialog();
                                getActivity().showMsg(ResourceHelper.getStringRes(getActivity(), R.string.delete_success));
                                getActivity().updateDeleteButton(true);
                                getActivity().onFollowChanged();
                            }else{
                                DebugLog.logDebug(tag,"刷新进度"+keyArray.length+"/"+index);
                                getActivity().showDeleteProgress(keyArray.length,index);
                            }
                        }
                    }
                });

    }

    public void loadStorageInfo() {

        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        try{

                            // All three sizes refer to the storage holding the app's base path;
                            // the formatted strings use the platform's human-readable units.
                            long avaliable = AppProcessUtil.getAvailableSize(new File(OrgConfigPath.PathBase));
                            long totalSize = AppProcessUtil.getTotalSize(new File(OrgConfigPath.PathBase));
                            long orgUse = FileUtil.getDirSize(OrgConfigPath.PathBase);

                            String avaliableSize = Formatter.formatFileSize(getActivity(), avaliable);
                            String totalSizeString = Formatter.formatFileSize(getActivity(), totalSize);
                            String orgUseString = Formatter.formatFileSize(getActivity(), orgUse);
                            // Used share of total space as a whole percent, truncated; for
                            // example, 64 GB total with 16 GB free gives 75.
                            usedPercent = (int) ((((totalSize - avaliable) * 1.0f) / totalSize * 1.0f) * 100);
                            storageText = ResourceHelper.getStringRes(getActivity(), R.string.cur_avi) + avaliableSize +
                                    "/" + ResourceHelper.getStringRes(getActivity(), R.string.cur_total) + totalSizeString+"  " + ResourceHelper.getStringRes(getActivity(), R.string.cur_org_use) + orgUseString;
                        } catch (Exception e) {
                            // Any failure is only printed, so the previous percent and text are
                            // what get shown.
                            e.printStackTrace();
                        }
                        // The emitted value is unused; the subscriber reads the fields set above.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if( !isOnDestroy )
                        {
                            getActivity().showStorage(usedPercent,storageText);
                        }
                    }
                });

    }

    @Override
    public void onStart() {
        // Defers the list refresh to the main looper, so it runs on the UI thread after the
        // current message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().onFollowChanged();
            }
        });
    }

    @Override
    public void onStop() {

    }
}
