/*
 * Wraps a GameListData under the data key and creates an empty one, so data is not null before
 * parsing.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

public class GameListResponse {
    @SerializedName("data")
    public GameListData data;

    public GameListResponse() {
        data=new GameListData();
    }
}
