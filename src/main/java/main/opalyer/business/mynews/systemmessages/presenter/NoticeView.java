/*
 * Screen callbacks: showNotices receives a loaded page, and showLoadError runs when loading yields
 * null.
 */
package main.opalyer.business.mynews.systemmessages.presenter;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.mynews.systemmessages.data.DNotice;

public interface NoticeView extends LoadingView {
    void showNotices(DNotice dNotice);

    void showLoadError();
}
