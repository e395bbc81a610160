/*
 * Gson-mapped list response holding the games array as MyGameData entries, with the count and uid
 * values.
 */
package main.opalyer.homepager.mygame.othersgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class TempDataPaid extends DataBase{

    @SerializedName("games")
    public List<MyGameData> games;
    @SerializedName("count")
    public int count;
    @SerializedName("uid")
    public int uid;
}
