/*
 * Defines the callbacks from the profile presenter to its screen, extending LoadingView; each
 * method reports the result of one load or action.
 */
package main.opalyer.business.friendly.home.contract;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.home.data.AdornBadgeEntrty;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;

/**
 * What the profile screen shows for FriendPresenter: the user's header, badges, counts, the
 * co-creation lookup and the follow state (status codes as FriendlyActivity reads them).
 */
public interface FriendView extends LoadingView {

    void showUserInfo(UserInfoBean result);

    void onLoadFailed(String msg);

    void showError(String msg);

    void showBadges(List<AdornBadgeEntrty> badgeEntrties);

    void setPushCount(int count);

    void setPlayCount(int count);

    void onSaveFailed(String msg);

    void onFollowFailed(String msg);

    /**
     * Receives an int status rather than a flag, so the screen decides what each code means;
     * onUnfollowSucceeded works the same way.
     */
    void onFollowSucceeded(int status);

    void onCancelFailed(String msg);

    void onUnfollowSucceeded(int status);

    void showToast(String msg);

    void onJoinWorkLoaded(JoinWorkBean joinWorkBean);

    void onActionFinished();
}
