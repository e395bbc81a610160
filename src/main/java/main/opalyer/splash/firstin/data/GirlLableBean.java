/*
 * Holds the onboarding tag data, split into a male-user section and a women-user section, parsed
 * from JSON through the Gson field names. It is passed between Android components as a tree of
 * Parcelables. Each section holds guide text and a list of TagInfoBean items. Each tag item
 * carries an id, a name, a description and a local selected flag that has no JSON name. Every
 * class reads its fields back in its Parcel constructor in the same order its writeToParcel writes
 * them, so a field added on one side must be added at the same position on the other.
 */
package main.opalyer.splash.firstin.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class GirlLableBean extends DataBase implements Parcelable {

    /**
     * Android looks this creator up by the public static field name CREATOR, so the name must
     * stay. It rebuilds the bean through the protected Parcel constructor.
     */
    public static final Creator<GirlLableBean> CREATOR = new Creator<GirlLableBean>() {
        @Override
        public GirlLableBean createFromParcel(Parcel in) {
            return new GirlLableBean(in);
        }

        @Override
        public GirlLableBean[] newArray(int size) {
            return new GirlLableBean[size];
        }
    };

    @SerializedName("male_user")
    private MaleUserBean maleUser;
    @SerializedName("women_user")
    private WomenUserBean womenUser;

    /**
     * Reads the male section first and then the women section, matching writeToParcel. Each read
     * passes the nested class's loader so that the class name stored by writeParcelable can be
     * resolved. A section written as null comes back as null.
     */
    protected GirlLableBean(Parcel in) {
        maleUser = in.readParcelable(MaleUserBean.class.getClassLoader());
        womenUser = in.readParcelable(WomenUserBean.class.getClassLoader());
    }

    public MaleUserBean getMaleUser() {
        return maleUser;
    }

    public WomenUserBean getWomenUser() {
        return womenUser;
    }


    public static class MaleUserBean extends DataBase implements Parcelable {

        public static final Creator<MaleUserBean> CREATOR = new Creator<MaleUserBean>() {
            @Override
            public MaleUserBean createFromParcel(Parcel in) {
                return new MaleUserBean(in);
            }

            @Override
            public MaleUserBean[] newArray(int size) {
                return new MaleUserBean[size];
            }
        };

        @SerializedName("guide_msg")
        private String guideMsg;
        @SerializedName("guide_msg1")
        private String guideMsg1;
        @SerializedName("tag_info")
        private List<TagInfoBean> tagInfo;
        @SerializedName("guide_title")
        private String guideTitle;

        /**
         * The order is guideMsg, guideMsg1, guideTitle and then the tag list. It differs from the
         * order the fields are declared in, but it matches writeToParcel below, which is what
         * counts.
         */
        protected MaleUserBean(Parcel in) {
            guideMsg = in.readString();
            guideMsg1 = in.readString();
            guideTitle = in.readString();
            // createTypedArrayList builds each element through TagInfoBean.CREATOR. A list written
            // as null by writeTypedList reads back as null.
            tagInfo = in.createTypedArrayList(TagInfoBean.CREATOR);
        }


        public String getGuideMsg() {
            return guideMsg;
        }

        public String getGuideMsg1() {
            return guideMsg1;
        }

        public List<TagInfoBean> getTagInfo() {
            return tagInfo;
        }

        public String getGuideTitle() {
            return guideTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(guideMsg);
            dest.writeString(guideMsg1);
            dest.writeString(guideTitle);
            dest.writeTypedList(tagInfo);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records each section's class name ahead of its fields, which the
        // constructor's readParcelable needs in order to pick the right creator.
        dest.writeParcelable(this.maleUser, flags);
        dest.writeParcelable(this.womenUser, flags);
    }

    public static class WomenUserBean extends DataBase implements Parcelable {

        public static final Creator<WomenUserBean> CREATOR = new Creator<WomenUserBean>() {
            @Override
            public WomenUserBean createFromParcel(Parcel in) {
                return new WomenUserBean(in);
            }

            @Override
            public WomenUserBean[] newArray(int size) {
                return new WomenUserBean[size];
            }
        };

        @SerializedName("guide_msg")
        private String guideMsg;
        @SerializedName("tag_info")
        private List<TagInfoBean> tagInfo;

        /**
         * This section has only two fields, guide text and then the tags, in the same order
         * writeToParcel uses.
         */
        protected WomenUserBean(Parcel in) {
            guideMsg = in.readString();
            tagInfo = in.createTypedArrayList(TagInfoBean.CREATOR);
        }

        public String getGuideMsg() {
            return guideMsg;
        }

        public List<TagInfoBean> getTagInfo() {
            return tagInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(guideMsg);
            dest.writeTypedList(tagInfo);
        }
    }

    public static class TagInfoBean extends DataBase implements Parcelable {

        public static final Creator<TagInfoBean> CREATOR = new Creator<TagInfoBean>() {
            @Override
            public TagInfoBean createFromParcel(Parcel in) {
                return new TagInfoBean(in);
            }

            @Override
            public TagInfoBean[] newArray(int size) {
                return new TagInfoBean[size];
            }
        };

        @SerializedName("tid")
        private int tagId;
        @SerializedName("tname")
        private String tagName;
        @SerializedName("tdesc")
        private String tagDesc;
        /**
         * Client-side selection state with no SerializedName, so the JSON never sets it and it
         * starts false. It survives parceling as a single byte.
         */
        private boolean selected = false;

        protected TagInfoBean(Parcel in) {
            tagId = in.readInt();
            tagName = in.readString();
            tagDesc = in.readString();
            // The flag travels as a byte, 1 for true and 0 for false. Any nonzero byte reads back
            // as true.
            selected = in.readByte() != 0;
        }


        public int getTagId() {
            return tagId;
        }


        public String getTagName() {
            return tagName;
        }


        public String getTagDesc() {
            return tagDesc;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tagId);
            dest.writeString(tagName);
            dest.writeString(tagDesc);
            dest.writeByte((byte) (selected ? 1 : 0));
        }
    }
}
