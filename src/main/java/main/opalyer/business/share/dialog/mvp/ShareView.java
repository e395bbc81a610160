/*
 * Callbacks SharePresenter invokes on the main thread with each request's result, which may be
 * null; showUserShare also gets back the position passed to loadUserShare.
 */
package main.opalyer.business.share.dialog.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.share.dialog.data.LuckyNumResponse;
import main.opalyer.business.share.dialog.data.ShareConfResponse;

public interface ShareView extends LoadingView{
    void showShareReward(LuckyNumResponse response);
    void showShareNum(ShareConfResponse response);
    void showUserShare(ShareConfResponse response,int type);
}
