/*
 * ShowDialog builds a number-input dialog whose OK button hands the trimmed text to send. send
 * checks the count and sends it through FlowerSender with a listener set on that class. The reply
 * is moved onto the main thread, and result 1 closes the dialog and reports the flowers added
 * through OnFinish. A cancel reaches OnCancelFinish only if no send has succeeded, which the sent
 * flag tracks. destory drops the callback and dialog, so a late reply has nothing to update.
 */
package main.opalyer.business.H5GamePlayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.flower.data.FlowerResult;
import main.opalyer.business.flower.send.FlowerSender;

/**
 * The send-flower popup that a running game opens (the H5 player and the native player): asks how
 * many flowers to send to the game, sends them, and tells the caller how many arrived, or that the
 * popup was closed without sending.
 */
public class ApopSendFlowerForH5 {

    /**
     * OnFinish gets the number of flowers added. OnCancelFinish runs when the popup is cancelled
     * before a successful send.
     */
    public interface OnSendFinish {
        void OnFinish(int flower);

        void OnCancelFinish();
    }

    /**
     * flower_place reported to the server for flowers sent from inside a game.
     */
    private static final String FLOWER_PLACE = "7";

    private final Context context;
    private final int gindex;
    private final boolean isLandscape;
    private final String groupId;
    private final String recordId;
    private final int fromWhere;
    /**
     * Posts sender replies to the UI thread, where the dialog and the callback can be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnSendFinish onFinish;
    private MaterialDialog dialog;
    /**
     * Set only after a reply with result 1 and read by the cancel listener.
     */
    private boolean sent = false;

    public ApopSendFlowerForH5(Context context, int gindex, boolean isLandscape, String groupId, String recordId, int fromWhere) {
        this.context = context;
        this.gindex = gindex;
        this.isLandscape = isLandscape;
        // A null group id is sent as an empty string.
        this.groupId = groupId == null ? "" : groupId;
        this.recordId = recordId;
        this.fromWhere = fromWhere;
    }

    /**
     * The callback is read when a reply or cancel arrives, so it can be set any time before then.
     */
    public void SetOnFinish(OnSendFinish onFinish) {
        this.onFinish = onFinish;
    }

    public void ShowDialog() {
        // A finishing activity's window cannot host a new dialog, so nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The count stays 0 when login data is missing or restFlowers is not an integer. Otherwise
        // it adds the rainbow count, e.g. "12" and 3 give 15.
        int rest = 0;
        try {
            rest = Integer.valueOf(MyApplication.userData.login.restFlowers) + MyApplication.userData.login.restRainbow;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = ResourceHelper.getStringRes(context, R.string.can_send_flower_count) + rest
                + ResourceHelper.getStringRes(context, R.string.rest_flower_count);
        // autoDismiss(false) keeps the dialog open after a button tap. Bad input therefore leaves
        // it up for correction, and it closes only through a successful send or a cancel.
        dialog = new MaterialDialog.Builder(context)
                .title(R.string.right_now_send_flower)
                .content(content)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("", "1", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog materialDialog, CharSequence input) {
                    }
                })
                .autoDismiss(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Missing input text is treated as empty, which send rejects with a toast.
                        String text = materialDialog.getInputEditText() == null ? "" : materialDialog.getInputEditText().getText().toString().trim();
                        send(text);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // cancel, not dismiss, so the cancel listener can report the close.
                        materialDialog.cancel();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Keeps a cancel from being reported after a successful send.
                        if (!sent && onFinish != null) {
                            onFinish.OnCancelFinish();
                        }
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Closes the popup with its owner; a send still running reports to no one.
     */
    public void destory() {
        onFinish = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // With the dialog cleared, a later reply skips the dismiss step.
        dialog = null;
    }

    private void send(String text) {
        // Empty input shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(text)) {
            ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.send_flower_not_null));
            return;
        }
        int count;
        try {
            // Text that is not a number or does not fit in an int becomes 0. For example, "abc" or
            // "99999999999" both fall to the zero toast below.
            count = Integer.valueOf(text);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1) {
            ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.send_flower_not_zero));
            return;
        }
        // The listener is registered before sendFlower so the reply has somewhere to go.
        FlowerSender.setListener(new FlowerSender.FlowerSendListener() {
            @Override
            public void onSendResult(final int result, final int count, String msg, final FlowerResult flowerResult) {
                // Called on the sender's worker thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any other result changes nothing: the dialog stays open and no callback
                        // runs.
                        if (result == 1) {
                            sent = true;
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (onFinish != null) {
                                // Prefers the server's added count. For example, a request for 5
                                // with no FlowerResult reports 5.
                                onFinish.OnFinish(flowerResult != null ? flowerResult.getFlowerAdd() : count);
                            }
                        }
                    }
                });
            }
        });
        // FLOWER_PLACE marks these flowers as sent from inside a game.
        FlowerSender.sendFlower(context, count, gindex, groupId, FLOWER_PLACE);
    }
}
