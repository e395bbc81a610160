/*
 * Holds a listener and an UpdateConfig; init has an empty body, show only calls init, and
 * setListener just stores the callback.
 */
package main.opalyer.business.update;

import android.content.Context;

public class BusinessManager {
    private Listener listener;
    UpdateConfig updateConfig = new UpdateConfig();

    public BusinessManager() {

    }

    public void init(Context context) {

    }

    public void show(Context context) {
        init(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
