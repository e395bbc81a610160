/*
 * Models one page of a role's dub mods, which Gson fills from the role-mod-list response: a count
 * plus a list of ListBean entries. Both classes implement Parcelable, so a page or a single entry
 * can be put in an Intent or Bundle. Each Parcel constructor reads fields in exactly the order its
 * writeToParcel writes them. ListBean also carries isChoose, a selection flag that is not one of
 * the annotated response fields.
 */
package main.opalyer.business.dubmodlist.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 玩家录音mod列表
 */

public class DubRoleModData extends DataBase implements Parcelable {
    @SerializedName(value = "count")
    private int count;
    @SerializedName(value = "list")
    private List<ListBean> list;

    /**
     * Reads count and then the typed list, mirroring writeToParcel. Changing one order without the
     * other corrupts every parcelled page.
     */
    protected DubRoleModData(Parcel in) {
        count = in.readInt();
        // Entries are rebuilt through ListBean.CREATOR. A list written as null comes back as null.
        list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Creator<DubRoleModData> CREATOR = new Creator<DubRoleModData>() {
        @Override
        public DubRoleModData createFromParcel(Parcel in) {
            return new DubRoleModData(in);
        }

        @Override
        public DubRoleModData[] newArray(int size) {
            return new DubRoleModData[size];
        }
    };

    /**
     * Only delegates to DataBase.check, which ModHttpDataSource calls after each successful parse.
     */
    @Override
    public void check() {
        super.check();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeTypedList(list);
    }

    /**
     * One mod in the list. Values are stored as parsed from JSON without conversion: ids, type,
     * status and buy_flower stay strings, while percent and isOwn are ints.
     */
    public static class ListBean extends DataBase implements Parcelable {

        /**
         * Reads eleven values in the order writeToParcel writes them: seven strings, percent,
         * authorinfo, isOwn, then isChoose as a byte.
         */
        protected ListBean(Parcel in) {
            wmodName = in.readString();
            authorUid = in.readString();
            wmodId = in.readString();
            useType = in.readString();
            buyFlower = in.readString();
            wmodStatus = in.readString();
            rolestr = in.readString();
            percent = in.readInt();
            authorinfo = in.readString();
            isOwn = in.readInt();
            // The flag travels as a byte, and any non-zero value reads back as true.
            isChoose = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(wmodName);
            dest.writeString(authorUid);
            dest.writeString(wmodId);
            dest.writeString(useType);
            dest.writeString(buyFlower);
            dest.writeString(wmodStatus);
            dest.writeString(rolestr);
            dest.writeInt(percent);
            dest.writeString(authorinfo);
            dest.writeInt(isOwn);
            // Writes 1 for true and 0 for false, which matches the non-zero test in the
            // constructor.
            dest.writeByte((byte) (isChoose ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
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
         * Field names are camelCase while the JSON keys are snake_case, so each SerializedName
         * supplies the key Gson reads.
         */
        @SerializedName(value = "wmod_name")
        private String wmodName;
        @SerializedName(value = "author_uid")
        private String authorUid;
        @SerializedName(value = "wmod_id")
        private String wmodId;
        @SerializedName(value = "use_type")
        private String useType;
        @SerializedName(value = "buy_flower")
        private String buyFlower;
        @SerializedName(value = "wmod_status")
        private String wmodStatus;
        @SerializedName(value = "rolestr")
        private String rolestr;
        @SerializedName(value = "percent")
        private int percent;
        /**
         * authorinfo is filled from the audioUserName key, not from an authorinfo key.
         */
        @SerializedName(value = "audioUserName")
        private String authorinfo;
        /**
         * is_own arrives as an int. The isChoose field below has no SerializedName; it is UI
         * selection state that still travels through the parcel.
         */
        @SerializedName(value = "is_own")
        private int isOwn;
        //是否被选中
        public boolean isChoose = false;

        /**
         * Getters and setters keep the snake_case JSON names. For example, getWmod_name returns
         * wmodName.
         */
        public String getWmod_name() {
            return wmodName;
        }

        public void setWmod_name(String wmod_name) {
            this.wmodName = wmod_name;
        }

        public String getAuthor_uid() {
            return authorUid;
        }

        public void setAuthor_uid(String author_uid) {
            this.authorUid = author_uid;
        }

        public String getWmod_id() {
            return wmodId;
        }

        public void setWmod_id(String wmod_id) {
            this.wmodId = wmod_id;
        }

        public String getUse_type() {
            return useType;
        }

        public void setUse_type(String use_type) {
            this.useType = use_type;
        }

        public String getBuy_flower() {
            return buyFlower;
        }

        public void setBuy_flower(String buy_flower) {
            this.buyFlower = buy_flower;
        }

        public String getWmod_status() {
            return wmodStatus;
        }

        public void setWmod_status(String wmod_status) {
            this.wmodStatus = wmod_status;
        }

        public String getRolestr() {
            return rolestr;
        }

        public void setRolestr(String rolestr) {
            this.rolestr = rolestr;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public String getAuthorinfo() {
            return authorinfo;
        }

        public void setAuthorinfo(String authorinfo) {
            this.authorinfo = authorinfo;
        }

        public int getIs_own() {
            return isOwn;
        }

        public void setIs_own(int is_own) {
            this.isOwn = is_own;
        }
    }
}
