package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps title_type and title_name here; isSelect starts false.
 */
public class TagBean {
    @SerializedName("title_type")
    public int type;
    @SerializedName("title_name")
    public String title;

    public boolean isSelect = false;
}
