/*
 * Carries the profile that a third-party platform returns at sign-in. Instances are passed to
 * loginThird and quickBindLogin, and moved between Android components as a Parcelable. All seven
 * fields are public strings: the no-argument constructor sets each to an empty string, while the
 * other constructors store whatever they receive, null included. Parcel writing and reading must
 * use the same field order, and CREATOR is the hook Android uses to rebuild an instance from a
 * Parcel.
 */
package main.opalyer.business.login.thirdlogin.data;

import android.os.Parcel;
import android.os.Parcelable;

import main.opalyer.Data.DataBase;

/**
 * 第三方用户信息
 */

public class DThirdUserInfo extends DataBase implements Parcelable {

    /**
     * 昵称
     */
    public String nickName;
    /**
     * openid
     */
    public String openId;
    /**
     * 头像地址
     */
    public String headPath;
    /**
     * 平台名字
     */
    public String platPormName;
    /**
     * 平台类型
     */
    public String platPormType;
    /**
     * 登录token
     */
    public String token;
    /**
     * unionid
     */
    public String unionid;

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }

    /**
     * Starts every field as an empty string rather than null.
     */
    public DThirdUserInfo() {
        nickName = "";
        openId = "";
        headPath = "";
        platPormName = "";
        token = "";
        platPormType = "";
        unionid = "";
    }


    /**
     * The argument order puts token before platPormType, which differs from the field order and
     * the Parcel order; both are strings, so swapping them at a call site still compiles.
     */
    public DThirdUserInfo(String nickName, String openId, String headPath, String platPormName, String token, String platPormType, String unionid) {
        this.nickName = nickName;
        this.openId = openId;
        this.headPath = headPath;
        this.platPormName = platPormName;
        this.token = token;
        this.platPormType = platPormType;
        this.unionid = unionid;
    }

    @Override
    public String toString() {
        return "DThirdUserInfo{" +
                "nickName='" + nickName + '\'' +
                ", openId='" + openId + '\'' +
                ", headPath='" + headPath + '\'' +
                ", platPormName='" + platPormName + '\'' +
                ", platPormType='" + platPormType + '\'' +
                ", token='" + token + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in a fixed order that the Parcel constructor reads back one by one.
     * Adding, removing or reordering a field here must be matched there, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.openId);
        dest.writeString(this.headPath);
        dest.writeString(this.platPormName);
        dest.writeString(this.platPormType);
        dest.writeString(this.token);
        dest.writeString(this.unionid);
    }

    /**
     * Reads the fields in exactly the write order; a field written as null reads back as null.
     */
    protected DThirdUserInfo(Parcel in) {
        this.nickName = in.readString();
        this.openId = in.readString();
        this.headPath = in.readString();
        this.platPormName = in.readString();
        this.platPormType = in.readString();
        this.token = in.readString();
        this.unionid = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unmarshalling the class, and
     * newArray lets it build typed arrays.
     */
    public static final Parcelable.Creator<DThirdUserInfo> CREATOR = new Parcelable.Creator<DThirdUserInfo>() {
        @Override
        public DThirdUserInfo createFromParcel(Parcel source) {
            return new DThirdUserInfo(source);
        }

        @Override
        public DThirdUserInfo[] newArray(int size) {
            return new DThirdUserInfo[size];
        }
    };
}
