/*
 * Declares the three server calls made by the identity-verify presenter: password check, identity
 * confirmation and fetching the identity question, each returning a DResult.
 */
package main.opalyer.business.bindsecurity.fragments.identity.verify;

import main.opalyer.NetWork.Data.DResult;

public interface IdentityApi {

    /**
     * 验证登录密码
     */
    DResult checkPassword(String password, String username);

    /**
     * 验证密保问题
     */
    DResult confirmIdentity(String model, String verAddr, String code, String verUid, String issue, String answer, String used);

    /**
     * 获取密保问题
     */
    DResult getIdentity(String verAddr, String model, String used);

}
