/*
 * Carries a count and a list of DGameDataRe records, which Gson fills from the JSON keys "count"
 * and "games".
 */
package main.opalyer.homepager.mygame.downgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.localgame.data.DGameDataRe;

public class TempGameDataRe extends DataBase{
    @SerializedName("count")
    public int count;
    @SerializedName("games")
    public List<DGameDataRe> games;
}
