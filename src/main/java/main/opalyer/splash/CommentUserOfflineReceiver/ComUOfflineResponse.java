/*
 * Holds a response's common block: a negative loginStatus or status signals a login problem, and
 * Serializable lets it travel in a broadcast Bundle.
 */
package main.opalyer.splash.CommentUserOfflineReceiver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import main.opalyer.Data.DataBase;

public class ComUOfflineResponse extends DataBase implements Serializable{

    @SerializedName("login_status")
    public int loginStatus = 0;

    @SerializedName("status")
    public int status = 0;

    @SerializedName("msg")
    public String msg;
}
