/*
 * Holds the editor-collected list parsed from the GoodData key and converts each entry into a
 * GameItem, so callers work with a single game type.
 */
package main.opalyer.homepager.first.newchannelhall.hall;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.data.GameItem;

/**
 * <p/>
 * 编辑收录
 */
public class ChannelGoodData extends DataBase {
    @SerializedName("GoodData")
    private List<GoodItem> goodData;

    /**
     * Builds a new list on each call, copying index, cover, name and time into GameItem fields,
     * with time stored in localTag. goodData must be non-null, so the JSON needs the GoodData key;
     * an empty array yields an empty list.
     */
    public List<GameItem> getGames() {
        List<GameItem> gameItems = new ArrayList<>();
        for (int i = 0; i < goodData.size(); i++) {
            GameItem item = new GameItem();
            item.gIndex = goodData.get(i).getGindex();
            item.realThumb = goodData.get(i).getCover();
            item.gName = goodData.get(i).getGameName();
            item.localTag = goodData.get(i).getTime();
            gameItems.add(item);
        }
        return gameItems;
    }

    /**
     * ChannelL7Data also uses this entry type, reading the same four keys from a different list.
     */
    public static class GoodItem extends DataBase {
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gamename")
        private String gameName;
        @SerializedName("cover")
        private String cover;
        @SerializedName("time")
        private String time;

        public String getGindex() {
            return gindex;
        }

        public String getGameName() {
            return gameName;
        }

        public String getCover() {
            return cover;
        }

        public String getTime() {
            return time;
        }
    }
}
