/*
 * Maps a Gson response whose reward entries sit under the numeric keys "1", "2" and "3". Each key
 * becomes one nested FlowerCountInfo holding wild-flower and point counts. The counts are kept as
 * strings, so callers parse them themselves.
 */
package main.opalyer.business.share.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ShareRewardResponse extends DataBase {
    @SerializedName("1")
    private FlowerCountInfo item1;
    @SerializedName("2")
    private FlowerCountInfo item2;
    @SerializedName("3")
    private FlowerCountInfo item3;

    public FlowerCountInfo getItem1() {
        return item1;
    }

    public FlowerCountInfo getItem2() {
        return item2;
    }

    public FlowerCountInfo getItem3() {
        return item3;
    }

    /**
     * Both counts are String fields, so a numeric JSON value such as 5 arrives here as the text
     * "5".
     */
    public static class FlowerCountInfo extends DataBase {
        //获得野花数量
        @SerializedName("wild_flower_count")
        private String wildFlowerCount;
        //获得积分数量
        @SerializedName("integral_count")
        private String integralCount;

        public String getWildFlowerCount() {
            return wildFlowerCount;
        }

        public String getIntegralCount() {
            return integralCount;
        }
    }
}
