/*
 * Bundles a custom channel and a game list response for the choice page.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.List;

import main.opalyer.homepager.first.hall.data.CustomChannel;

/**
 * 精品页
 */

public class ChoicePage {
    public CustomChannel customChannel;
    public GameListResponse data;

    /**
     * The constructor does not create dataList, so it stays null until assigned, unlike
     * customChannel and data.
     */
    public List<GameListResponse> dataList;

    public ChoicePage() {
        customChannel = new CustomChannel();
        data = new GameListResponse();
    }


}
