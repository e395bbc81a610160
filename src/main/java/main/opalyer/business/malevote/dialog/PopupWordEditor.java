/*
 * Shows a dialog where the user types optional words to send with a gift. The constructor inflates
 * the layout, binds fields with ButterKnife, builds a cancelable MaterialDialog, and fills in the
 * gift image, background, count and type-specific styling. When the dialog is shown, the soft
 * keyboard is toggled. The confirm text view passes the typed text, or an empty string, to the
 * callback and then dismisses. Every dismissal hides the keyboard, unbinds the views and notifies
 * the callback, leaving the bound view fields null afterwards.
 */
package main.opalyer.business.malevote.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.business.malevote.MaleVoteActivity;
import main.opalyer.business.malevote.data.MaleVoteConstant;

public class PopupWordEditor implements DialogInterface.OnDismissListener,DialogInterface.OnShowListener{

    private MaterialDialog dialog;
    private Context context;
    private WordEditorCallback callBack;
    private int giftType;
    private int giftCount;
    private String giftUrl;
    private String backgroundUrl;
    @BindView(R.id.male_vote_popsendgift_edit_word_tv)
    TextView maleVoteEditWordTv;
    @BindView(R.id.male_vote_popsendgift_word_edi)
    EditText maleVoteEditWordEt;
    @BindView(R.id.male_vote_popsendgift_gift_iv)
    ImageView maleVoteEditGiftIv;
    @BindView(R.id.male_vote_popsendgift_count_txt)
    TextView maleVoteEditGiftTv;
    @BindView(R.id.male_vote_popsendgift_cover_iv)
    ImageView giftBg;
    @BindView(R.id.male_vote_popsendgift_count_img)
    ImageView maleVoteEditGiftType;
    @BindView(R.id.male_vote_popsendgift_ll)
    LinearLayout maleVoteEditGiftTypell;
    private RelativeLayout rootView;
    private Unbinder unbinder;

    /**
     * giftType should be a VOTE_TYPE constant, since other values skip the styling switch. The
     * context must be a MaleVoteActivity because showKeyboard casts it, and onDismiss casts it to
     * Activity.
     */
    public PopupWordEditor(Context context, String giftUrl, int giftType,int giftcount,String backgroundUrl, WordEditorCallback callback) {
        this.context = context;
        this.callBack = callback;
        this.giftUrl = giftUrl;
        this.giftType = giftType;
        this.giftCount =giftcount;
        this.backgroundUrl = backgroundUrl;
        initView();
    }

    private void initView() {
        rootView=(RelativeLayout) LayoutInflater.from(context).inflate(R.layout.male_vote_pop_sendgift,null);
        // Binding must happen before the fields are touched below. The returned unbinder is
        // released in onDismiss.
        unbinder= ButterKnife.bind(this,rootView);
        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(rootView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        Window window=dialog.getWindow();
        WindowManager.LayoutParams attributes =window.getAttributes();
        // The value 240 dp is converted for the device density, for example to 480 px at density
        // 2.
        attributes.width= ResourceHelper.dpToPx(240.0F,context);
        window.setBackgroundDrawableResource(R.drawable.male_vote_gra_sendgift_back);
        ImageLoad.getInstance().loadImage(context,5,giftUrl,maleVoteEditGiftIv,true);
        ImageLoad.getInstance().loadImage(context,4,backgroundUrl,giftBg,true);
        switch (giftType){
            case MaleVoteConstant.VOTE_TYPE_FLOWER:
                maleVoteEditGiftType.setImageResource(R.mipmap.male_vote_hua);
                maleVoteEditWordTv.setBackgroundResource(R.drawable.male_vote_gra_sendgift_btm_purple);
                maleVoteEditGiftTypell.setBackgroundResource(R.drawable.male_vote_gra_sendgift_center_purple);
                break;
            case MaleVoteConstant.VOTE_TYPE_POINT:
                maleVoteEditGiftType.setImageResource(R.mipmap.male_vote_jifen);
                maleVoteEditWordTv.setBackgroundResource(R.drawable.male_vote_gra_sendgift_btm_green);
                maleVoteEditGiftTypell.setBackgroundResource(R.drawable.male_vote_gra_sendgift_center);
                break;
        }
        // Concatenating with "" turns the count into text. Passing the int directly would make
        // setText treat it as a resource id.
        maleVoteEditGiftTv.setText(""+giftCount);
        maleVoteEditWordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Picks one label while the field holds any text, and the other once it is empty
                // again.
                if (s!=null&&!TextUtils.isEmpty(s.toString())){
                    maleVoteEditWordTv.setText(R.string.text_essage_expression);
                }else {
                    maleVoteEditWordTv.setText(R.string.text_direct_confession);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void show(){
        // The guard keeps a second show() from re-showing an open dialog.
        if (!dialog.isShowing()){
            dialog.show();

        }
    }

    public void dismiss(){
        // cancel also dismisses, so onDismiss runs, unbinds and notifies the callback.
        if (dialog.isShowing()){
            dialog.cancel();
        }
    }

    public void showKeyboard() {
        // Throws ClassCastException unless the context is a MaleVoteActivity.
        InputMethodManager imm = (InputMethodManager) ((MaleVoteActivity)context).getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.male_vote_popsendgift_edit_word_tv)
    public void onClick() {
        String word="";
        // Null or empty text leaves word as "", so the callback never receives null.
        if (maleVoteEditWordEt.getText()!=null&&!TextUtils.isEmpty(maleVoteEditWordEt.getText().toString())){
            word=maleVoteEditWordEt.getText().toString();
        }
        if (callBack!=null){
            callBack.onWordConfirmed(word);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal path: confirm, back key and outside touch. After unbind, the
        // bound view fields are null.
        KeyboardUtil.hideKeyboard((Activity) context);
        unbinder.unbind();
        if (callBack!=null){
            callBack.onEditorDismissed();
        }
    }
    @Override
    public void onShow(DialogInterface dialog) {
        showKeyboard();
    }

    /**
     * The caller implements this. onWordConfirmed receives the possibly empty text, and
     * onEditorDismissed fires on each dismissal, including after a confirm.
     */
    public interface WordEditorCallback {
        void onWordConfirmed(String word);
        void onEditorDismissed();
    }
}
