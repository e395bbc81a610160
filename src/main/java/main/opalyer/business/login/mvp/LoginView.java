package main.opalyer.business.login.mvp;

import android.graphics.Bitmap;

import main.opalyer.business.base.view.ivew.LoadingView;

/**
 * The login screen's side of LoginPresenter; every callback arrives on the main thread.
 */
public interface LoginView extends LoadingView {

    /**
     * The result code is passed through as received; this interface gives it no fixed set of
     * values.
     */
    void onLoginSuccess(int resultCode);

    /**
     * The login failed; the shared DResult passed to the presenter holds the server's status and
     * message.
     */
    void onLoginResult();

    void onVerifyCodeReceived(String verifyCode);

    void showIdCodeImage(Bitmap bitmap);

    void parseForgotUrl(String json);

    /**
     * Unlike onLoginResult, this callback comes with no DResult describing the cause.
     */
    void onLoginFailed();
}
