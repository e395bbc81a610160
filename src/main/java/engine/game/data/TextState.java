package engine.game.data;

import engine.asset.GameState;
import engine.game.message.MessageWindow2;

/**
 * The text shown in the dialog windows; cleared before the story jumps elsewhere.
 */
public class TextState
{
    public static void clear()
    {
        // Does nothing before a game screen and its slots exist; null slots are skipped.
        if (GameState.gameScreen == null || GameState.gameScreen.characterSlots == null) return;
        for (MessageWindow2 window : GameState.gameScreen.characterSlots)
        {
            if (window != null) window.clearText();
        }
    }
}
