package main.opalyer.business.search.data;

import com.google.gson.a.c_2;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 搜索结果
 */

public class SearchResData extends DataBase {
    @c_2(a = "count")
    public int count=0;

    @c_2(a = "games")
    public List<GamesData> games;


    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
