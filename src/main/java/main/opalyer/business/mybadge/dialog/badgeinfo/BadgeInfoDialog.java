/*
 * Shows one badge's details in a MaterialDialog and passes the user's choice to a
 * BadgeActionListener. The constructor stores its arguments, then initView picks a layout by
 * dialogType and fills it from the DBadgeInfo, and initDialog wraps that view in a cancelable
 * dialog, so the two must run in that order. Types 0 and 1 use the earned-badge layout, and every
 * other value uses the not-received layout. onClick routes taps by view id: wear, take-off and
 * receive go to the listener, close and confirm buttons cancel the dialog, and the game name opens
 * the game's detail page. dismiss() cancels rather than dismisses, so closing by button, back key
 * or outside tap all reach onCancel, which calls onDismissed only for type 4.
 */
package main.opalyer.business.mybadge.dialog.badgeinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.mybadge.data.DBadgeInfo;

public class BadgeInfoDialog implements DialogInterface.OnCancelListener, View.OnClickListener {

    /**
     * Used to inflate layouts, resolve string resources, log analytics events and start the game
     * detail activity.
     */
    private Context context;
    private DBadgeInfo badgeInfo;
    private int dialogType;// 0：已获得（可佩戴），1：已获得（可取下），2：待领取，3、4：提示
    /**
     * May be null; every call through it is null-checked.
     */
    private BadgeActionListener listener;

    private MaterialDialog dialog;
    private View contentView;

    // 布局内容未领取的徽章
    private ImageView notReceiveIconIv;// 徽章ICON
    private TextView notReceiveNameTv;// 徽章名称
    private TextView notReceiveContentTv;// 徽章描述
    private TextView notReceiveTv;// 领取/确定

    // 布局内容已获得的徽章
    private ImageView iconIv;// 徽章ICON
    private TextView nameTv;// 徽章名称
    private TextView gameTv;// 游戏名称
    private TextView timeTv;// 获得时间
    private TextView contentTv;// 徽章介绍
    private TextView cancelTv;// 取消
    private TextView adornTv;// 佩戴/取下
    private TextView gameTipTv;// 游戏提示

    /**
     * initView must run before initDialog, because initDialog adds the contentView that initView
     * inflates.
     */
    public BadgeInfoDialog(Context context, DBadgeInfo badgeInfo, int dialogType, BadgeActionListener listener) {
        this.context = context;
        this.badgeInfo = badgeInfo;
        this.dialogType = dialogType;
        this.listener = listener;
        initView();
        initDialog();
    }

    /**
     * Inflates one of two layouts and fills it. Only the view fields of the chosen layout are
     * assigned, and the fields of the other layout stay null.
     */
    private void initView() {
        if (this.dialogType == 0 || this.dialogType == 1) {
            contentView = LayoutInflater.from(context).inflate(R.layout.my_badge_show_badge_info, null);
            iconIv = (ImageView) contentView.findViewById(R.id.show_badge_info_icon_iv);

            // Prefers the large picture and falls back to the small one. If both are null, no
            // image is loaded and the ImageView keeps its layout default.
            if (badgeInfo.bigPic != null) {
                ImageLoad.getInstance().loadImage(this.context, 2, badgeInfo.bigPic, iconIv, true);
            } else if (badgeInfo.smallPic != null) {
                ImageLoad.getInstance().loadImage(this.context, 2, badgeInfo.smallPic, iconIv, true);
            }

            nameTv = (TextView) contentView.findViewById(R.id.show_badge_info_name_tv);
            nameTv.setText(badgeInfo.bName);

            gameTipTv = (TextView) contentView.findViewById(R.id.show_badge_info_game_tip);

            gameTv = (TextView) contentView.findViewById(R.id.show_badge_info_game_tv);
            gameTv.setOnClickListener(this);
            // For bType 2 the game name and its tip are shown. Any other bType shows the
            // official-badge label instead, and jumpToGameDetail also ignores taps in that case,
            // so the label does nothing when clicked.
            if (badgeInfo.bType == 2) {//非官方徽章
                gameTv.setText(badgeInfo.gname);
                gameTipTv.setVisibility(View.VISIBLE);
            } else {
                gameTv.setText(ResourceHelper.getStringRes(context, R.string.my_badge_office_badge));
                gameTipTv.setVisibility(View.GONE);
            }
            timeTv = (TextView) contentView.findViewById(R.id.show_badge_info_time_tv);
            timeTv.setText(badgeInfo.ctime);
            contentTv = (TextView) contentView.findViewById(R.id.show_badge_content_tv);
            contentTv.setText(ResourceHelper.getStringRes(context, R.string.my_badge_badge_introduce) + badgeInfo.description);
            cancelTv = (TextView) contentView.findViewById(R.id.show_badge_info_cancel_tv);
            cancelTv.setOnClickListener(this);

            adornTv = (TextView) contentView.findViewById(R.id.show_badge_info_adorn_tv);

            // Type 1 labels the button take-off and type 0 labels it wear. onClick uses the same
            // dialogType to decide which listener method the button calls.
            if (dialogType == 1) {
                adornTv.setText(ResourceHelper.getStringRes(context, R.string.my_badge_take_off_badge));
            } else {
                adornTv.setText(ResourceHelper.getStringRes(context, R.string.my_badge_adorn));
            }
            adornTv.setOnClickListener(this);
        } else {
            // Covers types 2, 3, 4 and any unexpected value. For values outside 2–4, the name and
            // button texts keep their layout defaults.
            contentView = LayoutInflater.from(context).inflate(R.layout.my_badge_show_badge_info_not_receive, null);
            notReceiveIconIv = (ImageView) contentView.findViewById(R.id.show_badge_info_not_receive_iv);
            if (badgeInfo.bigPic != null) {
                ImageLoad.getInstance().loadImage(this.context, 2, badgeInfo.bigPic, notReceiveIconIv, true);
            } else if (badgeInfo.smallPic != null) {
                ImageLoad.getInstance().loadImage(this.context, 2, badgeInfo.smallPic, notReceiveIconIv, true);
            }
            notReceiveNameTv = (TextView) contentView.findViewById(R.id.show_badge_info_not_receive_name_tv);
            notReceiveTv = (TextView) contentView.findViewById(R.id.show_badge_info_not_receive_tv);
            notReceiveTv.setOnClickListener(this);
            if (dialogType == 2) {
                notReceiveNameTv.setText(badgeInfo.bName);
                notReceiveTv.setText(ResourceHelper.getStringRes(context, R.string.receive));
            } else if (dialogType == 3) {
                // Types 3 and 4 place the badge name between two tip strings instead of showing it
                // alone.
                notReceiveNameTv.setText(ResourceHelper.getStringRes(context, R.string.my_badge_tip3_1) + badgeInfo.bName + ResourceHelper.getStringRes(context, R.string.my_badge_tip3_2));
                notReceiveTv.setText(ResourceHelper.getStringRes(context, R.string.sure));
            } else if (dialogType == 4) {
                notReceiveNameTv.setText(ResourceHelper.getStringRes(context, R.string.my_badge_tip4_1) + badgeInfo.bName + ResourceHelper.getStringRes(context, R.string.my_badge_tip4_2));
                notReceiveTv.setText(ResourceHelper.getStringRes(context, R.string.sure));
            }
            notReceiveContentTv = (TextView) contentView.findViewById(R.id.show_badge_info_not_receive_content_tv);
            // Type 4 replaces the badge description with a fixed tip text. All other types in this
            // layout show the description.
            if (dialogType == 4) {
                notReceiveContentTv.setText(ResourceHelper.getStringRes(context, R.string.my_badge_tip4_3));
            } else {
                notReceiveContentTv.setText(badgeInfo.description);
            }
        }
    }

    private void initDialog() {
        dialog = new MaterialDialog.Builder(context).build();
        // Outside taps and the back key cancel the dialog, which runs onCancel just like the close
        // buttons do.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnCancelListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only ids from the inflated layout can arrive here, so the earned-badge and not-received
        // cases never mix for one dialog.
        switch (v.getId()) {
            case R.id.show_badge_info_cancel_tv:
                Analytics.onEvent(context, "已获得徽章:关闭");
                dismiss();
                break;
            case R.id.show_badge_info_adorn_tv:
                // Wearing or taking off does not close the dialog. The listener decides what
                // happens next, and other dialog types ignore this button.
                if (dialogType == 0) {
                    Analytics.onEvent(context, "已获得徽章:佩戴");
                    if (listener != null) {
                        listener.onAdorn();
                    }
                } else if (dialogType == 1) {
                    Analytics.onEvent(context, "已获得徽章:取下");
                    if (listener != null) {
                        listener.onTakeOff();
                    }
                }
                break;
            case R.id.show_badge_info_game_tv:
                jumpToGameDetail();
                break;
            // Type 2 reports receive and stays open. Types 3 and 4 just close, and for type 4
            // closing leads to onDismissed through onCancel.
            case R.id.show_badge_info_not_receive_tv:
                if (dialogType == 2) {
                    if (listener != null) {
                        listener.onReceive();
                    }
                } else if (dialogType == 3) {
                    dismiss();
                } else if (dialogType == 4) {
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Runs after the switch so that every click is tracked, whichever branch handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only non-official badges (bType 2) lead anywhere. The game index and name are passed as the
     * extras "gindex" and "gName", and the dialog closes once the activity has been started.
     */
    private void jumpToGameDetail() {
        if(badgeInfo.bType == 2){//非官方徽章
            Intent intent = new Intent(context, DetailRevisionNewPager.class);
            intent.putExtra("gindex",badgeInfo.gindex);
            intent.putExtra("gName",badgeInfo.gname);
            context.startActivity(intent);
            dismiss();
        }
    }

    /**
     * The isShowing check stops a second cancel on a closed dialog. Using cancel() rather than
     * dismiss() is what routes every close through onCancel.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * The guard makes repeated show() calls harmless while the dialog is already visible.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialogType == 4) {
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    /**
     * Implemented by the dialog's owner. Each method matches one button action, apart from
     * onDismissed, which is sent only for type 4.
     */
    public interface BadgeActionListener {
        void onTakeOff();

        void onAdorn();

        void onReceive();

        void onDismissed();
    }
}
