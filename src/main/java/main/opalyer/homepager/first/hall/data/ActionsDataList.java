/*
 * Wraps a list of activity entries so the whole list can pass through a Parcel as one ActionsData
 * array.
 */
package main.opalyer.homepager.first.hall.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.opalyer.Data.DataBase;

public class ActionsDataList extends DataBase implements Parcelable {

    public List<ActionsData> mList;

    public ActionsDataList(Parcel in) {
        // The array comes back typed as Parcelable[]; copying it into an ActionsData[] gives a
        // typed list, which Arrays.asList makes fixed-size, so add or remove on mList then throws
        // UnsupportedOperationException.
        Parcelable[] results = in.readParcelableArray(ActionsData.class.getClassLoader());
        mList = Arrays.asList(Arrays.asList(results).toArray(new ActionsData[results.length]));
    }

    public ActionsDataList(){
        // Starts with a growable empty list, unlike the list built on the parcel path.
        mList = new ArrayList<>();
    }

    public static final Creator<ActionsDataList> CREATOR = new Creator<ActionsDataList>() {
        @Override
        public ActionsDataList createFromParcel(Parcel in) {
            return new ActionsDataList(in);
        }

        @Override
        public ActionsDataList[] newArray(int size) {
            return new ActionsDataList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelableArray(mList.toArray(new ActionsData[mList.size()]),i);
    }
}
