/*
 * Holds one channel's game list from JSON, plus local paging state and title text. The server's
 * over_flag integer reaches state.over only when syncOverFlag runs.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

/**
 * 新频道一级
 *
 */

public class ChannelSection extends DataBase{
    @SerializedName("over_flag")
    public int overFlag =0;

    @SerializedName("game_list")
    public List<GameItem> games;
    @SerializedName("tid")
    public int sectionId;


    /**
     * 真实的数据状态
     */
    public ListState state = new ListState();
    /**
     * 频道主标题
     */
    public String titleText;
    /**
     * 频道副标题
     */
    public String subtitleText;


    public ChannelSection() {
        games=new ArrayList<GameItem>();
        titleText="";
        subtitleText="";
    }
    /**
     * Only the value 1 marks the list finished: an overFlag of 1 sets over to true, while 0 or 2
     * sets it false. Nothing happens if state has been set to null.
     */
    public void syncOverFlag() {
        if (state != null)
            state.over = overFlag == 1;
    }
}
