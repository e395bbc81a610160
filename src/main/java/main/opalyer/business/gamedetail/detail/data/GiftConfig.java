/*
 * Gift configuration with flower and point ratios and two gift lists, passed between Android
 * components as a Parcelable whose lists travel as GiftBean parcelables.
 */
package main.opalyer.business.gamedetail.detail.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

public class GiftConfig extends DataBase implements Parcelable
{
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the two ratios, then the flower list, then the point list; the Parcel constructor
        // reads them back in exactly this order.
        dest.writeInt(this.flower_ratio);
        dest.writeInt(this.point_ratio);
        dest.writeList(this.flower_gift);
        dest.writeList(this.point_gift);
    }

    public int flower_ratio;
    public int point_ratio;
    public List<GiftBean> flower_gift;
    public List<GiftBean> point_gift;

    public GiftConfig()
    {
    }

    protected GiftConfig(Parcel in)
    {
        this.flower_ratio = in.readInt();
        this.point_ratio = in.readInt();
        // Each list is allocated first because readList appends into an existing list; GiftBean's
        // class loader lets the parcel recreate the GiftBean entries.
        this.flower_gift = new ArrayList<GiftBean>();
        in.readList(this.flower_gift, GiftBean.class.getClassLoader());
        this.point_gift = new ArrayList<GiftBean>();
        in.readList(this.point_gift, GiftBean.class.getClassLoader());
    }

    /**
     * Lets Android rebuild a GiftConfig from a parcel through the protected constructor.
     */
    public static final Creator<GiftConfig> CREATOR = new Creator<GiftConfig>()
    {
        @Override
        public GiftConfig createFromParcel(Parcel source)
        {
            return new GiftConfig(source);
        }

        @Override
        public GiftConfig[] newArray(int size)
        {
            return new GiftConfig[size];
        }
    };
}
