/*
 * Model for the fourth module: a Gson-filled "list" object whose "new" array holds GameBean items,
 * with that inner list object made Parcelable so it can be written to and rebuilt from a Parcel.
 */
package main.opalyer.business.channeltype.fragments.channelfine.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

import main.opalyer.Data.DataBase;

public class DChannelArticleFour extends DataBase {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {

        /**
         * The JSON key is "new", a Java keyword, so the field is named newX.
         */
        @SerializedName("new")
        private List<GameBean> newX;

        public List<GameBean> getNewX() {
            return newX;
        }

        public ListBean(){};

        /**
         * Reads back the array written by writeToParcel, copies it into a GameBean[] and wraps
         * that with Arrays.asList, so the rebuilt list is fixed-size: add or remove on it throws
         * UnsupportedOperationException.
         */
        public ListBean(Parcel in) {
            Parcelable[] trees=in.readParcelableArray(GameBean.class.getClassLoader());
            newX = Arrays.asList(Arrays.asList(trees).toArray(new GameBean[trees.length]));
        }

        public void setNewX(List<GameBean> newX) {
            this.newX = newX;
        }
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // newX must be non-null here; an empty list writes an empty array, which reads back as
            // an empty list.
            GameBean[] trees = newX.toArray(new GameBean[newX.size()]);
            dest.writeParcelableArray(trees, flags);
        }
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }
            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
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
