/*
 * Callbacks the login screen implements for the presenter: messages and toasts, account and
 * captcha display, a countdown, per-button enabling and loading-indicator control.
 */
package main.opalyer.business.loginnew.presenter;

import android.graphics.Bitmap;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface LoginView extends LoadingView {

    void showMessage(String message);
    void showToast(String s);

    void showAccount(String loginName);
    void showCaptcha(Bitmap captcha);
    void showCountdown(int time);
    void setButtonEnabled(int buttonId, boolean enabled);

    void hideLoading();
    void showLoading();
    void dismissLoading();
}
