/*
 * Gathers everything the choice page shows: channel hall objects, ads, tags, editor game lists,
 * welfare and shop blocks, classic and complete sections, albums, category tags and an editor
 * template. Most fields carry Gson key annotations, while the others are matched by field name or
 * set by code. The constructor fills most references with empty objects, so parsed fields missing
 * from the JSON read as empty instead of null.
 */
package main.opalyer.homepager.first.nicechioce.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import main.opalyer.homepager.first.newchannelhall.hall.BestGameData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBanner;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBean;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallConstants;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallHeader;

/**
 * 精品容器
 *
 *
 */

public class NiceChoiceData {
    //----新频道数据
    public ChannelHallData gameListData;
    /**
     * gameListData, floatConfig, gameResponse, the three banners and channelPage are not created
     * by the constructor and stay null until assigned.
     */
    public BestGameData floatConfig;
    public ChannelHallBean gameResponse;
    public ChannelHallBanner topBanner;
    public ChannelHallBanner middleBanner;
    public ChannelHallBanner bottomBanner;
    public ChannelHallHeader channelPage;
    //------
    @SerializedName("s_id")
    public List<AdData> sAds;
    @SerializedName("tags")
    public List<ChannelTag> tags;
    @SerializedName("editor_fav")
    public List<GameItem> editorFavGames;
    @SerializedName("editor_complete")
    public List<GameItem> editorCompleteGames;
    @SerializedName("welfare_ad")
    public WelfareAd welfareAd;
    @SerializedName("orange_shop")
    public OrangeShopData orangeShop;
    @SerializedName("classic")
    public ChannelSection classicSection;
    @SerializedName("complete")
    public ChannelSection completeSection;
    @SerializedName("a_ad")
    public List<AdData> aAds;
    @SerializedName("album_list")
    public List<AlbumBanner> albumList;

    //-----------新频道
    @SerializedName("editor_tid")
    public EditorTemplate editorTemplate;
    public ChannelSection recommendSection;

    /**
     * 游戏所处的自定义频道
     */
    private List<ChannelBundle> customDataList=new ArrayList<>();

    /**
     * catLogs has no annotation either, so Gson looks for a JSON key named catLogs.
     */
    public List<CategoryTag> catLogs;

    public ChannelHallConstants channelExtra;

    /**
     * Creates empty lists and objects for every field except the seven listed at floatConfig, and
     * except customDataList, which has its own initializer.
     */
    public NiceChoiceData() {
        tags = new ArrayList<ChannelTag>();
        sAds = new ArrayList<AdData>();
        editorFavGames = new ArrayList<GameItem>();
        editorCompleteGames = new ArrayList<GameItem>();
        aAds=new ArrayList<AdData>();
        //-------编辑模板和推荐频道
        editorTemplate=new EditorTemplate();
        recommendSection=new ChannelSection();
        //-------新频道
        welfareAd=new WelfareAd();
        orangeShop=new OrangeShopData();
        completeSection=new ChannelSection();
        classicSection=new ChannelSection();
        albumList=new ArrayList<AlbumBanner>();
        catLogs=new ArrayList<CategoryTag>();
        channelExtra=new ChannelHallConstants();
    }

}
