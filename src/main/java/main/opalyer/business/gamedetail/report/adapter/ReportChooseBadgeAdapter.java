/*
 * Shows a list of GameBadgeList entries as single text rows and reports which row the user taps.
 * Each holder inflates the same row layout. Binding a holder writes the entry's bName into the
 * text view and stores the position as that view's tag. The tap handler reads the tag back and
 * passes it to the listener given to setListener. The list is held by reference, so the caller's
 * list decides the row count.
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

import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;

public class ReportChooseBadgeAdapter extends RecyclerView.Adapter
{
    private List<GameBadgeList> badges;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener listener;


    public ReportChooseBadgeAdapter(Context context, List<GameBadgeList> badges) {
        this.context = context;
        this.badges = badges;
        // The inflater is looked up once from the given context and reused for every row.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View convertView = this.inflater.inflate(R.layout.fragment_gamereport_item_more_list,parent,false);
        return new BadgeViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        if (holder instanceof BadgeViewHolder)
        {
            BadgeViewHolder badgeViewHolder = (BadgeViewHolder) holder;
            badgeViewHolder.bind(position);
            // The row view carries its own holder as a tag, so code that has only the view can
            // reach the holder.
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because its size is read on every
        // call.
        return badges.size();
    }

    class BadgeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fragemnet_gamereport_item_morelist_txt)
        TextView txtName;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(int position)
        {
            // A position at or past the end of the list leaves the row as it was, keeping any
            // text, tag and listener from earlier use.
            if (position < badges.size())
            {
                txtName.setText(badges.get(position).bName);
                txtName.setTag(position);
                txtName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The index comes from the tag set during bind: tapping the row bound at
                        // position 3 calls onItemClick(3). With no listener set, the tap is only
                        // tracked.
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
