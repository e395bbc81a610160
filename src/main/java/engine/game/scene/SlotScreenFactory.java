/*
 * Chooses between cloud and local save handling. The slot screen uses the cloud variant during a
 * GameTimer countdown, or when the user is logged in, saves are loaded and the network is up.
 * Quick-save and slot application switch on the countdown alone.
 */
package engine.game.scene;

import engine.game.data.SaveManager;
import engine.game.session.GameTimer;
import app.game.Settings;

import main.opalyer.MyApplication;
import main.opalyer.util.NetworkUtil;

public class SlotScreenFactory {
    public static SaveScreen createScreen(boolean hasBackground, boolean isSave) {
        // A countdown forces cloud mode even when offline or logged out.
        return GameTimer.getInstance().isCountingDown() ?
                new CloudSlotScreen(hasBackground, isSave) :
                (MyApplication.userData.login.isLogin && SaveManager.loaded && NetworkUtil.isConnected(Settings.context)) ?
                new CloudSlotScreen(hasBackground, isSave) :
                new SaveScreen(hasBackground, isSave);
    }

    public static void quickSave(int slot) {
        if (GameTimer.getInstance().isCountingDown()) {
            CloudSlotScreen.quickSave2(slot);
        } else {
            SaveScreen.quickSave(slot);
        }
    }

    /**
     * Outside a countdown, the call goes to SaveScreen.deleteSave with the same flag.
     */
    public static void applySlot(int slot, boolean isSave) {
        if (GameTimer.getInstance().isCountingDown()) {
            CloudSlotScreen.applySlot(slot, isSave);
        } else {
            SaveScreen.deleteSave(slot, isSave);
        }
    }
}
