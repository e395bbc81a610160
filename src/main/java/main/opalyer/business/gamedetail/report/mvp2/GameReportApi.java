/*
 * Declares the two data calls GameReportPresenter runs off the main thread: fetching one page of
 * dub roles for a group, and submitting a report.
 */
package main.opalyer.business.gamedetail.report.mvp2;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;

public interface GameReportApi {

    GameReportDubRoleList getDubRoleList(String gindex, int page, String groupId);

    DResult submitReport(String gindex, String reportReason, String reportComment, String bid, String wid, String roleId, String type);
}
