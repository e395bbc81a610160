/*
 * Gson model of one tag attached to a work through gameTagInfo. All fields, gindex included, are
 * strings.
 */
package main.opalyer.business.friendly.joinwork.data;

import com.google.gson.annotations.SerializedName;

/*
 * 进驻游戏的Tag标签
 * */
public class JoinWorkTag {
    @SerializedName("gindex")
    public String gindex;
    @SerializedName("ttheme")
    public String ttheme;
    @SerializedName("tid")
    public String tid;
    @SerializedName("tname")
    public String tname;
}
