/*
 * Callbacks through which the presenter hands each request's result back to the screen.
 */
package main.opalyer.business.accountsafe.mvp;

import main.opalyer.business.accountsafe.data.DBindStatus;
import main.opalyer.business.accountsafe.data.DUserSecurityInfo;
import main.opalyer.business.base.view.ivew.LoadingView;

public interface AccountSafeView extends LoadingView {

    void onSecurityInfoLoaded(DUserSecurityInfo info);

    void onBindStatusLoaded(DBindStatus status);

    /**
     * needVerify carries the data source's checkSafeState result unchanged.
     */
    void onStateChecked(boolean needVerify);

}
