/*
 * Holds one activity entry. Gson fills the ten string fields from the JSON keys named in the
 * annotations, and Parcelable lets the entry pass between Android components. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because a Parcel stores values
 * by position, not by name. CREATOR is the hook Android calls to rebuild the object from a Parcel.
 */
package main.opalyer.homepager.first.hall.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class ActionsData extends DataBase implements Parcelable{
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("act_id")
    public String actId;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("act_dsp_name")
    public String actDspName;
    @SerializedName("add_date")
    public String addDate;
    @SerializedName("act_img_url")
    public String actImgUrl;
    @SerializedName("status")
    public String status;
    @SerializedName("act_type")
    public String actType;
    @SerializedName("act_link_url")
    public String actLinkUrl;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or reordering a field
     * on only one side shifts every later value into the wrong field.
     */
    public ActionsData(Parcel in) {
        endDate = in.readString();
        addTime = in.readString();
        actId = in.readString();
        startDate = in.readString();
        actDspName = in.readString();
        addDate = in.readString();
        actImgUrl = in.readString();
        status = in.readString();
        actType = in.readString();
        actLinkUrl = in.readString();
    }

    public static final Creator<ActionsData> CREATOR = new Creator<ActionsData>() {
        @Override
        public ActionsData createFromParcel(Parcel in) {
            return new ActionsData(in);
        }

        @Override
        public ActionsData[] newArray(int size) {
            return new ActionsData[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written, so no special content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(endDate);
        parcel.writeString(addTime);
        parcel.writeString(actId);
        parcel.writeString(startDate);
        parcel.writeString(actDspName);
        parcel.writeString(addDate);
        parcel.writeString(actImgUrl);
        parcel.writeString(status);
        parcel.writeString(actType);
        parcel.writeString(actLinkUrl);
    }
}
