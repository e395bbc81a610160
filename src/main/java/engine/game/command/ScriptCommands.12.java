package engine.game.command;
import android.util.Log;

import app.game.InputState;
import app.game.Settings;
import engine.asset.GameState;
import engine.asset.PlayStats;
import engine.asset.SoundManager;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.MapConfig;
import engine.game.data.ModLoader;
import engine.game.data.SaveManager;
import engine.game.message.ButtonMenu;
import engine.game.message.MessageWindow2;
import engine.game.message.SpriteItem;
import engine.game.scene.PlayScreen;
import engine.game.scene.ShareDialog;
import engine.oplayer.GameTimeTracker;

import java.util.ArrayList;
import java.util.List;

public class ScriptCommands {
    EventCommand command;
    StoryProcessor state;
    ShareDialog effect;

    public class WaitCommand extends GameAction {
        int activeIndex = 0;

        /* 执行等待对话 */
        @Override
        public boolean execute() {
            activeIndex = 0;
            // args[16] is read only when at least 17 arguments exist. If it is absent or has no
            // count, the message goes to window 0.
            if (ScriptCommands.this.command.args.length >= 17) {
                MapConfig config = new MapConfig(ScriptCommands.this.command.args[16]);
                if (config.hasCount) activeIndex = config.countBase;
            }

            // Every window's displayed line is cleared before the active one is filled. This keeps
            // lines from earlier messages from driving the sprite activation below.
            for (int i = 0, amount = GameState.gameScreen.windows.length; i < amount; i++) {
                GameState.gameScreen.windows[i].displayedLine = "";
            }
            /* 显示信息 */
            GameState.gameScreen.windows[activeIndex].showMessage(ScriptCommands.this.command.args, false);
            /* 计算图片动画显示 */
            for (MessageWindow2 window : GameState.gameScreen.windows) {
                // Runs for every window, not just the active one. Windows cleared above pass an
                // empty line here.
                GameState.gameScreen.registry.activate(window.displayedLine);

                playSoundsFor(window.displayedLine);
            }

            /* 非自动播放且非跳过时重置计时 */
            if (!GameState.gameState.textAutoPlay && !InputState.skipMode) {
                // The timer is keyed by this class's name. It restarts only when the player
                // advances manually.
                GameTimeTracker.getInstance().resetTimer(getClass().getName());
            }
            PlayStats.getInstance().increment();

            /* 如果在标签缓存中，这根据标签获取语音，并播放 */
            if (ScriptCommands.this.state.metaCache != null && ScriptCommands.this.command.args.length > 18) {
                ModLoader.ModEntry modEntry = ScriptCommands.this.state.metaCache.get(ScriptCommands.this.command.args[18]);
                if (modEntry != null) SoundManager.playVoiceWithAlias(modEntry.text1, modEntry.dataB, modEntry.fileName);
            }

            /* 未被抑制时自动保存 */
            if (!ScriptCommands.this.isAutoSaveSuppressed()) {
                SaveManager.autoSave();
            }

            // Returning false leaves the action in progress. canContinue decides when the message
            // is finished.
            return false;
        }

        /* 检查是否可以继续 */
        @Override
        public boolean canContinue() {
            /* 获取索引显示的会话框 */
            MessageWindow2 window = GameState.gameScreen.windows[activeIndex];

            boolean flag = false;
            if (window != null) {
                if (window.isNoTextVisible() && InputState.fastForward) {
                }
                boolean ready;
                if (!window.isBusy()) {
                    ready = true;
                } else {
                    ready = false;
                }
                // Until the window's wait tick reports done, this returns false, even if the
                // window is no longer busy.
                if (!window.tickWait()) {
                    return flag;
                }
                // A window showing a selection choice is reset once it is ready, so it does not
                // stay open into the next command.
                if (ready && window.isSelectionChoice()) {
                    window.reset();
                }
                flag = ready;
            }

            /* 如果已有语音文件，进行停止 */
            if (flag && ScriptCommands.this.state.metaCache != null && ScriptCommands.this.command.args.length > 18
                    && ScriptCommands.this.state.metaCache.containsKey(ScriptCommands.this.command.args[18])) {
                SoundManager.stopVoice();
            }

            return flag;
        }

        @Override
        public void reset() {
            if (GameState.gameScreen == null || GameState.gameScreen.windows == null) {
                return;
            }

            for (int i = 0; i < GameState.gameScreen.windows.length; i++) {
                MessageWindow2 window = GameState.gameScreen.windows[i];
                // Only the window chosen in execute is refreshed. The others keep their sprite
                // state.
                if (activeIndex != i) continue;
                if (!window.hasPendingText()) {
                    GameState.gameScreen.registry.deactivate(window.displayedLine);
                    stopSoundsFor(window.displayedLine);
                } else {
                    GameState.gameScreen.registry.activate(window.displayedLine);

                    playSoundsFor(window.displayedLine);
                }
            }
        }

        private void stopSoundsFor(String word) {
            if (GameState.gameScreen == null || GameState.gameScreen.spriteMap == null) return;
            for (String key : GameState.gameScreen.spriteMap.keySet()) {
                SpriteItem item = GameState.gameScreen.spriteMap.get(key);
                // A sprite with an empty tag always matches. A tagged sprite matches only when its
                // tag equals the line exactly.
                if (!(item.tag.length() > 0 && !item.tag.equals(word))) {
                    item.hide();
                }
            }
        }

        private void playSoundsFor(String word) {
            for (String key : GameState.gameScreen.spriteMap.keySet()) {
                SpriteItem item = GameState.gameScreen.spriteMap.get(key);
                if (!(item.tag.length() > 0 && !item.tag.equals(word))) {
                    item.show();
                }
            }
        }
    }

    public class BeginBlockCommand extends GameAction {

        int startPosition;
        int startIndex;

        @Override
        public boolean execute() {
            StoryProcessor state = ScriptCommands.this.state;
            startPosition = state.getStoryId();
            startIndex = state.cursor;

            List<Integer> list = new ArrayList<Integer>();
            int j = state.cursor;
            /* 查找分支起点，未找到结束标记时回到 0 */
            while (true) {
                if (j >= state.nodes.length) {
                    // If no closing node is found, the continuation index falls back to 0 rather
                    // than staying past the end of the node array.
                    j = 0;
                    break;
                }
                EventCommand node = state.nodes[j];
                // Scans forward from the current node. Each type-108 node one subtype deeper than
                // the opening node marks a branch, whose body starts at the next index. The first
                // type-102 node at the same subtype ends the block, and j moves just past it.
                if (node.type == 108 && node.subtype == state.nodes[state.cursor].subtype + 1) {
                    list.add(j + 1);
                } else if (node.type == 102 && node.subtype == state.nodes[state.cursor].subtype) {
                    j++;
                    break;
                }
                j++;
            }

            int[] option = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                option[i] = list.get(i);
            }
            /* 新建分叉记录，并配置跳转 */
            state.nodeList.add(state.new ArrayNode(option, j));
            /* 加载分支菜单 */
            if (GameState.gameScreen.choiceMenu != null && !GameState.gameScreen.choiceMenu.closed) {
                GameState.gameScreen.choiceMenu.load(ScriptCommands.this.command.args);
            } else {
                // The -1, -1 and null arguments are passed unchanged to the button menu loader.
                GameState.gameScreen.buttonMenu.loadArgs(ScriptCommands.this.command.args, -1, -1, null);
            }

            /* 统计进度，保存 */
            PlayStats.getInstance().increment();
            SaveManager.autoSave();

            return false;
        }

        @Override
        public boolean canContinue() {
            ButtonMenu menu;
            if (GameState.gameScreen.choiceMenu != null && !GameState.gameScreen.choiceMenu.closed) {
                menu = GameState.gameScreen.choiceMenu.getMenu();
            } else {
                menu = GameState.gameScreen.buttonMenu;
            }

            /* 菜单完成后跳转到所选分支 */
            if (menu != null) {
                if (!menu.isDone()) return false;

                StoryProcessor state = ScriptCommands.this.state;
                // Reads the most recently pushed ArrayNode, the one added by execute. menu.index
                // picks the branch, so it must stay within the option count collected there.
                int target = ((StoryProcessor.ArrayNode) state.nodeList.get(state.nodeList.size() - 1)).getValue(menu.index);
                state.seekTo(target);

                ScriptCommands.this.addChoiceParams(menu, menu.index, startIndex);
            }

            /* 统计进度 */
            PlayStats.getInstance().setPosition(startPosition, startIndex);

            return true;
        }
    }

    public class AutoPlayCommand extends GameAction {
        @Override
        public boolean execute() {
            // Any value other than exactly "1", including "0" or an empty string, turns auto-play
            // off.
            GameState.gameState.textAutoPlay = ScriptCommands.this.command.args[0].equals("1");
            Log.d("文本自动播放", ScriptCommands.this.command.args[0].equals("1") + "");
            return false;
        }
    }

    public class PauseAction extends GameAction {
        @Override
        public boolean execute() {
            for (MessageWindow2 window : GameState.gameScreen.windows) window.reset();
            return false;
        }
    }

    public class ClearScene extends GameAction {
        /* 重新创建 PlayScreen */
        @Override
        public boolean execute() {
            // The old renderer is disposed before a new PlayScreen replaces it. Window visibility
            // is restored in between, while gameScreen still refers to the old screen.
            Settings.renderer.dispose();
            for (MessageWindow2 window : GameState.gameScreen.windows) window.restoreVisibility();
            Settings.renderer = new PlayScreen();
            return true;
        }
    }

    public class AdvanceCommand extends GameAction {
        @Override
        public boolean execute() {
            ScriptCommands.this.state.popValueNode();
            return false;
        }
    }

    /**
     * 跳转到指定剧情
     */
    public class ClearSequenceCommand extends GameAction {

        @Override
        public boolean execute() {
            /* 清除目前的对话 */
            try {
                // A failure while hiding windows is logged and skipped, so the autosave and jump
                // still run.
                for (MessageWindow2 window : GameState.gameScreen.windows) window.hideAll();
            } catch (Exception e) {
                System.out.println("跳转剧情时，消失对话框异常:" + e.toString());
            }
            /* 保存状态，跳转 */
            SaveManager.autoSave();
            // Integer.valueOf throws NumberFormatException on a non-numeric id before any jump
            // happens. args[1] must also exist.
            ScriptCommands.this.state.jumpToStory(Integer.valueOf(ScriptCommands.this.command.args[0]));
            if (ScriptCommands.this.command.args[1].equals("1")) {
                // The screen is reset only when args[1] is "1".
                GameState.gameScreen.reset();
            }
            return true;
        }
    }

    public class ExitCommand extends GameAction {
        @Override
        public boolean execute() {
            PlayScreen.reportStat(4003, null);

            try {
                // renderer is left null after this, even if dispose throws partway, as long as the
                // exception occurs after the assignment is reached. Otherwise it keeps the old
                // value.
                Settings.renderer.dispose();
                Settings.renderer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ScriptCommands.this.state.exitStory();
            return true;
        }
    }


    public class NextPageAction extends GameAction {
        @Override
        public boolean execute() {
            StoryProcessor.ValueNode node = ScriptCommands.this.state.popValueNode();
            // Pops the top value node and continues at its stored extra index.
            ScriptCommands.this.state.seekTo(node.extra);
            return false;
        }
    }

    public class PrevPageAction extends GameAction {
        @Override
        public boolean execute() {
            StoryProcessor.ArrayNode node = ScriptCommands.this.state.popArrayNode();
            ScriptCommands.this.state.seekTo(node.extra);
            return false;
        }
    }

    public class ChapterAction extends GameAction {

        @Override
        public boolean execute() {
            int index = Integer.valueOf(ScriptCommands.this.command.args[0]);

            // index selects both the store entry and the section rule, so it must be a valid rule
            // index.
            GameState.gameState.store.select(index);
            GameState.gameState.store.clear();

            // Any dialog from an earlier chapter command is disposed first so that only one exists
            // at a time.
            if (ScriptCommands.this.effect != null) {
                ScriptCommands.this.effect.dispose();
                ScriptCommands.this.effect = null;
            }

            CollectSection section = GameState.config.data.section;
            ScriptCommands.this.effect = new ShareDialog(section.rules[index].info.id, section.rules[index].name);

            return false;
        }

        @Override
        public void reset() {
            super.reset();
            if (ScriptCommands.this.effect != null) {
                ScriptCommands.this.effect.update();
            }
        }

        @Override
        public boolean canContinue() {
            if (ScriptCommands.this.effect != null) {
                boolean flag = ScriptCommands.this.effect.isFinished();
                // Once the dialog finishes, it is disposed and cleared, so a later reset skips
                // updating it.
                if (flag) {
                    ScriptCommands.this.effect.dispose();
                    ScriptCommands.this.effect = null;
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    public class AddExperienceCommand extends GameAction {
        @Override
        public boolean execute() {
            int time = 1;
            try {
                // The argument is divided by GameState.scale and truncated. For example, 500 with
                // a scale of 2.0 gives 250. A zero result or a parse failure keeps the 1-unit
                // default, so the fade never gets a zero duration.
                int i = (int) (Integer.valueOf(ScriptCommands.this.command.args[0]) / GameState.scale);
                if (i != 0) time = i;
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundManager.fadeOutMusic(time);
            // The music name is cleared right away, before the fade ends.
            GameState.gameState.musicName = "";
            return false;
        }
    }

    public class AddScoreCommand extends GameAction {
        @Override
        public boolean execute() {
            int time = 1;
            try {
                int i = (int) (Integer.valueOf(ScriptCommands.this.command.args[0]) / GameState.scale);
                if (i != 0) time = i;
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundManager.fadeOutAmbient(time);
            // The ambient name is cleared right away, before the fade ends.
            GameState.gameState.ambientName = "";
            return false;
        }
    }

    public class PlayAmbienceCommand extends GameAction {
        @Override
        public boolean execute() {
            // args[0] is a path relative to the "Audio/" folder. args[1] must be an integer string
            // or this throws.
            SoundManager.playEffect("Audio/" + ScriptCommands.this.command.args[0], Integer.valueOf(ScriptCommands.this.command.args[1]));
            return false;
        }
    }
}
