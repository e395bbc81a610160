/*
 * Gson-mapped response that turns the "game" JSON array into a list of RecentGameEntry records.
 */
package main.opalyer.business.friendly.recentgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class RecentGameBean extends DataBase {
    @SerializedName("game")
    public List<RecentGameEntry> mEntryList;
}
