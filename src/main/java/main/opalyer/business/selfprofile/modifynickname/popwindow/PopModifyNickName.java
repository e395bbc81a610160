/*
 * Shows a one-message prompt dialog about nickname changes; its text and buttons depend on an
 * integer type from 0 to 3. Types 0 and 1 show only the confirm button and never call the
 * listener. Types 2 and 3 show cancel and confirm, and confirm reports true to the listener. Every
 * button click closes the dialog.
 */
package main.opalyer.business.selfprofile.modifynickname.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

public class PopModifyNickName
{
    @BindView(R.id.tv_modify_msg)
    TextView mTvModifyMsg;
    @BindView(R.id.tv_modify_cancel)
    TextView mTvModifyCancel;
    @BindView(R.id.divider_view)
    View mDividerView;
    @BindView(R.id.tv_modify_sure)
    TextView mTvModifySure;
    private MaterialDialog dialog;

    private ResultListener listener;
    /**
     * Chosen at construction and read again on each confirm click to decide whether the listener
     * fires.
     */
    private int type;

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }

    public PopModifyNickName(Context context, int type)
    {
        this.type = type;

        View parentView = LayoutInflater.from(context).inflate(R.layout.modify_nick_name_prompt, null);
        // Fills the @BindView fields, which are null until this returns, so the visibility and
        // text setup must follow it.
        ButterKnife.bind(this, parentView);

        if (type == 0 || type == 1)
        {
            // For types 0 and 1 the cancel button and its divider are hidden, leaving confirm as
            // the only button.
            mTvModifyCancel.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }

        mTvModifyMsg.setText(getTipText(type));

        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @OnClick({R.id.tv_modify_sure, R.id.tv_modify_cancel})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_modify_cancel:
                break;
            case R.id.tv_modify_sure:
                if (listener != null)
                {
                    // For types 0 and 1, confirm just closes the prompt without a callback.
                    if (type == 2 || type == 3)
                    {
                        listener.onResult(true);
                    }
                }
                break;
        }

        // Runs for both buttons, after any callback.
        dismiss();
    }

    private String getTipText(int type)
    {
        // Fallback for a type outside 0 to 3: the text becomes the app_name string from the
        // com.cjj resources.
        int textId = com.cjj.R.string.app_name;

        switch (type)
        {
            case 0:
                textId = R.string.modify_nick_name_tips_one;
                break;
            case 1:
                textId = R.string.modify_nick_name_tips_two;
                break;
            case 2:
                textId = R.string.modify_nick_name_tips_three;
                break;
            case 3:
                textId = R.string.modify_nick_name_tips_four;
                break;
        }

        return ResourceHelper.getString2(textId);
    }

    // region 显示和隐藏
    public void show()
    {
        if (dialog != null && !dialog.isShowing())
        {
            dialog.show();
        }
    }

    public void dismiss()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
        }
    }
    // endregion

    // region 回调接口
    public interface ResultListener
    {
        void onResult(boolean isModify);
    }
    // endregion
}
