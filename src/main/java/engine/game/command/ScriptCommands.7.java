package engine.game.command;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.game.Settings;
import app.game.TimeUtil;
import engine.GameFlowers.FlowerCacheHelper;
import engine.GameFlowers.TaskPoint;
import engine.asset.GameState;
import engine.asset.ServerClock;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.SaveManager;
import engine.game.message.MessageWindow2;
import engine.game.scene.PlayScreen;
import engine.game.scene.ShareDialog;
import main.opalyer.MyApplication;

public class ScriptCommands {
	EventCommand command;
	ShareDialog effect;
	StoryProcessor state;
	
	public class ChapterAction extends GameAction{
		public ChapterAction() {
		}
		@Override
		public boolean execute() {
			// Unlocks and saves the chapter before showing its collection picture and text.
			int chapter=Integer.valueOf(command.args[0]);
			GameState.gameState.chapterRecord.unlock(chapter);//获取新的章节
			GameState.gameState.chapterRecord.save();
			
			// Any dialog still open from an earlier chapter is unloaded before it is replaced.
			if (effect!=null) {
				effect.onUnload();
				effect=null;
			}
			
			CollectSection collect=GameState.config.gameData.collection;
			
			effect=new ShareDialog(collect.sections[chapter].picture.path, collect.sections[chapter].text);
			
			return false;
		}
		@Override
		public void reset() {
			super.reset();
			if (effect!=null) {
				effect.onUpdate();
			}
		}
		@Override
		public boolean canContinue() {
			boolean ret=true;
			if (effect!=null) {
				ret=effect.isFinished();
				if(ret){
					effect.onUnload();
					effect=null;
				}
			}
			return ret;
		}
	}
	public class ClearScene extends GameAction{
		public ClearScene() {
		}
		@Override
		public boolean execute() {
			Settings.renderer.dispose();
			// Window visibility is restored before the renderer is replaced with a fresh
			// PlayScreen.
			for(MessageWindow2 m:GameState.gameScreen.messageWindows){
				m.restoreVisibility();
			}
			Settings.renderer=new PlayScreen();
			return true;
		}
	}
	public class SetTextCommand extends GameAction{
		public SetTextCommand() {
		}
		@Override
		public boolean execute() {
			// The text is expanded twice, so references produced by the first pass are expanded as
			// well.
			GameState.gameState.strings.set(Integer.valueOf(command.args[0]).intValue(), MessageWindow2.expandText(MessageWindow2.expandText(command.args[1], 0,command.type), 0, command.type));	
			return false;
		}
	}
	public class AdvanceCommand extends GameAction{
		
		@Override
		public boolean execute() {
			state.popArrayNode();
			return false;
		}
	}
	public class ClearSequenceCommand extends GameAction{
		@Override
		public boolean execute() {
			// A failure while hiding windows is only logged, so the save and the story jump still
			// happen.
			try{
				for(MessageWindow2 m:GameState.gameScreen.messageWindows){
					m.hideAll();
				}
			}catch(Exception e){
				System.out.println("跳转剧情时，消失对话框异常:"+e.toString());
			}
			// The autosave is taken before jumping to the new story.
			SaveManager.autoSave();
			state.jumpToStory(Integer.valueOf(command.args[0]).intValue());
			// Argument "1" also resets the screen position after the jump.
			if (command.args[1].equals("1")) {
				GameState.gameScreen.resetPosition();
			}
			return true;
		}
	}
	public class AutoPlayCommand extends GameAction{
		public AutoPlayCommand() {
		}
		@Override
		public boolean execute() {
			//0关闭，1开启
			GameState.gameState.autoPlay=command.args[0].equals("1")?true:false;//文本自动播放
			Log.d("文本自动播放", (command.args[0].equals("1")?true:false)+"");
			return false;
		}
		
	}
	public class CalcVariable extends GameAction{
		private int varId,opType,srcType,srcValue,result,rhsType,rhsValue,mode;
		private boolean global=false,extended=false;
		public CalcVariable() {
		}
		@Override
		public boolean execute() {
			// Operand fields are cleared each run so values from an earlier execution do not carry
			// over.
			srcValue = 0;
			rhsValue = 0;
			opType = 0;
			mode = 0;
			loadOperands();
			
			return false;
		}
		
		/**
		 * pickMode 0 returns the largest value, any other mode the smallest; an empty list returns
		 * 0.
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
			if (srcType==0) {
				srcValue=Integer.valueOf(command.args[3]);
			}
			else if (srcType==1) {
				srcValue=GameState.gameState.variables.get(Integer.valueOf(command.args[3]));
			}
			else if (srcType==2) {
				String[] parts=command.args[3].split("\\|");
				int min=Integer.valueOf(parts[0]);
				// The upper bound is made inclusive: "3|5" gives min 3 and max 6, so nextInt(3)+3
				// yields 3, 4 or 5.
				int max=Integer.valueOf(parts[1])+1;
				Random r=new Random();
				// With reversed bounds such as "5|2", max becomes 3 and the result is 3 +
				// nextInt(2), that is 3 or 4.
				if(min>max){
					srcValue = max + r.nextInt(min-max);
				}else if(min < max){
					srcValue = r.nextInt(max-min) + min;
				}else{
					srcValue = max;
				}
			}
			else if (srcType==3) {
				srcValue=GameState.gameState.exVariables.get(Integer.valueOf(command.args[3]));
			}
			else if (srcType==4) {
				// The named variable holds a 1-based slot number: if variable 4 holds 10, this
				// reads variables slot 9.
				srcValue=GameState.gameState.variables.get(GameState.gameState.variables.get(Integer.valueOf(command.args[3]))-1);
			}
			else if (srcType==5) {
				int field=Integer.valueOf(command.args[3]);
				// Splits on the literal three-character separator "|&;"; the second piece,
				// upper-cased, selects the flag passed to the clock only when it equals "ON".
				String[] parts=command.args[4].split("\\|&;");
				
				String timezone = "";
				if(parts == null || parts.length <= 1){
				}else{
					timezone=parts[1].toUpperCase();
				}
				
				// Only fields 0 to 7 are read from the clock; any other field yields 1.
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
						if(vals[1].equals("0")){
							// When the stored value is not all digits, srcValue keeps the 0 set in
							// execute().
							if(TextUtils.isDigitsOnly(tp.pointId)){
								srcValue = Integer.valueOf(tp.pointId);
							}
						}
						else if(vals[1].equals("1")){
							if(TextUtils.isDigitsOnly(tp.progress)){
								srcValue = Integer.valueOf(tp.progress);
							}
						}
					}
				}
			}else if(srcType == 10){//本地时间
				int field=Integer.valueOf(command.args[3]);
				if (field>=0&&field<=7) {
					srcValue=TimeUtil.getTimeField(field);
					// A local time field of 0 is stored as 1.
					if(srcValue == 0){
						srcValue = 1;
					}
					
				}
				else {
					srcValue=1;
				}
			}
			else {
				opType=0;
				srcValue=0;
			}
			global=command.args[5].equals("1");
			mode=Integer.valueOf(command.args[6]);
			// In global mode varId names a variable whose value is the 1-based slot of the real
			// target, so the slot used is that value minus 1.
			if (global) {
				if (extended) {
					result=GameState.gameState.exVariables.get(GameState.gameState.variables.get(varId)-1);
				}
				else {
					result=GameState.gameState.variables.get(GameState.gameState.variables.get(varId)-1);
				}
			}
			else {
				if (extended) {
					result=GameState.gameState.exVariables.get(varId);
				}
				else {
					result=GameState.gameState.variables.get(varId);
				}
			}
			// Mode -1 applies opType with srcValue alone; any other mode first combines srcValue
			// and rhsValue by mode, then applies opType with that result.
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
						GameState.gameState.exVariables.set(GameState.gameState.variables.get(varId)-1, result);
						// Changes to extended variables mark the save as pending; plain variables
						// do not.
						SaveManager.pending=true;
					}
					else {
						GameState.gameState.variables.set(GameState.gameState.variables.get(varId)-1, result);
					}
				}
				else {
					if (extended) {
						GameState.gameState.exVariables.set(varId, result);
						SaveManager.pending=true;
					}
					else {
						GameState.gameState.variables.set(varId, result);
					}
				}
			}
			else {
				int tmp=0;
				// Arguments 7 and 8 are read only in two-operand mode, so single-operand commands
				// may omit them.
				rhsType=Integer.valueOf(command.args[7]);
				String rhsText=command.args[8];
				if (rhsType==0) {
					rhsValue=Integer.valueOf(rhsText);
				}
				else if (rhsType==1) {
					rhsValue=GameState.gameState.variables.get(Integer.valueOf(rhsText));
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
					rhsValue=GameState.gameState.exVariables.get(Integer.valueOf(rhsText));
				}
				else if (rhsType==4) {
					rhsValue=GameState.gameState.variables.get(GameState.gameState.variables.get(Integer.valueOf(rhsText))-1);
				}
				else if (rhsType==5) {
					int field=Integer.valueOf(rhsText);
					if (field>=0&&field<=7) {
						// Unlike the first operand, server time here is always read with the flag
						// false.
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
								if(TextUtils.isDigitsOnly(tp.pointId)){
									rhsValue = Integer.valueOf(tp.pointId);
								}
							}
							else if(vals[1].equals("1")){
								if(TextUtils.isDigitsOnly(tp.progress)){
									rhsValue = Integer.valueOf(tp.progress);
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
					mode=0;
					rhsValue=0;
				}
				// Mode numbering differs from opType: here 0 is add, 1 subtract, 2 multiply, 3
				// divide, 4 modulo.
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
					// Division by zero gives Integer.MAX_VALUE, as in single-operand mode.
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
						GameState.gameState.exVariables.set(GameState.gameState.variables.get(varId)-1, result);
						SaveManager.pending=true;
					}
					else {
						GameState.gameState.variables.set(GameState.gameState.variables.get(varId)-1, result);
					}
				}
				else {
					if (extended) {
						GameState.gameState.exVariables.set(varId, result);
						SaveManager.pending=true;
					}
					else {
						GameState.gameState.variables.set(varId, result);
					}
				}
			}
		}
		/**
		 * Parses "kind|number": "n" is the number itself, "v" a variable, "x" an extended
		 * variable, "s" the variable whose slot is stored 1-based in the named variable; any other
		 * kind counts as 0.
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
					value=GameState.gameState.variables.get(raw);
				}
				else if (kind.equals("x")) {
					value=GameState.gameState.exVariables.get(raw);
				}
				else if (kind.equals("s")) {
					value=GameState.gameState.variables.get(GameState.gameState.variables.get(raw)-1);
				}
				else {
					value=0;
				}
			}
		}
	}
	
}
