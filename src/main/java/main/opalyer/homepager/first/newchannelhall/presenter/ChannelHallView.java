/*
 * Callbacks that ChannelHallPresenter calls on the Android main thread to render each section of
 * the subscription hall, on top of LoadingView. Most show methods match one load in the presenter,
 * and most receive only non-null data; showBanner may get null, and showGameGrid and
 * showChannelPage may get empty responses.
 */
package main.opalyer.homepager.first.newchannelhall.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.homepager.first.hall.data.CustomData;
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
import main.opalyer.homepager.first.nicechioce.data.GameListData;
import main.opalyer.homepager.first.nicechioce.data.GameListResponse;
import main.opalyer.homepager.first.nicechioce.data.RecommendData;

public interface ChannelHallView extends LoadingView {
    /**
     * 显示登录结果
     */
    void showLoginResult(Boolean isLogin);
    /**
     * 显示查询到的橙币
     */
    void showLiveness(OrangeBean ccccOrangeBean);
    /**
     * 更新精品推荐数据
     */
    void showChannelItem(ChannelHallBanner featuredGames, String data);
    /**
     * 显示最新
     */
    void showQueryResult(BestGameData flashGames);
    /**
     * 显示自定义专区
     */
    void showCustomChannel(ChannelHallHeader channelHallHeader);
    /**
     * 显示广告
     */
    void showRecommend(ChannelHallData ads);
    /**
     * 精品游戏展示
     * @param data 游戏
     * @param index 位置
     * @param page 页数
     */
    void showGameGrid(GameListData data, int index, int page);
    /**
     * 显示游戏Tag的gridView
     * @param data 游戏列表
     */
    void showGameList(ChannelHallBean data);
    /**
     * 更新游戏列表
     */
    void showChannelPage(GameListResponse gameList, CustomData data);
    /**
     * Receives one game list fetched by tag and title, with the index the caller passed to
     * loadGameList unchanged.
     */
    void showGame(GameListResponse gameList, int index);
    /**
     * 显示新游Banner
     */
    void showHotGames(CategoryList categoryList);
    /**
     * 显示横幅
     */
    void showBanner(CommentResponse banner);
    /**
     * type is 0 or 2; for 2 the data was fetched as type 0, and loadMore tells a next page from a
     * refresh.
     */
    void showChannelGames(ChannelExtraData result, boolean loadMore, int type);
    /**
     * 显示推荐
     */
    void showFlashGames(AlbumListData ads);
    /**
     * Given the custom recommendation list only when it is non-null, for both refresh and
     * load-more.
     */
    void showCustomList(RecommendData recommendData);
    /**
     * Given the top float configuration only when it is non-null.
     */
    void showFloatConfig(FloatConfig floatDataList);
    /**
     * 显示为空
     */
    void showEmpty();
    /**
     * 显示数据为空
     */
    void showNoData();
}
