/*
 * Lists one row per time group. Each row shows the group's label above a grid of that group's
 * options. One shared (year, month) pair of indices is the selection. A grid click writes the pair
 * and then notifies the listener. The grids draw their highlight from the pair as it stood at bind
 * time. InvestTimeSelector pushes the pair in with setSelection and reads it back with the getters
 * once the popup closes.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.timeselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyGridView;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.TimeSelectorGroup;

/**
 *
 * 时间选择器 时间选择器的adapter
 */

public class InvestDataSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TimeSelectorGroup> timeGroups = new ArrayList<>();

    int selectedYear;

    int selectedMonth;

    Context context;

    QuarterSelectorAdapter monthAdapter;

    OnMonthSelectedListener monthListener;

    /**
     * The list is kept as given and is not copied, so a null list makes getItemCount return 0.
     */
    public InvestDataSelectorAdapter(List<TimeSelectorGroup> timeGroups, Context context) {
        this.timeGroups = timeGroups;
        this.context = context;
    }

    /**
     * Only stores the indices. The caller must call notifyDataSetChanged for the grids to redraw.
     */
    public void setSelection(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Defers to the superclass, which falls through to the two-argument onBindViewHolder
        // below.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rank_invest_data_selector, parent, false);
        return new InvestDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InvestDataViewHolder) {
            if (position >= 0 && position < getItemCount()) {

                ((InvestDataViewHolder) holder).textViewInvestYearSelect.setText(timeGroups.get(position).label);

                // A new option adapter is made on every bind, tagged with this row's index. The
                // monthAdapter field therefore always refers to the most recently bound row.
                monthAdapter = new QuarterSelectorAdapter(timeGroups.get(position).items, position);

                ((InvestDataViewHolder) holder).gridViewInvestMonthSelect.setAdapter(monthAdapter);

                // Every grid receives the same pair, but only the grid whose group index equals
                // selectedYear highlights an option. Example: with the pair (month 2, year 1), row
                // 1 highlights its third option and every other row shows none.
                monthAdapter.setSelectedPosition(selectedMonth,selectedYear);

                ((InvestDataViewHolder) holder).gridViewInvestMonthSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {

                        // position1 is the option inside the grid and position is the row. The
                        // listener is given the row index, not the option index.
                        selectedMonth = position1;
                        selectedYear = position;
                        if (monthListener != null)
                            monthListener.onMonthSelected(position);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position1);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null group list as empty.
        return timeGroups == null ? 0 : timeGroups.size();
    }

    static class InvestDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_invest_year_select)
        TextView textViewInvestYearSelect;

        @BindView(R.id.gridView_invest_month_select)
        MyGridView gridViewInvestMonthSelect;

        public InvestDataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnMonthSelectedListener {
        void onMonthSelected(int position);
    }


    /**
     * @return Returns selected year
     */
    public int getSelectedYear() {
        // Index into the group list. InvestTimeSelector checks its range before using it.
        return selectedYear;
    }

    /**
     * @return Returns selected month
     */
    public int getSelectedMonth() {
        // Index inside the selected group's options. It can be out of range if the groups change
        // after selection.
        return selectedMonth;
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {

        monthListener = listener;
    }

}
