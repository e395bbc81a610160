package main.opalyer.homepager.first.newchannelhall.hall;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.data.GameItem;

//频道广场
public class ChannelHallConstants extends DataBase {
    /**
     * Both lists start empty, so adding items works before any response arrives.
     */
    public List<GameItem> gameItems = new ArrayList<>();
    public List<GameItem> otherGameItems = new ArrayList<>();
    public int pageIndex = 1;
}
