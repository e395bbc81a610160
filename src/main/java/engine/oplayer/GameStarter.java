/*
 * Prepares the global game state for a downloaded game and opens the player activity for a result.
 * The two overloads do the same work and differ only in whether an Activity or a Fragment supplies
 * the context and receives the result. Each start reads the finished-download record, sets the
 * resource path, title, index and group, stamps the last play time into the record, rebuilds the
 * file index, creates the asset loader, and copies the record's fields into intent extras.
 */
package engine.oplayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import engine.asset.AssetLoader;
import engine.asset.GameState;

import app.game.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downwmod.DownWmodManager;

public class GameStarter {
	private static String logTag="GameStart";
	/**
	 * Guards against re-entry. Every early return clears it, and so does an exception thrown
	 * after it is set.
	 */
	public static boolean isStarting=false;
	@SuppressWarnings("ResultOfMethodCallIgnored")
    public static void startGame(Activity activity,int gindex, String title, int requestCode, String reMod, String groupId)throws Exception
	{
		DebugLog.logDebug(logTag,"startGame");
		// A second call while a start is in progress returns without doing anything.
		if(isStarting)
		{
			DebugLog.logDebug(logTag,"startGame return ");
			return;
		}else{
			isStarting=true;
		}
		try {
		// If the player activity is already current, nothing is launched.
		if(MyApplication.getCurrentActivity() instanceof OrgPlayerActivity){
			isStarting=false;
			return;
		}
		
		Intent intent = new Intent();
		DDownOverData overData = DownManager.getInstance().getFinishedData(gindex, reMod);
		// When the record's isResInit is true, no global state is touched and no activity starts.
		if (overData.isResInit){
			isStarting = false;
			return;
		}
		Settings.initialized = false;
		GameState.touchEnabled = true;
		// For gindex 123, the path ends in "123/" with no mod and in "123_mod_abc/" with mod
		// "abc".
		if ("".equals(reMod) || reMod == null) { // 如果Mod为空，则路径为PathBase
			GameState.resourcePath = OrgConfigPath.PathBase + gindex + "/";
		}else{ // 如果用户选择Mod，路径为Mod路径
			GameState.resourcePath = OrgConfigPath.PathBase + gindex + "_mod_" + reMod + "/";
		}
		GameState.defaultTitle = title;
		GameState.gindex = gindex;
		GameState.lastMessage = groupId;
		
		
		 Date date = new Date();
		 // Formats the current local time with the date and the time joined by an underscore; it
		 // is stored as the record's last game time.
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA); 
		 String time= sdf.format(date); 
		 if(overData!=null){
			 overData.LGameTime=time;
			 
			 // The record is written back to its file with the new time and with finishDownTime
			 // set to "1".
			 overData.finishDownTime="1";
			 overData.WriteDownOverFile();
		 }

		// The old index is cleared before it is replaced by the record's resFiles, which
		// GetHashRes fills. fillFileMap then receives the new map and the group id.
		GameState.fileIndex.clear();
		overData.GetHashRes();
		GameState.fileIndex = overData.resFiles;
		DownWmodManager.getInstance().fillFileMap(GameState.fileIndex, groupId);
		// The play group is recorded only when a group id is given.
		if (!TextUtils.isEmpty(groupId)) {
			DownWmodManager.getInstance().setUserPlayGroup(groupId, gindex + "");
		}
		GameState.assetLoader = new AssetLoader();
		intent.putExtra("guid", overData.guid);
		intent.putExtra("ver", overData.ver);
		intent.putExtra("gindex", overData.gindex);
		// The title, author and source extras are added only when the record carries game data.
		if(overData.gameData!=null){
			intent.putExtra("gamePath", overData.gameData.title);
			intent.putExtra("auther", overData.gameData.author_name);
			intent.putExtra("from", 0);
		}
		isStarting=false;
		DebugLog.logDebug(logTag,"finish");
		intent.putExtra("gamename", title);
		intent.putExtra("idRecord", reMod);
		intent.putExtra("groupid", groupId);
		intent.setClass(activity, OrgPlayerActivity.class);
        activity.startActivityForResult(intent,requestCode);
		} finally {
			isStarting=false;
		}
        
	}
	/**
	 * Same steps as the Activity overload. The intent's context comes from the fragment, and the
	 * result is delivered to the fragment.
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
    public static void startGame(Fragment fragment,int gindex, String title, int requestCode, String reMod, String groupId)throws Exception
	{
		DebugLog.logDebug(logTag,"startGame ");
		if(isStarting)
		{
			DebugLog.logDebug(logTag,"startGame return ");
			return;
		}else{
			isStarting=true;
		}
		try {
		// No launch when the player activity is already in front.
		if(MyApplication.getCurrentActivity() instanceof OrgPlayerActivity){
			isStarting=false;
			return;
		}
		
		Intent intent = new Intent();
		DDownOverData overData = DownManager.getInstance().getFinishedData(gindex, reMod);
		// Returns early with nothing changed when isResInit is set.
		if (overData.isResInit){
			isStarting = false;
			return;
		}
		Settings.initialized = false;
		GameState.touchEnabled = true;
		// A null or empty mod selects the base game folder; otherwise the path includes "_mod_"
		// and the mod id.
		if ("".equals(reMod) || reMod == null) { // 如果Mod为空，则路径为PathBase
			GameState.resourcePath = OrgConfigPath.PathBase + gindex + "/";
		}else{ // 如果用户选择Mod，路径为Mod路径
			GameState.resourcePath = OrgConfigPath.PathBase + gindex + "_mod_" + reMod + "/";
		}
		GameState.defaultTitle = title;
		GameState.gindex = gindex;
		GameState.lastMessage = groupId;
		
		
		 Date date = new Date();
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA); 
		 String time= sdf.format(date); 
		 if(overData!=null){
			 overData.LGameTime=time;
			 
			 overData.finishDownTime="1";
			 overData.WriteDownOverFile();
		 }

		// The index is rebuilt from the record's hashed resource list, then given to fillFileMap
		// with the group id.
		GameState.fileIndex.clear();
		overData.GetHashRes();
		GameState.fileIndex = overData.resFiles;
		DownWmodManager.getInstance().fillFileMap(GameState.fileIndex, groupId);
		if (!TextUtils.isEmpty(groupId)) {
			DownWmodManager.getInstance().setUserPlayGroup(groupId, gindex + "");
		}
		GameState.assetLoader = new AssetLoader();
		intent.putExtra("guid", overData.guid);
		intent.putExtra("ver", overData.ver);
		intent.putExtra("gindex", overData.gindex);
		if(overData.gameData!=null){
			intent.putExtra("gamePath", overData.gameData.title);
			intent.putExtra("auther", overData.gameData.author_name);
			intent.putExtra("from", 0);
		}
		isStarting=false;
		DebugLog.logDebug(logTag,"finish");
		intent.putExtra("gamename", title);
		intent.putExtra("idRecord", reMod);
		intent.putExtra("groupid", groupId);
		// The context for the intent is taken from the fragment.
		intent.setClass(fragment.getContext(), OrgPlayerActivity.class);
        fragment.startActivityForResult(intent,requestCode);
		} finally {
			isStarting=false;
		}
        
	}
	
}
