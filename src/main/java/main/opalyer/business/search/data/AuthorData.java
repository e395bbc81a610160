/*
 * Holds the author block of a search response as Gson-mapped fields: the outer object wraps a
 * nested Author whose uname and uid start as empty strings.
 */
package main.opalyer.business.search.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 搜索结果作者信息
 */

public class AuthorData extends DataBase{
    /**
     * Stays null when the response carries no "author" object.
     */
    @SerializedName("author")
    public Author author;

    /**
     * Both fields are Strings, so an id sent as a JSON string is kept exactly as sent.
     */
    public static class Author extends DataBase{
        @SerializedName("uname")
        public String uname="";

        @SerializedName("uid")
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
