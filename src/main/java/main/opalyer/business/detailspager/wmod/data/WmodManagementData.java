/*
 * Gson model of a wmod's details: a size string, a mod name and a list of cast entries, each with
 * a role name, role id and author name. Both the outer class and CvListBean are Parcelable, so the
 * data can pass between Android components in a Bundle. Each class's Parcel constructor must read
 * fields in the same order its writeToParcel writes them, and CREATOR is the field Android looks
 * up to rebuild instances. The nested list is written and read through CvListBean's own CREATOR
 * and writeToParcel.
 */
package main.opalyer.business.detailspager.wmod.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class WmodManagementData extends DataBase implements Parcelable {

    /**
     * size :
     * mod_name :
     * cv_list : [{"role_name":"","role_id":0,"auer_name":""}]
     */

    @SerializedName("size")
    private String size;
    @SerializedName("mod_name")
    private String modName;
    @SerializedName("cv_list")
    private List<CvListBean> cvList;

    /**
     * Reads size, modName, then cvList, matching writeToParcel; swapping any two reads would give
     * fields the wrong data.
     */
    protected WmodManagementData(Parcel in) {
        size = in.readString();
        modName = in.readString();
        // If a null list was written, this rebuilds it as null, not as an empty list.
        cvList = in.createTypedArrayList(CvListBean.CREATOR);
    }

    /**
     * Android finds this field by name through reflection, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<WmodManagementData> CREATOR = new Creator<WmodManagementData>() {
        @Override
        public WmodManagementData createFromParcel(Parcel in) {
            return new WmodManagementData(in);
        }

        @Override
        public WmodManagementData[] newArray(int size) {
            return new WmodManagementData[size];
        }
    };

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getModName() {
        return modName;
    }

    public void setModName(String modName) {
        this.modName = modName;
    }

    public List<CvListBean> getCvList() {
        return cvList;
    }

    public void setCvList(List<CvListBean> cvList) {
        this.cvList = cvList;
    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(size);
        dest.writeString(modName);
        // Each entry is written by CvListBean.writeToParcel, which the constructor reads back
        // through CvListBean.CREATOR.
        dest.writeTypedList(cvList);
    }

    /**
     * One cast entry of the cv_list array; role_id is numeric while the other two fields are
     * strings.
     */
    public static class CvListBean extends DataBase implements Parcelable {
        /**
         * role_name :
         * role_id : 0
         * auer_name :
         */

        @SerializedName("role_name")
        private String roleName;
        @SerializedName("role_id")
        private int roleId;
        @SerializedName("auer_name")
        private String auerName;

        /**
         * The order string, int, string must stay in step with writeToParcel below.
         */
        protected CvListBean(Parcel in) {
            roleName = in.readString();
            roleId = in.readInt();
            auerName = in.readString();
        }

        public static final Creator<CvListBean> CREATOR = new Creator<CvListBean>() {
            @Override
            public CvListBean createFromParcel(Parcel in) {
                return new CvListBean(in);
            }

            @Override
            public CvListBean[] newArray(int size) {
                return new CvListBean[size];
            }
        };

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getAuerName() {
            return auerName;
        }

        public void setAuerName(String auerName) {
            this.auerName = auerName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(roleName);
            dest.writeInt(roleId);
            dest.writeString(auerName);
        }
    }
}
