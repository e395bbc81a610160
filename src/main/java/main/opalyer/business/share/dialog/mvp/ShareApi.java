/*
 * Blocking calls for the share dialog, one per endpoint, each returning a parsed reply;
 * ShareApiImpl returns null when a request fails.
 */
package main.opalyer.business.share.dialog.mvp;

import main.opalyer.business.share.dialog.data.LuckyNumResponse;
import main.opalyer.business.share.dialog.data.ShareConfResponse;

public interface ShareApi {
    ShareConfResponse fetchUserShare(String characterId, String shareType, String gindex);

    ShareConfResponse fetchShareNum(String characterId);

    LuckyNumResponse fetchShareReward(String characterId);
}
