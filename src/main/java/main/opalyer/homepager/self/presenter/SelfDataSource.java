/*
 * Lookups behind the personal page, which HomeSelfPresenter calls on background threads;
 * SelfDataRepository implements them over HTTP.
 */
package main.opalyer.homepager.self.presenter;

import java.util.List;

import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;

public interface SelfDataSource {
    DMyBadgeList getBadgeList();

    DNewInfo getNewInfo();

    DAdornBadge getAdornBadges();

    DUnnamedInfo getUnnamedInfo();

    /**
     * Server status, or -1 when unavailable.
     */
    int getRealNameStatus();

    void refreshUser();

    List<LivenessTaskBean> getLivenessTasks();
}
