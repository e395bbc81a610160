/*
 * Holds page counters, two separate PageState trackers and two game lists for one channel cell. It
 * carries no Gson key annotations, so every field starts from the values set here.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.homepager.first.hall.data.CustomData;

/**
 * 频道一级cell的数据容器<br>
 * 有时候会有两个game_list集合的情况
 */
public class ChannelBundle {
    /**
     * These page counters start at zero, whereas PageState counts from one.
     */
    public int pageIndex=0;
    public int pageCount=0;
    public PageState firstState=new PageState();
    public PageState secondState=new PageState();

    /**
     * 第一个game_list
     */
    public List<GameItem> primaryGames=new ArrayList<>();
    /**
     * 第二个game_list
     */
    public List<GameItem> secondaryGames=new ArrayList<>();


    public int total=0;

    /**
     * game_list :
     * classic_flag : 0
     * complete_flag :
     * sum : 13
     * sname : 2D RPG
     * sid : 8
     * if_complate :
     */
    public CustomData customData;
}
