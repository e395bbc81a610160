/*
 * Picks one rank icon per advert game by checking flags in a fixed priority: finished, editor
 * pick, classic, new, then updated. The first flag equal to "1" wins; if none matches, the result
 * is -1.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import com.dalveto.R;

/**
 * 根据游戏标记获取排行图标，无匹配时返回-1
 *
 */
public class RankIconMapper {

    public static int resolveRankIcon(AdvertItem gameinfo) {
        int iconRes = -1;
        // For example, completeFlag "0", isEditorLove "1" and ifNew "1" return rank_rec. Each flag
        // reached must be non-null, because equals is called on it.
        if (gameinfo.getCompleteFlag().equals("1")) {
            iconRes = R.mipmap.rank_fin;
        } else if (gameinfo.getIsEditorLove().equals("1")) {
            iconRes = R.mipmap.rank_rec;
        } else if (gameinfo.getClassicFlag().equals("1")) {
            iconRes = R.mipmap.rank_clssic;
        } else if (gameinfo.getIfNew().equals("1")) {
            iconRes = R.mipmap.rank_new;
        } else if (gameinfo.getIfUpdate().equals("1")) {
            iconRes = R.mipmap.rank_up;
        }

        return iconRes;
    }
}
