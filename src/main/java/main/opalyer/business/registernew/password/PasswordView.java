/*
 * Callbacks a password screen receives, on top of the LoadingView ones.
 */
package main.opalyer.business.registernew.password;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface PasswordView extends LoadingView {

    void onFollowChanged();
}
