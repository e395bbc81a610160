/*
 * Blocking calls for game sharing: report a share, fetch one game's award configuration, and fetch
 * all award configurations; GameShareApiImpl returns null on failure.
 */
package main.opalyer.business.share.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.share.data.ShareFlowerInfo;
import main.opalyer.business.share.data.ShareRewardResponse;

public interface GameShareApi {
    public DResult shareGame(String gindex, String shareChannel, String shareMsgId);
    public ShareFlowerInfo getShareAwardConf(String gindex);
    public ShareRewardResponse getAllShareAwardConf();
}
