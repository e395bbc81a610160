/*
 * Holds one game's metadata and converts it to and from two forms. One is an Android Parcel,
 * handled by the Parcel constructor and writeToParcel. The other is a byte list handled by
 * saveData and getData through ByteReader. Each pair handles the same nineteen fields with the
 * same types in the same order, which is what lets each reader rebuild what its writer produced.
 * complete_flag is filled by Gson under its serialized name and is part of neither form.
 */
package main.opalyer.business.localgame.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.common.ByteReader;

public class DGameDataRe implements Parcelable {
    public int gindex;
    public String guid;
    public String name;
    public int price;
    public String author_name;
    public String description;
    public int entergame;
    public int version;
    public int size;
    public int update_time;
    public String title;
    public int word_num;
    public int flower;
    public int flower_unlock;
    public int flower_unlock_num;
    /**
     * These four strings default to "0", so an object made with the no-argument constructor holds
     * that value rather than null for them.
     */
    public String qualityOph = "0";
    public String qualityOpl = "0";
    public String highSize = "0";
    public String lowSize = "0";



    //是否已经完结
    @SerializedName("complete_flag")
    public int complete_flag;


    public DGameDataRe() {
    }

    /**
     * Fills only the fields it is given; update_time, the flower counts and the quality and size
     * strings keep their defaults.
     */
    public DGameDataRe(String authorName, String gameName, String brief, String guid, int version, String channel, String fatherChannel, int gIndex, int price, int entergame, int wordCount, int size) {
        this.author_name = authorName;
        this.name = gameName;
        this.description = brief;
        this.guid = guid;
        this.version = version;
        this.title = channel;
        this.title = fatherChannel;
        this.gindex = gIndex;
        this.price = price;
        this.entergame = entergame;
        this.word_num = wordCount;
        this.size = size;
    }

    /**
     * Parcelable requires this field so the platform can recreate instances; newArray only
     * allocates an array whose elements are null.
     */
    public static final Creator<DGameDataRe> CREATOR = new Creator<DGameDataRe>() {
        @Override
        public DGameDataRe createFromParcel(Parcel parcel) {
            return new DGameDataRe(parcel);
        }

        @Override
        public DGameDataRe[] newArray(int i) {
            return new DGameDataRe[i];
        }
    };

    /**
     * Each read must match writeToParcel in position and type, so a new field has to be added at
     * the same place in both methods.
     */
    protected DGameDataRe(Parcel parcel) {
        gindex = parcel.readInt();
        guid = parcel.readString();
        name = parcel.readString();
        price = parcel.readInt();
        author_name = parcel.readString();
        description = parcel.readString();
        entergame = parcel.readInt();
        version = parcel.readInt();
        size = parcel.readInt();
        update_time = parcel.readInt();
        title = parcel.readString();
        word_num = parcel.readInt();
        flower = parcel.readInt();
        flower_unlock = parcel.readInt();
        flower_unlock_num = parcel.readInt();
        qualityOph = parcel.readString();
        qualityOpl = parcel.readString();
        highSize = parcel.readString();
        lowSize = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(gindex);
        parcel.writeString(guid);
        parcel.writeString(name);
        parcel.writeInt(price);
        parcel.writeString(author_name);
        parcel.writeString(description);
        parcel.writeInt(entergame);
        parcel.writeInt(version);
        parcel.writeInt(size);
        parcel.writeInt(update_time);
        parcel.writeString(title);
        parcel.writeInt(word_num);
        parcel.writeInt(flower);
        parcel.writeInt(flower_unlock);
        parcel.writeInt(flower_unlock_num);
        parcel.writeString(qualityOph);
        parcel.writeString(qualityOpl);
        parcel.writeString(highSize);
        parcel.writeString(lowSize);
    }

    /**
     * Appends ints and length-prefixed strings to the list in place, in exactly the order getData
     * reads them. Any change here must be mirrored there, or every later field is read from the
     * wrong bytes.
     */
    public void saveData(List<Byte> data) {
        ByteReader.writeInt(gindex, data);
        ByteReader.writeLengthPrefixedString(guid, data);
        ByteReader.writeLengthPrefixedString(name, data);
        ByteReader.writeInt(price, data);
        ByteReader.writeLengthPrefixedString(author_name, data);
        ByteReader.writeLengthPrefixedString(description, data);
        ByteReader.writeInt(entergame, data);
        ByteReader.writeInt(version, data);
        ByteReader.writeInt(size, data);
        ByteReader.writeInt(update_time, data);
        ByteReader.writeLengthPrefixedString(title, data);
        ByteReader.writeInt(word_num, data);
        ByteReader.writeInt(flower, data);
        ByteReader.writeInt(flower_unlock, data);
        ByteReader.writeInt(flower_unlock_num, data);
        ByteReader.writeLengthPrefixedString(qualityOph, data);
        ByteReader.writeLengthPrefixedString(qualityOpl, data);
        ByteReader.writeLengthPrefixedString(highSize, data);
        ByteReader.writeLengthPrefixedString(lowSize, data);
    }

    /**
     * Overwrites all nineteen fields, reading from the reader's current position and taking
     * exactly what saveData wrote. complete_flag keeps whatever value it already had.
     */
    public void getData(ByteReader data) {
        gindex = data.readInt();
        guid = data.readString();
        name = data.readString();
        price = data.readInt();
        author_name = data.readString();
        description = data.readString();
        entergame = data.readInt();
        version = data.readInt();
        size = data.readInt();
        update_time = data.readInt();
        title = data.readString();
        word_num = data.readInt();
        flower = data.readInt();
        flower_unlock = data.readInt();
        flower_unlock_num = data.readInt();
        qualityOph = data.readString();
        qualityOpl = data.readString();
        highSize = data.readString();
        lowSize = data.readString();
    }
}
