/*
 * Gson fills fav_list from the JSON key of the same name as strings, whereas UserInfoData parses
 * its fav_list entries as integers.
 */
package main.opalyer.Data.Login.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class FavGindex extends DataBase {

    @SerializedName(value = "fav_list")
    private List<String> fav_list;


    public List<String> getFav_list() {
        return fav_list;
    }

    public void setFav_list(List<String> fav_list) {
        this.fav_list = fav_list;
    }

}
