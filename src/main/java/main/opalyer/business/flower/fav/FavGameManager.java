/*
 * Single shared entry point for adding a game to or removing it from the user's favourites.
 * toggleFav runs FavGameRequest on a new thread, updates the cached FavGame list and the item's
 * fvTimes according to the status code, and then posts the status to the main Looper for the one
 * registered listener. The request object and the handler are created lazily before the thread
 * starts. Because the instance is shared, setListener replaces the listener for every caller.
 */
package main.opalyer.business.flower.fav;

import android.os.Handler;
import android.os.Looper;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.friendly.joinwork.data.JoinWorkList;
import main.opalyer.business.gamedetail.level.FavGameUtils;

/**
 * 收藏游戏管理类
 */

public class FavGameManager {
    private Handler handler;
    private FavResultListener listener;
    private FavGameRequest request;
    private static FavGameManager instance = null;

    public void setListener(FavResultListener listener) {
        this.listener = listener;
    }

    private FavGameManager() {
    }

    public static FavGameManager getInstance() {
        // Creation happens inside a lock on the class, so concurrent first calls still produce a
        // single instance.
        synchronized (FavGameManager.class) {
            if (instance == null) {
                instance = new FavGameManager();
            }
        }
        return instance;
    }

    /**
     * 请求收藏和取消收藏
     *
     * @param fav      是，取消：否
     * @param joinWork joinWork item信息
     */
    public FavGameManager toggleFav(final boolean fav, final JoinWorkList joinWork) {
        // Both helpers run on the calling thread before the worker starts, so the worker always
        // sees a non-null request and handler.
        ensureRequest();
        ensureHandler();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final int result = request.requestFav(fav, joinWork.gindex);
                // Status 1 applies the change locally. Status 6 means the game is already a
                // favourite, so it is only added to the cache. Status -2 shows a toast. Any other
                // code changes nothing.
                if (result == 1) {
                    //操作成功
                    //更新本地收藏数据
                    if (fav) {
                        MyApplication.userData.login.FavGame.add(joinWork.gindex);
                        joinWork.fvTimes++;
                    } else {
                        // The Object cast selects remove(Object), so the gindex value is removed
                        // instead of being treated as a list position.
                        MyApplication.userData.login.FavGame.remove((Object) joinWork.gindex);
                        joinWork.fvTimes--;
                        FavGameUtils.getStudioInfo(joinWork.gindex);
                    }
                } else if (result == 6) {
                    //已经收藏了
                    MyApplication.userData.login.FavGame.add(joinWork.gindex);
                } else if (result == -2) {
                    //自己不能收藏自己
                    ToastHelper.showToast(MyApplication.appContext, ResourceHelper.getString2(R.string.can_not_fav_self));
                }
                // The listener, if one is set, is called on the main Looper with the raw status
                // for every outcome, including failures.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFavResult(result, fav);
                        }
                    }
                });
            }
        });
        t.start();
        // Returns the shared instance so calls can be chained.
        return this;
    }

    private void ensureRequest() {
        if (request == null) {
            request = new FavGameRequest();
        }
    }

    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
