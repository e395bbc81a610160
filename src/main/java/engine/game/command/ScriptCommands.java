package engine.game.command;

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

// Script command actions run against the bound event command and story processor.
public class ScriptCommands {

	EventCommand command;
	StoryProcessor state;
	ShareDialog effect;
	
	public void bind(EventCommand cmd, StoryProcessor state) {
		this.command = cmd;
		this.state = state;
	}
		
	/**
	 * 切换到指定的选项卡
	 */
	private void selectTab(String key){ 

		// The selected tab gets the highest depth (size - 1), and the others get 0, 1, 2... in map
		// iteration order, so every depth stays unique.
		GameState.gameScreen.currentTab = key;
		
		int index = 0;
		int depth = GameState.gameScreen.windowMap.size() - 1;
		
		GameState.gameScreen.windowMap.get(key).setDepth(depth);
		
		for (String name : GameState.gameScreen.windowMap.keySet()) {
			if(!name.equals(key)){
				GameState.gameScreen.windowMap.get(name).setDepth(index);
				index++;
			}
		}
	}
		
	private boolean isSkipping() {
		return InputState.active || GameState.gameState.skipEnabled;
	}
	
	private void addChoiceParams(SelectionMenu menu, int select,int currentNode){
		JSONObject extra = new JSONObject();
		//计算剧情段 和 选项号
    	int entryId = ((this.state.getStoryId() & 0xFFFF) << 16) | (currentNode & 0xFFFF);
    	String cText = "倒计时结束";
    	int type = command.type;
    	// The range check uses select, but the label is read at menu.selectedIndex; with select
    	// out of range the text stays the countdown-expired marker.
    	if(select >= 0 && select < menu.labels.size()){
    		cText = menu.labels.get(menu.selectedIndex);
    	}
    	
    	String titleStr = "";
		// Walks backward from the current node to the nearest node of type 100 with args and uses
		// its third arg as the section title; if none is found the title stays empty.
		for (int i = currentNode; i >= 0; i--) {
			if(this.state.nodes[i].type == 100 && this.state.nodes[i].args != null){
				titleStr = this.state.nodes[i].args[2];
				break;
			}		
		}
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
    	// The stat is reported even if building the JSON failed, in which case extra holds
    	// whatever keys were put before the error.
    	PlayScreen.reportStat(51, extra);
	}
	
	public class ShowPictureCommand extends GameAction {
		@Override
		public boolean execute() {
			
			// args[0] is both the sprite array index and the string key of the items and effects
			// maps, so it must be a numeric string within the sprites array.
			int index = Integer.valueOf(command.args[0]);
			BitmapSprite existing = GameState.gameScreen.sprites[index];
			if(existing.getBitmap() != null){
				if(!existing.getBitmap().isRecycled()){
					existing.release();
					existing.stepFade();
					existing.tag = null;
				}
			}
			//主要用来释放
			GameState.gameScreen.slots.free(index);
			if(GameState.gameScreen.effects.containsKey(command.args[0])){
				GameState.gameScreen.effects.get(command.args[0]).stop();
				GameState.gameScreen.effects.remove(command.args[0]);
			}
			//保存用来使用的图片名
			String path = "";
			// Args 11 and 12 are optional: without them the image name comes straight from
			// args[1]. Args 13, 14 and 15 are read without a length check, so they must be
			// present.
			boolean isFromCurrentModel = command.args.length > 11? command.args[11].equals("1") : false;
			if(isFromCurrentModel){
				String key = GameState.gameState.nameTable.lookup(Integer.valueOf(command.args[12]));
				key = MessageWindow2.expandText(key,0,command.type);
				path = "Graphics/" + key;
			}
			else{
				path = "Graphics/" + command.args[1];
			}
			String backupPath = "Graphics/" + command.args[13];
			// Zoom is a percentage and alpha is on a 0..255 scale: zoom 150 gives 1.5, and alpha
			// 510 gives 2, which is then clamped to 1.
			float zoomX = Float.valueOf(command.args[5]) / 100;
			float zoomY = Float.valueOf(command.args[6]) / 100;
			float alpha = Float.valueOf(command.args[7]) / 255;
			int x,y;
			if(command.args[2].equals("1")){
				x = GameState.gameState.variables.resolve(Integer.valueOf(command.args[3]));
				y = GameState.gameState.variables.resolve(Integer.valueOf(command.args[4]));
			}
			else { 
				x = Integer.valueOf(command.args[3]);
				y = Integer.valueOf(command.args[4]);
			}
			
			if(alpha > 1) alpha = 1;
			// Each grid entry is "gridIndex,cellIndex", separated by '|', for example "0,2|1,0".
			String[] grids = command.args[14].split("\\|");
			String animated = command.args[15];
			
			// The cache key is lower-cased, so the cache lookup ignores the case of the script
			// path; the map is assumed present, since map.entries is read below.
			MapData map = GameState.imageCache.get(path.toLowerCase());
			
			// Any earlier item under this key is disposed before the new one is built, so there is
			// only ever one item per index.
			if(GameState.gameScreen.items.containsKey(command.args[0])){
				GameState.gameScreen.items.get(command.args[0]).dispose();
				GameState.gameScreen.items.remove(command.args[0]);
			}
			
			JSONArray cells = new JSONArray();
			JSONObject item=null;
			for (int i = 0; i < grids.length; i++) {
				//判断映射关系中的块索引是否越界
				String[] current = grids[i].split(",");
				int gridIndex = Integer.valueOf(current[0]);
				// Grid indexes beyond the map's entries are skipped; if every entry is skipped, no
				// item is created and the picture is left cleared.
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
			if(cells.length() > 0){
				SpriteItem sprite = new SpriteItem(GameState.gameScreen.buildSpriteAnimation(map, cells, index),path,backupPath,animated,index);
				sprite.setX(x);
				sprite.setY(y);
				sprite.setScaleX(zoomX);
				sprite.setScaleY(zoomY);
				// Alpha is passed to setAngle here.
				sprite.setAngle(alpha);
				sprite.setFlip(command.args[8].equals("1"));
				GameState.gameScreen.items.put(command.args[0], sprite);
			}
			return false;
		}
	}
	
	public class AutoPlayCommand extends GameAction {
		@Override
		public boolean execute() {
			GameState.gameState.textAutoPlay = command.args[0].equals("1");
			Log.d("文本自动播放",""+command.args[0].equals("1"));
			return false;
		}
	}
	
	public class MovePictureCommand2 extends GameAction {

		private int spriteIndex;
		private boolean relative;
		private int duration;
		private boolean reset;
		private int targetX;
		private int easing;
		private int dx,dy;
		
		@Override
		public boolean execute() {
			// If parsing fails part way, the fields keep their values from the previous run,
			// because this action object is reused.
			readParams();
			
			//变量坐标参数
			if(relative) duration = GameState
					.gameState.variables
					.resolve(duration);
			if(reset) targetX = GameState
					.gameState.variables
					.resolve(targetX);
			
			BitmapSprite sp = GameState.gameScreen.sprites[spriteIndex];
			// The unadjusted target is kept for the effect rotation, because the sprite and item
			// take the target minus the pending offset.
			int targetProgress = targetX;
			if(sp.pendingOffset != 0){
				targetX = (int) (targetX - sp.pendingOffset);
			}
			// The per-frame step is target / duration, so a duration of 0 gives an infinite or NaN
			// step. For example, target 300 over 60 frames gives 5 per frame.
			sp.moveSprite(targetX, targetX * 1.0f / duration, duration, easing, (int)((dx + sp.baseX) * sp.scaleX), (int)((dy + sp.baseY) * sp.scaleY), false);
			if(GameState.gameScreen.items.containsKey(command.args[0])){
				SpriteItem item = GameState.gameScreen.items.get(command.args[0]);
				SceneRenderer sn = item.sprite;
				sn.moveSprite(targetX, targetX * 1.0f / duration, duration, easing, (int)((dx + sn.baseX) * sn.scaleX), (int)((dy + sn.baseY) * sn.scaleY), false);
			}
			if(GameState.gameScreen.effects.containsKey(command.args[0])){
				GameState.gameScreen.effects.get(command.args[0]).startRotation(targetProgress, targetProgress * 1.0f / duration, duration, easing, dx, dy ,false);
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
				// Only easing mode 10 reads dx and dy from args[7]; for other modes dx and dy keep
				// their earlier values.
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
	
	public class ClearSequenceCommand extends GameAction {
		@Override
		public boolean execute() {
			try {
				//跳转前先让对话消失
				MessageWindow2[] windows = GameState.gameScreen.windows;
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
				GameState.gameScreen.clearAll();
			}
			// Returns true so the processor stops running commands from the old story after the
			// jump.
			return true;
		}
	}
	
	public class ExitCommand extends GameAction {
		@Override
		public boolean execute() {
			PlayScreen.reportStat(4003, null);
			try {
				//先释放掉渲染器
				Settings.renderer.release();
				// The renderer is nulled even if release throws, so it is never released twice.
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
			ScriptCommands.this.state.seekTo(
					ScriptCommands.this.state.popValueNode().first);
			return false;
		}
	}
	
	public class PrevPageAction extends GameAction {
		@Override
		public boolean execute() {
			ScriptCommands.this.state.seekTo(
					ScriptCommands.this.state.popArrayNode().first);
			return false;
		}
	}
	
	public class PlaySoundCommand extends GameAction {
		@Override
		public boolean execute() {
			int fadeTime = 1;
			try {
				// The script time is divided by the display scale, and a result of 0 is raised to
				// 1 so the fade always lasts at least one frame; a parse failure also leaves it at
				// 1.
				fadeTime = (int) (Integer.valueOf(command.args[1]) / GameState.scale);
				if(fadeTime == 0) fadeTime = 1;
			} catch (Exception e) {}
			GameState.gameScreen.startFade(new Color2(command.args[0]),fadeTime);
			return false;
		}
	}
	
	public class AdvanceCommand extends GameAction {
		@Override
		public boolean execute() {
			ScriptCommands.this.state.popValueNode();
			return false;
		}
	}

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
			
			// The video is only configured when both the width and the height are positive;
			// otherwise the command does nothing but still waits on canContinue.
			if(width > 0 && height > 0){
				VideoRenderer.getInstance().configure(path,x,y,width,height,opacity,fadeTime,wait,loop);
				VideoRenderer.getInstance().setDataSource(
					GameState.assetLoader.open(path));
			}
			return false;
		}
		
		private void readParams(){
			this.path = "graphics/" + command.args[0];
			int mode = Integer.valueOf(command.args[1]);
			this.x = Integer.valueOf(command.args[2]);
			this.y = Integer.valueOf(command.args[3]);
			
			// A mode of 1 means the numbers are variable ids, not literal values; each group of
			// values has its own mode arg.
			if(mode == 1) {
				//变量
				this.x = GameState.gameState.variables.resolve(this.x);
				this.y = GameState.gameState.variables.resolve(this.y);
			}
			
			mode = Integer.valueOf(command.args[4]);
			this.width = Integer.valueOf(command.args[5]);
			this.height = Integer.valueOf(command.args[6]);
			
			if(mode == 1){
				this.width = GameState.gameState.variables.resolve(this.width);
				this.height = GameState.gameState.variables.resolve(this.height);
			}
			
			mode = Integer.valueOf(command.args[7]);
			this.opacity = Integer.valueOf(command.args[8]);
			
			if(mode == 1) {
				this.opacity = GameState.gameState.variables.resolve(this.opacity);
			}
			
			// Args 9 and 11 are not read.
			this.loop = Integer.valueOf(command.args[10]) == 1;
			this.wait = Integer.valueOf(command.args[12]) == 1;
			this.fadeTime = Integer.valueOf(command.args[13]);
		}
		
		@Override
		public boolean canContinue() {
			return VideoRenderer.getInstance().isFinished();
		}
	}
	
	public class SoundControlCommand extends GameAction {
		//可以控制视频的走向
		
		private Integer repeat;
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
				if(params.length >= 7){
					int startMode = Integer.valueOf(params[0]);
					startX = Integer.valueOf(params[1]);
					startY = Integer.valueOf(params[2]);
					int endMode = Integer.valueOf(params[3]);
					endX = Integer.valueOf(params[4]);
					endY = Integer.valueOf(params[5]);
					repeat = Integer.valueOf(params[6]);
					
					if(startMode == 1) {
						startX = GameState.gameState.variables.resolve(startX);
						startY = GameState.gameState.variables.resolve(startY);
					}
					if(endMode == 1) {
						endX = GameState.gameState.variables.resolve(endX);
						endY = GameState.gameState.variables.resolve(endY);
					}
					// A repeat count of 0 or less is treated as one play.
					if(repeat <= 0)repeat = 1;
					VideoRenderer.getInstance().animateTo(startX, startY, endX, endY, repeat);
				}
			}
			else if(type == 4){
			    //进度跳转
				int seek = Integer.valueOf(command.args[1]).intValue();
				// The script gives seconds; the renderer takes milliseconds.
				VideoRenderer.getInstance().seekTo( seek * 1000);			
			}
			else if(type == 5){
			    //获取进度
				String[] params = command.args[1].split("\\,",-1);
				if(params.length >= 2){
					int valueType = Integer.valueOf(params[0]).intValue();
					int index = Integer.valueOf(params[1]).intValue();
					int value = VideoRenderer.getInstance().getPosition();
					// A negative position is stored as 0; otherwise value type 1 converts
					// milliseconds to seconds.
					if(value < 0) value = 0;
					else if(valueType == 1)value /= 1000;
					//获取视频播放进度
					GameState.gameState.variables.set(index, value);
				}
			}
			return false;
		}
	}

	public class PlayBgmCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.playAmbient("Audio/" + command.args[0], Integer.valueOf(command.args[1]));
			GameState.gameState.ambientPath = "Audio/" + command.args[0];
			GameState.gameState.ambientVolume = Integer.valueOf(command.args[1]);
			return false;
		}
	}
	
	public class FlowerEffectCommand extends GameAction {
	    private boolean finished;
		@Override
		public boolean execute() {
			this.finished = false;
			showFlower();
			return false;
		}
		
		@Override
		public boolean canContinue() {
			return finished;
		}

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
	
	public class PlaySeCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.playVoice("Audio/" + command.args[0], Integer.valueOf(command.args[1]));
			return false;
		}
	}

	public class FadeInBgmCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.playMusic("Audio/" + command.args[0], Integer.valueOf(command.args[1]));
			GameState.gameState.musicPath = "Audio/" + command.args[0];
			return false;
		}
	}

	public class PlayAmbienceCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.playEffect("Audio/" + command.args[0], Integer.valueOf(command.args[1]));
			return false;
		}
	}
	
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
			GameState.gameState.ambientPath = "";
			return false;
		}
	}
	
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
			GameState.gameState.musicPath = "";
			return false;
		}
	}

	public class PauseAudioCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.stopEffect();
			return false;
		}
	}
	
	public class StopSoundCommand extends GameAction {
		@Override
		public boolean execute() {
			SoundManager.stopVoice();
			return false;
		}
	}
	public class EndLoop extends GameAction {
		@Override
		public boolean execute() {
			if(ScriptCommands.this.state.nodeList.size() == 0) return false;
			StoryProcessor.Node loop = null;
			// Searches from the end for the innermost open loop marker.
			for (int i = ScriptCommands.this.state.nodeList.size() - 1; i >= 0; i--) {
				StoryProcessor.Node cur = ScriptCommands.this.state.nodeList.get(i);
				if(cur instanceof StoryProcessor.PairNode){
					loop = cur;
					break;
				}
			}			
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
	
	public class ChapterAction extends GameAction {
		@Override
		public boolean execute() {
			int index = Integer.valueOf(command.args[0]);
			GameState.gameState.chapters.select(index);
			GameState.gameState.chapters.clear();
			//生成剧情告一分享
			if(effect != null){
				effect.onUnload();
				effect = null;
			}
			
			CollectSection cs = GameState.config.collection.section;
			effect = new ShareDialog(
					cs.rules[index].info.title,
					cs.rules[index].text);
			
			return false;
		}
		
		@Override
		public void reset() {
			super.reset();
			if(effect != null){
				effect.onUpdate();
			}
		}
		
		@Override
		public boolean canContinue() {
			// The dialog is unloaded and cleared once it reports finished; with no dialog,
			// execution continues at once.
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

	public class AutoPlayAction extends GameAction {
		@Override
		public boolean execute() {
			try {
				boolean value = false;
				int type = Integer.valueOf(command.args[0]);
				if(type == 1) value = true;
				int index = -1;
				// When no third arg is given the index stays at -1.
				if(command.args.length > 2) index = Integer.valueOf(command.args[2]);
				//选择选项的自动播放情况
				if(GameState.gameScreen.selectionMenu != null){
					GameState.gameScreen.selectionMenu.setAutoMode(index, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}
