/*
 * Groups a user's badges into gold, silver, copper and system lists, plus a list of CommonData
 * rows whose type codes are the int constants declared here.
 */
package main.opalyer.business.friendly.mybadge.data;

import java.util.ArrayList;
import java.util.List;

public class MyBadgeBean {
    /**
     * Static, so setType on any instance changes the value that getType returns on every instance.
     */
    public static int type;

    public void setGoldBeages(List<TotalBadgeBean> goldBeages) {
        this.goldBeages = goldBeages;
    }

    public List<TotalBadgeBean> goldBeages;

    public void setSilverBadges(List<TotalBadgeBean> silverBadges) {
        this.silverBadges = silverBadges;
    }

    public List<TotalBadgeBean> silverBadges;

    public void setCopperBadges(List<TotalBadgeBean> copperBadges) {
        this.copperBadges = copperBadges;
    }

    public List<TotalBadgeBean> copperBadges;

    public void setSystemBadges(List<TotalBadgeBean> systemBadges) {
        this.systemBadges = systemBadges;
    }

    public List<TotalBadgeBean> systemBadges;
    public static final int TOTAL_TYPE_0 = 0;
    public static final int BADGE_TYPE_2 = 2;
    public int count;
    /**
     * Starts empty rather than null, so rows can be added without a null check.
     */
    public List<CommonData> commonDatas = new ArrayList<>();

    public void setType(int type) {
        MyBadgeBean.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Row type codes for CommonData.type, used alongside TOTAL_TYPE_0 and BADGE_TYPE_2.
     */
    public static final int BADGE_GOLD_COUNT_TYPE_3 = 3;
    public static final int BADGE_SILVER_COUNT_TYPE_4 = 4;
    public static final int BADGE_COPPER_COUNT_TYPE_5 = 5;
    public static final int BADGE_SYSTEM_COUNT_TYPE_6 = 6;
    public static final int BOTTOM_TYPE_7              = 7;
}
