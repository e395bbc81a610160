/*
 * A view interface that adds no methods of its own to LoadingView.
 */
package main.opalyer.business.gamedetail.report.mvp2;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface GameReportView extends LoadingView {
}
