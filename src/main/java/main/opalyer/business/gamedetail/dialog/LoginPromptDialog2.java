/*
 * Shows a login prompt whose positive button does one of three things, chosen by the type given at
 * construction. Type 0 starts the login screen, type 1 starts it for a result using the stored
 * request code, and type 3 calls the LoginPromptListener. The constructors only record the
 * settings. The dialog itself is built and shown each time show2 is called, with default resource
 * strings filling in any empty content or button text.
 */
package main.opalyer.business.gamedetail.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.loginnew.LoginNewActivity;

public class LoginPromptDialog2 {
    private Context context;
    /**
     * Used only by type 1. The constructors that take content leave it at 0.
     */
    private int requestCode = 0;
    private int type;//类型 0，登录、1，登录获取返回值、3 确定回调
    private String content;
    private String positiveText,negativeText;

    private LoginPromptListener listener;

    /**
     * Leaves content and button texts null, so show2 falls back to the default prompt and button
     * strings.
     */
    public LoginPromptDialog2(Context context, int type, int code) {
        this.context = context;
        this.type = type;
        requestCode = code;
    }

    public LoginPromptDialog2(Context context,int type,String content){
        this.context = context;
        this.type = type;
        this.content=content;
    }

    public LoginPromptDialog2(Context context,String content,int type,String negativeText
            ,String positiveText){
        this.context=context;
        this.content=content;
        this.type=type;
        this.negativeText=negativeText;
        this.positiveText=positiveText;
    }

    public void setListener(LoginPromptListener listener) {
        this.listener = listener;
    }

    /**
     * A new dialog is built on every call, so calling this twice shows two dialogs.
     */
    public void show2(){
        String realContent = TextUtils.isEmpty(content)?
                ResourceHelper.getString2(R.string.home_self_tips1):content;
        String btnText = TextUtils.isEmpty(positiveText)?
                ResourceHelper.getString2(R.string.home_self_yes):positiveText;

        MaterialDialog.Builder builder = new MaterialDialog
                .Builder(context)
                .title(ResourceHelper.getString2(R.string.home_self_title))
                .content(realContent)
                .positiveText(btnText)
                .positiveColor(ResourceHelper.getColor2(R.color.orange_2))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                            which) {
                        // Any type not listed here, such as 2, closes the dialog without doing
                        // anything. Type 3 needs setListener to have been called before the button
                        // is tapped, because the listener is used without a null check.
                        switch (type){
                            case 0:
                                goToLogin();
                                break;
                            case 1:
                                goToLoginForResult();
                                break;
                            case 3:
                                listener.onConfirm();
                        }
                    }
                });
        // Both branches set the negative button and call show. They differ only in whether the
        // caller's text or the default "no" string is used.
        if (!TextUtils.isEmpty(negativeText)){
            builder.
                    negativeText(negativeText)
                    .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                    .show();
        }else {
            builder.negativeText(ResourceHelper.getString2(R.string.home_self_no))
                    .negativeColor(ResourceHelper.getColor2(R.color.grey_font_light_9FA1A5))
                    .show();
        }
    }

    private void goToLogin() {
        Intent intent = new Intent(context, LoginNewActivity.class);
        context.startActivity(intent);
    }

    private void goToLoginForResult(){
        Intent intent = new Intent(context, LoginNewActivity.class);
        // Type 1 therefore needs the context to be an Activity. The result comes back to that
        // Activity's onActivityResult with requestCode.
        Activity root = (Activity) context;
        root.startActivityForResult(intent, requestCode);
    }

    public interface LoginPromptListener{
        void onConfirm();
    }
}
