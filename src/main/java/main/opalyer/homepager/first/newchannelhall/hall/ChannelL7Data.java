/*
 * Editor-hot list parsed from the L7data key, reusing ChannelGoodData.GoodItem for its entries.
 */
package main.opalyer.homepager.first.newchannelhall.hall;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.data.GameItem;

/**
 * <p/>
 * 编辑热门
 */
public class ChannelL7Data extends DataBase{
    @SerializedName("L7data")
    private List<ChannelGoodData.GoodItem> l7Data;

    /**
     * Uses the same mapping as ChannelGoodData.getGames: cover becomes realThumb and time becomes
     * localTag, in a new list on each call. l7Data must be non-null, or size() throws.
     */
    public List<GameItem> getGames(){
        List<GameItem> gameItems = new ArrayList<>();
        for(int i = 0 ; i < l7Data.size() ; i++){
            GameItem item = new GameItem();
            item.gIndex = l7Data.get(i).getGindex();
            item.realThumb = l7Data.get(i).getCover();
            item.gName = l7Data.get(i).getGameName();
            item.localTag = l7Data.get(i).getTime();
            gameItems.add(item);
        }
        return gameItems;
    }
}
