/*
 * Describes a badge a user wears: its text, images, level and condition, plus the linked game for
 * game badges. It is built either from sixteen explicit values or from a badge JSON object, where
 * isGame is derived as true whenever the b_gindex value is non-zero.
 */
package main.opalyer.business.gamedetail.detail.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

// 佩戴勋章

public class WearBadgeBean extends DataBase
{
    public String description;
    public String getTime;
    public int bType;
    public int gindex;
    public String gname = "";
    public int bAuthorUid;
    public String hrefUrl;
    public boolean isGame;
    public String id;
    public String bid;
    public String bLevel;
    public String bName;
    public String smallPic = "";
    public String bigPic = "";
    public String bCondition;
    public String conditionDesc;

    /**
     * Copies all sixteen values as given; here isGame is passed in rather than derived from
     * gindex.
     */
    public WearBadgeBean(String description, String getTime, int bType, int gindex, String gname, int bAuthorUid, String hrefUrl, String
            id, String bid, String bLevel, String bName, String smallPic, String bigPic, String bCondition, String conditionDesc, boolean
                                 isGame)
    {
        this.description = description;
        this.getTime = getTime;
        this.bType = bType;
        this.gindex = gindex;
        this.gname = gname;
        this.bAuthorUid = bAuthorUid;
        this.hrefUrl = hrefUrl;
        this.id = id;
        this.bid = bid;
        this.bLevel = bLevel;
        this.bName = bName;
        this.smallPic = smallPic;
        this.bigPic = bigPic;
        this.bCondition = bCondition;
        this.conditionDesc = conditionDesc;
        this.isGame = isGame;
    }

    public WearBadgeBean()
    {
    }

    /**
     * optString yields empty strings for missing keys, so gname, smallPic and bigPic end up empty
     * rather than null. A null jsonObject throws on the first read, which is caught and printed,
     * leaving every field at its default.
     */
    public WearBadgeBean(JSONObject jsonObject)
    {
        try
        {
            this.description = jsonObject.optString("description");
            this.getTime = jsonObject.optString("get_time");
            this.bType = jsonObject.optInt("b_type");
            // gindex comes from the b_gindex key, not from a gindex key.
            this.gindex = jsonObject.optInt("b_gindex");
            this.gname = jsonObject.optString("gname");
            this.bAuthorUid = jsonObject.optInt("b_author_uid");
            this.hrefUrl = jsonObject.optString("href_url");
            // Depends on gindex being read above; 0 means the badge is not tied to a game.
            this.isGame = this.gindex == 0 ? false : true;
            this.id = jsonObject.optString("id");
            this.bid = jsonObject.optString("bid");
            this.bLevel = jsonObject.optString("b_level");
            this.bName = jsonObject.optString("b_name");
            this.smallPic = jsonObject.optString("small_pic");
            this.bigPic = jsonObject.optString("big_pic");
            this.bCondition = jsonObject.optString("b_condition");
            this.conditionDesc = jsonObject.optString("condition_desc");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
