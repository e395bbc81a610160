/*
 * Wraps the TCAgent analytics SDK in static calls that never throw: each method catches any
 * Exception and prints its stack trace. init must run first to start the SDK. The event and pause
 * calls then report through the SDK. The two getters fall back to a local value when the SDK
 * returns nothing.
 */
package main.opalyer.Root.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import main.opalyer.util.DeviceUtils;

public class Analytics {

	/**
	 * Turns on SDK logging and the reporting of uncaught exceptions, so crashes are sent as well
	 * as explicit events.
	 */
	public static void init(Context context, String orgId) {
		try {
			TCAgent.LOG_ON = true;

			TCAgent.init(context,"YOUR_TALKINGDATA_APP_ID",orgId);
			TCAgent.setReportUncaughtExceptions(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void onEvent(Context context, String eventId) {
		try {
			TCAgent.onEvent(context, eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onEventWithLabel(Context context, String eventId,
			String label) {
		try {
			TCAgent.onEvent(context, eventId, label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onEventWithMap(Context context, String eventId,
			String label, HashMap map) {
		try {
			TCAgent.onEvent(context, eventId, label, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPause(Activity activity) {
		try {
			TCAgent.onPause(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the SDK's device id when it has one; a null or empty id, or any exception, falls back
	 * to DeviceUtils.getUniqueId().
	 */
	public static String getDeviceId(Context context) {
		String result = null;
		try {
			result = TCAgent.getDeviceId(context);
			if (TextUtils.isEmpty(result)) {
				result = DeviceUtils.getUniqueId();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = DeviceUtils.getUniqueId();
		}
		return result;
	}

	/**
	 * Returns the SDK's partner id, or the fixed text "unknow channel" when the id is null or
	 * empty or the call throws.
	 */
	public static String getPartnerId( Context context){
		String _result = null;
		try{
			_result =  TCAgent.getPartnerId(context);
			if (TextUtils.isEmpty(_result)){
				_result = "unknow channel";
			}
		}catch (Exception e){
			e.printStackTrace();
			_result =  "unknow channel";
		}
		return _result;
	}
}
