/*
 * Base for request tasks that report completion through a listener callback.
 */
package engine.game.scene.net;

public abstract class AsyncTaskBase {

    /**
     * Assigned by subclasses; when it is null, results are computed but never delivered.
     */
    protected ResultListener listener;

    public interface ResultListener {
        public void OnFinish(String msg);
    }

}
