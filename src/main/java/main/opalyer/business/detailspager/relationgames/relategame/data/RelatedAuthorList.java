/*
 * Gson-mapped response for an author's related games: a total count and the game_list array parsed
 * into RelateGamesBean items, with check() doing only what DataBase does.
 */
package main.opalyer.business.detailspager.relationgames.relategame.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;

public class RelatedAuthorList extends DataBase {

    @SerializedName(value = "count")
    public int count;

    @SerializedName(value = "game_list")
    public List<RelateGamesBean> mList;

    @Override
    public void check() {
        super.check();

    }
}
