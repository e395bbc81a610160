/*
 * Looks up the user's current flower or coin balance on a background thread and hands it to a
 * listener on the main thread, together with the error code that triggered the lookup. When
 * offline, it reports code "0" with zero balances at once and shows a network toast, which
 * PayManager turns into a failed payment.
 */
package main.opalyer.business.base.payment.flower;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.NetworkUtil;

/**
 * @Description 取花朵
 */

public class FlowerFetcher {
    private CoinFetcher coinFetcher = new CoinFetcher();
    private Context context;
    private FlowerInfoListener listener;
    private Handler handler;

    public FlowerFetcher(Context context) {
        this.context = context;
        // Bound to the main looper so results from the worker thread reach the listener on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void fetchFlowers(final String gindex, final String code) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        final String nowFlower;

                        // Code -103 refreshes user info and reads the remaining flowers; any other
                        // code fetches coins, which can be -1 when that fetch fails.
                        if (code.equals("-103")) {
                            //爱心花
                            MyApplication.userData.login.getUserInfo();
                            nowFlower = MyApplication.userData.login.restFlowers;
                        } else {
                            //金币
                            nowFlower = String.valueOf(coinFetcher.fetchCoinCount(gindex));
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (listener != null) {
                                        // The third value comes from restRainbow, read when the
                                        // posted task runs rather than on the worker.
                                        listener.onFlowerInfo(code, nowFlower, String.valueOf(MyApplication.userData.login.restRainbow));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception on the worker is only printed, and the listener is not
                        // called for that lookup.
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            // The offline report runs on the caller's thread, before the toast is shown.
            if (listener != null) {
                listener.onFlowerInfo("0", "0", "0");
            }
            ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.network_abnormal));
        }
    }

    public void setListener(FlowerInfoListener listener) {
        this.listener = listener;
    }

    public interface FlowerInfoListener {
        void onFlowerInfo(String code, String nowFlower, String nowCoin);
    }
}
