/*
 * Models a record listing parsed by Gson: an integer count alongside a list of nested record
 * beans, each mapping snake_case JSON keys to camelCase fields through @SerializedName. Both
 * levels are plain get/set beans with no checks, so fields keep whatever the JSON supplied or Java
 * defaults.
 */
package main.opalyer.business.liveness.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class ExchangeRecordInfo extends DataBase {


    /**
     * The count is read separately from the list, and nothing here keeps it equal to myRecord's
     * size.
     */
    @SerializedName(value ="count")
    private int count;
    /**
     * Has no initializer, so it stays null when the JSON lacks myRecord; null-check before
     * iterating.
     */
    @SerializedName(value ="myRecord")
    private List<MyRecordBean> myRecord;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MyRecordBean> getMyRecord() {
        return myRecord;
    }

    public void setMyRecord(List<MyRecordBean> myRecord) {
        this.myRecord = myRecord;
    }

    public static class MyRecordBean extends DataBase {
        @SerializedName(value ="id")
        private int id;
        @SerializedName(value ="gindex")
        private int gindex;
        /**
         * limit_start_time arrives as a String while limit_time is an int, so comparing them needs
         * parsing first.
         */
        @SerializedName(value ="limit_start_time")
        private String limitStartTime;
        @SerializedName(value ="limit_time")
        private int limitTime;
        /**
         * status is kept as a String here, unlike the integer status fields elsewhere in this
         * package.
         */
        @SerializedName(value ="status")
        private String status;
        @SerializedName(value ="gname")
        private String gname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGindex() {
            return gindex;
        }

        public void setGindex(int gindex) {
            this.gindex = gindex;
        }

        public String getLimitStartTime() {
            return limitStartTime;
        }

        public void setLimitStartTime(String limitStartTime) {
            this.limitStartTime = limitStartTime;
        }

        public int getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(int limitTime) {
            this.limitTime = limitTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }
    }
}
