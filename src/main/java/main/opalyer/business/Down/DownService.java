package main.opalyer.business.Down;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.downgame.DownManager;

/**
 * The service the main screen binds while it is open, so that the process keeps running (and the
 * downloads DownManager runs with it) while the app's screens come and go.
 */
public class DownService extends Service {
    /**
     * One binder per service: every client that binds gets this same instance, and its getService
     * returns this service.
     */
    private final DownBinder binder = new DownBinder();

    public class DownBinder extends Binder {
        public DownService getService() {
            return DownService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // DownManager's once-a-second loop (which tells the download pages to refresh) runs while
        // the service lives.
        DownManager.getInstance().startBackground();
    }

    /**
     * Any intent binds the same way; the intent's contents are not read.
     */
    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logDebug("DownService", "onBind");
        return binder;
    }
}
