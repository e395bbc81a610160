/*
 * Blocking data access for the report screen: fetch the selectable reasons and post a report. The
 * presenter calls both off the main thread.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public interface ReportRepository {
    GameReportListData fetchReportSeasons();

    DResult submitReport(String gindex, String report_reason, String report_comment, String bid, String wid, String roleid, String type, String cid);


}
