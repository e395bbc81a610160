/*
 * Three blocking calls, for security info, the safe-state check and bind status, that the
 * presenter runs off the main thread.
 */
package main.opalyer.business.accountsafe.mvp;

import main.opalyer.business.accountsafe.data.DBindStatus;
import main.opalyer.business.accountsafe.data.DUserSecurityInfo;

public interface AccountSafeDataSource {
    DUserSecurityInfo fetchSecurityInfo();

    boolean checkSafeState();

    DBindStatus fetchBindStatus();
}
