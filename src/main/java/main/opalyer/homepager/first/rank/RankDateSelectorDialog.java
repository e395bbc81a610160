/*
 * Shows a cancelable dialog for picking a ranking week, with a year header between previous and
 * next arrows above a grid of week labels. The constructor takes a list of year entries, each with
 * a start and an end week. refreshWeeks fills weekLabels for the entry at yearIndex, and the inner
 * adapter draws those labels, highlighting selectedWeek. Tapping a week parses the year and week
 * number back out of the displayed strings, passes them to the listener and dismisses the dialog.
 * The caller builds the dialog and then calls show().
 */
package main.opalyer.homepager.first.rank;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;

public class RankDateSelectorDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Receives the chosen year and week as plain number strings, with the display suffixes
     * removed.
     */
    public interface OnWeekSelectedListener {
        void onWeekSelected(String year, String week);
    }

    private MaterialDialog dialog;
    private Context context;
    private OnWeekSelectedListener listener;
    private View rootView;
    /**
     * Year entries in display order; entry 0 is shown first, and its end week is the initial
     * selection.
     */
    private List<DTopRankCircleData.DataBean> yearItems;
    private List<String> weekLabels;
    private GridView weekGrid;
    /**
     * Position in yearItems currently shown; onClick keeps it between 0 and yearItems.size()-1.
     */
    private int yearIndex;
    private TextView yearText;
    private WeekAdapter weekAdapter;
    /**
     * Full display label of the highlighted week, including zero padding and the week suffix; it
     * is compared by string equality against weekLabels.
     */
    private String selectedWeek;

    public RankDateSelectorDialog(Context context,List<DTopRankCircleData.DataBean> yearItems,
                                  OnWeekSelectedListener listener){
        this.context=context;
        this.weekLabels=new ArrayList<>();
        this.weekAdapter=new WeekAdapter();
        this.yearIndex=0;


        // Requires a non-empty yearItems. Weeks below 10 get a leading zero so the label matches
        // what refreshWeeks builds; for example, end week 7 gives "07" followed by the week
        // string.
        if(yearItems.get(0).getEnd()<10){
           this.selectedWeek="0"+yearItems.get(0).getEnd()+ResourceHelper.getStringRes(context,R.string.week);
        }else {
            this.selectedWeek=yearItems.get(0).getEnd()+ResourceHelper.getStringRes(context,R.string.week);
        }
        this.listener=listener;
        this.yearItems=yearItems;
        initDialog();
    }

    public void initDialog(){
        dialog=new MaterialDialog.Builder(context)
                .build();
        // The context must be an Activity, because its layout inflater is obtained by casting.
        rootView=((Activity)context).getLayoutInflater().inflate(R.layout.home_first_rank_date_selector,null);
        dialog.addContentView(rootView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                ,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        rootView.findViewById(R.id.date_selector_befor).setOnClickListener(this);
        rootView.findViewById(R.id.date_selector_next).setOnClickListener(this);
        weekGrid= rootView.findViewById(R.id.date_selector_week);
        yearText=rootView.findViewById(R.id.date_selector_year);
        weekGrid.setAdapter(weekAdapter);
        weekGrid.setOnItemClickListener(this);
        // Fills the grid once for the first year entry before the dialog is shown.
        refreshWeeks();
    }

    private void refreshWeeks(){
        //更新年Text
        yearText.setText(yearItems.get(yearIndex).getYear()+" "+ResourceHelper.getStringRes(context,R.string.year));

        weekLabels.clear();

        // Labels run from the end week down to the start week, newest first; for example, start 50
        // and end 52 give 52, 51, 50. If start is greater than end, the list stays empty.
        for(int i=yearItems.get(yearIndex).getEnd();i>=yearItems.get(yearIndex).getStart();i--){
            if(i<10){
                weekLabels.add("0"+i+ResourceHelper.getStringRes(context,R.string.week));
            }else {
                weekLabels.add(i+ResourceHelper.getStringRes(context,R.string.week));
            }
        }
        weekAdapter.notifyDataSetChanged();
    }

    public void show(){
        dialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.date_selector_befor:
                // The previous arrow moves to the next entry in the list, and the next arrow moves
                // to the earlier one. At either end of the list the tap changes nothing and the
                // grid is not refreshed.
                if (yearIndex!=yearItems.size()-1){
                    ++yearIndex;
                    refreshWeeks();
                }
                break;
            case R.id.date_selector_next:
                if (yearIndex!=0){
                    --yearIndex;
                    refreshWeeks();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedWeek=weekLabels.get(position);
        // The year is read back from the header text, so this relies on refreshWeeks putting a
        // space right after the year; only the text before the first space is passed on. The week
        // is the label up to the week suffix, so "07" plus the suffix yields "07", keeping the
        // zero padding.
        String year=yearText.getText().toString();
        String week=weekLabels.get(position);
        //回调
        listener.onWeekSelected(year.substring(0,year.indexOf(" ")),
                week.substring(0,week.indexOf(ResourceHelper.getStringRes(context,R.string.week))));
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    class WeekAdapter extends BaseAdapter{

        private final int itemTypeOne=1;
        private final int itemTypeTwo=2;

        @Override
        public int getCount() {
            return weekLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return weekLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType only ever returns 1 or 2; the count just has to be larger than the
            // largest type returned.
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            // If selectedWeek matches any label in this year, the matching position is type 2 and
            // all others are type 1. If it matches none, as after switching to another year, the
            // last position (the start week) is type 2 instead. For example, labels 52, 51, 50
            // with 51 selected make position 1 type 2.
            int type=0;
            for(int i = 0; i < weekLabels.size(); i++){
                if( selectedWeek.equals(weekLabels.get(i))){
                    //tv_2
                    if( selectedWeek.equals(weekLabels.get(position)) ){
                        type=itemTypeTwo;
                    }else {
                        type=itemTypeOne;
                    }

                    return type;

                }
            }

            //超出了选中的范围 最后一个是tv_2
            if(position == weekLabels.size()-1)
                type= itemTypeTwo;
                //不是tv_2
            else
                type= itemTypeOne;

            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            WeekItemHolder holder=null;
            // The layout is chosen by view type only when a new view is inflated; a recycled view
            // keeps the holder and layout it was created with and only gets new text.
            if (convertView==null){
                holder=new WeekItemHolder();
                switch (getItemViewType(position)){
                    case itemTypeOne:
                        view= LayoutInflater.from(context).inflate(R.layout.home_first_rank_date_selector_item_one,null);
                        holder.label=view.findViewById(R.id.grid_item_one);
                        break;
                    case itemTypeTwo:
                        view= LayoutInflater.from(context).inflate(R.layout.home_first_rank_date_selector_item_two,null);
                        holder.label=view.findViewById(R.id.grid_item_two);
                        break;
                    default:
                        break;
                }
                view.setTag(holder);
            }else {
                view=convertView;
                holder= (WeekItemHolder) convertView.getTag();
            }
            holder.label.setText(weekLabels.get(position));
            return view;
        }

        class WeekItemHolder{
            TextView label;
        }
    }
}
