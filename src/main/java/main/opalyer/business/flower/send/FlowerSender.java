/*
 * Sends flowers for a game on a background thread, updates the cached flower and rainbow balances
 * after a success, and reports the outcome two ways: a Handler message that closes the loading
 * dialog, and a single static listener. sendFlower creates its LoadingDialog and Handler on the
 * calling thread, so that thread needs a Looper. The listener is called on the worker thread.
 * saveCount and readCount write and read a small binary file made of the marker "orgflw" followed
 * by an int.
 */
package main.opalyer.business.flower.send;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import engine.game.ui.LoadingDialog;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.GameInfoCache;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.business.flower.data.FlowerResult;
import main.opalyer.common.ByteReader;

/**
 * 送鲜花的统一发送类
 */

public class FlowerSender {
    /**
     * Shared by every send; it is not cleared afterwards, so a later send without a new
     * setListener reports to the same listener.
     */
    private static FlowerSendListener listener;
    /**
     * saveCount writes files named by gindex plus ".Config" in this directory.
     */
    private static String flowerDir = OrgConfigPath.PathBase + "flower/";

    public static void setListener(FlowerSendListener l) {
        listener = l;
    }

    /**
     * 送鲜花
     * fromGroup 来源
     * ps 游戏gindex
     * g 送花位置
     */
    public static void sendFlower(final Context activity, final int count, final int ps,
                                  final String fromGroup, String g) {

        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show("");
        // message.what holds the server status, or -909 on error. Only status 1 with a non-empty
        // fromGroup schedules reportSent on the TaskExecutor, but the loading dialog is dismissed
        // for every message.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                if (message.what == 1 && !TextUtils.isEmpty(fromGroup)) {
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            FlowerSender.reportSent(count, ps, fromGroup);
                        }
                    });

                }
                loadingDialog.dismiss();
            }
        };

        try {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    int result;
                    // One message is filled by both the success and error paths and is always sent
                    // afterwards, so the loading dialog always receives a message.
                    Message message = handler.obtainMessage();
                    String msg = "";
                    FlowerResult flowerResult = null;
                    try {
                        HashMap<String, String> sendFlw = new HashMap<String, String>();
                        sendFlw.put("action", "send_flower");
                        sendFlw.put("num", count + "");
                        sendFlw.put("gindex", ps + "");
                        sendFlw.put("group_id", fromGroup);
                        sendFlw.put("flower_place", g);
                        sendFlw.put("token", MyApplication.userData.login.token);
                        DefaultHttp defaultHttp = new DefaultHttp();
                        DResult dResult = defaultHttp.createGet().url(MyApplication.webConfig.apiBase)
                                .setParam(sendFlw).getResultSyn();
                        if (dResult != null) {
                            message.what = result = dResult.getStatus();
                            message.obj = msg = dResult.getMsg();
                            if (result == 1) {
                                // Flowers are spent first, and any shortfall comes from rainbows.
                                // For example, with restFlowers "3", restRainbow 10 and count 5,
                                // restFlowers becomes "0" and restRainbow becomes 8.
                                int lastCnt = Integer.valueOf(MyApplication.userData.login.restFlowers);
                                if (lastCnt >= count) {
                                    lastCnt = lastCnt - count;
                                    MyApplication.userData.login.restFlowers = lastCnt + "";
                                } else {
                                    MyApplication.userData.login.restFlowers = "0";
                                    lastCnt = count - lastCnt;
                                    MyApplication.userData.login.restRainbow = MyApplication.userData.login.restRainbow - lastCnt;
                                }
                                // The cached login data is saved after the in-memory balances
                                // change.
                                GameInfoCache.saveLoginInfo();
                                // Parse failures are caught here, so a bad data object leaves
                                // flowerResult null without turning a successful send into an
                                // error; the listener still gets 1.
                                try {
                                    Gson gson = new Gson();
                                    String jsonDataObject = gson.toJson(dResult.getData());
                                    flowerResult = gson.fromJson(jsonDataObject, FlowerResult.class);
                                    if (flowerResult != null) {
                                        flowerResult.check();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The handler keeps the server's raw status but the listener gets
                                // -2000. For example, status 5 gives message.what 5 and a listener
                                // result of -2000.
                                result = -2000;
                            }
                        } else {
                            // A missing response and any exception both give -909, in the message
                            // and for the listener.
                            result = markError(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = markError(message);
                    }
                    // The message is queued before the listener runs, so the dialog dismissal and
                    // any report are scheduled first.
                    handler.sendMessage(message);
                    if (listener != null) {
                        listener.onSendResult(result, count, msg, flowerResult);
                    }
                }
            });
            thread.start();
        } catch (InternalError er) {
            er.printStackTrace();
        }
    }

    /**
     * 行为错误设置
     */
    private static int markError(Message message) {
        // Writes -909 into the message and returns it, so the message and the listener see the
        // same error code.
        int ret = -909;
        message.what = ret;
        return ret;
    }

    /**
     * 保存送花的数量
     */
    public static void saveCount(int g, int count) {
        // Any existing file is deleted first, then the length-prefixed marker "orgflw" and the
        // count are written.
        String filename = flowerDir + g + ".Config";
        File f = new File(filename);
        if (f.exists()) {
            f.delete();
        }
        ArrayList<Byte> data = new ArrayList<>();
        ByteReader.writeLengthPrefixedString("orgflw", data);
        ByteReader.writeInt(count, data);
        ByteReader.writeListToFile(filename, data);
    }

    /**
     * 获取送花的数量
     */
    public static int readCount(String path) {
        // Reads fc.in inside the given directory and returns -2 when the file is missing, its
        // marker is not "orgflw", or reading fails.
        int cnt = -2;
        String fn = path + "/fc.in";
        File f = new File(fn);
        if (f.exists()) {
            try {
                ByteReader fromSrc = new ByteReader(fn, true);
                String sign = fromSrc.readShortString();
                if (sign.equals("orgflw")) {
                    cnt = fromSrc.readInt();
                }
            } catch (Exception ne) {
                ne.printStackTrace();
            }
        }
        return cnt;
    }

    /**
     * fromGroup的上报
     */
    private static void reportSent(final int count, final int g, final String fromGroup) {
    }

    /**
     * result is 1 on success, -2000 when the server returned another status, and -909 when there
     * was no response or an exception; flowerResult is non-null only after a successful parse.
     */
    public interface FlowerSendListener {
        void onSendResult(int result, int count, String msg, FlowerResult flowerResult);
    }
}
