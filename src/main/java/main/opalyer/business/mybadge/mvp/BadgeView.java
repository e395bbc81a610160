/*
 * Receives each badge request's outcome from BadgePresenter on the main thread. The presenter
 * casts its attached view to this type and sends error messages through the inherited showMsg.
 */
package main.opalyer.business.mybadge.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.mybadge.data.DMyBadge;
import main.opalyer.business.mybadge.data.DNotReceiveBadge;

public interface BadgeView extends LoadingView {
    void showNotReceiveBadges(DNotReceiveBadge notReceiveBadge);

    void showMyBadges(DMyBadge myBadge);

    void showBadgeInfo(DBadgeInfo badgeInfo);

    void onFollowChanged();

    void onAdornSuccess();

    void onAdornFailed();

    void onTakeOffSuccess();

    void onTakeOffFailed();

    void showNoNotReceiveBadges();
}
