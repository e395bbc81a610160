/*
 * Base for script actions: execute is required, reset does nothing, and canContinue and isReady
 * default to true, with isReady deferring to canContinue.
 */
package engine.game.command;

public abstract class GameAction {
    public abstract boolean execute();
    public void reset(){};

    public boolean canContinue(){
        return true;
    }

    public boolean isReady(){
        return canContinue();
    }
}
