/*
 * Marker view contract for the report screen, adding nothing to LoadingView.
 */
package main.opalyer.business.gamedetail.report.mvp;

import main.opalyer.business.base.view.ivew.LoadingView;

public interface ReportView extends LoadingView {
}
