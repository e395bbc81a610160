/*
 * View contract for the download queue; it adds nothing beyond LoadingView.
 */
package main.opalyer.business.downningQueue.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface DownningQueueView extends LoadingView {
}
