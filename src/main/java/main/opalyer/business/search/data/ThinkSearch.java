/*
 * Holds the suggestion list returned by auto-search, each entry parsed into the nested GamesData
 * with three string fields.
 */
package main.opalyer.business.search.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 自动找的数据
 */

public class ThinkSearch extends DataBase {
    /**
     * Typed by the nested GamesData below, not the package's top-level GamesData.
     */
    @SerializedName("games")
    public List<GamesData> games;


    /**
     * Shadows the top-level GamesData inside this class, so gindex is read as a String here.
     */
    public static class GamesData extends DataBase{
        @SerializedName("gindex")
        public String gindex;

        @SerializedName("gname")
        public String gname;

        @SerializedName("org_encode_sub_array_key")
        public String orgEncodeSubArrayKey;

        @Override
        protected void displayAll() {
            super.displayAll();
        }

        @Override
        public void check() {
            super.check();
        }
    }


    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
}
