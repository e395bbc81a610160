/*
 * Carries one badge record that Gson fills from JSON by the serialized key names, and that Android
 * can pass between components as a Parcel. Parceling is symmetric: writeToParcel emits the fields
 * in a fixed order, and the protected constructor, reached through CREATOR, reads them back in
 * that same order, so both lists must change together. The getter and setter pairs expose the same
 * public fields, and check and displayAll defer to DataBase.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class GameBadgeList extends DataBase implements Parcelable {

    /**
     * Gson maps each field by the JSON key in its annotation, not by the Java name. Because the
     * fields are public and also have accessors, callers may read them either way.
     */
    @SerializedName("bid")
    public String bid;
    @SerializedName("b_type")
    public String bType;
    @SerializedName("is_show")
    public String isShow;
    @SerializedName("receive_type")
    public String receiveType;
    @SerializedName("receive_stime")
    public String receiveStime;
    @SerializedName("receive_etime")
    public String receiveEtime;
    @SerializedName("org_encode_sub_array_key")
    public String orgEncodeSubArrayKey;
    @SerializedName("id")
    public String id;
    @SerializedName("b_level")
    public String bLevel;
    @SerializedName("b_name")
    public String bName;
    @SerializedName("small_pic")
    public String smallPic;
    @SerializedName("big_pic")
    public String bigPic;
    @SerializedName("b_condition")
    public String bCondition;
    @SerializedName("condition_desc")
    public String conditionDesc;
    @SerializedName("description")
    public String description;
    /**
     * These three are ints, so a key missing from the JSON leaves them at 0, while a missing
     * string key leaves its field null.
     */
    @SerializedName("receive_status")
    public int receiveStatus;
    @SerializedName("condition_value")
    public int conditionValue;
    @SerializedName("flower")
    public int flower;
    @SerializedName("use_receive_date")
    public String useReceiveDate="";

    /**
     * Reads 15 strings, then receiveStatus, conditionValue and flower as ints, then
     * useReceiveDate, matching writeToParcel one for one. If the two orders differ, every later
     * field is read from the wrong slot, for example an int read where a string was written.
     */
    protected GameBadgeList(Parcel in) {
        bid = in.readString();
        bType = in.readString();
        isShow = in.readString();
        receiveType = in.readString();
        receiveStime = in.readString();
        receiveEtime = in.readString();
        orgEncodeSubArrayKey = in.readString();
        id = in.readString();
        bLevel = in.readString();
        bName = in.readString();
        smallPic = in.readString();
        bigPic = in.readString();
        bCondition = in.readString();
        conditionDesc = in.readString();
        description = in.readString();
        receiveStatus = in.readInt();
        conditionValue = in.readInt();
        flower = in.readInt();
        useReceiveDate = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays when unparceling, including the
     * elements of GameSynopsisBadge's typed list.
     */
    public static final Creator<GameBadgeList> CREATOR = new Creator<GameBadgeList>() {
        @Override
        public GameBadgeList createFromParcel(Parcel in) {
            return new GameBadgeList(in);
        }

        @Override
        public GameBadgeList[] newArray(int size) {
            // The entries start as null until the platform fills them.
            return new GameBadgeList[size];
        }
    };

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getbType() {
        return bType;
    }

    public void setbType(String bType) {
        this.bType = bType;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public String getReceiveStime() {
        return receiveStime;
    }

    public void setReceiveStime(String receiveStime) {
        this.receiveStime = receiveStime;
    }

    public String getReceiveEtime() {
        return receiveEtime;
    }

    public void setReceiveEtime(String receiveEtime) {
        this.receiveEtime = receiveEtime;
    }

    public String getOrgEncodeSubArrayKey() {
        return orgEncodeSubArrayKey;
    }

    public void setOrgEncodeSubArrayKey(String orgEncodeSubArrayKey) {
        this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getbLevel() {
        return bLevel;
    }

    public void setbLevel(String bLevel) {
        this.bLevel = bLevel;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getbCondition() {
        return bCondition;
    }

    public void setbCondition(String bCondition) {
        this.bCondition = bCondition;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(int conditionValue) {
        this.conditionValue = conditionValue;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    /**
     * Adds no checks beyond those in DataBase.
     */
    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format the constructor above relies on: fifteen strings from bid to
     * description, three ints, then useReceiveDate last. Null strings are written and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(bType);
        dest.writeString(isShow);
        dest.writeString(receiveType);
        dest.writeString(receiveStime);
        dest.writeString(receiveEtime);
        dest.writeString(orgEncodeSubArrayKey);
        dest.writeString(id);
        dest.writeString(bLevel);
        dest.writeString(bName);
        dest.writeString(smallPic);
        dest.writeString(bigPic);
        dest.writeString(bCondition);
        dest.writeString(conditionDesc);
        dest.writeString(description);
        dest.writeInt(receiveStatus);
        dest.writeInt(conditionValue);
        dest.writeInt(flower);
        dest.writeString(useReceiveDate);
    }
}
