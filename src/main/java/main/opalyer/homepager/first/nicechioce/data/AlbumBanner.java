/*
 * Carries one gallery banner from JSON: a name, an image address and a jump target. No field has a
 * default, so a missing key stays null.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 一级频道的图集banner
 *
 */
public class AlbumBanner extends DataBase{

    /**
     * album_name : 图集名称
     */

    @SerializedName("album_name")
     public String albumName;
    @SerializedName("img_url")
     public String imgUrl;
    @SerializedName("jump_url")
     public String jumpUrl;

}
