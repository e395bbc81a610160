/*
 * Sends a follow-related GET to the newer API base, on behalf of the logged-in user and aimed at a
 * target user, and passes the response text to the inherited listener. requestType 1 asks for the
 * follow status, 2 creates a follow, and any other value deletes one. When there is no login,
 * nothing is sent and the listener is never called. Failures, and exceptions while the request is
 * built or started, report an empty string.
 */
package engine.game.scene.net;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

public class FollowRequest extends AsyncTaskBase {

    public void setFollow(int uid, int requestType, int confirm) {
        OrgHasnMap hasnMap;
        DefaultHttp http;
        String url;
        String action;
        // Without a login the method returns silently, so a caller waiting on the listener gets no
        // call.
        if (MyApplication.userData.login != null) {
            if (requestType == 1) {
                try {
                    // The status query sends only action, target_uid and token, with no platform
                    // field.
                    hasnMap = new OrgHasnMap()
                            .put("action", "get_follow_status")
                            .put("target_uid", String.valueOf(uid))
                            .put("token", MyApplication.userData.login.token);
                    http = new DefaultHttp();
                    url = MyApplication.webConfig.apiBaseNew;
                    http.createGet()
                            .url(url)
                            .setParam(hasnMap.getHashMap())
                            .setTimeout(5000)
                            .executeGetS(new OrgWebOnListener() {
                                @Override
                                public void onFailed(Object orgWebResult) {
                                    // The failure text is dropped. The listener always receives an
                                    // empty string, so the caller cannot tell a failure apart from
                                    // an empty reply.
                                    handleFailure((String) orgWebResult);
                                }

                                @Override
                                public void onSuccess(Object orgWebResult) {
                                    handleSuccess((String) orgWebResult);
                                }

                                public void handleSuccess(String orgWebResult) {
                                    if (listener != null) {
                                        listener.OnFinish(orgWebResult);
                                    }
                                }

                                public void handleFailure(String orgWebResult) {
                                    if (listener != null) {
                                        listener.OnFinish("");
                                    }
                                }
                            });
                } catch (Exception e) {
                    // An exception here also reports an empty string, so the listener sees the
                    // same value from this path and from onFailed.
                    e.printStackTrace();
                    if (listener != null){
                        listener.OnFinish("");
                    }
                }
            } else {
                // For example, requestType 2 sends create_follow, and 0, 3 or any other value
                // sends delete_follow.
                if (requestType == 2) {
                    action = "create_follow";
                } else {
                    action = "delete_follow";
                }
                try {
                    // Create and delete add platform "2", which the status query leaves out.
                    hasnMap = new OrgHasnMap()
                            .put("action", action)
                            .put("target_uid", String.valueOf(uid))
                            .put("platform", "2")
                            .put("token", MyApplication.userData.login.token);
                    http = new DefaultHttp();
                    url = MyApplication.webConfig.apiBaseNew;
                    http.createGet()
                            .url(url)
                            .setParam(hasnMap.getHashMap())
                            .setTimeout(5000)
                            .executeGetS(new OrgWebOnListener() {
                                @Override
                                public void onFailed(Object orgWebResult) {
                                    handleFailure((String) orgWebResult);
                                }

                                @Override
                                public void onSuccess(Object orgWebResult) {
                                    handleSuccess((String) orgWebResult);
                                }

                                public void handleSuccess(String orgWebResult) {
                                    if (listener != null) {
                                        listener.OnFinish(orgWebResult);
                                    }
                                }

                                public void handleFailure(String orgWebResult) {
                                    if (listener != null) {
                                        listener.OnFinish("");
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null){
                        listener.OnFinish("");
                    }
                }
            }
        }
    }

    /**
     * Set this before setFollow. The listener is read when the reply arrives, so setting null
     * silences any pending result.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
