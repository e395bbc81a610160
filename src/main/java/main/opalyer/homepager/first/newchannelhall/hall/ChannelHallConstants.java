/*
 * Mutable page state for the channel hall: two game lists that start empty, plus pageIndex and
 * selectedTab, which both start at 1.
 */
package main.opalyer.homepager.first.newchannelhall.hall;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.first.nicechioce.data.GameItem;

//频道广场
public class ChannelHallConstants extends DataBase {
    public List<GameItem> favGames = new ArrayList<>();
    public List<GameItem> completeGames = new ArrayList<>();
    public int pageIndex = 1;
    public int selectedTab = 1;
}
