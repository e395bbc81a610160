/*
 * Runs the current login's getBuybasket and then getUserInfo on a new daemon thread, then calls
 * the shared static callback. Nothing runs when login is null. The callback fires on that
 * background thread, and setCallback replaces it for every later refresh.
 */
package main.opalyer.homepager.self.gameshop.yibaopay;

import main.opalyer.MyApplication;

public class UserInfoRefresher {

    public interface RefreshCallback {
        void onFinished();
    }

    public static RefreshCallback callback;

    public static void setCallback(RefreshCallback callback) {
        UserInfoRefresher.callback = callback;
    }

    public static void refresh() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (MyApplication.userData.login != null) {
                    MyApplication.userData.login.getBuybasket();
                    MyApplication.userData.login.getUserInfo();
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }
}
