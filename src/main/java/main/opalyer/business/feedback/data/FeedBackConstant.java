/*
 * Names the message key and the action value that the feedback request sends.
 */
package main.opalyer.business.feedback.data;

public class FeedBackConstant {
    public static final String KEY_MSG = "msg";
    public static final String ACTION_SUGGEST = "suggest";

}
