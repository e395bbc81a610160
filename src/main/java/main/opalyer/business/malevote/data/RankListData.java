/*
 * Pairs the full ranking with the own list. Both hold RankBean entries, and each is null if its
 * key is absent.
 */
package main.opalyer.business.malevote.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class RankListData extends DataBase{

    @SerializedName("rank")
    public List<RankBean> rank;

    @SerializedName("own")
    public List<RankBean> own;

}
