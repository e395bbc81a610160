package main.opalyer.splash;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.homepager.advertising.data.DAdvSummary;
import main.opalyer.homepager.advertising.startad.StartAdPresenter;
import main.opalyer.splash.firstin.data.GirlLableBean;

/**
 * What SplashPresenter asks of the start screen.
 */
public interface SplashView extends LoadingView {
    /**
     * First run: offer the newcomer's choice (boy's or girl's channels).
     */
    void showGirlLabel(GirlLableBean girlLable);

    /**
     * Go on to the main screen, with the boy's tags when he chose them.
     */
    void showMaleUser(GirlLableBean.MaleUserBean maleUser);

    /**
     * Show the start ad; the screen goes on when it ends or is tapped.
     */
    void showAdvertising(DAdvSummary summary, StartAdPresenter adPresenter);

    void showLoginPage();

    /**
     * The chosen tags were saved.
     */
    void onRequestDone();
}
