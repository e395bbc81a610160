/*
 * Declares the three operations the presenter needs: fetching a page of the app wall list, listing
 * installed apps and granting a score.
 */
package main.opalyer.business.softwarewall.c;

import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.softwarewall.data.DAppList;
import main.opalyer.business.softwarewall.data.SoftwareInfo;

public interface SoftwareDataSource {

    DResult<DAppList> fetchAppList(int platform, int page, int limit);

    List<SoftwareInfo> getInstalledApps();

    boolean grantScore(String value, String appId);
}
