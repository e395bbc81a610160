/*
 * One editor-picked game, holding index, name, thumbnail, author, flower count and word count as
 * strings. Gson fills it through the annotated JSON keys, and it is Parcelable. The Parcel
 * constructor must read the six strings in the order writeToParcel writes them, because the Parcel
 * carries no field names.
 */
package main.opalyer.homepager.first.hall.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class EditorFavData extends DataBase implements Parcelable{
    @SerializedName("gindex")
    public String gindex;
    @SerializedName("gname")
    public String gname;
    @SerializedName("real_thumb")
    public String realThumb;
    @SerializedName("author_uname")
    public String authorUname;
    @SerializedName("flower")
    public String flower;
    @SerializedName("release_word_sum")
    public String releaseWordSum;

    /**
     * A null string written by writeToParcel reads back as null here, so missing JSON values
     * survive the round trip.
     */
    public EditorFavData(Parcel in) {
        gindex = in.readString();
        gname = in.readString();
        realThumb = in.readString();
        authorUname = in.readString();
        flower = in.readString();
        releaseWordSum = in.readString();
    }

    public static final Creator<EditorFavData> CREATOR = new Creator<EditorFavData>() {
        @Override
        public EditorFavData createFromParcel(Parcel in) {
            return new EditorFavData(in);
        }

        @Override
        public EditorFavData[] newArray(int size) {
            return new EditorFavData[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gindex);
        parcel.writeString(gname);
        parcel.writeString(realThumb);
        parcel.writeString(authorUname);
        parcel.writeString(flower);
        parcel.writeString(releaseWordSum);
    }
}
