/*
 * Adds a success callback to the loading-view contract that the feedback screen implements.
 */
package main.opalyer.business.feedback.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface FeedBackView extends LoadingView {
    void onSubmitSuccess(String msg);
}
