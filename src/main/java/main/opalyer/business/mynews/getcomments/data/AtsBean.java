/*
 * Gson data holder for one mention; the getters return the parsed fields as stored. check, which
 * DAtData.check calls for each item, swaps a null uname, gname or content for "", so after it
 * those three are never null, while id, cid, uid, avatar and gindex may still be.
 */
package main.opalyer.business.mynews.getcomments.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One mention: who wrote the comment (uid, uname, avatar), on which game (gindex, gname), the
 * comment itself (cid, content), when (timeline, in seconds) and whether it is still unread
 * (status 1).
 */
public class AtsBean extends DataBase {

    @SerializedName("id")
    private String id;
    @SerializedName("cid")
    private String cid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("uname")
    private String uname = "";
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("gindex")
    private String gindex;
    @SerializedName("gname")
    private String gname = "";
    @SerializedName("content")
    private String content = "";
    @SerializedName("timeline")
    private long timeline;
    @SerializedName("status")
    private int status;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGindex() {
        return gindex;
    }

    public String getGname() {
        return gname;
    }

    public String getContent() {
        return content;
    }

    public long getTimeline() {
        return timeline;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void check() {
        super.check();
        // Runs after parsing, so callers can show or join these three strings without null checks
        // of their own.
        if (uname == null) {
            uname = "";
        }
        if (gname == null) {
            gname = "";
        }
        if (content == null) {
            content = "";
        }
    }
}
