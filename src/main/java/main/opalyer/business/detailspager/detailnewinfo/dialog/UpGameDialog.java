/*
 * Shows a list of related games from an UpGameSummary in a dialog that appears as soon as it is
 * constructed, and reports which entry the user picks. The adapter's choice callback forwards the
 * text, game id and type to the ItemSelectListener, then cancels the dialog. The listener is read
 * only when a choice is made, so setOnItemSelectListener can be called after the constructor.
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

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;

/**
 * 关联游戏
 */

public class UpGameDialog {

    private TextView titleText;
    private RecyclerView recyclerView;
    private TextView closeButton;
    private Dialog dialog;

    /**
     * The adapter that fills the list; isGerenalGameInfo is passed straight through to it.
     */
    private UpGameDialogItem itemAdapter;
    private UpGameSummary summary;

    public UpGameDialog(Context context, String title, UpGameSummary summary, boolean isGerenalGameInfo) {
        this.summary = summary;
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.pop_upgame_dialog, null);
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

        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));

        dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Back cancels the dialog, but touching outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        itemAdapter = new UpGameDialogItem(summary, dialog, isGerenalGameInfo);
        itemAdapter.setListener(new UpGameDialogItem.OnUpGameChooseListener() {
            @Override
            public void onChoose(String text, int gameId, int type) {
                // With no listener set, a choice only closes the dialog.
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(text, gameId, type);
                }

                if (dialog != null && dialog.isShowing()) {

                    dialog.cancel();
                }
            }
        });
        recyclerView.setAdapter(itemAdapter);

    }

    private void bindViews(RelativeLayout v) {
        // The views are looked up with the same ids the team dialog uses, here inside the
        // pop_upgame_dialog layout.
        titleText = (TextView) v.findViewById(R.id.pop_details_studio_title);
        recyclerView = (RecyclerView) v.findViewById(R.id.pop_details_studio_recyclerview);
        closeButton = (TextView) v.findViewById(R.id.pop_details_studio_close);
    }

    /**
     * Shows the dialog again only when it is hidden; the constructor has already shown it once.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Null until setOnItemSelectListener is called.
     */
    private ItemSelectListener itemSelectListener;

    public interface ItemSelectListener {
        void onItemSelected(String text, int gameId, int type);
    }

    public void setOnItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }
}
