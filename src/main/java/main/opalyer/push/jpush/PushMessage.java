package main.opalyer.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import main.opalyer.Root.log.DebugLog;

/**
 * Sends alias operations to JPush and logs their results. Each operation carries a sequence
 * number; the result JPush reports back names the same number.
 */
public class PushMessage {
    /**
     * The only action handleAction carries out; any other is logged and dropped.
     */
    public static final int ACTION_SET = 2;

    private static final String TAG = "PushMessage";
    private static PushMessage instance;
    /**
     * The number of the latest operation; callers raise it before each one.
     */
    public static int sequence = 1;

    /**
     * One operation: the action (2 = set) and, for an alias operation, the alias.
     */
    public static class PushMessageBuilder {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    /**
     * synchronized so that threads asking at the same time for the first time all get one
     * instance.
     */
    public static synchronized PushMessage getInstance() {
        if (instance == null) {
            instance = new PushMessage();
        }
        return instance;
    }

    /**
     * The sequence parameter hides the static field. The value passed in, not the field, names
     * this operation in JPush's result.
     */
    public void handleAction(Context context, int sequence, PushMessageBuilder builder) {
        if (context == null || builder == null) {
            return;
        }
        if (builder.isAliasAction && builder.action == ACTION_SET) {
            // The outcome comes back later as a JPushMessage with the same sequence.
            JPushInterface.setAlias(context, sequence, builder.alias);
        } else {
            DebugLog.logDebug(TAG, "unsupported push action " + builder.action);
        }
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        log("alias", message);
    }

    public void handleTagResult(Context context, JPushMessage message) {
        log("tags", message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        log("check tag", message);
    }

    /**
     * Results are only logged and a null one is skipped. An error code starts nothing further.
     */
    private void log(String what, JPushMessage message) {
        if (message == null) {
            return;
        }
        DebugLog.logDebug(TAG, what + " result, sequence:" + message.getSequence() + " code:" + message.getErrorCode());
    }
}
