package main.opalyer.splash.gameResPath.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

/**
 * The storage choice screen: how full the phone's storage and the SD card are.
 */
public interface GameResPathView extends LoadingView {
    /**
     * Used space in percent, and the free/total text, for the phone's storage and the SD card.
     */
    void showPathInfo(int localPrecent, int sdPrecent, String stroageLeft, String sdcardString);
}
