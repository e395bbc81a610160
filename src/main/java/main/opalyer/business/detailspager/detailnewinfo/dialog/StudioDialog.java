/*
 * Shows a team member list in a dialog with a title and a close button; the dialog appears as soon
 * as it is constructed. The RecyclerView gets its adapter only after the dialog is shown, and the
 * adapter also receives the dialog. Back cancels the dialog, but touching outside does not.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioInfo;

/**
 * 开发团队展开的dialog
 */

public class StudioDialog {

    private TextView titleText;
    private RecyclerView recyclerView;
    private TextView closeButton;
    private Dialog dialog;

    public StudioDialog(final Context context, String title, List<DetailsNewStudioInfo> listData) {

        RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_details_studio, null);
        bindViews(v);
        titleText.setText(title);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // With three or fewer entries the list height becomes wrap-content, so the dialog shrinks
        // to fit. Longer lists keep the height set in the layout. listData must be non-null, since
        // size is called on it here.
        if(listData.size() <= 3)
        {
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
            recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        }else {

            // Both branches use the same layout manager; only the height differs.
            recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        }



        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        // The adapter is given the dialog as well as the list.
        GameDetailStudioDialogItem gameDetailStudioDialogItem = new GameDetailStudioDialogItem(listData, dialog);
        recyclerView.setAdapter(gameDetailStudioDialogItem);

    }

    private void bindViews(RelativeLayout v) {
        titleText = (TextView) v.findViewById(R.id.pop_details_studio_title);
        recyclerView = (RecyclerView) v.findViewById(R.id.pop_details_studio_recyclerview);
        closeButton = (TextView) v.findViewById(R.id.pop_details_studio_close);
    }

    public void showDialog() {
        // Shows the dialog again only when it exists and is hidden.
        if (dialog != null && !dialog.isShowing()) {

            dialog.show();
        }
    }

}
