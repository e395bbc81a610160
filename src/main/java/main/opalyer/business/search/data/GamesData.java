package main.opalyer.business.search.data;

import com.google.gson.a.c_2;

import main.opalyer.Data.DataBase;

/**
 * 搜索结果的游戏信息
 */

public class GamesData extends DataBase
{
    @c_2(a = "guid")
    public String guid;

    @c_2(a = "gindex")
    public int gindex;

    @c_2(a = "size")
    public long size;

    @c_2(a = "flower")
    public int flower;

    @c_2(a = "flower_unlock")
    public int flowerUnlock;

    @c_2(a = "flower_unlock_num")
    public int flowerUnlockNum;

    @c_2(a = "name")
    public String name;

    @c_2(a = "title")
    public String title;

    @c_2(a = "description")
    public String description;

    @c_2(a = "price")
    public int price;

    @c_2(a = "version")
    public int version;

    @c_2(a = "entergame")
    public int entergame;

    @c_2(a = "update_time")
    public int updateTime;

    @c_2(a = "word_num")
    public int wordNum;

    @c_2(a = "author_name")
    public String authorName;

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    @Override
    public void check() {
        super.check();
    }
}
