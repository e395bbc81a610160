/*
 * Carries a user's badge summary: an experience value, a count, and an array of exactly four badge
 * lists. The constructor fills every slot with an empty list, so on a fresh instance indexes 0 to
 * 3 are never null.
 */
package main.opalyer.business.mybadge.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class DMyBadge extends DataBase {
    @SerializedName("user_exp")
    public int userExp;

    @SerializedName("count")
    public int count;

    @SerializedName("myBadgeLists")
    public List<DBadgeInfo>[] myBadgeLists;

    public DMyBadge() {
        // A raw List array is used because Java cannot create an array of a generic type; the
        // assignment is unchecked.
        myBadgeLists = new List[4];
        for (int i = 0; i < myBadgeLists.length; i++) {
            myBadgeLists[i] = new ArrayList<>();
        }
    }

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
