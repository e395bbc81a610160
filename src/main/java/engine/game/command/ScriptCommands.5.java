package engine.game.command;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Settings;
import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.SaveManager;
import engine.game.message.ChatBubbleLayer;
import engine.game.message.MessageBox;
import engine.game.message.MessageWindow;
import engine.game.message.MessageWindow2;
import engine.game.scene.PlayScreen;
import engine.game.scene.ShareDialog;
import engine.game.scene.SlotScreenFactory;
import engine.game.scene.TipBubble;

public class ScriptCommands {

     StoryProcessor state;
     ShareDialog effect;
     EventCommand command;

    public class AddScoreCommand extends GameAction {
        @Override
        public boolean execute() {
            int time = 1;
            try {
                // Integer.valueOf throws on a missing or non-numeric argument; the catch keeps the
                // default of 1, so the fade still runs. Dividing by GameState.scale converts the
                // script value into fade steps.
                time = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
                // A small argument divided by the scale can truncate to 0, so it is clamped to 1
                // and the fade never gets a zero duration.
                if (time == 0) {
                    time = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundManager.fadeOutAmbient(time);
            // Clearing the stored ambient name after the fade keeps the game state from recording
            // a track that is no longer playing.
            GameState.gameState.ambientName = "";
            return false;
        }
    }

    public class AddExperienceCommand extends GameAction {
        @Override
        public boolean execute() {
            int time = 1;
            try {
                // Same parse as the ambient fade: on bad input the fade length stays 1, and the
                // result is scaled before use.
                time = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
                if (time == 0) {
                    time = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundManager.fadeOutMusic(time);
            // The music name is cleared so the stored state no longer names the faded track.
            GameState.gameState.musicName = "";
            return false;
        }
    }

    /**
     * Unlocks collection entry nr, saves the achievements at once, and shows a dialog that holds
     * the script until it finishes.
     */
    public class ChapterAction extends GameAction {
        @Override
        public boolean execute() {
            int nr = Integer.valueOf(command.args[0]);
            GameState.gameState.achievements.unlock(nr);
            GameState.gameState.achievements.save();
            if (effect != null) {
                // Only one dialog is kept; an earlier one is disposed before it is replaced so it
                // is not left behind.
                effect.dispose();
                effect = null;
            }
            CollectSection collect = GameState.config.data.collection;
            // nr is used directly as an index into the collection entries, so it must be within
            // the range of collection.entries.
            effect = new ShareDialog(collect.entries[nr].image.path, collect.entries[nr].name);
            return false;
        }

        @Override
        public void reset() {
            super.reset();
            if (effect != null) {
                // The dialog is advanced here each cycle while the script waits in canContinue.
                effect.update();
            }
        }

        @Override
        public boolean canContinue() {
            // With no dialog the script continues at once. Otherwise it waits until the dialog is
            // finished, then disposes it so the next unlock starts fresh.
            if (effect != null) {
                if (effect.isFinished()) {
                    effect.dispose();
                    effect = null;
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    public class PlaySoundCommand extends GameAction {
        @Override
        public boolean execute() {
            int timeDelta = 1;
            try {
                // args[1] is optional. If it is missing or not a number, the empty catch keeps a
                // flash of 1; it is scaled like the fades and clamped away from 0.
                timeDelta = (int) (Integer.valueOf(command.args[1]) / GameState.scale);
                if (timeDelta == 0) {
                    timeDelta = 1;
                }
            } catch (Exception e) {
            }
            GameState.gameScreen.flash(new Color2(command.args[0]), timeDelta);
            return false;
        }
    }

    public class ChangeStateCommand extends GameAction {
        @Override
        public boolean execute() {
            // A fresh processor runs the target story as a sub-story; returning true hands control
            // to it, and the autosave records the switch first.
            state.subStory = new StoryProcessor();
            state.subStory.jumpToStory(Integer.valueOf(command.args[0]));
            SaveManager.autoSave();
            return true;
        }
    }

    public class PrevPageAction extends GameAction {
        @Override
        public boolean execute() {
            // Pops a node from the processor and seeks back to its recorded index, which closes a
            // loop. PrevPage uses the array stack and NextPage uses the value stack.
            state.seekTo(state.popArrayNode().index);
            return false;
        }
    }

    public class NextPageAction extends GameAction {
        @Override
        public boolean execute() {
            state.seekTo(state.popValueNode().index);
            return false;
        }
    }

    public class ExitCommand extends GameAction {
        @Override
        public boolean execute() {
            PlayScreen.reportStat(4003, null);
            try{
                // The renderer may already be null or fail to dispose; the catch lets the story
                // still exit.
                Settings.renderer.dispose();
                Settings.renderer = null;
            }catch(Exception e){
                e.printStackTrace();
            }
            state.exitStory();
            return true;
        }
    }

    public class AdvanceCommand extends GameAction {
        @Override
        public boolean execute() {
            // Pops the array node without seeking, which leaves the loop and continues after it.
            state.popArrayNode();
            return false;
        }
    }

    public class RefreshCommand extends GameAction {
        @Override
        public boolean execute() {
            // The value node is popped first. The windows are then hidden only while the main
            // message window is shown, and a failure there is only logged.
            state.popValueNode();
            if (GameState.gameScreen.messageWindow != null && GameState.gameScreen.messageWindow.visible) {
                try {
                    for (MessageWindow2 l2 : GameState.gameScreen.windows) {
                        l2.hideAll();
                    }
                } catch (Exception e) {
                    System.err.println(e);
                }
            }
            return false;
        }
    }

    public class PauseAction extends GameAction {
        @Override
        public boolean execute() {
            for (MessageWindow2 l2 : GameState.gameScreen.windows) {
                l2.reset();
            }
            return false;
        }
    }

    public class SetTextAutoCommand extends GameAction {
        @Override
        public boolean execute() {
            // Only the exact string "1" enables it; any other value disables it.
            GameState.gameState.fastForward = command.args[0].equals("1");
            Log.d("文本快进", command.args[0].equals("1") + "");
            return false;
        }
    }

    public class AutoPlayCommand extends GameAction {
        @Override
        public boolean execute() {
            GameState.gameState.autoPlay = command.args[0].equals("1");
            Log.d("文本自动播放", command.args[0].equals("1") + "");
            return false;
        }
    }

    public class ShowTextCommand extends GameAction {
        @Override
        public boolean execute() {
            // The screen index chooses the layout path: 105 and above use positioned message
            // boxes, and lower values use bubble layers.
            if (GameState.screenIndex >= 105) {
                applyLayer();
            } else {
                applyLegacy();
            }

            return false;
        }


        private void applyLegacy() {
            // The script's box number starts at 1 and the key starts at 0: argument "3" becomes
            // key "2".
            int zIndex = (Integer.parseInt(command.args[0])-1);
            String key = zIndex + "";
            // When args[2] is "0", the box's stored text is replaced with an empty array.
            if (command.args[2].equals("0") && GameState.config.legacyTextBoxes != null) {
                if (GameState.config.legacyTextBoxes.has(key)) {
                    GameState.config.legacyTextBoxes.remove(key);
                }
                try {
                    GameState.config.legacyTextBoxes.put(key, new JSONArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ChatBubbleLayer t1;
            if (GameState.gameScreen.bubbleLayers.containsKey(key)) {
                t1 = GameState.gameScreen.bubbleLayers.get(key);
            } else {
                // The layer is created on first use and cached by key, so later commands update
                // the same layer.
                t1 = new ChatBubbleLayer(key, 1200);
                GameState.gameScreen.bubbleLayers.put(key, t1);
            }
            if (command.args[1].equals("1")) {
                t1.layoutForWidth((int) Float.parseFloat(command.args[3]),
                        (int) Float.parseFloat(command.args[4]), (int) Float.parseFloat(command.args[5]), (int) Float.parseFloat(command.args[6]));
                selectTab(key);
            } else if (SoundManager.isVoicePlaying()) {
                SoundManager.stopVoice();
            }
            t1.setActive(command.args[1].equals("1"));
        }

        private void applyLayer() {
            String key = command.args[0];
            int index = Integer.parseInt(key);
            // args[0] indexes sprites directly, so it must be a valid sprite slot. A picture
            // already in that slot is freed because the box takes its place.
            BitmapSprite mh =  GameState.gameScreen.sprites[index];
            if(mh.getBitmap()!=null && !mh.getBitmap().isRecycled()){
                mh.disposeBitmap();
                mh.refresh();
            }
            GameState.gameScreen.imageLayers.clear(index);
            if (GameState.gameScreen.layerEffects.containsKey(key)) {
                GameState.gameScreen.layerEffects.get(key).dispose();
                GameState.gameScreen.layerEffects.remove(key);
            }

            // args[2] "0" clears the stored text and is also passed to loadLayout; any other value
            // keeps the history.
            if (command.args[2].equals("0") && GameState.config.textBoxes != null) {
                if (GameState.config.textBoxes.has(key)) {
                    GameState.config.textBoxes.remove(key);
                }
                try {
                    GameState.config.textBoxes.put(key, new JSONArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            float x = Float.parseFloat(command.args[3]);
            float y = Float.parseFloat(command.args[4]);
            float width = Float.parseFloat(command.args[5]);
            float height = Float.parseFloat(command.args[6]);
            // args[7] and args[12] are not read here; args[8] through args[11] hold the top,
            // bottom, left and right margins, in that order.
            float marginTop = Float.parseFloat(command.args[8]);
            float marginBottom = Float.parseFloat(command.args[9]);
            float marginLeft = Float.parseFloat(command.args[10]);
            float marginRight = Float.parseFloat(command.args[11]);
            JSONObject obj = new JSONObject();
            try {
                obj.put("pos_x", (int) x);
                obj.put("pos_y", (int) y);
                obj.put("width", (int) width);
                obj.put("height", (int) height);
                obj.put("pos_z", index);
                obj.put("space_left", (int) marginLeft);
                obj.put("space_right", (int) marginRight);
                obj.put("space_top", (int) marginTop);
                obj.put("space_bottom", (int) marginBottom);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            MessageBox t2;
            if (GameState.gameScreen.messageBoxes.containsKey(key)) {
                t2 = GameState.gameScreen.messageBoxes.get(key);
            } else {
                t2 = new MessageBox(obj);
                GameState.gameScreen.messageBoxes.put(key, t2);
            }
            // A cached box gets the new layout every time, not just when it is first created.
            t2.loadLayout(obj, command.args[2].equals("0"));
            if (!command.args[1].equals("1") && SoundManager.isVoicePlaying()) {
                SoundManager.stopVoice();
            }
            int scale_x;
            int scale_y;
            int alpha = 255;
            // If any of args[13..15] is missing or bad, both scales fall back to 100. Alpha keeps
            // whatever parsed before the failure, or 255 if nothing did.
            try {
                scale_x = Integer.parseInt(command.args[13]);
                scale_y = Integer.parseInt(command.args[14]);
                alpha = Integer.parseInt(command.args[15]);
            } catch (Exception e) {
                scale_y = 100;
                scale_x = 100;
            }
            // Scale is a percentage and alpha is out of 255: 50 gives 0.5, and 128 gives about
            // 0.5.
            t2.setScale(scale_x * 1f / 100f, scale_y * 1f / 100f, 1);
            t2.setAlpha(alpha * 1f / 255f, 1);

            // args[16] is read without a guard, so this path needs at least 17 arguments.
            t2.setMirrored(command.args[16].equals("1"));
            t2.setActive(command.args[1].equals("1"));

        }

    }


    public class SetBackgroundCommand extends GameAction {
        @Override
        public boolean execute() {
            applyState();
            return false;
        }

        public void applyState() {
            String[] args = command.args;
            int ec = args.length;
            if (ec >= 1) {
                // The auto flag is true only when a second argument exists and equals "1".
                boolean isAutoBox = ec >= 2 && "1".equals(args[1]) ? true : false;
                // Mode "0" removes the main window, mode "1" rebuilds it, and any other value
                // keeps the current one.
                if (args[0].equals("0")) {
                    for (MessageWindow2 l2 : GameState.gameScreen.windows) {
                        l2.mode = 0;
                    }
                    if (GameState.gameScreen.messageWindow != null) {
                        GameState.gameScreen.messageWindow.dispose();
                        GameState.gameScreen.messageWindow = null;

                    }
                } else if (args[0].equals("1")) {
                    if (GameState.gameScreen.messageWindow != null) {
                        GameState.gameScreen.messageWindow.dispose();
                        GameState.gameScreen.messageWindow = null;

                    }
                    GameState.gameScreen.messageWindow = new MessageWindow(isAutoBox);
                    for (MessageWindow2 l2 : GameState.gameScreen.windows) {
                        l2.mode = 2;
                        l2.autoAdvance = isAutoBox;
                    }
                }
            }
            // With fewer than 3 arguments the scroll speed resets to 10. A non-digit third
            // argument leaves the old speed unchanged.
            if (ec >= 3) {
                if (TextUtils.isDigitsOnly(args[2]) && GameState.gameScreen.messageWindow != null) {
                    int scrollSpeed = Integer.valueOf(args[2]);
                    GameState.gameScreen.messageWindow.scrollSpeed = scrollSpeed;
                }
            } else {
                if (GameState.gameScreen.messageWindow != null) GameState.gameScreen.messageWindow.scrollSpeed = 10;
            }
            if (ec >= 4) {
                String pos = args[3];
                String[] ops = pos.split(",");
                if (GameState.gameScreen.messageWindow != null) {
                    // With only x and y given, the view size falls back to the Settings bounds.
                    // Four values override it.
                    if (ops.length >= 2) {
                        GameState.gameScreen.messageWindow.originX = parseOrDefault(ops[0]);
                        GameState.gameScreen.messageWindow.originY = parseOrDefault(ops[1]);
                        GameState.gameScreen.messageWindow.viewWidth = Settings.maxSize;
                        GameState.gameScreen.messageWindow.viewHeight = Settings.minSize;
                    }
                    if (ops.length >= 4) {
                        GameState.gameScreen.messageWindow.viewWidth = parseOrDefault(ops[2]);
                        GameState.gameScreen.messageWindow.viewHeight = parseOrDefault(ops[3]);
                    }
                    GameState.gameScreen.messageWindow.updateViewport();
                }
            }
            if (ec >= 5) {
                if (GameState.gameScreen.messageWindow != null) GameState.gameScreen.messageWindow.speakerName = args[4];
            }
            if (ec >= 6) {
                String txPos = args[5];
                String[] txops = txPos.split(",");
                // Fewer than four text metrics reset all four to 10, not just the missing ones.
                if (txops.length >= 4) {
                    if (GameState.gameScreen.messageWindow != null) {
                        GameState.gameScreen.messageWindow.textWidth = parseOrDefault(txops[0]);
                        GameState.gameScreen.messageWindow.textTop = parseOrDefault(txops[1]);
                        GameState.gameScreen.messageWindow.lineGap = parseOrDefault(txops[2]);
                        GameState.gameScreen.messageWindow.textLeft = parseOrDefault(txops[3]);
                    }
                } else {
                    if (GameState.gameScreen.messageWindow != null) {
                        GameState.gameScreen.messageWindow.textWidth = 10;
                        GameState.gameScreen.messageWindow.textTop = 10;
                        GameState.gameScreen.messageWindow.lineGap = 10;
                        GameState.gameScreen.messageWindow.textLeft = 10;
                    }
                }
            }
        }

        /**
         * Any value that is not plain digits, such as "-5" or "", becomes 10. isDigitsOnly accepts
         * an empty string, but Integer.valueOf would throw on it.
         */
        private int parseOrDefault(String v) {
            if (v != null && TextUtils.isDigitsOnly(v)) {
                return Integer.valueOf(v);
            }
            return 10;
        }

    }

    public class SaveLoadCommand extends GameAction {
        public boolean autoSave;
        public int index;
        public int slot;

        @Override
        public boolean execute() {
            // While a story is being replayed, saving and loading are blocked and only a tip is
            // shown. A tip already on screen is disposed first.
            if(state.restoring){
                if(GameState.gameScreen.tip!=null){
                    GameState.gameScreen.tip.dispose();
                }
                GameState.gameScreen.tip = new TipBubble("正在剧情鉴赏中，无法进行存读档操作",500);

            }else {
                parseArgs();
                // Slot value 0 means a quick save. Any other value goes through the slot screen
                // with the autoSave flag.
                if (slot == 0) {
                    SlotScreenFactory.quickSave(index);
                } else {
                    SlotScreenFactory.applySlot(index,autoSave);
                }
                SaveManager.autoSave();
            }
            return false;
        }

        public void parseArgs() {
            slot = Integer.valueOf(command.args[0]);
            // The script's numbering starts at 1 and the index starts at 0, so argument "1"
            // becomes index 0.
            index = Integer.valueOf(command.args[1]) - 1;
            // The third argument is optional; when it is absent, autoSave keeps the value from
            // this command's last run.
            if (command.args.length >= 3) {
                autoSave = command.args[2].equals("1") ? true : false;
            }
        }
    }

}
