/*
 * Holds one recorded game event, filled either through the seven-argument constructor or through
 * the no-argument constructor and setters. NotifyHelper creates it with the day as yyyy-MM-dd and
 * the moment as a millisecond string, both kept as text and never parsed here. WorkServer reads
 * name and value back to build notification text and extras.
 */
package main.opalyer.localnotify.data.bean;

/**
 * 本地推送用到的游戏事件
 */
public class GameNotice {

    /**事件Id**/
    private String id;
    /**事件类型**/
    private String category;
    /**
     * Copied unchanged from the position argument of savePlayGameNotice; none of the classes here
     * read it back.
     */
    private int position;
    /**事件发生的日期**/
    private String date;
    /**事件发生的时间**/
    private String timestamp;
    /**游戏Id**/
    private int value;
    /**游戏名字**/
    private String name;

    public GameNotice(String id, String category, int position, String date, String timestamp, int value, String name) {
        this.id = id;
        this.category = category;
        this.position = position;
        this.date = date;
        this.timestamp = timestamp;
        this.value = value;
        this.name = name;
    }

    /**
     * Leaves the strings null and the ints zero until the setters run.
     */
    public GameNotice() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
