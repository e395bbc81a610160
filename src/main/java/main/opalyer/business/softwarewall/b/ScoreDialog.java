/*
 * Shows a cancelable dialog in one of two styles picked by type: style 1 shows the wrong-mark
 * image with the open-software label, and style 2 shows the check-mark image with the receive
 * label. The constructor inflates and binds the layout first and only then wraps it in a
 * MaterialDialog, so the views exist before the dialog is built. A tap on the action text calls
 * the Callback method that matches the style and then cancels the dialog.
 */
package main.opalyer.business.softwarewall.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;

public class ScoreDialog implements View.OnClickListener {

    private Context context;

    private MaterialDialog dialog;

    private View contentView;

    /**
     * The constructor overwrites this before binding; only 1 and 2 change the image, the label or
     * the click result.
     */
    private int type = 2;

    private ImageView stepImage;

    private TextView actionText;

    private Callback callback;

    /**
     * type must be assigned before initViews, because bindContent reads it during inflation;
     * callback may be null.
     */
    public ScoreDialog(Context context, int type, Callback callback) {
        this.context = context;
        this.type = type;
        this.callback = callback;
        initViews();
        buildDialog();
    }

    /**
     * Needs contentView from initViews; the content fills the dialog's width and wraps its height.
     */
    private void buildDialog() {
        dialog = new MaterialDialog.Builder(context)
                .build();
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.software_wall_get_score_dialog, null);
        stepImage = contentView.findViewById(R.id.software_wall_get_score_step_two);
        actionText = contentView.findViewById(R.id.software_wall_get_score_open_receive);
        actionText.setOnClickListener(this);
        bindContent();
    }

    private void bindContent() {
        // Any type other than 1 or 2 leaves the image and label as the layout defines them.
        switch (type) {
            case 1: {
                stepImage.setImageResource(R.mipmap.software_wall_wrong);
                actionText.setText(ResourceHelper.getStringRes(context, R.string.software_wall_get_score_open_software));
                break;
            }
            case 2: {
                stepImage.setImageResource(R.mipmap.software_wall_yes);
                actionText.setText(ResourceHelper.getStringRes(context, R.string.software_wall_get_score_receive));
                break;
            }
        }
    }

    public void show() {
        // Keeps a second show call from re-showing a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.software_wall_get_score_open_receive: {
                switch (type) {
                    case 1: {//样式1  打开软件
                        if (callback != null) {
                            callback.onOpenApp();
                        }
                        break;
                    }
                    case 2: {//样式2  领取积分
                        if (callback != null) {
                            callback.onReceiveScore();
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
        // Reached on every click, including an unknown type or a null callback, so the dialog
        // closes after each tap.
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface Callback {
        void onOpenApp();

        void onReceiveScore();
    }
}
