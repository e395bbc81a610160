/*
 * Drives claiming a game badge from the detail page. onBadgeClicked checks the clicked item and
 * the login state, then either opens the user's badge page or shows a BadgeDialog; choosing
 * receive goes straight to receiveBadge or, when the condition mentions the store, through a
 * confirmation dialog first. receiveBadge shows a loading dialog, runs the request on a new thread
 * and posts the outcome to the main thread, where the listener is told and the dialogs close. The
 * badgeDialog field is shared between these steps, so the dialog closed after a request is the
 * most recently opened one.
 */
package main.opalyer.business.detailspager.detailnewinfo.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.dialog.BadgeDialog;
import main.opalyer.business.mybadge.MyBadgeActivity;

/**
 * 领取徽章的逻辑处理类
 */

public class BadgeReceivePresenter {
    private BadgeDialog badgeDialog;
    private Context context;
    private BadgeRequestHelper requestHelper;
    private BadgeListener listener;
    /**
     * Created lazily on the first receive and reused for later ones.
     */
    private ProgressDialogHelper progressDialog;

    private Handler mainHandler;

    public BadgeReceivePresenter(Context context) {
        this.context = context;
        this.requestHelper = new BadgeRequestHelper();
        // Bound to the main looper so results from the worker thread reach the listener and
        // dialogs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void showProgress() {
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setLoadingText(ResourceHelper.getString(context, R.string.operating));
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isLoadingShowing()) {
            progressDialog.dismissLoading();
        }
    }

    public void receiveBadge(final int gIndex, final String bid, final String bLevel) {
        if (progressDialog == null) {
            showProgress();
        }
        // The loading dialog is shown before the network check, so each exit path below has to
        // hide it again.
        progressDialog.showLoading();

        if (NetworkUtil.isNetworkConnected(context)) {
            // The request is synchronous, so it runs on its own thread instead of blocking the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final int result = requestHelper.requestReceive(gIndex, bid, bLevel);
                    // A result of -999 skips the listener; any other value, including the -1
                    // failure code, is passed to onReceived.
                    if (result == -999) {
                        hideProgress();
                        if (badgeDialog != null) {
                            badgeDialog.dismiss();
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onReceived(result);
                                }

                                hideProgress();

                                if (badgeDialog != null) {
                                    badgeDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Offline, no request is sent; the user sees a toast and the dialogs close at once.
            ToastHelper.showToast(context, ResourceHelper.getString(context, R.string.network_abnormal));
            hideProgress();
            if (badgeDialog != null) {
                badgeDialog.dismiss();
            }
        }
    }

    public void setListener(BadgeListener listener) {
        this.listener = listener;
    }

    /**
     * 处理徽章点击的统一入口
     *
     * @param data         游戏简介数据
     * @param badgeIndex   徽章在列表中的索引位置
     * @param context      上下文
     * @param gameId       游戏ID
     */
    public void onBadgeClicked(final GameSynopsisBadge data, int badgeIndex, final Context context, final int gameId) {
        // Ignores null data or an index outside the badge list, so a stale click cannot throw.
        if (data == null || data.badgeList == null || badgeIndex < 0 || badgeIndex >= data.badgeList.size()) {
            return;
        }

        final GameBadgeList badgeItem = data.badgeList.get(badgeIndex);

        // When logged out, only the listener is told and no dialog opens.
        if (!MyApplication.userData.login.isLogin) {
            if (listener != null) {
                listener.onLoginRequired();
            }
            return;
        }

        // 领取状态为-1时跳转到我的徽章页面
        if (badgeItem.getReceiveStatus() == -1) {
            context.startActivity(new Intent(context, MyBadgeActivity.class));
            return;
        }

        // 显示领取徽章的弹窗
        badgeDialog = new BadgeDialog(context, badgeItem);
        badgeDialog.show();
        // Type 1 starts a receive and type 0 cancels; other values do nothing.
        badgeDialog.setOnReceiveListener(new BadgeDialog.OnReceiveListener() {
            @Override
            public void onReceive(int type) {
                if (type == 1) {
                    // 条件描述包含商店文字时先弹出确认框
                    if (badgeItem.getConditionDesc().contains(ResourceHelper.getString(R.string.tv_text_store))) {
                        showConfirmDialog(gameId, badgeItem, context);
                    } else {
                        // gameId is sent as the request's game index.
                        receiveBadge(gameId, badgeItem.getBid(), badgeItem.getbLevel());
                    }
                } else if (type == 0) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    if (badgeDialog != null) {
                        badgeDialog.dismiss();
                    }
                }
            }
        });
    }

    private void showConfirmDialog(final int gameId, final GameBadgeList badgeItem, Context context) {
        // The dialog is built empty and the custom layout is attached as its content just before
        // it is shown.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .build();
        final MaterialDialog d = dialog;
        View view = LayoutInflater.from(context).inflate(R.layout.game_detail_down_game_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_down_game_title);
        TextView tvHaveScore = (TextView) view.findViewById(R.id.tv_down_game_have_score);
        tvTitle.setText(ResourceHelper.getString(context, R.string.receive_badge));
        Button btnSure = (Button) view.findViewById(R.id.btn_down_game_sure);
        Button btnCancel = (Button) view.findViewById(R.id.btn_down_game_cancel);
        // The message joins the user's current money with the badge's cost and name, each
        // surrounded by localized text pieces.
        tvHaveScore.setText(ResourceHelper.getString(context, R.string.down_game_current_score) + MyApplication.userData.login.money + "\n" +
                ResourceHelper.getString(context, R.string.yes_or_no_pay) + badgeItem.getConditionValue() +
                ResourceHelper.getString(context, R.string.pay_score_get_badge) + badgeItem.getbName() +
                ResourceHelper.getString(context, R.string.pay_score_down_right));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancel only closes the confirmation; the badge dialog behind it stays open.
                if (d.isShowing()) {
                    d.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The confirm dialog is dismissed here; the badge dialog is closed when
                // receiveBadge finishes.
                if (d.isShowing()) {
                    d.dismiss();
                }
                receiveBadge(gameId, badgeItem.getBid(), badgeItem.getbLevel());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        d.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        d.show();
    }


    /**
     * onReceived gets the request result on the main thread, onCancel follows the dialog's cancel
     * choice, and onLoginRequired replaces any dialog when the user is logged out.
     */
    public interface BadgeListener {
        void onReceived(int result);
        void onCancel();
        void onLoginRequired();
    }
}
