/*
 * Carries a list of editor-picked games through a Parcel as a single array.
 */
package main.opalyer.homepager.first.hall.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.business.channeltype.fragments.channelfine.data.GameBean;

public class EditorFavList extends DataBase implements Parcelable {


    public List<EditorFavData> editorFavDatas ;

    public EditorFavList(Parcel in) {
        // The Parcelable[] is copied into an EditorFavData[] and wrapped with Arrays.asList, so
        // the resulting list is fixed-size and cannot grow.
        Parcelable[] cList = in.readParcelableArray(GameBean.class.getClassLoader());
        editorFavDatas = Arrays.asList(Arrays.asList(cList).toArray(new EditorFavData[cList.length]));
    }

    /**
     * Leaves editorFavDatas null; a caller must assign it before writeToParcel, which calls size()
     * on it.
     */
    public EditorFavList() {
    }

    public static final Creator<EditorFavList> CREATOR = new Creator<EditorFavList>() {
        @Override
        public EditorFavList createFromParcel(Parcel in) {
            return new EditorFavList(in);
        }

        @Override
        public EditorFavList[] newArray(int size) {
            return new EditorFavList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelableArray(editorFavDatas.toArray(new EditorFavData[editorFavDatas.size()]),i);
    }
}
