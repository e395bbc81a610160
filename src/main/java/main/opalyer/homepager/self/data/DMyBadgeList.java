/*
 * Holds a badge count and the user's experience, read from the badge_count and user_exp JSON keys.
 * check and displayAll only call the DataBase versions.
 */
package main.opalyer.homepager.self.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class DMyBadgeList extends DataBase {

    @SerializedName("badge_count")
    private int badgeCount;

    @SerializedName("user_exp")
    public int userExp;

    @Override
    public void check() {
        super.check();

    }

    @Override
    protected void displayAll() {
        super.displayAll();

    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
