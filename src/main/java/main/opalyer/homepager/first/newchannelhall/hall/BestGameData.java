package main.opalyer.homepager.first.newchannelhall.hall;

/**
 * Groups the two editor sections with the paging cursor; the sections are null until loaded.
 */
public class BestGameData {
    /**
     * Pages start at 1, not 0.
     */
    public int pageIndex = 1;
    public ChannelGoodData goodData;
    public ChannelL7Data l7Data;
}
