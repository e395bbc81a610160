/*
 * Shares a user-specific link on QQ, QZone, WeChat, WeChat Moments or Sina Weibo through ShareSDK,
 * with the platform chosen by a channel code string. A single lazily created instance initializes
 * the Mob SDK once. The share method builds the URL from the logged-in uid, records a tracking
 * event, fills Platform.ShareParams for the chosen platform and starts the share on the UI thread.
 * The helper registers itself as each platform's listener and turns completion, error and cancel
 * into 1, 2 and 0 for the one ShareCallback. Context and callback are shared across calls and keep
 * the values from the latest share and setCallback calls.
 */
package main.opalyer.business.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalveto.R;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.Root.Base64Decoder;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;

public class ShareHelper implements PlatformActionListener {

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static ShareHelper instance = null;
    /**
     * Context of the most recent share call, used for the toasts shown when a client app is
     * missing.
     */
    private Context context;

    /**
     * 微博为1
     */
    public final String codeWeibo = "1";
    /**
     * 空
     */
    public final String codeNone = "";
    /**
     * QQ为3
     */
    public final String codeQq = "3";
    /**
     * 微信为4
     */
    public final String codeWechat = "4";
    /**
     * 朋友圈为5
     */
    public final String codeMoments = "5";


    /**
     * Receives the mapped result of every share; while it is null, results are dropped.
     */
    private ShareCallback callback;


    private ShareHelper(Context context) {
        // The context argument is only handed to MobSdkInitializer and is not stored.
        MobSdkInitializer.init(context);
    }

    public static ShareHelper getInstance() {
        // Locking on the class makes the null check and creation one step, so concurrent first
        // calls still create only one instance.
        synchronized (ShareHelper.class) {
            if (instance == null) {
                instance = new ShareHelper(MyApplication.appContext);
            }
        }
        return instance;
    }

    /**
     * Precondition: context must be an Activity, since it is cast for runOnUiThread. The method
     * returns this right away; runOnUiThread runs the share at once when called on the UI thread
     * and posts it otherwise.
     */
    public ShareHelper share(Context context, final String baseUrl,final String title, final String logoUrl,final String bodyText, final String channel) {
        this.context = context;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without logged-in user data and a non-empty uid, nothing is shared and no
                // callback fires.
                if(MyApplication.userData != null && MyApplication.userData.login != null && !TextUtils.isEmpty(MyApplication.userData.login.uid)){
                    String uid = "";
                    String flag = MyApplication.userData.login.uid;
                    uid = Base64Decoder.encode(flag.getBytes());
                    // The uid bytes pass through Base64Decoder.encode and toUrlSafe to form sflag.
                    // For example, baseUrl B with channel 4 gives
                    // B?stype=3&sflag=<value>&starget=&platform=2&share_channel=4.
                    String url = baseUrl + "?stype=3&sflag=" + toUrlSafe(uid) + "&starget=&platform=2&share_channel=" + channel;


                    if (!TextUtils.isEmpty(channel)) {
                        try {
                            // Tracking needs a numeric channel; a non-numeric code throws in
                            // Integer.valueOf and is caught, so the share still goes ahead.
                            SensorsTracker.trackShare(Integer.valueOf(channel), 2, SensorsTracker.getPageTitle((Activity) MyApplication.getCurrentActivity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Channel codes match the fields above, plus 2 for QZone; codeNone or any
                    // other value matches no case and shares nothing.
                    switch (channel) {
                        case codeQq:
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            Platform.ShareParams qqShareParam = new Platform.ShareParams();
                            qqShareParam.setTitle(title);
                            qqShareParam.setTitleUrl(url);// 标题的超链接
                            qqShareParam.setText(bodyText);
                            if (!TextUtils.isEmpty(logoUrl)) {
                                qqShareParam.setImageUrl(toSafeString(logoUrl));
                            }
                            qq.setPlatformActionListener(ShareHelper.this);
                            qq.share(qqShareParam);
                            break;
                        case codeWechat:
                            final Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                            // WeChat needs its client installed; otherwise a toast is shown and no
                            // callback fires.
                            if (!wechatPlatform.isClientValid()) {
                                ToastHelper.showToast(ShareHelper.this.context,ResourceHelper.getString2(R.string.share_no_wechat_tip));
                            } else {
                                final Platform.ShareParams wechatFriendParms = new Platform.ShareParams();
                                wechatFriendParms.setTitle(title);
                                // An empty title selects share type 2 and any other title selects
                                // type 4; the Moments branch uses the same rule.
                                if (TextUtils.isEmpty(title)) {
                                    wechatFriendParms.setShareType(2);
                                } else {
                                    wechatFriendParms.setShareType(4);
                                }
                                wechatFriendParms.setText(bodyText);
                                if (!TextUtils.isEmpty(logoUrl)) {
                                    wechatFriendParms.setImageUrl(toSafeString(logoUrl));
                                }
                                wechatFriendParms.setUrl(url);
                                wechatPlatform.setPlatformActionListener(ShareHelper.this);
                                wechatPlatform.share(wechatFriendParms);
                            }
                            break;
                        case codeMoments:
                            final Platform wechatMomentsPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                            if (!wechatMomentsPlatform.isClientValid()) {
                                ToastHelper.showToast(ShareHelper.this.context,ResourceHelper.getString2(R.string.share_no_wechat_tip));
                                // Return leaves run, which here has the same effect as the break
                                // used in the WeChat branch.
                                return;
                            } else {
                                // Moments params get the title, image and URL but not bodyText.
                                final Platform.ShareParams wechatMomentsParm = new Platform.ShareParams();
                                wechatMomentsParm.setTitle(title);
                                if (TextUtils.isEmpty(title)) {
                                    wechatMomentsParm.setShareType(2);
                                } else {
                                    wechatMomentsParm.setShareType(4);
                                }
                                if (!TextUtils.isEmpty(logoUrl)) {
                                    wechatMomentsParm.setImageUrl(toSafeString(logoUrl));
                                }
                                wechatMomentsParm.setUrl(url);
                                wechatMomentsPlatform.setPlatformActionListener(ShareHelper.this);
                                wechatMomentsPlatform.share(wechatMomentsParm);
                            }
                            break;
                        case codeWeibo:
                            Platform sinaWeiBo = ShareSDK.getPlatform(SinaWeibo.NAME);
                            Platform.ShareParams swShareParm = new Platform.ShareParams();
                            // Weibo gets no title; the link and body text are joined with no
                            // separator, so URL U and text T become UT.
                            swShareParm.setText(url + bodyText);
                            if (!TextUtils.isEmpty(logoUrl)) {
                                swShareParm.setImageUrl(toSafeString(logoUrl));
                            }
                            sinaWeiBo.SSOSetting(true);
                            try {
                                // Removes any stored Weibo account before sharing; a failure here
                                // is printed and ignored, so the share still runs.
                                sinaWeiBo.removeAccount(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sinaWeiBo.setPlatformActionListener(ShareHelper.this);
                            sinaWeiBo.share(swShareParm);
                            break;
                        case "2":
                            Platform qqZone = ShareSDK.getPlatform(QZone.NAME);
                            //检测qq是否安装
                            if (!qqZone.isClientValid()) {
                                ToastHelper.showToast(ShareHelper.this.context,ResourceHelper.getString2(R.string.share_no_qqzone_tip));
                            } else {
                                Platform.ShareParams qqShareParm = new Platform.ShareParams();
                                qqShareParm.setTitle(title);
                                qqShareParm.setTitleUrl(url.replaceAll("http://", ""));
                                qqShareParm.setText(bodyText);
                                if (!TextUtils.isEmpty(logoUrl)) {
                                    qqShareParm.setImageUrl(toSafeString(logoUrl));
                                }
                                qqZone.setPlatformActionListener(ShareHelper.this);
                                qqZone.share(qqShareParm);
                            }
                            break;
                        default:
                            break;
                    }

                }

            }
        });

        return this;
    }


    public String toUrlSafe(String str) {
        // Swaps + for -, / for _ and = for !, so ab+/= becomes ab-_! and these characters are not
        // sent raw in the query string.
        return (str.replaceAll("\\+", "-")).replaceAll("\\/", "_").replaceAll("\\=", "!");

    }

    public String toSafeString(String str) {
        // Returns str joined with an empty string; callers pass only non-empty logo URLs here.
        return str + "";

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each listener method forwards a fixed code to the current callback if one is set: 1 for
        // complete, 2 for error and 0 for cancel.
        if (callback != null) {
            callback.onShareResult(1);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (callback != null) {
            callback.onShareResult(2);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (callback != null) {
            callback.onShareResult(0);
        }
    }

    public interface ShareCallback {
        /**
         * @param state 0 取消
         *              1 成功
         *              2 失败
         */
        public void onShareResult(int state);
    }

    public void setCallback(ShareCallback callback) {
        // Replaces any earlier callback for all later shares, since the helper is shared; setting
        // null stops results from being delivered.
        this.callback = callback;
    }
}
