/*
 * View contract the notice presenter calls back after a successful mark-all-read.
 */
package main.opalyer.business.mynews.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface NoticeView extends LoadingView {
    void onFollowChanged();
}
