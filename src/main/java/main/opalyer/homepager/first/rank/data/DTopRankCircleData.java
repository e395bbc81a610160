package main.opalyer.homepager.first.rank.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Answer of ranking_peak_year_week (read whole, not from a DResult envelope): status and, per
 * year, the first and last week that have a peak ranking.
 */
public class DTopRankCircleData extends DataBase {

    /**
     * status : 1
     * data : [{"year":2019,"start":1,"end":12}]
     */

    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One year with its week range. date holds the weeks end..start (newest first) once
     * getArrayDate has run.
     */
    public static class DataBean extends DataBase {
        @SerializedName("year")
        private int year;
        @SerializedName("start")
        private int start;
        @SerializedName("end")
        private int end;

        /**
         * Public and null until getArrayDate runs.
         */
        public List<Integer> date;

        public int getYear() {
            return year;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        /**
         * Fills date with the weeks from end down to start.
         */
        public List<Integer> getArrayDate() {
            // Rebuilt on every call, so repeated calls don't pile up. With start 1 and end 12 it
            // holds 12, 11, ..., 1; when start is greater than end it is empty.
            date = new ArrayList<>();
            for (int i = end; i >= start; i--) {
                date.add(i);
            }
            return date;
        }
    }
}
