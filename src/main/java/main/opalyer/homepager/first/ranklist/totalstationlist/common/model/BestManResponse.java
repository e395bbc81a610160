/*
 * Gson model for a role ranking page: an end flag, a match page URL and the ranked roles. games
 * starts empty, so a response without that key yields an empty list.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单男神榜
 */
public class BestManResponse {
    @SerializedName("is_end")
    public boolean isEnd;

    @SerializedName("bestman_match_url")
    public String matchUrl;

    @SerializedName("games")
    public List<RoleInfo> games = new ArrayList<>();

}
