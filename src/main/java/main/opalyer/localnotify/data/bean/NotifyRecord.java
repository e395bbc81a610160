/*
 * Plain holder of seven fields for a saved record. NotifyHelper.saveDownloadNotice hands it to
 * GreenDaoUtil.saveUser on a background thread, and none of the classes here read its fields back.
 */
package main.opalyer.localnotify.data.bean;

public class NotifyRecord {

    private long id;
    private String title;
    private String body;
    private long stamp;
    private String channel;
    private String extra;
    private long priority;

    /**
     * All arguments are positional: title and body, and likewise channel and extra, are adjacent
     * Strings, so swapping either pair compiles and stores the values in the wrong fields.
     */
    public NotifyRecord(long id, String title, String body, long stamp, String channel, String extra, long priority) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.stamp = stamp;
        this.channel = channel;
        this.extra = extra;
        this.priority = priority;
    }

    /**
     * Leaves the strings null and the longs zero until set.
     */
    public NotifyRecord() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }
}
