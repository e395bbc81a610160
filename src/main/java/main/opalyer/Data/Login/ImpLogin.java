/*
 * Declares the operations that DLogin delegates: loading local info, token setup, real-name and
 * third-party login, logout, fetching user info, favorites, purchases and rewards, and reading or
 * writing the cache. Most methods take the DLogin they fill or read, so an implementation works on
 * the caller's instance.
 */
package main.opalyer.Data.Login;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;

/**
 * <p>
 * <b>ImpLogin</b>
 * <p/>
 * Login接口组
 */
public interface ImpLogin {

    /**
     * @param DLogin dLogin实体
     */
    void getLocalInfo(DLogin DLogin);

    /**
     * 清除本地缓存
     */
    void clearCache();

    int tokeninit(DLogin DLogin);

    boolean resetLoginData();

    /**
     * DLogin.loginRealName passes the arguments in this order: name, idCard, result callback,
     * picName, picDir.
     */
    boolean loginRealName(DLogin dLogin, String deval2, String deval3, DResult<Object> dResult, String deval4, String deval5);

    int loginThird(DLogin dLogin, DThirdUserInfo thirdUserInfo, DResult<Object> dResult);

    void login(DLogin dLogin);

    boolean logout(DLogin dLogin);

    boolean getUserInfo(DLogin dLogin);

    void getFavGameGindexs(DLogin dLogin);

    boolean getBuybasket(DLogin dLogin);

    void getLoginReward(DLogin dLogin);


    boolean getUserInfo(DLogin dLogin, boolean isRestFlowers);

    boolean getBuybasket(DLogin dLogin, boolean isMoney);

    boolean getAppUserInfo(DLogin dLogin);

    boolean getCustomChannel(DLogin dLogin);

    /**
     * 读取缓存
     *
     * @param dLogin
     * @return
     */
    boolean readCache(DLogin dLogin);

    /**
     * 写入缓存
     *
     * @param dLogin
     */
    void writeCache(DLogin dLogin);



}
