/*
 * Prompts for one line of text in a dialog with a caller-given title, optionally limited to
 * numeric input, and returns the trimmed entry through its listener. show opens the dialog and
 * then raises the soft keyboard on the input after a short delay. Either button closes the dialog,
 * and only confirm reports the text.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import main.opalyer.util.KeyboardUtil;

public class PopOtherProfile
{
    @BindView(R.id.tv_commit_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_commit_title)
    TextView mTvTitle;
    @BindView(R.id.tv_commit_sure)
    TextView mTvSure;
    @BindView(R.id.et_fill_in)
    EditText mEtFillIn;
    private MaterialDialog dialog;
    /**
     * Kept for the delayed keyboard request in show.
     */
    private Context context;

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }

    private ResultListener listener;

    public PopOtherProfile(Context context, String title, boolean digit)
    {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_commit_other_content, null);
        ButterKnife.bind(this, view);

        if (digit)
        {
            // TYPE_CLASS_NUMBER brings up a digit keyboard for the field.
            mEtFillIn.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        mTvTitle.setText(title);

        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show()
    {
        if (dialog != null && !dialog.isShowing())
        {
            dialog.show();
        }

        // new Handler() binds to the calling thread's looper, so show must be called from a thread
        // that has one. The keyboard request runs 300 ms later, after the dialog has been shown,
        // and it is posted even when the dialog was already visible.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                KeyboardUtil.showSoftInput(context, mEtFillIn);
            }
        }, 300);
    }

    public void dismiss()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.cancel();
        }
    }

    @OnClick({R.id.tv_commit_cancel, R.id.tv_commit_sure})
    public void onClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_commit_cancel:
                break;
            case R.id.tv_commit_sure:
                if (listener != null)
                {
                    // The text is trimmed, so input of only spaces reaches the listener as an
                    // empty string.
                    String result = mEtFillIn.getText().toString().trim();
                    listener.onInput(result);
                }
                break;
        }

        dismiss();
    }

    // region 回调
    public interface ResultListener
    {
        void onInput(String result);
    }
    // endregion
}
