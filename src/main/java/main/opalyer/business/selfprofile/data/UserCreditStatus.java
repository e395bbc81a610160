package main.opalyer.business.selfprofile.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * An author's leaving note (leave slip), the data of get_author_leaving_note. Status 0 means no
 * slip yet (the profile offers to apply), 1 a running slip that can be cancelled, 4 to 6 slips
 * whose time is over.
 */
public class UserCreditStatus extends DataBase {

    @SerializedName("id")
    private int id;
    /**
     * The value stays 0 when the key is missing, which reads as having no slip.
     */
    @SerializedName("status")
    private int status;
    /**
     * The begin and end times are kept as the server's text and never parsed.
     */
    @SerializedName("begin_time")
    private String beginTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("gname")
    private String gname;
    @SerializedName("reason")
    private String reason;
    @SerializedName("editor")
    private String editor;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGname() {
        return gname;
    }

    public String getReason() {
        return reason;
    }

    /**
     * The name of the editor who granted the slip; "" when the server gave none.
     */
    public String getEditor() {
        return editor;
    }

    /**
     * Null texts become "", so the profile can show them directly; id and status are ints and fall
     * to 0 when missing.
     */
    @Override
    public void check() {
        super.check();
        if (beginTime == null) {
            beginTime = "";
        }
        if (endTime == null) {
            endTime = "";
        }
        if (gname == null) {
            gname = "";
        }
        if (reason == null) {
            reason = "";
        }
        if (editor == null) {
            editor = "";
        }
    }
}
