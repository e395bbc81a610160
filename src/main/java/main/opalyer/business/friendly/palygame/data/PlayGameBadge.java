/*
 * Models one badge record, which can be built in three ways: Gson filling the fields through their
 * SerializedName keys, the org.json constructor, or read consuming the binary form that write
 * produces. The org.json constructor also inspects the link. When the link contains /game/, it
 * marks the badge as a game and takes the game index from the digits at the end of the link, using
 * getStartPos. read and write walk the same fixed field order, so a written record reads back into
 * the same fields.
 */
package main.opalyer.business.friendly.palygame.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.common.ByteReader;

import org.json.JSONObject;

public class PlayGameBadge extends DataBase implements Serializable {


    @SerializedName("id")
    public String id;


    @SerializedName("href_url")
    public String hrefUrl;

    @SerializedName("gname")
    public String gname;
    @SerializedName("medal_name")
    public String medalName;
    @SerializedName("medal_desc")
    public String medalDesc;
    @SerializedName("medal_pic")
    public String medalPic;
    @SerializedName("medal_show_pic")
    public String medalShowPic;
    @SerializedName("medal_type")
    public int medalType;
    @SerializedName("open_time")
    public String openTime;
    @SerializedName("open_status")
    public String openStatus;
    /**
     * These two fields carry no SerializedName key. The org.json constructor derives them from
     * hrefUrl, and gindex stays 0 when no index can be taken from the link.
     */
    public boolean isGame=false;
    public int gindex=0;


    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public PlayGameBadge() {
    }

    /**
     * Positional constructor: the url argument is stored as hrefUrl, and isGame and gindex are
     * taken as given rather than derived from the link as the JSON constructor does.
     */
    public PlayGameBadge(String id, String medalName, String medalPic, String medalShowPic,
                         String openStatus,
                         String openTime,
                         String medalDesc, int medalType, String url, String gname, boolean isGame, int gindex) {
        this.id = id;
        this.medalName = medalName;
        this.medalPic = medalPic;
        this.medalShowPic = medalShowPic;
        this.openStatus = openStatus;
        this.openTime = openTime;
        this.medalDesc = medalDesc;
        this.medalType = medalType;
        this.hrefUrl = url;
        this.gname = gname;
        this.isGame = isGame;
        this.gindex = gindex;
    }

    /**
     * org.json's optString yields an empty string for a missing key, so hrefUrl is never null when
     * contains is called below.
     */
    public PlayGameBadge(JSONObject json) {
        this.id = json.optString("id");
        this.medalName = json.optString("medal_name");
        this.medalDesc = json.optString("medal_desc");
        this.medalPic = json.optString("medal_pic");
        this.medalShowPic = json.optString("medal_show_pic");
        this.medalType = json.optInt("medal_type");
        this.openTime = json.optString("open_time");
        this.openStatus = json.optString("open_status");

        this.hrefUrl = json.optString("href_url");
        this.gname = json.optString("gname");

        if (hrefUrl.contains("/game/")) {
            // the game index is the trailing run of digits in the link
            String indexs=hrefUrl.substring(getStartPos(hrefUrl));
            // The parse runs only when the trailing text passes the numeric check; otherwise
            // gindex keeps its default of 0. isGame is still set to true for any /game/ link,
            // whether or not an index was found.
            if (FavGameUtils.isNumeric(indexs)){
                this.gindex = Integer.parseInt(indexs);

            }
            isGame=true;
        }
    }



    /**
     * Fields are read in exactly the order write emits them, with the two ints and the boolean at
     * the same positions; reordering or adding a field in one method requires the same change in
     * the other, or every later field is misread.
     */
    public void read(ByteReader reader) {
        id = reader.readString();
        gname = reader.readString();
        hrefUrl = reader.readString();
        medalName = reader.readString();
        medalDesc = reader.readString();
        medalPic = reader.readString();
        medalShowPic = reader.readString();
        medalType = reader.readInt();
        openTime = reader.readString();
        openStatus = reader.readString();
        isGame = reader.readBoolean();
        gindex = reader.readInt();
    }

    public void write(List<Byte> list) {
        ByteReader.writeLengthPrefixedString(id, list);
        ByteReader.writeLengthPrefixedString(gname, list);
        ByteReader.writeLengthPrefixedString(hrefUrl, list);
        ByteReader.writeLengthPrefixedString(medalName, list);
        ByteReader.writeLengthPrefixedString(medalDesc, list);
        ByteReader.writeLengthPrefixedString(medalPic, list);
        ByteReader.writeLengthPrefixedString(medalShowPic, list);
        ByteReader.writeInt(medalType, list);
        ByteReader.writeLengthPrefixedString(openTime, list);
        ByteReader.writeLengthPrefixedString(openStatus, list);
        ByteReader.writeBoolean(isGame, list);
        ByteReader.writeInt(gindex, list);
    }

    /**
     * Returns the index where the run of digits at the end of content begins, by counting digits
     * backwards from the last character until a non-digit. Example: "/game/123" has length 9 and
     * three trailing digits, so 9 - 3 = 6 and substring(6) is "123". With no trailing digits the
     * result is the length itself, so the substring is empty.
     */
    private int getStartPos(String content) {
        int i = 0;
        try {
            int length = content.length();
            i = length;
            int countOfInteger = 0;
            for (int j = length - 1; j >= 0; j--) {
                if (Character.isDigit(content.charAt(j))) {
                    countOfInteger++;
                } else {
                    break;
                }
            }
             i = i - countOfInteger;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
