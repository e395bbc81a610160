/*
 * Shows a full-screen load screen that the user cannot close while a background thread builds the
 * game's global state, then notifies a listener through a Handler. show() starts loadTask and
 * progressTask. loadTask raises the shared static progress value, and progressTask sends a message
 * to progressHandler every 200 ms so the percent label is redrawn. cancel() sets stopped; loadTask
 * checks it at several points and answers by calling exitGame on the player activity. On success
 * loadTask sets progress to 100 and polls until ready, then messages finishHandler, which calls
 * onFinish; both handlers deliver on the looper of the thread that constructs the dialog.
 */
package engine.oplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalveto.R;

import engine.asset.FontLoader;
import engine.asset.GameState;
import engine.asset.PlayStats;
import engine.game.data.GameManager;
import engine.game.data.GameSettings;
import engine.game.data.SaveManager;
import engine.game.flow.SceneReset;
import engine.game.scene.net.PropTask;
import engine.game.scene.PlayScreen;
import engine.game.scene.SaveFileManager;

import app.game.Settings;

import main.opalyer.MyApplication;
import main.opalyer.Root.report.ReportManager;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.NetworkUtil;
import main.opalyer.localnotify.NotifyHelper;
import main.opalyer.splash.SplashModel;

/**
 * Full-screen, non-cancelable loading dialog. show() starts two daemon threads: loadTask prepares
 * game state, and progressTask refreshes the percentage label until progress reaches 100 or the
 * load ends.
 */
public class GameLoadDialog implements DialogInterface.OnKeyListener {
	private Dialog dialog;
	public View view;
	/**
	 * Static, so it is shared by every instance. It is written by the load thread and read by the
	 * progress thread and progressHandler. The constructor resets it to 0.
	 */
	public static float progress = 0f;
	/**
	 * loadTask sends the finish message only while this is true; the shown code sets it true in
	 * the constructor, in show() and in loadTask.
	 */
	public boolean ready = true;
	/**
	 * Set by cancel() or by a failure while loading fonts; loadTask and progressTask both poll it
	 * to stop early.
	 */
	private boolean stopped;
	/**
	 * progressTask watches this so that it stops once the load thread has ended.
	 */
	private Thread loadThread;
	public LoadFinishListener listener;
	private TextView progressText;
	
	private String tag="GameLoadDialog";
	
	/**
	 * Called from finishHandler, so it runs on that handler's looper thread and not on the load
	 * thread.
	 */
	public interface LoadFinishListener{public void onFinish();}
	
	public GameLoadDialog(Context context){
		dialog = new Dialog(context,R.style.FullScreenDialog);
		view = LayoutInflater.from(context).inflate(R.layout.dialog_game_load,null);
		dialog.setContentView(view);

		progressText=(TextView)view.findViewById(R.id.loading_progress_tv);
		
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		// Together with onKey, which consumes Back, Home and Menu, this leaves the dialog closable
		// only from code.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(this);
		
		stopped = false;
		ready = true;
		progress = 0f;
	}
	public boolean isShowing(){
		if(dialog!=null){return dialog.isShowing();}
		return false;
	}
	public void show(){
		// Does nothing while the dialog is already showing, so the two threads start once per
		// showing. After dismiss() the dialog is null, so show() does nothing at all.
		if(dialog!=null&&!dialog.isShowing()){
			dialog.show();
			ready = true;
			Thread th = new Thread(loadTask);
			th.setDaemon(true);
			th.start();
			// loadThread is assigned before the progress thread starts, so progressTask's null
			// check does not end it at once.
			loadThread = th;
			Thread th2 = new Thread(progressTask);
			th2.setDaemon(true);
			th2.start();
		}
	}
	public void dismiss(){
		if(dialog!=null&&dialog.isShowing()){dialog.dismiss();}
		// Dropping the reference makes isShowing() return false from now on.
		dialog = null;
	}
	/**
	 * Removing queued messages drops pending label updates and any finish callback that is still
	 * waiting; loadTask then sees stopped at its next check and exits the game.
	 */
	public void cancel(){
		if (progressHandler!=null)
		{
			progressHandler.removeCallbacksAndMessages(null);
		}
		if (finishHandler!=null)
		{
			finishHandler.removeCallbacksAndMessages(null);
		}
		stopped = true;
	}
	public void setListener(LoadFinishListener _listener){
		listener = _listener;
	}
	Runnable loadTask = new Runnable(){
		// The load runs only while GameState.config is null. If a config already exists, the
		// thread returns at once, no finish message is sent, and progress stays where it is.
		// Because run is synchronized, two loads started from this dialog run one after the other.
		public synchronized void run() {
			if(GameState.config==null) {
				//TODO 流程开始
				try{
					Thread.sleep(500);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				ready = true;
				Settings.textureManager = null;
				Settings.host = new SceneReset();
				ReportManager.getInstance().reportGameStart(0,"", GameState.gindex);//TODO 这里统计
				// Config is assigned before the stop check below. On an early exit, exitGame
				// releases and clears it, so a later load starts afresh.
				GameState.config = new GameManager();
				try {
					// This is the first cancel check; the player activity's exitGame ends the game
					// instead of the load going on.
					if(stopped==true){
						((OrgPlayerActivity)Settings.context).exitGame(0);
						return ;
					}
					PlayScreen.reportStat(4001,null);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				SaveFileManager.initPaths();
				PlayStats.clearInstance();
				GameState.gameState = new GameSettings();
				if(MyApplication.userData.login.isLogin){
					if(TextUtils.isEmpty(SaveManager.userDir)){
						SaveManager.userDir = MyApplication.userData.login.uid+"/";
					}
				}
				GameState.lastScreen = -1;
				GameState.lastSlot = -1;
				GameState.lastIndex = -1;
				// If any of the eight web URLs is empty, the remote config is requested with an
				// empty onConfigReady, so nothing in this method reacts to its result.
				if (!areUrlsReady()){
					new SplashModel() {
						@Override
						public void onConfigReady() {
						}
					}.loadConfig();
				}
				if(NetworkUtil.isNetworkAvailable(Settings.context)){
					engine.game.cache.SaveManager.getInstance().loadFlowers();
				}
				// Each step adds 3. Starting from 0, progress is 3 here, and the branch below
				// brings it to 15 (3 + 4 × 3). loadVars runs instead only if progress was already
				// 85 or more before this line.
				progress+=3.0f;
				if(progress<88.0f){
					if(GameState.config!=null) GameState.initGameFlowers();
					//TODO 获取道具数量
					PropTask.loadPropNums(GameState.gindex);
					progress+=3.0f;
					//TODO 初始化用户生命值
					PropTask.initUserHp();
					progress+=3.0f;
					//TODO 获取当前剧情状态
					PropTask.loadStoryStatus(GameState.gindex);
					progress+=3.0f;
					GameState.initGameFlowers();
					progress+=3.0f;
					//TODO 用户登陆状态判断(是true则未退出)
					if(MyApplication.userData.login.isLogin&&!engine.game.cache.SaveManager.getInstance().loginSynced){
						SaveManager.migrateSaves(12);
						engine.game.cache.SaveManager.getInstance().loginSynced = true;
					}
					engine.game.cache.SaveManager.getInstance().checkUpload();
				}else{
					SaveManager.loadVars();
				}
				String sessionId = null;
				String pageUrl = null;
				// With a session, its game index and author name are reported; without one,
				// sessionId stays null and pendingUrl is used as the page.
				if (GameState.session != null) {
					sessionId = GameState.session.gameIndex + "";
					pageUrl = GameState.session.authorName;
				} else {
					pageUrl = GameState.pendingUrl;
				}
				// For logged-out users the three last-position values are sent as -2 instead of
				// the -1 set above.
				SensorsTracker.trackPlay(Settings.context, 2, GameState.gindex + "", GameState.defaultTitle,
				"" + GameTimeTracker.getInstance().slot, sessionId, pageUrl, 0, MyApplication.userData.login.isLogin ? GameState.lastScreen : -2,
				MyApplication.userData.login.isLogin ? GameState.lastSlot : -2, MyApplication.userData.login.isLogin ? GameState.lastIndex : -2, 0);


				//保存用户游戏
				NotifyHelper.savePlayGameNotice(Integer.parseInt(MyApplication.userData.login.uid),GameState.gindex,GameState.defaultTitle);
				GameState.exitFlag = true;
				try{
					GameState.fontLoader = new FontLoader();//TODO:设置字体
					// If the font set is not ready, config is cleared before exiting, so the next
					// load runs the whole block again.
					if(!GameState.fontLoader.loaded){
						//TODO:判断字体是否初始化完成
						GameState.config = null;
						GameState.fontLoader.release();
						GameState.fontLoader = null;
						((OrgPlayerActivity)Settings.context).exitGame(0);
						return ;
					}
				}catch(Exception e){
					e.printStackTrace();
					// A failure during font setup does not return here; it sets stopped, and the
					// else branch below exits the game.
					stopped = true;
				}
				if(!stopped){
					Settings.flagV = GameState.effectEnabled;
					// The font size is truncated to an int. For example, a grid textSize of 24
					// with fontScale 1.5 gives 36.
					GameState.fontSize=(int) (GameState.config.stats.grid.textSize * GameState.fontScale);
					Settings.textColor = GameState.config.stats.color2;
					Settings.textSize=GameState.config.stats.grid.textSize;
					progress = 100;
				}else{
					((OrgPlayerActivity)Settings.context).exitGame(0);
					return;
				}
				//等待就绪且进度达到100后回调
				while(true){
					// Polls every 300 ms. A cancel during this wait still exits the game rather
					// than finishing.
					if(stopped){
						((OrgPlayerActivity)Settings.context).exitGame(0);
						return;
					}
					try{
						Thread.sleep(300);
					}catch(InterruptedException e){
						e.printStackTrace();
					}
					if(ready&&progress>=100){
						// The finish message is sent once, then the thread ends.
						finishHandler.sendMessage(finishHandler.obtainMessage());
						return;
					}
				}
			}
		}
	};
	/**
	 * Posts a UI refresh every 200 ms. It ends once progress reaches 100, the dialog is cancelled,
	 * or the load thread has ended.
	 */
	Runnable progressTask = new Runnable(){
		public void run() {
			while(true){
				try{
					Thread.sleep(200);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				progressHandler.sendMessage(progressHandler.obtainMessage());
				// The exit check comes after sending, so the label gets one last refresh that
				// shows the final value before the loop ends.
				if(progress>=100||stopped||loadThread==null||!loadThread.isAlive()){return;}
			}
		}
	};
	Handler progressHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(progressText !=null){
				// The value is truncated, so 14.9 shows as "14%".
				int progressInt=(int) progress;
				progressText.setText(progressInt+"%");
			}
		}
	};
	Handler finishHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(listener!=null){listener.onFinish();}
		}
	};
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode== KeyEvent.KEYCODE_BACK){
			// Back is consumed only while this dialog is showing; Home and Menu are always
			// consumed, and any other key passes through.
			return this.dialog.isShowing();
		}else if(keyCode== KeyEvent.KEYCODE_HOME||keyCode== KeyEvent.KEYCODE_MENU ){
			return true;
		}
		return false;
	}
	/**
	 * Returns true only when all eight prop, HP, money, order and story URLs in the web config are
	 * non-empty.
	 */
	private final boolean areUrlsReady() {
		if (android.text.TextUtils.isEmpty(MyApplication.webConfig.urlAllPropNum)){
			return false;
		}
		if (android.text.TextUtils.isEmpty(MyApplication.webConfig.urlPropNum)){
			return false;
		}
		if (android.text.TextUtils.isEmpty(MyApplication.webConfig.urlAccountMoney)){
			return false;
		}
		if (android.text.TextUtils.isEmpty(MyApplication.webConfig.urlCreateOrder)){
			return false;
		}
		if (android.text.TextUtils.isEmpty(MyApplication.webConfig.urlCurrentStoryStatus)){
			return false;
		}
		if (android.text.TextUtils.isEmpty(MyApplication.webConfig.urlInitUserHP)){
			return false;
		}
		if (android.text.TextUtils.isEmpty(MyApplication.webConfig.urlUnlockHP)){
			return false;
		}
		if (android.text.TextUtils.isEmpty(MyApplication.webConfig.urlGetUserHP)){
			return false;
		}
		return true;
	}
}
