/*
 * Lets the user pick a date in a dialog and reports it as an eight-digit yyyyMMdd string to a
 * listener. Cancel only closes the dialog. Confirm reads the picker, formats the date, calls the
 * listener if one is set, and then closes the dialog.
 */
package main.opalyer.business.selfprofile.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

public class PopSelectBirth
{

    @BindView(R.id.date_picker)
    DatePicker mDatePicker;
    private MaterialDialog dialog;

    /**
     * Optional; without one, confirm still closes the dialog but the chosen date is discarded.
     */
    private ResultListener listener;

    public PopSelectBirth(Context context)
    {
        View parentView = LayoutInflater.from(context).inflate(R.layout.item_select_birth_layout, null);
        ButterKnife.bind(this, parentView);

        dialog = new MaterialDialog.Builder(context).build();
        dialog.addContentView(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(ResultListener listener)
    {
        this.listener = listener;
    }

    @OnClick({R.id.tv_birth_cancel, R.id.tv_birth_sure})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_birth_cancel:
                break;
            case R.id.tv_birth_sure:
                int year = mDatePicker.getYear();
                // DatePicker months count from 0, so 1 is added: March comes back as 2 and becomes
                // 3.
                int month = mDatePicker.getMonth() + 1;
                int day = mDatePicker.getDayOfMonth();

                StringBuilder builder = new StringBuilder();
                builder.append(year);
                // Month and day are zero-padded to two digits, while the year is appended as is.
                // For 7 March 2001 the string becomes 20010307, and for 25 December 1999 it is
                // 19991225.
                if (month < 10)
                {
                    builder.append("0").append(month);
                }
                else
                {
                    builder.append(month);
                }
                if (day < 10)
                {
                    builder.append("0").append(day);
                }
                else
                {
                    builder.append(day);
                }

                if (listener != null)
                {
                    listener.onBirthSelected(builder.toString());
                }
                break;
        }
        // Runs for both buttons, after the callback on confirm.
        dismiss();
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

    public interface ResultListener
    {
        void onBirthSelected(String birth);
    }
}
