/*
 * Lists exchange-history records in a RecyclerView, with an extra footer row for loading and a
 * single placeholder row when the list is empty. getItemCount and getItemViewType decide the rows
 * from the size of records, and onCreateViewHolder inflates one layout per view type.
 * onBindViewHolder fills content rows from the record at that position, or hands the loading row's
 * views to the OnLoadingListener. Tapping a game name in a row cancels the owning dialog and opens
 * the game's detail page.
 */
package main.opalyer.business.liveness.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.liveness.data.ExchangeRecordInfo.MyRecordBean;

/**
 * @Description 兑换历历史记录
 */
public class HistoryDialogItem extends RecyclerView.Adapter{

    /**
     * Stored as passed in, so the rows read whatever the caller's list holds when they are bound.
     */
    private List<MyRecordBean> records;
    /**
     * Dialog that hosts the list. It may be null, in which case a name tap only opens the detail
     * page.
     */
    private Dialog dialog;
    private OnLoadingListener loadingListener;

    public HistoryDialogItem(List<MyRecordBean> myRecordsList ,Dialog dia){
        records = myRecordsList;
        dialog = dia;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types are the enum ordinals returned by getItemViewType. Anything that is not empty
        // or loading falls through to the content row layout.
        if (viewType == ViewType.TYPE_EMPTY.ordinal()) {
            View emptyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.liveness_histoty_empty_ll, parent, false);
            holder = new EmptyHolder(emptyView);
        } else if (viewType == ViewType.TYPE_LOADING.ordinal()) {
            View loadingView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_loading_view, parent, false);
            holder = new LoadingHolder(loadingView);
        }else {
            View titleView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.liveness_histoty_title_ll, parent, false);
             holder = new TitleHolder(titleView);
        }
        return holder ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bindRecord(position);
        } else if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).notifyLoading();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields one row of TYPE_EMPTY. Otherwise the row just past the last record
        // is the loading footer: with 3 records, getItemCount returns 4, positions 0 to 2 are
        // content and position 3 is loading.
        if (records.size() == 0) return ViewType.TYPE_EMPTY.ordinal();
        if (position == records.size()) return ViewType.TYPE_LOADING.ordinal();
        return ViewType.TYPE_CONTENT.ordinal();
    }

    @Override
    public int getItemCount() {
        return records.size() == 0 ? 1 : records.size() + 1;
    }

    public enum ViewType {
        TYPE_EMPTY,
        TYPE_TITLE,
        TYPE_CONTENT,
        TYPE_LOADING
    }

    /**
     * The game id travels as a string extra under "gindex", along with the name. Any exception
     * while starting the activity is caught and only printed.
     */
    public void openGameDetail(Context context ,int gId, String name){
        try {
            Intent detailGame = new Intent(context, DetailRevisionNewPager.class);
            Bundle detailBundle = new Bundle();
            detailBundle.putString("gindex",gId+"");
            detailBundle.putString("gName",name);
            detailGame.putExtras(detailBundle);
            context.startActivity(detailGame);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gname_history_txt)   TextView txtGname;
        @BindView(R.id.time_history_txt)   TextView txtTime;
        @BindView(R.id.endtime_history_txt)   TextView txtEndTime;
        @BindView(R.id.view_line)   View viewLine;
        @BindView(R.id.history_ll)
        LinearLayout historyLL;
        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRecord(int position){
            // Positions outside records are skipped, and the row keeps whatever it showed before.
            if(position <0 || position >= records.size()){
                return;
            }
            final MyRecordBean bean = records.get(position);
            // Holders are reused, so the typefaces and the hidden divider are reset on every bind
            // rather than only once.
            txtGname.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            txtTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            txtEndTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewLine.setVisibility(View.GONE);
            // Rows alternate their background: even positions are white and odd positions get the
            // other color, so position 3 gets the second color.
            if(position%2 == 0){
                historyLL.setBackgroundColor(ResourceHelper.getColor2(R.color.white));
            }else {
                historyLL.setBackgroundColor(ResourceHelper.getColor2(R.color.color_f4f5f7));
            }
            txtGname.setText(bean.getGname());
            txtTime.setText(bean.getLimitStartTime());
            txtEndTime.setText(bean.getStatus());
            txtGname.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The dialog is cancelled first so it does not stay over the detail page that
                    // opens next.
                    if(dialog!= null){
                        dialog.cancel();
                    }
                    openGameDetail(itemView.getContext(),bean.getGindex(),bean.getGname());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    class LoadingHolder extends RecyclerView.ViewHolder{
        @BindView(com.chad.library.R.id.loading_progress)
        ProgressBar mProgress;
        @BindView(com.chad.library.R.id.loading_text)
        TextView mText;
        @BindView(R.id.loading_view)
        LinearLayout llLoading;

        LoadingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The loading row is forced to full width and a 40 dp height, converted to pixels for
            // the device density. Its text starts hidden.
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, DensityUtil2.dpToPx(view.getContext(),40.0F));
            llLoading.setLayoutParams(pp);
            mText.setVisibility(View.GONE);
        }

        public void notifyLoading() {
            // The listener is used without a null check, so setLoadingListener must be called
            // before the footer row is bound.
            loadingListener.showLoading(mProgress, mText, llLoading);
        }
    }

    public interface OnLoadingListener {
        void showLoading(ProgressBar circle, TextView textView, LinearLayout ll);
    }

    public void setLoadingListener(OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    public class EmptyHolder extends RecyclerView.ViewHolder{
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
