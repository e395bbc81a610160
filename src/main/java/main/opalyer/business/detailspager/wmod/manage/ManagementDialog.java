/*
 * Drives a bottom-anchored sheet that shows one game's mod in one of three layouts: manage when it
 * is not downloaded, an active or paused download with a progress bar, or finished. The manage and
 * finished layouts carry the play-with-mod switch. The constructor builds the views, works out the
 * starting download state from DownWmodManager, binds that state and registers itself as the
 * manager's download listener. Manager callbacks are posted to a main-looper handler, so views are
 * only touched on the UI thread. A switch change lives only in WmodConfig until the dialog is
 * cancelled; onCancel then writes it out and notifies the ManagementListener.
 */
package main.opalyer.business.detailspager.wmod.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.ISRemindUsedMobile;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.detailspager.wmod.data.WmodContant;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.detailspager.wmod.modecv.WmodCVActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.common.ByteReader;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;

/**
 * Bottom dialog for managing a game's mod: download progress, pause/resume,
 * delete and the "play with mod" switch.
 * downState: 0 not downloaded, 1 downloading, 2 finished, 3 paused, 4 waiting for wifi.
 */

public class ManagementDialog implements Dialog.OnCancelListener, View.OnClickListener, DownWmodManager.DownWmodListener {
    private Activity activity;
    private WmodManagementData managementData;
    private Dialog dialog;
    private LayoutInflater inflater;
    private RelativeLayout layout;
    private TextView titleText, deleteText, gameNameText, gameSizeText, cvText, downSizeText,switchTipsText;
    private ImageView headImage, downImage, switchImage;
    private View backCancelView,bottomView;
    private LinearLayout downProgressLayout,switchTipsLayout;
    private ProgressBar progressBar;
    ManagementListener listener;
    /**
     * Starts as the caller's group, but initDownState swaps it for the manager's own entry when a
     * download is in progress or paused. From then on, nowLength, progress and speed are read from
     * that entry.
     */
    private GroupData groupData;
    private int downState = WmodContant.WMOD_NORMAL;
    /**
     * Bound to the main looper so that download callbacks can be replayed on the UI thread.
     * onCancel clears its queue.
     */
    private Handler handler;
    private int gameId;
    /**
     * Created and loaded in bindData. It stays null when managementData is null, which turns off
     * switch handling, finish handling and saving.
     */
    private WmodConfig config;

    /**
     * Order matters here. The views must exist before bindData fills them, and initDownState must
     * run before bindData, because bindData picks the layout from downState and may read the
     * swapped groupData.
     */
    public ManagementDialog(Activity activity, WmodManagementData managementData, int gameId, GroupData groupData) {
        this.activity = activity;
        this.managementData = managementData;
        this.gameId = gameId;
        this.groupData = groupData;
        inflater = LayoutInflater.from(activity);
        handler = new Handler(Looper.getMainLooper());
        initDialog();
        initDownState();
        bindData();
        registerDownListener();
    }

    private void initDialog() {
        View dialogView = inflater.inflate(R.layout.wmod_pop_management, null);
        layout = (RelativeLayout) dialogView.findViewById(R.id.wmod_pop_management_rl);
        initViews();
        dialog = new Dialog(activity, R.style.FullScreenDialog2);
        dialog.addContentView(layout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // Touching outside, pressing back and calling dismiss() all end in cancel, so every way of
        // closing reaches onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(this);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtil.getScreenWidth(activity);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    private void initViews() {
        titleText = (TextView) layout.findViewById(R.id.wmod_pop_management_title_txt);
        deleteText = (TextView) layout.findViewById(R.id.wmod_pop_management_delete_txt);
        headImage = (ImageView) layout.findViewById(R.id.wmod_pop_management_head_img);
        gameNameText = (TextView) layout.findViewById(R.id.wmod_pop_management_gamename_txt);
        gameSizeText = (TextView) layout.findViewById(R.id.wmod_pop_management_gamesize_txt);
        downProgressLayout = (LinearLayout) layout.findViewById(R.id.wmod_pop_management_down_progress_ll);
        progressBar = (ProgressBar) layout.findViewById(R.id.wmod_pop_management_down_progress_pb);
        cvText = (TextView) layout.findViewById(R.id.wmod_pop_management_cv_txt);
        downSizeText = (TextView) layout.findViewById(R.id.wmod_pop_management_downsize_txt);
        switchImage = (ImageView) layout.findViewById(R.id.wmod_pop_management_switch_img);
        downImage = (ImageView) layout.findViewById(R.id.wmod_pop_management_dowm_img);
        backCancelView = layout.findViewById(R.id.wmod_pop_management_back_cancelview);
        switchTipsLayout = (LinearLayout) layout.findViewById(R.id.wmod_pop_management_btm_switch_tips_ll);
        switchTipsText = (TextView) layout.findViewById(R.id.wmod_pop_management_btm_switch_tips_txt);
        bottomView = layout.findViewById(R.id.wmod_pop_management_btm_view);
        // All clickable views share this class's onClick, which dispatches on the view id.
        backCancelView.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        cvText.setOnClickListener(this);
        switchImage.setOnClickListener(this);
        downImage.setOnClickListener(this);
        switchTipsText.setOnClickListener(this);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Uses cancel rather than dismiss so that onCancel runs and saves the switch state. Every
     * close started by this class goes through here.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void showToast(String msg) {
        ToastHelper.showBottomToast(activity, msg, DensityUtil2.dip2px(activity, 84f));
    }

    /**
     * The game id is turned into a String key for every manager lookup. A group already present
     * under its modId counts as finished. A group still in the manager's map counts as downloading
     * or paused. Anything else stays WMOD_NORMAL.
     */
    private void initDownState() {
        if (managementData != null && groupData != null) {
            if(DownWmodManager.getInstance().hasGroup(String.valueOf(gameId),groupData.modId)){
                downState = WmodContant.WMOD_FINISH;
            }else if (DownWmodManager.getInstance().getGroupMap().containsKey(String.valueOf(gameId))
                    && DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).containsKey(groupData.groupId)) {
                // An entry counts as downloading only if its downType is neither 2 nor 3 and a
                // network is available. For example, downType 1 while offline becomes WMOD_PAUSE,
                // and downType 3 becomes WMOD_PAUSE_INWIFI.
                if (DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).downType != 2
                        && NetworkUtil.isNetworkAvailable(activity)
                        && DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).downType != 3) {
                    downState = WmodContant.WMOD_DOWNING;
                    groupData = DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId);
                } else {
                    groupData =  DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId);
                    if (groupData.downType == 3) {
                        downState = WmodContant.WMOD_PAUSE_INWIFI;
                    }else {
                        downState = WmodContant.WMOD_PAUSE;
                    }
                }
            }
        }
    }

    private void registerDownListener() {
        DownWmodManager.getInstance().setListener(this);
    }

    private void bindData() {
        if (managementData != null) {
            gameNameText.setText(managementData.getModName());
            gameSizeText.setText(managementData.getSize());
            config = new WmodConfig(String.valueOf(gameId));
            config.getWmodConfig();
            // Only the paused and downloading branches need groupData; the manage and finished
            // layouts draw from managementData and config.
            if (downState == WmodContant.WMOD_NORMAL) {
                 showManageState();
            } else if (downState == WmodContant.WMOD_DOWNING) {
                if (groupData != null) {
                    showDownloadProgress(ByteReader.formatSizeLong(groupData.nowLength), groupData.getProgress(), groupData.speed);
                }
            } else if(downState == WmodContant.WMOD_FINISH){
                showFinishedState();
            }else if(downState == WmodContant.WMOD_PAUSE || downState == WmodContant.WMOD_PAUSE_INWIFI){
                if (groupData != null) {
                    showDownloadingState(ByteReader.formatSizeLong(groupData.nowLength), groupData.getProgress(),true);
                }
            }
        }
    }

    /**
     * Paused layout: the action icon shows the download image (tap to resume) and the status text
     * shows the paused label. When needSetProgress is false the bar only moves forward; for
     * example, a bar at 40 given 35 stays at 40.
     */
    private void showDownloadingState(String alreadyDownSize,int progress,boolean needSetProgress){
        if(titleText != null && deleteText != null && gameSizeText != null && downSizeText != null &&
                downProgressLayout != null && switchTipsLayout != null && cvText != null && switchImage != null && downImage != null && managementData != null
        && progressBar != null){
            titleText.setText(ResourceHelper.getString2(R.string.wmod_dialog_title_download));
            deleteText.setVisibility(View.VISIBLE);
            gameSizeText.setVisibility(View.GONE);
            switchTipsLayout.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            downSizeText.setVisibility(View.VISIBLE);
            downProgressLayout.setVisibility(View.VISIBLE);
            cvText.setVisibility(View.VISIBLE);
            cvText.setText(ResourceHelper.getString2(R.string.pause_ing));
            cvText.setTextColor(ResourceHelper.getColor2(R.color.orange_FFAC28));
            switchImage.setVisibility(View.GONE);
            downImage.setVisibility(View.VISIBLE);
            downImage.setImageResource(R.mipmap.wmod_down);
            downSizeText.setText(alreadyDownSize + "/" + managementData.getSize());
            if(needSetProgress){
                progressBar.setProgress(progress);
            }else {
                if(progressBar.getProgress() < progress){
                    progressBar.setProgress(progress);
                }
            }
            headImage.setImageResource(R.mipmap.wmod_closed);
        }
    }

    /**
     * Active layout: the action icon shows the pause image, and the status text shows either a
     * waiting label or the current speed.
     */
    private void showDownloadProgress(String alreadyDownSize, int progress, String speed) {
        if (titleText != null && deleteText != null && gameSizeText != null && downSizeText != null
                && downProgressLayout != null && cvText != null && switchImage != null && switchTipsLayout != null&& downImage != null && managementData != null
                && progressBar != null) {
            titleText.setText(ResourceHelper.getString2(R.string.wmod_dialog_title_download));
            deleteText.setVisibility(View.VISIBLE);
            gameSizeText.setVisibility(View.GONE);
            downSizeText.setVisibility(View.VISIBLE);
            downProgressLayout.setVisibility(View.VISIBLE);
            cvText.setVisibility(View.VISIBLE);
            switchImage.setVisibility(View.GONE);
            switchTipsLayout.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            downImage.setVisibility(View.VISIBLE);
            downImage.setImageResource(R.mipmap.wmod_pause);
            downSizeText.setText(alreadyDownSize + "/" + managementData.getSize());
            progressBar.setProgress(progress);
            // Progress 0 with an empty speed or "0B/s" is treated as not yet started, so it shows
            // the waiting label and the closed header icon.
            if (progress == 0 && (TextUtils.isEmpty(speed) || speed.equals("0B/s"))) {
                cvText.setText(ResourceHelper.getString2(R.string.wmod_down_waiting));
                cvText.setTextColor(ResourceHelper.getColor2(R.color.color_orange_FFAC28));
                headImage.setImageResource(R.mipmap.wmod_closed);
            } else {
                // keep the last real speed instead of flashing "0B/s"
                if((!speed.equals("0B/s")) || (cvText.getText().toString().indexOf("B/s") == -1)){
                    // Reached when the new speed is real, or when the label holds no speed yet.
                    // For example, "0B/s" over a label of "120KB/s" skips this branch, while
                    // "0B/s" over the paused label lands here.
                    cvText.setText(speed);
                    cvText.setTextColor(ResourceHelper.getColor2(R.color.text_color_999999));
                    headImage.setImageResource(R.mipmap.wmod_open);
                }
            }
        }
    }

    /**
     * Not-downloaded layout: shows the mod size and hides delete and progress. The switch, header
     * icon and tips row mirror config.isPlayWithWmod; with a null config the switch keeps its
     * previous image.
     */
    private void showManageState() {
        if (titleText != null && deleteText != null && gameSizeText != null && downSizeText != null
                && downProgressLayout != null && cvText != null && switchImage != null
                && downImage != null && managementData != null) {
            titleText.setText(ResourceHelper.getString2(R.string.wmod_management_title));
            deleteText.setVisibility(View.GONE);
            gameSizeText.setText(managementData.getSize());
            gameSizeText.setVisibility(View.VISIBLE);
            downSizeText.setVisibility(View.GONE);
            downProgressLayout.setVisibility(View.GONE);
            cvText.setVisibility(View.VISIBLE);
            cvText.setText(ResourceHelper.getString2(R.string.wmod_management_cv));
            cvText.setTextColor(ResourceHelper.getColor2(R.color.orange_1));
            switchImage.setVisibility(View.VISIBLE);
            downImage.setVisibility(View.GONE);
            if (config != null) {
                if (config.isPlayWithWmod) {
                    switchImage.setImageResource(R.mipmap.home_self_wifi_on);
                    headImage.setImageResource(R.mipmap.wmod_open);
                    showPlayWithWmod(true);
                } else {
                    switchImage.setImageResource(R.mipmap.home_self_wifi_off);
                    headImage.setImageResource(R.mipmap.wmod_closed);
                    showPlayWithWmod(false);
                }
            }
        }
    }

    /**
     * Same as the manage layout, except that delete is shown and the size text carries the
     * download-finished suffix.
     */
    private void showFinishedState() {
        if (titleText != null && deleteText != null && gameSizeText != null && downSizeText != null
                && downProgressLayout != null && cvText != null && switchImage != null
                && downImage != null && managementData != null) {
            deleteText.setVisibility(View.VISIBLE);
            titleText.setText(ResourceHelper.getString2(R.string.wmod_management_title));
            gameSizeText.setText(managementData.getSize() + ResourceHelper.getString2(R.string.wmod_management_downfinish));
            gameSizeText.setVisibility(View.VISIBLE);
            downSizeText.setVisibility(View.GONE);
            downProgressLayout.setVisibility(View.GONE);
            cvText.setVisibility(View.VISIBLE);
            cvText.setText(ResourceHelper.getString2(R.string.wmod_management_cv));
            cvText.setTextColor(ResourceHelper.getColor2(R.color.orange_1));
            switchImage.setVisibility(View.VISIBLE);
            downImage.setVisibility(View.GONE);
            if (config != null) {
                if (config.isPlayWithWmod) {
                    switchImage.setImageResource(R.mipmap.home_self_wifi_on);
                    headImage.setImageResource(R.mipmap.wmod_open);
                    showPlayWithWmod(true);
                } else {
                    switchImage.setImageResource(R.mipmap.home_self_wifi_off);
                    headImage.setImageResource(R.mipmap.wmod_closed);
                    showPlayWithWmod(false);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.wmod_pop_management_back_cancelview) {
            dismiss();
        } else if (v.getId() == R.id.wmod_pop_management_cv_txt) {
            if (managementData != null && activity != null) {
                // The CV list is passed as a Serializable extra under cvBeanList, so the object
                // returned by getCvList must implement Serializable or the cast throws.
                Intent intent = new Intent(activity, WmodCVActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cvBeanList", (Serializable) managementData.getCvList());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } else if (v.getId() == R.id.wmod_pop_management_switch_img) {
            // Toggling changes only the in-memory config and the visuals. onCancel saves the value
            // when the dialog closes.
            if (config != null && switchImage != null && headImage != null) {
                if (config.isPlayWithWmod) {
                    config.isPlayWithWmod = false;
                    switchImage.setImageResource(R.mipmap.home_self_wifi_off);
                    headImage.setImageResource(R.mipmap.wmod_closed);
                    showPlayWithWmod(false);
                } else {
                    config.isPlayWithWmod = true;
                    switchImage.setImageResource(R.mipmap.home_self_wifi_on);
                    headImage.setImageResource(R.mipmap.wmod_open);
                    showPlayWithWmod(true);
                }

            }
        } else if (v.getId() == R.id.wmod_pop_management_delete_txt) {
            onDeleteClicked();
        } else if (v.getId() == R.id.wmod_pop_management_dowm_img) {
            // Acts only while the manager still holds an entry for this game and group. Once the
            // group has finished or been removed, a tap does nothing.
            if (groupData != null) {
                if(DownWmodManager.getInstance().getGroupMap() != null){
                    if(DownWmodManager.getInstance().getGroupMap().containsKey(String.valueOf(gameId))){
                        if(DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).containsKey(groupData.groupId)){
                            // Pausing passes needSetProgress false, so the bar never jumps
                            // backwards to an older progress value.
                            if (downState == WmodContant.WMOD_DOWNING) {
                                DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).pause();
                                downState = WmodContant.WMOD_PAUSE;
                                showDownloadingState(ByteReader.formatSizeLong(groupData.nowLength),groupData.getProgress(),false);
                            } else {
                                // An entry with downType 3 needs confirmation before it downloads
                                // over mobile data. Any other stopped entry restarts at once.
                                if(DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).downType == 3){
                                    confirmRedownloadOnMobile();
                                }else {
                                    DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).restart();
                                    downState = WmodContant.WMOD_DOWNING;
                                    showDownloadProgress(ByteReader.formatSizeLong(groupData.nowLength),groupData.getProgress(),groupData.speed);
                                }
                            }
                        }
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The listener receives onDelete before dismiss, so it then also receives onDismiss(false)
     * from onCancel. The deletion itself is left to the listener.
     */
    private void onDeleteClicked() {
        if (listener != null) {
            listener.onDelete(managementData);
        }
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for every way of closing. It saves isPlayWithWmod together with the group's id,
        // version and mod id; nothing is saved when config or groupData is null.
        if (config != null) {
            if (config.isPlayWithWmod) {
                if(groupData != null){
                    config.setWmodConfig(true, groupData.groupId,groupData.groupVer,groupData.modId);
                }
            } else if (groupData != null) {
                config.setWmodConfig(false, groupData.groupId,groupData.groupVer,groupData.modId);
            }
        }
        if (listener != null) {
            listener.onDismiss(false);
        }
        if (handler != null) {
            // Dropping posted but unrun updates stops a late download callback from redrawing a
            // dialog that is already closed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onProgress(final int progress, final String gameKey, final String groupId, final String speed, final String downSize) {
        // downSize arrives already formatted and goes straight into the size label. A report for
        // another game or group is ignored. downState is set here so that a later tap on the
        // action icon pauses rather than restarts.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (groupData != null && gameKey.equals(String.valueOf(gameId)) && groupData.groupId.equals(groupId)) {
                        showDownloadProgress(downSize, progress, speed);
                        downState = WmodContant.WMOD_DOWNING;
                    }
                }
            });
        }
    }

    @Override
    public void onGroupFinished(final String gameKey, final String groupId, final boolean hasWmod) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is set to true before dismiss, so the onCancel triggered by dismiss
                    // saves play-with-mod as on. Without a mod, the dialog falls back to the
                    // manage layout and stays open.
                    if (groupData != null && config != null && gameKey.equals(String.valueOf(gameId)) && groupData.groupId.equals(groupId)) {
                        if (hasWmod) {
                            config.isPlayWithWmod = true;
                            showFinishedState();
                            downState = WmodContant.WMOD_FINISH;
                            dismiss();
                            showToast(ResourceHelper.getString2(R.string.wmod_down_finish));
                        } else {
                            config.isPlayWithWmod = false;
                            downState = WmodContant.WMOD_NORMAL;
                            showManageState();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStatusChanged(final int status) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only statuses 2 and 3 are handled. The value is copied straight into
                    // downState and the paused layout is drawn with the bar held in place. Unlike
                    // the progress and finish callbacks, this one is not filtered by game or
                    // group.
                    if(status == 3 || status == 2){
                        if (groupData != null) {
                            downState = status;
                            showDownloadingState(ByteReader.formatSizeLong(groupData.nowLength),groupData.getProgress(),false);
                        }
                    }
                }
            });
        }
    }

    /**
     * onAction receives 1 when the mod is already present under its modId and 2 otherwise. This
     * class only ever passes false to onDismiss.
     */
    public interface ManagementListener {
        void onDismiss(boolean isNeedRemoveMark);

        void onDelete(WmodManagementData managementData);

        void onAction(int toDown);
    }

    public void setListener(ManagementListener listener) {
        this.listener = listener;
    }

    /**
     * 显示 打开玩wmod提示
     */
    public void showPlayWithWmod(boolean showSwitchTips) {
        // With tips on, the tips row takes bottomView's place, and its text depends on whether the
        // mod is already present. With tips off, the two swap back. Nothing changes while
        // groupData is null.
        if (groupData != null) {
            if (switchTipsLayout != null && switchTipsText != null && bottomView != null) {
                if (showSwitchTips) {
                    String tips = DownWmodManager.getInstance().hasGroup(String.valueOf(gameId),groupData.modId) ? ResourceHelper.getString2(R.string.wmod_opendub_playdown)
                            : ResourceHelper.getString2(R.string.wmod_opendub_play);
                    SpannableString s = new SpannableString(tips);
                    // Tapping the span runs confirmPlayWithWmod. updateDrawState only sets the
                    // colour and does not call the default, so the span is drawn without the usual
                    // underline.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            confirmPlayWithWmod();
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ResourceHelper.getColor2(R.color.text_color_ff66f0c));
                        }
                    };
                    // The span covers characters 8 to 10 of the chosen text, so both tip strings
                    // need at least 11 characters or setSpan throws. LinkMovementMethod is what
                    // lets the TextView pass taps on to the ClickableSpan.
                    s.setSpan(clickableSpan, 8, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    switchTipsText.setMovementMethod(LinkMovementMethod.getInstance());
                    switchTipsText.setText(s);
                    switchTipsLayout.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.GONE);
                } else {
                    switchTipsLayout.setVisibility(View.GONE);
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void confirmPlayWithWmod(){
        if(groupData != null && config != null){
            // Saves play-with-mod as on right away, asks the listener to act, then closes. The
            // onCancel that follows writes the config again from isPlayWithWmod.
            config.setWmodConfig(true,groupData.groupId,groupData.groupVer,groupData.modId);
            if(DownWmodManager.getInstance().hasGroup(String.valueOf(gameId),groupData.modId)){
                if(listener != null){
                    listener.onAction(1);
                }
            }else {
                if(listener != null){
                    listener.onAction(2);
                }
            }
            dismiss();
        }
    }

    /**
     * Asks before resuming an entry held for wifi. On confirm, it records acceptance of mobile
     * download when not on wifi, marks the entry with setDownOneTime and restarts it. Any
     * exception is printed and leaves the layout unchanged, including one from the entry having
     * left the group map while the prompt was open.
     */
    private void confirmRedownloadOnMobile() {
        LoginPromptDialog2 loginPromptDialog2 = new LoginPromptDialog2(activity, ResourceHelper.getString2(R.string.is_load_in_wifi), 3,
                ResourceHelper.getString2(R.string.cancel),ResourceHelper.getString2(R.string.download));
        loginPromptDialog2.show2();
        loginPromptDialog2.setListener(new LoginPromptDialog2.LoginPromptListener() {
            @Override
            public void onConfirm() {
                try {
                    if(!MyApplication.userData.inWifi){
                        ISRemindUsedMobile.writeIsDownMobel();
                    }
                    DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).setDownOneTime();
                    DownWmodManager.getInstance().getGroupMap().get(String.valueOf(gameId)).get(groupData.groupId).restart();
                    downState = WmodContant.WMOD_DOWNING;
                    showDownloadProgress(ByteReader.formatSizeLong(groupData.nowLength),groupData.getProgress(),groupData.speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
