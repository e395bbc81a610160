/*
 * Shows a record list in a full-screen themed dialog with a title, a close control, a header row
 * and a RecyclerView backed by HistoryDialogItem. The constructor stores the records, finds the
 * views, sizes the list by record count, and builds and shows the dialog. Only after that does it
 * create the adapter, passing it the dialog and a loading hook. The hook forwards each item's
 * progress views to the ExchangeHistoryCallback set through setListener, so the owner can drive
 * loading per row. notifyDataChanged asks the adapter to redraw.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;

/**
 * 兑换记录
 *
 */

public class ExchangeHistoryPopWindow {

    private Dialog dialog;
    private RecyclerView recyclerView;
    private HistoryDialogItem adapter;
    private ExchangeHistoryCallback listener;
    private TextView closeView;
    private TextView titleView;
    private LinearLayout titleLayout;
    /**
     * Must be non-null, because both the constructor and initViews read its size.
     */
    private List<ExchangeRecordInfo.MyRecordBean> records;

    public ExchangeHistoryPopWindow(Context context, String title, List<ExchangeRecordInfo.MyRecordBean> records) {
        // Assigned before initViews, because initViews reads records.size() to choose the header
        // visibility.
        this.records = records;
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_details_studio, null);
        initViews(view);
        titleView.setText(title);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View mView) {
                //关闭记录
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(mView);
            }
        });

        // More than three records keep the list height from the layout. Three or fewer set the
        // height to WRAP_CONTENT, so two rows, for example, shrink the list to fit them.
        if (records.size() > 3) {
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        } else {
            ViewGroup.LayoutParams param = recyclerView.getLayoutParams();
            MyLinearLayoutManager mMyLinearLayoutManager = new MyLinearLayoutManager(context);
            recyclerView.setLayoutManager(mMyLinearLayoutManager);
            // The params object is changed in place before the dialog is shown, so the new height
            // is in place for the first layout pass.
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        // The adapter is created after show and receives the dialog itself.
        adapter = new HistoryDialogItem(records, dialog);
        adapter.setLoadingListener(new HistoryDialogItem.OnLoadingListener() {
            @Override
            public void showLoading(ProgressBar bar, TextView tv_dialog_tip, LinearLayout mLLProgressBar) {
                // The listener is read each time an item asks for loading, so one set after the
                // constructor is still used. Without a listener, the item's progress views are
                // left untouched.
                if (listener != null) {
                    listener.onBindItem(bar, tv_dialog_tip, mLLProgressBar);
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }


    private void initViews(RelativeLayout v) {
        titleView = (TextView) v.findViewById(R.id.pop_details_studio_title);
        recyclerView = (RecyclerView) v.findViewById(R.id.pop_details_studio_recyclerview);
        closeView = (TextView) v.findViewById(R.id.pop_details_studio_close);
        titleLayout = (LinearLayout) v.findViewById(R.id.pop_title_title);

        TextView gname = (TextView) v.findViewById(R.id.gname_history_txt);
        TextView time = (TextView) v.findViewById(R.id.time_history_txt);
        TextView endtime = (TextView) v.findViewById(R.id.endtime_history_txt);

        gname.setTypeface(Typeface.DEFAULT_BOLD);
        time.setTypeface(Typeface.DEFAULT_BOLD);
        endtime.setTypeface(Typeface.DEFAULT_BOLD);
        //显示这条分隔线
        View view = v.findViewById(R.id.view_line);
        view.setVisibility(View.VISIBLE);
        // The header row shows only when there is at least one record; an empty list hides it.
        if (records.size() > 0) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }


    public void show() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    public void dismiss() {
        // Cancels only when the dialog exists and is visible.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public void setListener(ExchangeHistoryCallback listener) {
        this.listener = listener;
    }

    public void notifyDataChanged() {
        // The adapter is assigned in the constructor, so this can be called any time after
        // construction.
        adapter.notifyDataSetChanged();
    }

    public interface ExchangeHistoryCallback {
        /**
         * Receives the progress bar, tip text and progress container of an item when the adapter
         * asks for loading.
         */
        void onBindItem(ProgressBar bar, TextView tv_dialog_tip, LinearLayout mLLProgressBar);
    }

}
