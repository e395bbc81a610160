/*
 * Carries the payment-success text and two gift lists between components as a Parcelable.
 * writeToParcel and the private Parcel constructor handle the fields in the same order: title,
 * description, gift list, bonus list. GiftInfo follows the same pattern for its three fields, and
 * the outer lists are written and rebuilt through GiftInfo.CREATOR.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 充值成功后的信息（赠送的礼包）
 *
 */
public class PaySucessInfo extends DataBase implements Parcelable {

    public String payTitle = "";
    public String payDesc = "";
    /**
     * 充值成功后的礼包集合
     */
    public List<GiftInfo> giftList = new ArrayList<>();
    /**
     * 赠送的礼包集合
     */
    public List<GiftInfo> bonusGiftList = new ArrayList<>();

    public PaySucessInfo() {
        payTitle = "";
        payDesc = "";
        giftList = new ArrayList<>();
        bonusGiftList = new ArrayList<>();
    }

    /**
     * The reads must mirror writeToParcel exactly; reordering either side shifts every later
     * value.
     */
    private PaySucessInfo(Parcel in) {
        payTitle = in.readString();
        payDesc = in.readString();
        giftList = in.createTypedArrayList(GiftInfo.CREATOR);
        bonusGiftList = in.createTypedArrayList(GiftInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payTitle);
        dest.writeString(payDesc);
        // writeTypedList flattens each GiftInfo with its own writeToParcel, so GiftInfo must stay
        // Parcelable.
        dest.writeTypedList(giftList);
        dest.writeTypedList(bonusGiftList);
    }

    public static final Creator<PaySucessInfo> CREATOR = new Creator<PaySucessInfo>() {
        @Override
        public PaySucessInfo createFromParcel(Parcel in) {
            return new PaySucessInfo(in);
        }

        @Override
        public PaySucessInfo[] newArray(int size) {
            return new PaySucessInfo[size];
        }
    };

    /**
     * 充值成功的礼包数据模型
     */
    public static class GiftInfo extends DataBase implements Parcelable {

        public GiftInfo() {
        }

        /**
         * Field initializers run before this body, so the parcel values overwrite the defaults
         * even though the fields are declared further down.
         */
        protected GiftInfo(Parcel parcel) {
            giftName = parcel.readString();
            giftDesc = parcel.readString();
            giftCount = parcel.readInt();
        }
        /**
         * 礼包名称
         */
        public String giftName = "";
        /**
         * 礼包描述
         */
        public String giftDesc = "";
        /**
         * 礼包数量
         */
        public int giftCount = -1;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(giftName);
            dest.writeString(giftDesc);
            dest.writeInt(giftCount);
        }

        public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
            @Override
            public GiftInfo createFromParcel(Parcel in) {
                return new GiftInfo(in);
            }

            @Override
            public GiftInfo[] newArray(int size) {
                return new GiftInfo[size];
            }
        };
    }
}
