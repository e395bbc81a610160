/*
 * Declares the three fetches the report screen needs: a game's user groups, the season report
 * list, and a game's badges.
 */
package main.opalyer.business.gamedetail.report.mvp;

import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public interface ReportDataSource {
    DubUserGroupData fetchUserGroupList(String gindex);
    GameReportListData fetchReportSeasons();
    GameSynopsisBadge fetchGameBadges(String gindex);
}
