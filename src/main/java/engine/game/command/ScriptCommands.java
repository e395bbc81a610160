/*
 * Runs the actions of a story script: each inner GameAction subclass parses the bound command's
 * args and changes pictures, audio, video, variables, message windows or the story cursor. bind
 * stores the EventCommand and StoryProcessor that every inner instance reads, so it has to run
 * before an action's execute. Flow-control actions work through the processor's nodeList stack:
 * loop starts push PairNodes, conditions push a ValueNode holding their end position, and choice
 * menus push an ArrayNode of branch starts. Later actions pop or peek these entries and call
 * seekTo. Actions that wait on a menu, dialog, video or server reply keep phase fields; callbacks
 * and reset update them and canContinue polls them. The effect field is shared by the two actions
 * that show a ShareDialog.
 */
package engine.game.command;

import engine.asset.BitmapUtils;
import android.app.Activity;
import android.util.Log;

import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.MapData;
import engine.game.data.SaveManager;
import engine.game.scene.PlayScreen;
import engine.game.scene.ShareDialog;
import engine.game.message.MessageWindow2;
import engine.game.message.SelectionMenu;
import engine.game.message.SpriteItem;
import engine.oplayer.OrgPlayerActivity;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.InputState;
import app.game.SceneRenderer;
import app.game.Settings;
import app.core.VideoRenderer;

import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.Bitmap;
import java.util.Hashtable;
import app.anim.AnimFrame;
import app.anim.AnimationController;
import engine.asset.ByteReader;
import engine.game.data.ResourceFile;
import engine.game.data.TextState;
import engine.game.message.MessageBox;
import app.game.TriggerSprite;
import engine.game.data.Item;
import engine.game.data.MallItem;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.PropTask;
import engine.game.session.GameTimer;
import engine.game.scene.ActionDialog;
import engine.game.scene.BaseView;
import engine.game.scene.ResultDialog;
import main.opalyer.MyApplication;
import main.opalyer.db.GreenDaoUtil;
import engine.game.message.ChatBubbleLayer;
import engine.game.scene.NetworkErrorPanel;
import engine.game.scene.TipBubble;
import android.text.TextUtils;
import engine.game.message.MessageWindow;
import engine.game.scene.SlotScreenFactory;
import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;
import engine.GameFlowers.FlowerCacheHelper;
import engine.asset.UserCodeChecker;
import engine.game.scene.net.AsyncTaskBase.ResultListener;
import java.util.Random;
import app.game.TimeUtil;
import engine.GameFlowers.TaskPoint;
import engine.asset.ServerClock;
import engine.game.scene.AdvancedUiScene;
import engine.game.scene.ConfigScene;
import engine.game.scene.CropPanel;
import engine.game.scene.GalleryScene;
import engine.game.scene.GalleryScene2;
import engine.game.scene.ItemPanel;
import engine.game.scene.MenuScreen;
import engine.game.scene.SelectionScene;
import engine.game.scene.TextPageScreen;
import engine.asset.PlayStats;
import engine.game.data.Point3D;
import engine.game.message.ButtonMenu;
import engine.game.data.MapConfig;
import engine.game.data.ModLoader;
import engine.oplayer.GameTimeTracker;

// Script command actions run against the bound event command and story processor.
public class ScriptCommands {

	/**
	 * Command whose args every inner action parses. Actions read it when they run, not when they
	 * are built, so a later bind changes what an existing action instance sees.
	 */
	EventCommand command;
	/**
	 * Story processor whose cursor, nodes array and nodeList stack the flow-control actions read
	 * and change; nested actions reach it as the outer field.
	 */
	StoryProcessor state;
	/**
	 * ShareDialog shared by ChapterAction and StartAnimationCommand. Each unloads an existing
	 * dialog before making its own, and their canContinue unloads it and sets the field to null
	 * once it reports finished.
	 */
	ShareDialog effect;
	
	/**
	 * Only stores the two references; nothing is parsed until an action's execute runs.
	 */
	public void bind(EventCommand cmd, StoryProcessor state) {
		this.command = cmd;
		this.state = state;
	}
		
	/**
	 * 切换到指定的选项卡
	 */
	private void selectTab(String key){ 

		// The focused tab is given the top position, size minus one, and the others get 0, 1, 2…
		// in the map's iteration order. Example: windows A, B and C with key B give B position 2,
		// while A and C share 0 and 1 in keySet order. The key must already be in talkWindows,
		// because its window is fetched without a check.
		GameState.gameScreen.focusKey = key;
		
		int index = 0;
		int depth = GameState.gameScreen.talkWindows.size() - 1;
		
		GameState.gameScreen.talkWindows.get(key).setPosition(depth);
		
		for (String name : GameState.gameScreen.talkWindows.keySet()) {
			if(!name.equals(key)){
				GameState.gameScreen.talkWindows.get(name).setPosition(index);
				index++;
			}
		}
	}
		
	/**
	 * True while InputState.active is set or the game is in skip mode; the chat and text actions
	 * use it to leave out autoSave while skipping.
	 */
	private boolean isSkipping() {
		return InputState.active || GameState.gameState.skipMode;
	}
	
	/**
	 * Builds the JSON for stat event 51 after a choice. The entry id packs the low 16 bits of the
	 * story id above the low 16 bits of the node index: story 3 with node 17 gives (3 << 16) | 17
	 * = 196625. Callers pass the cursor value saved at execute time as currentNode.
	 */
	private void addChoiceParams(SelectionMenu menu, int select,int currentNode){
		JSONObject extra = new JSONObject();
		//计算剧情段 和 选项号
    	int entryId = ((this.state.getStoryId() & 0xFFFF) << 16) | (currentNode & 0xFFFF);
    	String cText = "倒计时结束";
    	int type = command.type;
    	// The label is read at select; with select out of range the text stays the
    	// countdown-expired marker.
    	if(select >= 0 && select < menu.labels.size()){
    		cText = menu.labels.get(select);
    	}
    	
    	// Searches backwards from currentNode for the nearest node of type 100 that has args, and
    	// uses its args[2] as the section title. If no such node exists before the choice, the
    	// title stays empty.
    	String titleStr = "";
		for (int i = currentNode; i >= 0; i--) {
			if(this.state.nodes[i].type == 100 && this.state.nodes[i].args != null){
				titleStr = this.state.nodes[i].args[2];
				break;
			}		
		}
    	// A failing put is only printed. The stat is still reported with whatever fields were
    	// stored before the failure.
    	try {
    		extra.put("eindex", entryId);//当前分支进入的入口号
    		extra.put("ecode", type);//当前分支进入的类型
    		
    		extra.put("cindex", select);//所选的选项号
    		extra.put("ctext", cText);//所选的选项内容
    		extra.put("neartext", "剧情段: [" + this.state.storyName + "]" + titleStr);//选项所在的段落标题
		} catch (Exception e) {
			System.out.println("add parameters error when choice " + command.type);
			e.printStackTrace();
		}
    	PlayScreen.reportStat(51, extra);
	}
	
	/**
	 * Clears picture slot args[0] of its bitmap, sprite-layer picture, message box and animated
	 * actor, then builds an animated SpriteItem from the cached MapData and stores it under the
	 * same slot key. The numeric slot and the string key into oafActors and spriteWindows come
	 * from the same arg, so they have to agree.
	 */
	public class ShowPictureCommand extends GameAction {
		@Override
		public boolean execute() {
			
			int index = Integer.valueOf(command.args[0]);
			BitmapSprite existing = GameState.gameScreen.sprites[index];
			// The bitmap is released only when it exists and is not recycled; the fade step and
			// cleared tag belong to that same case.
			if(existing.getBitmap() != null){
				if(!existing.getBitmap().isRecycled()){
					existing.release();
					existing.stepFade();
					existing.tag = null;
				}
			}
			//主要用来释放
			GameState.gameScreen.spriteLayer.stopPic(index);
			if(GameState.gameScreen.spriteWindows.containsKey(command.args[0])){
				GameState.gameScreen.spriteWindows.get(command.args[0]).dispose();
				GameState.gameScreen.spriteWindows.remove(command.args[0]);
			}
			//保存用来使用的图片名
			String path = "";
			// When args[11] is "1", the image name comes from string variable args[12] after text
			// expansion; with eleven or fewer args, or any other flag, args[1] is the file name.
			boolean isFromCurrentModel = command.args.length > 11? command.args[11].equals("1") : false;
			if(isFromCurrentModel){
				String key = GameState.gameState.strings.getString(Integer.valueOf(command.args[12]));
				key = MessageWindow2.expandText(key,0,command.type);
				path = "Graphics/" + key;
			}
			else{
				path = "Graphics/" + command.args[1];
			}
			// args[13] to args[15] are read without a length check, so this command needs at least
			// sixteen args.
			String backupPath = "Graphics/" + command.args[13];
			// Percentages become scale factors and 0–255 opacity becomes 0–1: zoom 150 gives 1.5,
			// and opacity 128 gives about 0.502. Values above 255 are clamped to 1 further down.
			float zoomX = Float.valueOf(command.args[5]) / 100;
			float zoomY = Float.valueOf(command.args[6]) / 100;
			float alpha = Float.valueOf(command.args[7]) / 255;
			int x,y;
			// A flag of "1" means args[3] and args[4] are variable ids, and the variables' values
			// give the position; otherwise they are literal coordinates.
			if(command.args[2].equals("1")){
				x = GameState.gameState.variables.getValue(Integer.valueOf(command.args[3]));
				y = GameState.gameState.variables.getValue(Integer.valueOf(command.args[4]));
			}
			else { 
				x = Integer.valueOf(command.args[3]);
				y = Integer.valueOf(command.args[4]);
			}
			
			if(alpha > 1) alpha = 1;
			// args[14] is a "|"-separated list of "gridIndex,cellIndex" pairs, for example
			// "0,2|1,0".
			String[] grids = command.args[14].split("\\|");
			String animated = command.args[15];
			
			// The cache key is lowercased. The map has to be present, because its entries list is
			// read below without a null check.
			MapData map = GameState.imageCache.get(path.toLowerCase());
			
			// Any actor already in this slot is disposed first so the new one replaces it rather
			// than overlapping it.
			if(GameState.gameScreen.oafActors.containsKey(command.args[0])){
				GameState.gameScreen.oafActors.get(command.args[0]).dispose();
				GameState.gameScreen.oafActors.remove(command.args[0]);
			}
			
			JSONArray cells = new JSONArray();
			JSONObject item=null;
			for (int i = 0; i < grids.length; i++) {
				//判断映射关系中的块索引是否越界
				String[] current = grids[i].split(",");
				int gridIndex = Integer.valueOf(current[0]);
				// Pairs whose grid index is not below the map's entry count are dropped without
				// notice: with two entries, "3,1" is skipped while "1,0" is kept.
				if(gridIndex < map.entries.size()){
					int cellIndex = Integer.valueOf(current[1]);
					
					try {
						item = new JSONObject();
						item.put("actIndex", gridIndex);
						item.put("actType", cellIndex);
						cells.put(item);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// If every pair was dropped, no actor is created and the slot stays empty.
			if(cells.length() > 0){
				SpriteItem sprite = new SpriteItem(GameState.gameScreen.createSprite(map, cells, index),path,backupPath,animated,index);
				sprite.setX(x);
				sprite.setY(y);
				sprite.setScaleX(zoomX);
				sprite.setScaleY(zoomY);
				// Opacity goes to whichever of the rendered sprite or the fallback image exists;
				// if both are null, none is applied.
				if (sprite.sprite != null) sprite.sprite.alpha = alpha;
				else if (sprite.fallbackImage != null) sprite.fallbackImage.alpha = alpha;
				// args[8] equal to "1" mirrors the actor.
				sprite.setFlip(command.args[8].equals("1"));
				GameState.gameScreen.oafActors.put(command.args[0], sprite);
			}
			return false;
		}
	}
	
	/**
	 * Turns text auto-play on when args[0] is "1" and off for any other value, and logs the new
	 * setting.
	 */
	public class AutoPlayCommand extends GameAction {
		@Override
		public boolean execute() {
			GameState.gameState.textAutoPlay = command.args[0].equals("1");
			Log.d("文本自动播放",""+command.args[0].equals("1"));
			return false;
		}
	}
	
	/**
	 * Starts a rotation tween on picture slot args[0] and repeats it on an actor or message box
	 * stored under the same key.
	 */
	public class MovePictureCommand2 extends GameAction {

		/**
		 * Slot index parsed from args[0].
		 */
		private int spriteIndex;
		/**
		 * When set, duration holds a variable id whose value becomes the frame count.
		 */
		private boolean relative;
		/**
		 * Tween length in frames; it divides the target to give the per-frame step.
		 */
		private int duration;
		/**
		 * When set, targetX holds a variable id whose value becomes the rotation target.
		 */
		private boolean reset;
		private int targetX;
		/**
		 * Easing code from args[6]; the value 10 makes args[7] carry a "dx,dy" pivot offset.
		 */
		private int easing;
		/**
		 * Pivot offset. These fields keep the values of an earlier run when easing is not 10.
		 */
		private int dx,dy;
		
		@Override
		public boolean execute() {
			// readParams catches every Throwable, so a malformed arg leaves that field and the
			// ones after it with their earlier values.
			readParams();
			
			//变量坐标参数
			if(relative) duration = GameState
					.gameState.variables
					.getValue(duration);
			if(reset) targetX = GameState
					.gameState.variables
					.getValue(targetX);
			
			BitmapSprite sp = GameState.gameScreen.sprites[spriteIndex];
			// Keeps the target before the rotateTotal adjustment; the message box below is given
			// this raw value.
			int targetProgress = targetX;
			// Rotation already applied is subtracted so the sprite turns only the remaining
			// amount: rotateTotal 90 with target 360 gives 270, and over 30 frames a step of 9 per
			// frame.
			if(sp.rotateTotal != 0){
				targetX = targetX - sp.rotateTotal;
			}
			// The pivot is the offset plus the anchor, multiplied by the sprite's scale: dx 10,
			// anchorX 50 and scaleX 2 give a pivot x of 120.
			sp.startRotation(targetX, targetX * 1.0f / duration, duration, easing, (int)((dx + sp.anchorX) * sp.scaleX), (int)((dy + sp.anchorY) * sp.scaleY), false);
			if(GameState.gameScreen.oafActors.containsKey(command.args[0])){
				SpriteItem item = GameState.gameScreen.oafActors.get(command.args[0]);
				SceneRenderer sn = item.sprite;
				// The actor's renderer uses its own anchor and scale but the target already
				// adjusted for the slot sprite's rotateTotal.
				sn.startRotation(targetX, targetX * 1.0f / duration, duration, easing, (int)((dx + sn.anchorX) * sn.scaleX), (int)((dy + sn.anchorY) * sn.scaleY), false);
			}
			if(GameState.gameScreen.spriteWindows.containsKey(command.args[0])){
				// The message box receives the unadjusted target and the raw dx and dy, without
				// anchor or scale.
				GameState.gameScreen.spriteWindows.get(command.args[0]).setTransform(targetProgress, targetProgress * 1.0f / duration, duration, easing, dx, dy ,false);
			}
			return false;
		}

		private void readParams() {
			try {
				this.spriteIndex = Integer.valueOf(command.args[0]);
				this.relative = "1".equals(command.args[1]);
				this.duration = Integer.valueOf(command.args[2]);
				this.reset = "1".equals(command.args[3]);
				this.targetX = Integer.valueOf(command.args[4]);
				this.easing = Integer.valueOf(command.args[6]);
				if(this.easing == 10){
					String[] params = command.args[7].split(",");
					this.dx = Integer.valueOf(params[0]);
					this.dy = Integer.valueOf(params[1]);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Hides every character message slot, autosaves, jumps to story args[0], and fades the screen
	 * out when args[1] is "1". It returns true after the jump.
	 */
	public class ClearSequenceCommand extends GameAction {
		@Override
		public boolean execute() {
			try {
				//跳转前先让对话消失
				MessageWindow2[] windows = GameState.gameScreen.characterSlots;
				for (MessageWindow2 sprite : windows) {
					sprite.hideAll();
				}
			} catch (Exception e) {
				System.out.println("跳转剧情时，消失对话框异常:" + e.toString());
			}
			//跳转剧情前先保存当前进度
			SaveManager.autoSave();
			ScriptCommands.this.state.jumpToStory(Integer.valueOf(command.args[0]));
			//执行清除背景的操作
			if(command.args[1].equals("1")){
				GameState.gameScreen.fadeOut();
			}
			return true;
		}
	}
	
	/**
	 * Reports stat 4003, unloads the current renderer and sets it to null, then leaves the story.
	 * An error during unload is printed and does not stop exitStory.
	 */
	public class ExitCommand extends GameAction {
		@Override
		public boolean execute() {
			PlayScreen.reportStat(4003, null);
			try {
				//先释放掉渲染器
				Settings.renderer.onUnload();
				Settings.renderer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			ScriptCommands.this.state.exitStory();
			return true;
		}
	}
	
	/**
	 * Pops the newest ValueNode and seeks to its value. The condition actions push the end index
	 * of their block there, so running this at the end of a taken branch skips the remaining
	 * branches.
	 */
	public class NextPageAction extends GameAction {
		@Override
		public boolean execute() {
			ScriptCommands.this.state.seekTo(
					ScriptCommands.this.state.popValueNode().value);
			return false;
		}
	}
	
	/**
	 * Pops the newest ArrayNode, as pushed by the choice actions, and seeks to its extra position.
	 */
	public class PrevPageAction extends GameAction {
		@Override
		public boolean execute() {
			ScriptCommands.this.state.seekTo(
					ScriptCommands.this.state.popArrayNode().extra);
			return false;
		}
	}
	
	/**
	 * Shows a background of color args[0], fading over args[1] divided by GameState.scale frames.
	 * With scale 1.5, args[1] of 30 gives 20 frames. A result of 0 or a parse failure keeps the
	 * minimum of 1.
	 */
	public class PlaySoundCommand extends GameAction {
		@Override
		public boolean execute() {
			int fadeTime = 1;
			try {
				fadeTime = (int) (Integer.valueOf(command.args[1]) / GameState.scale);
				if(fadeTime == 0) fadeTime = 1;
			} catch (Exception e) {}
			GameState.gameScreen.showBackground(new Color2(command.args[0]),fadeTime);
			return false;
		}
	}
	
	/**
	 * Discards the newest ValueNode without moving the cursor, so the end jump it held no longer
	 * applies.
	 */
	public class AdvanceCommand extends GameAction {
		@Override
		public boolean execute() {
			ScriptCommands.this.state.popValueNode();
			return false;
		}
	}

	/**
	 * Plays a video through the shared VideoRenderer in the given rectangle; canContinue waits for
	 * the renderer to report it has finished.
	 */
	public class ShowEffectCommand extends GameAction {
		private String path;
		private int x,y;
		private int width,height;
		private int opacity;
		private boolean loop;
		private boolean wait;
		private int fadeTime;
		
		@Override
		public boolean execute() {
			readParams();
			
			// With a width or height of zero or less nothing is configured, yet canContinue still
			// asks the renderer for isFinished.
			if(width > 0 && height > 0){
				VideoRenderer.getInstance().configure(path,x,y,width,height,opacity,fadeTime,wait,loop);
				VideoRenderer.getInstance().setDataSource(
					GameState.assetLoader.createTempFileDescriptor(path));
				GameState.oplayerSession = VideoRenderer.getInstance();
			}
			return false;
		}
		
		/**
		 * args[1], args[4] and args[7] are mode flags: a value of 1 means the two, two and one
		 * values after each are variable ids. Example: mode 1 with args[2] equal to 5 puts
		 * variable 5's value into x.
		 */
		private void readParams(){
			// This path is built with a lowercase "graphics/" prefix, unlike the picture actions.
			this.path = "graphics/" + command.args[0];
			int mode = Integer.valueOf(command.args[1]);
			this.x = Integer.valueOf(command.args[2]);
			this.y = Integer.valueOf(command.args[3]);
			
			if(mode == 1) {
				//变量
				this.x = GameState.gameState.variables.getValue(this.x);
				this.y = GameState.gameState.variables.getValue(this.y);
			}
			
			mode = Integer.valueOf(command.args[4]);
			this.width = Integer.valueOf(command.args[5]);
			this.height = Integer.valueOf(command.args[6]);
			
			if(mode == 1){
				this.width = GameState.gameState.variables.getValue(this.width);
				this.height = GameState.gameState.variables.getValue(this.height);
			}
			
			mode = Integer.valueOf(command.args[7]);
			this.opacity = Integer.valueOf(command.args[8]);
			
			if(mode == 1) {
				this.opacity = GameState.gameState.variables.getValue(this.opacity);
			}
			
			// loop comes from args[10], wait from args[12] and the fade time from args[13]; only
			// an exact 1 turns loop or wait on.
			this.loop = Integer.valueOf(command.args[10]) == 1;
			this.wait = Integer.valueOf(command.args[12]) == 1;
			this.fadeTime = Integer.valueOf(command.args[13]);
		}
		
		@Override
		public boolean canContinue() {
			return VideoRenderer.getInstance().isFinished();
		}
	}
	
	/**
	 * Controls the shared VideoRenderer by the operation in args[0]: 0 stop, 1 pause or resume, 2
	 * enable or disable, 3 animate position, 4 seek, 5 store the playback position in a variable.
	 */
	public class SoundControlCommand extends GameAction {
		//可以控制视频的走向
		
		private Integer repeat;
		/**
		 * Start and end points of the type-3 move; they are fields, so they keep the last parsed
		 * values between runs.
		 */
		private int startX,startY;
		private int endX,endY;

		@Override
		public boolean execute() {
			
			int type = Integer.valueOf(command.args[0]);
			
			if(type == 0){
				//停止
				VideoRenderer.getInstance().stop();
			}
			else if(type == 1){
				int state = Integer.valueOf(command.args[1]);
				if(state == 1){
					//暂停
					VideoRenderer.getInstance().pause();
				}
				else if(state == 0){
					VideoRenderer.getInstance().resume();
				}
			}
			else if(type == 2){
				int ena = Integer.valueOf(command.args[1]);
				VideoRenderer.getInstance().setEnabled(ena == 1);
			}
			else if(type == 3){
				//动画功能,"0,开始X,开始Y,1,结束X,结束Y,循环次数"
				String[] params = command.args[1].split("\\,");
				// The move needs seven comma-separated values; a shorter list is ignored without
				// error.
				if(params.length >= 7){
					int startMode = Integer.valueOf(params[0]);
					startX = Integer.valueOf(params[1]);
					startY = Integer.valueOf(params[2]);
					int endMode = Integer.valueOf(params[3]);
					endX = Integer.valueOf(params[4]);
					endY = Integer.valueOf(params[5]);
					repeat = Integer.valueOf(params[6]);
					
					// A mode of 1 turns the pair after it into variable ids, as in
					// ShowEffectCommand.
					if(startMode == 1) {
						startX = GameState.gameState.variables.getValue(startX);
						startY = GameState.gameState.variables.getValue(startY);
					}
					if(endMode == 1) {
						endX = GameState.gameState.variables.getValue(endX);
						endY = GameState.gameState.variables.getValue(endY);
					}
					// A repeat count of zero or less is raised to 1, so the move always plays at
					// least once.
					if(repeat <= 0)repeat = 1;
					VideoRenderer.getInstance().animateTo(startX, startY, endX, endY, repeat);
				}
			}
			else if(type == 4){
			    //进度跳转
				int seek = Integer.valueOf(command.args[1]).intValue();
				// args[1] is in seconds and the renderer takes milliseconds: 12 becomes 12000.
				VideoRenderer.getInstance().seekTo( seek * 1000);			
			}
			else if(type == 5){
			    //获取进度
				String[] params = command.args[1].split("\\,",-1);
				if(params.length >= 2){
					int valueType = Integer.valueOf(params[0]).intValue();
					int index = Integer.valueOf(params[1]).intValue();
					int value = VideoRenderer.getInstance().getPosition();
					// A negative position is stored as 0. Otherwise valueType 1 converts
					// milliseconds to whole seconds (65400 becomes 65), and any other type stores
					// milliseconds.
					if(value < 0) value = 0;
					else if(valueType == 1)value /= 1000;
					//获取视频播放进度
					GameState.gameState.variables.setValue(index, value);
				}
			}
			return false;
		}
	}

	/**
	 * Plays args[0] under Audio/ on the ambient channel at volume args[1], and records the name
	 * and volume in gameState for any code that reads the current ambient track.
	 */
	public class PlayBgmCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.playAmbient("Audio/" + command.args[0], Integer.valueOf(command.args[1]));
			GameState.gameState.ambientName = "Audio/" + command.args[0];
			GameState.gameState.ambientVolume = Integer.valueOf(command.args[1]);
			return false;
		}
	}
	
	/**
	 * Asks the host activity to run its "flower" flow on the UI thread and keeps the script
	 * waiting until that flow calls back.
	 */
	public class FlowerEffectCommand extends GameAction {
	    private boolean finished;
		@Override
		public boolean execute() {
			// Cleared on every execute, so a reused instance waits again; any result code from the
			// callback counts as done.
			this.finished = false;
			showFlower();
			return false;
		}
		
		@Override
		public boolean canContinue() {
			return finished;
		}

		/**
		 * Activity methods have to run on the UI thread, so the request is posted there and the
		 * result arrives through the activity's result callback.
		 */
		private void showFlower() {
			//在主线程执行
			((Activity)Settings.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((OrgPlayerActivity)Settings.context).sendFlower("flower", 2, null);
					((OrgPlayerActivity)Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback(){
						@Override
						public void onResult(int code) {
							finished = true;
						}
					});
				}
			});
		}
	}
	
	/**
	 * Plays args[0] on the voice channel at volume args[1].
	 */
	public class PlaySeCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.playVoice("Audio/" + command.args[0], Integer.valueOf(command.args[1]));
			return false;
		}
	}

	/**
	 * Plays args[0] on the music channel at volume args[1] and records the track name in
	 * gameState.musicName.
	 */
	public class FadeInBgmCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.playMusic("Audio/" + command.args[0], Integer.valueOf(command.args[1]));
			GameState.gameState.musicName = "Audio/" + command.args[0];
			return false;
		}
	}

	/**
	 * Plays args[0] on the effect channel at volume args[1]; nothing is recorded in gameState.
	 */
	public class PlayAmbienceCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.playEffect("Audio/" + command.args[0], Integer.valueOf(command.args[1]));
			return false;
		}
	}
	
	/**
	 * Fades out the ambient channel over args[0] divided by scale frames (0 becomes 1, a parse
	 * failure keeps 1) and clears the stored ambient name.
	 */
	public class AddScoreCommand extends GameAction {
		@Override
		public boolean execute() {
			int time = 1;
			try {
				time = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
				if(time == 0) time = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoundManager.fadeOutAmbient(time);
			GameState.gameState.ambientName = "";
			return false;
		}
	}
	
	/**
	 * Fades out the music channel the same way and clears gameState.musicName.
	 */
	public class AddExperienceCommand extends GameAction {
		@Override
		public boolean execute() {
			int time = 1;
			try {
				time = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
				if(time == 0) time = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoundManager.fadeOutMusic(time);
			GameState.gameState.musicName = "";
			return false;
		}
	}

	/**
	 * Stops the effect channel.
	 */
	public class PauseAudioCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.stopEffect();
			return false;
		}
	}
	
	/**
	 * Stops the voice channel.
	 */
	public class StopSoundCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.stopVoice();
			return false;
		}
	}
	/**
	 * Jumps back for the innermost loop: it searches nodeList from the top for the newest PairNode
	 * and seeks to its first index. Example: PairNode(first 11) with the cursor at 20 seeks to 11.
	 */
	public class EndLoop extends GameAction {
		@Override
		public boolean execute() {
			// With an empty stack the command does nothing.
			if(ScriptCommands.this.state.nodeList.size() == 0) return false;
			StoryProcessor.Node loop = null;
			for (int i = ScriptCommands.this.state.nodeList.size() - 1; i >= 0; i--) {
				StoryProcessor.Node cur = ScriptCommands.this.state.nodeList.get(i);
				if(cur instanceof StoryProcessor.PairNode){
					loop = cur;
					break;
				}
			}			
			// If no PairNode was found, loop is still null, the instanceof test fails and the
			// cursor stays put.
			if(loop instanceof StoryProcessor.PairNode){
				int loopStart = ((StoryProcessor.PairNode)loop).first;
				//检测当前游标是否为最后一条循环序列
				if(ScriptCommands.this.state.nodes.length > loopStart && ScriptCommands.this.state.nodes[loopStart].type == 203
						&& ScriptCommands.this.state.cursor == loopStart){
					ScriptCommands.this.state.seekTo(loopStart + 1);
				}
				else{
					ScriptCommands.this.state.seekTo(loopStart);
				}
			}
			return false;
		}
	}
	
	/**
	 * Unlocks collect entry args[0], saves the unlocked list, and shows a ShareDialog built from
	 * that rule's tip and text; the script waits until the dialog finishes.
	 */
	public class ChapterAction extends GameAction {
		@Override
		public boolean execute() {
			int index = Integer.valueOf(command.args[0]);
			GameState.gameState.collectStore.unlock(index);
			GameState.gameState.collectStore.saveUnlocked();
			//生成剧情告一分享
			if(effect != null){
				effect.onUnload();
				effect = null;
			}
			
			// rules is indexed by the same args[0], so the index has to be valid for the collect
			// section.
			CollectSection cs = GameState.config.stats.collect;
			effect = new ShareDialog(
					cs.rules[index].tip.text,
					cs.rules[index].text);
			
			return false;
		}
		
		@Override
		public void reset() {
			// Each reset after the base step updates the dialog.
			super.reset();
			if(effect != null){
				effect.onUpdate();
			}
		}
		
		@Override
		public boolean canContinue() {
			// With no dialog the action continues at once; once the dialog reports finished it is
			// unloaded and cleared here, so it is released only once.
			if(effect != null){
				boolean ret = effect.isFinished();
				if(ret){
					effect.onUnload();
					effect = null;
				}
				return ret;
			}
			return true;
		}
	}

	/**
	 * Turns the auxiliary layer's group args[2] on when args[0] is 1 and off otherwise; group -1
	 * is passed when there are only two args. Any error is printed and the script goes on.
	 */
	public class AutoPlayAction extends GameAction {
		@Override
		public boolean execute() {
			try {
				boolean value = false;
				int type = Integer.valueOf(command.args[0]);
				if(type == 1) value = true;
				int index = -1;
				if(command.args.length > 2) index = Integer.valueOf(command.args[2]);
				//选择选项的自动播放情况
				if(GameState.gameScreen.auxiliaryLayer != null){
					GameState.gameScreen.auxiliaryLayer.setGroupActive(index, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}


	/**
	 * Fades out music over args[0] divided by scale frames, using 1 when that gives 0 or the arg
	 * does not parse, then clears the stored music name.
	 */
	public class FadeOutBgmCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			int fadeFrames = 1;

			try
			{
				int frames = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
				if(frames != 0) fadeFrames = frames;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			SoundManager.fadeOutMusic(fadeFrames);
			GameState.gameState.musicName = "";

			return false;
		}
	}


	/**
	 * Same as the music fade but on the ambient channel, clearing the stored ambient name.
	 */
	public class FadeOutBgsCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			int fadeFrames = 1;

			try
			{
				int frames = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
				if(frames != 0) fadeFrames = frames;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			SoundManager.fadeOutAmbient(fadeFrames);
			GameState.gameState.ambientName = "";

			return false;
		}
	}


	/**
	 * Starts story args[0] in a new sub-processor attached to the current one and clears
	 * TextState; the outer processor's cursor does not move here.
	 */
	public class CallEventCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			state.subStory = new StoryProcessor();
			state.subStory.jumpToStory(Integer.valueOf(command.args[0]));
			TextState.clear();

			return true;
		}
	}


	/**
	 * Pops the innermost PairNode and seeks to its first index, so the loop restarts without its
	 * stack entry.
	 */
	public class LoopJumpCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			state.seekTo(state.popPairNode().first);
			return false;
		}
	}


	/**
	 * Seeks to the innermost loop's first index but keeps the PairNode, so the same loop runs
	 * another pass.
	 */
	public class LoopReturnCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			state.seekTo(state.peekPairNode().first);
			return false;
		}
	}


	/**
	 * Hides the character slots, clears TextState and jumps to story args[0], fading out when
	 * args[1] is "1". Unlike ClearSequenceCommand it does not autosave first.
	 */
	public class JumpStoryCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			try
			{
				MessageWindow2[] windows = GameState.gameScreen.characterSlots;
				for (MessageWindow2 window : windows)
				{
					window.hideAll();
				}
			}
			catch (Exception e)
			{
				System.out.println("\u8df3\u8f6c\u5267\u60c5\u65f6\uff0c\u6d88\u5931\u5bf9\u8bdd\u6846\u5f02\u5e38:"
						+ e.toString());
			}

			TextState.clear();
			state.jumpToStory(Integer.valueOf(command.args[0]));

			if(command.args[1].equals("1"))
			{
				GameState.gameScreen.fadeOut();
			}

			return true;
		}
	}


	/**
	 * Drops the innermost PairNode without moving the cursor.
	 */
	public class LoopPopCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			state.popPairNode();
			return false;
		}
	}


	/**
	 * Pushes a PairNode for the loop that starts at the cursor.
	 */
	public class LoopStartCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			// find the matching loop end (code 203) on the same indent level
			for (int i = state.cursor; i < state.nodes.length; i++)
			{
				EventCommand cmd = state.nodes[i];
				// The loop end is the next type-203 node with the same subtype (nesting level) as
				// the current node. Example: cursor 10 and end at 25 push PairNode(11, 26), the
				// body start and the index after the end. Without a matching end nothing is
				// pushed.
				if(cmd.type == 203 && cmd.subtype == state.nodes[state.cursor].subtype)
				{
					state.nodeList.add(state.new PairNode(state.cursor + 1, ++i));
					break;
				}
			}

			return false;
		}
	}


	/**
	 * Loads a static bitmap into picture slot args[0], sets position, scale, opacity and blend,
	 * and records the result in the effects state.
	 */
	public class ShowPictureCommand2 extends GameAction 
	{
		@Override
		public boolean execute()
		{
			long start = System.currentTimeMillis();
		
			// The slot's existing sprite is reused; only its bitmap and properties are replaced.
			BitmapSprite play = GameState.gameScreen.sprites[Integer.valueOf(command.args[0])];
			
			try
			{
				// A failure stopping the sprite-layer picture is printed and loading continues.
				GameState.gameScreen.spriteLayer.stopPic(Integer.valueOf(command.args[0]));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
			
			if (play.getBitmap()!=null && !play.getBitmap().isRecycled())
			{
				play.release();
			}

			if(GameState.gameScreen.oafActors.containsKey(command.args[0]))
			{
				GameState.gameScreen.oafActors.get(command.args[0]).dispose();
				GameState.gameScreen.oafActors.remove(command.args[0]);
			}
			
			if(GameState.gameScreen.spriteWindows.containsKey(command.args[0]))
			{
				GameState.gameScreen.spriteWindows.get(command.args[0]).dispose();
				GameState.gameScreen.spriteWindows.remove(command.args[0]);
			}
			
			String path = "";
			// A flag of "1" takes the file name from string variable args[12] under
			// Graphics/Other/, expanded with the fixed type 215 rather than command.type.
			boolean faceSwitch = command.args.length>11 ? command.args[11].equals("1") : false;
			if(faceSwitch)
			{
				path = "Graphics/Other/"+MessageWindow2.expandText(GameState.gameState.strings.getString(Integer.valueOf(command.args[12])),0, 215);
				play.setBitmap(BitmapUtils.loadBitmap(path));
				
				// tag is replaced by a Hashtable holding the image path; ErasePictureCommand later
				// removes that "path" entry.
				play.tag = new Hashtable<String, Object>();
				((Hashtable<String, Object>)play.tag).put("path", path);
			}
			else
			{
				path = "Graphics/"+command.args[1];
				play.setBitmap(BitmapUtils.loadBitmap(path));
				
				play.tag = new Hashtable<String, Object>();
				((Hashtable<String, Object>)play.tag).put("path", path);
			}
			
			//initialization
			if(command.args[2].equals("1"))
			{play.positionX = GameState.gameState.variables.getValue(Integer.valueOf(command.args[3]));
			play.positionY = GameState.gameState.variables.getValue(Integer.valueOf(command.args[4]));}
			else
			{play.positionX = Integer.valueOf(command.args[3]);
			play.positionY = Integer.valueOf(command.args[4]);}
			// Position is set before refresh and reset; scale, opacity and blend are assigned
			// after them.
			play.refresh();			play.reset();
			// scale parameters
			play.scaleX = Float.valueOf(command.args[5])/100;
			play.scaleY = Float.valueOf(command.args[6])/100;
			
			// Opacity is 0–255 in the script and 0–1 on the sprite, clamped at 1.
			float opacity = Float.valueOf(command.args[7])/255;
			play.alpha = opacity>1 ? 1 : opacity;
			// blending
			play.setBlendMode(command.args[8].equals("1")? 2 : 0);
			play.visible = true;
			
			// Records the slot's final position, opacity, scale, visibility and blend in the
			// effects state.
			GameState.gameScreen.effects.setState(Integer.valueOf(command.args[0]), play.positionX, play.positionY, play.alpha, play.scaleX, play.scaleY, play.visible, play.getBlendMode() == 2);
			
			long end = System.currentTimeMillis();
			System.out.println("show pic: name: "+path +"; time: "+(end - start)+" ms");
			
			return false;
		}
	}

	
	/**
	 * 播放动画命令
	 * */
	public class StartAnimationCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			int effectsSec = Integer.parseInt(command.args[0]);
			int effectsID = Integer.parseInt(command.args[1]);
			
			GameState.gameState.collectStore.addToCollection(effectsSec, effectsID);
			GameState.gameState.collectStore.saveCollections();
			
    		if(effect!=null)
    		{
    			effect.onUnload();
    			effect = null;
    		}
    		//捆绑CG查看的逻辑
    		boolean allowShow = command.args[2].equals("1");
			if(allowShow)
			{
        		// The section is looked up by id and cast to CollectSection; rules is indexed by
        		// the entry id.
        		CollectSection cs = ((CollectSection) GameState.config.gameSettings.findById(effectsSec));
        		effect = new ShareDialog(cs.rules[effectsID].tip.text, cs.rules[effectsID].text);
			}
				
			return false;
		}
		
		@Override
		public void reset()
		{
			super.reset();
    		// Updates the shared dialog on each reset, as ChapterAction does.
    		if (effect!=null) effect.onUpdate();
		}

		@Override
		public boolean canContinue()
		{
			// With no dialog the action continues at once; a finished dialog is unloaded and the
			// shared field cleared.
			boolean canContinue = true;
			
			if(effect!=null)
			{
				canContinue = effect.isFinished();
    			if(canContinue)
    			{
    				effect.onUnload();
    				effect = null;
    			}
			}
			
			return canContinue;
		}		
  }

	
	/**
	 * Marks collect entry args[0] as seen and saves the list.
	 */
	public class StopAnimationCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			GameState.gameState.collectStore.markSeen(Integer.valueOf(command.args[0]));
    		GameState.gameState.collectStore.saveUnlocked();
			
			return false;
		}
	}




	/**
	 * Stops only the sprite-layer picture of slot args[0]; the slot's bitmap, actor and message
	 * box are untouched.
	 */
	public class EraseTileCommand extends GameAction 
	{
		@Override
		public boolean execute()
		{
			int pictureIndex = Integer.valueOf(command.args[0]);
			GameState.gameScreen.spriteLayer.stopPic(pictureIndex);
			return false;
		}
	}





	/**
	 * Clears picture slot args[0], then fills the sprite layer's TriggerSprite for that slot with
	 * a base bitmap and animation controllers whose frames are decoded from a resource package.
	 */
	public class LoadPictureCommand extends GameAction 
	{
		/**
		 * Becomes the trigger sprite's key; with fewer than sixteen args it keeps the previous
		 * run's value.
		 */
		private String extraData = "";
		private String graphicsPath;
		private String secondaryPath; 
		private TriggerSprite shadow;
		/**
		 * Package description: either standalone files named per frame, or byte ranges within one
		 * data file.
		 */
		private ResourceFile imageData;
		private BitmapSprite sprite;
		
		@Override
		public boolean execute()
		{
			int idx = Integer.valueOf(command.args[0]);
			sprite = GameState.gameScreen.sprites[idx];
			
			if(sprite.getBitmap() != null && !sprite.getBitmap().isRecycled())
			{
				sprite.release();
				sprite.tag = null;
			}
			
			if(GameState.gameScreen.oafActors.containsKey(command.args[0]))
			{
				GameState.gameScreen.oafActors.get(command.args[0]).dispose();
				GameState.gameScreen.oafActors.remove(command.args[0]);
			}
			
			if(GameState.gameScreen.spriteWindows.containsKey(command.args[0]))
			{
				GameState.gameScreen.spriteWindows.get(command.args[0]).dispose();
				GameState.gameScreen.spriteWindows.remove(command.args[0]);
			}

			GameState.gameScreen.spriteLayer.stopPic(idx);
			// The trigger sprite is fetched after stopPic, so the fresh setup starts from a
			// stopped picture.
			shadow = GameState.gameScreen.spriteLayer.getPic(idx);
			
			
			boolean faceSwitch = command.args.length>11 ? command.args[11].equals("1") : false;
			if(faceSwitch)
			{
				graphicsPath = "Graphics/"+MessageWindow2.expandText(
						GameState.gameState.strings.getString(Integer.valueOf(command.args[12])),
						0, 
						command.type);
			}
			else
			{
				graphicsPath = "Graphics/"+command.args[1];
			}
			
			secondaryPath = "Graphics/"+command.args[13];
			
			// args[5] and args[6] are percentages that become the scale factors of both sprites:
			// 120 gives 1.2.
			float posX = Float.valueOf(command.args[5]) / 100;
			float posY = Float.valueOf(command.args[6]) / 100;
			float opacity = Float.valueOf(command.args[7]) / 255;
			
			//initialization
			if(command.args[2].equals("1"))
			{
				sprite.positionX = GameState.gameState.variables.getValue(Integer.valueOf(command.args[3]));
				sprite.positionY = GameState.gameState.variables.getValue(Integer.valueOf(command.args[4]));
			}
			else
			{
				sprite.positionX = Integer.valueOf(command.args[3]);
				sprite.positionY = Integer.valueOf(command.args[4]);
			}
			
			// As in ShowPictureCommand2, position is set before refresh and reset, and scale and
			// opacity after them.
			sprite.refresh();
			sprite.reset();

			//scaling
			sprite.scaleX = posX;
			sprite.scaleY = posY;
			if(opacity>1) opacity = 1;
			sprite.alpha = opacity;
			
			// blending
			sprite.setBlendMode(command.args[8].equals("1") ? 2 : 0);
			sprite.visible = true;
			
			// init shadow
			shadow.positionX = sprite.positionX;
			shadow.positionY = sprite.positionY;
			shadow.refresh();
			shadow.scaleX = posX;
			shadow.scaleY = posY;
			shadow.alpha = opacity;
			shadow.setBlendMode(sprite.getBlendMode());					
			shadow.visible = true;
			shadow.zIndex = sprite.zIndex;
			
			// args[14] lists "group,sequence" pairs separated by "|"; each pair becomes one
			// animation controller.
			String[] top = command.args[14].split("\\|");
			
			if(command.args.length>=16) extraData = command.args[15];
			
			// The package is looked up under the exact path, without the lowercasing
			// ShowPictureCommand uses, and must exist in spriteCache.
			imageData = GameState.spriteCache.get(graphicsPath);
			byte[] animData = GameState.assetLoader.loadBytes(graphicsPath);
			
			shadow.caption = graphicsPath;
			Bitmap joint;
			// Standalone packages load the base image from the file named packageName. Otherwise
			// it is the byte range from dataStart up to dataEnd of the data file: dataStart 100
			// and dataEnd 612 give a 512-byte image.
			if(imageData.standalone)
			{
				joint = BitmapUtils.decodeBytes(GameState.assetLoader.loadBytes(imageData.packageName));
			}
			else
			{
				byte[] data = ByteReader.copyRange(animData, imageData.dataStart, imageData.dataEnd-imageData.dataStart); 
				joint = BitmapUtils.decodeBytes(data);
			}			
			shadow.setBitmap2(joint);
			loadFrames(animData, top);
			
			// A garbage collection is requested after decoding many bitmaps in one step.
			System.gc();
			
			return false;
		}
		
		/**
		 * For each "group,sequence" pair a controller is created with the sequence value and
		 * appended to the trigger sprite's effects; each of the group's pairs then adds one frame.
		 * The parameter imageData is the raw bytes and this.imageData the package description.
		 */
		private void loadFrames(byte[] imageData, String[] args)
		{
			for (String t:args)
			{
				String[] data = t.split(",");
				int value = Integer.valueOf(data[0]); 
				int seq = Integer.valueOf(data[1]);
				AnimationController ae = new AnimationController(seq);
				shadow.effects.add(ae);
				
				// The pair's key is a frame index into names or ranges; its value is passed to
				// AnimFrame with the decoded image.
				int length = this.imageData.groups.get(value).pairs.size();
				for(int i=0; i<length; i++)
				{
					int j = this.imageData.groups.get(value).pairs.get(i).key;
					int k = this.imageData.groups.get(value).pairs.get(i).value;
					
					Bitmap image;
					if(this.imageData.standalone)
					{
						String iframe = this.imageData.names.get(j);
						image = BitmapUtils.decodeBytes(GameState.assetLoader.loadBytes(iframe));
					}
					else
					{
						int startIndex = this.imageData.ranges.get(j).start;
						int endIndex = this.imageData.ranges.get(j).end;
						// The frame's bytes run from start up to end: range (2048, 3072) copies
						// 1024 bytes.
						byte[] data2 = ByteReader.copyRange(imageData, startIndex, endIndex-startIndex);
						
						image = BitmapUtils.decodeBytes(data2);
					}
					
					ae.frames.add(new AnimFrame(image, k));
				}
			}
			// The trigger key is set once, after every controller is built.
			shadow.triggerKey = extraData;
		}		
	}





	/**
	 * Moves, scales and fades picture slot args[0] to new values over a duration, and repeats the
	 * change on the sprite layer, effects state, actor and message box of the same slot.
	 */
	public class MovePictureCommand extends GameAction 
	{
		@Override
		public boolean execute()
		{
			BitmapSprite s = GameState.gameScreen.sprites[Integer.valueOf(command.args[0])];
			int kindex = Integer.valueOf(command.args[0]);
			
			int duration = 1;

			try
			{
				// args[9] divided by scale gives the frame count, and 0 is raised to 1. So the
				// immediate branch below runs only when the computed duration is negative.
				duration = (int) (Integer.valueOf(command.args[9]) / GameState.scale);				
				if(duration == 0) duration = 1;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			

			int x, y;
			// A flag of "1" makes args[3] and args[4] variable ids, as in the other picture
			// actions.
			if(command.args[2].equals("1"))
			{
				x = GameState.gameState.variables.getValue(Integer.valueOf(command.args[3]));
				y = GameState.gameState.variables.getValue(Integer.valueOf(command.args[4]));
			}
			else
			{
				x = Integer.valueOf(command.args[3]);
				y = Integer.valueOf(command.args[4]);
			}

			s.refresh();
			s.setBlendMode(command.args[8].equals("1")? 2 : 0);
			
			
			// scale parameters
			float scaleX = Float.valueOf(command.args[5]) / 100;
			float scaleY = Float.valueOf(command.args[6]) / 100;
			float opacity = Float.valueOf(command.args[7]) / 255;
			opacity = opacity>1 ? 1 : opacity;
			
			if(duration>0)
			{
				s.fadeTo(opacity, duration);
				s.moveTo(x, y, duration);
				s.scaleTo(scaleX, scaleY, duration);
				
				//COPY STATES
				GameState.gameScreen.spriteLayer.setPicMode(s.getBlendMode(), kindex);

				GameState.gameScreen.spriteLayer.setPicOpacity(opacity, duration, kindex);
				GameState.gameScreen.spriteLayer.setPicTween(x, y, duration, kindex);
				GameState.gameScreen.spriteLayer.setPicScale(scaleX, scaleY, duration, kindex);
				
				// The effects state receives the target values, not the current ones, so it
				// already holds where the tween will end.
				GameState.gameScreen.effects.setState(Integer.valueOf(command.args[0]), x, y, opacity, scaleX, scaleY, s.visible, s.getBlendMode() == 2);
			}
			else
			{
				// Immediate change: the values are assigned directly and the sprite layer is set
				// without tweens.
				s.alpha = opacity;
				s.positionX = x;
				s.positionY = y;
				
				s.scaleX = scaleX;
				s.scaleY = scaleY;
				
				GameState.gameScreen.spriteLayer.setPicMode(s.getBlendMode(), kindex);
				GameState.gameScreen.spriteLayer.resetPicOpacity(opacity, kindex);
				GameState.gameScreen.spriteLayer.setPicPosition(x, y, kindex);
				GameState.gameScreen.spriteLayer.setPicZoom(s.scaleX, s.scaleY, kindex);
				
				GameState.gameScreen.effects.setState(Integer.valueOf(command.args[0]), x, y, s.alpha, s.scaleX, s.scaleY, s.visible, s.getBlendMode() == 2);
			}
			
			if(GameState.gameScreen.oafActors.containsKey(command.args[0]))
			{
				SpriteItem item = GameState.gameScreen.oafActors.get(command.args[0]);
				
				// The actor's sprite gets the same tween targets and duration; an actor stored
				// with a null sprite is not expected here.
				item.sprite.fadeTo(opacity, duration);
				item.sprite.moveTo(x, y, duration);
				item.sprite.scaleTo(scaleX, scaleY, duration);
				
				item.sprite.setBlendMode(s.getBlendMode());
			}
			
			
			if(GameState.gameScreen.spriteWindows.containsKey(command.args[0]))
			{
				MessageBox item = GameState.gameScreen.spriteWindows.get(command.args[0]);
				
				item.setAlpha(opacity, duration);
				item.setPosition(x, y, duration);
				item.setScale(scaleX, scaleY, duration);

				// The message box reads args[8] directly instead of the slot's blend mode.
				item.setBlend(command.args[8].equals("1"));
			}			
			
			
			return false;
		}		
	}


	/**
	 * Empties picture slot args[0]: the bitmap becomes a 1×1 blank at the origin, the sprite is
	 * hidden, its path tag removed, and any actor or message box disposed.
	 */
	public class ErasePictureCommand extends GameAction 
	{
		@Override
		public boolean execute()
		{
			BitmapSprite play = GameState.gameScreen.sprites[Integer.valueOf(command.args[0])];
			
			if(play.getBitmap() != null && !play.getBitmap().isRecycled())
			{
				play.release();
				play.setBitmap( BitmapUtils.createBlank(1, 1));
				play.positionX = 0;
				play.positionY = 0;
			}
			
			try
			{
				GameState.gameScreen.spriteLayer.stopPic(Integer.valueOf(command.args[0]));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
			
			play.visible = false;
			
			// A non-null tag is assumed to be the Hashtable set by ShowPictureCommand2; the path
			// entry is removed only if present.
			if(play.tag!=null)
			if(((Hashtable<String, Object>) play.tag).get("path")!=null)
				((Hashtable<String, Object>) play.tag).remove("path");

			// The effects state marks the slot as erased with position -999, -999, full opacity
			// and scale, hidden and normal blend.
			GameState.gameScreen.effects.setState(Integer.valueOf(command.args[0]), -999, -999, 1.0f, 1.0f, 1.0f, false, false);
			
			if(GameState.gameScreen.oafActors.containsKey(command.args[0]))
			{
				GameState.gameScreen.oafActors.get(command.args[0]).dispose();
				GameState.gameScreen.oafActors.remove(command.args[0]);
			}
			
			
			if(GameState.gameScreen.spriteWindows.containsKey(command.args[0]))
			{
				GameState.gameScreen.spriteWindows.get(command.args[0]).dispose();
				GameState.gameScreen.spriteWindows.remove(command.args[0]);
			}
			
			
			return false;
		}
	}


    /**
     * Starts a screen shake with args[0] and args[1] for args[3] divided by scale frames (0 or a
     * parse failure gives 1); args[2] equal to "1" passes -1 instead of a duration.
     */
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
            // The current shake is stopped first so the new one does not layer on top of it.
            GameState.gameScreen.resetShake();
            GameState.gameScreen.setShake(vfx, ofx, command.args[2].equals("1")?-1:duration);
            return false;
        }
    }

    public class UnlockStory extends GameAction{
        // 1 unlocked, 2 purchase needed, 3 query the server, 8 login, 9 purchase prompt
        private int state = 0;
        /**
         * Set only by a free-status reply of "1"; the purchase dialog in state 2 opens only while
         * it is true.
         */
        private boolean purchased;
        /**
         * A network error text; the next reset shows it as a ResultDialog before doing anything
         * else.
         */
        private String pendingMessage;

        @Override
        public boolean execute() {
            // Execute only arms the machine: state 3 makes the next reset query the server, and a
            // busy GameTimer passes at once with state 1.
            state = 3;
            purchased = false;
            if(GameTimer.getInstance().isBusy()){
                state = 1;
            }
            return true;
        }

        @Override
        public void reset() {
            super.reset();
            // A stored error is shown first and the rest is skipped; the reset after it finds
            // state 3 and queries again.
            if(pendingMessage!=null&&pendingMessage.length()>0){
                Settings.renderer = new ResultDialog(pendingMessage, true);
                pendingMessage=null;
            } else {
                // Each request state is set back to 0 before its request is posted, so a request
                // goes out once per state change.
                if(state==3){
                    state = 0;
                    queryUnlockStatus();
                    // On the first pass purchased is still false from execute, so the free-status
                    // query is posted as well.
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
                // State 2 shows the purchase dialog only when no pending scene is open or the open
                // one has finished, and only while purchased is true.
                if(state==2) {
                    if (GameState.gameScreen.pendingScene == null || GameState.gameScreen.pendingScene.isFinished()) {
                        if (purchased) {
                            // Marks this game as locked in the local database before asking;
                            // canContinue clears the mark when the story unlocks.
                            GreenDaoUtil.setGameLock(1L, GameState.gindex + "");
                            String message="";
                            if (GameTimer.getInstance().isBusy()) {
                                message = "此剧情锁作者未开放限免，需要购买";
                            } else {
                                message += "遇到剧情锁需要购买";
                            }
                            // The item name from the new mall, or else the legacy mall, is added
                            // after a "|n" break; without a config or a matching item the message
                            // has no name.
                            if(GameState.config!=null){
                                if(GameState.config.mallNew!=null){
                                    Item item = GameState.config.mallNew.findItem(command.args[0]);
                                    if(item!=null){
                                        message +="|n"+item.name;
                                    }
                                } else if(GameState.config.mallLegacy!=null) {
                                    MallItem item = GameState.config.mallLegacy.findItem(command.args[0]);
                                    if(item!=null){
                                        message +="|n"+item.name;
                                    }
                                }
                            }
                            // The dialog's callback writes its value straight into state, so the
                            // value it reports selects the next step: 1 continues, 8 opens login,
                            // 9 shows the purchase prompt.
                            GameState.gameScreen.pendingScene = new ActionDialog(command.args[0], 2, message, 0);
                            GameState.gameScreen.pendingScene.setIntCallback(new BaseView.IntCallback(){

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
            boolean cp = false;
            // Only state 1 lets the script go on. The lock mark is then cleared and any pending
            // scene unloaded.
            if(state==1){
                cp = true;
            }
            if(cp){
                GreenDaoUtil.setGameLock(0L,(GameState.gindex+""));
                if(GameState.gameScreen.pendingScene!=null) {
                    GameState.gameScreen.pendingScene.onUnload();
                }
            }
            return cp;
        }
		//解锁剧情
        private void queryUnlockStatus(){
            ((Activity)Settings.context).runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // Unlock query (PropTask action 2) for item args[0]: "1" unlocks and counts
                    // one use, any other non-empty reply sets state 2, and an empty or null reply
                    // returns to state 3 with an error text so the query repeats after the dialog.
                    PropTask task = new PropTask(command.args[0]);
                    task.runAction(GameState.gindex, 2, 0);
                    task.setListener(new AsyncTaskBase.ResultListener(){
                        @Override
                        public void OnFinish(String result) {
                            if(result!=null&&result.length()>0){
                                if(result.equals("1")){
                                    state = 1;
                                    GameState.config.addUse(command.args[0], 1);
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
                    // Free-status query (PropTask action 1, no item id); only a reply of "1" sets
                    // purchased, and any other reply leaves it as it is.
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
            // Builds the purchase prompt JSON for the main item args[0] and, when present, a
            // bundle item whose id list contains it. originalPrice sums the weights of the items
            // listed in the bundle's comma list: items of weight 6 and 9 give 15.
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
                // The new mall is used when present; otherwise the legacy mall, with image and tag
                // standing in for iconLarge and description.
                if(GameState.config.mallNew!=null) {
                    Item lastItem = GameState.config.mallNew.findFirstSelectable();
                    if(lastItem!=null) {
                        if(lastItem.description.contains(command.args[0])) {
                            superActionId = lastItem.id;
                            superTitle = lastItem.name;
                            suserMessage = lastItem.text.text;
                            superPrice = lastItem.weight;
                            superImage = "";
                            if(lastItem.iconLarge!=null){
                                superImage = encodeImage("Graphics/UI/"+lastItem.iconLarge.text, lastItem.cost, lastItem.quantity);
                            }
                            String[] ss = lastItem.description.split(",");
                            originPrice = 0;
                            for(int i=0;i<ss.length;i++) {
                                Item item = GameState.config.mallNew.findItem(ss[i]);
                                if(item!=null) {
                                    originPrice += item.weight;
                                }
                            }
                        }
                    }
                    Item item = GameState.config.mallNew.findItem(command.args[0]);
                    if(item!=null) {
                        mainActionId = item.id;
                        mainTitle = item.name;
                        mainPrice = item.weight;
                        mainImage = "";
                        if(item.iconLarge!=null) {
                            mainImage = encodeImage("Graphics/UI/" + item.iconLarge.text, item.cost, item.quantity);
                        }
                    }
                } else {
                    MallItem lastItem = GameState.config.mallLegacy.findDefault();
                    if(lastItem!=null) {
                        if(lastItem.tag.contains(command.args[0])) {
                            superActionId = lastItem.id;
                            superTitle = lastItem.name;
                            suserMessage = lastItem.description;
                            superPrice = lastItem.weight;
                            superImage = "";
                            if(lastItem.image!=null){
                                superImage = encodeImage("Graphics/UI/"+lastItem.image.text, lastItem.cost, lastItem.quantity);
                            }
                            String[] ss = lastItem.tag.split(",");
                            originPrice = 0;
                            for(int i=0;i<ss.length;i++) {
                                MallItem item = GameState.config.mallLegacy.findItem(ss[i]);
                                if(item!=null) {
                                    originPrice += item.weight;
                                }
                            }
                        }
                    }
                    MallItem item = GameState.config.mallLegacy.findItem(command.args[0]);
                    if(item!=null) {
                        mainActionId = item.id;
                        mainTitle = item.name;
                        mainPrice = item.weight;
                        mainImage = "";
                        if(item.image!=null) {
                            mainImage = encodeImage("Graphics/UI/" + item.image.text, item.cost, item.quantity);
                        }
                    }
                }
                // Without a matching main item nothing is sent and state stays 0.
                if(mainActionId==-1) {
                    return;
                }
                if(superActionId!=-1) {
                    // Line breaks are removed from the base64 image strings before they go into
                    // the JSON.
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
                json.put("gaveFlowers", GameState.config.getRemaining());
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
                    // Any login result returns to state 3 for a new query. A successful login also
                    // clears purchased and starts a cloud sync without a callback.
                    UnlockStory.this.state = 3;
                    if(MyApplication.userData.login.isLogin) {
                        purchased = false;
                        engine.game.cache.SaveManager.getInstance().syncWithCloud((engine.game.cache.SaveManager.SyncCallback) null);
                    }
                }
            });
        }
        /**
         * Loads a UI image, scales it to the given width and height (callers pass the item's cost
         * and quantity), and returns it as a base64 data URI. A missing image, or one 1 pixel or
         * smaller in either dimension, gives an empty string; the bitmap is recycled in both
         * cases.
         */
        private String encodeImage(String imgPath, int width, int height){
            String ret = "";
            Bitmap item = BitmapUtils.loadBitmap(imgPath);
            if(item!=null){
                if(item.getWidth()>1&&item.getHeight()>1) {
                    item = BitmapUtils.resizeBitmap(item, width, height, false);
                    ret = BitmapUtils.toBase64DataUri(item);
                }
                item.recycle();
            }
            return ret;
        }
    }


    public class StaminaCheckCommand
    extends GameAction {
        /**
         * Set when execute finds no login; reset opens the login screen once and then clears it.
         */
        private boolean needLogin;
        /**
         * Set when the login screen closes without a login; the next reset restarts the game.
         */
        private boolean cancelled;
        // 5: query stamina, 3: spend stamina, 4: show cost, 2: not enough, 1: spent, 6/7: network error
        private int resultState = 0;
        /**
         * Stamina needed and stamina held, both parsed from the stamina query reply.
         */
        private int staminaNeeded;
        private int staminaCurrent;
        /**
         * Button count for the not-enough dialog: 1, or 2 when loadBonusInfo finds a bonus item.
         */
        private int defaultState;
        /**
         * Name and flower price of the bonus item offered in the dialogs; an empty name means
         * none.
         */
        private int bonusPrice;
        private String bonusName;
        private String message;

        @Override
        public boolean execute() {
            // A logged-in player goes straight to the stamina query (state 5); otherwise a
            // login-required message is queued and resultState keeps its earlier value.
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
            // Returns false only when resultState is already 1.
            return this.resultState != 1;
        }

        @Override
        public void reset() {
            int buttonCount = 2;
            int dialogMode = 1;
            super.reset();
            // A cancelled login restarts the game and nothing else is done this pass.
            if (this.cancelled) {
                GameState.resetGame();
                return;
            }
            // An unlocked game or a busy GameTimer needs no dialog; canContinue passes on these
            // same checks.
            if (GameState.config != null && GameState.config.hasUnlocked || GameTimer.getInstance().isBusy()) {
                return;
            }
            // A queued message is shown as a ResultDialog with a login button, once; later passes
            // continue below.
            if (this.message != null) {
                Settings.renderer = new ResultDialog(this.message, true, "\u767b\u5f55");
                this.message = null;
                return;
            }
            if (!MyApplication.userData.login.isLogin) {
                if (this.needLogin) {
                    this.needLogin = false;
                    this.openLoginPrompt();
                }
                return;
            }
            if (this.resultState == 5) {
                this.resultState = 0;
                this.queryStaminaLimit();
            }
            if (this.resultState == 3) {
                this.resultState = 0;
                this.queryUnlock();
            }
            // Dialogs for states 2, 4, 6 and 7 open only when no pending scene is open or the open
            // one has finished; the state itself stays until a callback changes it.
            if ((this.resultState == 2 || this.resultState == 4 || this.resultState == 6 || this.resultState == 7) && (GameState.gameScreen.pendingScene == null || GameState.gameScreen.pendingScene.isFinished())) {
                if (this.resultState == 6 || this.resultState == 7) {
                    // retry the step that failed
                    final int retryState = this.resultState == 6 ? 5 : 3;
                    GameState.gameScreen.pendingScene = new NetworkErrorPanel("\u7f51\u7edc\u5f02\u5e38", "\u5efa\u8bae\u5b58\u6863\u540e\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5", "\u91cd\u8bd5", true);
                    GameState.gameScreen.pendingScene.setIntCallback(new BaseView.IntCallback(){

                        @Override
                        public void accept(int choice) {
                            StaminaCheckCommand.this.resultState = retryState;
                        }
                    });
                    GameState.gameScreen.pendingScene.setAction(new BaseView.Action(){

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
                        // When the cost is above the current stamina, mode 1 is used with two
                        // buttons; otherwise mode 2 with three. Example: cost 10 and stamina 25
                        // give mode 2, and without a bonus item the count drops to 2.
                        if (cost > this.staminaCurrent) {
                            dialogMode = 1;
                        } else {
                            dialogMode = 2;
                            buttonCount = 3;
                        }
                        // The text gives the cost from args[1] and the current stamina, using
                        // |C[r,g,b] color markers and |n line breaks.
                        text = "\u7ee7\u7eed\u5267\u60c5\u9700\u8981\u6d88\u8017 |C[255,102,0]" + ScriptCommands.this.command.args[1] + " |C[0,0,0]\u70b9\u4f53\u529b\uff0c";
                        // When maxSize is below minSize an extra |n break is inserted; the same
                        // check appears for the bonus line below.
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
                                // The line break before the closing text is added only when the
                                // measured bonus line at size 18 fits within 256.
                                if (GameState.fontLoader.measureText(line, 18) <= 256) {
                                    text = text + "|n";
                                }
                            }
                            text = text + "|C[0,0,0]\u89e3\u9501\u5168\u90e8\u4f53\u529b\u3002";
                        } else {
                            --buttonCount;
                        }
                    } else {
                        // State 2 shows the not-enough text with defaultState buttons, mentioning
                        // the bonus item when one exists.
                        buttonCount = this.defaultState;
                        text = "\u4f53\u529b\u4e0d\u8db3\u4e86\uff01|n\u6bcf\u59298\u70b9\uff0c20\u70b9\u90fd\u53ef\u4ee5\u6062\u590d\u4f53\u529b\u54e6~";
                        if (this.bonusName.length() > 0) {
                            text = "\u4f53\u529b\u4e0d\u8db3\u4e86\uff01|n\u8d2d\u4e70" + this.bonusName + "\u53ef\u4ee5\u89e3\u9501\u4f53\u529b\u9501\u54e6~";
                        }
                    }
                    // The dialog's callback value becomes the next resultState, so the value it
                    // reports drives this same machine: 3 starts the spend query and 1 lets
                    // canContinue pass.
                    GameState.gameScreen.pendingScene = new ActionDialog(ScriptCommands.this.command.args[0], buttonCount, text, dialogMode);
                    GameState.gameScreen.pendingScene.setIntCallback(new BaseView.IntCallback(){

                        @Override
                        public void accept(int choice) {
                            StaminaCheckCommand.this.resultState = choice;
                        }
                    });
                }
            }
        }

        @Override
        public boolean canContinue() {
            String text;
            // Read once at the start, so a tip is still shown in the GameTimer case even after the
            // flag is cleared below.
            boolean tipPending = GameState.gameScreen != null && GameState.gameScreen.tipPending;
            boolean done = false;
            // Success (state 1) unloads any pending scene and builds the success text with the
            // cost from args[1].
            if (this.resultState == 1) {
                if (GameState.gameScreen.pendingScene != null) {
                    GameState.gameScreen.pendingScene.onUnload();
                }
                text = "\u6210\u529f\u6263\u9664 " + ScriptCommands.this.command.args[1] + " \u70b9\u4f53\u529b\uff0c\u7ee7\u7eed\u5267\u60c5";
                done = true;
            } else if (GameState.config != null && GameState.config.hasUnlocked) {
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
            // The tip bubble appears only when a tip was pending and a text was chosen; an
            // existing extra layer is unloaded first.
            if (tipPending && text.length() > 0) {
                if (GameState.gameScreen.extraLayer != null) {
                    GameState.gameScreen.extraLayer.onUnload();
                }
                GameState.gameScreen.extraLayer = new TipBubble(text, 383);
            }
            return done;
        }

        /**
         * Spend query (PropTask action 4) for item args[0]: "1" means spent (state 1), "-1" not
         * enough (state 2), and any other reply, null included, a network error (state 7).
         */
        private void queryUnlock() {
            ((Activity)Settings.context).runOnUiThread(new Runnable(){

                @Override
                public void run() {
                    PropTask propTask = new PropTask(ScriptCommands.this.command.args[0]);
                    propTask.runAction(GameState.gindex, 4, 0);
                    propTask.setListener(new AsyncTaskBase.ResultListener(){

                        @Override
                        public void OnFinish(String result) {
                            if ("1".equals(result)) {
                                StaminaCheckCommand.this.resultState = 1;
                            } else if ("-1".equals(result)) {
                                StaminaCheckCommand.this.resultState = 2;
                            } else {
                                StaminaCheckCommand.this.resultState = 7;
                            }
                        }
                    });
                }
            });
        }

        /**
         * Opens login and waits for its result. Success syncs saves, reloads prop counts and moves
         * to the stamina query (state 5); failure sets cancelled.
         */
        private void openLoginPrompt() {
            ((OrgPlayerActivity)Settings.context).openLogin();
            ((OrgPlayerActivity)Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback(){

                @Override
                public void onResult(int resultCode) {
                    if (MyApplication.userData.login.isLogin) {
                        engine.game.cache.SaveManager.getInstance().syncWithCloud((engine.game.cache.SaveManager.SyncCallback) null);
                        PropTask.loadPropNums(GameState.gindex);
                        StaminaCheckCommand.this.resultState = 5;
                    } else {
                        StaminaCheckCommand.this.cancelled = true;
                    }
                }
            });
        }

        /**
         * Stamina query (PropTask action 5). The reply "current||needed" moves to the cost dialog:
         * "12||30" stores 12 and 30 and gives state 4.
         */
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
                                try {
                                String[] parts = result.split("\\|\\|");
                                StaminaCheckCommand.this.staminaCurrent = Integer.parseInt(parts[0]);
                                StaminaCheckCommand.this.staminaNeeded = Integer.parseInt(parts[1]);
                                // A reply that fails to parse, lacks a second field, or has a
                                // negative current value leaves nextState at 6, the retry panel.
                                // The current value may already be stored at that point.
                                if (parts.length > 1 && StaminaCheckCommand.this.staminaCurrent >= 0) {
                                    nextState = 4;
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            StaminaCheckCommand.this.resultState = nextState;
                        }
                    });
                }
            });
        }

        /**
         * Finds the item offered as the bonus: the new mall's first battle item, or in the legacy
         * mall either the first item with type 3 and state 1 (when updateCount is 0 or less) or
         * the active item. Any match sets defaultState to 2.
         */
        private void loadBonusInfo() {
            this.bonusName = "";
            this.bonusPrice = 0;
            if (GameState.config != null) {
                int count;
                if (GameState.config.mallNew != null) {
                    Item item = GameState.config.mallNew.findFirstBattleItem();
                    if (item != null) {
                        this.defaultState = 2;
                        this.bonusName = item.name;
                        this.bonusPrice = item.weight;
                    }
                } else if (GameState.config.mallLegacy != null) {
                    if (GameState.config.mallLegacy.updateCount <= 0) {
                        count = GameState.config.mallLegacy.items == null ? 0 : GameState.config.mallLegacy.items.length;
                        for (int i = 0; i < count; ++i) {
                            if (GameState.config.mallLegacy.items[i].type != 3 || GameState.config.mallLegacy.items[i].state != 1) continue;
                            this.defaultState = 2;
                            this.bonusName = GameState.config.mallLegacy.items[i].name;
                            this.bonusPrice = GameState.config.mallLegacy.items[i].weight;
                            break;
                        }
                    } else {
                        MallItem mallItem = GameState.config.mallLegacy.findActive();
                        if (mallItem != null) {
                            this.defaultState = 2;
                            this.bonusName = mallItem.name;
                            this.bonusPrice = mallItem.weight;
                        }
                    }
                }
            }
        }
    }


    /**
     * Stores the expanded text of args[1] in a string slot chosen through a variable.
     */
    public class SetDialogTextCommand
    extends GameAction {
        @Override
        public boolean execute() {
            // The variable is args[0] minus 1, and its value minus 1 is the string index: args[0]
            // 5 reads variable 4, and a value of 7 writes string slot 6.
            int index = GameState.gameState.variables.getValue(Integer.valueOf(ScriptCommands.this.command.args[0]) - 1);
            String text = MessageWindow2.expandText(ScriptCommands.this.command.args[1], 0, ScriptCommands.this.command.type);
            // The decrement happens inside the log argument, so this log line is where index is
            // adjusted; removing it would change which slot is written.
            Log.d("\u5b57\u7b26\u4e32\u7d22\u5f15", "" + (index -= 1));
            Log.d("\u5b57\u7b26\u4e32\u7d22\u5f15", text);
            GameState.gameState.strings.setString(index, text);
            return false;
        }
    }


    public class AddChatMessageCommand
    extends GameAction {
        /**
         * Chat number parsed from args[0]; the history key is this minus 1 and the story key is
         * args[0] itself.
         */
        int index;
        /**
         * Frames during which skip mode no longer forces the message to finish; set to 60 when a
         * message goes to an existing window while skipping, and lowered by one each reset.
         */
        int cooldown = 0;

        @Override
        public boolean execute() {
            // Screen indexes from 105 up use the story message boxes; lower ones use the chat
            // history tabs.
            if (GameState.screenIndex >= 105) {
                this.addMessageToStory();
            } else {
                this.addMessageToHistory();
            }
            if (!ScriptCommands.this.isSkipping()) {
                SaveManager.autoSave();
            }
            return false;
        }

        @Override
        public void reset() {
            if (this.cooldown > 0) {
                --this.cooldown;
            }
        }

        @Override
        public boolean canContinue() {
            // In skip mode the action passes at once only after the cooldown has run out; until
            // then the window's own advance check decides.
            if (GameState.gameState.skipMode && this.cooldown <= 0) {
                return true;
            }
            return GameState.screenIndex >= 105 ? this.isStoryMessageDone() : this.isMessageDone();
        }

        /**
         * Appends the message as a JSON entry to config.talkJson under key args[0] minus 1,
         * creating the array when missing. It then adds a bubble to the matching chat tab if that
         * tab is showing.
         */
        private void addMessageToHistory() {
            this.index = Integer.parseInt(ScriptCommands.this.command.args[0]);
            String key = "" + (this.index - 1);
            try {
                JSONArray messages;
                if (GameState.config.talkJson.has(key)) {
                    messages = GameState.config.talkJson.optJSONArray(key);
                } else {
                    messages = new JSONArray();
                    GameState.config.talkJson.put(key, messages);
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
                if (GameState.gameScreen.talkWindows.containsKey(key)) {
                    ChatBubbleLayer chatBubbleLayer = GameState.gameScreen.talkWindows.get(key);
                    if (chatBubbleLayer.isShowing()) {
                        // The tab is brought to the front before the bubble is added; the new
                        // bubble is the array's last entry.
                        ScriptCommands.this.selectTab(key);
                        chatBubbleLayer.addBubble(messages.length() - 1);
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

        /**
         * Passes when there is no tab for this chat or it is not showing; otherwise the tab
         * decides.
         */
        private boolean isMessageDone() {
            String key = "" + (this.index - 1);
            if (GameState.gameScreen.talkWindows.containsKey(key)) {
                ChatBubbleLayer chatBubbleLayer = GameState.gameScreen.talkWindows.get(key);
                if (chatBubbleLayer.isShowing()) {
                    return chatBubbleLayer.canAdvance();
                }
            }
            return true;
        }

        /**
         * Appends to config.spriteJson under key args[0]. Type "2" stores args[14], args[12] and
         * args[6] as size, message and large picture. Type "1" stores args[7] and args[6] and also
         * adds the expanded text and a blank line to the text log. Any other type stores args[7]
         * and args[6].
         */
        private void addMessageToStory() {
            this.index = Integer.parseInt(ScriptCommands.this.command.args[0]);
            String key = ScriptCommands.this.command.args[0];
            try {
                JSONArray messages;
                if (GameState.config.spriteJson.has(key)) {
                    messages = GameState.config.spriteJson.optJSONArray(key);
                } else {
                    messages = new JSONArray();
                    GameState.config.spriteJson.put(key, messages);
                }
                JSONObject entry = new JSONObject();
                String type = ScriptCommands.this.command.args[3];
                entry.put("type", type);
                entry.put("characterIndex", ScriptCommands.this.command.args[11]);
                if (type.equals("2")) {
                    entry.put("size", ScriptCommands.this.command.args[14]);
                    entry.put("message", ScriptCommands.this.command.args[12]);
                    entry.put("largePic", ScriptCommands.this.command.args[6]);
                } else if (type.equals("1")) {
                    entry.put("size", ScriptCommands.this.command.args[7]);
                    entry.put("message", ScriptCommands.this.command.args[6]);
                    GameState.gameState.textLog.addMessage(MessageWindow2.expandText(ScriptCommands.this.command.args[6], 0, 0));
                    GameState.gameState.textLog.addMessage(" ");
                } else {
                    entry.put("size", ScriptCommands.this.command.args[7]);
                    entry.put("message", ScriptCommands.this.command.args[6]);
                }
                messages.put(entry);
                if (GameState.gameScreen.spriteWindows.containsKey(key)) {
                    MessageBox messageBox = GameState.gameScreen.spriteWindows.get(key);
                    if (messageBox.isShowing()) {
                        // A showing box loads the new entry, the array's last index, at once.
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

        /**
         * Passes when there is no box for this key or it is not showing.
         */
        private boolean isStoryMessageDone() {
            String key = "" + this.index;
            if (GameState.gameScreen.spriteWindows.containsKey(key)) {
                MessageBox messageBox = GameState.gameScreen.spriteWindows.get(key);
                if (messageBox.isShowing()) {
                    return messageBox.canAdvance();
                }
            }
            return true;
        }
    }


    /**
     * Starts story args[0] in a new sub-processor and autosaves; the outer cursor stays where it
     * is.
     */
    public class ChangeStateCommand extends GameAction {
        @Override
        public boolean execute() {
            state.subStory = new StoryProcessor();
            state.subStory.jumpToStory(Integer.valueOf(command.args[0]));
            SaveManager.autoSave();
            return true;
        }
    }


    /**
     * Drops the newest ValueNode, then hides every character slot when the message window exists
     * and is visible.
     */
    public class RefreshCommand extends GameAction {
        @Override
        public boolean execute() {
            state.popValueNode();
            if (GameState.gameScreen.messageWindow != null && GameState.gameScreen.messageWindow.visible) {
                try {
                    for (MessageWindow2 window : GameState.gameScreen.characterSlots) {
                        window.hideAll();
                    }
                } catch (Exception e) {
                    System.err.println(e);
                }
            }
            return false;
        }
    }


    /**
     * Resets every character message slot.
     */
    public class PauseAction extends GameAction {
        @Override
        public boolean execute() {
            for (MessageWindow2 window : GameState.gameScreen.characterSlots) {
                window.reset();
            }
            return false;
        }
    }


    /**
     * Turns skip mode on when args[0] is "1" and off otherwise.
     */
    public class SetTextAutoCommand extends GameAction {
        @Override
        public boolean execute() {
            GameState.gameState.skipMode = command.args[0].equals("1");
            Log.d("文本快进", command.args[0].equals("1") + "");
            return false;
        }
    }


    /**
     * Opens or updates a text window: a MessageBox in picture slot args[0] for screen indexes from
     * 105 up, otherwise a chat tab keyed by args[0] minus 1.
     */
    public class ShowTextCommand extends GameAction {
        @Override
        public boolean execute() {
            if (GameState.screenIndex >= 105) {
                applyLayer();
            } else {
                applyLegacy();
            }

            return false;
        }


        /**
         * args[2] equal to "0" resets the tab's message array. A missing tab is created with the
         * value 1200. args[1] equal to "1" lays it out from args[3] to args[6] and brings it to
         * the front; otherwise a playing voice is stopped. The same flag sets the tab active.
         */
        private void applyLegacy() {
            int zIndex = (Integer.parseInt(command.args[0])-1);
            String key = zIndex + "";
            if (command.args[2].equals("0") && GameState.config.talkJson != null) {
                if (GameState.config.talkJson.has(key)) {
                    GameState.config.talkJson.remove(key);
                }
                try {
                    GameState.config.talkJson.put(key, new JSONArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ChatBubbleLayer talkWindow;
            if (GameState.gameScreen.talkWindows.containsKey(key)) {
                talkWindow = GameState.gameScreen.talkWindows.get(key);
            } else {
                talkWindow = new ChatBubbleLayer(key, 1200);
                GameState.gameScreen.talkWindows.put(key, talkWindow);
            }
            if (command.args[1].equals("1")) {
                talkWindow.layoutForWidth((int) Float.parseFloat(command.args[3]),
                        (int) Float.parseFloat(command.args[4]), (int) Float.parseFloat(command.args[5]), (int) Float.parseFloat(command.args[6]));
                selectTab(key);
            } else if (SoundManager.isVoicePlaying()) {
                SoundManager.stopVoice();
            }
            talkWindow.setActive(command.args[1].equals("1"));
        }

        /**
         * Rebuilds the slot's MessageBox: the slot picture is released and stopped and any
         * existing box disposed before a layout JSON is made from args[3] to args[11].
         */
        private void applyLayer() {
            String key = command.args[0];
            int index = Integer.parseInt(key);
            BitmapSprite mh =  GameState.gameScreen.sprites[index];
            if(mh.getBitmap()!=null && !mh.getBitmap().isRecycled()){
                mh.release();
                mh.refresh();
            }
            GameState.gameScreen.spriteLayer.stopPic(index);
            if (GameState.gameScreen.spriteWindows.containsKey(key)) {
                GameState.gameScreen.spriteWindows.get(key).dispose();
                GameState.gameScreen.spriteWindows.remove(key);
            }

            // args[2] equal to "0" starts the slot's message list empty and makes loadLayout reset
            // the box too.
            if (command.args[2].equals("0") && GameState.config.spriteJson != null) {
                if (GameState.config.spriteJson.has(key)) {
                    GameState.config.spriteJson.remove(key);
                }
                try {
                    GameState.config.spriteJson.put(key, new JSONArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            float x = Float.parseFloat(command.args[3]);
            float y = Float.parseFloat(command.args[4]);
            float width = Float.parseFloat(command.args[5]);
            float height = Float.parseFloat(command.args[6]);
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
            MessageBox spriteWindow;
            if (GameState.gameScreen.spriteWindows.containsKey(key)) {
                spriteWindow = GameState.gameScreen.spriteWindows.get(key);
            } else {
                spriteWindow = new MessageBox(obj);
                GameState.gameScreen.spriteWindows.put(key, spriteWindow);
            }
            spriteWindow.loadLayout(obj, command.args[2].equals("0"));
            if (!command.args[1].equals("1") && SoundManager.isVoicePlaying()) {
                SoundManager.stopVoice();
            }
            int scale_x;
            int scale_y;
            int alpha = 255;
            // The scale and alpha args are optional. If any of the three fails, both scales fall
            // back to 100: with a bad args[15] the scales already parsed are replaced by 100 and
            // alpha stays 255.
            try {
                scale_x = Integer.parseInt(command.args[13]);
                scale_y = Integer.parseInt(command.args[14]);
                alpha = Integer.parseInt(command.args[15]);
            } catch (Exception e) {
                scale_y = 100;
                scale_x = 100;
            }
            // Percent scale and 0–255 alpha become factors, applied over one frame.
            spriteWindow.setScale(scale_x * 1f / 100f, scale_y * 1f / 100f, 1);
            spriteWindow.setAlpha(alpha * 1f / 255f, 1);

            // args[16] is read without a length check, so the layer form needs at least seventeen
            // args.
            spriteWindow.setMirrored(command.args[16].equals("1"));
            spriteWindow.setActive(command.args[1].equals("1"));

        }

    }



    /**
     * Configures the shared message window from args that are all optional and read by count.
     */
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
                // args[1] equal to "1" makes the new window and every slot advance on their own.
                boolean isAutoBox = ec >= 2 && "1".equals(args[1]) ? true : false;
                // "0" removes the window and puts the slots in mode 0; "1" rebuilds it with the
                // slots in mode 2; any other value leaves the window as it is.
                if (args[0].equals("0")) {
                    for (MessageWindow2 window : GameState.gameScreen.characterSlots) {
                        window.mode = 0;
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
                    for (MessageWindow2 window : GameState.gameScreen.characterSlots) {
                        window.mode = 2;
                        window.autoAdvance = isAutoBox;
                    }
                }
            }
            if (ec >= 3) {
                // A digits-only args[2] sets the scroll speed and any other value keeps the old
                // one; with fewer than three args the speed becomes 10.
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
                    // "x,y" sets the origin with a viewport of maxSize by minSize; "x,y,w,h" also
                    // sets the viewport size. Parts that are not digits become 10.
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
                // args[5] needs four parts "width,top,gap,left"; fewer parts set all four to 10.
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
         * Digits-only text is parsed and anything else, null or negative numbers included, gives
         * 10: "42" gives 42, "-5" gives 10.
         */
        private int parseOrDefault(String v) {
            if (v != null && TextUtils.isDigitsOnly(v)) {
                return Integer.valueOf(v);
            }
            return 10;
        }

    }


    /**
     * Quick-saves or applies save slot args[1] minus 1; refused with a tip while the processor is
     * restoring.
     */
    public class SaveLoadCommand extends GameAction {
        public boolean autoSave;
        public int index;
        public int slot;

        @Override
        public boolean execute() {
            // While restoring, only the tip is shown; no save is made.
            if(state.restoring){
                if(GameState.gameScreen.extraLayer!=null){
                    GameState.gameScreen.extraLayer.onUnload();
                }
                GameState.gameScreen.extraLayer = new TipBubble("正在剧情鉴赏中，无法进行存读档操作",500);

            }else {
                parseArgs();
                // Slot type 0 quick-saves; any other value applies the slot with the autoSave
                // flag.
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
            index = Integer.valueOf(command.args[1]) - 1;
            if (command.args.length >= 3) {
                // Without a third arg, autoSave keeps the value from an earlier run.
                autoSave = command.args[2].equals("1") ? true : false;
            }
        }
    }


	/**
	 * Branch on several conditions combined by OR or AND. Type-8 conditions wait for a server
	 * check, so the final decision happens in canContinue once phase is 2.
	 */
	public class ConditionalBranchCommand extends GameAction {
		public int mode;
		public String[] args;
		/**
		 * Result of each condition from execute; canContinue re-evaluates those from resumeIndex
		 * on.
		 */
		public boolean[] results;
		/**
		 * Index after the block's end node (type 201), where a false condition jumps.
		 */
		private int endIndex;
		/**
		 * Node index after each else marker (type 211) at this level; forceBranch jumps to the
		 * first.
		 */
		private List<Integer> branchPositions;
		/**
		 * 0 before the check, 1 while a server check runs, 2 when canContinue may decide.
		 */
		private int phase;
		/**
		 * 1 after a successful server check, 3 after a failed one; reset retries on 3.
		 */
		private int finishState;
		private String pendingMessage;
		public boolean forceBranch = false;
		public int count = 0;
		/**
		 * Index of the condition that started a server check; -1 when none did.
		 */
		private int resumeIndex;
		public boolean result = false;
		boolean conditionMet = false;
		Rect hitRect;
		boolean isRectMode = false;
		boolean skipOnFail = false;
		String param = "";
		int valueSource  = -1; 
		int compareOp = -1;
		int conditionType = 0;
		int targetId = -1;
		int objectIndex = -1;
		int sideIndex = -1;
		
		/**
		 * One "kind|number" operand of a max or min list: "n|5" is 5, "v|12" is variable 12, "x|3"
		 * is extended variable 3, and "s|4" reads the variable whose id is variable 4's value
		 * minus 1. Any other kind is 0.
		 */
		public class ConditionItem{
			public int value;
			public String type;
			public int resolved;
			
			public ConditionItem(String str){
				String[] parts = str.split("\\|");
				this.type = parts[0];
				this.value = Integer.valueOf(parts[1]);
				if(this.type.equals("n")){
					this.resolved = this.value;
				}else if(this.type.equals("v")){
					this.resolved = GameState.gameState.variables.getValue(this.value);
				}else if(this.type.equals("x")){
					this.resolved = GameState.gameState.exVariables.getValue(this.value);
				}else if(this.type.equals("s")){
					int index = GameState.gameState.variables.getValue(this.value);
					this.resolved =  GameState.gameState.variables.getValue(index -1);
				}else{
					this.resolved = 0;
				}
			}

		}
		
		/**
		 * pick 0 returns the largest resolved value, anything else the smallest; an empty list
		 * gives 0. For 4, 9 and 2 that is 9 or 2.
		 */
		private int pickExtreme(int pick, List<ConditionItem> list){
			int result = 0;
			if(list.size()==0){
				return result;
			}
			result = list.get(0).resolved;
			for(ConditionItem item : list){
				if(pick==0){
					if(item.resolved > result){
						result = item.resolved;
					}
				}else{
					if(item.resolved < result){
						result = item.resolved;
					}
				}
			}
			return result;
		}

		@Override
		public boolean execute() {
			phase = 0;
			branchPositions = new ArrayList<Integer>();
			endIndex = 0;
			//收集同层的分支起点(211)和结束位置(201)
			for(int i = state.cursor; i < state.nodes.length; i++){
				EventCommand command = state.nodes[i];
				if(command.type == 211 && command.subtype == state.nodes[state.cursor].subtype){
					branchPositions.add(i + 1);
				}else if(command.type == 201 && command.subtype == state.nodes[state.cursor].subtype){
					endIndex = i +1; 
					break;
				}
			}

			parseArgs();
			if(args.length < 0){
				return false;
			}
			// This local holds the condition count. The field mode from args[0] chooses OR (0) or
			// AND (1) in canContinue.
			int mode = args.length;

			results = new boolean[mode];
			for(int i = 0; i < mode; i++){
				results[i] = checkCondition(args[i]);
				// A type-8 condition stops the loop: phase is 1 while its query runs, or 2 when
				// GameTimer was busy, and canContinue evaluates the rest from here on.
				if(conditionType == 8){
					resumeIndex = i;
					return false;
				}
				// Without a type-8 condition, phase becomes 2 after the last condition, so
				// canContinue decides on the next poll. With no conditions phase stays 0.
				if(i == mode -1){
					phase = 2;
					resumeIndex=-1;
				}

			}
			return false;
		}

		private void parseArgs() {
			// args[0] is the combine mode, args[1] the force-branch flag and args[3] the condition
			// count; the conditions follow from args[4].
			this.mode = Integer.valueOf(command.args[0]);
			this.forceBranch = command.args[1].equals("1");
			this.count = Integer.valueOf(command.args[3]);

			this.args = new String[this.count];

			for(int i = 0; i < this.count; i++){
				this.args[i] = command.args[4+i];
			}
		}

		/**
		 * An empty condition counts as true. Otherwise the '&'-separated record is parsed into the
		 * fields and evaluated by type; segs[4] is read for every record, so at least five
		 * segments are needed.
		 */
		public boolean checkCondition(String condition){
			if(condition==null ||condition.length()<=0){
				return true;
			}
			parseCondition(condition);
			conditionMet = false;
			if(conditionType<=1){ //变量判定
				int value = -1;
				int other = -1;
				if(conditionType==0){//内部变量
					value = GameState.gameState.variables.getValue(targetId);
				}else{//外部变量
					value = GameState.gameState.exVariables.getValue(targetId);
				}
				//值的类型
				if(valueSource==0){//常数
					other = Integer.valueOf(param);
				}else if(valueSource==1){//内部变量
					other = GameState.gameState.variables.getValue(Integer.valueOf(param));
				}else if(valueSource==2){//外部变量
					other = GameState.gameState.exVariables.getValue(Integer.valueOf(param));
				}else if(valueSource==3){//最大值
					String[] subss = param.split(",");
					List<ConditionItem> items = new ArrayList<>();
					for(String str : subss){
						items.add(new ConditionItem(str));
					}
					other = pickExtreme(0, items);
				}else if(valueSource==4){//最小值
					String[] subss = param.split(",");
					List<ConditionItem> items = new ArrayList<>();
					for(String str : subss){
						items.add(new ConditionItem(str));
					}
					other = pickExtreme(1, items);
				}
				// Operators 0 to 5 are ==, >=, <=, >, <, !=; an unknown operator leaves the result
				// false.
				switch (compareOp) {
				case 0:// 等于
					conditionMet = value == other;
					break;
				case 1:// 大于等于
					conditionMet = !(value < other);
					break;
				case 2:// 小于等于
					conditionMet = !(value > other);
					break;
				case 3:// 大于
					conditionMet = value > other;
					break;
				case 4:// 小于
					conditionMet = value < other;
					break;
				case 5:// 不等于
					conditionMet = !(value == other);
					break;

				}

			}else if(conditionType==2){//鼠标
				// Before Settings.initialized the test is a direct hit: the pointer must lie
				// strictly inside the rectangle or the sprite's bounds with the primary or
				// secondary button down, and a hit consumes the click.
				if(!Settings.initialized){
					if(isRectMode){
						conditionMet = InputState.getX()>hitRect.left&&InputState.getX()<hitRect.right
								&&InputState.getY()>hitRect.top&&InputState.getY()<hitRect.bottom
								&&(sideIndex==0?InputState.primary:InputState.secondary);
					}else{
						if(GameState.gameScreen.sprites[objectIndex].getBitmap()!=null){
							Rect rect = GameState.gameScreen.sprites[objectIndex].getBounds();
							conditionMet = InputState.getX()>rect.left&&InputState.getX()<rect.right
									&&InputState.getY()>rect.top&&InputState.getY()<rect.bottom
									&&(sideIndex==0?InputState.primary:InputState.secondary);
						}
					}
					if(conditionMet){//消耗触屏事件
						InputState.consumeClick();
					}
				}else{
					if(!isRectMode){
						hitRect = GameState.gameScreen.sprites[objectIndex].getBounds();
					}
					// After initialization the rectangle's top-left, scaled by density, is offered
					// to fxManager. The condition holds only when the point is not newly added,
					// matches the current point, and a touch has just ended.
					int x = (int)(hitRect.left*Settings.density);
					int y = (int)(hitRect.top*Settings.density);
					if(!GameState.gameScreen.fxManager.addPoint(x, y)){
						if (GameState.gameScreen.fxManager.currentPoint().x==x&&GameState.gameScreen.fxManager.currentPoint().y==y&&InputState.touchEnded) {
							InputState.consumeTouch();
							conditionMet = true;
						}
					}
				}
			}else if(conditionType==3){//剩余鲜花
				int val = -1;
				// When the flower cache needs a refresh the count is taken as 999; a failed fetch
				// or parse leaves -1.
				if(FlowerCacheHelper.shouldRefresh(GameState.gindex, GameState.resourcePath)){
					val = 999;
				}else{
					try {
						val = Integer.valueOf(FlowerCacheHelper.fetchRestFlowers(GameState.gindex, MyApplication.userData.login.token, true));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				int other = -1;
				if(valueSource==0){//常数
					other = Integer.valueOf(param);
				}else if(valueSource==1){//内部变量
					other = GameState.gameState.variables.getValue(Integer.valueOf(param));
				}else if(valueSource==2){//外部变量
					other = GameState.gameState.exVariables.getValue(Integer.valueOf(param));
				}else if(valueSource==3){//最大值
					String[] subss = param.split(",");
					List<ConditionItem> items = new ArrayList<>();
					for(String str : subss){
						items.add(new ConditionItem(str));
					}
					other = pickExtreme(0, items);
				}else if(valueSource==4){//最小值
					String[] subss = param.split(",");
					List<ConditionItem> items = new ArrayList<>();
					for(String str : subss){
						items.add(new ConditionItem(str));
					}
					other = pickExtreme(1, items);
				}else{
					other = Integer.valueOf(param);
				}
				switch (compareOp) {
				case 0:// 等于
					conditionMet = val == other;
					break;
				case 1:// 大于等于
					conditionMet = !(val < other);
					break;
				case 2:// 小于等于
					conditionMet = !(val > other);
					break;
				case 3:// 大于
					conditionMet = val > other;
					break;
				case 4:// 小于
					conditionMet = val < other;
					break;
				case 5:// 不等于
					conditionMet = !(val == other);
					break;

				}

			}else if(conditionType==4){
				// Type 4 holds only when the value segment is "3"; type 5 never holds.
				conditionMet = param.equals("3");
			}else if(conditionType==5){
				conditionMet = false;
			}else if(conditionType==6){
				// Type 6 holds when the task point named by the operator field reports isOver "1".
				if(FlowerCacheHelper.loadTaskPoint(GameState.gindex+"", compareOp+"").isOver.equals("1")){
					conditionMet = true;
				}
			}else if(conditionType==7){
				conditionMet =  UserCodeChecker.checkUserCodeState();
			}else if(conditionType==8){
				// A busy GameTimer passes at once. Otherwise phase 0 starts the server check, and
				// phase 2 tests the count stored in config.maxItems for targetId, which must be
				// above 0.
				if(GameTimer.getInstance().isBusy()){
					conditionMet = true;
					phase = 2;
				}else{
					if(phase == 0){
						requestServerCheck();
					}else if(phase == 2){
						conditionMet = false;
						if(GameState.config.maxItems.has(""+targetId)){
							int history = GameState.config.maxItems.optInt(""+targetId);
							if(history>0){
								conditionMet = true;
							}
						}
					}
				}
			}

			return conditionMet;
		}

		/**
		 * The first segment picks the kind: "EX|n" extended variable, "MO" pointer, "FL" flowers,
		 * "PT", "ST" server check; anything else is a plain variable id with optional task or
		 * activation markers in segment 6.
		 */
		private void parseCondition(String condition) {
			String[] segs = condition.split("\\&");
			conditionType = 0;
			String lockStr = segs[4];
			if(segs[0].indexOf("EX") > -1){//编号&判定&数值类型&数值
				conditionType = 1;
				targetId = Integer.valueOf(segs[0].split("\\|")[1]);
				compareOp = Integer.valueOf(segs[1]);
				valueSource = Integer.valueOf(segs[2]);
				param = segs[3];
				skipOnFail = lockStr.equals("0");
			}else if(segs[0].indexOf("MO") > -1){//鼠标&模式&热点&键
				conditionType = 2;
				isRectMode = segs[1].equals("0");
				if(isRectMode){
					String[] tmp = segs[2].split(",");
					// Rectangle "x,y,w,h" scaled by Settings.scale: "10,20,100,50" at scale 2
					// gives Rect(20, 40, 220, 140).
					int x = (int)(Integer.valueOf(tmp[0])*Settings.scale);
					int y = (int)(Integer.valueOf(tmp[1])*Settings.scale);
					int width = (int)(Integer.valueOf(tmp[2])*Settings.scale); 
					int height = (int)(Integer.valueOf(tmp[3])*Settings.scale); 
					hitRect = new Rect(x, y, x+width,y+height);
				}else{
					objectIndex = Integer.valueOf(segs[2]);
				}
				sideIndex = Integer.valueOf(segs[3]);
				skipOnFail = lockStr.equals("0");
			}else if(segs[0].indexOf("FL") > -1){//花&判定&数值类型&数值
				conditionType = 3;
				compareOp = Integer.valueOf(segs[1]);
				valueSource = Integer.valueOf(segs[2]);
				param = segs[3];
				skipOnFail = lockStr.equals("0");
			}else if(segs[0].indexOf("PT") > -1){
				conditionType = 4;
				param = segs[3];
				skipOnFail = lockStr.equals("0");
			}else if(segs[0].indexOf("ST") > -1){
				conditionType = 8;
				targetId = Integer.valueOf(segs[2]);
			}else{//编号&判定&数值类型&数值
				targetId = Integer.valueOf(segs[0]);
				compareOp = Integer.valueOf(segs[1]);
				valueSource = Integer.valueOf(segs[2]);
				param = segs[3];
				skipOnFail = lockStr.equals("0");
				try{
					// A seventh segment containing "TA|n" turns the check into task point n; one
					// containing "AS" checks the activation code.
					if(segs.length>=7){
						if(segs[6].indexOf("TA") > -1){
							conditionType = 6;
							String[] tmp = segs[6].split("\\|");
							if(tmp.length>=2){
								compareOp = Integer.valueOf(tmp[1]);
							}
						}else if(segs[6].indexOf("AS") > -1){
							conditionType = 7;
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}

			}

		}

		/**
		 * Runs PropTask action 3 on the UI thread; "1" moves to phase 2. Any other reply, null
		 * included, stores an error text and finishState 3, and phase stays 1.
		 */
		private void requestServerCheck() {
			phase=1;
			finishState=0;
			((Activity)Settings.context).runOnUiThread(new Runnable() {  
				@Override
				public void run() {
					PropTask task = new PropTask("");
					task.runAction(GameState.gindex,3,0);
					task.setListener(new ResultListener() {
						@Override
						public void OnFinish(String result) {
							boolean ret = (result == null ) ? false : (result.equals("1")?true:false);
							if(ret){
								phase = 2;
								finishState = 1;
							}else{
								finishState = 3;
								pendingMessage = "网络异常，正在努力重新连接服务器";
							}
						}
					});
				}  
			});  
		}

		@Override
		public void reset(){
			// While phase is 1, a stored error is shown first; the reset after it re-sends the
			// request.
			if(phase==1){//联网中
				if(pendingMessage!=null){//弹出对话框
					Settings.renderer = new ResultDialog(pendingMessage, true);
					pendingMessage = null;
				}else if(finishState==3){//重新连接
					requestServerCheck();
				}
			}
		}

		@Override
		public boolean canContinue() {
			boolean ret = false;
			// Nothing is decided before phase 2. OR stops at the first true result and AND at the
			// first false one.
			if(this.phase==2){
				if(mode==0){//或
					result=false;
					for(int i=0; i<args.length; i++){
						if(resumeIndex>=0&&i>=resumeIndex){
							results[i] = checkCondition(args[i]);
						}
						if(results[i]){
							result = true;
							break;
						}
					}
				}else if(mode==1){//且
					result=true;
					for(int i=0; i<args.length; i++){
						if(resumeIndex>=0&&i>=resumeIndex){
							results[i] = checkCondition(args[i]);
						}
						if(!results[i]){
							result = false;
							break;
						}
					}
				}
				// A true result pushes a ValueNode holding the end index and runs the first
				// branch. False with forceBranch pushes the same node and jumps into the else
				// branch; without it the cursor skips to the end.
				if(result){
					state.nodeList.add(state.new ValueNode(endIndex));
				}else{
					if(forceBranch){
						state.nodeList.add(state.new ValueNode(endIndex));
						state.seekTo(branchPositions.get(0));
					}else{
						state.seekTo(endIndex);
					}
				}

				ret =true;
			}
			return ret;
		}
	}

	/**
	 * Stores args[1] in string slot args[0], expanded twice so that placeholders produced by the
	 * first pass are expanded as well.
	 */
	public class SetTextCommand extends GameAction{
		public SetTextCommand() {
		}
		@Override
		public boolean execute() {
			GameState.gameState.strings.setString(Integer.valueOf(command.args[0]).intValue(), MessageWindow2.expandText(MessageWindow2.expandText(command.args[1], 0,command.type), 0, command.type));	
			return false;
		}
	}

	/**
	 * Variable arithmetic: target args[0] ("EX|n" selects extended variables), operator args[1],
	 * first operand source args[2] with value args[3], indirect flag args[5], and args[6] either
	 * -1 for one operand or an operator combining a second operand from args[7] and args[8].
	 */
	public class CalcVariable extends GameAction{
		private int varId,opType,srcType,srcValue,result,rhsType,rhsValue,mode;
		private boolean global=false,extended=false;
		public CalcVariable() {
		}
		@Override
		public boolean execute() {
			srcValue = 0;
			rhsValue = 0;
			opType = 0;
			mode = 0;
			loadOperands();
			
			return false;
		}
		
		/**
		 * pickMode 0 gives the largest operand value, anything else the smallest; an empty list
		 * gives 0.
		 */
		private int pickExtreme(int pickMode,List<Operand> operands){
			int ret=0;
			if (operands.size()==0) {
				return ret;
			}
			ret=operands.get(0).value;
			for(Operand op:operands){
				//最大值
				if (pickMode==0) {
					if (op.value>ret) {
						ret=op.value;
					}
				}
				//最小值
				else {
					if (op.value<ret) {
						ret=op.value;
					}
				}
			}
			return ret;
		}
		private void loadOperands(){
			String target=command.args[0];
			//扩展变量以"EX|"开头
			if (target.contains("EX|")) {
				extended=true;
				String[] parts=target.split("\\|");
				varId=Integer.valueOf(parts[1]);
			}
			else {
				varId=Integer.valueOf(target);
			}
			opType=Integer.valueOf(command.args[1]);
			srcType=Integer.valueOf(command.args[2]);
			// Sources: 0 literal, 1 variable, 2 random, 3 extended variable, 4 variable through a
			// variable, 5 server clock, 6 flower count, 7 max, 8 min, 9 task point, 10 local
			// clock.
			if (srcType==0) {
				srcValue=Integer.valueOf(command.args[3]);
			}
			else if (srcType==1) {
				srcValue=GameState.gameState.variables.getValue(Integer.valueOf(command.args[3]));
			}
			else if (srcType==2) {
				String[] parts=command.args[3].split("\\|");
				int min=Integer.valueOf(parts[0]);
				// Random "min|max" includes both ends because max is raised by 1 before nextInt:
				// "3|7" gives nextInt(5) + 3, from 3 to 7. Reversed "7|3" gives 4 + nextInt(3),
				// from 4 to 6.
				int max=Integer.valueOf(parts[1])+1;
				Random r=new Random();
				if(min>max){
					srcValue = max + r.nextInt(min-max);
				}else if(min < max){
					srcValue = r.nextInt(max-min) + min;
				}else{
					srcValue = max;
				}
			}
			else if (srcType==3) {
				srcValue=GameState.gameState.exVariables.getValue(Integer.valueOf(command.args[3]));
			}
			else if (srcType==4) {
				srcValue=GameState.gameState.variables.getValue(GameState.gameState.variables.getValue(Integer.valueOf(command.args[3]))-1);
			}
			else if (srcType==5) {
				int field=Integer.valueOf(command.args[3]);
				// args[4] is split on the literal "|&;"; a second part equal to "ON" (any case) is
				// passed to the server clock as true.
				String[] parts=command.args[4].split("\\|&;");
				
				String timezone = "";
				if(parts == null || parts.length <= 1){
				}else{
					timezone=parts[1].toUpperCase();
				}
				
				// Clock fields 0 to 7 are read; any other field gives 1.
				if (field>=0&&field<=7) {
					srcValue=ServerClock.getInstance().getTimeField(field, timezone.equals("ON"));
				}
				else {
					srcValue=1;
				}
			}else if(srcType == 6){
				srcValue = Integer.valueOf(FlowerCacheHelper.fetchRestFlowers(GameState.gindex, MyApplication.userData.login.token, true));
			}else if(srcType == 7){
				String[] vals = command.args[3].split(",");
				List<Operand> operands = new ArrayList<Operand>();
				for(String s:vals){
					operands.add(new Operand(s));
				}
				srcValue = pickExtreme(0, operands);
			}else if(srcType == 8){
				String[] vals = command.args[3].split(",");
				List<Operand> operands = new ArrayList<Operand>();
				for(String s:vals){
					operands.add(new Operand(s));
				}
				srcValue = pickExtreme(1, operands);
			}else if(srcType == 9){
				String arg4 = command.args[3];
				if(!TextUtils.isEmpty(arg4)){
					String[] vals = arg4.split("\\|");
					if(vals.length >= 2){
						TaskPoint tp = FlowerCacheHelper.loadTaskPoint(String.valueOf(GameState.gindex), vals[0]);
						// Task point "id|0" reads pointMax and "id|1" reads pointOver; a value
						// that is not all digits leaves 0.
						if(vals[1].equals("0")){
							if(TextUtils.isDigitsOnly(tp.pointMax)){
								srcValue = Integer.valueOf(tp.pointMax);
							}
						}
						else if(vals[1].equals("1")){
							if(TextUtils.isDigitsOnly(tp.pointOver)){
								srcValue = Integer.valueOf(tp.pointOver);
							}
						}
					}
				}
			}else if(srcType == 10){//本地时间
				int field=Integer.valueOf(command.args[3]);
				if (field>=0&&field<=7) {
					srcValue=TimeUtil.getTimeField(field);
					// A local clock field of 0 is stored as 1.
					if(srcValue == 0){
						srcValue = 1;
					}
					
				}
				else {
					srcValue=1;
				}
			}
			else {
				// An unknown source turns the operation into assigning 0.
				opType=0;
				srcValue=0;
			}
			global=command.args[5].equals("1");
			mode=Integer.valueOf(command.args[6]);
			// Global means indirect: the target index is variable varId's value minus 1, in the
			// normal or extended table; the same index is used for the write.
			if (global) {
				if (extended) {
					result=GameState.gameState.exVariables.getValue(GameState.gameState.variables.getValue(varId)-1);
				}
				else {
					result=GameState.gameState.variables.getValue(GameState.gameState.variables.getValue(varId)-1);
				}
			}
			else {
				if (extended) {
					result=GameState.gameState.exVariables.getValue(varId);
				}
				else {
					result=GameState.gameState.variables.getValue(varId);
				}
			}
			if (mode==-1) {
				//无第二操作数
				switch (opType) {
				case 0:
					//赋值
					result=srcValue;
					break;
				case 1:
					//加值
					result+=srcValue;
					break;
				case 2:
					//减值
					result-=srcValue;
					break;
				case 3:
					//乘值
					result*=srcValue;
					break;
				case 4:
					//除值(除数为0时取最大值)
					if (srcValue == 0) {
						result = 2147483647;
					}else{
						result/=srcValue;
					}
					break;
				case 5:
					//模值
					result%=srcValue;
					break;
				default:
					break;
				}
				//存入变量系统
				if (global) {
					if (extended) {
						GameState.gameState.exVariables.setValue(GameState.gameState.variables.getValue(varId)-1, result);
						// Writes to extended variables set SaveManager.pending, which normal
						// variable writes do not.
						SaveManager.pending=true;
					}
					else {
						GameState.gameState.variables.setValue(GameState.gameState.variables.getValue(varId)-1, result);
					}
				}
				else {
					if (extended) {
						GameState.gameState.exVariables.setValue(varId, result);
						SaveManager.pending=true;
					}
					else {
						GameState.gameState.variables.setValue(varId, result);
					}
				}
			}
			else {
				int tmp=0;
				// Second operand: the same sources as the first except that the server clock is
				// always read with false.
				rhsType=Integer.valueOf(command.args[7]);
				String rhsText=command.args[8];
				if (rhsType==0) {
					rhsValue=Integer.valueOf(rhsText);
				}
				else if (rhsType==1) {
					rhsValue=GameState.gameState.variables.getValue(Integer.valueOf(rhsText));
				}
				else if (rhsType==2) {
					String[] parts=rhsText.split("\\|");
					int min=Integer.valueOf(parts[0]);
					int max=Integer.valueOf(parts[1])+1;
					Random r=new Random();
					if(min>max){
						rhsValue = max + r.nextInt(min-max);
					}else if(min < max){
						rhsValue = r.nextInt(max-min) + min;
					}else{
						rhsValue = max;
					}
				}
				else if (rhsType==3) {
					rhsValue=GameState.gameState.exVariables.getValue(Integer.valueOf(rhsText));
				}
				else if (rhsType==4) {
					rhsValue=GameState.gameState.variables.getValue(GameState.gameState.variables.getValue(Integer.valueOf(rhsText))-1);
				}
				else if (rhsType==5) {
					int field=Integer.valueOf(rhsText);
					if (field>=0&&field<=7) {
						rhsValue=ServerClock.getInstance().getTimeField(field, false);
					}
					else {
						rhsValue=1;
					}
				}else if(rhsType == 6){
					rhsValue = Integer.valueOf(FlowerCacheHelper.fetchRestFlowers(GameState.gindex, MyApplication.userData.login.token, true));
				}else if(rhsType == 7){
					String[] vals = rhsText.split(",");
					List<Operand> operands = new ArrayList<Operand>();
					for(String s:vals){
						operands.add(new Operand(s));
					}
					rhsValue = pickExtreme(0, operands);
				}else if(rhsType == 8){
					String[] vals = rhsText.split(",");
					List<Operand> operands = new ArrayList<Operand>();
					for(String s:vals){
						operands.add(new Operand(s));
					}
					rhsValue = pickExtreme(1, operands);
				}else if(rhsType == 9){
					String arg4 = rhsText;
					if(!TextUtils.isEmpty(arg4)){
						String[] vals = arg4.split("\\|");
						if(vals.length >= 2){
							TaskPoint tp = FlowerCacheHelper.loadTaskPoint(String.valueOf(GameState.gindex), vals[0]);
							if(vals[1].equals("0")){
								if(TextUtils.isDigitsOnly(tp.pointMax)){
									rhsValue = Integer.valueOf(tp.pointMax);
								}
							}
							else if(vals[1].equals("1")){
								if(TextUtils.isDigitsOnly(tp.pointOver)){
									rhsValue = Integer.valueOf(tp.pointOver);
								}
							}
						}
					}
				}else if(rhsType == 10){//本地时间
					int field=Integer.valueOf(rhsText);
					if (field>=0&&field<=7) {
						rhsValue=TimeUtil.getTimeField(field);
						if(rhsValue == 0){
							rhsValue = 1;
						}
					}
					else {
						rhsValue=1;
					}
				}
				else {
					// An unknown second source switches the combine mode to add with 0, so tmp
					// equals the first operand.
					mode=0;
					rhsValue=0;
				}
				// Combine modes 0 to 4 are +, -, *, / and %; division by zero gives
				// Integer.MAX_VALUE. Then opType applies tmp to the target: target 10, add, first
				// operand 4, mode 2 (multiply) and second operand 3 give tmp 12 and a result of
				// 22.
				switch (mode) {
				case 0:
					//加值
					tmp=srcValue+rhsValue;
					break;
				case 1:
					tmp=srcValue-rhsValue;
					break;
				case 2:
					tmp=srcValue*rhsValue;
					break;
				case 3:
					if (rhsValue == 0) {
						tmp = 2147483647;
					}else{
						tmp=srcValue/rhsValue;
					}
					break;
				case 4:
					tmp=srcValue%rhsValue;
					break;
				default:
					break;
				}
				switch (opType) {
				case 0:
                   //赋值
					result=tmp;
					break;
				case 1:
					result+=tmp;
					break;
				case 2:
					result-=tmp;
					break;
				case 3:
					result*=tmp;
					break;
				case 4:
					//除数为零时，取最大值
					if (tmp == 0) {
						result = 2147483647;
					}else{
						result/=tmp;
					}
					break;
				case 5:
					result%=tmp;
					break;
				default:
					break;
				}
				if (global) {
					if (extended) {
						GameState.gameState.exVariables.setValue(GameState.gameState.variables.getValue(varId)-1, result);
						SaveManager.pending=true;
					}
					else {
						GameState.gameState.variables.setValue(GameState.gameState.variables.getValue(varId)-1, result);
					}
				}
				else {
					if (extended) {
						GameState.gameState.exVariables.setValue(varId, result);
						SaveManager.pending=true;
					}
					else {
						GameState.gameState.variables.setValue(varId, result);
					}
				}
			}
		}
		/**
		 * Same "kind|number" operand form as ConditionItem: n literal, v variable, x extended
		 * variable, s variable through a variable, anything else 0.
		 */
		public class Operand{
			public String kind;
			public int raw,value;
			public Operand(String expr){
				String[] parts=expr.split("\\|");
				kind=parts[0];
				raw=Integer.valueOf(parts[1]);
				if (kind.equals("n")) {
					value=raw;
				}
				else if (kind.equals("v")) {
					value=GameState.gameState.variables.getValue(raw);
				}
				else if (kind.equals("x")) {
					value=GameState.gameState.exVariables.getValue(raw);
				}
				else if (kind.equals("s")) {
					value=GameState.gameState.variables.getValue(GameState.gameState.variables.getValue(raw)-1);
				}
				else {
					value=0;
				}
			}
		}
	}


    /**
     * Pushes a PairNode for the loop starting at the cursor, as LoopStartCommand does: the body
     * start and the index after the matching type-203 end at the same subtype.
     */
    public class AddMarkerCommand extends GameAction
    {
        @Override
        public boolean execute()
        {
            for (int i=state.cursor;i<state.nodes.length;++i) {
                EventCommand cmd = state.nodes[i];
                if (cmd.type == 203 && cmd.subtype == state.nodes[state.cursor].subtype) {
                    state.nodeList.add(state.new PairNode(state.cursor+1, i+1));
                    break;
                }
            }
            return false;
        }
    }


    /**
     * Waits a number of frames given by args[0] divided by scale; reset counts down and
     * canContinue passes at 0.
     */
    public class WaitFrames extends GameAction
    {
        int remaining = 0;

        @Override
        public boolean execute()
        {
            // A parse failure keeps the default of 2 frames.
            int frame_offset = 2;
            try {
                frame_offset = (int) (Integer.valueOf(command.args[0]).intValue() / GameState.scale);
            } catch (Exception e) {
                e.printStackTrace();
            }
            remaining = frame_offset;
            // Waits of 30 frames or more also reset every character slot first.
            if (remaining >= 30) {
                MessageWindow2 map[] = GameState.gameScreen.characterSlots;
                for (int i=0;i<map.length;++i) {
                    map[i].reset();
                }
            }
            // A wait computed as 0 becomes 1.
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
            // While skip is held, a longer wait is cut to its last frame.
            if (InputState.skipHeld && remaining > 1) {
                remaining = 1;
            }
            return remaining > 0 ? false : true;
        }
    }


    /**
     * Leaves args[0] nested loops: pops that many PairNodes and seeks past the end of the last one
     * popped. args[0] must be at least 1, since with 0 no node is popped and pn stays null.
     */
    public class SkipSteps extends GameAction
    {
        @Override
        public boolean execute()
        {
            StoryProcessor.PairNode pn = null;
            for (int i=0;i<Integer.valueOf(command.args[0]).intValue();++i)
                pn = state.popPairNode();
            state.seekTo(pn.second);
            return false;
        }
    }


    /**
     * Sets a normal variable from a source value and an operator, optionally through a variable
     * (args[5] equal to "1").
     */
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
            // Random "a|b" stores a as max and b as min; a part that fails keeps 0 for max or 10
            // for min.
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
                    min = 10;
                }
            } else if (mode == 9) {
                text = command.args[3];
            } else if (mode == 5){  //当前时间
                value = Integer.valueOf(command.args[3]);
                // As in CalcVariable, the server clock flag is the second "|&;" part of args[4].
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
            int original_value;
            if (indirect) {
                try {
                    original_value = GameState.gameState.variables.getValue(GameState.gameState.variables.getValue(index) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    original_value = 0;
                }
            } else {
                try {
                    original_value = GameState.gameState.variables.getValue(index);
                }catch (Exception e) {
                    e.printStackTrace();
                    original_value = 0;
                }
            }
            if (mode == 0) {
                result = value;
            } else if (mode == 1) {
                result = GameState.gameState.variables.getValue(value);
            } else if (mode == 2) {
                try {
                    // The upper bound is exclusive: max 1 and min 5 give nextInt(4) + 1, from 1 to
                    // 4, and equal bounds give that value.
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
                result = GameState.gameState.exVariables.getValue(value);
            } else if (mode == 4) {
                result = GameState.gameState.variables.getValue(GameState.gameState.variables.getValue(value) - 1);
            } else if (mode == 5) {  //当前时间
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
            } else if (mode == 10){
            if (value >= 0 && value <=7) {
                result = TimeUtil.getTimeField(value);
                if (result == 0)
                    result = 1;
            } else{
                result = 1;
            }
            }
            // Operators: 0 assign, 1 add, 2 old minus new (old 10, new 3 gives 7), 3 multiply, 4
            // and 5 divide and modulo old by new but keep the new value when it is 0, any other
            // keeps the old value.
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
                    GameState.gameState.variables.setValue(GameState.gameState.variables.getValue(index) - 1, result);
                } catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            } else {
                try {
                    GameState.gameState.variables.setValue(index, result);
                } catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            return false;
        }
    }


    /**
     * Same as SetVariableChecked but the target and its old value live in extended variables;
     * sources 1 and 4 still read normal variables, and every write sets SaveManager.pending.
     */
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
                    // A bad second part leaves min as it was from an earlier run.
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
                    original_value = GameState.gameState.exVariables.getValue(GameState.gameState.variables.getValue(index) - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    original_value = 0;
                }
            } else {
                try {
                    original_value = GameState.gameState.exVariables.getValue(index);
                }catch (Exception e) {
                    e.printStackTrace();
                    original_value = 0;
                }
            }
            if (mode == 0) {
                result = value;
            } else if (mode == 1) {
                result = GameState.gameState.variables.getValue(value);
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
                result = GameState.gameState.exVariables.getValue(value);
            } else if (mode == 4) {
                try {
                    result = GameState.gameState.variables.getValue(GameState.gameState.variables.getValue(value) - 1);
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
                    GameState.gameState.exVariables.setValue(GameState.gameState.variables.getValue(index) - 1, result);
                } catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            } else {
                GameState.gameState.exVariables.setValue(index, result);
            }
            SaveManager.pending=true;
            return false;
        }
    }


    /**
     * Opens a screen chosen by args[0]. Codes 10001 to 10011 are built-in screens; other codes are
     * advanced UI screen indexes. An advanced UI renderer is unloaded before it is replaced.
     */
    public class SwitchScene extends GameAction
    {
        @Override
        public boolean execute()
        {
            if (GameState.gameScreen.messageWindow != null) {
                GameState.gameScreen.messageWindow.setAllVisible(false);
            }
            int index = Integer.valueOf(command.args[0]);
            switch (index) {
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
                    Settings.renderer = new GalleryScene2(false, GameState.config.stats.collect, GameState.gameState.collectStore.unlockedIds, false);
                    break;
                case 10004:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    Settings.renderer = new GalleryScene(false, GameState.config.stats.pathing, GameState.gameState.collectStore.seenIds, false);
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
                    // Code 10009 flips text auto-play and opens a new play screen.
                    GameState.gameState.textAutoPlay = !GameState.gameState.textAutoPlay;
                    Settings.renderer = new PlayScreen();
                    break;
                case 10010:
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                    }
                    if (GameState.config.mallNew != null)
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
                        // A missing index, or a screen with no headers, footers and blocks, ends
                        // the action with false and no switch.
                        if (GameState.config.stats.blocks[index].headers.length == 0
                                && GameState.config.stats.blocks[index].footers.length == 0
                                && GameState.config.stats.blocks[index].blocks.length == 0)
                            return false;
                    }catch (Throwable ex)
                    {
                        return false;
                    }
                    // An advanced UI renderer is reloaded in place with the new index; otherwise
                    // the screen starts now, or is stored for later while loading is in progress.
                    if (Settings.renderer instanceof AdvancedUiScene) {
                        Settings.renderer.onUnload();
                        Settings.renderer.setParams(index);
                        Settings.renderer.onLoad();
                    } else {
                        if (!GameState.loadingFlag) {
                            GameState.startFlowers(index);
                        } else {
                            GameState.currentScreen = index;
                            GameState.flowersActive = true;
                        }
                    }
                    break;
            }
            return true;
        }
    }


    /**
     * Shows touch options and jumps to the branch picked.
     */
    public class MenuSelect extends GameAction {
        int startIndex;
        int endIndex;

        @Override
        public boolean execute() {
            startIndex = state.getStoryId();
            endIndex = state.cursor;
            List<Integer> list = new ArrayList<Integer>();
            int endCursor = 0;
            // Option starts are the nodes after each type-212 marker one level deeper; the end is
            // the next type-205 node at this level, or 0 when none is found.
            for (int i = state.cursor; i < state.nodes.length; i++) {
                EventCommand command2 = state.nodes[i];
                if (command2.type == 212
                        && command2.subtype == state.nodes[state.cursor].subtype + 1) {
                    list.add(i + 1);
                } else if (command2.type == 205
                        && command2.subtype == state.nodes[state.cursor].subtype) {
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
            GameState.gameScreen.touchController.applyOptions(options);
            PlayStats.getInstance().increment();
            // save
            SaveManager.autoSave();
            return false;
        }

        @Override
        public boolean canContinue() {
            // Once the touch menu closes, the newest ArrayNode maps the picked index to its branch
            // start; the choice stat uses the cursor saved at execute.
            if (GameState.gameScreen.touchController.isClosed()) {
                // 有选择
                int newCursor = ((StoryProcessor.ArrayNode) state.nodeList
                        .get(state.nodeList.size() - 1)).getValue(
                                GameState.gameScreen.touchController.selectedIndex);
                state.seekTo(newCursor);
                // choice
                addChoiceParams(GameState.gameScreen.touchController,
                        GameState.gameScreen.touchController.selectedIndex, endIndex);
                PlayStats.getInstance().setPosition(startIndex, endIndex);
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * One-condition branch read straight from args[0] to args[6]; it decides in execute, except
     * for server-checked (type 8) conditions, which decide in canContinue.
     */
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
            // Same scan as ConditionalBranchCommand: else markers 211 and block end 201 at the
            // cursor's subtype.
            for (int i = state.cursor; i < state.nodes.length; i++) {
                if (state.nodes[i].type == 211
                        && state.nodes[i].subtype == state.nodes[state.cursor].subtype) {
                    choiceTargets.add(i + 1);
                } else if (state.nodes[i].type == 201
                        && state.nodes[i].subtype == state.nodes[state.cursor].subtype) {
                    endIndex = i + 1;
                    break;
                }
            }
            parseArgs();

            if (conditionType <= 1) {
                int varValue;
                if (conditionType == 0) {
                    varValue = GameState.gameState.variables.getValue(varId);
                } else {
                    varValue = GameState.gameState.exVariables.getValue(varId);
                }
                int compValue;
                // Sources 0 literal, 1 variable, 2 extended variable; any other source compares
                // against -1.
                if (compareSource == 0) {
                    //立即数
                    compValue = compareValue;
                } else if (compareSource == 1) {
                    //普通变量
                    compValue = GameState.gameState.variables.getValue(compareValue);
                } else if (compareSource == 2) {
                    // 已修改变量
                    compValue = GameState.gameState.exVariables.getValue(compareValue);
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
                // Before initialization: rectangle mode tests the scaled rectangle; sprite mode
                // scales the sprite bounds by Settings.scale. touchTarget 0 needs an ended touch,
                // any other value an ongoing one, and a hit clears the touch.
                if (!Settings.initialized) {
                    if (touchMode) {
                        conditionMet =
                                InputState.getX() > hitRect.left
                                        && InputState.getX() < hitRect.right
                                        && InputState.getY() > hitRect.top
                                        && InputState.getY() < hitRect.bottom
                                        && ((touchTarget == 0) ? InputState.touchEnded
                                        : InputState.touching);
                    } else if (GameState.gameScreen.sprites[targetId]
                            .getBitmap() != null) {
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
                                        && ((touchTarget == 0) ? InputState.touchEnded
                                        : InputState.touching);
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
                    if (!GameState.gameScreen.fxManager.addPoint(
                            targetX, targetY)) {
                        if (GameState.gameScreen.fxManager.currentPoint().x == targetX
                                && GameState.gameScreen.fxManager.currentPoint().y == targetY
                                && InputState.touchEnded) {
                            InputState.clearRelease();
                            conditionMet = true;
                        }
                    }
                }
            } else if (conditionType == 3) {
                int value = -1;
                // Flower count: 999 when the cache needs refreshing, -1 when the fetch fails. An
                // unknown source compares against the literal.
                if (FlowerCacheHelper.shouldRefresh(GameState.gindex, GameState.resourcePath)) {
                    value = 999;
                } else {
                    try {
                        value = Integer.valueOf(
                                FlowerCacheHelper.fetchRestFlowers(GameState.gindex, MyApplication.userData.login.token, true));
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
                    compValue = GameState.gameState.variables.getValue(compareValue);
                } else if (compareSource == 2) {
                    // 已修改变量
                    compValue = GameState.gameState.exVariables.getValue(compareValue);
                } else {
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
                if (compareValue == 3) {
                    conditionMet = true;
                } else {
                    conditionMet = false;
                }
            } else if (conditionType == 5) {
                conditionMet = false;
            } else if (conditionType == 6) {
                // 任务
                if (FlowerCacheHelper.loadTaskPoint(GameState.gindex + "", compareOp + "")
                        .isOver.equals("1")) {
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
            // True pushes the end index as a ValueNode and falls into the first branch. False with
            // the else flag pushes it and enters the else branch; otherwise the cursor jumps past
            // the block.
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
         * args[0] picks the kind as in ConditionalBranchCommand; args[4] non-zero enables the else
         * branch for every kind.
         */
        private void parseArgs() {
            conditionType = 0;
            if (command.args[0].indexOf("EX") > -1) {
                conditionType = 1;
                varId = Integer.valueOf(command.args[0].split("\\|")[1]);
                compareOp = Integer.valueOf(command.args[1]);
                compareSource = Integer.valueOf(command.args[2]);
                compareValue = Integer.valueOf(command.args[3]);
                elseOnFail = Integer.valueOf(command.args[4]) != 0;
            } else if (command.args[0].indexOf("MO") > -1) {
                conditionType = 2;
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
                // The flower form logs every arg with its position.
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
            // Only the server check uses reset: a stored error is shown, and on the next reset a
            // failed check (state 3) is sent again.
            if (conditionType == 8) {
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
            // Non-server conditions were decided in execute and pass at once; the server form
            // waits for 1 or 2 and then branches as execute does. fxManager is reset whenever the
            // action passes.
            if (conditionType == 8) {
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
                GameState.gameScreen.fxManager.reset();
            }
            return result;
        }

        /**
         * Sends PropTask action 2 for item args[2] on the UI thread. "1" passes and counts one
         * use; an empty or null reply stores an error and state 3 for a retry; any other reply
         * fails the condition.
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
                            if (s == null || s.length() <= 0) {
                                pendingResult = 3;
                                errorMessage = "网络异常，正在努力重新连接服务器";
                                return;
                            }
                            if (s.equals("1")) {
                                pendingResult = 1;
                                GameState.config.addUse(command.args[2], 1);
                                return;
                            }
                            pendingResult = 2;
                        }
                    });
                }
            });
        }
    }


    /**
     * Replaces the current renderer with a new play screen after releasing the slot images;
     * returns true.
     */
    public class clearScreen extends GameAction {
        @Override
        public boolean execute() {
            Settings.renderer.onUnload();
            for (MessageWindow2 window : GameState.gameScreen.characterSlots) {
                window.releaseImages();
            }
            Settings.renderer = new PlayScreen();
            return true;
        }

    }


	/**
	 * Choice menu with optional per-option conditions and a countdown. Option a uses args[15 + 3a]
	 * for text, args[16 + 3a] for its condition and args[17 + 3a] for its number: option 2 uses
	 * args 21 to 23.
	 */
	public class ChoiceAction extends GameAction {
		/**
		 * Branch taken when the menu reports no selection; set to the last branch when a countdown
		 * is configured.
		 */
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
		/**
		 * 0 waiting for the server check, 1 ready to show, 2 shown and waiting for a pick.
		 */
		private int stage;
		/**
		 * 1 after a successful check, 3 after a failed one that reset should retry.
		 */
		private int netStatus;

		@Override
		public boolean execute() {
			stepStart = state.getStoryId();
			stepEnd = state.cursor;
			List<Integer> indexList = new ArrayList<Integer>();
			optionCount = Integer.valueOf(command.args[0]);
			int stepLimit = 0;
			int branchStart, branchEnd;
			for (int a = state.cursor; a < state.nodes.length; a++) {
				EventCommand curr = state.nodes[a];
				// Branch starts follow type-108 markers one level deeper; the block ends after the
				// next type-102 node at this level.
				if (curr.type == 108 && curr.subtype == state.nodes[state.cursor].subtype + 1) {
					branchStart = a + 1;
					indexList.add(branchStart);
				} else if (curr.type == 102 && curr.subtype == state.nodes[state.cursor].subtype) {
					branchEnd = a + 1;
					stepLimit = branchEnd;
					break;
				}
			}
			int[] range = new int[indexList.size()];
			for (int c = 0; c < indexList.size(); c++) {
				range[c] = indexList.get(c);
			}
			// args[4] sets both countdown offsets. 0 turns them into -200 and leaves no default
			// pick; any other value, for example 300, keeps 300 and makes the last branch the
			// default.
			offsetMax = offsetMin = Integer.valueOf(command.args[4]);
			if (offsetMax == 0) {
				offsetMin = -200;
				offsetMax = -200;
			} else {
				selectedIndex = range.length - 1;
			}
			state.nodeList.add(state.new ArrayNode(range, stepLimit));
			// Options whose condition uses "ST" need the server check before the menu is shown;
			// otherwise the next reset shows it.
			if (hasTimeoutChoice()){
				checkNetwork();
			} else {
				stage = 1;
			}
			return false;
		}

		@Override
		public void reset() {
			// Waiting for the check, a stored error is shown and that reset ends; the next one
			// retries after a failed check.
			if (stage == 0) {
				if (pendingText != null) {
					Settings.renderer = new ResultDialog(pendingText, true);
					pendingText = null;
					return;
				} else if (netStatus == 3) {
					checkNetwork();
				}
			}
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
			// The menu lives in the open message window when there is one, else in the gesture
			// handler; canContinue reads the same one.
			if (GameState.gameScreen.messageWindow != null && !GameState.gameScreen.messageWindow.closed) {
				menu = GameState.gameScreen.messageWindow.getLastChoices();
			} else {
				menu = GameState.gameScreen.gestureHandler;
			}
			if (!menu.isClosed())
				return false;
			// A menu selection wins over the default; with neither, no jump is made and the script
			// continues at the next node.
			int jumpIndex = selectedIndex;
			if (menu.selectedIndex >= 0) {
				jumpIndex = menu.selectedIndex;
			}
			if (jumpIndex >= 0) {
				int targetPosition = ((StoryProcessor.ArrayNode) state.nodeList.get(state.nodeList.size() - 1)).getValue(jumpIndex);
				state.seekTo(targetPosition);
				addChoiceParams(menu, jumpIndex, stepEnd);
			}
			PlayStats.getInstance().setPosition(stepStart, stepEnd);
			return true;
		}

		/**
		 * Same comparison rules as ConditionalJump, with the record split on ",".
		 */
		public boolean checkCondition(String condition) {
			int compareTo = -1;
			boolean ret = true;
			if (condition == null || condition.length() <= 0)
				return ret;
			parseCondition(condition);
			conditionMet = false;
			if (conditionType <= 1) {
				int testValue;
				if (conditionType == 0) {
					testValue = GameState.gameState.variables.getValue(varId);
				} else {
					testValue = GameState.gameState.exVariables.getValue(varId);
				}
				if (valueSource == 0) {
					compareTo = compareValue;
				} else if (valueSource == 1) {
					compareTo = GameState.gameState.variables.getValue(compareValue);
				} else if (valueSource == 2) {
					compareTo = GameState.gameState.exVariables.getValue(compareValue);
				}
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
					conditionMet = InputState.getX() > hitArea.left && InputState.getX() < hitArea.right && InputState.getY() > hitArea.top
							&& InputState.getY() < hitArea.bottom && (regionType == 0 ? InputState.touching : InputState.touchEnded);
				} else if (GameState.gameScreen.sprites[targetIndex].getBitmap() != null) {
					Rect r = GameState.gameScreen.sprites[targetIndex].getBounds();
					conditionMet = InputState.getX() > r.left && InputState.getX() < r.right && InputState.getY() > r.top && InputState.getY() < r.bottom
							&& (regionType == 0 ? InputState.touching : InputState.touchEnded);
				}
				if (conditionMet) {
					InputState.clearTouch();
				}
			} else if (conditionType == 3) {
				int restFlower = -1;
				if (FlowerCacheHelper.shouldRefresh(GameState.gindex, GameState.resourcePath)) {
					restFlower = 999;
				} else {
					try {
						restFlower = Integer.valueOf(FlowerCacheHelper.fetchRestFlowers(GameState.gindex, MyApplication.userData.login.token, true));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// In the flower check, source 1 reads extended variables and 2 reads normal
				// variables; any other source uses the literal.
				if (valueSource == 0) {
					compareTo = compareValue;
				} else if (valueSource == 1) {
					compareTo = GameState.gameState.exVariables.getValue(compareValue);
				} else if (valueSource == 2) {
					compareTo = GameState.gameState.variables.getValue(compareValue);
				} else {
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
                // Type 8 holds when config.varJson has a value above 0 for the id.
                conditionMet = GameState.config.varJson.has(""+varId) && GameState.config.varJson.optInt(""+varId) > 0;
			}
			ret = conditionMet;
			return ret;
		}

		/**
		 * Fills the condition fields from the ","-separated record; args[4] of the record is the
		 * required flag for every kind.
		 */
		private void parseCondition(String condition) {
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

		/**
		 * Builds the visible option list: an option text containing "ORGTIMEOVER|" ends the list,
		 * options failing their condition are left out, and "/" in texts becomes a backslash. The
		 * original option index and number travel with each text.
		 */
		private void showChoices() {
			ArrayList<String> choices = new ArrayList<String>();
			ArrayList<Integer> indexList = new ArrayList<Integer>();
			ArrayList<String> numbers = new ArrayList<String>();
			for (int a = 0; a < optionCount; a++) {
				if (command.args[15 + a * 3].length() > 0) {
					if (command.args[15 + a * 3].indexOf("ORGTIMEOVER|") > -1) {
						break;
					}
					if (checkCondition(command.args[16 + a * 3])) {
						choices.add(command.args[15 + a * 3].replaceAll("/", "\\\\"));
						indexList.add(a);
						numbers.add(command.args[17 + a * 3]);
					}
				}
			}
			// args[1] equal to "1" passes -2001 for both coordinates instead of args[2] and
			// args[3].
			boolean reset = command.args[1].equals("1");
			autoSelect = command.args[9].equals("1");

			label = command.args[10];
			markX = Integer.valueOf(command.args[11]);
			markY = Integer.valueOf(command.args[12]);
			visible = command.args[14].equals("1");

			if (GameState.gameScreen.messageWindow != null && !GameState.gameScreen.messageWindow.closed) {
				GameState.gameScreen.messageWindow.addChoiceWindow(choices, indexList, numbers, reset ? -2001 : Integer.valueOf(command.args[2]),
						reset ? -2001 : Integer.valueOf(command.args[3]), autoSelect, label, markX, markY, visible);
				// A countdown is shown when args[5] or args[6] is non-empty and the offset is
				// positive, with args[7] and args[8] as its extra values.
				if ((command.args[5].length() > 0 || command.args[6].length() > 0) && offsetMax > 0) {
					GameState.gameScreen.messageWindow.getLastChoices().showCountdown(command.args[5], command.args[6], offsetMin, offsetMax,
							Integer.valueOf(command.args[7]), Integer.valueOf(command.args[8]));
				}
			} else {
				GameState.gameScreen.gestureHandler.showChoiceWindow(choices, indexList, numbers, reset ? -2001 : Integer.valueOf(command.args[2]),
						reset ? -2001 : Integer.valueOf(command.args[3]), autoSelect, label, markX, markY, visible, -1, -1, null);
				if ((command.args[5].length() > 0 || command.args[6].length() > 0) && offsetMax > 0) {
					GameState.gameScreen.gestureHandler.showCountdown(command.args[5], command.args[6], offsetMin, offsetMax,
							Integer.valueOf(command.args[7]), Integer.valueOf(command.args[8]));
				}
			}
			PlayStats.getInstance().increment();
			SaveManager.autoSave();
		}

		/**
		 * Options after an "ORGTIMEOVER|" text are still checked here; any condition containing
		 * "ST" needs the server check.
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
		 * Sends PropTask action 3; "1" allows the menu (stage 1), while any other reply stores an
		 * error and netStatus 3 for a retry.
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


	/**
	 * Asks an advanced UI renderer to refresh its items; if the renderer is another type or the
	 * call fails, the error is printed and true is returned.
	 */
	public class ResumeAction extends GameAction {

		@Override
		public boolean execute() {
			try {
				((AdvancedUiScene) Settings.renderer).refreshItems();
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
			return false;
		}
	}


	/**
	 * Drops the newest ArrayNode without moving the cursor.
	 */
	public class RefreshPageAction extends GameAction {
		@Override
		public boolean execute() {
			state.popArrayNode();
			return false;
		}
	}


	/**
	 * Like PrevPageAction, but an empty stack or other error is only printed.
	 */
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


    /**
     * Unloads the renderer, restores each character slot's visibility and opens a new play screen;
     * returns true.
     */
    public class ClearScene extends GameAction {
        @Override
        public boolean execute() {
        	Settings.renderer.onUnload();
      		//恢复对话框	
       		MessageWindow2[] windows = GameState.gameScreen.characterSlots; 	
			for (MessageWindow2 window : windows) {
					window.restoreVisibility();
			}
      		  Settings.renderer = new PlayScreen();
            return true;
        }
    }



    /**
     * Shows a choice menu and jumps to the branch that was chosen.
     */
    public class ConditionalBranchAction extends GameAction {
        /**
         * Story id and cursor at execute, used for the choice stat and play position.
         */
        int startPage;
        int endPage;

        /**
         * Countdown values from args[4]: 0 becomes -200 for both, and any other value also makes
         * the last branch the default pick.
         */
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
        /**
         * 1 after the server check succeeds, 3 after it fails and should be retried.
         */
        private int netState;
        /**
         * Option count from "ORGTEXT|n" in args[0] ("ORGTEXT|3" gives 3), or the number of args in
         * the plain form.
         */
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
            // The "ORGTEXT|" form carries countdown settings in args[1] to args[8] and the options
            // from args[9].
            hasTimeout = command.args[0].indexOf("ORGTEXT|") >-1;
            optionCount = hasTimeout ? Integer.valueOf(command.args[0].split("\\|")[1]) :  command.args.length;

            int i = state.cursor;
            while (true) {
                // Without an end node the end position becomes 0.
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
                timeoutValue = timeoutOffset = Integer.valueOf(command.args[4]);
                if (timeoutValue == 0) {
                    timeoutValue = timeoutOffset = -200;
                } else {
                    lastIndex = idx.length - 1;
                }
            }
            // The ArrayNode stores the branch starts and the index after the block end.
            state.nodeList.add(state.new ArrayNode(idx, i));

            if (hasTimeout && hasTimeoutOption()) {
                startNetworkCheck();
            } else {
                phase = 1;
            }

            return false;
        }

        @Override
        public void reset() {
            // Same retry order as ChoiceAction: show the error, then resend on a later reset;
            // phase 1 shows the menu once.
            if (phase == 0) {
                if (errorMessage != null) {
                    Settings.renderer = new ResultDialog(errorMessage, true);
                    errorMessage = null;
                } else if (netState == 3) {
                    startNetworkCheck();
                }
            }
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
            ButtonMenu menu = (GameState.gameScreen.messageWindow == null || GameState.gameScreen.messageWindow.closed) ? GameState.gameScreen.gestureHandler : GameState.gameScreen.messageWindow.getLastChoices();
            if (!menu.isClosed()) {
                return false;
            }

            // A menu pick overrides lastIndex; with no pick and no default no jump is made, but
            // the play position is still recorded.
            int i = lastIndex;
            if (menu.selectedIndex >= 0) {
                i = menu.selectedIndex;
            }
            if (i >= 0) {
                StoryProcessor.ArrayNode node = (StoryProcessor.ArrayNode) state.nodeList.get(state.nodeList.size() - 1);
                state.seekTo(node.getValue(i));

                addChoiceParams(menu, i, endPage);

            }
            PlayStats.getInstance().setPosition(startPage, endPage);

            return true;
        }



        /**
         * The countdown form lists option i as text args[9 + 2i] and condition args[10 + 2i]
         * (option 1 uses args 11 and 12), stops at an "ORGTIMEOVER|" text and drops options whose
         * condition fails. The plain form passes all args to the menu.
         */
        private void applyOptions() {
            if (hasTimeout) {
                boolean multitouch = command.args[1].equals("1");
                ArrayList<String> texts = new ArrayList<>();
                ArrayList<Integer> links = new ArrayList<>();
                for (int i = 0; i < optionCount; i++) {
                    if(command.args[i * 2 + 9].length()>0&&command.args[i * 2 + 9].indexOf("ORGTIMEOVER|")>-1){
                        break;
                    }

                    if(command.args[i * 2 + 9].length()>0){
                        if (checkCondition(command.args[i * 2 + 10])) {
                            texts.add(command.args[i * 2 + 9]);
                            links.add(i);
                        }
                    }

                }
                if(GameState.gameScreen.messageWindow==null||GameState.gameScreen.messageWindow.closed){
                    GameState.gameScreen.gestureHandler.showChoiceList(texts, links,
                        multitouch ? -2001 : Integer.valueOf(command.args[2]),
                        multitouch ? -2001 : Integer.valueOf(command.args[3]), -1, -1, null);
                    if ((command.args[5].length() > 0 || command.args[6].length() > 0) && timeoutValue > 0) {
                        GameState.gameScreen.gestureHandler.showCountdown(command.args[5], command.args[6],
                            timeoutOffset, timeoutValue, Integer.valueOf(command.args[7]), Integer.valueOf(command.args[8]));
                    }
                }else{

                    GameState.gameScreen.messageWindow.addChoiceList(texts,links,
                        multitouch ? -2001 : Integer.valueOf(command.args[2]),
                        multitouch ? -2001 : Integer.valueOf(command.args[3]));
                    if ((command.args[5].length() > 0 || command.args[6].length() > 0) && timeoutValue > 0) {
                        GameState.gameScreen.messageWindow.getLastChoices().showCountdown(command.args[5], command.args[6],
                            timeoutOffset, timeoutValue, Integer.valueOf(command.args[7]), Integer.valueOf(command.args[8]));
                    }
                }

            } else {
                if(GameState.gameScreen.messageWindow==null||GameState.gameScreen.messageWindow.closed){
                    GameState.gameScreen.gestureHandler.loadArgs(command.args, -1, -1, null);
                }else{
                    GameState.gameScreen.messageWindow.addChoices(command.args);
                }

            }

            PlayStats.getInstance().increment();
            SaveManager.autoSave();
        }

        /**
         * True when any option before the list's end has a condition containing "ST";
         * "ORGTIMEOVER|" entries are skipped.
         */
        private boolean hasTimeoutOption() {
            boolean ret = false;
            for (int i = 0; i < optionCount; i++) {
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

        /**
         * Same comparisons as ConditionalJump, with one difference: after initialization a pointer
         * condition is met by any pending tap, which it clears.
         */
        public boolean checkCondition(String record) {
            if (record == null || record.length() <= 0) {
                return true;
            }
            parseCondition(record);

            matched = false;
            if (conditionType <= 1) {
                int a, b;
                if (conditionType == 0) {
                    a = GameState.gameState.variables.getValue(varKey);
                } else {
                    a = GameState.gameState.exVariables.getValue(varKey);
                }

                // Sources 0 literal, 1 variable, 2 extended variable; any other source compares
                // against -1.
                if (valueSource == 0) {
                    b = expectedValue;
                } else if (valueSource == 1) {
                    b = GameState.gameState.variables.getValue(expectedValue);
                } else if (valueSource == 2) {
                    b = GameState.gameState.exVariables.getValue(expectedValue);
                } else {
                    b = -1;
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
            } else if (conditionType == 2) {
                if (!Settings.initialized) {
                    if (isMouseCheck) {
                        // If mouse click
                        matched =
                                InputState.getX() > hitArea.left
                                        && InputState.getX() < hitArea.right
                                        && InputState.getY() > hitArea.top
                                        && InputState.getY() < hitArea.bottom
                                        && (hitMode == 0 ? InputState.keyLeft
                                        : InputState.keyRight);
                    } else {
                        if (GameState.gameScreen.sprites[rectIndex].getBitmap() != null) {
                            Rect bounds =
                                    GameState.gameScreen.sprites[rectIndex].getBounds();
                            matched =
                                    InputState.getX() > bounds.left
                                            && InputState.getX() < bounds.right
                                            && InputState.getY() > bounds.top
                                            && InputState.getY() < bounds.bottom
                                            && (hitMode == 0 ? InputState.keyLeft
                                            : InputState.keyRight);
                        }
                    }
                    if (matched) {
                        InputState.consumeTap();
                    }
                } else {
                    if (InputState.pending) {
                        InputState.clearTap();
                        matched = true;
                    }
                }
            } else if (conditionType == 3) {
                // friend love count condition

                int a = -1;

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

                // In the flower check an unknown source uses the literal.
                if (valueSource == 0) {
                    b = expectedValue;
                } else if (valueSource == 1) {
                    b = GameState.gameState.variables.getValue(expectedValue);
                } else if(valueSource == 2) {
                    b = GameState.gameState.exVariables.getValue(expectedValue);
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

        /**
         * Fills the condition fields from a ","-separated record; the "ST" form reads its flag
         * from command.args[4] rather than from the record.
         */
        private void parseCondition(String record) {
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
         * Sends PropTask action 3 on the UI thread; "1" moves to phase 1, while any other reply
         * stores the error and netState 3 so reset retries.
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


    public class WaitCommand extends GameAction {
        /**
         * Message slot that shows the line; args[16], when present, can select it through
         * MapConfig's count base.
         */
        int activeIndex = 0;

        /* 执行等待对话 */
        @Override
        public boolean execute() {
            // Slot 0 is used unless args[16] exists and its config has a count.
            activeIndex = 0;
            if (ScriptCommands.this.command.args.length >= 17) {
                MapConfig config = new MapConfig(ScriptCommands.this.command.args[16]);
                if (config.hasCount) activeIndex = config.countBase;
            }

            for (int i = 0, amount = GameState.gameScreen.characterSlots.length; i < amount; i++) {
                // Every slot's displayed line is cleared first, so after the active slot shows the
                // new line the other slots pass an empty line to the sprite layer and actors.
                GameState.gameScreen.characterSlots[i].displayedLine = "";
            }
            /* 显示信息 */
            GameState.gameScreen.characterSlots[activeIndex].showMessage(ScriptCommands.this.command.args, false);
            /* 计算图片动画显示 */
            for (MessageWindow2 window : GameState.gameScreen.characterSlots) {
                GameState.gameScreen.spriteLayer.startPics(window.displayedLine);

                playSoundsFor(window.displayedLine);
            }

            /* 非自动播放且非跳过时重置计时 */
            if (!GameState.gameState.textAutoPlay && !InputState.skipMode) {
                // The play-time tracker is reset unless text auto-play or skip mode is on.
                GameTimeTracker.getInstance().resetTimer(getClass().getName());
            }
            PlayStats.getInstance().increment();

            /* 如果在标签缓存中，这根据标签获取语音，并播放 */
            if (ScriptCommands.this.state.metaCache != null && ScriptCommands.this.command.args.length > 18) {
                ModLoader.ModEntry modEntry = ScriptCommands.this.state.metaCache.get(ScriptCommands.this.command.args[18]);
                if (modEntry != null) SoundManager.playVoiceWithAlias(modEntry.text1, modEntry.dataB, modEntry.fileName);
            }

            /* 未被抑制时自动保存 */
            if (!ScriptCommands.this.isSkipping()) {
                SaveManager.autoSave();
            }

            return false;
        }

        /* 检查是否可以继续 */
        @Override
        public boolean canContinue() {
            /* 获取索引显示的会话框 */
            MessageWindow2 window = GameState.gameScreen.characterSlots[activeIndex];

            // Continues only when the active window is not busy and its wait tick allows it; a
            // ready selection-choice window is reset before continuing.
            boolean canContinue = false;
            if (window != null) {
                if (window.isNoTextVisible() && InputState.key8) {
                }
                boolean ready;
                if (!window.isBusy()) {
                    ready = true;
                } else {
                    ready = false;
                }
                if (!window.tickWait()) {
                    return canContinue;
                }
                if (ready && window.isSelectionChoice()) {
                    window.reset();
                }
                canContinue = ready;
            }

            /* 如果已有语音文件，进行停止 */
            if (canContinue && ScriptCommands.this.state.metaCache != null && ScriptCommands.this.command.args.length > 18
                    && ScriptCommands.this.state.metaCache.containsKey(ScriptCommands.this.command.args[18])) {
                SoundManager.stopVoice();
            }

            return canContinue;
        }

        @Override
        public void reset() {
            if (GameState.gameScreen == null || GameState.gameScreen.characterSlots == null) {
                return;
            }

            // Only the active slot is handled: with no pending text its pictures pause and
            // matching actors hide, otherwise they start and show.
            for (int i = 0; i < GameState.gameScreen.characterSlots.length; i++) {
                MessageWindow2 window = GameState.gameScreen.characterSlots[i];
                if (activeIndex != i) continue;
                if (!window.hasPendingText()) {
                    GameState.gameScreen.spriteLayer.pausePics(window.displayedLine);
                    stopSoundsFor(window.displayedLine);
                } else {
                    GameState.gameScreen.spriteLayer.startPics(window.displayedLine);

                    playSoundsFor(window.displayedLine);
                }
            }
        }

        /**
         * Hides every actor whose tag is empty or equals the displayed line; actors tagged for
         * other lines stay as they are.
         */
        private void stopSoundsFor(String word) {
            if (GameState.gameScreen == null || GameState.gameScreen.oafActors == null) return;
            for (String key : GameState.gameScreen.oafActors.keySet()) {
                SpriteItem item = GameState.gameScreen.oafActors.get(key);
                if (!(item.tag.length() > 0 && !item.tag.equals(word))) {
                    item.hide();
                }
            }
        }

        /**
         * Shows every actor whose tag is empty or equals the displayed line: tag "" always, tag
         * "smile" only when the line is exactly "smile".
         */
        private void playSoundsFor(String word) {
            for (String key : GameState.gameScreen.oafActors.keySet()) {
                SpriteItem item = GameState.gameScreen.oafActors.get(key);
                if (!(item.tag.length() > 0 && !item.tag.equals(word))) {
                    item.show();
                }
            }
        }
    }


    /**
     * Shows a plain choice menu from all args and jumps to the picked branch, like the
     * non-countdown path of ConditionalBranchAction.
     */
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
                    j = 0;
                    break;
                }
                EventCommand node = state.nodes[j];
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
            if (GameState.gameScreen.messageWindow != null && !GameState.gameScreen.messageWindow.closed) {
                GameState.gameScreen.messageWindow.addChoices(ScriptCommands.this.command.args);
            } else {
                GameState.gameScreen.gestureHandler.loadArgs(ScriptCommands.this.command.args, -1, -1, null);
            }

            /* 统计进度，保存 */
            PlayStats.getInstance().increment();
            SaveManager.autoSave();

            return false;
        }

        @Override
        public boolean canContinue() {
            ButtonMenu menu;
            if (GameState.gameScreen.messageWindow != null && !GameState.gameScreen.messageWindow.closed) {
                menu = GameState.gameScreen.messageWindow.getLastChoices();
            } else {
                menu = GameState.gameScreen.gestureHandler;
            }

            /* 菜单完成后跳转到所选分支 */
            if (menu != null) {
                if (!menu.isClosed()) return false;

                StoryProcessor state = ScriptCommands.this.state;
                int target = ((StoryProcessor.ArrayNode) state.nodeList.get(state.nodeList.size() - 1)).getValue(menu.selectedIndex);
                state.seekTo(target);

                ScriptCommands.this.addChoiceParams(menu, menu.selectedIndex, startIndex);
            }

            /* 统计进度 */
            PlayStats.getInstance().setPosition(startPosition, startIndex);

            return true;
        }
    }

	/**
	 * "call_pay" from a button script of an advanced UI screen: the screen gives way to the game's
	 * shop, as menu code 10010 does. The button script keeps running (see AdvancedUiScene.onUnload).
	 */
	public class CallPayCommand extends GameAction {
		@Override
		public boolean execute() {
			if (Settings.renderer instanceof AdvancedUiScene) {
				Settings.renderer.onUnload();
			}
			if (GameState.config.mallNew != null)
				Settings.renderer = new CropPanel();
			else
				Settings.renderer = new ItemPanel();
			// Returns true after switching, as SwitchScene does.
			return true;
		}
	}
}
