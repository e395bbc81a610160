/*
 * Contract for the three blocking server calls behind anonymous phone binding: sending a
 * verification code, binding the phone with a password, and checking whether a phone is already
 * bound.
 */
package main.opalyer.business.bindsecurity.anonymity.mvp;

import main.opalyer.NetWork.Data.DResult;

public interface AnonymityApi {
    DResult getIdentity(String sendAddr, String sendType, String useType, String verifyToken);
    DResult bindMobile(String sendAddr, String smsCode, String password, String passwordAgain, String verifyToken);
    DResult checkMobileBound(String mobile);
}
