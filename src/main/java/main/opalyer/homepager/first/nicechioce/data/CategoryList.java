/*
 * Exposes the cat_log array of category tags through a getter only. With no constructor, the list
 * stays null until Gson fills it.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 一级精品的一级分类标签
 */

public class CategoryList extends DataBase {

    @SerializedName("cat_log")
    private List<CategoryTag> catLogs;

    public List<CategoryTag> getCatLogs() {
        return catLogs;
    }

}
