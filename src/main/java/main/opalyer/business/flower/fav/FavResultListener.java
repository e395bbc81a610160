package main.opalyer.business.flower.fav;

/**
 * 收藏游戏监听器
 */

public interface FavResultListener {
    /**
     * 收藏游戏服务器请求返回结果
     */
    void onFavResult(int result, boolean isFav);
}
