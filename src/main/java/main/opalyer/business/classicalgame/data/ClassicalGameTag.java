/*
 * Gson model for the level-list response: the server's level_list array fills levelList, and
 * NetTagSource runs check() on the parsed object before handing it on.
 */
package main.opalyer.business.classicalgame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class ClassicalGameTag extends DataBase {

    @SerializedName(value = "level_list")
    private List<LevelListBean> levelList;


    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @SerializedName(value = "")
    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    @SerializedName(value = "")
    public void setLevelList(List<LevelListBean> levelList) {
        this.levelList = levelList;
    }
}
