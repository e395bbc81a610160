/*
 * Loading view with success and rejection callbacks for the password request.
 */
package main.opalyer.business.registernew.nickname;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface RegisterView extends LoadingView {
    void onSetPasswordSuccess();
    void onSetPasswordRejected();
}
