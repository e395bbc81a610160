/*
 * Re-encodes a chosen picture as the user's avatar, writes full, small and thumbnail JPEG copies
 * under the head path, and uploads all three on a background thread. uploadAvatar decodes the
 * picture and writes the files on the calling thread. Only the network call and response parsing
 * run on the worker thread, and results are posted back through a main-looper handler. The
 * callback is read when that posted runnable runs, so a caller on the main thread may still set it
 * after uploadAvatar returns.
 */
package main.opalyer.business.selfprofile.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import main.opalyer.MyApplication;
import main.opalyer.Root.HeadPath;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.login.UploadHelper;
import main.opalyer.common.BitmapUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploader {

    /**
     * uploadAvatar only ever passes true; a rejected upload shows a toast, and an unparseable
     * response is only logged.
     */
    public interface UploadCallback {
        void onFinished(boolean success);
    }


    private Context context;
    private Handler handler;
    private UploadCallback callback;
    private File headFile;
    private File smallHeadFile;
    private File thumbHeadFile;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public AvatarUploader(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public AvatarUploader uploadAvatar(String path) {
        Bitmap bm = null;
        // A non-empty path is opened as a file Uri through the content resolver; an empty path
        // reuses the existing heads.jpg.
        if (!TextUtils.isEmpty(path)) {
            try {
                Uri photoUri = Uri.fromFile(new File(path));
                bm = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(photoUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bm = BitmapUtil.decodeFileSafe(HeadPath.headPath + "heads.jpg");
        }
        // Without a decoded bitmap, the failure toast shows and nothing is written or uploaded.
        if (bm == null) {
            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.upload_face_fail));
            return this;
        }

        try {
            headFile = new File(HeadPath.headPath + "heads.jpg");
            FileOutputStream streamer = new FileOutputStream(headFile);
            // heads.jpg must be fully written and closed first, because both smaller copies are
            // decoded back from it.
            bm.compress(Bitmap.CompressFormat.JPEG, 70, streamer);
            streamer.flush();
            streamer.close();

            // Requested at 40 by 40 for oheads.jpg; the thumbnail below is requested at 72 by 72.
            Bitmap smallBit = BitmapUtil.decodeSampledBitmap(HeadPath.headPath + "heads.jpg", 40, 40);

            smallHeadFile = new File(HeadPath.headPath + "oheads.jpg");
            // Old copies are deleted and recreated so each upload sends freshly written files.
            if (smallHeadFile.exists()) {
                smallHeadFile.delete();
            }
            smallHeadFile.createNewFile();

            FileOutputStream smallStreamer = new FileOutputStream(smallHeadFile);
            smallBit.compress(Bitmap.CompressFormat.JPEG, 70, smallStreamer);
            smallStreamer.close();

            Bitmap thumbBit = BitmapUtil.decodeSampledBitmap(HeadPath.headPath + "heads.jpg", 72, 72);

            thumbHeadFile = new File(HeadPath.headPath + "theads.jpg");
            if (thumbHeadFile.exists()) {
                thumbHeadFile.delete();
            }
            thumbHeadFile.createNewFile();

            FileOutputStream thumbStream = new FileOutputStream(thumbHeadFile);
            thumbBit.compress(Bitmap.CompressFormat.JPEG, 70, thumbStream);
            thumbStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The current login token goes in the query, and the files are passed in the order
                // full, thumbnail, small.
                String response = UploadHelper.uploadFiles(MyApplication.webConfig.apiBaseNew + "?action=upload_avatar&token=" + MyApplication.userData.login.token, "UTF-8", headFile, thumbHeadFile, smallHeadFile);
                try {
                    final JSONObject json = new JSONObject(response);
                    // Status 1 means success; any other value is a failure, including a missing
                    // status, because optInt then gives 0.
                    if (json.optInt("status") == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFinished(true);
                                }
                            }
                        });
                    } else {
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The server's msg is shown when present, otherwise the
                                        // generic upload-failure text.
                                        String msg = json.optString("msg");
                                        if (TextUtils.isEmpty(msg)) {
                                            ToastHelper.showToast(context, ResourceHelper.getString2(R.string.upload_face_fail));
                                        } else {
                                            ToastHelper.showToast(context, msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e1) {
                    // Unparseable responses are only logged, so neither the callback nor a toast
                    // runs.
                    e1.printStackTrace();
                }
            }
        }).start();

        // Returning this lets a caller chain setCallback onto uploadAvatar.
        return this;
    }
}
