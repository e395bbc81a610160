/*
 * Gift entry with a name, a price, a picture string and a picture id that crosses Android
 * component boundaries as a Parcelable.
 */
package main.opalyer.business.gamedetail.detail.data;

import android.os.Parcel;
import android.os.Parcelable;

import main.opalyer.Data.DataBase;

public class GiftBean extends DataBase implements Parcelable
{
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order name, price, pic, picId must match the read order in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeString(this.gift_name);
        dest.writeInt(this.price);
        dest.writeString(this.pic);
        dest.writeInt(this.picId);
    }

    public String gift_name;
    public int price;
    public String pic;

    public int picId;

    public GiftBean()
    {
    }

    protected GiftBean(Parcel in)
    {
        this.gift_name = in.readString();
        this.price = in.readInt();
        this.pic = in.readString();
        this.picId = in.readInt();
    }

    /**
     * Used by Parcel.readList in GiftConfig to rebuild each gift.
     */
    public static final Parcelable.Creator<GiftBean> CREATOR = new Parcelable.Creator<GiftBean>()
    {
        @Override
        public GiftBean createFromParcel(Parcel source)
        {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size)
        {
            return new GiftBean[size];
        }
    };
}
