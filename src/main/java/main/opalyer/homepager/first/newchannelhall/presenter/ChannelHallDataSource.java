package main.opalyer.homepager.first.newchannelhall.presenter;

import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.newchannelhall.hall.BestGameData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBanner;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallBean;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallData;
import main.opalyer.homepager.first.newchannelhall.hall.ChannelHallHeader;
import main.opalyer.homepager.first.nicechioce.data.AlbumListData;
import main.opalyer.homepager.first.nicechioce.data.CategoryList;
import main.opalyer.homepager.first.nicechioce.data.ChannelExtraData;
import main.opalyer.homepager.first.nicechioce.data.CommentResponse;
import main.opalyer.homepager.first.nicechioce.data.FloatConfig;
import main.opalyer.homepager.first.nicechioce.data.GameListResponse;
import main.opalyer.homepager.first.nicechioce.data.RecommendData;

/**
 * Description :  首页订阅界面数据来源
 */
public interface ChannelHallDataSource {
    /**
     * 查询是否登录
     */
    boolean isLogin();
    /**
     * 查询横幅
     */
    CommentResponse getBanner();
    /**
     * 查询橙币
     */
    OrangeBean getLiveness();
    /**
     * 查询顶部广告
     */
    FloatConfig getFloatConfig();
    /**
     * 查询自定义标签tab
     */
    CustomChannel getCustomTags();
    /**
     * 查询推荐
     */
    AlbumListData getRecommend();
    /**
     * 新游查询
     */
    CategoryList getHotGames();
    /**
     * 广告查询
     */
    ChannelHallData getAds();
    /**
     * 最新游戏查询
     */
    BestGameData getFlashGames();
    /**
     * 推荐tag接口
     */
    ChannelHallBean getTagList();
    /**
     * 自制专区查询
     */
    ChannelHallHeader getSpecialList();
    /**
     * 查询标题
     */
    String getTitle();
    /**
     * 查询订阅
     */
    ChannelExtraData getChannelPage(int type, boolean loadMore);
    /**
     * 精品推荐查询
     */
    ChannelHallBanner getFeaturedGames(String tid);
    /**
     * 查询游戏列表
     */
    GameListResponse getGameList(String tid, String name);
    /**
     * 精品游戏搜索
     */
    GameListResponse getGameGrid(String tid, int limit, int page, int type);
    /**
     * 查询自定义列表
     */
    RecommendData getCustomList(boolean loadMore);
}
