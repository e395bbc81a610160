package main.opalyer.business.classicalgame.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * One level of the classics area: its id, which the game list is asked for, and its tab name.
 */
public class LevelListBean extends DataBase {
    /**
     * Neither field has a default or a check(), so name stays null when the server leaves it out.
     */
    @SerializedName("level_id")
    private int id;
    @SerializedName("level_name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
