/*
 * Shows a popup dialog for one card item, with its name, game, remark text and role image. The
 * constructor runs four steps in a fixed order: inflate the layout, build the dialog around it,
 * look up the child views, then fill them. The order matters because bindViews needs contentView
 * and fillData needs the bound views. Tapping the image passes the card to the listener and then
 * cancels the dialog.
 */
package main.opalyer.business.friendly.usercard;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.friendly.usercard.data.CardList;
import main.opalyer.util.ScreenUtil;

public class UserCardDialog implements View.OnClickListener {

    TextView cardName;
    TextView cardGame;
    TextView cardTime;
    ImageView cardImage;

    private Dialog dialog; //弹出窗体
    private View contentView; //布局文件
    private Context context;
    private CardList.CardItem card;
    private CardClickListener listener;

    public UserCardDialog(Context context, CardList.CardItem card, CardClickListener listener) {
        this.context = context;
        this.card = card;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_usercard_pop, null);
        setupDialog();
        bindViews();
        fillData();
    }

    private void fillData() {
        // With a null card, the views keep whatever the layout defines. An empty text field also
        // leaves its view unchanged, so there is no fallback text.
        if (card != null) {
            if (!TextUtils.isEmpty(card.getRoleNick())) {
                cardName.setText(card.getRoleNick());
            }
            if (!TextUtils.isEmpty(card.getGName())) {
                cardGame.setText(card.getGName());
            }
            if (!TextUtils.isEmpty(card.getRemark())) {
                cardTime.setText(card.getRemark());
            }
            ImageLoad.getInstance().loadImage(context, 4, card.getRoleImgUrl(), cardImage, true);
        }
    }

    private void bindViews() {
        cardName = (TextView) contentView.findViewById(R.id.forlove_card_name);
        cardGame = (TextView) contentView.findViewById(R.id.forlove_card_name_game);
        cardTime = (TextView) contentView.findViewById(R.id.forlove_card_name_time);
        cardImage = (ImageView) contentView.findViewById(R.id.forlove_card_img);
        // Only the image gets a click handler, so the other views do nothing when tapped.
        cardImage.setOnClickListener(this);
    }

    private void setupDialog() {
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(contentView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // The width is changed after the content is added, and the attributes must be written back
        // with setAttributes for the full screen width to take effect.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtil.getScreenWidth(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void show() {
        // The showing check means repeated calls do not stack a second show on an open dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.forlove_card_img) {
            if (listener != null) {
                // The listener runs before cancel, so it gets the card while the dialog is still
                // up. A null listener just closes the dialog.
                listener.onCardClick(card);
            }
            if (dialog != null) {
                dialog.cancel();
            }
        }
        // Runs for every click, including ones on other view ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface CardClickListener {
        void onCardClick(CardList.CardItem card);
    }

}
