/*
 * Each load method seeds an Observable with an action name or API path and maps it to a parsed
 * result through one blocking request on the io scheduler. The result is handed to the attached
 * FriendView on the main thread. Most workers catch their own exceptions and return a fallback
 * (null, 0, an empty list or STATUS_CAN_FOLLOW) instead of raising an error. Every callback checks
 * isGone first, so nothing reaches the view while getMvpView() is null or isOnDestroy is set. The
 * requests are independent, and their results can arrive in any order.
 */
package main.opalyer.business.friendly.home.contract;

import com.dalveto.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.URLBusinessParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.base.mvp.BasePresenter;
import main.opalyer.business.friendly.home.data.AdornBadgeEntrty;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.friendly.joinwork.data.JoinWorkBean;
import main.opalyer.business.friendly.joinwork.mvp.JoinWorkModel;
import main.opalyer.business.friendly.pushgame.data.PushGameBean;
import main.opalyer.business.friendly.pushgame.mvp.PushGameApi;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.SelfStatus;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.StatusChecker;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the profile screen's data: each request runs on the io scheduler and is delivered on the
 * main thread, and nothing is delivered once the view is detached.
 * Follow states handed to the view: 101 can follow, 33 own profile, 11 followed just now, 22
 * unfollowed just now, 1/2/3 the server's follow relation (3: the user is an assistant).
 */
public class FriendPresenter extends BasePresenter<FriendView> {

    /**
     * These local states do not overlap the server's relation values 1, 2 and 3, so the view can
     * tell a local state from a server relation by its value alone.
     */
    public static final int STATUS_CAN_FOLLOW = 101;
    public static final int STATUS_SELF = 33;
    public static final int STATUS_FOLLOWED = 11;
    public static final int STATUS_UNFOLLOWED = 22;

    public void bindActivity(FriendView view) {
        attachView(view);
    }

    /**
     * A result that finishes after the page is destroyed or the view is detached is dropped here
     * instead of touching a stale view.
     */
    private boolean isGone() {
        return isOnDestroy || getMvpView() == null;
    }

    /**
     * Any failure while reading the login chain, such as userData or login being null, yields an
     * empty token. The request is still sent, just without a login.
     */
    private static String token() {
        try {
            return MyApplication.userData.login.token;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The shared fallback text for requests that fail without a server message.
     */
    private static String networkError() {
        return ResourceHelper.getString2(R.string.network_abnormal);
    }

    /**
     * Looks up the user's co-creation games (page 1 of the games ranked by heat); the view then asks
     * for the user info.
     */
    public void loadHeatGames(final String uid, final int page) {
        // The action string only seeds the chain; the model call takes uid and page instead.
        // Whatever it returns, null included, reaches onJoinWorkLoaded unchecked.
        Observable.just("get_users_game_by_heat").map(new Func1<String, JoinWorkBean>() {
            @Override
            public JoinWorkBean call(String s) {
                return new JoinWorkModel().requestJoinWorkList(uid, page);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JoinWorkBean>() {
            @Override
            public void call(JoinWorkBean bean) {
                if (!isGone()) {
                    getMvpView().onJoinWorkLoaded(bean);
                }
            }
        });
    }

    public void loadUserInfo(final String uid) {
        Observable.just("get_new_userinfo_by_uid").map(new Func1<String, UserInfoBean>() {
            @Override
            public UserInfoBean call(String action) {
                UserInfoBean infoBean = null;
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", action);
                    params.put("uid", uid + "");
                    params.put("token", token());
                    // getResultSyn blocks until the reply arrives, which is why the call sits
                    // inside map on the io scheduler and not in the subscriber.
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
                    if (result != null && result.isSuccess()) {
                        Gson gson = new Gson();
                        // The data is turned back into JSON text and parsed again as UserInfoBean,
                        // and check() then fills its defaults. A failed request, a non-success
                        // reply or a parse exception each leave infoBean null.
                        infoBean = gson.fromJson(gson.toJson(result.getData()), UserInfoBean.class);
                        if (infoBean != null) {
                            infoBean.check();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return infoBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfoBean>() {
            @Override
            public void call(UserInfoBean bean) {
                if (isGone()) {
                    return;
                }
                // Here null covers any failure in the worker, so the view gets the generic network
                // message instead of the info.
                if (bean != null) {
                    getMvpView().showUserInfo(bean);
                } else {
                    getMvpView().showError(networkError());
                }
            }
        });
    }

    public void loadFollowStatus(final String uid) {
        Observable.just("get_follow_status").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String action) {
                try {
                    // The checks run in order. A reader who is logged out, or has no login data,
                    // gets STATUS_CAN_FOLLOW at once. The reader's own uid gets STATUS_SELF. Only
                    // in the remaining case is the server asked.
                    if (MyApplication.userData == null || MyApplication.userData.login == null
                            || !MyApplication.userData.login.isLogin) {
                        return STATUS_CAN_FOLLOW;
                    }
                    // The uid is compared as a string with the logged-in uid, so viewing one's own
                    // profile sends no request.
                    if (uid != null && uid.equals(MyApplication.userData.login.uid)) {
                        return STATUS_SELF;
                    }
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", action);
                    params.put("target_uid", "" + uid);
                    params.put("token", token());
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
                    if (result != null && result.isSuccess()) {
                        Gson gson = new Gson();
                        SelfStatus selfStatus = gson.fromJson(gson.toJson(result.getData()), SelfStatus.class);
                        // The server's relation is passed on only when StatusChecker accepts it.
                        // Otherwise control falls through to the default below.
                        if (StatusChecker.isValidStatus(selfStatus)) {
                            return selfStatus.getSelfStatus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception, a non-success reply or a rejected status all give
                // STATUS_CAN_FOLLOW.
                return STATUS_CAN_FOLLOW;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                if (!isGone()) {
                    // The initial status goes through the same callback that changeFollow uses for
                    // STATUS_FOLLOWED, so the view handles both in one method.
                    getMvpView().onFollowSucceeded(status);
                }
            }
        });
    }

    public void loadAdornBadges(final String uid) {
        // The seed here is the badge path itself. This request goes to apiApart plus that path and
        // sends no action parameter.
        Observable.just(URLBusinessParam.ADORN_BADGE_URL).map(new Func1<String, List<AdornBadgeEntrty>>() {
            @Override
            public List<AdornBadgeEntrty> call(String path) {
                List<AdornBadgeEntrty> list = new ArrayList<AdornBadgeEntrty>();
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("uid", uid + "");
                    params.put("token", token());
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + path).setParam(params).getResultSyn();
                    if (result != null && result.isSuccess()) {
                        // The data is re-serialised to text and read with org.json. Each non-null
                        // entry of adorn_list becomes one AdornBadgeEntrty. A missing list gives
                        // an empty list, and an exception partway keeps the entries already added;
                        // the list is never null.
                        JSONObject data = new JSONObject(new Gson().toJson(result.getData()));
                        JSONArray array = data.optJSONArray("adorn_list");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                list.add(new AdornBadgeEntrty(item));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AdornBadgeEntrty>>() {
            @Override
            public void call(List<AdornBadgeEntrty> list) {
                if (!isGone()) {
                    getMvpView().showBadges(list);
                }
            }
        });
    }

    /**
     * The count of games the user made, from the first page of that list.
     */
    public void loadMakeGameCount(final int page, final String uid) {
        Observable.just("get_user_make_gamelist").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                // Only the count of the fetched page is kept, and a null page gives 0.
                PushGameBean bean = new PushGameApi().fetchUserGames(page, uid);
                return bean != null ? bean.count : 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                if (!isGone()) {
                    getMvpView().setPushCount(count);
                }
            }
        });
    }

    /**
     * The count of games the user played, read from the "count" of the first page of that list.
     */
    public void loadPlayGameCount(final int page, final String uid) {
        Observable.just("get_play_gameinfo").map(new Func1<String, Integer>() {
            @Override
            public Integer call(String action) {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", action);
                    params.put("uid", uid + "");
                    // The type runtime selects the list whose count is read; optInt gives 0 when
                    // the data has no count key.
                    params.put("type", "runtime");
                    params.put("page", page + "");
                    params.put("token", token());
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
                    if (result != null && result.isSuccess()) {
                        JSONObject data = new JSONObject(new Gson().toJson(result.getData()));
                        return data.optInt("count");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failure reports 0, the same value as a user with no games in that list.
                return 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer count) {
                if (!isGone()) {
                    getMvpView().setPlayCount(count);
                }
            }
        });
    }

    /**
     * type 1 follows the user, 0 unfollows.
     */
    public void changeFollow(final String uid, final int type) {
        // The dialog opens on the calling thread before the request starts. The callback cancels
        // it before it reports the outcome.
        if (!isGone()) {
            getMvpView().showLoadingDialog();
        }
        // Only type 1 picks create_follow; every other value, not just 0, picks delete_follow.
        Observable.just(type == 1 ? "create_follow" : "delete_follow").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String action) {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", action);
                    params.put("target_uid", uid);
                    // In this presenter, only the follow actions send the platform parameter,
                    // fixed at 2.
                    params.put("platform", "2");
                    params.put("token", token());
                    return new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // null stands for an exception while sending, and the callback treats it like a
                // failed reply.
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                if (isGone()) {
                    return;
                }
                getMvpView().cancelLoadingDialog();
                // On success the view gets the new local state: STATUS_FOLLOWED through
                // onFollowSucceeded for type 1, and STATUS_UNFOLLOWED through onUnfollowSucceeded
                // otherwise.
                if (result != null && result.isSuccess()) {
                    if (type == 1) {
                        getMvpView().onFollowSucceeded(STATUS_FOLLOWED);
                    } else {
                        getMvpView().onUnfollowSucceeded(STATUS_UNFOLLOWED);
                    }
                } else {
                    // The server's own message is preferred. With no result or no message, the
                    // generic network text is used. The same text goes to the matching failure
                    // callback and to a toast.
                    String msg = result != null && result.getMsg() != null ? result.getMsg() : networkError();
                    if (type == 1) {
                        getMvpView().onFollowFailed(msg);
                    } else {
                        getMvpView().onCancelFailed(msg);
                    }
                    getMvpView().showToast(msg);
                }
                // This runs after success and failure alike, as the last view call of every
                // outcome that reaches this point.
                getMvpView().onActionFinished();
            }
        });
    }
}
