/*
 * Callback fired when the worker finishes handling a queued game, given its task id.
 */
package main.opalyer.business.gameupdate;

public interface UpdateListener {
    void onUpdateFinished(int gindex);
}
