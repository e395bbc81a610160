/*
 * Routes a share request to a ShareSDK platform, the clipboard, or save and report callbacks,
 * chosen by an integer type. share() checks the context and then posts work to the UI thread. That
 * work builds Platform.ShareParams and hands them to the platform with this object as its action
 * listener, so the platform's outcome returns through onComplete, onError and onCancel. Sina Weibo
 * goes through shareToSinaWeibo and a confirmation dialog held in the dialog field before anything
 * is sent. Every event goes to the single ShareDispatcherListener from setCallback, which may be
 * null, and the public flags showToast and contentHidden are read when the posted work runs.
 */
package main.opalyer.business.share.dispatch;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.line.Line;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.share.data.ShareUrlUtils;

/*
 * 调度分享事件的辅助类
 */
public class ShareDispatcher implements PlatformActionListener {

    /**
     * The Weibo confirmation dialog. Each showWeiboDialog call replaces it, and the cancel and
     * share buttons act on whichever dialog this field holds when they are clicked.
     */
    private MaterialDialog dialog;
    /**
     * Receiver for every notification. It may be null, so every notify method and platform
     * callback checks it first.
     */
    private ShareDispatcherListener callback;
    /**
     * Read only by the clipboard case (type 6) to decide whether the copy message is reported.
     */
    public boolean showToast = true;
    /**
     * When true, types 0 and 1 share as an image instead of a web page, and types 2 and 5 blank
     * the title, title link and text. Types 4, 9, 11 and 12 ignore it.
     */
    public boolean contentHidden = false;

    /**
     * Shares according to type: 0 WeChat, 1 WeChat Moments, 2 QQ, 4 Sina Weibo, 5 QZone, 11
     * Twitter, 12 Line, 6 clipboard copy, 7 save request, 8 report request, 9 WeChat mini program.
     * Any other value does nothing and sends no notification. When useLocal is true, a non-null
     * bitmap (wbBmp for Weibo) selects the file path, else a non-empty imgUrl is used, else no
     * image is set. When useLocal is false, imgUrl always goes through getOrDefaultImage, even if
     * empty.
     */
    public void share(final Context context, final boolean needCallback, final int type,
                      final String title, final String content, final String imgUrl,
                      final String url, final String weiboContent, final boolean useLocal,
                      final Bitmap bitmap, final String path, final Bitmap wbBmp, final String wbPath,
                      final String wxUserName, final String wxPath) {
        try {
            // Without a context there is nothing to post to, so the listener is told the share
            // closed and nothing else happens.
            if (context == null) {
                notifyClosed();
                return;
            }
            // runOnUiThread and the Weibo dialog's layout inflater both need an Activity, so any
            // other context ends the same way as null.
            if (!(context instanceof Activity)) {
                notifyClosed();
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case 0: {
                            Platform.ShareParams params = new Platform.ShareParams();
                            params.setTitle(title);
                            // contentHidden switches the WeChat share from a web page to an image
                            // share. Title, text and url are still set below.
                            if (contentHidden) {
                                params.setShareType(Platform.SHARE_IMAGE);
                            } else {
                                params.setShareType(Platform.SHARE_WEBPAGE);
                            }
                            params.setText(content);
                            // With useLocal, a non-null bitmap only signals that path holds a
                            // local image; the bitmap itself is never put into the params.
                            if (useLocal) {
                                if (bitmap != null) {
                                    params.setImagePath(path);
                                } else if (!TextUtils.isEmpty(imgUrl)) {
                                    params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, false));
                                }
                            } else {
                                // The WeChat types pass false to getOrDefaultImage, while the QQ,
                                // QZone, Twitter and Line types pass true.
                                params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, false));
                            }
                            params.setUrl(url);
                            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                            plat.setPlatformActionListener(ShareDispatcher.this);
                            plat.share(params);
                            // notifyShared fires as soon as the request is handed to ShareSDK,
                            // before the platform reports anything. The real outcome arrives later
                            // through onComplete, onError or onCancel.
                            if (needCallback) notifyShared();
                            break;
                        }
                        case 1: {
                            Platform.ShareParams params = new Platform.ShareParams();
                            params.setTitle(title);
                            if (contentHidden) {
                                params.setShareType(Platform.SHARE_IMAGE);
                            } else {
                                params.setShareType(Platform.SHARE_WEBPAGE);
                            }
                            // Unlike type 0, the Moments share sets no text, only title, image and
                            // url.
                            if (useLocal) {
                                if (bitmap != null) {
                                    params.setImagePath(path);
                                } else if (!TextUtils.isEmpty(imgUrl)) {
                                    params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, false));
                                }
                            } else {
                                params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, false));
                            }
                            Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                            params.setUrl(url);
                            plat.setPlatformActionListener(ShareDispatcher.this);
                            plat.share(params);
                            if (needCallback) notifyShared();
                            break;
                        }
                        case 2: {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            // With hidden content, QQ gets empty title, title link and text, so
                            // only the image is sent.
                            if (contentHidden) {
                                sp.setTitle("");
                                sp.setTitleUrl("");
                                sp.setText("");
                            } else {
                                sp.setTitle(title);
                                sp.setTitleUrl(url);
                                sp.setText(content);
                            }
                            if (useLocal) {
                                if (bitmap != null) {
                                    sp.setImagePath(path);
                                } else if (!TextUtils.isEmpty(imgUrl)) {
                                    sp.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
                                }
                            } else {
                                sp.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
                            }
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            qq.setPlatformActionListener(ShareDispatcher.this);
                            qq.share(sp);
                            if (needCallback) notifyShared();
                            break;
                        }
                        case 4: {  //当做新浪来处理
                            // Weibo uses weiboContent when given and otherwise falls back to
                            // content, and it takes wbBmp and wbPath instead of bitmap and path.
                            // It notifies shared only when the user confirms in the dialog, so
                            // needCallback is not consulted.
                            if (TextUtils.isEmpty(weiboContent)) {
                                shareToSinaWeibo(content, imgUrl, context, useLocal, wbBmp, wbPath);
                            } else {
                                shareToSinaWeibo(weiboContent, imgUrl, context, useLocal, wbBmp, wbPath);
                            }
                            break;
                        }
                        case 5: {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            if (contentHidden) {
                                sp.setTitle("");
                                sp.setTitleUrl("");
                                sp.setText("");
                            } else {
                                sp.setTitle(title);
                                sp.setTitleUrl(url.replaceAll("http://", ""));
                                sp.setText(content);
                            }
                            if (useLocal) {
                                if (bitmap != null) {
                                    sp.setImagePath(path);
                                } else if (!TextUtils.isEmpty(imgUrl)) {
                                    sp.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
                                }
                            } else {
                                sp.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
                            }
                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                            qzone.setPlatformActionListener(ShareDispatcher.this);
                            qzone.share(sp);
                            if (needCallback) notifyShared();
                            break;
                        }
                        case 11: {
                            Platform.ShareParams params = new Platform.ShareParams();
                            params.setTitle(title);
                            // Same stripping as QZone. Twitter ignores contentHidden and always
                            // sends title, stripped link and text.
                            params.setTitleUrl(url.replaceAll("http://", ""));
                            params.setText(content);
                            if (useLocal) {
                                if (bitmap != null) {
                                    params.setImagePath(path);
                                } else if (!TextUtils.isEmpty(imgUrl)) {
                                    params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
                                }
                            } else {
                                params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
                            }
                            Platform twitter = ShareSDK.getPlatform(Twitter.NAME);
                            twitter.setPlatformActionListener(ShareDispatcher.this);
                            twitter.share(params);
                            if (needCallback) notifyShared();
                            break;
                        }
                        case 12: {
                            Platform.ShareParams params = new Platform.ShareParams();
                            params.setTitle(title);
                            // Line keeps url unchanged as the title link and, like Twitter,
                            // ignores contentHidden.
                            params.setTitleUrl(url);
                            params.setText(content);
                            if (useLocal) {
                                if (bitmap != null) {
                                    params.setImagePath(path);
                                } else if (!TextUtils.isEmpty(imgUrl)) {
                                    params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
                                }
                            } else {
                                params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
                            }
                            Platform line = ShareSDK.getPlatform(Line.NAME);
                            line.setPlatformActionListener(ShareDispatcher.this);
                            line.share(params);
                            if (needCallback) notifyShared();
                            break;
                        }
                        case 6:
                            ClipboardManager clipboard = (ClipboardManager)
                                    context.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText((url + "&share_msg_id=-1&android_cur_ver=" + MyApplication.appInfo.getVersionName()).trim());
                            if (showToast) {
                                // The message is delivered only if showToast is set. notifyClosed
                                // follows either way, since a clipboard copy has no platform
                                // result.
                                notifyMessage(ResourceHelper.getStringRes(context, R.string.shar_reward_message_clipboard));
                            }
                            notifyClosed();
                            break;
                        case 7:
                            // Save and report only delegate to the listener; with no listener set
                            // they do nothing.
                            if (callback != null) callback.onSaveRequested();
                            break;
                        case 8:
                            if (callback != null) callback.onReportRequested();
                            break;
                        //微信分享小程序
                        case 9: {
                            // Unlike the other platform cases, the mini-program share never calls
                            // notifyShared, even when needCallback is true, and it ignores
                            // contentHidden. wxUserName and wxPath are passed through unchecked.
                            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setText(content);
                            sp.setTitle(title);
                            sp.setUrl(url);
                            if (useLocal) {
                                if (bitmap != null) {
                                    sp.setImagePath(path);
                                } else if (!TextUtils.isEmpty(imgUrl)) {
                                    sp.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, false));
                                }
                            } else {
                                sp.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, false));
                            }
                            sp.setWxUserName(wxUserName);
                            sp.setWxPath(wxPath);
                            sp.setWxMiniProgramType(0);
                            sp.setShareType(11);
                            platform.setPlatformActionListener(ShareDispatcher.this);
                            platform.share(sp);
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only the context checks and the posting. The switch runs later on
            // the UI thread, outside this block.
            e.printStackTrace();
        }
    }

    /**
     * Builds Weibo params from the chosen text and image, prepares the SinaWeibo platform, and
     * defers the actual share to the confirmation dialog. The imgUrl fallback passes true to
     * getOrDefaultImage when useLocal is set, but false when it is not.
     */
    private void shareToSinaWeibo(final String content, final String imgUrl, final Context context,
                                  final boolean useLocal, final Bitmap wbBmp, final String wbPath) {
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setText(content);
        if (useLocal) {
            if (wbBmp != null) {
                params.setImagePath(wbPath);
            } else if (!TextUtils.isEmpty(imgUrl)) {
                params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, true));
            }
        } else {
            params.setImageUrl(ShareUrlUtils.getOrDefaultImage(imgUrl, false));
        }

        final Platform wedriver = ShareSDK.getPlatform(SinaWeibo.NAME);
        // SSO is enabled here and again right before sharing from the dialog.
        wedriver.SSOSetting(true);
        // Removes the platform's stored account before each Weibo share. Any exception is only
        // logged, so the dialog still opens.
        try {
            wedriver.removeAccount(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        wedriver.setPlatformActionListener(ShareDispatcher.this);
        showWeiboDialog(wedriver, params, context, content, imgUrl, useLocal, wbBmp);
    }

    /**
     * Shows a custom dialog previewing the Weibo text and image; the share happens only when the
     * user taps the share button. status[0] starts true and is cleared on share, so the cancel
     * listener calls onCancelled only when the dialog closes without sharing, whether by the
     * cancel button, back press or a touch outside.
     */
    private void showWeiboDialog(final Platform platform, final Platform.ShareParams params,
                                 final Context context, final String content, String imgUrl,
                                 boolean useLocal, final Bitmap wbBmp) {
        // A one-element array, so the anonymous listeners below can change the flag they share.
        final boolean[] status = {true};
        final LinearLayout layout = (LinearLayout) ((Activity) context).getLayoutInflater()
                .inflate(R.layout.sina_weibo_share_layout, null);
        final TextView data = (TextView) layout.findViewById(R.id.share_text);
        data.setText(content);
        final View cancel = layout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time. Cancelling triggers the cancel listener
                // registered below.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        final ImageView shareImg = (ImageView) layout.findViewById(R.id.share_image);
        // The preview follows the same source order as the params: local bitmap, then imgUrl
        // through ImageLoad, else the image view is hidden. It loads the raw imgUrl, not the
        // getOrDefaultImage result used for the share.
        if (useLocal) {
            if (wbBmp != null) {
                shareImg.setImageBitmap(wbBmp);
            } else if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoad.getInstance().loadImage(context, 1, imgUrl, shareImg, true);
            } else {
                shareImg.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoad.getInstance().loadImage(context, 1, imgUrl, shareImg, true);
            } else {
                shareImg.setVisibility(View.GONE);
            }
        }

        View shareBtn = layout.findViewById(R.id.sina_share);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the layout's status view, then shares and closes the dialog. notifyShared
                // runs without waiting for Weibo's result, which comes through the
                // PlatformActionListener methods.
                layout.findViewById(R.id.status).setVisibility(View.VISIBLE);
                platform.SSOSetting(true);
                platform.share(params);
                dialog.cancel();
                notifyShared();
                // Clearing the flag makes the cancel listener, triggered by dialog.cancel() above,
                // skip notifyCancelled for a dialog that did share.
                if (status != null && status.length > 0) {
                    status[0] = false;
                }
            }
        });

        // A fresh dialog is built on each call. Both back press and a touch outside cancel it, and
        // both paths run the cancel listener.
        dialog = new MaterialDialog.Builder(context).build();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (status != null && status.length > 0 && status[0]) {
                    notifyCancelled();
                }
            }
        });
    }

    /**
     * Each notify method forwards to the listener when one is set and otherwise drops the event.
     */
    private void notifyShared() {
        if (callback != null) {
            callback.onShared();
        }
    }

    private void notifyCancelled() {
        if (callback != null) {
            callback.onCancelled();
        }
    }

    private void notifyMessage(String msg) {
        if (callback != null) {
            callback.onMessage(msg);
        }
    }

    private void notifyClosed() {
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * The ShareSDK result callbacks pass on only the platform; the action code, result map and
     * throwable are dropped.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (callback != null) {
            callback.onPlatformSuccess(platform);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (callback != null) {
            callback.onPlatformError(platform);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (callback != null) {
            callback.onPlatformCancel(platform);
        }
    }

    /**
     * Replaces any earlier listener. Set it before share() so that the immediate notifyClosed
     * paths can reach it.
     */
    public void setCallback(ShareDispatcherListener callback) {
        this.callback = callback;
    }

    /**
     * Receives all dispatcher events. onShared and onCancelled cover the share action and the
     * Weibo dialog, and onMessage and onClosed cover the clipboard and rejected-context paths. The
     * three onPlatform methods carry ShareSDK outcomes, and onSaveRequested and onReportRequested
     * handle types 7 and 8.
     */
    public interface ShareDispatcherListener {
        void onShared();

        void onCancelled();

        void onMessage(String msg);

        void onClosed();

        void onPlatformSuccess(Platform platform);

        void onPlatformError(Platform platform);

        void onPlatformCancel(Platform platform);

        void onSaveRequested();

        void onReportRequested();
    }
}
