/*
 * Posts a praise for a game, with an optional progress dialog and result toast, and reports the
 * reward points to a callback on success. praise checks the network, runs PraiseRequest on a new
 * thread and posts result handling to the main looper. There, a status of 1 triggers
 * calculateReward and then the callback. The dialog is created once on first use and dismissed on
 * every path.
 */
package main.opalyer.business.praise;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveto.R;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.gamedetail.level.FavGameUtils;

public class PraiseTask {

    private ProgressDialogHelper progressDialog;
    private PraiseCallback callback;
    private PraiseRequest request;
    private Context context;
    private int points;
    private Handler handler;
    private boolean showFeedback;

    public PraiseTask(Context context, boolean showFeedback) {
        this.showFeedback = showFeedback;
        this.context = context;
        request = new PraiseRequest();
        // The handler is bound to the main looper so result handling runs on the UI thread,
        // whichever thread builds the task.
        handler = new Handler(Looper.getMainLooper());
    }

    private void initDialog() {
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(ResourceHelper.getStringRes(context, R.string.operating));
    }

    public void praise(final int gameIndex) {
        if (progressDialog == null) initDialog();
        // The dialog is created even when showFeedback is false, but it is shown only when
        // showFeedback is true.
        if (showFeedback) progressDialog.show();
        if (NetworkUtil.isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final DResult result = request.requestPraise(gameIndex);
                    if (result == null) {
                        // A null result means the request threw; the dialog is dismissed with no
                        // toast or callback.
                        dismissDialog();
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getStatus() == 1) {
                                    calculateReward();
                                    if (callback != null)
                                        callback.onPraiseSuccess(points);
                                }
                                if (showFeedback) {
                                    ToastHelper.showToast(context, result.getMsg());
                                }
                                dismissDialog();
                            }
                        });
                    }
                }
            }).start();
        } else {
            // This toast is shown regardless of showFeedback.
            ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.network_abnormal));
            dismissDialog();
        }
    }

    private void calculateReward() {
        //点赞,加金币
        MyApplication.userData.login.money += 5;
        int tmpAngel = 0;
        String angelStr;
        if (MyApplication.userData.login.isLogin) {
            angelStr = MyApplication.userData.login.angel;

            // reward tier depends on the angel level
            if (FavGameUtils.isNumeric(angelStr)) {
                tmpAngel = Integer.valueOf(angelStr);
            }
            // Tiers: an angel value above 1 gives 10 points, exactly 1 gives 3, and anything else
            // gives 1. For example, "2" gives 10, while "abc" leaves tmpAngel at 0 and gives 1.
            if (tmpAngel > 1) {
                points = 10;
            } else if (tmpAngel == 1) {
                points = 3;
            } else {
                points = 1;
            }
        } else {
            points = 1;
        }
    }

    private void dismissDialog() {
        // Cancels only a dialog that is showing, so calling it when the dialog was never shown
        // does nothing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
    }
}
