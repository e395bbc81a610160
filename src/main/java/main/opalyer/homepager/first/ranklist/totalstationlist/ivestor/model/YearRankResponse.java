/*
 * Gson model for a status plus a list of years, each paired with the list of integers under its
 * qutar key.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YearRankResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private List<YearQuarter> data;

    public int getStatus() {
        return status;
    }

    public List<YearQuarter> getData() {
        return data;
    }

    public static class YearQuarter {

        @SerializedName("year")
        private int year;

        /**
         * The elements are boxed Integer because a Java List holds objects, so a JSON null element
         * comes back as null here.
         */
        @SerializedName("qutar")
        private List<Integer> quarters;

        public int getYear() {
            return year;
        }

        public List<Integer> getQuarters() {
            return quarters;
        }
    }
}
