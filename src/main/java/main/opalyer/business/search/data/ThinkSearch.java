package main.opalyer.business.search.data;

import com.google.gson.a.c_2;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 自动找的数据
 */

public class ThinkSearch extends DataBase {
    @c_2(a="games")
    public List<GamesData> games;


    public static class GamesData extends DataBase{
        @c_2(a = "gindex")
        public String gindex;

        @c_2(a = "gname")
        public String gname;

        @c_2(a = "org_encode_sub_array_key")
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
