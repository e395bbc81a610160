/*
 * Asks the server whether the logged-in account is prohibited, using a GET to apiApart plus
 * statusUrlPath with the login token. On status -3, checkProhibitStatus logs the user out locally
 * and shows the server's message in a dialog on the top activity. On the same status,
 * refreshProhibitState only turns checkEnabled off and keeps the message in prohibitMsg. Both
 * methods block on the network call and print and swallow any exception.
 */
package main.opalyer.business.prohibit;

import com.dalveto.R;

import java.util.HashMap;

import main.opalyer.CustomControl.ConfirmDialog;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

public class ProhibitStatus {
    /**
     * Relative path appended to apiApart by both methods.
     */
    public static String statusUrlPath = "user/v1/prohibit/get_prohibit_status";
    /**
     * Gate for checkProhibitStatus; refreshProhibitState sets it to false on status -3, and
     * nothing in this class sets it back to true.
     */
    public static boolean checkEnabled = true;
    /**
     * Server message saved by refreshProhibitState on status -3; otherwise it keeps its previous
     * value, null at start.
     */
    public static String prohibitMsg = null;
    /**
     * Static so the confirm listener, built as a constructor argument before the assignment
     * completes, can dismiss the dialog later; each -3 result replaces it.
     */
    private static ConfirmDialog prohibitDialog;

    public static void checkProhibitStatus() {
        try {
            String url;
            HashMap<String, String> params;
            // With checkEnabled false, the method ends without any request.
            if (checkEnabled) {
                url = MyApplication.webConfig.apiApart + statusUrlPath;
                params = new HashMap<String, String>();
                params.put("token", MyApplication.userData.login.token);
                // The request blocks the calling thread, which is why the dialog below is posted
                // back with runOnUiThread.
                final DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
                // Statuses 1 and -2 are only logged; any status other than these and -3 is
                // ignored.
                if (result.getStatus() == 1) {
                    DebugLog.logError("----111>", result.getMsg());
                } else if (result.getStatus() == -2) {
                    DebugLog.logError("----111>", result.getMsg());
                } else if (result.getStatus() == -3) {
                    DebugLog.logError("----1111>", result.getMsg());
                    // Status -3 clears the stored user name and password and the login state, then
                    // writes the cache.
                    MyApplication.userData.login.userName = "";
                    MyApplication.userData.login.passWord = "";
                    MyApplication.userData.login.tokeninit();
                    MyApplication.userData.login.getUserInfo();
                    if (MyApplication.userData.login.FavGame != null) {
                        MyApplication.userData.login.FavGame.clear();
                    }
                    MyApplication.userData.login.isLogin = false;
                    MyApplication.userData.login.writeCache();
                    // HomeSelf's static flag is synced with the now-false isLogin.
                    HomeSelf.loggedIn = MyApplication.userData.login.isLogin;

                    ComUOfflineManager.getInstance().requestReload();

                    // The last entry of activityStack is both the thread the dialog is posted to
                    // and the dialog's context; an empty stack throws here, which the outer catch
                    // prints.
                    MyApplication.activityStack.get(MyApplication.activityStack.size() - 1).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            prohibitDialog = new ConfirmDialog(true, MyApplication.activityStack.get(MyApplication.activityStack.size() - 1),
                                    ResourceHelper.getString2(R.string.dub_pop_title),
                                    result.getMsg(), ResourceHelper.getString2(R.string.account_check_know), "", new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    prohibitDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same request as checkProhibitStatus but ignores checkEnabled and does no logout or
     * dialog; on -3 it records the state instead.
     */
    public static void refreshProhibitState() {
        try {
            String url = MyApplication.webConfig.apiApart + statusUrlPath;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (result.getStatus() == 1) {
                DebugLog.logError("----222>", result.getMsg());
            } else if (result.getStatus() == -2) {
                DebugLog.logError("----222>", result.getMsg());
            } else if (result.getStatus() == -3) {
                DebugLog.logError("----222>", result.getMsg());
                // From here on, checkProhibitStatus returns at once without a request.
                checkEnabled = false;
                prohibitMsg = result.getMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
