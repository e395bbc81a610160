/*
 * Gson model of the user's relation to a game: purchase flag, wild flower count, invest value,
 * consumption, flower unlock, run time, total flowers and max share flower. Each field sits behind
 * a getter and setter that do no checks or conversion.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DetailMineRelation extends DataBase {
    @SerializedName("is_buy")
    private boolean isBuy;//是否购买
    @SerializedName("wild_flower")
    private int wildFlower;
    /**
     * Held as an int rather than a boolean; setInvest takes and stores the same int.
     */
    @SerializedName("is_invest")
    private int isInvest;

    @SerializedName("user_consume")
    private int userConsume;
    /**
     * Kept as the raw string from the response, like runTime and maxShareFlower, so callers must
     * parse it for any numeric use.
     */
    @SerializedName("flower_unlock")
    private String flowerUnlock;

    @SerializedName("run_time")
    private String runTime;
    /**
     * The only float field here, so totals may carry fractions.
     */
    @SerializedName("total_flower")
    private float totalFlower;//总鲜花数

    @SerializedName("max_share_flower")
    private String maxShareFlower;

    /**
     * Boolean accessor pair is isBuy()/setBuy() rather than get/set.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public int getIsInvest() {
        return isInvest;
    }

    public void setInvest(int invest) {
        isInvest = invest;
    }

    public int getUserConsume() {
        return userConsume;
    }

    public void setUserConsume(int userConsume) {
        this.userConsume = userConsume;
    }

    public int getWildFlower() {
        return wildFlower;
    }

    public void setWildFlower(int wildFlower) {
        this.wildFlower = wildFlower;
    }

    public String getFlowerUnlock() {
        return flowerUnlock;
    }

    public void setFlowerUnlock(String flowerUnlock) {
        this.flowerUnlock = flowerUnlock;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public float getTotalFlower() {
        return totalFlower;
    }

    public void setTotalFlower(float totalFlower) {
        this.totalFlower = totalFlower;
    }

    public String getMaxShareFlower() {
        return maxShareFlower;
    }

    public void setMaxShareFlower(String maxShareFlower) {
        this.maxShareFlower = maxShareFlower;
    }
}
