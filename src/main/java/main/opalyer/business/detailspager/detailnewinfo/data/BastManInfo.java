/*
 * Role entry model holding a nickname, images, vote and best-man counters, match and celebrity
 * info, and voice clips. Gson fills it through the SerializedName keys, and fields without a key
 * keep Gson's default name mapping. The public constructor builds a love-card entry directly, with
 * non-null placeholders. The object moves between Android components as a Parcelable, and the
 * protected Parcel constructor must read every field in exactly the order writeToParcel writes it.
 * The three nested types are small Parcelable models that follow the same paired read/write rule.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class BastManInfo extends DataBase implements Parcelable {

    @SerializedName("role_id")
    public String roleId;
    @SerializedName("role_nick")
    public String roleNick;
    @SerializedName("role_img_url")
    public String roleImgUrl;
    /**
     * Defaults to empty, and the love-card constructor resets it to empty too.
     */
    @SerializedName("remark")
    public String remark="";
    @SerializedName("vote_total")
    public String voteTotal;
    @SerializedName("month_bestman")
    public int monthBestman;
    @SerializedName("bestman_num")
    public int bestmanNum;
    @SerializedName("vote_month")
    public int voteMonth;
    @SerializedName("isPlaying")
    public boolean isPlaying=false;
    @SerializedName("match_info")
    public MatchInfoBean matchInfo;
    @SerializedName("celebrity_info")
    public celebrityInfo celebrityInfo;

    /**
     * Has no SerializedName key; it starts at 0 and survives parcelling.
     */
    public int indexCv = 0;
    @SerializedName("page")
    public int page;

    @SerializedName("bestman_copy")
    public String bestmanCopy;

    /**
     * roleImgBack through totalLuckyNum are set by the love-card constructor and restored from a
     * parcel.
     */
    public String roleImgBack = "";
    public boolean isLoveCard = false;
    public List<String> forLoveCardList = new ArrayList<>();
    public String painter = "";
    public String designer = "";
    public long totalLuckyNum = 0;
    @SerializedName("role_music")
    public List<RoleMusiBean> roleMusicList;

    /**
     * Defaults to 1; the love-card constructor does not change it.
     */
    public int characterStatus=1;

    /**
     * 分享图片链接
     */
    public String shareImgUrl="";


    /**
     * Builds a love-card entry: isLoveCard is true, page is 1, and the counters are 0. It also
     * gets an empty music list and placeholder MatchInfoBean("", "") and celebrityInfo("", 0), so
     * readers get non-null nested objects. A null forLoveCardList is replaced with an empty list.
     */
    public BastManInfo(String roleId, String roleNick, String roleImgUrl, String roleImgBack, String voteTotal, List<String> forLoveCardList, String painter, String designer, long totalLuckyNum) {
        this.roleId = roleId;
        this.roleNick = roleNick;
        this.roleImgUrl = roleImgUrl;
        this.remark = "";
        this.voteTotal = voteTotal;
        this.roleImgBack = roleImgBack;
        this.forLoveCardList = forLoveCardList;
        this.painter = painter;
        this.designer = designer;
        this.totalLuckyNum = totalLuckyNum;
        if (this.forLoveCardList == null) {
            this.forLoveCardList = new ArrayList<>();
        }
        this.monthBestman = 0;
        this.bestmanNum = 0;
        this.voteMonth = 0;
        this.isPlaying = false;
        this.roleMusicList = new ArrayList<>();
        this.matchInfo = new BastManInfo.MatchInfoBean("", "");
        this.celebrityInfo = new BastManInfo.celebrityInfo("", 0);
        this.indexCv = 0;
        this.page = 1;
        this.isLoveCard = true;
        this.bestmanCopy = "";
    }

    /**
     * Reads in exactly the writeToParcel order, from bestmanCopy first to shareImgUrl last. Any
     * new field must go at the same position in both methods, or every later value is read from
     * the wrong slot.
     */
    protected BastManInfo(Parcel in) {
        bestmanCopy = in.readString();
        roleId = in.readString();
        roleNick = in.readString();
        roleImgUrl = in.readString();
        remark = in.readString();
        voteTotal = in.readString();
        monthBestman = in.readInt();
        bestmanNum = in.readInt();
        voteMonth = in.readInt();
        // Booleans travel as a byte, and any non-zero value reads back as true.
        isPlaying = in.readByte() != 0;
        // Pairs with writeTypedList. A null list written on one side comes back as null here, not
        // as an empty list.
        roleMusicList = in.createTypedArrayList(RoleMusiBean.CREATOR);
        // Nested parcelables need their own class loader to be rebuilt.
        matchInfo = in.readParcelable(MatchInfoBean.class.getClassLoader());
        celebrityInfo = in.readParcelable(BastManInfo.celebrityInfo.class.getClassLoader());
        indexCv = in.readInt();
        page = in.readInt();
        this.roleImgBack = in.readString();
        this.isLoveCard = in.readByte() != 0;
        this.forLoveCardList = in.createStringArrayList();
        this.painter = in.readString();
        this.designer = in.readString();
        this.totalLuckyNum = in.readLong();
        this.characterStatus=in.readInt();
        this.shareImgUrl=in.readString();
    }

    /**
     * Required by the Parcelable contract to rebuild instances and arrays from a parcel.
     */
    public static final Creator<BastManInfo> CREATOR = new Creator<BastManInfo>() {
        @Override
        public BastManInfo createFromParcel(Parcel in) {
            return new BastManInfo(in);
        }

        @Override
        public BastManInfo[] newArray(int size) {
            return new BastManInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is passed on to the nested writeParcelable calls unchanged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bestmanCopy);
        parcel.writeString(roleId);
        parcel.writeString(roleNick);
        parcel.writeString(roleImgUrl);
        parcel.writeString(remark);
        parcel.writeString(voteTotal);
        parcel.writeInt(monthBestman);
        parcel.writeInt(bestmanNum);
        parcel.writeInt(voteMonth);
        parcel.writeByte((byte) (isPlaying ? 1 : 0));
        parcel.writeTypedList(roleMusicList);
        parcel.writeParcelable(matchInfo, i);
        parcel.writeParcelable(celebrityInfo, i);
        parcel.writeInt(indexCv);
        parcel.writeInt(page);
        parcel.writeString(this.roleImgBack);
        parcel.writeByte((byte) (this.isLoveCard ? 1 : 0));
        parcel.writeStringList(this.forLoveCardList);
        parcel.writeString(this.painter);
        parcel.writeString(this.designer);
        parcel.writeLong(this.totalLuckyNum);
        parcel.writeInt(this.characterStatus);
        parcel.writeString(this.shareImgUrl);
    }

    /**
     * Holds the match_issue string and is_previous int. The parcel order is matchIssue then
     * isPrevious in both directions.
     */
    public static class celebrityInfo extends DataBase implements Parcelable {

        @SerializedName("match_issue")
        private String matchIssue;
        @SerializedName("is_previous")
        private int isPrevious;

        protected celebrityInfo(Parcel in) {
            matchIssue = in.readString();
            isPrevious = in.readInt();
        }

        public celebrityInfo(String match_issue, int is_previous) {
            this.matchIssue = match_issue;
            this.isPrevious = is_previous;
        }


        public String getMatchIssue() {
            return matchIssue;
        }

        public void setMatchIssue(String matchIssue) {
            this.matchIssue = matchIssue;
        }

        public int getIsPrevious() {
            return isPrevious;
        }

        public void setIsPrevious(int isPrevious) {
            this.isPrevious = isPrevious;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(matchIssue);
            parcel.writeInt(isPrevious);
        }

        public static final Creator<celebrityInfo> CREATOR = new Creator<celebrityInfo>() {
            @Override
            public celebrityInfo createFromParcel(Parcel in) {
                return new celebrityInfo(in);
            }

            @Override
            public celebrityInfo[] newArray(int size) {
                return new celebrityInfo[size];
            }
        };
    }

    /**
     * Holds url and title, parcelled in that order by both the constructor and writeToParcel.
     */
    public static class MatchInfoBean extends DataBase implements Parcelable{



        @SerializedName("url")
        private String url;
        @SerializedName("title")
        private String title;

        protected MatchInfoBean(Parcel in) {
            url = in.readString();
            title = in.readString();
        }

        public MatchInfoBean(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(url);
            parcel.writeString(title);
        }

        public static final Creator<MatchInfoBean> CREATOR = new Creator<MatchInfoBean>() {
            @Override
            public MatchInfoBean createFromParcel(Parcel in) {
                return new MatchInfoBean(in);
            }

            @Override
            public MatchInfoBean[] newArray(int size) {
                return new MatchInfoBean[size];
            }
        };
    }

    /**
     * 角色声音
     */
    public static class RoleMusiBean extends DataBase implements Parcelable{

        /**
         * The mic_url key is stored as roleMusic, and cv_name as cvName.
         */
        @SerializedName("mic_url")
        private String roleMusic;
        @SerializedName("cv_name")
        private String cvName;

        /**
         * Reads roleMusic then cvName, matching writeToParcel.
         */
        protected RoleMusiBean(Parcel in) {
            roleMusic = in.readString();
            cvName = in.readString();
        }

        /**
         * Adds nothing beyond the DataBase check.
         */
        @Override
        public void check() {
            super.check();
        }

        public String getRoleMusic() {
            return roleMusic;
        }

        public void setRoleMusic(String roleMusic) {
            this.roleMusic = roleMusic;
        }

        public String getCvName() {
            return cvName;
        }

        public void setCvName(String cvName) {
            this.cvName = cvName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(roleMusic);
            parcel.writeString(cvName);
        }

        public static final Creator<RoleMusiBean> CREATOR = new Creator<RoleMusiBean>() {
            @Override
            public RoleMusiBean createFromParcel(Parcel in) {
                return new RoleMusiBean(in);
            }

            @Override
            public RoleMusiBean[] newArray(int size) {
                return new RoleMusiBean[size];
            }
        };
    }

}
