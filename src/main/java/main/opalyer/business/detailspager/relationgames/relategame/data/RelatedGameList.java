/*
 * Gson-mapped response for related games, holding a count, a code and the list array parsed as
 * RelateGamesBean items; check() only defers to DataBase.
 */
package main.opalyer.business.detailspager.relationgames.relategame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;

public class RelatedGameList extends DataBase {

    @SerializedName(value = "count")
    public int count;

    @SerializedName(value = "code")
    public int code;

    @SerializedName(value = "list")
    public List<RelateGamesBean> mList;


    @Override
    public void check() {
        super.check();

    }
}
