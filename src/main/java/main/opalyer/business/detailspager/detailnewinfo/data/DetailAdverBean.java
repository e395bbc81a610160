/*
 * Gson model for an advert response with a status code, a message and a data list of AdverBean
 * entries. Each entry carries a name, image link, start and end time strings, target link,
 * is_gindex and modify flags, and an active link. Unlike the other models here, it does not extend
 * DataBase.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailAdverBean {

    @SerializedName("data")
    public List<AdverBean> data;
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;

    public static class AdverBean {
        @SerializedName("adName")
        public String adName;
        @SerializedName("imgLink")
        public String imgLink;
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("adLink")
        public String adLink;
        @SerializedName("is_gindex")
        public boolean isGindex;
        @SerializedName("modify")
        public boolean modify;
        @SerializedName("activeLink")
        public String activeLink;
    }
}
