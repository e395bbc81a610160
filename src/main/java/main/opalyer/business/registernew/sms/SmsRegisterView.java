/*
 * Callbacks for the SMS registration screen: code sent, registered, or an error.
 */
package main.opalyer.business.registernew.sms;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface SmsRegisterView extends LoadingView{

    void onVerifyCodeSent();

    void onRegisterSuccess();

    void showError(String msg);
}
