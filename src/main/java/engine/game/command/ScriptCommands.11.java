package engine.game.command;

import android.app.Activity;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import app.game.Color2;
import app.game.InputState;
import app.game.Settings;
import engine.GameFlowers.FlowerCacheHelper;
import engine.asset.GameState;
import engine.asset.PlayStats;
import engine.asset.SoundManager;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.SaveManager;
import engine.game.message.ButtonMenu;
import engine.game.message.MessageWindow2;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.PropTask;
import engine.game.scene.PlayScreen;
import engine.game.scene.ResultDialog;
import engine.game.scene.ShareDialog;
import main.opalyer.MyApplication;

// This file shows part of ScriptCommands: the nested command classes that run scene, sound,
// text and story actions. The other parts declare the rest of the class.
public class ScriptCommands {
    EventCommand command;
    StoryProcessor state;
    ShareDialog effect;
	
	/**
     * Interrupt story processing.
     */
    public class ExitCommand extends GameAction {
        @Override
        public boolean execute() {
		// Renderer unload failures, including a null renderer, are caught here so that exitStory
		// below still runs.
		PlayScreen.reportStat(4003, null);
           try {
           		Settings.renderer.onUnload();
          		Settings.renderer = null;
          	}catch(Exception e) {
          		e.printStackTrace();
          	}
            state.exitStory();
            return true;
        }
    }

    public class ClearScene extends GameAction {
        @Override
        public boolean execute() {
        	// The old renderer is unloaded and the message windows restored before a fresh
        	// PlayScreen replaces it.
        	Settings.renderer.onUnload();
      		//恢复对话框	
       		MessageWindow2[] windows = GameState.gameScreen.messageWindows; 	
			for (MessageWindow2 window : windows) {
					window.restoreVisibility();
			}
      		  Settings.renderer = new PlayScreen();
            return true;
        }
    }
		//自动播放
    public class AutoPlayAction extends GameAction {
        @Override
        public boolean execute() {
           
            try {
                // Only an args[0] of exactly 1 turns auto play on. Any parse failure skips the
                // whole command.
                boolean isAuto = Integer.valueOf(command.args[0]) == 1 ? true : false;
              
                // args[2] is optional. Without it, -1 is passed through as the cpu value.
                int cpu = -1;
                if(command.args.length>2){
                	cpu = Integer.valueOf(command.args[2]);
                }
                if(GameState.gameScreen.autoPlayer!=null){
                	GameState.gameScreen.autoPlayer.setAutoPlay(cpu,isAuto);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }

    public class AddScoreCommand extends GameAction {
        @Override
        public boolean execute() {
            int lockPages = 1;
            try {
                // The script value is divided by GameState.scale and truncated to an int, with a
                // minimum of 1. For example, 10 with a scale of 2 gives 5, while 1 with a scale of
                // 2 truncates to 0 and becomes 1. On a parse failure it stays at 1.
                lockPages = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
                lockPages = lockPages == 0 ? 1 : lockPages;
            } catch (Exception e) {
                e.printStackTrace();
            }

            SoundManager.fadeOutAmbient(lockPages);
            GameState.gameState.valueText = "";
            return false;
        }
    }

    public class AddExperienceCommand extends GameAction {
        @Override
        public boolean execute() {
            int lockPages = 1;
            try {
                // Same conversion as in AddScoreCommand: script value / scale, truncated, with a
                // minimum of 1.
                lockPages = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
                lockPages = lockPages == 0 ? 1 : lockPages;
            } catch (Exception e) {
                e.printStackTrace();
            }

            SoundManager.fadeOutMusic(lockPages);
            GameState.gameState.altValueText = "";
            return false;
        }
    }


    /**
     * Shows a choice menu and jumps to the branch that was chosen.
     */
    public class ConditionalBranchAction extends GameAction {
        int startPage;
        int endPage;

        private int timeoutValue;
        private int timeoutOffset;

        /**
         * Selection used when the menu reports none; -1 for none.
         */
        private int lastIndex = -1;

        /**
         * 0: waiting for the network check
         * 1: prepare options
         * 2: wait for response
         */
        private int phase;
        private int netState;
        private int optionCount;
        private boolean hasTimeout;
        /**
         * If non-null, indicates a network issue, and this value holds the error message.
         */
        private String errorMessage;

        @Override
        public boolean execute() {

            startPage = state.getStoryId();
            endPage = state.cursor;
            List<Integer> indices = new ArrayList<>();
            hasTimeout = command.args[0].indexOf("ORGTEXT|") >-1;
            // With a "ORGTEXT|n" header the option count is n, the second '|' field. Otherwise
            // every argument counts as one option.
            optionCount = hasTimeout ? Integer.valueOf(command.args[0].split("\\|")[1]) :  command.args.length;

            // This scans forward from the cursor. Each type 108 node whose subtype is one deeper
            // than the current node starts a branch, and the index after it is recorded. A type
            // 102 node with the same subtype ends the block, and i then points just past it. If
            // the script ends first, i falls back to 0.
            int i = state.cursor;
            while (true) {
                if (i >= state.nodes.length) {
                    i = 0;
                    break;
                }
                EventCommand command = state.nodes[i];
                if (command.type == 108
                        && command.subtype == state.nodes[state.cursor].subtype + 1) {
                    indices.add(i + 1);
                } else if (command.type == 102
                        && command.subtype == state.nodes[state.cursor].subtype) {
                    i++;
                    break;
                }
                i++;
            }
            int[] idx = new int[indices.size()];
            for (int j = 0; j < indices.size(); j++) {
                idx[j] = indices.get(j);
            }

            if (hasTimeout) {
                // A timeout of 0 is replaced by -200, so the countdown test (timeoutValue > 0)
                // never shows one. A non-zero timeout makes the last branch the default when the
                // menu reports no selection.
                timeoutValue = timeoutOffset = Integer.valueOf(command.args[4]);
                if (timeoutValue == 0) {
                    timeoutValue = timeoutOffset = -200;
                } else {
                    lastIndex = idx.length - 1;
                }
            }
            // This node holds the branch start indices plus the resume index i. canContinue reads
            // it back as the top of nodeList.
            state.nodeList.add(state.new ArrayNode(idx, i));

            // The network check runs only when some visible option carries an "ST" condition.
            // Otherwise options are shown on the next reset.
            if (hasTimeoutOption()) {
                startNetworkCheck();
            } else {
                phase = 1;
            }

            return false;
        }

        @Override
        public void reset() {
            // Phase 0 is polled here. A stored error is shown once and then cleared. A netState of
            // 3 (a failed check) starts a new check.
            if (phase == 0) {
                if (errorMessage != null) {
                    Settings.renderer = new ResultDialog(errorMessage, true);
                    errorMessage = null;
                } else if (netState == 3) {
                    startNetworkCheck();
                }
            }
            // Options are built only once, and the phase then moves to 2 so canContinue can read
            // the menu.
            if (phase == 1) {
                applyOptions();
                phase = 2;
            }
        }

        @Override
        public boolean canContinue() {
            if (phase != 2) {
                return false;
            }
            // The choice menu is used only while it exists and is open. Otherwise the plain
            // buttonMenu is used. applyOptions makes the same choice, so the menu read here is the
            // one that was filled.
            ButtonMenu menu = (GameState.gameScreen.choiceMenu == null || GameState.gameScreen.choiceMenu.closed) ? GameState.gameScreen.buttonMenu : GameState.gameScreen.choiceMenu.getButtonMenu();
            if (!menu.isDone()) {
                return false;
            }

            // A negative selectedIndex falls back to lastIndex. If both are negative, no branch is
            // taken and play simply continues.
            int i = lastIndex;
            if (menu.selectedIndex >= 0) {
                i = menu.selectedIndex;
            }
            if (i >= 0) {
                StoryProcessor.ArrayNode node = (StoryProcessor.ArrayNode) state.nodeList.get(state.nodeList.size() - 1);
                // i is the original option index, which works because links store i, not the
                // position in texts. The seek lands on that branch's start.
                state.seekTo(node.getValue(i));

                addChoiceParams(menu, i, endPage);

            }
            PlayStats.getInstance().setPosition(startPage, endPage);

            return true;
        }



        private void applyOptions() {
            if (hasTimeout) {
                boolean multitouch = command.args[1].equals("1");
                ArrayList<String> texts = new ArrayList<>();
                ArrayList<Integer> links = new ArrayList<>();
                for (int i = 0; i < optionCount; i++) {
                    // Options are stored in pairs: the text is at args[9 + 2i] and the condition
                    // at args[10 + 2i]. For i = 2 these are args 13 and 14. A text containing
                    // "ORGTIMEOVER|" ends the list.
                    if(command.args[i * 2 + 9].length()>0&&command.args[i * 2 + 9].indexOf("ORGTIMEOVER|")>-1){
                        break;
                    }

                    // Empty texts are skipped, and a failing condition hides its option without
                    // shifting later link indices.
                    if(command.args[i * 2 + 9].length()>0){
                        if (checkCondition(command.args[i * 2 + 10])) {
                            texts.add(command.args[i * 2 + 9]);
                            links.add(i);
                        }
                    }

                }
                if(GameState.gameScreen.choiceMenu==null||GameState.gameScreen.choiceMenu.closed){
                    // With multitouch on, both position arguments are replaced by -2001 instead of
                    // args[2] and args[3].
                    GameState.gameScreen.buttonMenu.showChoiceList(texts, links,
                        multitouch ? -2001 : Integer.valueOf(command.args[2]),
                        multitouch ? -2001 : Integer.valueOf(command.args[3]), -1, -1, null);
                    // A countdown appears only when one of its labels is non-empty and the timeout
                    // is positive. It uses args 5 to 8.
                    if ((command.args[5].length() > 0 || command.args[6].length() > 0) && timeoutValue > 0) {
                        GameState.gameScreen.buttonMenu.showCountdown(command.args[5], command.args[6],
                            timeoutOffset, timeoutValue, Integer.valueOf(command.args[7]), Integer.valueOf(command.args[8]));
                    }
                }else{

                    GameState.gameScreen.choiceMenu.showChoices(texts,links,
                        multitouch ? -2001 : Integer.valueOf(command.args[2]),
                        multitouch ? -2001 : Integer.valueOf(command.args[3]));
                    if ((command.args[5].length() > 0 || command.args[6].length() > 0) && timeoutValue > 0) {
                        GameState.gameScreen.choiceMenu.getButtonMenu().showCountdown(command.args[5], command.args[6],
                            timeoutOffset, timeoutValue, Integer.valueOf(command.args[7]), Integer.valueOf(command.args[8]));
                    }
                }

            } else {
                if(GameState.gameScreen.choiceMenu==null||GameState.gameScreen.choiceMenu.closed){
                    GameState.gameScreen.buttonMenu.loadArgs(command.args, -1, -1, null);
                }else{
                    GameState.gameScreen.choiceMenu.showChoices(command.args);
                }

            }

            // Stats are counted and an autosave is made each time a menu is shown.
            PlayStats.getInstance().increment();
            SaveManager.autoSave();
        }

        private boolean hasTimeoutOption() {
            boolean ret = false;
            for (int i = 0; i < optionCount; i++) {
                // Unlike applyOptions, a time-over entry is skipped here rather than ending the
                // scan.
                if(command.args[i * 2 + 9].length()>0&&command.args[i * 2 + 9].indexOf("ORGTIMEOVER|")>-1){
                    continue;
                }
                if(command.args[i * 2 + 9].length()>0){
                    if (command.args[i * 2 + 10].indexOf("ST")>-1){
                        return true;
                    }
                }

            }
            return ret;
        }

        public boolean checkCondition(String record) {
            // A null or empty condition always passes.
            if (record == null || record.length() <= 0) {
                return true;
            }
            parseCondition(record);

            // matched is cleared on every call, so a result from an earlier record never carries
            // over.
            matched = false;
            if (conditionType <= 1) {
                int a, b;
                if (conditionType == 0) {
                    a = GameState.gameState.globalVars.getValue(varKey);
                } else {
                    a = GameState.gameState.localVars.getValue(varKey);
                }

                // valueSource 0 uses the literal value, 1 reads a global variable, and 2 reads a
                // local one, with expectedValue as the key. Any other source compares against -1.
                if (valueSource == 0) {
                    b = expectedValue;
                } else if (valueSource == 1) {
                    b = GameState.gameState.globalVars.getValue(expectedValue);
                } else if (valueSource == 2) {
                    b = GameState.gameState.localVars.getValue(expectedValue);
                } else {
                    b = -1;
                }

                // compareOp 0 to 5 means ==, >=, <=, >, <, !=. Any other code never matches.
                switch (compareOp) {
                    case 0:
                        matched = a == b;
                        break;
                    case 1:
                        matched = a >= b;
                        break;
                    case 2:
                        matched = a <= b;
                        break;
                    case 3:
                        matched = a > b;
                        break;
                    case 4:
                        matched = a < b;
                        break;
                    case 5:
                        matched = a != b;
                        break;
                    default:
                        matched = false;
                }
            } else if (conditionType == 2) {
                // Before initialization, a press must be strictly inside the rectangle, so edge
                // pixels do not count. hitMode 0 checks the left button and anything else the
                // right.
                if (!Settings.initialized) {
                    if (isMouseCheck) {
                        // If mouse click
                        matched =
                                InputState.getX() > hitArea.left
                                        && InputState.getX() < hitArea.right
                                        && InputState.getY() > hitArea.top
                                        && InputState.getY() < hitArea.bottom
                                        && (hitMode == 0 ? InputState.leftPressed
                                        : InputState.rightPressed);
                    } else {
                        if (GameState.gameScreen.hitAreas[rectIndex].getRegion() != null) {
                            Rect bounds =
                                    GameState.gameScreen.hitAreas[rectIndex].getBounds();
                            matched =
                                    InputState.getX() > bounds.left
                                            && InputState.getX() < bounds.right
                                            && InputState.getY() > bounds.top
                                            && InputState.getY() < bounds.bottom
                                            && (hitMode == 0 ? InputState.leftPressed
                                            : InputState.rightPressed);
                        }
                    }
                    if (matched) {
                        // A matching tap is consumed so the same press cannot satisfy another
                        // condition.
                        InputState.consumeTap();
                    }
                } else {
                    // Once initialized, any pending tap matches, regardless of its position.
                    if (InputState.pending) {
                        InputState.clearTap();
                        matched = true;
                    }
                }
            } else if (conditionType == 3) {
                // friend love count condition

                int a = -1;

                // When the cache needs a refresh, the count is taken as 999. If fetching or
                // parsing fails, it stays -1.
                if (FlowerCacheHelper.shouldRefresh(GameState.gindex,GameState.resourcePath)) {
                    a = 999;
                } else {
                    try {
                        a =
                                Integer.valueOf(
                                        FlowerCacheHelper.fetchRestFlowers(
                                                GameState.gindex,
                                                MyApplication.userData.login.token,
                                                true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int b;

                // Unlike the variable case, an unknown source here falls back to the literal
                // value.
                if (valueSource == 0) {
                    b = expectedValue;
                } else if (valueSource == 1) {
                    b = GameState.gameState.globalVars.getValue(expectedValue);
                } else if(valueSource == 2) {
                    b = GameState.gameState.localVars.getValue(expectedValue);
                }else{
                    b = expectedValue;
                }

                switch (compareOp) {
                    case 0:
                        matched = a == b;
                        break;
                    case 1:
                        matched = a >= b;
                        break;
                    case 2:
                        matched = a <= b;
                        break;
                    case 3:
                        matched = a > b;
                        break;
                    case 4:
                        matched = a < b;
                        break;
                    case 5:
                        matched = a != b;
                        break;
                    default:
                        matched = false;
                }
            } else if (conditionType == 4) {
                // A "PT" record matches only when its fourth field is 3.
                matched = expectedValue == 3;
            } else if (conditionType == 8) {
                // st var
                matched =GameState.config.varJson.has("" + varKey)&& GameState.config.varJson.optInt("" + varKey)>0;
            }


            return matched;
        }

        boolean matched = false;

        boolean isMouseCheck = false;
        boolean invertResult = false;

        Rect hitArea;
        int expectedValue = -1;
        int valueSource = -1;
        int compareOp = -1;

        int conditionType = 0;
        int varKey = -1;

        int rectIndex = -1;
        int hitMode = -1;

        private void parseCondition(String record) {
            // A record is split on commas. The prefix of the first field picks the type: EX, MO,
            // FL, PT, ST, or a plain variable key.
            String[] ss = record.split(",");
            conditionType = 0;// 0 normal
            // 1 ex flag
            // 2 mouse

            // a0 variable
            // a2 value source (0 int, 1 global, 2 local)
            // a3 value
            // a4 0=false, 1 =true
            if (ss[0].indexOf("EX") > -1) {
                conditionType = 1;
                varKey = Integer.valueOf(ss[0].split("\\|")[1]);
                compareOp = Integer.valueOf(ss[1]);
                valueSource = Integer.valueOf(ss[2]);
                expectedValue = Integer.valueOf(ss[3]);
                invertResult = Integer.valueOf(ss[4]) == 0 ? false : true;
            } else if (ss[0].indexOf("MO") > -1) {
                conditionType = 2;
                // B3 0 =左键，1=右键
                // B4 0=false 1 =true
                isMouseCheck = ss[1].equals("0");
                if (isMouseCheck) {
                    String[] coords = ss[2].split(",");

                    // Coordinates are scaled to the screen and truncated. For example, x = 100
                    // with Settings.scale 1.5 gives 150.
                    int x = (int) (Integer.valueOf(coords[0]) * Settings.scale);
                    int y = (int) (Integer.valueOf(coords[1]) * Settings.scale);
                    int width = (int) (Integer.valueOf(coords[2]) * Settings.scale);
                    int height = (int) (Integer.valueOf(coords[3]) * Settings.scale);
                    hitArea = new Rect(x, y, x + width, y + height);
                } else {
                    rectIndex = Integer.valueOf(ss[2]);
                }
                hitMode = Integer.valueOf(ss[3]);
                invertResult = Integer.valueOf(ss[4]) == 0 ? false : true;
            } else if (ss[0].indexOf("FL") > -1) {
                conditionType = 3;
                compareOp = Integer.valueOf(ss[1]);
                valueSource = Integer.valueOf(ss[2]);
                expectedValue = Integer.valueOf(ss[3]);
                invertResult = Integer.valueOf(ss[4]) == 0 ? false : true;
            } else if (ss[0].indexOf("PT") > -1) {
                conditionType = 4;
                expectedValue = Integer.valueOf(ss[3]);

                invertResult = Integer.valueOf(ss[4]) == 0 ? false : true;
            } else if (ss[0].indexOf("ST") > -1) {
                // st var check
                conditionType = 8;
                // For ST, the variable key is the third field, and the invert flag comes from
                // command.args[4], not from the record.
                varKey = Integer.valueOf(ss[2]);

                invertResult = Integer.valueOf(command.args[4]) == 0 ? false : true;
            } else {

                varKey = Integer.valueOf(ss[0]);
                compareOp = Integer.valueOf(ss[1]);
                valueSource = Integer.valueOf(ss[2]);
                expectedValue = Integer.valueOf(ss[3]);
                invertResult = Integer.valueOf(ss[4]) == 0 ? false : true;
            }
        }

        /**
         * This blocks the menu in phase 0 until the listener answers. The task is created and
         * started on the UI thread. The callback only sets fields, which reset then polls.
         */
        private void startNetworkCheck() {
            phase = 0;
            netState = 0;
            ((Activity) Settings.context)
                    .runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                            PropTask task = new PropTask("");
                                            task.runAction(GameState.gindex,
                                                            3,
                                                            0);

                                            task.setListener(
                                                            new AsyncTaskBase.ResultListener() {
                                                                @Override
                                                                public void OnFinish(String result) {

                                                                    // Only an exact "1" allows the choice. A null or any
                                                                    // other result records an error and sets netState to
                                                                    // 3 so reset retries.
                                                                    boolean allowChoice =
                                                                            result != null
                                                                                    && result
                                                                                    .equals("1");
                                                                    if (allowChoice) {
                                                                        phase = 1;
                                                                        netState = 1;
                                                                    } else {
                                                                        netState = 3;
                                                                        errorMessage =
                                                                                "网络异常，正在努力重新连接服务器";
                                                                    }
                                                                }
                                                            })
                                                    ;
                                }
                            });
        }


    }

    public class PlaySoundCommand extends GameAction {
        @Override
        public boolean execute() {
            int effectsDuration;
            try {
                // Same scale conversion with a minimum of 1. A parse failure also gives 1.
                effectsDuration = (int) (Integer.valueOf(command.args[1]) / GameState.scale);
                effectsDuration = effectsDuration == 0 ? 1 : effectsDuration;
            } catch (Exception e) {
                effectsDuration = 1;
            }
            GameState.gameScreen.addEffect(new Color2(command.args[0]), effectsDuration);
            return false;
        }
    }

    /**
     * Continue to next line of script processing.
     */
    public class AdvanceCommand extends GameAction {
        @Override
        public boolean execute() {
            // Pops the branch node without seeking, so play continues at the current position.
            state.popArrayNode();
            return false;
        }
    }

    public class ClearSequenceCommand extends GameAction {
        @Override
        public boolean execute() {
            // Hide text and buttons.
            try {
            	// A failure while hiding windows is only logged, so the story jump still happens.
            	MessageWindow2[] windows = GameState.gameScreen.messageWindows; 	
				for (MessageWindow2 window : windows) {
						window.hideAll();
				}
			} catch (Exception e) {
				System.out.println("跳转剧情时，消失对话框异常:"+e.toString());
			}
           
            // The autosave is made before the jump, so it records the position being left.
            SaveManager
					.autoSave();
            state.jumpToStory(Integer.valueOf(command.args[0]));
            // A second argument of "1" also clears any shown choices after the jump.
            if (command.args[1].equals("1")) {
                GameState.gameScreen.clearChoices();
            }
            return true;
        }

    }

    /**
     * Continue to previous line of script processing.
     */
    public class PrevPageAction extends GameAction {
        @Override
        public boolean execute() {
            // extra is the resume index stored when the branch node was pushed. Seeking there
            // skips the rest of the choice block.
            state.seekTo(state.popArrayNode().extra);
            return false;
        }
    }

    /**
     * Continue to next line of script processing.
     */
    public class NextPageAction extends GameAction {
        @Override
        public boolean execute() {
            state.seekTo(state.popValueNode().extra);
            return false;
        }
    }
    public class ChapterAction extends GameAction {

        @Override
        public boolean execute() {
            // The record picks both the chapter variable slot and the share rule in the current
            // section.
            int record = Integer.valueOf(command.args[0]);
            GameState.gameState.chapterVars.select(record);
            GameState.gameState.chapterVars.clear();

            // Any previous dialog is unloaded before it is replaced, so only one is live at a
            // time.
            if (effect != null) {

                effect.onUnload();
                effect = null;
            }

            CollectSection section = GameState.config.collections.currentSection;
            effect =
                    new ShareDialog(
                            section.rules[record].shareInfo.backgroundName, section.rules[record].shareText);

            return false;
        }

        @Override
        public void reset() {
            super.reset();
            if (effect != null) {
                effect.onUpdate();
            }
        }

        @Override
        public boolean canContinue() {

            boolean result = true;
            if (effect != null) {
                // Play waits until the dialog finishes. It is then unloaded and cleared so later
                // calls pass at once.
                result = effect.isFinished();
                if (result) {
                    effect.onUnload();
                    effect = null;
                }
            }
            return result;
        }

    }

}
