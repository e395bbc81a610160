/*
 * Toggles a game's favorite state. toggleFavorite checks connectivity, runs
 * FavoriteApi.requestFavorite on a new thread and posts the returned status to the main looper.
 * There, handleFavResult updates the shared MyApplication.userData.login.FavGame collection and
 * broadcasts MyGamesOthersPager.REFRESH_ACTION. An optional FavoriteCallback, set through
 * setListener, is told when the server answers -2, the self-favorite case.
 */
package main.opalyer.business.detailspager.detailnewinfo.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.gamedetail.level.FavGameUtils;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;

public class FavoriteController {

    private Context                        context;
    private FavoriteApi                    api;
    private Handler                        handler;
    private FavoriteController.FavoriteCallback listener;

    public FavoriteController(Context context) {
        this.context = context;
        this.api = new FavoriteApi();
        // The handler is bound to the main looper, so results, toasts and the broadcast are
        // handled on the UI thread rather than on the worker thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void toggleFavorite(final boolean fav, final int gindex) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.network_abnormal));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int result = api.requestFavorite(fav, gindex);
                // -999 is FavoriteApi's value for no response or an exception, so in that case
                // nothing is posted: no local update, no toast and no refresh broadcast.
                if (result != -999) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleFavResult(result, fav, gindex);
                        }
                    });
                }
            }
        }).start();
    }

    private void handleFavResult(int status, boolean fav, int gindex) {
        if (status == 1) {
            if (fav) {
                MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
            } else {
                FavGameUtils.getStudioInfo(gindex);
            }
        } else if (status == 6) {
            MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
        } else if (status == -2) {
            ToastHelper.showToast(context, ResourceHelper.getString(R.string.can_not_fav_self));
            if (listener != null) {
                listener.onSelfFavorite();
            }
        }
        // The refresh broadcast is sent after every status that reaches this method, including
        // ones not handled above.
        try {
            Intent intent = new Intent();
            intent.setAction(MyGamesOthersPager.REFRESH_ACTION);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(FavoriteController.FavoriteCallback listener) {
        this.listener = listener;
    }

    public interface FavoriteCallback {
        void onSelfFavorite();
    }
}
