/*
 * Backend calls for phone registration: request an SMS code, then register.
 */
package main.opalyer.business.registernew.sms;

import main.opalyer.NetWork.Data.DResult;

public interface SmsRegisterApi {

    DResult requestVerifyCode(String phone, String model);

    DResult register(String phone, String verifyCode);
}
