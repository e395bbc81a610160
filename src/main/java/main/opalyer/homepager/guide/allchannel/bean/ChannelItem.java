/*
 * Holds one row of the all-channel list as a type code plus a payload chosen by the constructor: a
 * title, a second-level tag, a list of channel tags, or a special tag with its position. The
 * type-only constructor sets no payload. Fields not set by the chosen constructor stay null or
 * zero, so a reader should pick the getter that matches type. The Gson names let the row be
 * serialized under these keys.
 */
package main.opalyer.homepager.guide.allchannel.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary.ChannelLists.ChannelTag;

public class ChannelItem extends DataBase {

    /**
     * 条目类型
     */
    @SerializedName("type")
    private int type;

    @SerializedName("titleName")
    private String titleName;

    @SerializedName("rightBean")
    private List<ChannelTag> rightBeans;

    @SerializedName("secondListBean")
    private GuideChannelList.ChannelGroup.SecondTag secondListBean;
    @SerializedName("specialListBeans")
    private GuideChannelList.ChannelGroup.SpecialTag specialListBeans;

    /**
     * Stays 0 unless the special-tag constructor sets it.
     */
    @SerializedName("specialPosition")
    private int specialPosition;
    /**
     * 最外层标题
     */
    @SerializedName("outmostTitleName")
    public String outmostTitleName;

    public ChannelItem(String titleName, int type) {
        this.titleName = titleName;
        this.type = type;
    }

    public ChannelItem(GuideChannelList.ChannelGroup.SecondTag secondListBean, int type) {
        this.secondListBean = secondListBean;
        this.type = type;
    }

    public ChannelItem(List<ChannelTag> rightBeans, int type) {
        this.rightBeans = rightBeans;
        this.type = type;
    }

    public ChannelItem(GuideChannelList.ChannelGroup.SpecialTag specialListBeans, int type, int specialPosition) {
        this.specialListBeans = specialListBeans;
        this.type = type;
        this.specialPosition = specialPosition;
    }

    /**
     * Used for rows that need only their type.
     */
    public ChannelItem(int type) {
        this.type = type;
    }

    public String getTitleName() {
        return titleName;
    }

    public GuideChannelList.ChannelGroup.SecondTag getSecondListBean() {
        return secondListBean;
    }

    public GuideChannelList.ChannelGroup.SpecialTag getSpecialListBeans() {
        return specialListBeans;
    }

    public int getType() {
        return type;
    }

    public List<ChannelTag> getRightBeans() {
        return rightBeans;
    }

    public int getSpecialPosition() {
        return specialPosition;
    }

    public String getOutmostTitleName() {
        return outmostTitleName;
    }

    /**
     * Returns this so the call can be chained onto a constructor, e.g. new
     * ChannelItem(type).setOutmostTitleName(name).
     */
    public ChannelItem setOutmostTitleName(String outmostTitleName) {
        this.outmostTitleName = outmostTitleName;
        return this;
    }
}
