/*
 * Main-thread callbacks for successful identity verification and registration.
 */
package main.opalyer.business.register.registration;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface RegisterView extends LoadingView{

    void onRegisterSuccess();

    void onIdentityVerified();
}
