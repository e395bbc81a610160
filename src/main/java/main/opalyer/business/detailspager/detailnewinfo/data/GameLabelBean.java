/*
 * Turns one tag object from JSON into four strings: the tag id, name, theme and game index, with
 * missing keys giving empty strings.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

/**
 * describe:新的详情 标签类型
 */

public class GameLabelBean extends DataBase {
    public String tid;
    public String tname;
    public String ttheme;
    public String gindex;

    /**
     * There is no null guard here, so a null argument throws.
     */
    public GameLabelBean(JSONObject jsonObject){
        this.tid=jsonObject.optString("tid");
        this.tname=jsonObject.optString("tname");
        this.ttheme=jsonObject.optString("ttheme");
        this.gindex=jsonObject.optString("gindex");
    }

    @Override
    public void check() {
        super.check();
    }
}
