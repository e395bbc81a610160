/*
 * Lists report reasons as checkable rows, each showing the reason text and a selected or
 * unselected icon. Clicking either the row container or the text toggles that item's checked flag
 * in the list passed in, swaps the icon at once, and then tells the OnItemCheckListener which
 * position changed. Because the list is held by reference, the flags written here are the ones the
 * caller reads back; ReportCommentAdapter passes in its own list and rebinds on each callback.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.business.gamedetail.report.data.GameReportListData;

public class ReportCommentChooseAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so check flags set here are visible to whoever owns the list; its size is
     * the row count.
     */
    private List<GameReportListData.ListBean.WmodReportSeasonBean> items;

    /**
     * Optional; while it is null, a tick only updates the item and its icon.
     */
    private OnItemCheckListener listener;

    public interface OnItemCheckListener {
        void onItemChecked(int position);
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public ReportCommentChooseAdapter(Context context, List<GameReportListData.ListBean.WmodReportSeasonBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.report_comment_choose_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListViewHolder) {
            ((ListViewHolder) holder).bind(position);
            holder.itemView.setTag(holder);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fragemnet_gamereport_item_list_txt)
        TextView txtName;
        @BindView(R.id.fragemnet_gamereport_item_list_img)
        ImageView imgCheck;
        @BindView(R.id.fragemnet_gamereport_item_list_ll_check)
        LinearLayout llCheck;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(int position) {
            // A position beyond the end of the list leaves the row's views and click handlers
            // untouched.
            if (position < items.size()) {
                txtName.setText(items.get(position).getMsg());
                // The handlers read the position from the clicked view's tag, so a row bound at
                // position 3 stores tag 3 and a click then toggles items.get(3).
                llCheck.setTag(position);
                txtName.setTag(position);
                if (items.get(position).isChecked()) {
                    imgCheck.setImageResource(R.mipmap.check_select);
                } else {
                    imgCheck.setImageResource(R.mipmap.check_normal);
                }
                llCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The icon is set directly, so the change shows at once, before any
                        // rebind.
                        int position = (int) v.getTag();
                        if (items.get(position).isChecked()) {
                            items.get(position).setChecked(false);
                            imgCheck.setImageResource(R.mipmap.check_normal);
                        } else {
                            items.get(position).setChecked(true);
                            imgCheck.setImageResource(R.mipmap.check_select);
                        }
                        // The callback runs after the flag has changed, so the listener sees the
                        // new checked state.
                        if (listener != null) {
                            listener.onItemChecked(position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Tapping the label runs the same toggle as tapping the container, so both act as
                // one checkbox.
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        if (items.get(position).isChecked()) {
                            items.get(position).setChecked(false);
                            imgCheck.setImageResource(R.mipmap.check_normal);
                        } else {
                            items.get(position).setChecked(true);
                            imgCheck.setImageResource(R.mipmap.check_select);
                        }
                        if (listener != null) {
                            listener.onItemChecked(position);
                        }
                        // Analytics tracking of the click runs after the toggle and the callback.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
