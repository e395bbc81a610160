package engine.game.command;

import android.app.Activity;
import android.graphics.Bitmap;

import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.Item;
import engine.game.data.MallItem;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.PropTask;
import engine.game.cache.SaveManager;
import engine.game.session.GameTimer;
import engine.game.scene.ActionDialog;
import engine.game.scene.BaseView;
import engine.game.scene.PlayScreen;
import engine.game.scene.ResultDialog;
import engine.game.scene.ShareDialog;
import engine.game.message.MessageWindow2;
import engine.oplayer.OrgPlayerActivity;

import app.game.Settings;
import main.opalyer.MyApplication;
import main.opalyer.db.GreenDaoUtil;
import org.json.JSONObject;

// Command classes that run story, sound, scene and interface actions,
// together with the outer fields they share.
public class ScriptCommands {
    EventCommand command;
    StoryProcessor state;
    ShareDialog effect;

    public class AutoPlayAction extends GameAction {
        @Override
        public boolean execute() {
            try {
                // args[0] equal to 1 turns the choice on, any other number off; args[2] is
                // optional and -1 stands when absent.
                int value = Integer.valueOf(command.args[0]);
                int seq=-1;
                if(command.args.length>2) {
                    seq = Integer.valueOf(command.args[2]);
                }
                if(GameState.gameScreen.sceneController!=null){
                    GameState.gameScreen.sceneController.setChoice(seq, value==1?true:false);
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
            int duration = 1;

            try {
                // Durations in args are divided by GameState.scale; a result of 0, or a parse
                // failure, keeps the 1 fallback so the fade never gets zero length.
                int dur = (int)(Integer.valueOf(command.args[0]) / GameState.scale);
                if (dur != 0) duration = dur;
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundManager.fadeOutAmbient(duration);
            // Clearing the key records that no ambient track is active, so saved state does not
            // restore the faded sound.
            GameState.gameState.ambientKey = "";

            return false;
        }
    }

    public class AddExperienceCommand extends GameAction {

        @Override
        public boolean execute() {
            int duration = 1;

            try {
                int dur = (int)(Integer.valueOf(command.args[0]) / GameState.scale);
                if (dur != 0) duration = dur;
            } catch (Exception e) {
                e.printStackTrace();
            }
            SoundManager.fadeOutMusic(duration);
            GameState.gameState.musicKey = "";

            return false;
        }
    }

    public class ChapterAction extends GameAction {

        @Override
        public boolean execute() {
            int index = Integer.valueOf(command.args[0]);
            // start and stop run back to back, so the fader is left stopped rather than animating.
            GameState.gameState.fader.start(index);
            GameState.gameState.fader.stop();

            // Any earlier dialog is unloaded before replacement so only one is held in effect.
            if(effect!=null) {
                effect.onUnload();
                effect = null;
            }
            CollectSection sec = GameState.config.collections.section;
            effect = new ShareDialog(sec.rules[index].layout.image,
                    sec.rules[index].text);
            return false;
        }

        @Override
        public void reset() {
            super.reset();
            if(effect!=null) {
                effect.onUpdate();
            }
        }

        @Override
        public boolean canContinue() {
            boolean fp = true;
            if(effect!=null) {
                // The command waits until the dialog finishes, then releases it; with no dialog it
                // passes straight through.
                fp = effect.isFinished();
                if(fp){
                    effect.onUnload();
                    effect = null;
                }
            }
            return fp;
        }
    }

    public class PlaySceneCommand extends GameAction {

        @Override
        public boolean execute() {
            int vfx = Integer.valueOf(command.args[0]);
            int ofx = Integer.valueOf(command.args[1]);
            int duration  = 1;
            try {
                int dur = (int)(Integer.valueOf(command.args[3]) / GameState.scale);
                if (dur != 0) duration = dur;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Existing scenes are cleared first so the new scene does not layer on top of them.
            GameState.gameScreen.clearScenes();
            // args[2] equal to "1" passes -1 as duration instead of the scaled value.
            GameState.gameScreen.playScene(vfx, ofx, command.args[2].equals("1")?-1:duration);
            return false;
        }
    }

    /***************** Navigation Commands ******************/
    public class PrevPageAction extends GameAction {
        @Override
        public boolean execute() {
            // Pops the innermost block range and jumps to its start index.
            StoryProcessor.BlockRange range = state.popArrayNode();
            state.seekTo(range.index);
            return false;
        }
    }
    public class NextPageAction extends GameAction {

        @Override
        public boolean execute() {
            ValueNode value = state.popValueNode();
            state.seekTo(value.index);
            return false;
        }
    }
    public class ExitCommand extends GameAction {

        @Override
        public boolean execute() {
            // Reports the exit stat before the renderer is unloaded; a failing unload is logged
            // and the story still exits.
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
    public class AdvanceCommand extends GameAction {
        @Override
        public boolean execute() {
            state.popArrayNode();
            return false;
        }
    }
    public class AddMarkerCommand extends GameAction {
        @Override
        public boolean execute() {
            // find the closing node (type 203) of the block opened at the cursor
            for(int i=state.cursor;i<state.nodes.length;i++) {
                EventCommand node = state.nodes[i];
                if(node.type==203&&node.subtype==state.nodes[state.cursor].subtype) {
                    // ++i makes the end index one past the closing node.
                    state.nodeList.add(state.new BlockRange(state.cursor+1, ++i));
                    break;
                }
            }
            return false;
        }
    }
    public class ClearScene extends GameAction{

        @Override
        public boolean execute() {
            // Every message window's visibility is restored before a fresh PlayScreen replaces the
            // renderer.
            Settings.renderer.onUnload();
            MessageWindow2[] windows = GameState.gameScreen.windows;
            for(MessageWindow2 w:windows) {
                w.restoreVisibility();
            }
            Settings.renderer = new PlayScreen();

            return true;
        }
    }
    public class UnlockStory extends GameAction{
        // 1 unlocked, 2 purchase needed, 3 query the server, 8 login, 9 purchase prompt
        private int state = 0;
        private boolean purchased;
        private String pendingMessage;

        @Override
        public boolean execute() {
            // Start in state 3 so the next reset() asks the server; when the timer reports busy,
            // state 1 skips the query and the command passes at once.
            state = 3;
            purchased = false;
            if(GameTimer.getInstance().isBusy()){
                state = 1;
            }
            return true;
        }

        @Override
        public void reset() {
            // reset() drives the unlock state machine once per call: a queued message wins first,
            // then states 3, 8 and 9 each start one asynchronous request and drop to 0 so it is
            // not sent again on the next reset.
            super.reset();
            if(pendingMessage!=null&&pendingMessage.length()>0){
                Settings.renderer = new ResultDialog(pendingMessage, true);
                pendingMessage=null;
            } else {
                // Both server queries are fired together; queryFreeStatus runs only if purchased
                // was still false when this line ran, and its answer arrives later, so the state 2
                // branch may read purchased before either reply lands.
                if(state==3){
                    state = 0;
                    queryUnlockStatus();
                    if(!purchased){
                        queryFreeStatus();
                    }
                } else if(state==8){
                    state = 0;
                    requestLogin();
                } else if(state==9){
                    state = 0;
                    showStoryPrompt();
                }
                // State 2 is set by the unlock query callback; the dialog is built only when no
                // action dialog is showing or the current one has finished, so repeated resets do
                // not stack dialogs.
                if(state==2) {
                    if (GameState.gameScreen.actionDialog == null || GameState.gameScreen.actionDialog.isFinished()) {
                        if (purchased) {
                            GreenDaoUtil.setGameLock(1L, GameState.gindex + "");
                            String message="";
                            if (GameTimer.getInstance().isBusy()) {
                                message = "此剧情锁作者未开放限免，需要购买";
                            } else {
                                message += "遇到剧情锁需要购买";
                            }
                            if(GameState.config!=null){
                                if(GameState.config.items!=null){
                                    Item item = GameState.config.items.findItem(command.args[0]);
                                    if(item!=null){
                                        message +="|n"+item.name;
                                    }
                                } else if(GameState.config.mallItems!=null) {
                                    MallItem item = GameState.config.mallItems.findItem(command.args[0]);
                                    if(item!=null){
                                        message +="|n"+item.name;
                                    }
                                }
                            }
                            // The dialog's integer callback writes straight into state, so the
                            // value it reports (1, 2, 3, 8 or 9) picks the next branch taken in
                            // reset() or canContinue().
                            GameState.gameScreen.actionDialog = new ActionDialog(command.args[0], 2, message, 0);
                            GameState.gameScreen.actionDialog.setIntCallback(new BaseView.IntCallback(){

                                @Override
                                public void accept(int value) {
                                    UnlockStory.this.state = value;
                                }
                            });
                        }
                    }
                }
            }
        }

        @Override
        public boolean canContinue() {
            // Only state 1 lets the script move on; every other state keeps the command waiting
            // while reset() keeps polling.
            boolean cp = false;
            if(state==1){
                cp = true;
            }
            if(cp){
                // Clears the lock flag recorded for this game before continuing, the opposite of
                // the 1L written when the purchase dialog opens.
                GreenDaoUtil.setGameLock(0L,(GameState.gindex+""));
                if(GameState.gameScreen.actionDialog!=null) {
                    GameState.gameScreen.actionDialog.onUnload();
                }
            }
            return cp;
        }
		//解锁剧情
        private void queryUnlockStatus(){
            ((Activity)Settings.context).runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    PropTask task = new PropTask(command.args[0]);
                    task.runAction(GameState.gindex, 2, 0);
                    task.setListener(new AsyncTaskBase.ResultListener(){
                        @Override
                        public void OnFinish(String result) {
                            // An empty or null result is treated as a network failure: state
                            // returns to 3 so the next reset retries, after first showing the
                            // queued message.
                            if(result!=null&&result.length()>0){
                                // Only the exact string "1" counts as unlocked; any other
                                // non-empty reply means a purchase is needed.
                                if(result.equals("1")){
                                    state = 1;
                                    GameState.config.markPurchased(command.args[0], 1);
                                } else {
                                    state = 2;
                                }
                            } else {
                                state = 3;
                                pendingMessage = "网络异常，正在努力重新连接服务器";
                            }
                        }
                    });
                }
            });
        }
        //限免
        private void queryFreeStatus(){
            ((Activity)Settings.context).runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // The free-status query passes an empty item key and action 1, unlike the
                    // unlock query which passes the item key and action 2.
                    PropTask task = new PropTask("");
                    task.runAction(GameState.gindex, 1, 0);
                    task.setListener(new AsyncTaskBase.ResultListener(){
                        @Override
                        public void OnFinish(String result) {
                            if(result!=null&&result.equals("1")){
                                purchased = true;
                            }
                        }
                    });
                }
            });
        }
		//显示剧情提示
        private void showStoryPrompt(){
            final JSONObject json = new JSONObject();
            try {
                String superImage = "";
                String mainImage = "";
                String superTitle = "";
                int superActionId = -1;
                int mainActionId = -1;
                int superPrice = 0;
                int originPrice = 0;
                int mainPrice = 0;
                String mainTitle = "";
                String suserMessage = "";
                if(GameState.config.items!=null) {
                    Item lastItem = GameState.config.items.lastItem();
                    if(lastItem!=null) {
                        // The last item is offered as a bundle only when its description lists
                        // this command's key; its bundle price comes from summing the prices of
                        // every listed key that resolves, e.g. keys priced 3 and 5 give
                        // originalPrice 8.
                        if(lastItem.description.contains(command.args[0])) {
                            superActionId = lastItem.id;
                            superTitle = lastItem.name;
                            suserMessage = lastItem.messageText;
                            superPrice = lastItem.price;
                            superImage = "";
                            if(lastItem.image!=null){
                                superImage = encodeImage("Graphics/UI/"+lastItem.image.path, lastItem.imageWidth, lastItem.imageHeight);
                            }
                            String[] ss = lastItem.description.split(",");
                            originPrice = 0;
                            for(int i=0;i<ss.length;i++) {
                                Item item = GameState.config.items.findItem(ss[i]);
                                if(item!=null) {
                                    originPrice += item.price;
                                }
                            }
                        }
                    }
                    Item item = GameState.config.items.findItem(command.args[0]);
                    if(item!=null) {
                        mainActionId = item.id;
                        mainTitle = item.name;
                        mainPrice = item.price;
                        mainImage = "";
                        if(item.image!=null) {
                            mainImage = encodeImage("Graphics/UI/" + item.image.path, item.imageWidth, item.imageHeight);
                        }
                    }
                } else {
                    // The mall branch reads price from weight and image size from cost and
                    // quantity, the same slots the item branch takes from price, imageWidth and
                    // imageHeight.
                    MallItem lastItem = GameState.config.mallItems.lastItem();
                    if(lastItem!=null) {
                        if(lastItem.tag.contains(command.args[0])) {
                            superActionId = lastItem.id;
                            superTitle = lastItem.name;
                            suserMessage = lastItem.description;
                            superPrice = lastItem.weight;
                            superImage = "";
                            if(lastItem.image!=null){
                                superImage = encodeImage("Graphics/UI/"+lastItem.image.path, lastItem.cost, lastItem.quantity);
                            }
                            String[] ss = lastItem.tag.split(",");
                            originPrice = 0;
                            for(int i=0;i<ss.length;i++) {
                                MallItem item = GameState.config.mallItems.findItem(ss[i]);
                                if(item!=null) {
                                    originPrice += item.weight;
                                }
                            }
                        }
                    }
                    MallItem item = GameState.config.mallItems.findItem(command.args[0]);
                    if(item!=null) {
                        mainActionId = item.id;
                        mainTitle = item.name;
                        mainPrice = item.weight;
                        mainImage = "";
                        if(item.image!=null) {
                            mainImage = encodeImage("Graphics/UI/" + item.image.path, item.cost, item.quantity);
                        }
                    }
                }
                // Without a matching main item no prompt is shown and the JSON stays empty, but
                // the UI-thread block below still runs with that empty object.
                if(mainActionId==-1) {
                    return;
                }
                if(superActionId!=-1) {
                    // Line breaks are stripped from the base64 data so the value sits on one line
                    // inside the JSON string.
                    json.put("superImgUrl", superImage.replaceAll("\n", ""));
                    json.put("superActionID", superActionId);
                    json.put("superTitle", superTitle);
                    json.put("superPrice", superPrice);
                    json.put("originalPrice", originPrice);
                    json.put("superMsgText", suserMessage);
                }
                json.put("mainLineImgUrl", mainImage.replaceAll("\n", ""));
                json.put("mainLineActionID", mainActionId);
                json.put("mainLineTitle", mainTitle);
                json.put("mainLineinePrice", mainPrice);
                json.put("gaveFlowers", GameState.config.flowers);
            } catch(Exception e) {
                e.printStackTrace();
            }
            ((Activity)Settings.context).runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    ((OrgPlayerActivity)Settings.context).sendFlower("story", 1, json);
                    ((OrgPlayerActivity)Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback(){
                        @Override
                        public void onResult(int result) {
                            // Result 1 from the activity unlocks; any other result sends the
                            // command back to state 2, which reopens the purchase dialog.
                            if(result==1){
                                UnlockStory.this.state = 1;
                            } else {
                                UnlockStory.this.state = 2;
                            }
                        }
                    });
                }
            });
        }
		//打开登陆
        private void requestLogin() {
            ((OrgPlayerActivity)Settings.context).openLogin();
            ((OrgPlayerActivity)Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback(){
                @Override
                public void onResult(int result) {
                    // Whatever the login result, return to state 3 so the unlock status is queried
                    // again; after a real login the purchase flag resets and saves sync with the
                    // cloud.
                    UnlockStory.this.state = 3;
                    if(MyApplication.userData.login.isLogin) {
                        purchased = false;
                        SaveManager.getInstance().syncWithCloud((SaveManager.SyncCallback) null);
                    }
                }
            });
        }
        private String encodeImage(String imgPath, int width, int height){
            String ret = "";
            Bitmap item = BitmapUtils.loadBitmap(imgPath);
            if(item!=null){
                // Bitmaps of 1 pixel or less in either side yield an empty string; the loaded
                // bitmap is recycled in every non-null case, after encoding.
                if(item.getWidth()>1&&item.getHeight()>1) {
                    item = BitmapUtils.resizeBitmap(item, width, height, false);
                    ret = BitmapUtils.toBase64DataUri(item);
                }
                item.recycle();
            }
            return ret;
        }
    }
}
