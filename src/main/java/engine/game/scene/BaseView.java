/*
 * An empty scene base whose load, unload and update hooks do nothing. It only stores an int
 * callback, an action and an int value through setters for subclasses to use.
 */
package engine.game.scene;

import app.engine.BaseScene;

public class BaseView extends BaseScene {

    public BaseView(Object data) {
        super(data);
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onUpdate() {
    }

    /**
     * Always false here, so a caller polling for completion keeps waiting unless a subclass
     * overrides this.
     */
    public boolean isFinished() {
        return false;
    }

    public interface IntCallback {
        void accept(int value);
    }

    public interface Action {
        void perform();
    }

    /**
     * Nothing in this class calls these, so they stay null until a caller sets them.
     */
    protected IntCallback intCallback;
    protected Action action;
    protected int value;

    public void setIntCallback(IntCallback callback) {
        this.intCallback = callback;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
