/*
 * Sends a synchronous GET asking the server to grant a badge for a game and returns the reply's
 * status code.
 */
package main.opalyer.business.detailspager.detailnewinfo.badge;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

/**
 * 处理徽章的接口请求
 */

public class BadgeRequestHelper {

    /**
     * Blocks until the reply arrives, so it must be called off the main thread.
     */
    public int requestReceive(int gameId, String bid, String bLevel) {
        try {
            HashMap param = new HashMap<>();
            param.put("action", "receive_game_badge");
            param.put("gindex", gameId + "");
            param.put("bid", bid);
            param.put("b_level", bLevel);
            param.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param)
                    .getResultSyn();
            // Non-negative statuses are returned as they are; a negative status or any exception,
            // including a null result, collapses to -1.
            if (result.getStatus() >= 0) {
                return result.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
