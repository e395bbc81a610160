/*
 * Deletes a downloaded game's folder in the background while a spinner dialog shows, then clears
 * the game's download records and notifies a callback on success. execute builds the folder path
 * from the game id and name and runs the deletion on an I/O thread. It then hands the result to
 * handleResult on the main thread. setListener has to be called before execute, since handleResult
 * calls the listener when deletion succeeds.
 */
package main.opalyer.business.gamedelete;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalveto.R;

import java.io.File;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.TaskKeys;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.util.FileUtil;

import rx.functions.Func1;

public class GameDeleteTask
{
    ProgressDialogHelper progressDialog;
    private int gameId;
    private String gameName;
    private String downUrl;
    DeleteCallback listener;

    public void setListener(DeleteCallback listener)
    {
        this.listener = listener;
    }

    public GameDeleteTask(int gameId, Context context, String gameName,String downUrl)
    {
        this.gameId = gameId;
        this.gameName = gameName;
        this.downUrl=downUrl;
        // The dialog shows an endless spinner; back can dismiss it, but a touch outside cannot.
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public GameDeleteTask execute()
    {
        String taskKey = TaskKeys.buildKey(gameId, gameName);
        File deleteDir = new File(OrgConfigPath.PathBase + taskKey + "/");
        // When the folder is absent nothing runs: no dialog, no record cleanup and no callback,
        // and execute just returns this.
        if (deleteDir.exists()) {

            progressDialog.show();
            // delete on a worker scheduler, report the result on the main thread
            rx.Observable.just(deleteDir).map(new Func1() {
                @Override
                public Object call(Object o) {
                    return deleteFile((File) o);
                }
            }).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            handleResult((Boolean) o);
                        }
                    });
        }

        return this;
    }

    private Boolean deleteFile(File f)
    {
        return FileUtil.deleteFile(f);
    }

    private void handleResult(Boolean aBoolean)
    {
        DownManager.getInstance().removeFinished(gameId, gameName);//移除完成的任务

        //下载小A游戏数据删除
        DownWmodManager.getInstance().removeGroupsByGindex(String.valueOf(gameId));
        DownWmodManager.getInstance().deleteGroup(String.valueOf(gameId), downUrl);
        // Cancelled only if still showing, since the user may already have dismissed it with back.
        if (progressDialog.isShowing())
        {
            progressDialog.cancel();
        }

        // The download records were cleared above whatever the outcome; onComplete fires only when
        // FileUtil reported the folder deleted.
        if (aBoolean)
        {
            listener.onComplete();
        }
    }

    public interface DeleteCallback {
        void onComplete();
    }
}
