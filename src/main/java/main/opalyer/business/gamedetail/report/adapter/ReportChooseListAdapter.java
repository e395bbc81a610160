/*
 * Shows a checkable list of WmodReportSeasonBean entries, one row each, with a text label and a
 * check icon. Binding a row writes the entry's getMsg() text, tags both the label and the check
 * area with the position, and draws the icon from the bean's checked flag. A tap on either view
 * flips that flag on the shared bean, redraws this holder's icon at once, and then tells the
 * listener the index. The caller's list is held by reference, so the selection it sees is read
 * from the beans themselves.
 */
package main.opalyer.business.gamedetail.report.adapter;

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

public class ReportChooseListAdapter extends RecyclerView.Adapter {
    /**
     * The checked state lives in each bean, not in the views, so a recycled row shows the right
     * icon once it is bound again.
     */
    private List<GameReportListData.ListBean.WmodReportSeasonBean> seasons;
    private LayoutInflater inflater;
    private Context context;

    private OnItemClickListener listener;


    public ReportChooseListAdapter(Context context, List<GameReportListData.ListBean.WmodReportSeasonBean> seasons) {
        this.context = context;
        this.seasons = seasons;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // This adapter uses a different row layout from the other report lists, one that also
        // holds the check icon and the check area.
        View convertView = this.inflater.inflate(R.layout.fragment_gamereport_item_list,parent,false);
        return new ListViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        if (holder instanceof ListViewHolder)
        {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            listViewHolder.bind(position);
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // seasons must be non-null, as its size is read on every count request.
        return seasons.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder{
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

        private void bind(int position)
        {
            // Positions at or past the end of the list are skipped, so the row keeps what it
            // showed before.
            if (position < seasons.size())
            {
                txtName.setText(seasons.get(position).getMsg());
                // Both views are tagged because either one can be tapped, and each handler reads
                // the tag of the view it was set on.
                llCheck.setTag(position);
                txtName.setTag(position);
                // The icon is set on every bind, so a reused row does not keep the previous
                // entry's check state.
                if (seasons.get(position).isChecked())
                    imgCheck.setImageResource(R.mipmap.check_select);
                else
                    imgCheck.setImageResource(R.mipmap.check_normal);
                llCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Toggle example: if the entry at 2 is unchecked, the tap sets it checked,
                        // swaps the icon to check_select, and then calls onItemClick(2).
                        int pos = (int) v.getTag();
                        if (seasons.get(pos).isChecked())
                        {
                            seasons.get(pos).setChecked(false);
                            imgCheck.setImageResource(R.mipmap.check_normal);
                        }else {
                            seasons.get(pos).setChecked(true);
                            imgCheck.setImageResource(R.mipmap.check_select);
                        }
                        // The listener runs after the flag has changed, so reading the bean inside
                        // the callback gives the new state.
                        if (listener != null)
                            listener.onItemClick(pos);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Tapping the label does the same toggle as tapping the check area, so the whole
                // row acts as one checkbox.
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        if (seasons.get(pos).isChecked())
                        {
                            seasons.get(pos).setChecked(false);
                            imgCheck.setImageResource(R.mipmap.check_normal);
                        }else {
                            seasons.get(pos).setChecked(true);
                            imgCheck.setImageResource(R.mipmap.check_select);
                        }
                        if (listener != null)
                            listener.onItemClick(pos);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int pos);
    }
}
