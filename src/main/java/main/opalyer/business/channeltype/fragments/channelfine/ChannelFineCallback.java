package main.opalyer.business.channeltype.fragments.channelfine;

/**
 * Clicks on the title buttons of the channel's fine page (in the title bar and in the list's
 * section titles), handled by the fragment.
 */
public interface ChannelFineCallback {

    /**
     * Each method maps to one title button; the fragment implements all seven.
     */
    void onUpdateClick();

    void onOverClick();

    void onUpdateRefresh();

    void onFlowerSpeedRefresh();

    void onDynamicRefresh();

    void onHotInWeekClick();

    void onMoreRecentWorksClick();
}
