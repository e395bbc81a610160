/*
 * Callbacks that HomeSelfPresenter uses to hand loaded data to the personal page, each called on
 * the main thread once its load returns a result.
 */
package main.opalyer.homepager.self.presenter;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;

public interface HomeSelfView extends LoadingView {
    /**
     * Receives only statuses of 0 or more; the presenter filters out -1 failures.
     */
    void showRealNameStatus(int status);

    void showLivenessTasks(List<LivenessTaskBean> data);

    void showAdornBadge(DAdornBadge data);

    void showUnnamedInfo(DUnnamedInfo unnamedInfo);

    void showBadgeList(DMyBadgeList data);

    void showNewInfo(DNewInfo info);

    void showDailyDialog(String point);

    void onUserInfoRefreshed();
}
