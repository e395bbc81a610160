package engine.game.command;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.game.InputState;
import app.game.Settings;
import engine.GameFlowers;
import engine.asset.GameState;
import engine.asset.PlayStats;
import engine.asset.SoundManager;
import engine.asset.UserCodeChecker;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.Point3D;
import engine.game.data.SaveManager;
import engine.game.message.MessageWindow2;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.PropTask;
import engine.game.scene.PlayScreen;
import engine.game.scene.ResultDialog;
import engine.game.scene.ShareDialog;
import engine.game.session.GameTimer;
import main.opalyer.MyApplication;

public class ScriptCommands {
    EventCommand command;
    StoryProcessor state;
    ShareDialog effect;

    public class AutoPlayAction extends GameAction {
        @Override
        public boolean execute() {
            try {
                // args[0] == 1 turns auto play on. args[2], when present, is passed as the first
                // argument of setAutoPlay, and -1 is used when it is absent.
                boolean b = (Integer.valueOf(command.args[0]) == 1);
                int t = -1;
                if (command.args.length > 2) {
                    t = Integer.valueOf(command.args[2]);
                }
                if (GameState.gameScreen.textAutoPlayer != null) {
                    GameState.gameScreen.textAutoPlayer.setAutoPlay(t, b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public class AddScoreCommand extends GameAction {
        @Override
        public boolean execute() {
            int duration;
            try {
                // The argument is divided by GameState.scale and truncated. A result of 0, or any
                // parse failure, becomes 1 so the fade never gets a zero duration. For example, 30
                // with scale 2.0 gives 15.
                duration = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
                if (duration == 0) {
                    duration = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                duration = 1;
            }
            SoundManager.fadeOutAmbient(duration);
            GameState.gameState.currentAmbient = "";
            return false;
        }
    }

    public class AddExperienceCommand extends GameAction {
        @Override
        public boolean execute() {
            int duration;
            try {
                duration = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
                if (duration == 0) {
                    duration = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                duration = 1;
            }
            SoundManager.fadeOutMusic(duration);
            GameState.gameState.currentMusic = "";
            return false;
        }
    }

    public class ChapterAction extends GameAction {
        @Override
        public boolean execute() {
            int chapterId = Integer.valueOf(command.args[0]);
            GameState.gameState.chapterState.unlock(chapterId);
            GameState.gameState.chapterState.save();
            // Any previous dialog is disposed before a new one replaces it, so only one is live.
            // chapterId indexes collectSection.entries directly, and an out-of-range id throws
            // after the unlock has already been saved.
            if (effect != null) {
                effect.dispose();
                effect = null;
            }
            CollectSection collectSection = GameState.config.gameData.collectSection;
            effect = new ShareDialog(
                    collectSection.entries[chapterId].resource.path,
                    collectSection.entries[chapterId].title);
            return false;
        }

        @Override
        public void reset() {
            super.reset();
            if (effect != null)
                effect.update();
        }

        /**
         * Blocks until the dialog finishes, then disposes it once and clears the field so later
         * calls continue at once.
         */
        @Override
        public boolean canContinue() {
            boolean shouldnContinue = true;
            if (effect != null) {
                shouldnContinue = effect.isFinished();
                if (shouldnContinue) {
                    effect.dispose();
                    effect = null;
                }
            }
            return shouldnContinue;
        }
    }

    public class ChangeStateCommand extends GameAction {
        @Override
        public boolean execute() {
            // A fresh StoryProcessor is created for each jump, so earlier sub-story state is
            // dropped. Returning true after the auto-save ends this step.
            state.subStory = new StoryProcessor();
            state.subStory.jumpToStory(Integer.valueOf(command.args[0]));
            // save
            SaveManager.autoSave();
            return true;
        }
    }

    public class PrevPageAction extends GameAction {
        @Override
        public boolean execute() {
            // Pops the last ArrayNode and seeks to its target, leaving the enclosing menu block.
            StoryProcessor.ArrayNode arrayNode = state.popArrayNode();
            state.seekTo(arrayNode.target);
            return false;
        }
    }

    public class NextPageAction extends GameAction {
        @Override
        public boolean execute() {
            StoryProcessor.ValueNode valueNode = state.popValueNode();
            state.seekTo(valueNode.target);
            return false;
        }
    }

    public class ExitCommand extends GameAction {
        @Override
        public boolean execute() {
            PlayScreen.reportStat(4003, null);
            try {
                Settings.renderer.dispose();
                Settings.renderer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The renderer is disposed and cleared first. A failure there is only logged and does
            // not stop the story exit.
            state.exitStory();
            return true;
        }
    }

    public class AdvanceCommand extends GameAction {
        @Override
        public boolean execute() {
            state.popArrayNode();
            return false;
        }
    }

    public class AutoPlayCommand extends GameAction {
        @Override
        public boolean execute() {
            GameState.gameState.autoPlay = (command.args[0].equals("1"));
            Log.d("文本自动播放", "" + (command.args[0].equals("1")));
            return false;
        }
    }

    public class MenuSelect extends GameAction {
        int startIndex;
        int endIndex;

        @Override
        public boolean execute() {
            startIndex = state.getStoryId();
            endIndex = state.cursor;
            List<Integer> list = new ArrayList<Integer>();
            int endCursor = 0;
            // Collects the start of each option body: the index after every code-212 node one
            // indent deeper than the menu. The first code-205 node at the menu's indent ends the
            // menu and gives the exit cursor, which stays 0 if none is found.
            for (int i = state.cursor; i < state.nodes.length; i++) {
                EventCommand command2 = state.nodes[i];
                if (command2.code == 212
                        && command2.indent == state.nodes[state.cursor].indent + 1) {
                    list.add(i + 1);
                } else if (command2.code == 205
                        && command2.indent == state.nodes[state.cursor].indent) {
                    endCursor = i + 1;
                    break;
                }
            }
            int[] positions = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                positions[i] = list.get(i);
            }

            StoryProcessor.ArrayNode arrayNode = state.new ArrayNode(positions, endCursor);
            state.nodeList.add(arrayNode);
            // 生成游戏选项
            final Point3D[] options = new Point3D[command.args.length];
            for (int i = 0; i < options.length; i++) {
                String[] params = command.args[i].split(",");
                Point3D node = new Point3D(Integer.valueOf(params[0]),
                        Integer.valueOf(params[1]),
                        Integer.valueOf(params[2]));
                options[i] = node;
            }
            GameState.gameScreen.selectionMenu.applyOptions(options);
            PlayStats.getInstance().increment();
            // save
            SaveManager.autoSave();
            return false;
        }

        @Override
        public boolean canContinue() {
            if (GameState.gameScreen.selectionMenu.isClosed()) {
                // 有选择
                int newCursor = ((StoryProcessor.ArrayNode) state.nodeList
                        .get(state.nodeList.size() - 1)).getValue(
                                GameState.gameScreen.selectionMenu.selectedIndex);
                state.seekTo(newCursor);
                // choice
                addChoiceParams(GameState.gameScreen.selectionMenu,
                        GameState.gameScreen.selectionMenu.selectedIndex, endIndex);
                PlayStats.getInstance().setPosition(startIndex, endIndex);
                return true;
            } else {
                return false;
            }
        }
    }

    public class EndLoop extends GameAction {
        @Override
        public boolean execute() {
            if (state.nodeList.size() == 0) {
                return false;
            }
            StoryProcessor.PairNode lastMarker = null;
            // Finds the innermost loop marker, the last PairNode in nodeList. If none exists
            // nothing happens. The marker is left on the stack, so loop exits are handled
            // elsewhere.
            for (int i = state.nodeList.size() - 1; i >= 0; i--) {
                StoryProcessor.Node node = state.nodeList.get(i);
                if (node instanceof StoryProcessor.PairNode) {
                    lastMarker = (StoryProcessor.PairNode) node;
                    break;
                }
            }
            if (lastMarker instanceof StoryProcessor.PairNode) {
                int endPosition = lastMarker.target;
                // When the cursor is already on the code-203 end node at the marker's target, it
                // steps past it. Otherwise it jumps to the target. The bounds check keeps an
                // out-of-range target from indexing past nodes.
                if (state.nodes.length > endPosition
                        && state.nodes[endPosition].code == 203
                        && state.cursor == endPosition) {
                    state.seekTo(endPosition + 1);
                } else {
                    state.seekTo(endPosition);
                }
            }
            return false;
        }
    }

    public class AddMarkerCommand extends GameAction {
        @Override
        public boolean execute() {
            // Pushes a PairNode from the node after this one to the node after the matching
            // code-203 at the same indent. With no match nothing is pushed, and a later EndLoop
            // acts on an outer marker.
            for (int i = state.cursor; i < state.nodes.length; i++) {
                if (state.nodes[i].code == 203
                        && state.nodes[i].indent == state.nodes[state.cursor].indent) {
                    state.nodeList.add(state.new PairNode(state.cursor + 1,
                            i + 1));
                    return false;
                }
            }
            return false;
        }
    }

    public class RefreshCommand extends GameAction {
        @Override
        public boolean execute() {
            // The pending ValueNode is popped even when no dialog is active.
            state.popValueNode();
            if (GameState.gameScreen.dialog != null
                    && GameState.gameScreen.dialog.active) {
                try {
                    for (MessageWindow2 window : GameState.gameScreen.windows) {
                        window.refresh();
                    }
                } catch (Exception e) {
                    System.err.println(e);
                }
            }
            return false;
        }
    }

    public class ConditionalJump extends GameAction {
        public boolean conditionMet = false;
        public boolean touchMode = false;
        Rect hitRect;
        public boolean elseOnFail = false;
        List<Integer> choiceTargets;
        int endIndex;
        int compareValue = -1;
        int compareSource = -1;
        int compareOp = -1;

        int conditionType = 0;
        int varId = -1;
        int targetId = -1;
        int touchTarget = -1;

        // 0 waiting, 1 passed, 2 failed, 3 network error
        private int pendingResult = 0;
        private String errorMessage;

        @Override
        public boolean execute() {
            choiceTargets = new ArrayList<Integer>();
            endIndex = 0;
            // Scans forward from the cursor for branch markers at the same indent: each code-211
            // node adds the index after it as a branch target, and the first code-201 node ends
            // the block. If no 201 is found, endIndex stays 0 and a failed condition seeks to the
            // story start.
            for (int i = state.cursor; i < state.nodes.length; i++) {
                if (state.nodes[i].code == 211
                        && state.nodes[i].indent == state.nodes[state.cursor].indent) {
                    choiceTargets.add(i + 1);
                } else if (state.nodes[i].code == 201
                        && state.nodes[i].indent == state.nodes[state.cursor].indent) {
                    endIndex = i + 1;
                    break;
                }
            }
            parseArgs();

            if (conditionType <= 1) {
                int varValue;
                if (conditionType == 0) {
                    varValue = GameState.gameState.variables.get(varId);
                } else {
                    varValue = GameState.gameState.modifiedVariables.get(varId);
                }
                int compValue;
                if (compareSource == 0) {
                    //立即数
                    compValue = compareValue;
                } else if (compareSource == 1) {
                    //普通变量
                    compValue = GameState.gameState.variables.get(compareValue);
                } else if (compareSource == 2) {
                    // 已修改变量
                    compValue = GameState.gameState.modifiedVariables.get(compareValue);
                } else {
                    compValue = -1;
                }
                switch (compareOp) {
                    case 0: // ==
                        conditionMet = (varValue == compValue);
                        break;
                    case 1: // >=
                        conditionMet = (varValue >= compValue);
                        break;
                    case 2: // <=
                        conditionMet = (varValue <= compValue);
                        break;
                    case 3: // >
                        conditionMet = (varValue > compValue);
                        break;
                    case 4: // <
                        conditionMet = (varValue < compValue);
                        break;
                    case 5: // !=
                        conditionMet = (varValue != compValue);
                        break;
                    default:
                        conditionMet = false;
                        break;
                }
            } else if (conditionType == 2) {
                // Bounds are compared strictly, so touches exactly on an edge miss. A hit clears
                // the touch so the same tap cannot satisfy another check.
                if (!Settings.initialized) {
                    if (touchMode) {
                        conditionMet =
                                InputState.getX() > hitRect.left
                                        && InputState.getX() < hitRect.right
                                        && InputState.getY() > hitRect.top
                                        && InputState.getY() < hitRect.bottom
                                        && ((touchTarget == 0) ? InputState.tapped
                                        : InputState.pressed);
                    } else if (GameState.gameScreen.sprites[targetId]
                            .getImage() != null) {
                        Rect hitRect = GameState.gameScreen.sprites[targetId]
                                .getBounds();
                        conditionMet =
                                InputState.getX() > hitRect.left
                                        * Settings.scale
                                        && InputState.getX() < hitRect.right
                                        * Settings.scale
                                        && InputState.getY() > hitRect.top
                                        * Settings.scale
                                        && InputState.getY() < hitRect.bottom
                                        * Settings.scale
                                        && ((touchTarget == 0) ? InputState.tapped
                                        : InputState.pressed);
                    }
                    if (conditionMet) {
                        InputState.clearTouch();
                    }
                } else {
                    if (!touchMode) {
                        hitRect = GameState.gameScreen.sprites[targetId].getBounds();
                    }
                    int targetX = (int) (hitRect.left * Settings.density);
                    int targetY = (int) (hitRect.top * Settings.density);
                    if (!GameState.gameScreen.virtualCursor.moveTo(
                            targetX, targetY)) {
                        if (GameState.gameScreen.virtualCursor.getPosition().x == targetX
                                && GameState.gameScreen.virtualCursor.getPosition().y == targetY
                                && InputState.released) {
                            InputState.clearRelease();
                            conditionMet = true;
                        }
                    }
                }
            } else if (conditionType == 3) {
                int value = -1;
                // When the cache needs a refresh, the flower count is treated as 999. If parsing
                // the fetched count fails, the value stays -1.
                if (GameFlowers.FlowerCacheHelper.shouldRefresh(GameState.gindex, GameState.resourcePath)) {
                    value = 999;
                } else {
                    try {
                        value = Integer.valueOf(
                                GameFlowers.FlowerCacheHelper.fetchRestFlowers(GameState.gindex, MyApplication.instance.login.token, true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                int compValue;
                if (compareSource == 0) {
                    //立即数
                    compValue = compareValue;
                } else if (compareSource == 1) {
                    //普通变量
                    compValue = GameState.gameState.variables.get(compareValue);
                } else if (compareSource == 2) {
                    // 已修改变量
                    compValue = GameState.gameState.modifiedVariables.get(compareValue);
                } else {
                    // Unlike the variable comparison, an unknown compareSource here falls back to
                    // the raw compareValue instead of -1.
                    compValue = compareValue;
                }
                switch (compareOp) {
                    case 0: // ==
                        conditionMet = (value == compValue);
                        break;
                    case 1: // >=
                        conditionMet = (value >= compValue);
                        break;
                    case 2: // <=
                        conditionMet = (value <= compValue);
                        break;
                    case 3: // >
                        conditionMet = (value > compValue);
                        break;
                    case 4: // <
                        conditionMet = (value < compValue);
                        break;
                    case 5: // !=
                        conditionMet = (value != compValue);
                        break;
                    default:
                        conditionMet = false;
                        break;
                }

            } else if (conditionType == 4) {
                // For the "PT" form only args[3] matters: a value of 3 passes and anything else
                // fails.
                if (compareValue == 3) {
                    conditionMet = true;
                } else {
                    conditionMet = false;
                }
            } else if (conditionType == 5) {
                conditionMet = false;
            } else if (conditionType == 6) {
                // 任务
                if (GameFlowers.FlowerCacheHelper.loadTaskPoint(GameState.gindex + "", compareOp + "")
                        .status.equals("1")) {
                    conditionMet = true;
                }
            } else if (conditionType == 7) {
                // 激活码
                conditionMet = UserCodeChecker.checkUserCodeState();
            } else if (conditionType == 8) {
                // 登陆态
                if (GameTimer.getInstance().isBusy()) {
                    pendingResult = 1;
                } else {
                    requestRemoteCheck();
                }
                return true;
            }
            // On success a ValueNode holding endIndex is pushed, so a later NextPageAction or
            // RefreshCommand pops it and resumes after the block. A failure with elseOnFail also
            // pushes it and jumps into the first branch, so choiceTargets must not be empty then.
            if (conditionMet) {
                state.nodeList.add(state.new ValueNode(endIndex));
            } else {
                if (elseOnFail) {
                    state.nodeList.add(state.new ValueNode(endIndex));
                    state.seekTo(choiceTargets.get(0));
                } else {
                    state.seekTo(endIndex);
                }
            }
            return false;
        }

        /**
         * The marker in args[0] picks the condition type: "EX", "MO", "FL", "PT" or "ST".
         * Otherwise args[0] is a plain variable id. Only the plain form reads args[6] for the "TA"
         * or "AS" subtypes, and args[4] is read as elseOnFail in every form.
         */
        private void parseArgs() {
            if (command.args[0].indexOf("EX") > -1) {
                conditionType = 1;
                varId = Integer.valueOf(command.args[0].split("\\|")[1]);
                compareOp = Integer.valueOf(command.args[1]);
                compareSource = Integer.valueOf(command.args[2]);
                compareValue = Integer.valueOf(command.args[3]);
                elseOnFail = Integer.valueOf(command.args[4]) != 0;
            } else if (command.args[0].indexOf("MO") > -1) {
                conditionType = 2;
                // A touch area is written as "x,y,w,h" in unscaled units and is scaled here once.
                // The sprite form instead scales the sprite bounds at hit-test time.
                touchMode = command.args[1].equals("0");
                if (touchMode) {
                    String[] xys = command.args[2].split(",");
                    int hitLeft = (int) (Integer.valueOf(xys[0]) * Settings.scale);
                    int hitTop = (int) (Integer.valueOf(xys[1]) * Settings.scale);
                    int hitWidth = (int) (Integer.valueOf(xys[2]) * Settings.scale);
                    int hitHeight = (int) (Integer.valueOf(xys[3]) * Settings.scale);
                    hitRect = new Rect(hitLeft, hitTop, hitLeft + hitWidth, hitTop + hitHeight);
                } else {
                    targetId = Integer.valueOf(command.args[2]);
                }
                touchTarget = Integer.valueOf(command.args[3]);
                elseOnFail = Integer.valueOf(command.args[4]) != 0;
            } else if (command.args[0].indexOf("FL") > -1) {
                conditionType = 3;
                compareOp = Integer.valueOf(command.args[1]);
                compareSource = Integer.valueOf(command.args[2]);
                compareValue = Integer.valueOf(command.args[3]);
                elseOnFail = Integer.valueOf(command.args[4]) != 0;
                for (int i = 0; i < command.args.length; i++) {
                    Log.d(command.args[i], "" + i);
                }
            } else if (command.args[0].indexOf("PT") > -1) {
                conditionType = 4;
                compareValue = Integer.valueOf(command.args[3]);
                elseOnFail = Integer.valueOf(command.args[4]) != 0;
            } else if (command.args[0].indexOf("ST") > -1) {
                conditionType = 8;
                elseOnFail = Integer.valueOf(command.args[4]) != 0;
            } else {
                varId = Integer.valueOf(command.args[0]);
                compareOp = Integer.valueOf(command.args[1]);
                compareSource = Integer.valueOf(command.args[2]);
                compareValue = Integer.valueOf(command.args[3]);
                elseOnFail = Integer.valueOf(command.args[4]) != 0;
                try {
                    // 任务 / 激活码
                    if (command.argCount >= 7) {
                        if (command.args[6].indexOf("TA") > -1) {
                            conditionType = 6;
                            String[] args = command.args[6].split("\\|");
                            if (args.length >= 2) {
                                compareOp = Integer.valueOf(args[1]);
                            }
                        } else if (command.args[6].indexOf("AS") > -1) {
                            conditionType = 7;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void reset() {
            super.reset();
            if (conditionType == 8) {
                // The error dialog is shown first. Because pendingResult stays 3, the next reset
                // after errorMessage is cleared sends the request again.
                if (errorMessage != null) {
                    Settings.renderer = new
                            ResultDialog(errorMessage, true);
                    errorMessage = null;
                } else if (pendingResult == 3) {
                    pendingResult = 0;
                    requestRemoteCheck();
                }
            }
        }

        @Override
        public boolean canContinue() {
            boolean result = true;
            if (conditionType == 8) {
                // Only 1 (passed) and 2 (failed) let the story continue. While waiting (0) or
                // after a network error (3) this action keeps blocking, and reset() shows the
                // error and retries.
                result = (pendingResult == 1 || pendingResult == 2);
                if (result) {
                    if (pendingResult == 1) {
                        state.nodeList.add(state.new ValueNode(endIndex));
                    } else if (pendingResult == 2) {
                        if (elseOnFail) {
                            state.nodeList.add(state.new ValueNode(endIndex));
                            state.seekTo(choiceTargets.get(0));
                        } else {
                            state.seekTo(endIndex);
                        }
                    }
                }
            }
            if (result) {
                GameState.gameScreen.virtualCursor.reset();
            }
            return result;
        }

        /**
         * The task is created and started on the UI thread of Settings.context. This requires the
         * context to be an Activity, or the cast throws.
         */
        private void requestRemoteCheck() {
            ((Activity) Settings.context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PropTask task = new PropTask(command.args[2]);
                    task.runAction(GameState.gindex, 2, 0);
                    task.setListener(new AsyncTaskBase.ResultListener() {
                        @Override
                        public void OnFinish(String s) {
                            // The result listener sets pendingResult and errorMessage from another
                            // callback. canContinue and reset read them on later frames and never
                            // wait for the request.
                            if (s == null || s.length() <= 0) {
                                pendingResult = 3;
                                errorMessage = "网络异常，正在努力重新连接服务器";
                                return;
                            }
                            if (s.equals("1")) {
                                pendingResult = 1;
                                GameState.config.setPropState(command.args[2], 1);
                                return;
                            }
                            pendingResult = 2;
                        }
                    });
                }
            });
        }
    }

    public class clearScreen extends GameAction {
        @Override
        public boolean execute() {
            // Every message window is disposed before a new PlayScreen takes the renderer, so none
            // outlive the old screen.
            Settings.renderer.dispose();
            for (MessageWindow2 window : GameState.gameScreen.windows) {
                window.dispose();
            }
            Settings.renderer = new PlayScreen();
            return true;
        }

    }
}
