/*
 * Callbacks GameSharePresenter invokes on the main thread: a share-success signal and the
 * single-game and all-game award configurations, never passed null.
 */
package main.opalyer.business.share.mvp;

import main.opalyer.business.share.data.ShareFlowerInfo;
import main.opalyer.business.share.data.ShareRewardResponse;

public interface GameShareView extends main.opalyer.business.base.view.ivew.LoadingView{
    void onShareGameSuccess();

    void showShareAwardConf(ShareFlowerInfo shareFlowerInfo);

    void showAllShareAwardConf(ShareRewardResponse shareRewardResponse);
}
