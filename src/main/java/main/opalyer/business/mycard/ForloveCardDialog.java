/*
 * Builds and shows a full-width dialog for one card, which MyCardFragment opens for card type 5.
 * The dialog fills in the name, game, time, image and a show or hide label from the card. The
 * constructor inflates the layout, wraps it in a cancelable dialog, looks up the views and then
 * binds the card. That order is needed because binding writes into the looked-up views. Clicking
 * the hide label or the image passes the card to ForloveCardListener and closes the dialog.
 */
package main.opalyer.business.mycard;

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
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.mycard.data.MyCardData;
import main.opalyer.util.ScreenUtil;

public class ForloveCardDialog implements View.OnClickListener {
    private View contentView;
    private Context context;
    private Dialog dialog;
    private MyCardData.CardInfoBean card;

    TextView nameView;
    TextView gameView;
    TextView timeView;
    TextView hideButton;
    ImageView cardImage;

    private ForloveCardListener listener;

    public ForloveCardDialog(Context context,MyCardData.CardInfoBean card,ForloveCardListener listener){
        this.context = context;
        this.card = card;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_mycard_forlove_pop,null);
        setupDialog();
        bindViews();
        bindData();
    }

    private void bindData() {
        // With a null card every view keeps its layout defaults; each text is set only when its
        // value is not empty.
        if(card != null){
            if(!TextUtils.isEmpty(card.getRoleNick())){
                nameView.setText(card.getRoleNick());
            }

            if(!TextUtils.isEmpty(card.getGname())){
                gameView.setText(card.getGname());
            }
            if(!TextUtils.isEmpty(card.getUpdateTime())){
                // The time line appends a localized label after two spaces to the card's update
                // time.
                timeView.setText(card.getUpdateTime()+"  " + ResourceHelper.getString2(R.string.introduce_game_receive_badge));
            }
            ImageLoad.getInstance().loadImage(context,4,card.getRoleImgUrl(),cardImage, true);

            // Wear state 2 gets the show label; any other value gets the hide label.
            if(card.getWear() == 2){
                hideButton.setText(ResourceHelper.getString2(R.string.forlove_card_show));
            }else {
                hideButton.setText(ResourceHelper.getString2(R.string.forlove_card_hide));
            }
        }
    }

    private void bindViews() {
        nameView = (TextView)contentView.findViewById(R.id.forlove_card_name);
        gameView = (TextView)contentView.findViewById(R.id.forlove_card_name_game);
        timeView= (TextView)contentView.findViewById(R.id.forlove_card_name_time);
        hideButton = (TextView)contentView.findViewById(R.id.forlove_card_hide);
        cardImage = (ImageView)contentView.findViewById(R.id.forlove_card_img);

        hideButton.setOnClickListener(this);
        cardImage.setOnClickListener(this);

    }

    private void setupDialog() {
        this.dialog = new Dialog(context, R.style.Theme_dialog);
        // The content is added first, and the window width is then raised to the full screen
        // width; setAttributes applies the change.
        dialog.addContentView(contentView,new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(context);
        // Back press and touches outside both close the dialog without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(params);
    }

    public void show(){
        // The guard keeps repeated show calls from showing an already open dialog again.
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each click is passed on only if a listener was given; the dialog is then cancelled
        // whichever view was clicked.
        if(v.getId() == R.id.forlove_card_hide){
            if(listener != null){
                listener.onHideClicked(card);
            }
        }else if(v.getId() == R.id.forlove_card_img){
            if(listener != null){
                listener.onImageClicked(card);
            }
        }
        if(dialog != null){
            dialog.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Both callbacks receive the same card object that was passed to the constructor.
     */
    public interface ForloveCardListener{
        void onImageClicked(MyCardData.CardInfoBean card);
        void onHideClicked(MyCardData.CardInfoBean card);
    }
}
