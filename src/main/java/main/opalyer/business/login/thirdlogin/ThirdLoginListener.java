/*
 * Bridges ShareSDK platform callbacks to a two-method ThirdLoginCallback. authorize registers this
 * object on a Platform and requests the user's profile; the outcome arrives in onComplete, onError
 * or onCancel. onComplete turns the platform's stored token, ids, nickname and icon into a
 * DThirdUserInfo tagged with a LoginConstant type code, while error and cancel both become
 * onLoginFailure with a message for the user.
 */
package main.opalyer.business.login.thirdlogin;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dalveto.R;

import java.util.HashMap;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;

public class ThirdLoginListener implements PlatformActionListener {

    private ThirdLoginCallback callback;

    public interface ThirdLoginCallback {
        void onLoginSuccess(DThirdUserInfo userInfo);

        void onLoginFailure(String errorMsg);
    }

    public ThirdLoginListener(ThirdLoginCallback callback) {
        this.callback = callback;
    }

    public void authorize(Platform plat) {
        // A null platform is ignored, so no callback fires for it.
        if (plat != null) {
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);  //设置false表示使用SSO授权方式
            // Clears any stored account first so each call authorizes again rather than reusing a
            // cached login.
            plat.removeAccount(true);
            Log.d("WEB", "authorize " + "start");
            // Results come back through the listener set above.
            plat.showUser(null);
        }
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Every field is read from the platform's local store filled by authorization, not from
        // hashMap.
        String accessToken = platform.getDb().getToken();
        String openID = platform.getDb().getUserId();
        String nickName = platform.getDb().get("nickname");
        String headPath = platform.getDb().getUserIcon();
        DThirdUserInfo userInfo = null;
        // The last argument is openID for QQ and Weibo but the WeChat unionid; a platform matching
        // none of the three leaves userInfo null, and it is still passed to onLoginSuccess.
        if (platform.getName().equals(QQ.NAME)) {
            String qqPlatFormName = ResourceHelper.getString2(R.string.qq_logi_type_s_0);
            // Type goes out as a string, e.g. QQ_LOGI_TYPE_0 gives "1".
            String type = String.valueOf(LoginConstant.QQ_LOGI_TYPE_0);
            userInfo = new DThirdUserInfo(nickName, openID, headPath, qqPlatFormName, accessToken, type, openID);
        } else if (platform.getName().equals(Wechat.NAME)) {
            try {
                // Replaces a trailing "0" with "96", so ".../0" becomes ".../96"; a null icon path
                // throws here and is caught, leaving headPath null.
                if (headPath.endsWith("0")) {
                    headPath = headPath.substring(0, headPath.length() - 1) + "96";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String weiPlatFormName = ResourceHelper.getString2(R.string.weichar_logi_type_s_1);
            String type = String.valueOf(LoginConstant.WEICHAR_LOGI_TYPE_1);
            String unionId = platform.getDb().get("unionid");
            userInfo = new DThirdUserInfo(nickName, openID, headPath, weiPlatFormName, accessToken, type, unionId);


        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            String sinaPlatFormName = ResourceHelper.getString2(R.string.sina_logi_type_s_2);
            String type = String.valueOf(LoginConstant.SINA_LOGI_TYPE_2);
            userInfo = new DThirdUserInfo(nickName, openID, headPath, sinaPlatFormName, accessToken, type, openID);

        }

        if (callback != null) {
            callback.onLoginSuccess(userInfo);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        String logMsg = "登录失败,请重新登录或检查您的网络";
        String expName = throwable.getClass().getSimpleName();
        // Matched by simple class name: these three WeChat exceptions get a message asking the
        // user to install WeChat, and every other error gets the generic network-failure message.
        if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)
                || "WechatFavoriteNotSupportedException".equals(expName)) {
            logMsg = "亲，手机必须安装微信才能登录哦";
        }

        Log.e("Throwable", platform + "    " + action + "   " + throwable + "expName" + expName);
        reportError(logMsg);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancellation goes through the same onLoginFailure path as errors, with a login-cancelled
        // message.
        String logMsg = "登录取消";

        Log.d("WEB", logMsg + "，错误码:" + action);
        reportError(logMsg);
    }

    private void reportError(String msg) {
        // With no callback set, failures are only logged.
        if (callback != null) {
            callback.onLoginFailure(msg);
        }
    }


}
