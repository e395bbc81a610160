/*
 * Declares the follow-related operations: paging the follow and fan lists, checking follow status,
 * and following or unfollowing a user by uid, each taking an int argument first.
 */
package main.opalyer.business.myconcern.myconcencernedpeople.mvp;

import main.opalyer.business.myconcern.myconcencernedpeople.bean.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FollowList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.SelfStatus;

public interface ConcernDataSource {

    FollowList getFollowList(int netId);

    boolean unfollow(int netId, String targetUid);

    FanList getFanList(int netId);

    SelfStatus getFollowStatus(int netId, String targetUid);

    boolean follow(int netId, String targetUid);
}
