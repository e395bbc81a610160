/*
 * Requests identity verification for a phone and submits real-name registration, each returning a
 * DResult.
 */
package main.opalyer.business.register.registration;

import main.opalyer.NetWork.Data.DResult;

public interface RegisterApi {

    DResult getIdentity(String phone, String model);

    DResult registerRealName(String phone, String nickName, String password, String rePassword, String verify);

}
