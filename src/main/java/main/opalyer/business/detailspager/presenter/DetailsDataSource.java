/*
 * Blocking data calls for the details screen, each keyed by the game index. DetailsPresenter runs
 * them on an IO thread. In DetailsRemoteDataSource, each returns a parsed object, or null when the
 * request or parsing fails.
 */
package main.opalyer.business.detailspager.presenter;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.detailspager.activity.ActivityBean;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downwmod.data.ModData.GroupData;

public interface DetailsDataSource {
    DResult payForGame(int gindex);
    WmodIsOpenData checkOfficialAudio(int gindex);
    WmodManagementData getAudioManagement(int gindex);
    WmodDialogMessageData getDownloadMark(int gindex, int type);
    /**
     * WidthChina is sent to the server as the "wid" parameter by the remote implementation.
     */
    GroupData createGroup(int gindex, int WidthChina, String guid, int gameVer);
    ActivityBean getActTip(int gindex);
}
