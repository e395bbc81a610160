/*
 * Holds the recommendation data: recommended games, ads, a message and a title, the classic and
 * complete sections, and the shop block.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 推荐游戏、广告与经典/完结频道数据
 *
 */

public class RecommendData extends DataBase{

    @SerializedName("recommend_game_list")
    public List<GameItem> recommendGames;
    @SerializedName("a_ad")
    public List<AdData> aAds;
    @SerializedName("recommend_message")
    public String recommendMessage="";
    @SerializedName("recommend_title")
    public String recommendTitle="";
    @SerializedName("classic")
    public ChannelSection classicSection;
    @SerializedName("complete")
    public ChannelSection completeSection;
    @SerializedName("orange_shop")
    public OrangeShopData orangeShop;


    /**
     * Creates each list, both sections and the shop, so missing keys read as empty. Each section
     * comes with its own empty game list and ListState.
     */
    public RecommendData() {
        recommendGames=new ArrayList<GameItem>();
        aAds=new ArrayList<AdData>();
        classicSection=new ChannelSection();
        completeSection=new ChannelSection();
        orangeShop=new OrangeShopData();

    }
}
