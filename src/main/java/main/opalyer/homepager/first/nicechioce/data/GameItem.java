/*
 * Represents one game cell parsed from JSON, plus a tag kept only locally. Two items count as
 * equal when their gindex values match, whatever their other fields hold.
 */
package main.opalyer.homepager.first.nicechioce.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 一级精品的cell数据实体
 *
 *
 */
public class GameItem extends DataBase {

    /**
     * gindex : 1YIH8zM0
     * gname : 天犬爱兔ED
     * author_uid :
     * release_word_sum : 0
     */


    @SerializedName("gindex")
    public String gIndex ="";
    @SerializedName("gname")
    public String gName="";

    @SerializedName("real_thumb")
    public String realThumb="";

    @SerializedName("author_uid")
    public String authorUid="";

    @SerializedName("author_uname")
    public String authorName="";

    @SerializedName("release_word_sum")
    public String releaseWordSum="";

    /**
     * if_complate : true
     * complete_flag : 0
     */

    @SerializedName("if_complate")
    public boolean isComplete;
    /**
     * completeFlag has no default, so it is null when complete_flag is missing.
     */
    @SerializedName("complete_flag")
    public String completeFlag;
    /*----------------------------tag和cell中显示的数据同步------------------------------*/
    /**
     * 最新发布/最新更新 等属于搜索什么的时候使用的,不需要解析
     */
    public String localTag="";



    /**
     * Returns false for a null or non-GameItem argument because the instanceof check fails.
     * Otherwise it compares gIndex strings, so two items whose gIndex is "a" are equal even if
     * their names differ.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof GameItem)){
            return false;
        }else{
            GameItem gameItem = (GameItem) obj;
            if(gIndex.equals(gameItem.gIndex)){
                return true;
            }else{
                return false;
            }

        }

    }
}
