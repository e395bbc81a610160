/*
 * Shows a loading spinner while an H5GamePresenter fetches trial-play data for a game, then either
 * asks the user which quality to play at or launches straight away through H5GameStart. show() and
 * showGroup() store the game's details in fields and start a presenter request. The presenter
 * answers through the IH5GameView callbacks gameShow, gameShowGroup or gameDataFinish, which read
 * those fields back. The type field ends up 0, 1 or 2, depending on the server's quality flags and
 * the button pressed, and is passed to the launcher. Button handlers, dialog dismissal and
 * gameDataFinish call onDestroy to detach this view from the presenter, and each launch is
 * reported to the presenter and logged to Analytics.
 */
package main.opalyer.business.H5GamePlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.HashMap;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.common.ByteReader;
import main.opalyer.business.H5GamePlayer.mvp.H5GamePresenter;
import main.opalyer.business.H5GamePlayer.mvp.IH5GameView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.util.NetworkUtil;

/**
 * H5试玩逻辑操作弹窗
 */

public class H5PlayerDialog implements IH5GameView {

    /**
     * Used for toasts, resource lookups, the Wi-Fi check, building dialogs and as the context
     * handed to H5GameStart.
     */
    private Context context;
    /**
     * Created and attached in the constructor and never reassigned; the launch handlers still call
     * reportH5PlayMod on this same instance after detaching it through onDestroy.
     */
    private H5GamePresenter h5GamePresenter;

    /**
     * Whatever the caller passes to show or showGroup is overwritten before any launch: the
     * dialogs set 0, 1 or 2, and gameDataFinish sets 0 or 2.
     */
    private int type;// 0:原画    1:低清    2:高清
    private String title;
    /**
     * Sent with the presenter request, the play-mode report, every launch call and every analytics
     * map.
     */
    private int gindex;
    /**
     * Forwarded to the presenter request and, for collection launches, to GameSrartGroup.
     */
    private int gameVer;
    private String gameName;
    private String autorName;
    private String shareImage;
    /**
     * The share fields and names are only carried through to H5GameStart unchanged.
     */
    private String shareBitmapPath;
    /**
     * Holds the most recently built choice dialog; each gameShow or gameShowGroup call with usable
     * data replaces it.
     */
    private MaterialDialog dialog;
    /**
     * Spinner shown by show and showGroup and closed by cancelLoadingDialog; its dismissal
     * detaches the presenter.
     */
    ProgressDialogHelper progressDialog;
    /**
     * Orientation flag for launches started from the dialogs. Only show assigns it, so after
     * showGroup it keeps what an earlier show stored, or false on a new instance. gameDataFinish
     * uses the flag from the response instead.
     */
    private boolean isLand;

    /**
     * Attaches this object as the presenter's view before any request can be made, then prepares
     * the spinner: the back key can cancel it, a touch outside cannot, and its message is empty.
     */
    public H5PlayerDialog(Context context){
        this.context = context;
        h5GamePresenter = new H5GamePresenter();
        h5GamePresenter.attachView(this);

        progressDialog = new ProgressDialogHelper(this.context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("");

        // When the spinner goes away, including when the user backs out before data arrives, the
        // presenter is detached, the same step the other exit paths take through onDestroy.
        progressDialog.setDismissListener(new ProgressDialogHelper.DismissCallback() {
            @Override
            public void onDismiss() {
                h5GamePresenter.detachView();
            }
        });

    }

    /**
     * 请求试玩数据并显示加载框
     */
    public void show(String title, int gindex,int gameVer,
                     String shareBitmapPath,String gameName,String autorName,
                     int type,String shareImage,boolean isLand,String is64){

        // Every argument is kept in a field because the result arrives later in a callback that
        // receives only the server data.
        this.title = title;
        this.gindex = gindex;
        this.gameVer = gameVer;
        this.shareBitmapPath = shareBitmapPath;
        this.gameName = gameName;
        this.autorName = autorName;
        this.shareImage = shareImage;
        this.type = type;
        this.isLand = isLand;
        // The request is started before the spinner is shown; is64 is only forwarded to the
        // presenter.
        h5GamePresenter.getGameData(gindex,gameVer,is64);
        progressDialog.show();

    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(context,msg);
    }

    /**
     * Left empty because show and showGroup display the spinner themselves.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {
        if(progressDialog != null){
            progressDialog.cancel();
        }
    }

    /**
     * Builds the quality prompt for a single game from the server's DataPawn. A null result only
     * shows a toast and no dialog. Otherwise the message is the base tip, plus a mobile-data
     * warning and the download size when MyApplication.userData.inWifi is set but the device is
     * not on Wi-Fi. The buttons then depend on the quality_oph and quality_opl flags.
     */
    @Override
    public void gameShow(DataPawn data) {
        if(data == null){
            showMsg(ResourceHelper.getString(R.string.play_h5_error));
        }else {
            String tips = ResourceHelper.getStringRes(context, R.string.h5_tips);
            if (MyApplication.userData.inWifi && !NetworkUtil.isWifiConnected(context)) {
                tips = tips + "\n" + ResourceHelper.getStringRes(context, R.string.h5_tips_mobile_tips);
                // low_size arrives as text; for non-numeric text the NumberFormatException is
                // caught and the size stays 0. Parsing as a double and then casting to long drops
                // the fraction, so "2048.7" is formatted as 2048.
                double size = 0;
                try{
                    size = Double.valueOf(data.low_size);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                // A closing parenthesis is appended after the formatted size.
                tips = tips + "\n" + ResourceHelper.getStringRes(context, R.string.h5_tips_mobile_flow) + ByteReader.formatSizeLong((long) size) + ")";
            }

            // Both flags "0" means only one quality is offered, so type is fixed at 0 and the
            // prompt has only stop and continue.
            if(data != null && (data.quality_oph.equals("0") && data.quality_opl.equals("0"))){
                type = 0;
                dialog = new MaterialDialog.Builder(context)
                        .title(com.cjj.R.string.app_name)
                        .content(tips)
                        .negativeText(ResourceHelper.getStringRes(context, R.string.stop_play))
                        .negativeColor(ResourceHelper.getColor(context, R.color.grey_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Stopping only closes the prompt and detaches the presenter;
                                // nothing is reported, launched or logged.
                                dialog.cancel();
                                onDestroy();
                            }
                        })
                        .positiveText(ResourceHelper.getStringRes(context, R.string.goon_play))
                        .positiveColor(ResourceHelper.getColor(context, R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Order here: close, detach, report the play mode with an empty
                                // id, launch with type 0, then log. The analytics call has its own
                                // try, so an exception from logging is only printed after the game
                                // has already been started.
                                dialog.cancel();
                                onDestroy();
                                h5GamePresenter.reportH5PlayMod(gindex,"");
                                H5GameStart.GameSrart(context,gindex,shareBitmapPath,gameName,autorName,
                                        type,shareImage,isLand);
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex", gindex);
                                    map.put("gamename", gameName);
                                    Analytics.onEventWithMap(context, "试玩", "原画", map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Also runs after the cancel() in each button handler, because
                                // cancelling a dialog dismisses it, so onDestroy can run twice for
                                // one choice.
                                onDestroy();
                            }
                        })
                        .build();
                dialog.show();
            }else if(data.quality_oph.equals("1") && data.quality_opl.equals("1")){
                dialog = new MaterialDialog.Builder(context)
                        .title(com.cjj.R.string.app_name)
                        .content(tips)
                        .buttonsGravity(GravityEnum.CENTER)
                        .positiveText(ResourceHelper.getStringRes(context, R.string.goon_high_play))
                        .positiveColor(ResourceHelper.getColor(context, R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Each launch handler closes the prompt and detaches first, then
                                // reports and launches.
                                dialog.cancel();
                                onDestroy();
                                // Set after onDestroy but before the launch call, which reads this
                                // field.
                                type = 2;
                                h5GamePresenter.reportH5PlayMod(gindex,"");
                                H5GameStart.GameSrart(context,gindex,shareBitmapPath,gameName,autorName,
                                        type,shareImage,isLand);
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex", gindex);
                                    map.put("gamename", gameName);
                                    Analytics.onEventWithMap(context, "试玩", "高清", map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .neutralText(ResourceHelper.getStringRes(context, R.string.goon_low_play))
                        .neutralColor(ResourceHelper.getColor(context, R.color.orange_2))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                                onDestroy();
                                // Low quality; the GameSrart call below reads this value.
                                type = 1;
                                h5GamePresenter.reportH5PlayMod(gindex,"");
                                H5GameStart.GameSrart(context,gindex,shareBitmapPath,gameName,autorName,
                                        type,shareImage,isLand);
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex", gindex);
                                    map.put("gamename", gameName);
                                    Analytics.onEventWithMap(context, "试玩", "低清", map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .negativeText(ResourceHelper.getStringRes(context, R.string.stop_play))
                        .negativeColor(ResourceHelper.getColor(context, R.color.grey_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // This stop button logs a "停止试玩" event before closing; the stop
                                // buttons in the other two branches log nothing.
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex", gindex);
                                    map.put("gamename", gameName);
                                    Analytics.onEventWithMap(context, "试玩", "停止试玩", map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.cancel();
                                onDestroy();
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onDestroy();
                            }
                        })
                        .build();
                dialog.show();
            }else{
                // Any other flag combination, such as "1" with "0", falls back to the single
                // original-quality prompt with type 0. It matches the first branch except that
                // continue logs before it launches.
                type = 0;
                dialog = new MaterialDialog.Builder(context)
                        .title(com.cjj.R.string.app_name)
                        .content(tips)
                        .negativeText(ResourceHelper.getStringRes(context, R.string.stop_play))
                        .negativeColor(ResourceHelper.getColor(context, R.color.grey_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                                onDestroy();
                            }
                        })
                        .positiveText(ResourceHelper.getStringRes(context, R.string.goon_play))
                        .positiveColor(ResourceHelper.getColor(context, R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Logging comes first here, and its try keeps an analytics
                                // exception from skipping the launch below.
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex", gindex);
                                    map.put("gamename", gameName);
                                    Analytics.onEventWithMap(context, "试玩", "原画", map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.cancel();
                                onDestroy();
                                h5GamePresenter.reportH5PlayMod(gindex,"");
                                H5GameStart.GameSrart(context,gindex,shareBitmapPath,gameName,autorName,
                                        type,shareImage,isLand);
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onDestroy();
                            }
                        })
                        .build();
                dialog.show();
            }

        }
    }


    /**
     * 请求合集试玩数据并显示加载框
     */
    public void showGroup(String title, int gindex, int gameVer,
                          String shareBitmapPath, String gameName, String autorName,
                          int type, String shareImage, String is64){

        // Same bookkeeping as show, except that isLand is not assigned.
        this.title = title;
        this.gindex = gindex;
        this.gameVer = gameVer;
        this.shareBitmapPath = shareBitmapPath;
        this.gameName = gameName;
        this.autorName = autorName;
        this.shareImage = shareImage;
        this.type = type;
        // getGameQu with true is the collection form of the request; gameShowGroup is the callback
        // that receives the WmodConfig its launches need.
        h5GamePresenter.getGameQu(gindex,gameVer,true,is64);
        progressDialog.show();

    }


    @Override
    public void gameShowGroup(DataPawn data, WmodConfig wmodConfig) {
        if(data != null && wmodConfig != null){
            String tips = ResourceHelper.getStringRes(context, R.string.h5_tips);
            if (MyApplication.userData.inWifi && !NetworkUtil.isWifiConnected(context)) {
                 tips = tips + "\n" + ResourceHelper.getStringRes(context, R.string.h5_tips_mobile_tips);
                // Parsed with Long.valueOf, and any exception is caught. A fractional value such
                // as "2048.7" therefore fails here and shows as 0, where gameShow would show 2048.
                long size = 0;
                try{
                     size = Long.valueOf(data.low_size);
                }catch (Exception e){
                    e.printStackTrace();
                }
                tips = tips + "\n" + ResourceHelper.getStringRes(context, R.string.h5_tips_mobile_flow) + ByteReader.formatSizeLong(size) + ")";
            }
            if(data != null && (data.quality_oph.equals("0") && data.quality_opl.equals("0"))){
                // Single-quality case, as in gameShow: type fixed at 0, stop or continue.
                type = 0;
                dialog = new MaterialDialog.Builder(context)
                        .title(com.cjj.R.string.app_name)
                        .content(tips)
                        .negativeText(ResourceHelper.getStringRes(context, R.string.stop_play))
                        .negativeColor(ResourceHelper.getColor(context, R.color.grey_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                                onDestroy();
                            }
                        })
                        .positiveText(ResourceHelper.getStringRes(context, R.string.goon_play))
                        .positiveColor(ResourceHelper.getColor(context, R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                                onDestroy();
                                // This handler reports wmodId; the other launch handlers in this
                                // method report groupId.
                                h5GamePresenter.reportH5PlayMod(gindex,wmodConfig.wmodId);
                                // The two empty strings and gameVer fill GameSrartGroup's extra
                                // parameters; isLand is the field last set by show.
                                H5GameStart.GameSrartGroup(context,gindex,shareBitmapPath,gameName,autorName,
                                        type,shareImage,"",wmodConfig.groupId,wmodConfig.wmodVer,gameVer,"",isLand);
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex",gindex);
                                    map.put("gamename",gameName);
                                    map.put("idRecord","");
                                    Analytics.onEventWithMap(context,"试玩","原画",map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onDestroy();
                            }
                        })
                        .build();
                dialog.show();
            }else if(data.quality_oph.equals("1") && data.quality_opl.equals("1")){
                // Three-button case as in gameShow; positive sets type 2 and neutral sets 1 before
                // the group launch.
                dialog = new MaterialDialog.Builder(context)
                        .title(com.cjj.R.string.app_name)
                        .content(tips)
                        .buttonsGravity(GravityEnum.CENTER)
                        .positiveText(ResourceHelper.getStringRes(context, R.string.goon_high_play))
                        .positiveColor(ResourceHelper.getColor(context, R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                                onDestroy();
                                type = 2;
                                h5GamePresenter.reportH5PlayMod(gindex,wmodConfig.groupId);
                                H5GameStart.GameSrartGroup(context,gindex,shareBitmapPath,gameName,autorName,
                                        type,shareImage,"",wmodConfig.groupId,wmodConfig.wmodVer,gameVer,"",isLand);
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex",gindex);
                                    map.put("gamename",gameName);
                                    map.put("idRecord","");
                                    Analytics.onEventWithMap(context,"试玩","高清",map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .neutralText(ResourceHelper.getStringRes(context, R.string.goon_low_play))
                        .neutralColor(ResourceHelper.getColor(context, R.color.orange_2))
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                                onDestroy();
                                type = 1;
                                h5GamePresenter.reportH5PlayMod(gindex,wmodConfig.groupId);
                                H5GameStart.GameSrartGroup(context,gindex,shareBitmapPath,gameName,autorName,
                                        type,shareImage,"",wmodConfig.groupId,wmodConfig.wmodVer,gameVer,"",isLand);
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex",gindex);
                                    map.put("gamename",gameName);
                                    map.put("idRecord","");
                                    Analytics.onEventWithMap(context,"试玩","低清",map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .negativeText(ResourceHelper.getStringRes(context, R.string.stop_play))
                        .negativeColor(ResourceHelper.getColor(context, R.color.grey_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex",gindex);
                                    map.put("gamename",gameName);
                                    map.put("idRecord","");
                                    Analytics.onEventWithMap(context,"试玩","停止试玩",map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.cancel();
                                onDestroy();
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onDestroy();
                            }
                        })
                        .build();
                dialog.show();
            }else{
                // Fallback as in gameShow: type 0, and the continue button logs before reporting
                // and launching.
                type = 0;
                dialog = new MaterialDialog.Builder(context)
                        .title(com.cjj.R.string.app_name)
                        .content(tips)
                        .negativeText(ResourceHelper.getStringRes(context, R.string.stop_play))
                        .negativeColor(ResourceHelper.getColor(context, R.color.grey_9FA1A5))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.cancel();
                                onDestroy();
                            }
                        })
                        .positiveText(ResourceHelper.getStringRes(context, R.string.goon_play))
                        .positiveColor(ResourceHelper.getColor(context, R.color.orange_2))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                try {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("gindex",gindex);
                                    map.put("gamename",gameName);
                                    map.put("idRecord","");
                                    Analytics.onEventWithMap(context,"试玩","原画",map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.cancel();
                                onDestroy();
                                h5GamePresenter.reportH5PlayMod(gindex,wmodConfig.groupId);
                                H5GameStart.GameSrartGroup(context,gindex,shareBitmapPath,gameName,autorName,
                                        type,shareImage,"",wmodConfig.groupId,wmodConfig.wmodVer,gameVer,"",isLand);
                            }
                        })
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onDestroy();
                            }
                        })
                        .build();
                dialog.show();
            }
        }
    }

    /**
     * Only detaches this view from the presenter; it closes neither the spinner nor the prompt, so
     * callers close those first. The presenter field is never cleared, so each call reaches
     * detachView.
     */
    public void onDestroy(){
        if(h5GamePresenter != null) {
            h5GamePresenter.detachView();
        }
    }

    /**
     * 原始数据获取完毕
     */
    @Override
    public void gameDataFinish(H5GamePresenter.H5PlayData h5PlayData) {
        // Launches directly without asking the user. A null result only closes the spinner and
        // detaches. Otherwise groupId picks the path: with no WmodConfig, or with an empty
        // groupId, GameSrart is used; a non-empty groupId uses GameSrartGroup with wmodVer.
        // Orientation comes from the response's isShowLand, not from the field.
        if(h5PlayData == null){
            cancelLoadingDialog();
            onDestroy();
        }else {

            // Both default to "" so a missing WmodConfig yields the single-game path below.
            String groupId = "";
            String wmodVer = "";
            if(h5PlayData.wmodConfig != null){
                groupId = h5PlayData.wmodConfig.groupId;
                wmodVer = h5PlayData.wmodConfig.wmodVer;
            }
            cancelLoadingDialog();
            onDestroy();
            type = 0;
            // type becomes 2 only when dataPawn exists and quality_oph is "1". A missing dataPawn
            // or any other flag, even with quality_opl "1", gives 0.
            if(h5PlayData.dataPawn != null &&  h5PlayData.dataPawn.quality_oph.equals("1")){
                type = 2;
            }

            // Reported with groupId, which stays empty for a single game.
            h5GamePresenter.reportH5PlayMod(gindex,groupId);

            // TextUtils.isEmpty treats null and "" alike, so a WmodConfig whose groupId is null
            // still takes the single-game path.
            if(TextUtils.isEmpty(groupId)){
                H5GameStart.GameSrart(context,gindex,shareBitmapPath,gameName,autorName,
                        type,shareImage,h5PlayData.isShowLand);
            }else {
                H5GameStart.GameSrartGroup(context,gindex,shareBitmapPath,gameName,autorName,
                        type,shareImage,"",groupId,wmodVer,gameVer,"",h5PlayData.isShowLand);
            }

            // Logged after the launch inside its own try, so an exception from logging is only
            // printed.
            try {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("gindex",gindex);
                map.put("gamename",gameName);
                map.put("idRecord","");
                Analytics.onEventWithMap(context,"试玩","高清",map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
