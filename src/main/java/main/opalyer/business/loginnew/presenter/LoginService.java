/*
 * Declares the login operations the presenter calls: password, third-party, verification-code and
 * quick-bind logins, picture-code and captcha fetching, the identity check and the
 * password-recovery URL. The boolean methods report whether a login completed, while the DResult
 * methods return the server result for the caller to inspect.
 */
package main.opalyer.business.loginnew.presenter;

import android.graphics.Bitmap;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;

public interface LoginService {

    /**
     * 实名登录
     */
    boolean loginRealName(String userName, String passWord, DResult dResult, String verifyParams, String verifyValues);

    /**
     * 获取图片验证码
     */
    String getPicCode(String type);


    /**
     * 获取验证码
     */
    Bitmap getCaptcha(String userName, String dec);

    /**
     * 获取找回密码Url
     */
    String getFindPwdUrl();

    /**
     * 第三方登录接口
     */
    boolean loginThird(DThirdUserInfo dThirdUserInfo, DResult dResult);

    /**
     * 获取身份证验证信息
     */
    DResult getIdentity(String identityName, String identityId);

    /**
     * 动态码登录
     */
    DResult realNameRegister(String userName, String validCode);

    /**
     * 快速绑定登录
     */
    boolean quickBindLogin(String userName, String passWord, DThirdUserInfo dThirdUserInfo, int type);
}
