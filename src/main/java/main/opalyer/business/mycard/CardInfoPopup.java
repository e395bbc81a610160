/*
 * Shows one card's details in a full-width, cancelable dialog and reports taps on the card image.
 * The constructor inflates the layout, wraps it in the dialog, looks up its child views and then
 * fills them from the card bean, so each step relies on the one before it. Tapping the image
 * closes the dialog and hands the same card back to the caller's listener.
 */
package main.opalyer.business.mycard;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.mycard.data.MyCardData;
import main.opalyer.util.ScreenUtil;

public class CardInfoPopup implements View.OnClickListener {

    private ImageView cardLevelImage;
    private ImageView cardImage;
    private TextView cardNameText;
    private TextView gnameText;
    private TextView timeText;
    private Dialog dialog;
    private View view;
    private Context context;
    private MyCardData.CardInfoBean cardInfo;
    private OnCardSelectedListener listener;

    /**
     * Order matters: the view must be inflated before initDialog adds it, and findViews must run
     * before bindData, which writes to the fields findViews sets.
     */
    public CardInfoPopup(Context context, MyCardData.CardInfoBean cardInfo, OnCardSelectedListener listener) {
        this.context = context;
        this.cardInfo = cardInfo;
        this.listener = listener;

        this.view = LayoutInflater.from(context).inflate(R.layout.fragment_mycard_item_pop, null);
        initDialog();
        findViews();
        bindData();
    }

    private void bindData() {
        ImageLoad.getInstance().loadImage(context, 1, cardInfo.getRoleImgUrl(), cardImage, true);

        // Levels 1 to 4 each pick a large badge; any other value leaves whatever image the layout
        // already shows.
        int level = cardInfo.getCard_level();
        if (level == 4) {
            cardLevelImage.setImageResource(R.mipmap.card_lv_four_big);
        } else if (level == 3) {
            cardLevelImage.setImageResource(R.mipmap.card_lv_three_big);
        } else if (level == 2) {
            cardLevelImage.setImageResource(R.mipmap.card_lv_two_big);
        } else if (level == 1) {
            cardLevelImage.setImageResource(R.mipmap.card_lv_one_big);
        }

        cardNameText.setText(cardInfo.getRoleNick());
        gnameText.setText(cardInfo.getGname());
        // The localized label is joined directly to the raw update time, with no separator added
        // here.
        timeText.setText(ResourceHelper.getString2(R.string.my_card_gettime) + cardInfo.getUpdateTime());
        cardImage.setOnClickListener(this);
    }

    private void findViews() {
        cardImage = (ImageView) view.findViewById(R.id.mycard_mess_img);
        cardLevelImage = (ImageView) view.findViewById(R.id.mycard_mess_cardlv_img);
        cardNameText = (TextView) view.findViewById(R.id.mycard_pop_card_name);
        gnameText = (TextView) view.findViewById(R.id.mycard_pop_gname);
        timeText = (TextView) view.findViewById(R.id.mycard_pop_time);
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is overridden, stretching the dialog to the full screen width; the height
        // keeps the window's existing value.
        lp.width = ScreenUtil.getScreenWidth(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        // This guard keeps a second call from showing a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener the tap does nothing but the click tracking below; with one, the dialog
        // is cancelled before the event is logged and the card is passed on.
        if (listener != null) {
            dialog.cancel();
            Analytics.onEvent(context,"我的卡片-点击游戏");
            listener.onCardSelected(cardInfo);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnCardSelectedListener {
        void onCardSelected(MyCardData.CardInfoBean cardInfo);
    }
}
