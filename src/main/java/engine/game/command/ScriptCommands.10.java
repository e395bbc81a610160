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
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.SaveManager;
import engine.game.message.ButtonMenu;
import engine.game.message.MessageWindow2;
import engine.game.scene.AdvancedUiScene;
import engine.game.scene.PlayScreen;
import engine.game.scene.ResultDialog;
import engine.game.scene.ShareDialog;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.PropTask;
import main.opalyer.MyApplication;

public class ScriptCommands {
	StoryProcessor state;
	EventCommand command;
	ShareDialog effect;

	public class ChoiceAction extends GameAction {
		private int selectedIndex = -1;
		private boolean autoSelect = false;
		int stepStart;
		int stepEnd;
		boolean conditionMet = false;
		boolean isMouseCheck = false;
		boolean isRequired = false;
		int compareValue = -1, valueSource = -1, compareOp = -1, conditionType = 0, varId = -1, targetIndex = -1;
		int regionType = -1;
		Rect hitArea;
		private int optionCount;
		private int offsetMin;
		private int offsetMax;
		private boolean visible;
		private String label;
		private int markX;
		private int markY;
		private String pendingText;
		private int stage;
		private int netStatus;

		@Override
		public boolean execute() {
			// Remember where the choice was issued so canContinue can report this span to
			// PlayStats after the player picks.
			stepStart = state.getStoryId();
			stepEnd = state.cursor;
			List<Integer> indexList = new ArrayList<Integer>();
			optionCount = Integer.valueOf(command.args[0]);
			int stepLimit = 0;
			int branchStart, branchEnd;
			// Scan forward for this block's markers: each type 108 one level deeper than the
			// opening node starts a branch, and the type 102 at the same level ends the block.
			for (int a = state.cursor; a < state.nodes.length; a++) {
				EventCommand curr = state.nodes[a];
				if (curr.type == 108 && curr.subtype == state.nodes[state.cursor].subtype + 1) {
					branchStart = a + 1;
					// Store the index just after the 108 marker, so a seek lands on the branch's
					// first command.
					indexList.add(branchStart);
				} else if (curr.type == 102 && curr.subtype == state.nodes[state.cursor].subtype) {
					branchEnd = a + 1;
					// One past the closing marker. It stays 0 if no closing marker is found before
					// the end of nodes.
					stepLimit = branchEnd;
					break;
				}
			}
			int[] range = new int[indexList.size()];
			for (int c = 0; c < indexList.size(); c++) {
				range[c] = indexList.get(c);
			}
			// args[4] is both countdown bounds. 0 means no countdown; otherwise the last branch is
			// the default when the menu closes without a pick.
			offsetMax = offsetMin = Integer.valueOf(command.args[4]);
			if (offsetMax == 0) {
				offsetMin = -200;
				offsetMax = -200;
			} else {
				selectedIndex = range.length - 1;
			}
			// canContinue reads the last entry of nodeList, so this ArrayNode must stay on top
			// until the choice resolves.
			state.nodeList.add(state.new ArrayNode(range, stepLimit));
			// Stages: 0 waits for the network check, 1 is ready to show the menu, 2 means the menu
			// is shown. Returning false keeps the script on this command.
			if (hasTimeoutChoice()){
				checkNetwork();
			} else {
				stage = 1;
			}
			return false;
		}

		@Override
		public void reset() {
			// While the check is pending, any error text is shown once and the frame ends. After a
			// failure (netStatus 3), the next frame retries.
			if (stage == 0) {
				if (pendingText != null) {
					Settings.renderer = new ResultDialog(pendingText, true);
					pendingText = null;
					return;
				} else if (netStatus == 3) {
					checkNetwork();
				}
			}
			// The menu is built only once, on the first frame after the stage becomes 1.
			if (stage == 1){
				showChoices();
				stage = 2;
			}
		}

		@Override
		public boolean canContinue() {
			if (stage != 2)
				return false;
			ButtonMenu menu;
			// An inactive choiceWindow takes priority over the default buttonMenu. showChoices
			// uses the same test, so both read the same menu.
			if (GameState.gameScreen.choiceWindow != null && !GameState.gameScreen.choiceWindow.active) {
				menu = GameState.gameScreen.choiceWindow.getButtonMenu();
			} else {
				menu = GameState.gameScreen.buttonMenu;
			}
			if (!menu.isClosed())
				return false;
			// An explicit pick wins. Without one, the countdown default from execute is used, and
			// -1 means no jump at all.
			int jumpIndex = selectedIndex;
			if (menu.selectedIndex >= 0) {
				jumpIndex = menu.selectedIndex;
			}
			if (jumpIndex >= 0) {
				// jumpIndex is a position among all branches. For example, index 2 seeks to the
				// command after the third 108 marker.
				int targetPosition = ((StoryProcessor.ArrayNode) state.nodeList.get(state.nodeList.size() - 1)).getValue(jumpIndex);
				state.seekTo(targetPosition);
				addChoiceParams(menu, jumpIndex, stepEnd);
			}
			PlayStats.getInstance().setPosition(stepStart, stepEnd);
			return true;
		}

		/**
		 * An empty or null condition always passes. Otherwise the fields are set by
		 * parseCondition, then compared.
		 */
		public boolean checkCondition(String condition) {
			int compareTo = -1;
			boolean ret = true;
			if (condition == null || condition.length() <= 0)
				return ret;
			parseCondition(condition);
			conditionMet = false;
			// Types 0 and 1 compare a local or global variable. If valueSource is not 0 to 2,
			// compareTo stays -1.
			if (conditionType <= 1) {
				int testValue;
				if (conditionType == 0) {
					testValue = GameState.gameState.localVars.get(varId);
				} else {
					testValue = GameState.gameState.globalVars.get(varId);
				}
				if (valueSource == 0) {
					compareTo = compareValue;
				} else if (valueSource == 1) {
					compareTo = GameState.gameState.localVars.get(compareValue);
				} else if (valueSource == 2) {
					compareTo = GameState.gameState.globalVars.get(compareValue);
				}
				// compareOp 0 to 5 means ==, >=, <=, >, <, !=. Any other value leaves the
				// condition false.
				switch (compareOp) {
				case 0:
					conditionMet = testValue == compareTo;
					break;

				case 1:
					conditionMet = testValue >= compareTo;
					break;

				case 2:
					conditionMet = testValue <= compareTo;
					break;

				case 3:
					conditionMet = testValue > compareTo;
					break;

				case 4:
					conditionMet = testValue < compareTo;
					break;

				case 5:
					conditionMet = testValue != compareTo;
					break;
				}
			} else if (conditionType == 2) {
				if (isMouseCheck) {
					// The bounds are strict, so a touch exactly on an edge does not count.
					// regionType 0 tests press, any other value tests release.
					conditionMet = InputState.getX() > hitArea.left && InputState.getX() < hitArea.right && InputState.getY() > hitArea.top
							&& InputState.getY() < hitArea.bottom && (regionType == 0 ? InputState.pressed : InputState.released);
				} else if (GameState.gameScreen.sprites[targetIndex].hasRect() != null) {
					Rect r = GameState.gameScreen.sprites[targetIndex].getRect();
					conditionMet = InputState.getX() > r.left && InputState.getX() < r.right && InputState.getY() > r.top && InputState.getY() < r.bottom
							&& (regionType == 0 ? InputState.pressed : InputState.released);
				}
				if (conditionMet) {
					// The touch is consumed so the same tap cannot satisfy a later check.
					InputState.clearTouch();
				}
			} else if (conditionType == 3) {
				// This stays -1 if the fetch throws. If the cache needs a refresh, 999 is used
				// instead of asking the server.
				int restFlower = -1;
				if (GameFlowers.FlowerCacheHelper.shouldRefresh(GameState.gindex, GameState.resourcePath)) {
					restFlower = 999;
				} else {
					try {
						restFlower = Integer.valueOf(GameFlowers.FlowerCacheHelper.fetchRestFlowers(GameState.gindex, MyApplication.userData.login.token, true));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (valueSource == 0) {
					compareTo = compareValue;
				} else if (valueSource == 1) {
					compareTo = GameState.gameState.localVars.get(compareValue);
				} else if (valueSource == 2) {
					compareTo = GameState.gameState.globalVars.get(compareValue);
				} else {
					// Unlike types 0 and 1, an unknown source here falls back to the literal
					// value.
					compareTo = compareValue;
				}
				switch (compareOp) {
				case 0:
					conditionMet = restFlower == compareTo;
					break;
				case 1:
					conditionMet = restFlower >= compareTo;
					break;
				case 2:
					conditionMet = restFlower <= compareTo;
					break;
				case 3:
					conditionMet = restFlower > compareTo;
					break;
				case 4:
					conditionMet = restFlower < compareTo;
					break;
				case 5:
					conditionMet = restFlower != compareTo;
					break;
				}
			} else if (conditionType == 4) {
				conditionMet = compareValue == 3;
			} else if (conditionType == 8) {
                conditionMet = GameState.config.jsonVars.has(""+varId) && GameState.config.jsonVars.optInt(""+varId) > 0;
			}
			ret = conditionMet;
			return ret;
		}

		private void parseCondition(String condition) {
			// The first field tags the kind by substring (EX, MO, FL, PT, ST). An untagged first
			// field is a local variable id, which is type 0.
			String[] args = condition.split(",");
			conditionType = 0;
			if (args[0].indexOf("EX") > -1) {
				conditionType = 1;
				varId = Integer.valueOf(args[0].split("\\|")[1]);
				compareOp = Integer.valueOf(args[1]);
				valueSource = Integer.valueOf(args[2]);
				compareValue = Integer.valueOf(args[3]);
				isRequired = Integer.valueOf(args[4]) == 0 ? false : true;
			} else if (args[0].indexOf("MO") > -1) {
				conditionType = 2;
				isMouseCheck = args[1].equals("0");
				if (isMouseCheck) {
					String[] p = args[2].split(",");
					int x = (int) (Integer.valueOf(p[0]) * Settings.scale);
					int y = (int) (Integer.valueOf(p[1]) * Settings.scale);
					int w = (int) (Integer.valueOf(p[2]) * Settings.scale);
					int h = (int) (Integer.valueOf(p[3]) * Settings.scale);
					this.hitArea = new Rect(x, y, x + w, y + h);
				} else {
					targetIndex = Integer.valueOf(args[2]);
				}
				regionType = Integer.valueOf(args[3]);
				isRequired = Integer.valueOf(args[4]) == 0 ? false : true;
			} else if (args[0].indexOf("FL") > -1) {
				conditionType = 3;
				compareOp = Integer.valueOf(args[1]);
				valueSource = Integer.valueOf(args[2]);
				compareValue = Integer.valueOf(args[3]);
				isRequired = Integer.valueOf(args[4]) == 0 ? false : true;
			} else if (args[0].indexOf("PT") > -1) {
				conditionType = 4;
				compareValue = Integer.valueOf(args[3]);
				isRequired = Integer.valueOf(args[4]) == 0 ? false : true;
			} else if (args[0].indexOf("ST") > -1) {
				conditionType = 8;
				varId = Integer.valueOf(args[2]);
				isRequired = Integer.valueOf(args[4]) == 0 ? false : true;
			} else {
				varId = Integer.valueOf(args[0]);
				compareOp = Integer.valueOf(args[1]);
				valueSource = Integer.valueOf(args[2]);
				compareValue = Integer.valueOf(args[3]);
				isRequired = Integer.valueOf(args[4]) == 0 ? false : true;
			}

		}

		private void showChoices() {
			ArrayList<String> choices = new ArrayList<String>();
			ArrayList<Integer> indexList = new ArrayList<Integer>();
			ArrayList<String> numbers = new ArrayList<String>();
			// Each option takes three args starting at 15: text, condition, number. For example,
			// option 2 uses args 21, 22 and 23.
			for (int a = 0; a < optionCount; a++) {
				if (command.args[15 + a * 3].length() > 0) {
					// An option whose text has this marker ends the list, so later options are
					// never shown.
					if (command.args[15 + a * 3].indexOf("ORGTIMEOVER|") > -1) {
						break;
					}
					if (checkCondition(command.args[16 + a * 3])) {
						choices.add(command.args[15 + a * 3].replaceAll("/", "\\\\"));
						// The original option index is kept, so a pick among the filtered options
						// maps back to its branch.
						indexList.add(a);
						numbers.add(command.args[17 + a * 3]);
					}
				}
			}
			// When args[1] is "1", -2001 replaces both args[2] and args[3].
			boolean reset = command.args[1].equals("1");
			autoSelect = command.args[9].equals("1");

			label = command.args[10];
			markX = Integer.valueOf(command.args[11]);
			markY = Integer.valueOf(command.args[12]);
			visible = command.args[14].equals("1");

			if (GameState.gameScreen.choiceWindow != null && !GameState.gameScreen.choiceWindow.active) {
				GameState.gameScreen.choiceWindow.showChoices(choices, indexList, numbers, reset ? -2001 : Integer.valueOf(command.args[2]),
						reset ? -2001 : Integer.valueOf(command.args[3]), autoSelect, label, markX, markY, visible);
				// The countdown is shown only when a countdown text is set and args[4] is
				// positive.
				if ((command.args[5].length() > 0 || command.args[6].length() > 0) && offsetMax > 0) {
					GameState.gameScreen.choiceWindow.getButtonMenu().showCountdown(command.args[5], command.args[6], offsetMin, offsetMax,
							Integer.valueOf(command.args[7]), Integer.valueOf(command.args[8]));
				}
			} else {
				GameState.gameScreen.buttonMenu.showChoiceWindow(choices, indexList, numbers, reset ? -2001 : Integer.valueOf(command.args[2]),
						reset ? -2001 : Integer.valueOf(command.args[3]), autoSelect, label, markX, markY, visible, -1, -1, null);
				if ((command.args[5].length() > 0 || command.args[6].length() > 0) && offsetMax > 0) {
					GameState.gameScreen.buttonMenu.showCountdown(command.args[5], command.args[6], offsetMin, offsetMax,
							Integer.valueOf(command.args[7]), Integer.valueOf(command.args[8]));
				}
			}
			PlayStats.getInstance().increment();
			// The autosave happens after the menu is shown, so a load resumes at this choice.
			SaveManager.autoSave();
		}

		/**
		 * This is true when any visible option's condition contains "ST". It skips options with
		 * the timeout marker but, unlike showChoices, does not stop at them.
		 */
		private boolean hasTimeoutChoice() {
			boolean result = false;
			for (int a = 0; a < optionCount; a++) {
				if (command.args[15 + a * 3].length() > 0) {
					if (command.args[15 + a * 3].indexOf("ORGTIMEOVER|") > -1) {
						continue;
					}
					if (command.args[16 + a * 3].indexOf("ST") > -1) {
						result = true;
						break;
					}
				}
			}
			return result;
		}

		/**
		 * The task is started on the UI thread. Only a result of exactly "1" moves to stage 1;
		 * anything else, null included, sets status 3 and queues an error message for reset.
		 */
		private void checkNetwork() {
			stage = 0;
			netStatus = 0;
			((Activity) Settings.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					PropTask prop = new PropTask("");
					prop.runAction(GameState.gindex, 3, 0);
					prop.setListener(new AsyncTaskBase.ResultListener() {
						@Override
						public void OnFinish(String result) {
							boolean success = result != null && result.equals("1");
							if (success){
								stage = 1;
								netStatus = 1;
							} else {
								netStatus = 3;
								ChoiceAction.this.pendingText = "网络异常，正在努力重新连接服务器";
							}
						}
					});
				}
			});
		}
	}

	public class AdvanceCommand extends GameAction {
		@Override
		public boolean execute() {
			state.popArrayNode();
			return false;
		}
	}

	public class SetTextAutoCommand extends GameAction {
		@Override
		public boolean execute() {
			GameState.gameState.fastForward = command.args[0].equals("1");
			Log.d("文本快进", "" + command.args[0].equals("1"));
			return false;
		}
	}

	public class AutoPlayCommand extends GameAction {
		@Override
		public boolean execute() {
			GameState.gameState.autoPlay = command.args[0].equals("1");
			Log.d("文本自动播放", "" + command.args[0].equals("1"));
			return false;
		}
	}

	public class ExitCommand extends GameAction {
		@Override
		public boolean execute() {
			PlayScreen.reportStat(4003, null);
			try {
				Settings.renderer.onUnload();
				Settings.renderer = null;
			} catch (Exception e) {
				e.printStackTrace();
			} 
			state.exitStory();
			return true;
		}
	}

	public class AutoPlayAction extends GameAction {

		@Override
		public boolean execute() {

			try {
				int istnt = Integer.valueOf(command.args[0]);
				int step = -1;
				if (command.args.length > 2) {
					step = Integer.valueOf(command.args[2]);
				}
				if (GameState.gameScreen.messageLayer != null) {
					GameState.gameScreen.messageLayer.setFlag(step, istnt == 1 ? true : false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

	}

	public class AddMarkerCommand extends GameAction {
		@Override
		public boolean execute() {
			// Finds the end marker (type 203) at the same level. The loop body runs from the
			// command after the cursor, and the stored end is one past that marker.
			for (int a = state.cursor; a < state.nodes.length; a++) {
				EventCommand curr = state.nodes[a];
				if (curr.type == 203 && curr.subtype == state.nodes[state.cursor].subtype) {
					state.nodeList.add(state.new LoopNode(state.cursor + 1, ++a));
					break;
				}
			}
			return false;
		}
	}

	public class AddScoreCommand extends GameAction {

		@Override
		public boolean execute() {
			int time = 1;
			try {
				// The configured time is divided by GameState.scale, then truncated to an int.
				int t = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
				if (t != 0)
					time = t;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 配置中的时间为 0 或无法解析时使用默认值 1
			SoundManager.fadeOutAmbient(time);
			// The autosave comes before the jump, so the save holds the position before the new
			// story starts. Returning true ends this command's processing.
			GameState.gameState.lastText = "";
			return false;
		}
	}

	public class ClearSequenceCommand extends GameAction {
		@Override
		public boolean execute() {
            try {
                for (MessageWindow2 message : GameState.gameScreen.messageWindows) {
                    message.hideAll();
                }
            }catch (Exception e){
                System.out.println("跳转剧情时，消失对话框异常:"+e.toString());
            }
			SaveManager.autoSave();
			state.jumpToStory(Integer.valueOf(command.args[0]));
			if (command.args[1].equals("1"))
				GameState.gameScreen.resetScreen();
			return true;
		}
	}

	public class RefreshCommand extends GameAction {
		@Override
		public boolean execute() {
			state.popValueNode();
			if (GameState.gameScreen.choiceWindow != null && GameState.gameScreen.choiceWindow.active) {
				try {
                    for (MessageWindow2 messageWindow : GameState.gameScreen.messageWindows)
					    messageWindow.hideAll();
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
            for (MessageWindow2 messageWindow : GameState.gameScreen.messageWindows)
			    messageWindow.reset();
			return false;
		}
	}

	public class ResumeAction extends GameAction {

		@Override
		public boolean execute() {
			// If the renderer is not an AdvancedUiScene, the cast throws and true is returned
			// instead of false.
			try {
				((AdvancedUiScene) Settings.renderer).refreshItems();
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
			return false;
		}
	}

	public class RefreshPageAction extends GameAction {
		@Override
		public boolean execute() {
			state.popArrayNode();
			return false;
		}
	}

	public class NextPageAction extends GameAction {
		@Override
		public boolean execute() {
			// This seeks to the position stored in the popped node's extra field.
			state.seekTo(state.popValueNode().extra);
			return false;
		}
	}

	public class PrevPageAction extends GameAction {
		@Override
		public boolean execute() {
			state.seekTo(state.popArrayNode().extra);
			return false;
		}
	}

	public class SafePrevAction extends GameAction {
		@Override
		public boolean execute() {
			try {
				state.seekTo(state.popArrayNode().extra);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	public class ChapterAction extends GameAction {
		@Override
		public boolean execute() {
			// The chapter number is used both as the choices index and as an index into the
			// chapter rules.
			int chapter = Integer.valueOf(command.args[0]);
			GameState.gameState.choices.setIndex(chapter);
			GameState.gameState.choices.clear();
			// The previous dialog is unloaded before it is replaced.
			if (effect != null) {
				effect.onUnload();
				effect = null;
			}
			CollectSection save = GameState.config.data.chapter;
			effect = new ShareDialog(save.rules[chapter].content.path, save.rules[chapter].text);
			return false;
		}

		@Override
		public void reset() {
			super.reset();
			if (effect != null){
				effect.onUpdate();
			}
		}

		@Override
		public boolean canContinue() {
			// The script waits until the dialog finishes, then unloads it exactly once. With no
			// dialog, the script continues at once.
			if (effect != null) {
				boolean result = effect.isFinished();
				if (result) {
					effect.onUnload();
					effect = null;
				}
				return result;
			}
			return true;
		}
	}

}
