/*
 * Gson holder whose date object carries the week's start and end days as strings, nested in a
 * DateBean that is itself a DataBase.
 */
package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Answer of ranking_peak_date: the first and last day of one ranking week.
 */
public class DRankingPeakDate extends DataBase {

    /**
     * date : {"start":"2019-03-18","end":"2019-03-24"}
     */

    @SerializedName("date")
    private DateBean date;

    /**
     * Null when the answer lacks a date object; callers check it before reading start or end.
     */
    public DateBean getDate() {
        return date;
    }

    public static class DateBean extends DataBase {
        @SerializedName("start")
        private String start;
        @SerializedName("end")
        private String end;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
