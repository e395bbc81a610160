package main.opalyer.splash;

import main.opalyer.NetWork.OrgWebStatus.ONetWorkStatusReceiver;

/**
 * Reloads MyApplication.webConfig from the server (on the caller's thread), then calls
 * onConfigReady.
 */
public abstract class SplashModel {

    public abstract void onConfigReady();

    public void loadConfig() {
        try {
            // A failed fetch is only logged; onConfigReady runs either way, with the config as it
            // was before.
            new ONetWorkStatusReceiver().getConfigFromNet();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onConfigReady();
    }
}
