package main.opalyer.localnotify.localtimer.mvp;

/**
 * What TimerPresenter tells the reminder service.
 */
public interface TimerView {
    /**
     * Reminders are on; dayNum is how many days (0 to 7) have passed since the app was last left.
     */
    void showDayNum(int dayNum);

    /**
     * A downloaded game has an update.
     */
    void showUpdate(String gameId, String gameName);

    /**
     * None of the downloaded games has an update.
     */
    void onNoUpdate();
}
