/*
 * Lists GameReportDubRoleList.ListBean entries as single text rows and reports the tapped index to
 * a listener. Every holder inflates the same row layout. Binding writes the entry's getName()
 * value into the text view and tags that view with the position. A tap reads the tag back and
 * passes it to the listener set through setListener. The caller's list is kept by reference and
 * decides how many rows exist.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;

public class ReportChooseDubAdapter extends RecyclerView.Adapter
{
    private List<GameReportDubRoleList.ListBean> dubs;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;


    public ReportChooseDubAdapter(Context context, List<GameReportDubRoleList.ListBean> dubs) {
        this.context = context;
        this.dubs = dubs;
        // The inflater is fetched once from the context and shared by every row this adapter
        // creates.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View convertView = this.inflater.inflate(R.layout.fragment_gamereport_item_more_list,parent,false);
        return new DubHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        if (holder instanceof DubHolder)
        {
            DubHolder dubHolder = (DubHolder) holder;
            dubHolder.bind(position);
            // The holder is stored on its row view, so code that has only the view can get back to
            // it.
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The dubs list must be non-null, since its size is read each time the count is asked for.
        return dubs.size();
    }

    class DubHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fragemnet_gamereport_item_morelist_txt)
        TextView txtName;

        public DubHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(int position)
        {
            // If the position is not below the list size, nothing is written, and the row keeps
            // any earlier text, tag and click handler.
            if (position < dubs.size())
            {
                txtName.setText(dubs.get(position).getName());
                txtName.setTag(position);
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The position comes back from the tag written in bind: a tap on the row
                        // bound at 0 calls onItemClick(0). Without a listener, only the tracking
                        // call runs.
                        int pos = (int) v.getTag();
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
