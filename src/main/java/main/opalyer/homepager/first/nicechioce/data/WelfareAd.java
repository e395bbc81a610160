/*
 * Holds a welfare advert's image and link, title, message and game list from JSON.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 福利广告
 */

public class WelfareAd extends DataBase{

    @SerializedName("imgurl")
    public String imgUrl;
    @SerializedName("adurl")
    public String adUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;

    @SerializedName("game_list")
    public List<GameItem> games;

    /**
     * Only the list is created here; imgUrl, adUrl, title and message stay null until parsed.
     */
    public WelfareAd() {
        games=new ArrayList<GameItem>();
    }
}
