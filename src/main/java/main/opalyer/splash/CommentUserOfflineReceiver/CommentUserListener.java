package main.opalyer.splash.CommentUserOfflineReceiver;

/**
 * What the main screen does for each broadcast type that ComUOfflineManager sends and
 * ComUOfflineReceiver hands on (the type numbers are the "receiver_type" extra).
 */
public interface CommentUserListener {
    /**
     * Types 1, 5 (after the re-login) and 11, and a restored network: the tabs reload their data.
     */
    void onRewardsUpdated();

    /**
     * Type 2: back to the home tab.
     */
    void onOpenFirstTab();

    /**
     * Type 3: the home feed resumes.
     */
    void onFirstPagerRefresh();

    /**
     * Type 4: the home feed pauses.
     */
    void onFirstPagerAction();

    /**
     * Type 5 when no re-login runs.
     */
    void onRequestReload();

    /**
     * Type 6: the home tab shows its welfare page.
     */
    void onGoHome();

    /**
     * Type 7: the self tab reloads its welfare data.
     */
    void onWelfareUpdated();

    /**
     * Type 8: the avatar changed.
     */
    void onAvatarChanged();

    /**
     * Type 9: to the self tab.
     */
    void onOpenSelfTab();

    /**
     * Type 10: the login changed.
     */
    void onLoginChanged();
}
