package engine.game.command;

import android.app.Activity;
import android.util.Log;

import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.session.GameTimer;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.Item;
import engine.game.data.MallItem;
import engine.game.data.SaveData;
import engine.game.message.ChatBubbleLayer;
import engine.game.message.MessageBox;
import engine.game.message.MessageWindow2;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.PropTask;
import engine.game.save.SaveManager;
import engine.game.scene.ActionDialog;
import engine.game.scene.BaseView;
import engine.game.scene.NetworkErrorPanel;
import engine.game.scene.PlayScreen;
import engine.game.scene.ResultDialog;
import engine.game.scene.ShareDialog;
import engine.game.scene.TipBubble;
import engine.oplayer.OrgPlayerActivity;

import app.game.Settings;

import main.opalyer.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScriptCommands {
    StoryProcessor state;
    EventCommand command;
    ShareDialog effect;

    public class AutoPlayAction
    extends GameAction {
        @Override
        public boolean execute() {
            try {
                boolean enabled = Integer.valueOf(ScriptCommands.this.command.args[0]) == 1;
                int interval = -1;
                if (ScriptCommands.this.command.args.length > 2) {
                    interval = Integer.valueOf(ScriptCommands.this.command.args[2]);
                }
                if (GameState.gameScreen.autoPlayer != null) {
                    GameState.gameScreen.autoPlayer.setAutoPlay(interval, enabled);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }
    }

    public class PlaySceneCommand
    extends GameAction {
        @Override
        public boolean execute() {
            int sceneId = Integer.valueOf(ScriptCommands.this.command.args[0]);
            int sceneIndex = Integer.valueOf(ScriptCommands.this.command.args[1]);
            int frames = 1;
            try {
                // The duration in args[3] is divided by the scale, and a result of 0 is raised to
                // 1. For example, 60 at scale 2 gives 30 frames. A missing or bad argument keeps
                // 1.
                frames = (int)(Integer.valueOf(ScriptCommands.this.command.args[3]).intValue() / GameState.scale);
                frames = frames == 0 ? 1 : frames;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            // The current scene is stopped before the new one starts.
            GameState.gameScreen.stopScene();
            // When args[2] is "1", -1 is passed instead of the frame count.
            GameState.gameScreen.playScene(sceneId, sceneIndex, ScriptCommands.this.command.args[2].equals("1") ? -1 : frames);
            return false;
        }
    }

    public class AddScoreCommand
    extends GameAction {
        @Override
        public boolean execute() {
            int frames = 1;
            try {
                // The same frame conversion is used: the value is divided by the scale, never
                // drops below 1, and falls back to 1 when args[0] is missing or invalid.
                frames = (int)(Integer.valueOf(ScriptCommands.this.command.args[0]).intValue() / GameState.scale);
                frames = frames == 0 ? 1 : frames;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            SoundManager.fadeOutAmbient(frames);
            // The recorded ambient name is cleared together with the fade.
            GameState.gameState.ambientName = "";
            return false;
        }
    }

    public class AddExperienceCommand
    extends GameAction {
        @Override
        public boolean execute() {
            int frames = 1;
            try {
                frames = (int)(Integer.valueOf(ScriptCommands.this.command.args[0]).intValue() / GameState.scale);
                frames = frames == 0 ? 1 : frames;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            SoundManager.fadeOutMusic(frames);
            // The recorded music name is cleared together with the fade.
            GameState.gameState.musicName = "";
            return false;
        }
    }

    public class ChapterAction
    extends GameAction {
        @Override
        public boolean execute() {
            int index = Integer.valueOf(ScriptCommands.this.command.args[0]);
            // The unlock is saved before the dialog is built, so it stays even if the dialog
            // fails.
            GameState.gameState.collection.unlock(index);
            GameState.gameState.collection.save();
            // Any dialog still showing is unloaded before it is replaced.
            if (ScriptCommands.this.effect != null) {
                ScriptCommands.this.effect.onUnload();
                ScriptCommands.this.effect = null;
            }
            CollectSection collectSection = GameState.config.gameData.collectSection;
            ScriptCommands.this.effect = new ShareDialog(collectSection.rules[index].picture.path, collectSection.rules[index].title);
            return false;
        }

        @Override
        public void reset() {
            super.reset();
            if (ScriptCommands.this.effect != null) {
                ScriptCommands.this.effect.onUpdate();
            }
        }

        @Override
        public boolean canContinue() {
            // With no dialog the action finishes at once. A finished dialog is unloaded and
            // released here.
            boolean finished = true;
            if (ScriptCommands.this.effect != null) {
                finished = ScriptCommands.this.effect.isFinished();
                if (finished) {
                    ScriptCommands.this.effect.onUnload();
                    ScriptCommands.this.effect = null;
                }
            }
            return finished;
        }
    }

    public class PrevPageAction
    extends GameAction {
        @Override
        public boolean execute() {
            // The script jumps back to the start of the popped node.
            StoryProcessor.Node node = ScriptCommands.this.state.popArrayNode();
            ScriptCommands.this.state.seekTo(node.start);
            return false;
        }
    }

    public class NextPageAction
    extends GameAction {
        @Override
        public boolean execute() {
            // The script jumps to the start of the popped value node.
            StoryProcessor.Node node = ScriptCommands.this.state.popValueNode();
            ScriptCommands.this.state.seekTo(node.start);
            return false;
        }
    }

    public class ExitCommand
    extends GameAction {
        @Override
        public boolean execute() {
            PlayScreen.reportStat(4003, null);
            try {
                // An exception from the renderer is caught, so the story always exits and this
                // returns true.
                Settings.renderer.onUnload();
                Settings.renderer = null;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            ScriptCommands.this.state.exitStory();
            return true;
        }
    }

    public class AdvanceCommand
    extends GameAction {
        @Override
        public boolean execute() {
            ScriptCommands.this.state.popArrayNode();
            return false;
        }
    }

    public class AddMarkerCommand
    extends GameAction {
        @Override
        public boolean execute() {
            // find the matching closing command (type 203) of the current block
            for (int i = ScriptCommands.this.state.cursor; i < ScriptCommands.this.state.nodes.length; ++i) {
                EventCommand eventCommand = ScriptCommands.this.state.nodes[i];
                // The search matches only a type-203 command whose subtype equals the opener's
                // subtype.
                if (eventCommand.type != 203 || 
                        eventCommand.subtype != ScriptCommands.this.state.nodes[ScriptCommands.this.state.cursor].subtype) continue;
                // The node covers the range from just after the opener to one past the matching
                // closing command. With no match, no node is added.
                ScriptCommands.this.state.nodeList.add(ScriptCommands.this.state.new Node(ScriptCommands.this.state.cursor + 1, ++i));
                break;
            }
            return false;
        }
    }

    public class StaminaCheckCommand
    extends GameAction {
        private boolean needLogin;
        private boolean cancelled;
        // 5: query stamina, 3: spend stamina, 4: show cost, 2: not enough, 1: spent, 6/7: network error
        private int resultState = 0;
        private int staminaNeeded;
        private int staminaCurrent;
        private int defaultState;
        private int bonusPrice;
        private String bonusName;
        private String message;

        @Override
        public boolean execute() {
            this.cancelled = false;
            if (MyApplication.userData.login.isLogin) {
                this.needLogin = false;
                this.message = null;
                this.resultState = 5;
            } else {
                this.needLogin = true;
                this.message = "\u9047\u5230\u4f53\u529b\u9501\uff0c\u8bf7\u5148\u767b\u5f55~";
            }
            this.defaultState = 1;
            this.loadBonusInfo();
            // resultState is not cleared at the top of execute. A 1 left over from an earlier run
            // therefore makes this return false straight away.
            return this.resultState != 1;
        }

        @Override
        public void reset() {
            // These defaults apply to the cost prompt. A cost the player can afford raises
            // buttonCount to 3, and having no bonus item lowers it by one.
            int buttonCount = 2;
            int dialogMode = 1;
            super.reset();
            // A login that was dismissed sets cancelled, and the game is reset instead of
            // continuing the script.
            if (this.cancelled) {
                GameState.resetGame();
                return;
            }
            // Exempt games, and periods when the timer is busy, open no dialog. canContinue lets
            // them pass.
            if (GameState.config != null && GameState.config.staminaExempt || GameTimer.getInstance().isBusy()) {
                return;
            }
            // The message is shown once and then cleared, so the next reset moves on to the login
            // check.
            if (this.message != null) {
                Settings.renderer = new ResultDialog(this.message, true, "\u767b\u5f55");
                this.message = null;
                return;
            }
            if (!MyApplication.userData.login.isLogin) {
                // needLogin is cleared before the prompt opens so the login screen opens only once
                // per execute.
                if (this.needLogin) {
                    this.needLogin = false;
                    this.openLoginPrompt();
                }
                return;
            }
            // States 5 and 3 are cleared to 0 before the request is sent. This stops repeated
            // reset calls from sending duplicate requests while the reply is pending.
            if (this.resultState == 5) {
                this.resultState = 0;
                this.queryStaminaLimit();
            }
            if (this.resultState == 3) {
                this.resultState = 0;
                this.queryUnlock();
            }
            // Prompts open only when no popup exists or the previous one has finished, so at most
            // one stamina popup is active at a time.
            if ((this.resultState == 2 || this.resultState == 4 || this.resultState == 6 || this.resultState == 7) && (GameState.gameScreen.popup == null || GameState.gameScreen.popup.isFinished())) {
                if (this.resultState == 6 || this.resultState == 7) {
                    // retry the step that failed
                    final int retryState = this.resultState == 6 ? 5 : 3;
                    GameState.gameScreen.popup = new NetworkErrorPanel("\u7f51\u7edc\u5f02\u5e38", "\u5efa\u8bae\u5b58\u6863\u540e\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5", "\u91cd\u8bd5", true);
                    GameState.gameScreen.popup.setIntCallback(new BaseView.IntCallback(){

                        @Override
                        public void accept(int choice) {
                            StaminaCheckCommand.this.resultState = retryState;
                        }
                    });
                    GameState.gameScreen.popup.setAction(new BaseView.Action(){

                        @Override
                        public void perform() {
                            GameState.resetGame();
                        }
                    });
                } else {
                    String text = "";
                    if (this.resultState == 4) {
                        int cost = 0;
                        try {
                            cost = Integer.parseInt(ScriptCommands.this.command.args[1]);
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // Mode 1 is used when the cost exceeds the current stamina. Otherwise mode
                        // 2 is used with an extra button.
                        if (cost > this.staminaCurrent) {
                            dialogMode = 1;
                        } else {
                            dialogMode = 2;
                            buttonCount = 3;
                        }
                        text = "\u7ee7\u7eed\u5267\u60c5\u9700\u8981\u6d88\u8017 |C[255,102,0]" + ScriptCommands.this.command.args[1] + " |C[0,0,0]\u70b9\u4f53\u529b\uff0c";
                        // When maxSize is below minSize an extra line break is added, so the text
                        // wraps on narrow layouts.
                        if (Settings.maxSize < Settings.minSize) {
                            text = text + "|n";
                        }
                        text = text + "\u60a8\u5f53\u524d\u6709 |C[255,102,0]" + this.staminaCurrent + " |C[0,0,0]\u70b9\u4f53\u529b\u3002";
                        if (this.staminaCurrent < this.staminaNeeded) {
                            text = text + "|n\u672c\u4f5c\u54c1\u9884\u8ba1\u9700\u8981 |C[255,102,0]" + this.staminaNeeded + " |C[0,0,0]\u70b9\u4f53\u529b\u3002";
                        }
                        if (this.bonusName.length() > 0) {
                            text = text + "|n\u4e5f\u53ef\u8d2d\u4e70 |C[255,102,0]" + this.bonusName + "\uff08" + this.bonusPrice + " \u82b1\uff09";
                            if (Settings.maxSize < Settings.minSize) {
                                String line = "\u4e5f\u53ef\u8d2d\u4e70 " + this.bonusName + "\uff08" + this.bonusPrice + " \u82b1";
                                // The break before the closing part is added only if the bonus
                                // line measures at most 256 wide at size 18.
                                if (GameState.fontLoader.measureWidth(line, 18) <= 256) {
                                    text = text + "|n";
                                }
                            }
                            text = text + "|C[0,0,0]\u89e3\u9501\u5168\u90e8\u4f53\u529b\u3002";
                        } else {
                            --buttonCount;
                        }
                    } else {
                        // defaultState is 1, or 2 when loadBonusInfo found a bonus item, so the
                        // offer gets its own button.
                        buttonCount = this.defaultState;
                        text = "\u4f53\u529b\u4e0d\u8db3\u4e86\uff01|n\u6bcf\u59298\u70b9\uff0c20\u70b9\u90fd\u53ef\u4ee5\u6062\u590d\u4f53\u529b\u54e6~";
                        if (this.bonusName.length() > 0) {
                            text = "\u4f53\u529b\u4e0d\u8db3\u4e86\uff01|n\u8d2d\u4e70" + this.bonusName + "\u53ef\u4ee5\u89e3\u9501\u4f53\u529b\u9501\u54e6~";
                        }
                    }
                    GameState.gameScreen.popup = new ActionDialog(ScriptCommands.this.command.args[0], buttonCount, text, dialogMode);
                    GameState.gameScreen.popup.setIntCallback(new BaseView.IntCallback(){

                        @Override
                        public void accept(int choice) {
                            // The dialog choice becomes the next state directly. For example, a
                            // choice of 3 starts a spend on the following reset.
                            StaminaCheckCommand.this.resultState = choice;
                        }
                    });
                }
            }
        }

        @Override
        public boolean canContinue() {
            String text;
            // tipPending is read once here. Clearing the field below still lets this call show the
            // tip a single time.
            boolean tipPending = GameState.gameScreen != null && GameState.gameScreen.tipPending;
            boolean done = false;
            // A successful spend closes any popup still on screen before the script continues.
            if (this.resultState == 1) {
                if (GameState.gameScreen.popup != null) {
                    GameState.gameScreen.popup.onUnload();
                }
                text = "\u6210\u529f\u6263\u9664 " + ScriptCommands.this.command.args[1] + " \u70b9\u4f53\u529b\uff0c\u7ee7\u7eed\u5267\u60c5";
                done = true;
            } else if (GameState.config != null && GameState.config.staminaExempt) {
                text = "";
                done = true;
            } else if (GameTimer.getInstance().isBusy()) {
                text = GameTimer.getInstance().isExpired() ? "\u8f7b\u77ed\u7bc7\u4f1a\u5458" : (GameTimer.getInstance().isWaiting() ? "\u8f7b\u77ed\u7bc7\u9650\u514d\u671f\u95f4" : "\u9650\u514d\u671f\u95f4");
                text = text + "\uff0c\u4f53\u529b\u5168\u514d\uff01";
                if (tipPending) {
                    GameState.gameScreen.tipPending = false;
                }
                done = true;
            } else {
                text = "";
            }
            // A tip appears only when one is pending and there is text for it. The exempt and
            // fallthrough cases leave the text empty.
            if (tipPending && text.length() > 0) {
                if (GameState.gameScreen.tipBubble != null) {
                    GameState.gameScreen.tipBubble.onUnload();
                }
                GameState.gameScreen.tipBubble = new TipBubble(text, 383);
            }
            return done;
        }

        private void queryUnlock() {
            ((Activity)Settings.context).runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    PropTask propTask = new PropTask(ScriptCommands.this.command.args[0]);
                    propTask.runAction(GameState.gindex, 4, 0);
                    propTask.setListener(new AsyncTaskBase.ResultListener(){

                        @Override
                        public void OnFinish(String result) {
                            // "1" means the stamina was spent and "-1" means there is not enough.
                            // Any other reply is treated as a network error and can be retried.
                            if (result.equals("1")) {
                                StaminaCheckCommand.this.resultState = 1;
                            } else if (result.equals("-1")) {
                                StaminaCheckCommand.this.resultState = 2;
                            } else {
                                StaminaCheckCommand.this.resultState = 7;
                            }
                        }
                    });
                }
            });
        }

        private void openLoginPrompt() {
            ((OrgPlayerActivity)Settings.context).openLogin();
            ((OrgPlayerActivity)Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback(){

                @Override
                public void onResult(int resultCode) {
                    // After a login the saves and prop counts are refreshed, and the check
                    // restarts from the stamina query.
                    if (MyApplication.userData.login.isLogin) {
                        SaveManager.getInstance().syncWithCloud((SaveManager.SyncCallback) null);
                        PropTask.loadPropNums(GameState.gindex);
                        StaminaCheckCommand.this.resultState = 5;
                    } else {
                        StaminaCheckCommand.this.cancelled = true;
                    }
                }
            });
        }

        private void queryStaminaLimit() {
            ((Activity)Settings.context).runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    PropTask propTask = new PropTask(ScriptCommands.this.command.args[0]);
                    propTask.runAction(GameState.gindex, 5, 0);
                    propTask.setListener(new AsyncTaskBase.ResultListener(){

                        @Override
                        public void OnFinish(String result) {
                            int nextState = 6;
                            // reply is "current||needed"
                            if (result != null && result.length() > 0) {
                                String[] parts = result.split("\\|\\|");
                                StaminaCheckCommand.this.staminaCurrent = Integer.parseInt(parts[0]);
                                StaminaCheckCommand.this.staminaNeeded = Integer.parseInt(parts[1]);
                                // The reply is "current||needed". The state moves to 4 only when
                                // both fields are present and the current value is not negative.
                                // An empty or null reply leaves state 6, which offers a retry of
                                // the query.
                                if (parts.length > 1 && StaminaCheckCommand.this.staminaCurrent >= 0) {
                                    nextState = 4;
                                }
                            }
                            StaminaCheckCommand.this.resultState = nextState;
                        }
                    });
                }
            });
        }

        private void loadBonusInfo() {
            // The bonus fields are reset on every execute. An empty name later hides the purchase
            // offer.
            this.bonusName = "";
            this.bonusPrice = 0;
            if (GameState.config != null) {
                int count;
                // A prop shop takes precedence over the mall. The mall is consulted only when
                // there is no prop shop.
                if (GameState.config.propShop != null) {
                    Item item = GameState.config.propShop.findStaminaUnlock();
                    if (item != null) {
                        this.defaultState = 2;
                        this.bonusName = item.name;
                        this.bonusPrice = item.price;
                    }
                } else if (GameState.config.mall != null) {
                    // Without a configured stamina item id, the first mall item with type 3 and
                    // state 1 is used.
                    if (GameState.config.mall.staminaItemId <= 0) {
                        count = GameState.config.mall.items == null ? 0 : GameState.config.mall.items.length;
                        for (int i = 0; i < count; ++i) {
                            if (GameState.config.mall.items[i].type != 3 || GameState.config.mall.items[i].state != 1) continue;
                            this.defaultState = 2;
                            this.bonusName = GameState.config.mall.items[i].name;
                            this.bonusPrice = GameState.config.mall.items[i].price;
                            break;
                        }
                    } else {
                        MallItem mallItem = GameState.config.mall.findStaminaItem();
                        if (mallItem != null) {
                            this.defaultState = 2;
                            this.bonusName = mallItem.name;
                            this.bonusPrice = mallItem.price;
                        }
                    }
                }
            }
        }
    }

    public class ChangeStateCommand
    extends GameAction {
        @Override
        public boolean execute() {
            ScriptCommands.this.state.subStory = new StoryProcessor();
            // The sub-story is jumped to before the autosave, so the save records the new
            // position.
            ScriptCommands.this.state.subStory.jumpToStory(Integer.valueOf(ScriptCommands.this.command.args[0]));
            SaveData.autoSave();
            return true;
        }
    }

    public class SetDialogTextCommand
    extends GameAction {
        @Override
        public boolean execute() {
            // The script index is 1-based and is converted before resolving.
            int index = GameState.gameState.stringIndex.resolve(Integer.valueOf(ScriptCommands.this.command.args[0]) - 1);
            String text = MessageWindow2.expandText(ScriptCommands.this.command.args[1], 0, ScriptCommands.this.command.type);
            // The decrement inside this log call changes the index used by set below. Removing or
            // moving the log line changes which slot is written.
            Log.d("\u5b57\u7b26\u4e32\u7d22\u5f15", "" + (index -= 1));
            Log.d("\u5b57\u7b26\u4e32\u7d22\u5f15", text);
            GameState.gameState.stringValues.set(index, text);
            return false;
        }
    }

    public class AddChatMessageCommand
    extends GameAction {
        int index;
        int cooldown = 0;

        @Override
        public boolean execute() {
            // A screenIndex of 105 or more uses the message-box store, and lower values use the
            // chat records.
            if (GameState.screenIndex >= 105) {
                this.addMessageToStory();
            } else {
                this.addMessageToHistory();
            }
            // An autosave happens only when the outer execute returns false.
            if (!ScriptCommands.this.execute()) {
                SaveData.autoSave();
            }
            return false;
        }

        @Override
        public void reset() {
            // Each reset counts down the cooldown set while skipping.
            if (this.cooldown > 0) {
                --this.cooldown;
            }
        }

        @Override
        public boolean canContinue() {
            // In skip mode the action advances only after the cooldown reaches zero.
            if (GameState.gameState.skipMode && this.cooldown <= 0) {
                return true;
            }
            return GameState.screenIndex >= 105 ? this.isStoryMessageDone() : this.isMessageDone();
        }

        private void addMessageToHistory() {
            this.index = Integer.parseInt(ScriptCommands.this.command.args[0]);
            // Chat keys are the 1-based index minus one. isMessageDone must build the same key.
            String key = "" + (this.index - 1);
            try {
                JSONArray messages;
                if (GameState.config.chatRecords.has(key)) {
                    messages = GameState.config.chatRecords.optJSONArray(key);
                } else {
                    messages = new JSONArray();
                    GameState.config.chatRecords.put(key, messages);
                }
                JSONObject entry = new JSONObject();
                entry.put("layout", ScriptCommands.this.command.args[1]);
                entry.put("bottomPath", ScriptCommands.this.command.args[2]);
                entry.put("type", ScriptCommands.this.command.args[3]);
                entry.put("name", ScriptCommands.this.command.args[4]);
                entry.put("facePath", ScriptCommands.this.command.args[5]);
                entry.put("message", ScriptCommands.this.command.args[6]);
                entry.put("size", ScriptCommands.this.command.args[7]);
                messages.put(entry);
                if (GameState.gameScreen.chatLayers.containsKey(key)) {
                    ChatBubbleLayer chatBubbleLayer = GameState.gameScreen.chatLayers.get(key);
                    if (chatBubbleLayer.isShowing()) {
                        ScriptCommands.this.selectTab(key);
                        chatBubbleLayer.addBubble(messages.length() - 1);
                    }
                    if (GameState.gameState.skipMode) {
                        // Skip mode is held back for 60 resets so the new bubble can show.
                        this.cooldown = 60;
                    }
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        private boolean isMessageDone() {
            String key = "" + (this.index - 1);
            if (GameState.gameScreen.chatLayers.containsKey(key)) {
                ChatBubbleLayer chatBubbleLayer = GameState.gameScreen.chatLayers.get(key);
                if (chatBubbleLayer.isShowing()) {
                    return chatBubbleLayer.canAdvance();
                }
            }
            // A layer that is missing or hidden never blocks the script.
            return true;
        }

        private void addMessageToStory() {
            this.index = Integer.parseInt(ScriptCommands.this.command.args[0]);
            // Story keys use args[0] as given. isStoryMessageDone rebuilds the same key from
            // index.
            String key = ScriptCommands.this.command.args[0];
            try {
                JSONArray messages;
                if (GameState.config.messageRecords.has(key)) {
                    messages = GameState.config.messageRecords.optJSONArray(key);
                } else {
                    messages = new JSONArray();
                    GameState.config.messageRecords.put(key, messages);
                }
                JSONObject entry = new JSONObject();
                String type = ScriptCommands.this.command.args[3];
                entry.put("type", type);
                entry.put("characterIndex", ScriptCommands.this.command.args[11]);
                // Type 2 reads its size, message and picture from args 14, 12 and 6. The other
                // types read args 7 and 6.
                if (type.equals("2")) {
                    entry.put("size", ScriptCommands.this.command.args[14]);
                    entry.put("message", ScriptCommands.this.command.args[12]);
                    entry.put("largePic", ScriptCommands.this.command.args[6]);
                } else if (type.equals("1")) {
                    entry.put("size", ScriptCommands.this.command.args[7]);
                    entry.put("message", ScriptCommands.this.command.args[6]);
                    // Only type 1 is copied into the text log, followed by a space separator.
                    GameState.gameState.textLog.append(MessageWindow2.expandText(ScriptCommands.this.command.args[6], 0, 0));
                    GameState.gameState.textLog.append(" ");
                } else {
                    entry.put("size", ScriptCommands.this.command.args[7]);
                    entry.put("message", ScriptCommands.this.command.args[6]);
                }
                messages.put(entry);
                if (GameState.gameScreen.messageBoxes.containsKey(key)) {
                    MessageBox messageBox = GameState.gameScreen.messageBoxes.get(key);
                    if (messageBox.isShowing()) {
                        // The newest entry is loaded only when its box is showing. Otherwise it is
                        // just stored.
                        messageBox.loadMessage(messages.length() - 1, true);
                    }
                    if (GameState.gameState.skipMode) {
                        this.cooldown = 60;
                    }
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        private boolean isStoryMessageDone() {
            String key = "" + this.index;
            if (GameState.gameScreen.messageBoxes.containsKey(key)) {
                MessageBox messageBox = GameState.gameScreen.messageBoxes.get(key);
                if (messageBox.isShowing()) {
                    return messageBox.canAdvance();
                }
            }
            // A message box that is missing or hidden never blocks the script.
            return true;
        }
    }

}
