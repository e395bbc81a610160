/*
 * Declares the badge requests: the system badge list, the user's own badge list, one badge's
 * details by id and level, and adorning or taking off a badge.
 */
package main.opalyer.business.mybadge.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.mybadge.data.DMyBadge;
import main.opalyer.business.mybadge.data.DNotReceiveBadge;

public interface BadgeApi {
    DNotReceiveBadge getSystemBadgeList();

    DMyBadge getMyBadgeList();

    DBadgeInfo getUserBadge(String bid, String blevel);

    DResult adornBadge(String bid, String type);

    DResult takeOffBadge(String bid);
}
