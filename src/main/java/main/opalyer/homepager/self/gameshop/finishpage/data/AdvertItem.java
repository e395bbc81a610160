/*
 * Gson-bound advert entry whose serialized names map the server's JSON keys onto these fields. The
 * image path feeds the cover banner, and the five string flags are compared with "1" by
 * RankIconMapper to choose a rank icon.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 广告位内部实体数据模型
 *
 */
public class AdvertItem extends DataBase {

    /**
     * 游戏ID
     */
    @SerializedName("gindex")
    private String gameIndex;
    /**
     * 广告名称
     */
    @SerializedName("adname")
    private String adName;
    /**
     * 广告链接
     */
    @SerializedName("adlink")
    private String adLink;
    /**
     * 广告图片路径
     */
    @SerializedName("adimg")
    private String adImage;
    /**
     * 广告类型
     */
    @SerializedName("adtype")
    private int adType;
    /**
     * 是否完结
     */
    @SerializedName("complete_flag")
    private String completeFlag;
    /**
     * 是否编辑推荐
     */
    @SerializedName("is_editor_love")
    private String isEditorLove;
    /**
     * 是否最新
     */
    @SerializedName("if_new")
    private String ifNew;
    /**
     * 是否最近更新
     */
    @SerializedName("if_update")
    private String ifUpdate;
    /**
     * 是否经典游戏
     */
    @SerializedName("classic_flag")
    private String classicFlag;

    public String getGameIndex() {
        return gameIndex;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdImage() {
        return adImage;
    }

    /**
     * adType is the only numeric field, so a non-numeric JSON value for adtype makes Gson fail on
     * the whole response.
     */
    public int getAdType() {
        return adType;
    }

    /**
     * The flags stay strings; callers compare them with "1" rather than parsing them.
     */
    public String getCompleteFlag() {
        return completeFlag;
    }

    public String getIsEditorLove() {
        return isEditorLove;
    }

    public String getIfNew() {
        return ifNew;
    }

    public String getIfUpdate() {
        return ifUpdate;
    }

    public String getClassicFlag() {
        return classicFlag;
    }
}
