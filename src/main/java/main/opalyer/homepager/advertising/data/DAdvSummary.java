/*
 * Plain Gson holder for a start-screen ad: every server field is a string, the countdown and dates
 * included, so callers parse the numbers themselves. Each field has a getter and setter, and check
 * is not overridden, so any field missing from the JSON stays null.
 */
package main.opalyer.homepager.advertising.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * Start-screen ad from get_box_ad_info: id, name, link (acurl, read by linktype), image, countdown
 * seconds (stime) and the unix-second window sdate..edate. gif is set by the loader, not parsed.
 */
public class DAdvSummary extends DataBase {
    @SerializedName("unid")
    private String unid;
    @SerializedName("aname")
    private String aname;
    @SerializedName("acurl")
    private String acurl;
    @SerializedName("img")
    private String img;
    @SerializedName("stime")
    private String stime;
    /**
     * sdate and edate are unix seconds kept as strings, so comparing them with a clock needs
     * parsing to long first.
     */
    @SerializedName("sdate")
    private String sdate;
    @SerializedName("edate")
    private String edate;
    @SerializedName("linktype")
    private String linktype;
    /**
     * Has no SerializedName but is a non-transient field, so Gson also fills it from a gif key if
     * the JSON carries one.
     */
    private boolean gif;

    public String getUnid() {
        return unid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getAcurl() {
        return acurl;
    }

    public void setAcurl(String acurl) {
        this.acurl = acurl;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public boolean isGif() {
        return gif;
    }

    public void setGif(boolean gif) {
        this.gif = gif;
    }

}
