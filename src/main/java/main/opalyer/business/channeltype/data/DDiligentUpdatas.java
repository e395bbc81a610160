/*
 * Gson maps the JSON hard_word array into a list of ListBean entries, and each entry holds seven
 * string fields. Both the outer class and ListBean implement Parcelable so the list can be passed
 * between Android components. The outer writeToParcel flattens the list into a ListBean array.
 * Each entry writes its strings in a fixed order, and its Parcel constructor reads them back in
 * that same order.
 */
package main.opalyer.business.channeltype.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

import main.opalyer.Data.DataBase;

public class DDiligentUpdatas extends DataBase implements Parcelable {
    @SerializedName("hard_word")
    private List<ListBean> hardWord;

    /**
     * Rebuilds the list from the array that writeToParcel wrote, and a null array gives back a
     * null list rather than an empty one. Copying into a ListBean[] makes any other element type
     * fail with ArrayStoreException. The Arrays.asList result is fixed-size, so calling add or
     * remove on it throws UnsupportedOperationException.
     */
    protected DDiligentUpdatas(Parcel in) {
        // The ListBean class loader is passed so the platform can locate ListBean.CREATOR while
        // unmarshalling each element.
        Parcelable[] array = in.readParcelableArray(ListBean.class.getClassLoader());
        hardWord = array == null ? null : Arrays.asList(Arrays.asList(array).toArray(new ListBean[array.length]));
    }

    /**
     * This is the Parcelable factory the platform requires; newArray only allocates a typed array
     * of nulls of the requested size.
     */
    public static final Creator<DDiligentUpdatas> CREATOR = new Creator<DDiligentUpdatas>() {
        @Override
        public DDiligentUpdatas createFromParcel(Parcel in) {
            return new DDiligentUpdatas(in);
        }

        @Override
        public DDiligentUpdatas[] newArray(int size) {
            return new DDiligentUpdatas[size];
        }
    };

    /**
     * Returns the field itself, not a copy, so a caller that changes the list changes this object.
     */
    public List<ListBean> getList() {
        return hardWord;
    }

    public void setList(List<ListBean> list) {
        this.hardWord = list;
    }

    @Override
    public void check() {
        super.check();
    }

    public static class ListBean extends DataBase implements Parcelable {
        @SerializedName("check_level")
        private String checkLevel;
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("author_uid")
        private String authorUid;
        @SerializedName("author_uname")
        private String authorUname;
        @SerializedName("real_thumb")
        private String realThumb;
        @SerializedName("org_encode_sub_array_key")
        private String orgEncodeSubArrayKey;

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them. Reordering
         * either side without the other would shift every value into the wrong field.
         */
        protected ListBean(Parcel in) {
            checkLevel = in.readString();
            gindex = in.readString();
            gname = in.readString();
            authorUid = in.readString();
            authorUname = in.readString();
            realThumb = in.readString();
            orgEncodeSubArrayKey = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * The accessor names keep the underscore JSON spelling, while the fields use camel case.
         */
        public String getCheck_level() {
            return checkLevel;
        }

        public void setCheck_level(String checkLevel) {
            this.checkLevel = checkLevel;
        }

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

        public String getAuthor_uid() {
            return authorUid;
        }

        public void setAuthor_uid(String authorUid) {
            this.authorUid = authorUid;
        }

        public String getAuthor_uname() {
            return authorUname;
        }

        public void setAuthor_uname(String authorUname) {
            this.authorUname = authorUname;
        }

        public String getReal_thumb() {
            return realThumb;
        }

        public void setReal_thumb(String realThumb) {
            this.realThumb = realThumb;
        }

        public String getOrg_encode_sub_array_key() {
            return orgEncodeSubArrayKey;
        }

        public void setOrg_encode_sub_array_key(String orgEncodeSubArrayKey) {
            this.orgEncodeSubArrayKey = orgEncodeSubArrayKey;
        }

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
            // Parcel.writeString accepts null, and readString returns it as null, so missing JSON
            // values survive the round trip.
            dest.writeString(checkLevel);
            dest.writeString(gindex);
            dest.writeString(gname);
            dest.writeString(authorUid);
            dest.writeString(authorUname);
            dest.writeString(realThumb);
            dest.writeString(orgEncodeSubArrayKey);
        }
    }

    /**
     * Returns 0 to declare no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null array, which the Parcel constructor turns back into
        // null. The flags are passed on to each element's writeToParcel.
        dest.writeParcelableArray(hardWord == null ? null : hardWord.toArray(new ListBean[hardWord.size()]), flags);
    }
}
