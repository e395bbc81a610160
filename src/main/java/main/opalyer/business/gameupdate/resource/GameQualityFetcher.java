/*
 * Fetches a game's current quality data with a blocking GET to the new API base. The request sends
 * action get_game_quality with the game index, the version and the logged-in user's token. The
 * response data is re-serialized with Gson, parsed into DataPawn, and then check() is run on it.
 * fillQuality copies the result into an existing game record, while getQuality returns it; both
 * log failures instead of throwing them.
 */
package main.opalyer.business.gameupdate.resource;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.localgame.data.DGameDataRe;

/**
 * Description: 从接口获取最新的游戏质量
 */
public class GameQualityFetcher {

    /**
     * 同步获取质量等信息，并塞入到游戏下载实例中
     * @param gameData gamedata下载实例
     * @return 原来的游戏下载实例
     * */
    public DGameDataRe fillQuality(DGameDataRe gameData){
        try {
            // A null user or login throws here and is caught, so gameData comes back unchanged.
            OrgHasnMap params = new OrgHasnMap()
                    .put("action", "get_game_quality")
                    .put("gindex", String.valueOf(gameData.gindex))
                    .put("version",String.valueOf(gameData.version))
                    .put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params.getHashMap()).getResultSyn();
            if (result!=null&&result.isSuccess()){
                Gson gson = new Gson();
                // Round-tripping through JSON turns the generic data object into a typed DataPawn.
                DataPawn pawn = gson.fromJson(gson.toJson(result.getData()),DataPawn.class);
                if (pawn!=null){
                    pawn.check();
                }
                // Overwrites both sizes and both quality values on the passed object in place; the
                // method returns that same object.
                gameData.lowSize = pawn.low_size;
                gameData.highSize = pawn.high_size;
                gameData.qualityOph = pawn.quality_oph;
                gameData.qualityOpl = pawn.quality_opl;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return gameData;
    }

    /**
     * 同步获取质量等信息
     * @param gindex 游戏索引
     * @param version 游戏版本
     * @return 质量信息，失败返回null
     * */
    public DataPawn getQuality(int gindex,int version){
        try {
            OrgHasnMap params = new OrgHasnMap()
                    .put("action", "get_game_quality")
                    .put("gindex", String.valueOf(gindex))
                    .put("version", String.valueOf(version))
                    .put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params.getHashMap()).getResultSyn();
            // Null is returned when there is no result, when the result is unsuccessful, or when
            // any exception is thrown.
            if (result == null){
                return null;
            }
            if (result.isSuccess()){
                Gson gson = new Gson();
                DataPawn pawn = gson.fromJson(gson.toJson(result.getData()),DataPawn.class);
                if (pawn!=null){
                    pawn.check();
                }
                return pawn;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
