/*
 * Game entry shared by modules two to four: Gson fills it from JSON, and it also implements
 * Parcelable so lists of it can pass through a Parcel, as DChannelArticleFour's list does. Its
 * Parcel constructor and writeToParcel must handle the eight fields in the same order and with the
 * same types.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class GameBean extends DataBase implements Parcelable {

    @SerializedName("gindex")
    private String gindex;
    @SerializedName("gname")
    private String gname;
    @SerializedName("real_thumb")
    private String realThumb;
    /**
     * fv_times is a String while flower and release_word_sum below are ints; missing int keys read
     * as 0.
     */
    @SerializedName("fv_times")
    private String fvTimes;
    @SerializedName("author_uid")
    private String authorUid;
    @SerializedName("author_uname")
    private String authorUname;
    @SerializedName("flower")
    private int flower;
    @SerializedName("release_word_sum")
    private int releaseWordSum;

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * No-argument constructor for Gson and for code that builds items by hand.
     */
    public GameBean(){};
    /**
     * Reads six strings then two ints, mirroring writeToParcel; a change to one must be made to
     * the other, or every later field reads the wrong value.
     */
    public GameBean(Parcel in) {
        gindex = in.readString();
        gname = in.readString();
        realThumb = in.readString();
        fvTimes = in.readString();
        authorUid=in.readString();
        authorUname=in.readString();
        flower=in.readInt();
        releaseWordSum=in.readInt();
    }

    /**
     * Parcelable creator used when rebuilding GameBean items from a Parcel, including by
     * readParcelableArray with this class's loader.
     */
    public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel in) {
            return new GameBean(in);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };

    public String getGindex() {
        return gindex;
    }

    public void setGindex(String gindex) {
        this.gindex = gindex;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getRealThumb() {
        return realThumb;
    }

    public void setRealThumb(String realThumb) {
        this.realThumb = realThumb;
    }

    public String getFvTimes() {
        return fvTimes;
    }

    public void setFvTimes(String fvTimes) {
        this.fvTimes = fvTimes;
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public String getAuthorUname() {
        return authorUname;
    }

    public void setAuthorUname(String authorUname) {
        this.authorUname = authorUname;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getReleaseWordSum() {
        return releaseWordSum;
    }

    public void setReleaseWordSum(int releaseWordSum) {
        this.releaseWordSum = releaseWordSum;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
         // Parcel.writeString accepts null, so absent string fields round-trip as null.
         dest.writeString(gindex);
         dest.writeString(gname);
         dest.writeString(realThumb);
         dest.writeString(fvTimes);
         dest.writeString(authorUid);
         dest.writeString(authorUname);
         // flower and releaseWordSum go last as ints, after the six strings, matching the read
         // order in the Parcel constructor.
         dest.writeInt(flower);
         dest.writeInt(releaseWordSum);
    }

}
