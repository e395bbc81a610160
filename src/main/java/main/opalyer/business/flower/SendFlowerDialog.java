/*
 * Shows a dialog where the user types how many flowers to send for a game, then either sends them
 * through FlowerSender or sends the user to the login prompt or the shop. The constructor inflates
 * the layout, wires the cancel, confirm and buy buttons, and wraps the view in a MaterialDialog.
 * show() writes the remaining balance and opens the keyboard, and dismiss() cancels the dialog. On
 * confirm, the dialog installs itself as FlowerSender's single static listener before calling
 * sendFlower, so the send result closes the dialog. The no-argument Handlers bind to the current
 * thread's Looper, so the dialog must be built on a thread that has one.
 */
package main.opalyer.business.flower;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.H5GamePlayer.H5GameActicity;
import main.opalyer.business.flower.data.FlowerResult;
import main.opalyer.business.flower.send.FlowerSender;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.homepager.self.googleshop.GoogleShopActivity;

public class SendFlowerDialog {
    /**
     * Both handlers run on the constructing thread's Looper and are used only for the buy button's
     * two chained 100 ms delays.
     */
    private final Handler mainHandler = new Handler();
    private final Handler delayHandler = new Handler();
    private Context context;
    private LinearLayout rootView;
    private MaterialDialog dialog;
    private TextView gameNameView;
    private TextView descriptionView;
    private EditText countInput;
    private Button cancelButton;
    private Button sureButton;
    private Button buyButton;
    private String sourceTag = "";
    private boolean dismissed = false;

    public SendFlowerDialog(Context context, LayoutInflater inflater, String gameName,
                            final int gindex, String sourceTag) {
        this.context = context;
        this.sourceTag = sourceTag;
        // Inflated with no parent; the view is attached at the end of the constructor through
        // addContentView.
        this.rootView = (LinearLayout) inflater.inflate(R.layout.pop_send_flower, null);
        this.gameNameView = (TextView) this.rootView.findViewById(R.id.tv_pop_send_game_name);
        this.gameNameView.setText(gameName);
        this.descriptionView = (TextView) this.rootView.findViewById(R.id.tv_pop_send_description);
        this.countInput = (EditText) this.rootView.findViewById(R.id.et_pop_send_count);
        // The field is prefilled with 1 and the cursor is placed after it, so a user who confirms
        // at once sends one flower.
        this.countInput.setText("1");
        this.countInput.setSelection("1".length());

        this.cancelButton = (Button) this.rootView.findViewById(R.id.btn_pop_send_cancel);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Analytics.onEvent(SendFlowerDialog.this.context, "我要送花-取消送花");
                SendFlowerDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.sureButton = (Button) this.rootView.findViewById(R.id.btn_pop_send_sure);
        this.sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Analytics.onEvent(SendFlowerDialog.this.context, "我要送花-确定送花");
                // An empty field shows the "not null" toast and nothing is sent. Text that is not
                // a number (or too long for an int) is treated as a count of zero.
                if (!SendFlowerDialog.this.countInput.getEditableText().toString().equals("")) {
                    // The keyboard is hidden on every path past the empty check: a send, a count
                    // below one, or the login prompt.
                    KeyboardUtil.hideKeyboard(SendFlowerDialog.this.context, SendFlowerDialog.this.countInput);
                    int parsedCount;
                    try {
                        parsedCount = Integer.valueOf(SendFlowerDialog.this.countInput.getText().toString());
                    } catch (NumberFormatException e) {
                        parsedCount = 0;
                    }
                    final int count = parsedCount;
                    // Login is checked only after the count is parsed, so a logged-out user with a
                    // malformed count still reaches the login prompt.
                    if (MyApplication.userData.login.isLogin) {
                        // Counts below one, such as "0", "-3" or unparsable text (already mapped
                        // to 0), get the not-zero toast and no request is made.
                        if (count >= 1) {
                            // FlowerSender keeps only one static listener, so this replaces
                            // whatever an earlier dialog set; it must be installed before
                            // sendFlower, which reads it when the request finishes.
                            FlowerSender.setListener(new FlowerSender.FlowerSendListener() {
                                @Override
                                public void onSendResult(int result, int count, String msg, FlowerResult flowerResult) {
                                    if (result == 1) {
                                        // Only a host of type H5GameActicity is told about the
                                        // send. It gets the server's flowerAdd when a FlowerResult
                                        // was parsed, and otherwise the requested count.
                                        if (SendFlowerDialog.this.context instanceof H5GameActicity) {
                                            if (flowerResult != null) {
                                                H5GameActicity activity = (H5GameActicity) context;
                                                activity.callJsABoxSendFlowerCall(flowerResult.getFlowerAdd());
                                            } else {
                                                H5GameActicity activity = (H5GameActicity) context;
                                                activity.callJsABoxSendFlowerCall(count);
                                            }
                                        }
                                    }
                                    // The dialog closes after every result, including failures.
                                    SendFlowerDialog.this.dismiss();
                                }
                            });
                            // sourceTag is sent as the group id. A non-empty tag also makes
                            // FlowerSender schedule its report after a successful send.
                            FlowerSender.sendFlower(SendFlowerDialog.this.context, count, gindex, sourceTag, "7");
                        } else {
                            ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.send_flower_not_zero));
                        }
                    } else {
                        showLoginPrompt();
                    }
                } else {
                    ToastHelper.showToast(context, ResourceHelper.getStringRes(context, R.string.send_flower_not_null));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.buyButton = (Button) this.rootView.findViewById(R.id.btn_pop_send_buy);
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View view) {
                Analytics.onEvent(SendFlowerDialog.this.context, "我要送花-购买鲜花");
                // Two 100 ms steps run in order: first the keyboard is hidden, then about 100 ms
                // later the dialog is closed and either the login prompt or the shop activity
                // opens, depending on login state.
                SendFlowerDialog.this.mainHandler.postDelayed(new Runnable() {
                    public void run() {
                        KeyboardUtil.hideKeyboard(SendFlowerDialog.this.context, SendFlowerDialog.this.countInput);
                        SendFlowerDialog.this.delayHandler.postDelayed(new Runnable() {
                            public void run() {
                                // cancel() is called only while the dialog is still showing, for
                                // example when it was not already closed by another path.
                                if (SendFlowerDialog.this.dialog.isShowing()) {
                                    SendFlowerDialog.this.dialog.cancel();
                                }
                                if (!MyApplication.userData.login.isLogin) {
                                    SendFlowerDialog.this.showLoginPrompt();
                                } else {
                                    Intent intent = new Intent(SendFlowerDialog.this.context, GoogleShopActivity.class);
                                    SendFlowerDialog.this.context.startActivity(intent);
                                }
                            }
                        }, 100);
                    }
                }, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The builder adds no content of its own, so the inflated layout, stretched to
        // MATCH_PARENT, is the whole dialog body.
        this.dialog = new MaterialDialog.Builder(this.context).build();
        this.dialog.addContentView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        // The guard keeps a second show() while open from re-reading the balance or reopening the
        // keyboard.
        if ((this.dialog != null) && (!this.dialog.isShowing())) {
            if (this.descriptionView != null) {
                // restFlowers is stored as text and parsed here; the balance shown is flowers plus
                // rainbows, for example "3" and 4 give 7.
                int restFlower = Integer.valueOf(MyApplication.userData.login.restFlowers);
                int rests = MyApplication.userData.login.restRainbow;
                int restCount = restFlower + rests;
                this.descriptionView.setText(ResourceHelper.getStringRes(this.context, R.string.can_send_flower_count) + restCount + ResourceHelper.getStringRes(this.context, R.string.rest_flower_count));
            }
            this.dialog.show();
            // The keyboard is requested 300 ms after show(), through a new Handler on the calling
            // thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    KeyboardUtil.showKeyboard(SendFlowerDialog.this.context, SendFlowerDialog.this.countInput);
                }
            }, 300L);
        }
    }

    /**
     * dismiss() can be called more than once; the dialog is cancelled only while it is showing,
     * but the dismissed flag is set every time.
     */
    public void dismiss() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.cancel();
        }
        this.dismissed = true;
    }

    private void showLoginPrompt() {
        LoginPromptDialog2 loginPromptDialog = new LoginPromptDialog2(this.context, 1, 0);
        loginPromptDialog.show2();
    }
}
