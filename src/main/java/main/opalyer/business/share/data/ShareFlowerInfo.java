/*
 * Holds the share reward counts parsed from a JSON response. The constructor reads two nested
 * objects, "integral_flower_info" and "share_max", into public fields. Any exception during
 * parsing is caught and printed, so a partly read response leaves the fields that were not yet
 * reached at their defaults.
 */
package main.opalyer.business.share.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class ShareFlowerInfo extends DataBase {
    //分享数量
    public int shareNum;
    //获得野花数量
    public int wildFlowerCount;
    //获得积分数量
    public int integralCount;
    //分享获得野花总次数
    public int maxFlower;
    //分享获得野花总次数提示
    public String maxFlowerTip="0";

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * The constructor fills the fields in a fixed order: share counts first, then the max-flower
     * pair. If "integral_flower_info" is absent, optJSONObject returns null and the next call
     * throws. The catch ends parsing there, so every field keeps its default: 0, and "0" for
     * maxFlowerTip.
     */
    public ShareFlowerInfo(JSONObject json) {
        try {
            JSONObject iFlowerInfo = json.optJSONObject("integral_flower_info");
            // optInt returns 0 when a key is missing or not numeric, so a missing count reads as
            // zero rather than failing.
            shareNum = iFlowerInfo.optInt("share_num");
            wildFlowerCount = iFlowerInfo.optInt("wild_flower_count");
            integralCount = iFlowerInfo.optInt("integral_count");

            JSONObject shareMax=json.optJSONObject("share_max");
            maxFlower=shareMax.optInt("maxFlower");
            // optString replaces the "0" default with the value under "getmax", or with an empty
            // string if that key is absent.
            maxFlowerTip=shareMax.optString("getmax");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
