/*
 * Sends debug and error messages to Android's Log only while MyApplication.disableLog is false.
 */
package main.opalyer.Root.log;

import android.util.Log;

import main.opalyer.MyApplication;

public class DebugLog {

    public static void logDebug(String TAG,String msg){
        if (!MyApplication.disableLog){
            Log.d(TAG,msg);
        }
    }

    public static void logError(String TAG,String msg){
        if (!MyApplication.disableLog){
            Log.e(TAG,msg);
        }
    }
}
