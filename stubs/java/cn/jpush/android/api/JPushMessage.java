// Stand-in for JPush's cn.jpush.android.api.JPushMessage (JiGuang push SDK), which no registry
// serves: the result of a tag or alias operation, passed to JPushMessageReceiver.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    /**
     * Nothing here sets these fields, so every getter answers null, false or 0; the real SDK fills
     * them from the server's answer.
     */
    private String alias;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;
    private int errorCode;
    private int sequence;

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }
}
