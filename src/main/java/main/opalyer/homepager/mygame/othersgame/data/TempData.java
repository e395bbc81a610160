/*
 * Gson-mapped list response holding the games array as MyGameData entries, along with the count
 * and count_all values.
 */
package main.opalyer.homepager.mygame.othersgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class TempData extends DataBase {

    @SerializedName("count_all")
    public int countAll;
    @SerializedName("count")
    public int count;
    @SerializedName("games")
    public List<MyGameData> games;
}
