/*
 * Holds the app-wide user and session state: login, network flag, web URL and assorted UI flags.
 * There are two persistence paths: a Bundle pair that saves inWifi, login and webUrl, and a
 * byte-list pair that saves only webUrl and then login to a file. setOpenDate asks the server for
 * its time asynchronously. Its listener stores the server date in openDate and, when that date is
 * later than the stored one, refreshes the login token on a daemon thread and sends a
 * notification.
 */
package main.opalyer.Data;

import android.os.Bundle;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import main.opalyer.Data.Login.DLogin;
import main.opalyer.MyApplication;
import main.opalyer.common.ByteReader;
import main.opalyer.homepager.first.welfare.ServerTimeFetcher;
import main.opalyer.homepager.first.welfare.data.ServerTimeData;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

/**
 * D_BASE
 * 游戏基本数据
 * 导航数据
 */
public class AppUtilityData {
    private final String inWifi_KEY = "inWifi";
    private final String DLogin_KEY = "DLogin";
    private final String webUrl_KEY = "webUrl";
    public boolean isNotify = true;// 是否设置了通知   默认情况有
    public boolean isNormalPad = false;//是否是pad
    public boolean isFirst;//是否第一次进入此版本。
    public boolean isCanUpdate = false;//是否有更新
    public boolean isHaveScore = true;//是否评分成功
    public String openDate = "";//启动应用的日期
    public String orangeUrl = "";//从启动页展开的url
    public boolean isUsedCache = false;//取消缓存
    public boolean isHaveCollectShortStory = false;//是否已经采集过短篇或者漫画
    public boolean isHaveZanSucess = false;//是否已经赞赏
    public boolean isRealName;// 实名制
    public boolean isNewComerChooseBack = false;//新人选择界面退出了
    public String registerGifInfo = "";
    public boolean isWxLogin = false;//是否是微信登录


    public DLogin login = new DLogin();//D_LOGIN
    public boolean inWifi = true;//是否在移动网络里面
    public String webUrl = "";
    public boolean isUnnamed;    //是否为游客登陆
    public String loginName = "";//游客登陆的名字

    @Override
    public String toString() {
        // Only inWifi and login are printed; the other fields are left out.
        return "inWifi=" + inWifi + "\n" +
                "login=" + login.toString();
    }

    public void saveData(Bundle bundle) {
        bundle.putBoolean(inWifi_KEY, inWifi);
        login.saveData(bundle);
        bundle.putString(webUrl_KEY, webUrl);
    }

    /**
     * Reads the same keys saveData(Bundle) writes. login is replaced with a new DLogin before
     * reading, so the values land in a fresh object rather than the previous one.
     */
    public void getData(Bundle bundle) {
        inWifi = bundle.getBoolean(inWifi_KEY);
        login = new DLogin();
        login.getData(bundle);
        webUrl = bundle.getString(webUrl_KEY);
    }

    /**
     * Writes webUrl first and login second. getData(ByteReader) reads in that same order, so the
     * two methods must change together. inWifi is not part of this format.
     */
    public void saveData(String path, List<Byte> byteList) {
        ByteReader.writeLengthPrefixedString(webUrl, byteList);
        login.saveData(byteList);
        ByteReader.writeListToFile(path, byteList);
    }

    public void getData(ByteReader byteReader) {
        webUrl = byteReader.readString();
        login.getData(byteReader);
        // The reader is released here, so callers cannot read anything more from it after this
        // call.
        byteReader.release();
    }

    /**
     * Despite its name this returns nothing. It only starts the date comparison, whose result
     * shows up later in openDate and in the token refresh.
     */
    public void isNewDay() {
        try {
            setOpenDate(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isNeedCompare false the server date simply replaces openDate; with true a day change is
     * detected. The work runs later in the listener callback, so openDate is not yet updated when
     * this method returns.
     */
    public void setOpenDate(final boolean isNeedCompare) {
        try {
            ServerTimeFetcher fetcher = new ServerTimeFetcher();
            fetcher.setListener(new ServerTimeFetcher.OnServerTimeListener() {
                @Override
                public void onGetServerTimeSucess(ServerTimeData timeData) {
                    if (timeData != null) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            // The timestamp is treated as seconds and multiplied by 1000 to get
                            // milliseconds. Formatting and then parsing it back trims it to
                            // midnight in the default time zone, so two times on the same day
                            // compare equal.
                            String date = format.format(timeData.getTimestramp() * 1000L);
                            Date dateNow = format.parse(date);
                            if (!isNeedCompare) {
                                openDate = date;
                            } else {
                                // An empty openDate is first set to today, so the first comparison
                                // finds no new day and skips the refresh.
                                if (TextUtils.isEmpty(openDate)) {
                                    openDate = date;
                                }
                                Date dateOpen = format.parse(openDate);
                                // 新的一天：刷新登录令牌并通知
                                if (dateNow.getTime() > dateOpen.getTime()) {
                                    openDate = date;
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // Refreshes the token of the login held by the shared
                                            // MyApplication.userData, which need not be this
                                            // instance's login.
                                            MyApplication.userData.login.tokeninit();
                                        }
                                    };
                                    Thread thread = new Thread(runnable);
                                    // As a daemon, this thread does not keep the process alive if
                                    // the token refresh is still running at exit.
                                    thread.setDaemon(true);
                                    thread.start();
                                    ComUOfflineManager.getInstance().notifyType9();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            fetcher.fetchServerTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
