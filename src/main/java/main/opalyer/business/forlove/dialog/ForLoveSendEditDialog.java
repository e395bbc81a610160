/*
 * Lets the user send a gift (type 10 uses flower art and a pink button, other types use ticket art
 * and a purple button) with an optional message. In price mode the user types the amount. That
 * amount is checked against the flower and rainbow balances in MyApplication.userData before the
 * listener is called. In fixed mode the count passed to the constructor is sent. Views are bound
 * in the constructor and unbound in onDismiss. show() opens the keyboard on the relevant field
 * after a short delay.
 */
package main.opalyer.business.forlove.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.malevote.dialog.NotEnoughTipsDialog;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.KeyboardUtil;

public class ForLoveSendEditDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener{

    /**
     * These fields are filled by ButterKnife.bind in the constructor and set back to null by
     * unbinder in onDismiss.
     */
    @BindView(R.id.img_gif_dialog)
    ImageView imgGif;
    @BindView(R.id.ll_sendedit_dialog)
    LinearLayout llShowprice;
    @BindView(R.id.img_flower_dialog)
    ImageView imgShowPrice;
    @BindView(R.id.txt_flower_count_showgif_dialog)
    TextView txtShowPrice;

    @BindView(R.id.rl_edit_price)
    RelativeLayout rlEditPrice;
    @BindView(R.id.edit_set_dialog)
    EditText editTextPrice;
    @BindView(R.id.edit_input_word_dialog)
    EditText editInputWord;
    @BindView(R.id.txt_gifcount_btm_send_dialog)
    TextView txtSend;
    private View rootView;
    private Dialog dialog ;
    private Context context;
    private SendListener listener;
    /**
     * When true, the user types the amount; when false, the fixed count from the constructor is
     * shown and sent.
     */
    private boolean priceMode ;
    private Unbinder unbinder;
    public ForLoveSendEditDialog(Context context,int imageID,int type,int count,boolean isPriceMode){
        this.context = context;
        // A zero count always forces price mode. For example, count 0 with isPriceMode false gives
        // true, because there is no fixed amount to show.
        this.priceMode = count==0?true:isPriceMode;
        rootView = LayoutInflater.from(context).inflate(R.layout.forlove_pop_editsend,null);
        unbinder = ButterKnife.bind(this,rootView);
        dialog = new Dialog(context,R.style.Theme_dialog);
        // The content view has a fixed size of 200dp by 353dp rather than wrapping its content.
        dialog.addContentView(rootView,new ViewGroup.LayoutParams(DensityUtil2.dip2px(context,200f),DensityUtil2.dip2px(context,353)));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(this);
        // This must run after ButterKnife.bind, because it uses the bound fields.
        setupViews(imageID,type,count);
    }

    private void setupViews(int imageID,int type,int count){
        imgGif.setImageResource(imageID);
        // In price mode the amount field starts at "1", with the cursor placed after that digit.
        if(priceMode){
            rlEditPrice.setVisibility(View.VISIBLE);
            llShowprice.setVisibility(View.GONE);
            editTextPrice.setText("1");
            editTextPrice.setSelection(1);
        }else{
            rlEditPrice.setVisibility(View.GONE);
            llShowprice.setVisibility(View.VISIBLE);
            if(type==10){
                imgShowPrice.setImageResource(R.mipmap.flower);
            }else{
                imgShowPrice.setImageResource(R.mipmap.love_ticket);
            }
            txtShowPrice.setText(String.valueOf(count));
        }

        if(type==10){
            txtSend.setBackgroundResource(R.drawable.xml_txtback_f9606c_6dp);
        }else{
            txtSend.setBackgroundResource(R.drawable.xml_txtback_b573d8_6dp);
        }

        editTextPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editable.replace runs this watcher again, so leading zeros are removed one at a
                // time: "007" becomes "07" and then "7", and "0" becomes empty.
                if(s.toString().startsWith("0") ){
                    s.replace(0,1,"");
                }
            }
        });

        editInputWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // With a message typed, the button shows the send label; with none, it shows the
                // direct-confession label.
                if(charSequence!=null&&!TextUtils.isEmpty(charSequence.toString())){
                    txtSend.setText(R.string.forlove_commsend);
                }else{
                    txtSend.setText(R.string.forlove_direct_confession);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In fixed mode this constructor count is what gets sent.
                int newCount = count;
                if(priceMode){
                    // Empty text and "0" are both refused with the same toast.
                    if(editTextPrice.getText()==null||TextUtils.isEmpty(editTextPrice.getText().toString())||editTextPrice.getText().toString().equals("0")){
                        ToastHelper.showToast(context,ResourceHelper.getString2(R.string.forlove_sendcount));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    try {
                        newCount = Integer.valueOf(editTextPrice.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is not a number, or too long for an int, is refused the
                        // same way.
                        ToastHelper.showToast(context,ResourceHelper.getString2(R.string.forlove_sendcount));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The balance is restFlowers (a string) plus restRainbow, counted only when
                    // restFlowers is non-null. Example: "3" and 2 give 5, so a request for 6 opens
                    // the not-enough dialog. With restFlowers null the balance stays 0, so every
                    // positive amount is refused.
                    int userCount = 0;
                    if(MyApplication.userData.login.restFlowers!=null){
                        userCount = userCount + Integer.parseInt(MyApplication.userData.login.restFlowers);
                        userCount  = userCount +MyApplication.userData.login.restRainbow;
                    }
                    if(userCount<newCount){
                        // The top-up tip opens and this dialog closes, without calling the
                        // listener.
                        new NotEnoughTipsDialog(context,0).show();
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // With no message, the listener receives an empty string rather than null.
                String content = "";
                if(editInputWord.getText()!=null&&!TextUtils.isEmpty(editInputWord.getText().toString())){
                    content = editInputWord.getText().toString();
                }
                if (listener!= null) {
                    // If no listener has been set, nothing is sent, but the dialog still closes.
                    listener.onSend(type,content,newCount);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The cast requires the context to be an Activity; any other Context type throws
        // ClassCastException here.
        KeyboardUtil.hideKeyboard((Activity) context);
        // After this the bound views are null and a second unbind throws IllegalStateException, so
        // an instance goes through one show and dismiss cycle.
        unbinder.unbind();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    /**
     * The keyboard goes to the amount field in price mode, and to the message field otherwise.
     */
    public void showKeyboard(){
        if(priceMode){
            KeyboardUtil.showKeyboard(context,editTextPrice);
        }else{
            KeyboardUtil.showKeyboard(context,editInputWord);
        }
    }

    public void show(){
        if(!dialog.isShowing()){
            dialog.show();
        }

        // give the dialog time to show before opening the keyboard
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        },300);
    }

    /**
     * cancel also dismisses the dialog, which triggers onDismiss and the unbinding.
     */
    public void dismiss(){
        if(dialog.isShowing()){
            dialog.cancel();
        }
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the gift type, the message (possibly empty) and the validated count when the user
     * sends.
     */
    public interface  SendListener{
        void onSend(int type,String content ,int count);
    }
}
