/*
 * Holds one stored push candidate: a game's value and name plus the text to show.
 * NotifyHelper.saveNotifyItem writes items through GreenDaoUtil, and WorkServer reads lists of
 * them back. It turns name and content into a line of the form 【name】:content and sends value as
 * the "value" extra.
 */
package main.opalyer.localnotify.data.bean;

/**
 * 本地推送表，离线推送的数据实体。
 */
public class NotifyItem {

    private long id;
    /**
     * 游戏Id
     */
    private long value;
    /**
     *游戏名字
     */
    private String name;
    /**
     * 推送文案
     */
    private String content;
    private long type;
    /**
     * WorkServer reads this as a flag: when the first listed item has startTime == 1, days 4 to 7
     * push that first item instead of a random one.
     */
    private long  startTime;
    private long sortOrder;

    private long  endTime;

    /**
     * Arguments are positional, so swapping two adjacent longs such as sortOrder and endTime still
     * compiles and stores them in the wrong fields.
     */
    public NotifyItem(long id, long value, String name, String content, long type, long startTime, long sortOrder, long endTime) {
        this.id = id;
        this.value = value;
        this.name = name;
        this.content = content;
        this.type = type;
        this.startTime = startTime;
        this.sortOrder = sortOrder;
        this.endTime = endTime;
    }

    public NotifyItem() {
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
