/*
 * Server operations the presenter runs off the main thread: mod-open check, group creation, game
 * detail and play report; H5GameModel returns null when any of the first three fails.
 */
package main.opalyer.business.H5GamePlayer.mvp;

import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.downwmod.data.ModData.GroupData;

public interface IH5GetModel {
    WmodIsOpenData getRecordIsOpen(int gindex);

    GroupData getDownConfig(int gindex, int wid, String guid, int gameVer);

    NewGameDetailBean getGameDetail(int gindex);

    void reportH5PlayMod(int gindex, String groupId);
}
