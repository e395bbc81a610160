/*
 * Callbacks the card presenter drives on the main thread: show a loaded card, show an empty state,
 * or show loading.
 */
package main.opalyer.business.friendly.usercard.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.friendly.usercard.data.CardSummary;

/**
 * DES:用户个人名片 的 View
 */
public interface UserCardView extends LoadingView {

    void onDataLoaded(CardSummary userCard);

    void showNoData();

    void showLoading();
}
