package main.opalyer.NetWork.Data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * The web API's reply envelope: {"status": 1, "msg": "...", "data": ...}. A status of 1 is success.
 * Without a type argument, data is left as Gson parsed it and callers re-map it to their own beans.
 */
public class DResult<T> extends DataBase {
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public DResult() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null when the reply has no data field.
     */
    public T getData() {
        return data;
    }

    /**
     * Only status 1 counts as success; any other value is failure, including 0 when status is
     * missing from the reply.
     */
    public boolean isSuccess() {
        return status == 1;
    }
}
