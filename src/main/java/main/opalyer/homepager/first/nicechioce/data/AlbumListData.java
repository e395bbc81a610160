/*
 * Wraps the album_list array of gallery banners.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 图集列表数据
 */

public class AlbumListData extends DataBase{

    @SerializedName("album_list")
    public List<AlbumBanner> albumList;

    /**
     * Starts with an empty list, so a missing key gives no entries rather than null.
     */
    public AlbumListData() {
        albumList=new ArrayList<AlbumBanner>();
    }
}
