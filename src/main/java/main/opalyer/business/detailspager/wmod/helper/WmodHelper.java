/*
 * Keeps one mod-group row, made of a flag image, a download button and a progress bar, in step
 * with DownWmodManager's state, and checks whether a group has a download URL for every mod.
 * refreshItemView picks one of four displays from the manager's group map. For a group that is
 * still downloading it registers a listener whose callbacks post onto the main looper; when that
 * group finishes they call refreshItemView again. The int game index becomes the manager's string
 * key through gindex + "".
 */
package main.opalyer.business.detailspager.wmod.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.util.NetworkUtil;

public class WmodHelper {

    /**
     * Bound to the main looper so that listener callbacks change views on the UI thread, whichever
     * thread calls them.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void refreshItemView(boolean isDownLoad, final GroupData data, final ImageView wmodFlag,
                                       final ImageView down, final ProgressBar progressBar,
                                       final int gindex, final Context context) {
        // If data or any view is missing, the row is left untouched.
        if (data == null || wmodFlag == null || down == null || progressBar == null) {
            return;
        }
        // Groups reported by hasGroup under modId show only the flag, coloured by the game's
        // WmodConfig.
        if (!isDownLoad && DownWmodManager.getInstance().hasGroup(gindex + "", data.modId)) {
            down.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            wmodFlag.setVisibility(View.VISIBLE);

            WmodConfig wmodConfig = new WmodConfig(gindex + "");
            // getWmodConfig() is called before isPlayWithWmod is read.
            wmodConfig.getWmodConfig();

            if (wmodConfig.isPlayWithWmod) {
                wmodFlag.setBackgroundColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
            } else {
                wmodFlag.setBackgroundColor(ResourceHelper.getColor2(R.color
                        .color_font_grey3_8C8C8C));
            }
        } else if (!isDownLoad && DownWmodManager.getInstance().getGroupMap().containsKey(gindex +
                "") && DownWmodManager.getInstance().getGroupMap().get(gindex + "").containsKey(data
                .groupId) && (DownWmodManager.getInstance().getGroupMap().get(gindex + "").get
                (data.groupId).downType == 2 || !NetworkUtil.isNetworkAvailable(context) ||
                DownWmodManager.getInstance().getGroupMap().get(gindex + "").get(data.groupId)
                        .downType == 3)) {
            wmodFlag.setBackgroundColor(ResourceHelper.getColor2(R.color.transparent));
            down.setVisibility(View.VISIBLE);
            // The bar only moves forward unless it sits at 100. For example, bar 40 and manager 60
            // gives 60; bar 60 and manager 40 stays 60; bar 100 and manager 0 resets to 0.
            if (progressBar.getProgress() < DownWmodManager.getInstance().getGroupMap().get(gindex +
                    "").get(data.groupId).getProgress()
                    || progressBar.getProgress() == 100) {
                progressBar.setProgress(DownWmodManager.getInstance().getGroupMap().get(gindex + ""
                ).get(data.groupId).getProgress());
            }
            progressBar.setVisibility(View.VISIBLE);
        } else if (!isDownLoad && DownWmodManager.getInstance().getGroupMap().containsKey(gindex +
                "") && DownWmodManager.getInstance().getGroupMap().get(gindex + "").containsKey(data
                .groupId)) {
            down.setVisibility(View.GONE);
            wmodFlag.setBackgroundColor(ResourceHelper.getColor2(R.color.transparent));
            progressBar.setProgress(DownWmodManager.getInstance().getGroupMap().get(gindex + ""
            ).get(data.groupId).getProgress());
            progressBar.setVisibility(View.VISIBLE);

            listenDownload(data, wmodFlag, down, progressBar, gindex, context);
        } else {
            down.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            wmodFlag.setVisibility(View.VISIBLE);

            WmodConfig wmodConfig = new WmodConfig(gindex + "");
            wmodConfig.getWmodConfig();

            if (wmodConfig.isPlayWithWmod) {
                wmodFlag.setBackgroundColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
            } else {
                wmodFlag.setBackgroundColor(ResourceHelper.getColor2(R.color
                        .color_font_grey3_8C8C8C));
            }
        }
    }

    private static void listenDownload(final GroupData data, final ImageView wmodFlag, final ImageView down,
                                       final ProgressBar progressBar, final int gindex, final Context context) {
        // The callbacks capture this row's views, so they update whichever row last reached the
        // downloading branch.
        DownWmodManager.getInstance().setListener(new DownWmodManager.DownWmodListener() {
            @Override
            public void onProgress(final int progress, final String downGindex, final String groupId,
                                   String filePath, String fileName) {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && progressBar != null && wmodFlag != null && down !=
                                    null) {
                                // Only progress for this game and group moves this bar; events for
                                // other groups are ignored.
                                if (downGindex.equals(gindex + "") && data.groupId.equals(groupId)) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(progress);
                                    down.setVisibility(View.GONE);
                                    wmodFlag.setBackgroundColor(ResourceHelper.getColor2(R.color
                                            .transparent));
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onGroupFinished(final String downGindex, final String groupId, boolean
                    isSuccess) {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (data != null && progressBar != null && wmodFlag != null && down !=
                                    null) {
                                if (downGindex.equals(gindex + "") && data.groupId.equals(groupId)) {
                                    // Re-running with isDownLoad false lets the row pick its
                                    // finished or paused display from the manager's new state, and
                                    // only then is the toast shown.
                                    refreshItemView(false, data, wmodFlag, down, progressBar,
                                            gindex, context);
                                    ToastHelper.showToast(context, ResourceHelper.getString2(R
                                            .string.wmod_down_finish));
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onStatusChanged(final int status) {
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status 2 or 3 shows the download button again with no game or group
                            // check, so it applies to the captured row for any download.
                            if (status == 3 || status == 2) {
                                if (wmodFlag != null && down != null) {
                                    wmodFlag.setBackgroundColor(ResourceHelper.getColor2(R.color
                                            .transparent));
                                    down.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true for null data, for null or empty modDatas, or when any mod has an empty
     * modDownUrl. It returns false only when every mod has a URL; for example, two mods with the
     * second URL empty return true at i = 1.
     */
    public static boolean isModUrlMissing(GroupData data) {
        if (data != null && (data.modDatas == null || data.modDatas.size() == 0)) {
            return true;
        } else if (data != null) {
            for (int i = 0; i < data.modDatas.size(); i++) {
                if (TextUtils.isEmpty(data.modDatas.get(i).modDownUrl)) {
                    return true;
                }
            }
        } else
            return true;
        return false;
    }
}
