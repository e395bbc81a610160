/*
 * Uploads a bitmap for a WebView page and reports the outcome back to it. upload does the work on
 * a daemon thread, while the progress dialog, the JavaScript callback and the error toast are all
 * posted to the handler of the thread that built the uploader. errorMessage is written on the
 * worker thread and read when the toast runs, so it carries the failure text between the two.
 */
package main.opalyer.Root;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dalveto.R;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.homepager.makergame.H5PhotoUploader;

public class ImageUploader {

    private ProgressDialogHelper progressDialog;
    private Context context;
    private Handler handler;
    /**
     * Last failure text; set by the worker thread, shown by showErrorToast and cleared on success.
     */
    private String errorMessage;

    public ImageUploader(Context context) {
        this.context = context;
        // Binds to the constructing thread's Looper, so the uploader must be built on a thread
        // that has one, normally the UI thread.
        this.handler = new Handler(Looper.myLooper());
        initDialog();
    }

    private void initDialog() {
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("上传中...");
    }

    private void showUploadDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    private void dismissUploadDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        });
    }

    /**
     * 开启线程进行上传
     *
     * @param view     the WebView that receives the result
     * @param bitmap   the picture to upload
     * @param fileName the name of the picture
     * @param type     the upload type passed to H5PhotoUploader
     * @param uid      the owner's uid
     */
    public void upload(final WebView view, final Bitmap bitmap, final String fileName, final int type, final String uid) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // With no context nothing is uploaded and no toast is shown.
                    if (context == null) return;
                    //显示上传图片Dialog
                    showUploadDialog();

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The bitmap is encoded as JPEG at quality 100 and sent as raw bytes, together
                    // with the uid, name and type.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    final byte[] bytes = bos.toByteArray();

                    final String response = H5PhotoUploader.uploadH5Photo(uid, fileName, "UTF-8", bytes, type);

                    //上传完毕关闭Dialog
                    dismissUploadDialog();

                    // Outcomes: ret 1 posts the raw response to the page and returns without a
                    // toast; any other ret shows the server's msg; a null response or any
                    // exception shows the network-error string.
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        int ret = jsonObject.getInt("ret");
                        if (ret == 1) {
                            //上传成功
                            errorMessage = "";
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callJs(view, response);
                                }
                            });
                            return;
                        } else {
                            errorMessage = jsonObject.getString("msg");
                        }
                    } else {
                        errorMessage = ResourceHelper.getString2(R.string.make_game_net_error_and_reupload_tip);
                    }
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = ResourceHelper.getString2(R.string.make_game_net_error_and_reupload_tip);
                }
                showErrorToast();
            }
        };

        Thread thread = new Thread(runnable);
        thread.setDaemon(true);//用户线程或守护线程,main线程结束时,守护线程就不存在运行了
        thread.start();
    }

    /**
     * URL-encodes the response so that quotes or newlines in the JSON cannot break the
     * single-quoted argument to the page's androidCall function. It then drops every callback
     * still queued on this uploader's handler.
     */
    public void callJs(WebView view, String results) {
        try {
            if (!TextUtils.isEmpty(results) && null != view) {
                String value = URLEncoder.encode(results, "UTF-8");
                view.loadUrl("javascript:androidCall('" + value + "')");

                cancelCallbacks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorToast() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(context, errorMessage);
            }
        });
    }

    /**
     * Removes all pending posts on this handler, including dialog or toast runnables that have not
     * run yet.
     */
    private void cancelCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }
}
