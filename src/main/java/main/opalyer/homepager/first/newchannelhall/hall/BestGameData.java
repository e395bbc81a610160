/*
 * Page state that pairs two game sections with the current page, selected tab and a state value.
 */
package main.opalyer.homepager.first.newchannelhall.hall;

public class BestGameData {
    public int pageIndex = 1;
    public ChannelGoodData playableGames;
    public ChannelL7Data uniqueGames;
    public int selectedTab = 1;
    public int state;
}
