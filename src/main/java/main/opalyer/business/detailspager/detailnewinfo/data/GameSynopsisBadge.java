/*
 * Wraps the badge_list array as a list of GameBadgeList that Gson fills and that can be parceled
 * as a whole.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GameSynopsisBadge extends DataBase implements Parcelable {
    @SerializedName("badge_list")
    public List<GameBadgeList> badgeList;

    protected GameSynopsisBadge(Parcel in) {
        // Pairs with writeTypedList below. Each element is rebuilt through GameBadgeList.CREATOR,
        // so the element layout is whatever GameBadgeList writes.
        badgeList = in.createTypedArrayList(GameBadgeList.CREATOR);
    }

    public static final Creator<GameSynopsisBadge> CREATOR = new Creator<GameSynopsisBadge>() {
        @Override
        public GameSynopsisBadge createFromParcel(Parcel in) {
            return new GameSynopsisBadge(in);
        }

        @Override
        public GameSynopsisBadge[] newArray(int size) {
            return new GameSynopsisBadge[size];
        }
    };

    @Override
    public void check() {
        super.check();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(badgeList);
    }
}
