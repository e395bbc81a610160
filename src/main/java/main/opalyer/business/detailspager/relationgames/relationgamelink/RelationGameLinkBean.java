/*
 * Response bean whose link field decides whether the page shows content or no-data.
 */
package main.opalyer.business.detailspager.relationgames.relationgamelink;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class RelationGameLinkBean extends DataBase{
    @SerializedName(value = "link") String link;
}
