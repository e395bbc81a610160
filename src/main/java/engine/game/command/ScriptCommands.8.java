package engine.game.command;

import android.text.TextUtils;
import android.util.Log;

import engine.GameFlowers.FlowerCacheHelper;
import engine.GameFlowers.TaskPoint;
import engine.asset.GameState;
import engine.asset.ServerClock;
import engine.asset.SoundManager;
import engine.game.data.EventCommand;
import engine.game.data.SaveManager;
import engine.game.message.MessageDialog;
import engine.game.scene.AdvancedUiScene;
import engine.game.scene.ConfigScene;
import engine.game.scene.CropPanel;
import engine.game.scene.GalleryScene;
import engine.game.scene.GalleryScene2;
import engine.game.scene.ItemPanel;
import engine.game.scene.MenuScreen;
import engine.game.scene.PlayScreen;
import engine.game.scene.SelectionScene;
import engine.game.scene.ShareDialog;
import engine.game.scene.SlotScreenFactory;
import engine.game.scene.TextPageScreen;
import engine.oplayer.OrgPlayerActivity;
import app.game.Color2;
import app.game.InputState;
import app.game.Settings;
import app.game.TimeUtil;
import java.util.Random;

public class ScriptCommands {

    StoryProcessor state;
    EventCommand command;
    ShareDialog effect;

    public class AddMarkerCommand extends GameAction
    {
        @Override
        public boolean execute()
        {
            // The search starts at the cursor itself, so the first match with type 203 and the
            // same subtype is at or after this command. The pair records the step after this
            // command and the step after that match.
            for (int i=state.cursor;i<state.nodes.length;++i) {
                EventCommand cmd = state.nodes[i];
                if (cmd.type == 203 && cmd.subtype == state.nodes[state.cursor].subtype) {
                    state.nodeList.add(state.new PairNode(state.cursor+1, i+1));
                    break;
                }
            }
            // When no matching end is found, no pair is pushed.
            return false;
        }
    }

    public class AutoPlayCommand extends GameAction
    {
        @Override
        public boolean execute()
        {
            GameState.gameState.textAutoPlay = command.args[0].equals("1");
            Log.d("文本自动播放", command.args[0].equals("1")+"");
            return false;
        }
    }

    public class PauseAction extends GameAction
    {
        @Override
        public boolean execute()
        {
            MessageDialog map[] = GameState.gameScreen.messageWindows;
            for (int i=0;i<map.length;++i)
                map[i].reset();
            return false;
        }
    }

    public class WaitFrames extends GameAction
    {
        int remaining = 0;

        @Override
        public boolean execute()
        {
            // A missing or unparsable count keeps 2 frames. The count is divided by
            // GameState.scale and truncated.
            int frame_offset = 2;
            try {
                frame_offset = (int) (Integer.valueOf(command.args[0]).intValue() / GameState.scale);
            } catch (Exception e) {
                e.printStackTrace();
            }
            remaining = frame_offset;
            // Waits of 30 frames or more reset every message window first, so text does not stay
            // on screen during a long pause.
            if (remaining >= 30) {
                MessageDialog map[] = GameState.gameScreen.messageWindows;
                for (int i=0;i<map.length;++i) {
                    map[i].reset();
                }
            }
            // A count that scales down to 0 still waits one frame, so the action is never
            // instantly finished.
            if (remaining == 0) remaining = 1;
            return false;
        }

        @Override
        public void reset()
        {
            --remaining;
        }

        @Override
        public boolean canContinue()
        {
            // Holding skip cuts the wait to a single frame rather than ending it at once.
            if (InputState.skipHeld && remaining > 1) {
                remaining = 1;
            }
            return remaining > 0 ? false : true;
        }
    }

    public class SkipSteps extends GameAction
    {
        @Override
        public boolean execute()
        {
            StoryProcessor.PairNode pn = null;
            // Pops args[0] pairs and jumps past the end of the last one popped. A count of 0
            // leaves pn null and the seek fails.
            for (int i=0;i<Integer.valueOf(command.args[0]).intValue();++i)
                pn = state.popPairNode();
            state.seekTo(pn.second);
            return false;
        }
    }

    public class SetVariableChecked extends GameAction
    {
        boolean indirect;
        int index;
        int op;
        int mode;
        int min;
        int max;
        int value;
        String text;

        private void loadParams()
        {
            index = Integer.valueOf(command.args[0]);
            op = Integer.valueOf(command.args[1]);
            mode = Integer.valueOf(command.args[2]);
            if (mode == 2) { // 随机
                try {
                    max = Integer.valueOf(command.args[3].split("\\|")[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }
                try {
                    min = Integer.valueOf(command.args[3].split("\\|")[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                    // When no second bound is given, min falls back to 10, so an argument of just
                    // "4" draws from 4 to 9.
                    min = 10;
                }
            } else if (mode == 9) {
                text = command.args[3];
            } else if (mode == 5){  //当前时间
                value = Integer.valueOf(command.args[3]);
                String [] timeSetting = command.args[4].split("\\|&;");
                if (timeSetting != null && timeSetting.length > 1) {
                    text = timeSetting[1].toUpperCase();
                } else {
                    text = "";
                }
            } else {
                value = Integer.valueOf(command.args[3]);
            }
            indirect = (command.args.length >= 6 && command.args[5].equals("1")) ? true : false;
        }

        @Override
        public boolean execute()
        {
            int result = 0;
            loadParams();
            // SetVariableChecked reads and writes the variables list, while SetVariable reads and
            // writes the switches list; both draw operands the same way.
            int original_value;
            // In indirect mode the value stored at index is a 1-based slot number, so a stored 5
            // makes this read slot 4 and the write at the end target slot 4 as well.
            if (indirect) {
                try {
                    original_value = GameState.gameState.variables.get(GameState.gameState.variables.get(index) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    original_value = 0;
                }
            } else {
                try {
                    original_value = GameState.gameState.variables.get(index);
                }catch (Exception e) {
                    e.printStackTrace();
                    original_value = 0;
                }
            }
            if (mode == 0) {
                result = value;
            } else if (mode == 1) {
                result = GameState.gameState.variables.get(value);
            } else if (mode == 2) {
                try {
                    // range is not used; the result is drawn from the half-open span between the
                    // two bounds, so max 3 and min 7 gives a value from 3 to 6, never 7.
                    int range = min-max;
                    Random rand = new Random();
                    if (max > min) {
                        result = rand.nextInt(max-min) + min;
                    } else if (max < min) {
                        result = rand.nextInt(min-max) + max;
                    } else
                        result = min;
                }catch (Exception e) {
                    e.printStackTrace();
                    result = 0;
                }
            } else if (mode == 3) {
                result = GameState.gameState.switches.get(value);
            } else if (mode == 4) {
                result = GameState.gameState.variables.get(GameState.gameState.variables.get(value) - 1);
            } else if (mode == 5) {  //当前时间
                // Only time fields 0 to 7 are looked up; any other field yields 1. The ON flag
                // comes from the second part of args[4] split on "|&;".
                if (value >= 0 && value <=7) {
                    result = ServerClock.getInstance().getTimeField(value, text.equals("ON"));
                } else {
                    result = 1;
                }
            } else if (mode == 9){  //任务点值
                // The text is "key|kind": kind 0 reads pointOver and kind 1 reads pointMax; an
                // unknown kind or a non-digit value leaves the result at 0.
                if (!TextUtils.isEmpty(text))
                {
                    String value [] = text.split("\\|");
                    if (value.length >= 2) {
                        TaskPoint point = FlowerCacheHelper.loadTaskPoint(String.valueOf(GameState.gindex), value[0]);
                        if (value[1].equals("0"))
                        {
                            if (android.text.TextUtils.isDigitsOnly(point.pointOver)) {
                                result = Integer.valueOf(point.pointOver);
                            }
                        } else if (value[1].equals("1")) //最大点
                        {
                            if (android.text.TextUtils.isDigitsOnly(point.pointMax)) {
                                result = Integer.valueOf(point.pointMax);
                            }
                        }
                    }
                }
            } else if (mode == 10){
            // A field value of 0 is raised to 1, so this mode never yields 0.
            if (value >= 0 && value <=7) {
                result = TimeUtil.getTimeField(value);
                if (result == 0)
                    result = 1;
            } else{
                result = 1;
            }
            }
            // Op 0 assigns the operand, 1 to 5 combine it with the old value (old minus operand
            // for 2, old divided or modulo for 4 and 5), and any other op keeps the old value.
            // Division and modulo by 0 leave the operand unchanged instead of throwing.
            switch(op) {
                case 0:
                    break;
                case 1:
                    result += original_value;
                    break;
                case 2:
                    result = original_value-result;
                    break;
                case 3:
                    result *= original_value;
                    break;
                case 4:
                    if (result != 0) {
                        result = original_value/result;
                    }
                    break;
                case 5:
                    if (result != 0) {
                        result = original_value%result;
                    }
                    break;
                default:
                    result = original_value;
                    break;
            }
            // The write uses the same indirection as the read; a failed write is only logged, so
            // the target stays as it was.
            if (indirect) {
                try {
                    GameState.gameState.variables.set(GameState.gameState.variables.get(index) - 1, result);
                } catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            } else {
                try {
                    GameState.gameState.variables.set(index, result);
                } catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            return false;
        }
    }

    public class SetVariable extends GameAction
    {
        boolean indirect;
        int index;
        int op;
        int mode;
        int min;
        int max;
        int value;
        String text;

        private void loadParams()
        {
            index = Integer.valueOf(command.args[0]);
            op = Integer.valueOf(command.args[1]);
            mode = Integer.valueOf(command.args[2]);
            if (mode == 2) { // 随机
                try {
                    max = Integer.valueOf(command.args[3].split("\\|")[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }
                try {
                    min = Integer.valueOf(command.args[3].split("\\|")[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mode == 9) {
                text = command.args[3];
            } else if (mode == 5){  //当前时间
                value = Integer.valueOf(command.args[3]);
                String [] timeSetting = command.args[4].split("\\|&;");
                if (timeSetting != null && timeSetting.length > 1) {
                    text = timeSetting[1].toUpperCase();
                } else {
                    text = "";
                }
            } else {
                try {
                    value = Integer.valueOf(command.args[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = 0;
                }
            }
            indirect = (command.args.length >= 6 && command.args[5].equals("1")) ? true : false;
        }

        @Override
        public boolean execute()
        {
            int result = 0;
            loadParams();
            int original_value;
            if (indirect) {
                try {
                    original_value = GameState.gameState.switches.get(GameState.gameState.variables.get(index) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    original_value = 0;
                }
            } else {
                try {
                    original_value = GameState.gameState.switches.get(index);
                }catch (Exception e) {
                    e.printStackTrace();
                    original_value = 0;
                }
            }
            if (mode == 0) {
                result = value;
            } else if (mode == 1) {
                result = GameState.gameState.variables.get(value);
            } else if (mode == 2) {
                int range = max-min;
                Random rand = new Random();
                if (max > min) {
                    result = rand.nextInt(max-min) + min;
                } else if (max < min) {
                    result = rand.nextInt(min-max) + max;
                } else
                    result = min;
            } else if (mode == 3) {
                result = GameState.gameState.switches.get(value);
            } else if (mode == 4) {
                try {
                    result = GameState.gameState.variables.get(GameState.gameState.variables.get(value) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = 0;
                }
            }else if (mode == 5) {  //当前时间
                if (value >= 0 && value <=7) {
                    result = ServerClock.getInstance().getTimeField(value, text.equals("ON"));
                } else {
                    result = 1;
                }
            } else if (mode == 9){  //任务点值
                if (!TextUtils.isEmpty(text))
                {
                    String value [] = text.split("\\|");
                    if (value.length >= 2) {
                        TaskPoint point = FlowerCacheHelper.loadTaskPoint(String.valueOf(GameState.gindex), value[0]);
                        if (value[1].equals("0"))
                        {
                            if (android.text.TextUtils.isDigitsOnly(point.pointOver)) {
                                result = Integer.valueOf(point.pointOver);
                            }
                        } else if (value[1].equals("1")) //最大点
                        {
                            if (android.text.TextUtils.isDigitsOnly(point.pointMax)) {
                                result = Integer.valueOf(point.pointMax);
                            }
                        }
                    }
                }
            }  else if (mode == 10){
                if (value >= 0 && value <=7) {
                    result = TimeUtil.getTimeField(value);
                    if (result == 0)
                        result = 1;
                } else{
                    result = 1;
                }
            }
            switch(op) {
                case 0:
                    break;
                case 1:
                    result += original_value;
                    break;
                case 2:
                    result = original_value-result;
                    break;
                case 3:
                    result *= original_value;
                    break;
                case 4:
                    if (result != 0) {
                        result = original_value/result;
                    }
                    break;
                case 5:
                    if (result != 0) {
                        result = original_value%result;
                    }
                    break;
                default:
                    result = original_value;
                    break;
            }
            if (indirect) {
                try {
                    GameState.gameState.switches.set(GameState.gameState.variables.get(index) - 1, result);
                } catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            } else {
                // The direct write has no try, so an index outside the switches list throws out of
                // execute.
                GameState.gameState.switches.set(index, result);
            }
            // Flags the game state as changed so the next save includes the new switch value.
            SaveManager.pending=true;
            return false;
        }
    }

    public class AddScoreCommand extends GameAction
    {
        @Override
        public boolean execute()
        {
            int sec = 1;
            try {
                sec = (int) (Integer.valueOf(command.args[0]).intValue()/GameState.scale);
                // Durations below one unit after scaling are raised to 1 so the fade is never
                // zero-length.
                if (sec==0) sec=1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundManager.fadeOutAmbient(sec);
            // The text value is cleared together with the ambient fade.
            GameState.gameState.textValue = "";
            return false;
        }
    }

    public class PlaySoundCommand extends GameAction
    {
        @Override
        public boolean execute()
        {
            int sec = 1;
            try {
                sec = (int) (Integer.valueOf(command.args[1]).intValue()/GameState.scale);
                if (sec==0) sec=1;
            } catch (Exception e) {
            }
            GameState.gameScreen.fadeToColor(new Color2(command.args[0]), sec);
            return false;
        }
    }

    public class AdvanceCommand extends GameAction
    {
        @Override
        public boolean execute()
        {
            // Drops the innermost array node without moving the cursor.
            state.popArrayNode();
            return false;
        }
    }

    public class PrevPageAction extends GameAction
    {
        @Override
        public boolean execute()
        {
            state.seekTo(state.popArrayNode().first);
            return false;
        }
    }

    public class NextPageAction extends GameAction
    {
        @Override
        public boolean execute()
        {
            state.seekTo(state.popValueNode().first);
            return false;
        }
    }

    public class SwitchScene extends GameAction
    {
        @Override
        public boolean execute()
        {
            // The message window is hidden before any screen change, including the early returns
            // of the default case.
            if (GameState.gameScreen.messageWindow != null) {
                GameState.gameScreen.messageWindow.setAllVisible(false);
            }
            int index = Integer.valueOf(command.args[0]);
            switch (index) {
                // Codes 10001 to 10011 open built-in screens; every other code is taken as an
                // index into the configured menu items.
                case 10001:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = new MenuScreen();
                    break;
                case 10002:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = new TextPageScreen();
                    break;
                case 10003:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = new GalleryScene2(false, GameState.config.menuData.galleryA, GameState.gameState.galleryState.page, false);
                    break;
                case 10004:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = new GalleryScene(false, GameState.config.menuData.galleryB, GameState.gameState.galleryState.scroll, false);
                    break;
                case 10005:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = SlotScreenFactory.createScreen(false, true);
                    break;
                case 10006:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = SlotScreenFactory.createScreen(false, false);
                    break;
                case 10007:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = new ConfigScene(false);
                    break;
                case 10008:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    ((OrgPlayerActivity)Settings.context).exitGame(0);
                    break;
                case 10009:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    // Code 10009 flips auto-play and returns to the play screen.
                    GameState.gameState.textAutoPlay = !GameState.gameState.textAutoPlay;
                    Settings.renderer = new PlayScreen();
                    break;
                case 10010:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    // With gallery data, the crop panel is shown; otherwise the item panel is
                    // shown.
                    if (GameState.config.galleryData != null)
                        Settings.renderer = new CropPanel();
                    else
                        Settings.renderer = new ItemPanel();
                    break;
                case 10011:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = new SelectionScene(false);
                    break;

                default:
                    try
                    {
                        // A menu entry with no items, labels or keys, or an index outside the
                        // array, does nothing and leaves the current screen in place.
                        if (GameState.config.menuData.menuItems[index].items.length == 0
                                && GameState.config.menuData.menuItems[index].labels.length == 0
                                && GameState.config.menuData.menuItems[index].keys.length == 0)
                            return false;
                    }catch (Throwable ex)
                    {
                        return false;
                    }
                    // When an advanced UI scene is already showing it is reloaded in place with
                    // the new index instead of being replaced.
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                        Settings.renderer.setParams(index);
                        Settings.renderer.onLoad();
                    } else {
                        // While loading, only the target screen is recorded and the flowers flag
                        // set; startFlowers runs only when not loading.
                        if (!GameState.loadingFlag) {
                            GameState.startFlowers(index);
                        } else {
                            GameState.currentScreen = index;
                            GameState.flowersActive = true;
                        }
                    }
                    break;
            }
            // Every path that switches screens returns true, while the early returns in the
            // default case return false.
            return true;
        }
    }

    public class ClearScene extends GameAction
    {
        @Override
        public boolean execute()
        {
            // The current renderer is unloaded before the windows get their visibility back, and
            // the play screen then replaces it.
            Settings.renderer.onUnload();

            MessageDialog map[] = GameState.gameScreen.messageWindows;
            for (int i=0;i<map.length;++i)
                map[i].restoreVisibility();
            Settings.renderer = new PlayScreen();
            return true;
        }
    }

    public class ClearSequenceCommand extends GameAction
    {
        @Override
        public boolean execute()
        {
            // A failure while hiding dialogs is only printed so the jump to the story still
            // happens.
            try {
                MessageDialog map[] = GameState.gameScreen.messageWindows;
                for (int i=0;i<map.length;++i)
                    map[i].hideAll();
            } catch (Exception ex)
            {
                System.out.println("跳转剧情时，消失对话框异常:"+ex.toString());
            }
            // Saves automatically before jumping to the new story.
            SaveManager.autoSave();
            state.jumpToStory(Integer.valueOf(command.args[0]).intValue());
            // Args[1] "1" also flushes the game screen after the jump.
            if (command.args[1].equals("1"))
                GameState.gameScreen.flush();

            return true;
        }
    }

    public class EndLoop extends GameAction
    {
        @Override
        public boolean execute()
        {
            // With no open nodes this ends nothing and the script continues.
            if (state.nodeList.size() == 0)
                return false;

            StoryProcessor.Node node = null;
            // Looks for the innermost pair node from the top of the list. If none is a pair, node
            // ends up as the bottom entry and no seek happens.
            for (int i = state.nodeList.size()-1; i >= 0; --i) {
                node = state.nodeList.get(i);
                if (node instanceof StoryProcessor.PairNode) {
                    break;
                }
            }
            if (node instanceof StoryProcessor.PairNode) {
                int target = ((StoryProcessor.PairNode)node).first;
                // When the loop target is itself a type-203 command and the cursor already sits on
                // it, the cursor steps one past it so the same target is not re-entered.
                if (state.nodes.length > target && state.nodes[target].type == 203 && state.cursor == target) {
                    state.seekTo(target+1);
                    return false;
                }
                state.seekTo(target);
            }
            return false;
        }
    }

    public class ExitCommand extends GameAction
    {
        @Override
        public boolean execute()
        {
            // The exit is reported before the renderer is torn down.
            PlayScreen.reportStat(4003, null);
            try
            {
                // A failing unload is logged; the story is exited anyway.
                Settings.renderer.onUnload();
                Settings.renderer = null;
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
            state.exitStory();

            return true;
        }
    }
}
