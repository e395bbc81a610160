package main.opalyer.business.search.data;

import com.google.gson.a.c_2;

import main.opalyer.Data.DataBase;

/**
 * 搜索结果作者信息
 */

public class AuthorData extends DataBase{
    @c_2(a = "author")
    public Author author;

    public static class Author extends DataBase{
        @c_2(a = "uname")
        public String uname="";

        @c_2(a = "uid")
        public String uid="";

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
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }
}
