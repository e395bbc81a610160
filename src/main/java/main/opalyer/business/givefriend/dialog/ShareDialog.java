/*
 * Builds and immediately shows a dialog that shares a gift link through the QQ, WeChat and Moments
 * rows and reports the outcome. The constructor inflates the layout, appends share_id and the
 * logged-in user's uid to the configured share package link, fills the message text through
 * setupContent and opens the dialog. A tap on a platform calls shareTo, which shows a progress
 * dialog and hands a fixed title, body and image plus the link to a ShareDispatcher. Its platform
 * callbacks post coded messages to handler, which hides progress, toasts the result and dismisses
 * the share dialog, and any dismissal also hides progress.
 */
package main.opalyer.business.givefriend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.share.dispatch.ShareDispatcher;

public class ShareDialog {
    private TextView contentText;

    private RelativeLayout wxLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout circleLayout;

    private ImageView qqIcon;
    private ImageView wxIcon;
    private ImageView circleIcon;

    private TextView qqText;
    private TextView wxText;
    private TextView circleText;

    private Context context;
    private Dialog dialog;
    private ProgressDialogHelper progressDialog;

    /**
     * Both stay empty until setupContent, which the constructor always calls before any click
     * handler can fire.
     */
    private String imageUrl = "";
    private String shareUrl = "";

    /**
     * poster_url becomes the share_id query value, while unit, type and userName only choose and
     * fill the message text.
     */
    public ShareDialog(Context context, int unit, String poster_url, int type, String userName) {
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View layout = mInflater.inflate(R.layout.pop_sharefriend, null);

        ImageView cancel = (ImageView) layout.findViewById(R.id.sharefriend_cancel_img);
        contentText = (TextView) layout.findViewById(R.id.sharefriend_content_txt);
        wxLayout = (RelativeLayout) layout.findViewById(R.id.sharefriend_wx);
        circleLayout = (RelativeLayout) layout.findViewById(R.id.sharefriend_circle);
        qqLayout = (RelativeLayout) layout.findViewById(R.id.sharefriend_qq);

        // All three rows reuse one item layout, so the same ids are looked up inside each row to
        // reach that row's own icon and label.
        qqIcon = (ImageView) qqLayout.findViewById(R.id.sharefriend_type_normol_img);
        wxIcon = (ImageView) wxLayout.findViewById(R.id.sharefriend_type_normol_img);
        circleIcon = (ImageView) circleLayout.findViewById(R.id.sharefriend_type_normol_img);

        qqText = (TextView) qqLayout.findViewById(R.id.sharefriend_type_normol_txt);
        wxText = (TextView) wxLayout.findViewById(R.id.sharefriend_type_normol_txt);
        circleText = (TextView) circleLayout.findViewById(R.id.sharefriend_type_normol_txt);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A base link without a query gets "?share_id=<poster_url>&suid=<uid>" appended; one that
        // already contains "?" gets the same pair joined with "&", keeping a single query string.
        String url = MyApplication.webConfig.sharePackage;
        if (url.contains("?")) {
            url = url + "&share_id=" + poster_url + "&suid=" + MyApplication.userData.login.uid;
        } else {
            url = url + "?share_id=" + poster_url + "&suid=" + MyApplication.userData.login.uid;
        }
        // The finished link arrives in setupContent's poster_url parameter and is stored there as
        // shareUrl.
        setupContent(unit, url, type, userName);

        // Created before the dialog is shown so the progress helper exists by the time a platform
        // can be tapped.
        initProgress();

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);// 触屏取消
        dialog.setCancelable(true);

        // Cancel and dismiss both end here, so a progress dialog left open by an unfinished share
        // closes together with the share dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                hideProgress();
            }
        });
        // The dialog opens on construction, so show() is only needed to reopen it after it was
        // cancelled.
        dialog.show();
    }

    private void setupContent(int unit, String poster_url, int type, String userName) {
        qqIcon.setImageResource(R.mipmap.forlove_qq);
        wxIcon.setImageResource(R.mipmap.forlove_wx);
        circleIcon.setImageResource(R.mipmap.forlove_pyq);

        qqText.setText(ResourceHelper.getString2(R.string.share_QQ));
        wxText.setText(ResourceHelper.getString2(R.string.cg_weixin_share));
        circleText.setText(ResourceHelper.getString2(R.string.cg_weixin_circle));

        // A non-empty userName overrides type: the normal text with "unit" replaced is followed by
        // the name. Otherwise type picks the template, e.g. type 7 with unit 12 uses the year text
        // with every "unit" replaced by "12", while types other than 4 to 8 and 10, such as 9,
        // fall to the ticket text.
        if (TextUtils.isEmpty(userName)) {
            if (type == 4 || type == 5 || type == 6 || type == 8) {
                contentText.setText(ResourceHelper.getString2(R.string.givefriends_share_content_basket).replace("unit", "" + unit));
            }else if (type == 7) {
                contentText.setText(ResourceHelper.getString2(R.string.givefriends_share_content_basket_year).replace("unit", "" + unit));
            }else if (type == 10) {
                contentText.setText(ResourceHelper.getString2(R.string.givefriends_share_content_basket_seven).replace("unit", "" + unit));
            }else {
                contentText.setText(ResourceHelper.getString2(R.string.givefriends_share_content_ticket).replace("unit", "" + unit));
            }
        } else {
            String content = ResourceHelper.getString2(R.string.givefriends_share_content_normol).replace("unit", "" + unit) + userName;
            contentText.setText(content);
        }

        // The image is the same fixed address for every share, whatever the constructor arguments
        // were.
        imageUrl = "http://pic.example/upload/share_image.jpg";
        shareUrl = poster_url;

        // Each target passes its own platform index to shareTo: Moments 1, QQ 2 and WeChat 0.
        circleLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                shareTo(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                shareTo(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        wxIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                shareTo(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Cancelling also runs the dismiss listener, which hides any progress dialog.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Progress is shown before dispatch and is hidden only by handler on a platform result or by
     * the dismiss listener; the onShared, onCancelled, onClosed, onSaveRequested and
     * onReportRequested callbacks do nothing.
     */
    private void shareTo(int platform) {
        showProgress();
        ShareDispatcher shareDispatcher = new ShareDispatcher();
        shareDispatcher.setCallback(new ShareDispatcher.ShareDispatcherListener() {
            @Override
            public void onShared() {

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onMessage(String msg) {
                showToast(msg);
            }

            @Override
            public void onPlatformSuccess(Platform platform) {
                // Results are posted to handler rather than handled here, so whatever thread the
                // dispatcher calls back on, the toast and dismiss run on the thread that built the
                // dialog.
                Message message = handler.obtainMessage();
                message.obj = platform;
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onPlatformError(Platform platform) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = platform;
                handler.sendMessage(message);

            }

            @Override
            public void onPlatformCancel(Platform platform) {
                Message message = handler.obtainMessage();
                message.obj = platform;
                message.what = 3;
                handler.sendMessage(message);
            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onSaveRequested() {

            }

            @Override
            public void onReportRequested() {

            }
        });

        // Only the platform index varies per tap and the image and link come from setupContent;
        // title and body are fixed strings, and the remaining arguments are passed empty, null or
        // false.
        shareDispatcher.share(context, true, platform,
                ResourceHelper.getString2(R.string.givefriends_share_title_tofriend),
                ResourceHelper.getString2(R.string.givefriends_share_content_tofriend),
                imageUrl, shareUrl, "",
                false,
                null,
                "", null, "", "", "");
    }

    public void showToast(String msg) {
        ToastHelper.showToast(context, msg);
    }


    private void initProgress() {
        // Back can cancel the progress dialog, but a touch outside it cannot.
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.sharing));
    }

    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }


    // share results: 1 success, 2 failure, 3 cancelled
    private Handler handler = new Handler(new Handler.Callback() {
        // Every message first hides progress, then shows its toast, then dismisses the share
        // dialog if it is still showing; unknown codes skip the toast but still close the dialog.
        @Override
        public boolean handleMessage(Message message) {
            try {
                hideProgress();
                if (message.what == 1) {
                    showToast(ResourceHelper.getString2(R.string.share_success));
                } else if (message.what == 2) {
                    // On failure, a platform reporting its client as not valid gets a tip by name:
                    // Wechat and WechatMoments the WeChat tip, QZone the QQ tip, any other name
                    // the generic failure text; a valid client or a missing platform also gets the
                    // generic text.
                    Platform platform = (Platform) message.obj;
                    if (platform != null) {
                        if (!platform.isClientValid()) {
                            if (platform.getName().equals("Wechat")) {
                                showToast(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (platform.getName().equals("WechatMoments")) {
                                showToast(ResourceHelper.getStringRes(context, R.string.share_no_wechat_tip));
                            } else if (platform.getName().equals("QZone")) {
                                showToast(ResourceHelper.getStringRes(context, R.string.share_no_qq_tip));
                            } else {
                                showToast(ResourceHelper.getStringRes(context, R.string.share_fail));
                            }
                        } else {
                            showToast(ResourceHelper.getStringRes(context, R.string.share_fail));
                        }
                    } else {
                        showToast(ResourceHelper.getStringRes(context, R.string.share_fail));
                    }
                } else if (message.what == 3) {
                    showToast(ResourceHelper.getStringRes(context, R.string.cg_share_cancel));
                }
                if (dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception e) {
                // Any exception while toasting or dismissing is printed and swallowed so it does
                // not escape the message loop.
                e.printStackTrace();
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

}
