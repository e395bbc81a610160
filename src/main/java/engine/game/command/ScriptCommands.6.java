package engine.game.command;

import android.app.Activity;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import engine.GameFlowers.FlowerCacheHelper;
import engine.asset.GameState;
import engine.asset.SoundManager;
import engine.asset.UserCodeChecker;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.SaveManager;
import engine.game.scene.net.PropTask;
import engine.game.scene.net.ResultListener;
import engine.game.scene.PlayScreen;
import engine.game.scene.ResultDialog;
import engine.game.scene.ShareDialog;
import engine.game.session.GameTimer;
import engine.game.message.MessageWindow2;
import app.game.InputState;
import app.game.Settings;
import main.opalyer.MyApplication;

public class ScriptCommands {

    EventCommand command;
    ShareDialog effect;
    StoryProcessor state;

	public class RefreshCommand extends GameAction{

		@Override
		public boolean execute() {
			state.popArrayNode();
			if(GameState.gameScreen.textBox!=null && GameState.gameScreen.textBox.visible){
				try{
					for(MessageWindow2 window: GameState.gameScreen.messageWindows){
						window.hideAll();
					}
				}catch(Exception e){System.err.println(e);}
			}
			return false;
		}

	}
	public class NextPageAction extends GameAction{

		@Override
		public boolean execute() {
			state.seekTo(state.popValueNode().target);
			return false;
		}

	}

	public class PrevPageAction extends GameAction{

		@Override
		public boolean execute() {
			state.seekTo(state.popArrayNode().target);
			return false;
		}

	}


	public class AdvanceCommand extends GameAction{

		@Override
		public boolean execute() {
			state.popValueNode();
			return false;
		}

	}

	public class ChapterAction extends GameAction{
		@Override
		public boolean execute() {
			int index = Integer.valueOf(command.args[0]);
			GameState.gameState.screenFade.start(index);
			GameState.gameState.screenFade.stop();
			if(effect!=null){
				effect.onUnload();
				effect = null;
			}
			CollectSection section = GameState.config.collectData.section;
			// The rule index comes from args[0]. An index outside the rules array throws. Any
			// previous dialog is unloaded first.
			effect = new ShareDialog(section.rules[index].share.backgroundName, section.rules[index].shareText);
			return false;
		}

		@Override
		public boolean canContinue(){
			boolean result = true;
			// The command blocks until the share dialog reports finished, then releases the
			// dialog.
			if(effect!=null){
				result = effect.isFinished();
				if(result){
					effect.onUnload();
					effect = null;
				}
			}
			return result;
		}

		@Override
		public void reset(){
			super.reset();
			if(effect!=null){
				effect.onUpdate();
			}
		}
	}

	public class ClearSequenceCommand extends GameAction{

		@Override
		public boolean execute() {
			try {

				for(MessageWindow2 window: GameState.gameScreen.messageWindows){
					window.hideAll();
				}

			} catch (Exception e) {
				System.out.println("跳转剧情时，消失对话框异常:"+e.toString());
			}

			SaveManager.autoSave();
			// The story jump happens after autosave, and args[1] equal to "1" also resets the
			// screen.
			state.jumpToStory(Integer.valueOf(command.args[0]));

			if(command.args[1].equals("1")){
				GameState.gameScreen.resetScreen();
			}

			return true;
		}

	}
	public class ClearScene extends GameAction{

		@Override
		public boolean execute() {

			Settings.renderer.onUnload();
			for(MessageWindow2 window: GameState.gameScreen.messageWindows){
				window.restoreVisibility();
			}
			Settings.renderer = new PlayScreen();
			return true;
		}

	}


	public class ExitCommand extends GameAction{

		@Override
		public boolean execute() {

			//游戏退出事件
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
	 * Evaluates a conditional block. execute() scans ahead for branch starts (type 211) and the
	 * block end (type 201) at the same subtype as the current node. canContinue() only decides
	 * once phase reaches 2, then either pushes a jump to the block end or seeks past the block.
	 */
	public class ConditionalBranchCommand extends GameAction {
		public int mode;
		public String[] args;
		public boolean[] results;
		private int endIndex;
		private List<Integer> branchPositions;
		private int phase;
		private int finishState;
		private String pendingMessage;
		public boolean forceBranch = false;
		public int count = 0;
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
					this.resolved = GameState.gameState.numberVars.get(this.value);
				}else if(this.type.equals("x")){
					this.resolved = GameState.gameState.extVars.get(this.value);
				}else if(this.type.equals("s")){
					int index = GameState.gameState.numberVars.get(this.value);
					this.resolved =  GameState.gameState.numberVars.get(index -1);
				}else{
					this.resolved = 0;
				}
			}

		}
		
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
					// The stored position is one past the marker, so a seek lands on the first
					// command inside that branch.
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
			// This local shadows the mode field. The field still holds the 0/1 or/and flag parsed
			// from args[0], and canContinue() reads the field.
			int mode = args.length;

			results = new boolean[mode];
			for(int i = 0; i < mode; i++){
				results[i] = checkCondition(args[i]);
				// A server-checked condition (type 8) stops evaluation at index i and leaves phase
				// at 0 or 1. canContinue() then re-evaluates from resumeIndex onward once phase
				// becomes 2.
				if(conditionType == 8){
					resumeIndex = i;
					return false;
				}
				// Only reached when no condition is type 8. Setting resumeIndex to -1 makes
				// canContinue() reuse the cached results instead of re-checking.
				if(i == mode -1){
					phase = 2;
					resumeIndex=-1;
				}

			}
			return false;
		}

		private void parseArgs() {
			// The layout is args[0] = or/and mode, args[1] = force-branch flag, args[3] =
			// condition count, and conditions from args[4] on. args[2] is not read here. A count
			// larger than the remaining args throws ArrayIndexOutOfBoundsException.
			this.mode = Integer.valueOf(command.args[0]);
			this.forceBranch = command.args[1].equals("1");
			this.count = Integer.valueOf(command.args[3]);

			this.args = new String[this.count];

			for(int i = 0; i < this.count; i++){
				this.args[i] = command.args[4+i];
			}
		}

		public boolean checkCondition(String condition){
			// An empty or null condition counts as satisfied, so it never blocks an "and" and
			// always satisfies an "or".
			if(condition==null ||condition.length()<=0){
				return true;
			}
			// parseCondition overwrites the shared fields (conditionType, param, compareOp and
			// others) on every call. Each check must finish reading them before the next condition
			// is parsed.
			parseCondition(condition);
			conditionMet = false;
			if(conditionType<=1){ //变量判定
				int value = -1;
				int other = -1;
				if(conditionType==0){//内部变量
					value = GameState.gameState.numberVars.get(targetId);
				}else{//外部变量
					value = GameState.gameState.extVars.get(targetId);
				}
				//值的类型
				if(valueSource==0){//常数
					other = Integer.valueOf(param);
				}else if(valueSource==1){//内部变量
					other = GameState.gameState.numberVars.get(Integer.valueOf(param));
				}else if(valueSource==2){//外部变量
					other = GameState.gameState.extVars.get(Integer.valueOf(param));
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
				switch (compareOp) {
				case 0:// 等于
					conditionMet = value == other;
					break;
				case 1:// 大于等于
					// The negated forms give >= and <=. For example, value 5 against other 5 is
					// true for case 1 and false for case 3.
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
				// When not initialized, input is tested against the raw touch point. Otherwise the
				// hit rectangle's top-left, scaled by density, is compared with the pointer
				// position.
				if(!Settings.initialized){
					if(isRectMode){
						// The bounds checks are strict, so a touch exactly on an edge does not
						// count. sideIndex 0 selects the primary button and any other value
						// selects the secondary.
						conditionMet = InputState.getX()>hitRect.left&&InputState.getX()<hitRect.right
								&&InputState.getY()>hitRect.top&&InputState.getY()<hitRect.bottom
								&&(sideIndex==0?InputState.primary:InputState.secondary);
					}else{
						if(GameState.gameScreen.sprites[objectIndex].getHitShape()!=null){
							Rect rect = GameState.gameScreen.sprites[objectIndex].getBounds();
							conditionMet = InputState.getX()>rect.left&&InputState.getX()<rect.right
									&&InputState.getY()>rect.top&&InputState.getY()<rect.bottom
									&&(sideIndex==0?InputState.primary:InputState.secondary);
						}
					}
					if(conditionMet){//消耗触屏事件
						// Consuming the click keeps one tap from satisfying several conditions or
						// later commands.
						InputState.consumeClick();
					}
				}else{
					if(!isRectMode){
						hitRect = GameState.gameScreen.sprites[objectIndex].getBounds();
					}
					int x = (int)(hitRect.left*Settings.density);
					int y = (int)(hitRect.top*Settings.density);
					if(!GameState.gameScreen.pointer.isOver(x, y)){
						if (GameState.gameScreen.pointer.position().x==x&&GameState.gameScreen.pointer.position().y==y&&InputState.released) {
							InputState.consumeTouch();
							conditionMet = true;
						}
					}
				}
			}else if(conditionType==3){//剩余鲜花
				int val = -1;
				// When the cache reports it should refresh, the flower count is treated as 999, so
				// most comparisons pass without a network fetch.
				if(FlowerCacheHelper.shouldRefresh(GameState.gindex, GameState.resourcePath)){
					val = 999;
				}else{
					try {
						// If the fetch or parse fails, val stays -1.
						val = Integer.valueOf(FlowerCacheHelper.fetchRestFlowers(GameState.gindex, MyApplication.userData.login.token, true));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				int other = -1;
				if(valueSource==0){//常数
					other = Integer.valueOf(param);
				}else if(valueSource==1){//内部变量
					other = GameState.gameState.numberVars.get(Integer.valueOf(param));
				}else if(valueSource==2){//外部变量
					other = GameState.gameState.extVars.get(Integer.valueOf(param));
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
					// Unlike the variable branch, an unknown value source falls back to parsing
					// param as a constant.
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
				conditionMet = param.equals("3");
			}else if(conditionType==5){
				conditionMet = false;
			}else if(conditionType==6){
				if(FlowerCacheHelper.loadTaskPoint(GameState.gindex+"", compareOp+"").status.equals("1")){
					conditionMet = true;
				}
			}else if(conditionType==7){
				conditionMet =  UserCodeChecker.checkUserCodeState();
			}else if(conditionType==8){
				// A busy timer short-circuits to true and sets phase 2 without contacting the
				// server.
				if(GameTimer.getInstance().isBusy()){
					conditionMet = true;
					phase = 2;
				}else{
					// Phase 0 starts the request, phase 1 means the request is waiting, and phase
					// 2 reads the stored history for targetId. A missing or non-positive entry
					// means false.
					if(phase == 0){
						requestServerCheck();
					}else if(phase == 2){
						conditionMet = false;
						if(GameState.config.history.has(""+targetId)){
							int history = GameState.config.history.optInt(""+targetId);
							if(history>0){
								conditionMet = true;
							}
						}
					}
				}
			}

			return conditionMet;
		}

		private void parseCondition(String condition) {
			// Fields are '&'-separated, and segs[4] is read before the prefix is checked. A
			// condition with fewer than five fields throws, including the "ST" form.
			String[] segs = condition.split("\\&");
			conditionType = 0;
			String lockStr = segs[4];
			// The prefix tags are checked in order with indexOf, so a first field containing
			// several tags takes the earliest branch listed here.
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
					// Script coordinates are scaled into screen space. For example, "10,20,30,40"
					// at scale 2 gives Rect(20,40,80,120).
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
					// The optional seventh field upgrades a plain variable condition to a
					// task-point check ("TA", with compareOp reused as the task id) or a user-code
					// check ("AS").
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

		private void requestServerCheck() {
			// Phase 1 is set before posting, so reset() can show the failure message or retry. The
			// callback may run on another thread and writes phase, finishState and pendingMessage
			// without synchronization.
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
							// Only the exact string "1" counts as success. A null result is
							// treated as a failure.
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
			// While the request is pending, the failure message is shown first. Once the message
			// has been cleared, the next reset with finishState 3 sends the request again.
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
				// On success the block end is pushed as the return point, and execution continues
				// into the following commands.
				if(result){
					state.nodeList.add(state.new JumpNode(endIndex));
				}else{
					// A failed forced branch jumps into the first 211 branch and returns to the
					// end afterwards. branchPositions.get(0) throws if the block has no 211
					// marker.
					if(forceBranch){
						state.nodeList.add(state.new JumpNode(endIndex));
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


	public class AutoPlayAction extends GameAction{

		@Override
		public boolean execute() {
			try {
				int option = Integer.valueOf(command.args[0]);
				int jump = -1;
				if(command.args.length>2){
					jump = Integer.valueOf(command.args[2]);
				}
				if(GameState.gameScreen.choiceMenu!=null){
					GameState.gameScreen.choiceMenu.setChoice(jump, option==1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

	}
	public class AddScoreCommand extends GameAction{

		@Override
		public boolean execute() {
			int score = 1;

			try {
				// The argument is divided by GameState.scale and truncated. A result of 0 keeps
				// the default of 1.
				int status =  (int) (Integer.valueOf(command.args[0]) / GameState.scale);
				if(status!=0){
					score = status;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			SoundManager.fadeOutAmbient(score);
			GameState.gameState.pendingInput = "";
			return false;
		}

	}
}
