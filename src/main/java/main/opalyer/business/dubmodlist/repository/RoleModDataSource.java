/*
 * Declares the three mod-list loads that the presenter calls on a worker thread. ModHttpDataSource
 * implements each one as a blocking request that returns null on failure.
 */
package main.opalyer.business.dubmodlist.repository;

import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;

public interface RoleModDataSource {

    DubRoleModData loadRoleMods(String gindex, String rid, int page);

    DRandAudioData loadRandAudio(String gindex, String rid, String roleid, String wmod_id);

    DDubModData loadModRoles(String gindex, String wmod_id);
}
