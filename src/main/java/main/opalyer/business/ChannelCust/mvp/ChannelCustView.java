package main.opalyer.business.ChannelCust.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

/**
 * The channel-customising screen as its presenter reports to it: the saved channels, or a failed
 * save.
 */
public interface ChannelCustView extends LoadingView {

    /**
     * Called after the chosen channels were saved.
     */
    void onFollowChanged();

    /**
     * Called when saving failed.
     */
    void onSaveFailed();
}
