/*
 * Adapter for the update record list, which is headed by one leave status row. getItemViewType
 * gives TYPE_LEAVE to the first position and TYPE_UPDATA to every other position, and
 * onCreateViewHolder picks a layout from that type. Records come from summary.upGameBean and the
 * header comes from summary.userCreditStatus. Each record row's yes and no buttons report to an
 * optional OnUpGameChooseListener installed through setListener. allowEdit decides whether the
 * header is shown at all and whether the first record's back view is visible.
 */
package main.opalyer.business.detailspager.detailnewinfo.dialog;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameBean;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;
import main.opalyer.util.DensityUtil2;

public class UpGameDialogItem extends RecyclerView.Adapter {
    /**
     * This is shared by both holder types. The header reads userCreditStatus only when allowEdit
     * is true, so that part may be absent otherwise.
     */
    private UpGameSummary summary;
    private Dialog dialog;
    private OnUpGameChooseListener listener;
    private boolean allowEdit;
    public UpGameDialogItem(UpGameSummary summary,Dialog dialog,boolean allowEdit){
        this.summary = summary;
        this.dialog = dialog;
        this.allowEdit = allowEdit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type is matched by enum ordinal. Any value other than TYPE_LEAVE's ordinal,
        // including TYPE_LOADING's, gets the record layout.
        if(viewType == UpGameItemType.TYPE_LEAVE.ordinal()){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_upgame_leaving,parent,false);
            holder = new LeaveHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_upgame_ll,parent,false);
            holder = new TitleHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position 0 is the leave header, so records are shifted by one
        if(holder instanceof TitleHolder){
            ((TitleHolder) holder).bindRecord(position -1);
        }else if(holder instanceof LeaveHolder){
            ((LeaveHolder) holder).bindLeave();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? UpGameItemType.TYPE_LEAVE.ordinal() : UpGameItemType.TYPE_UPDATA.ordinal();
    }

    @Override
    public int getItemCount() {
        // Example: three records give four rows, the header plus three records. A null bean or a
        // null record list gives one row, the header alone.
        return summary.upGameBean != null && summary.upGameBean.getRecords() != null ? summary.upGameBean.getRecords().size() + 1 : 1;
    }

    public class TitleHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.back_upinfo_back_view)
        View viewBack1;
        @BindView(R.id.upgame_time_txt)
        TextView txtTimeUpGame1;
        @BindView(R.id.upcontent_txt)
        TextView txtUpGameContent1;
        @BindView(R.id.upgameresult_txt)
        TextView txtChooseStatus1;
        @BindView(R.id.upgamechooserl)
        RelativeLayout llUpGameChoose1;
        @BindView(R.id.upinfo_yes)
        LinearLayout llUpGameChooseYes;
        @BindView(R.id.upinfo_no)
        LinearLayout llUpGameChooseNo;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRecord(final int position) {

            // Only the first record hides its back view, and only when editing is off. INVISIBLE
            // keeps the view's space. Both branches set visibility because holders are recycled.
            if(position == 0 && !allowEdit){
                viewBack1.setVisibility(View.INVISIBLE);
            }else{
                viewBack1.setVisibility(View.VISIBLE);
            }
            // The position here is already the record index, so adapter position 1 reads record 0.
            final UpGameBean.RecordsBean record = summary.upGameBean.getRecords().get(position);
            // Status 0 shows the yes and no choice and hides the result text. Status 1 shows the
            // effective text and status 2 the uneffective text. Any other nonzero value hides both
            // the result and the choice.
            if(record.getBehaviorStatus() != 0){
                if(record.getBehaviorStatus() == 1){
                    txtChooseStatus1.setText(ResourceHelper.getString2(R.string.effective));
                    txtChooseStatus1.setVisibility(View.VISIBLE);
                }else if(record.getBehaviorStatus() == 2){
                    txtChooseStatus1.setVisibility(View.VISIBLE);
                    txtChooseStatus1.setText(ResourceHelper.getString2(R.string.uneffective));
                }else{
                    txtChooseStatus1.setVisibility(View.GONE);
                }
                llUpGameChoose1.setVisibility(View.GONE);
            }else{
                llUpGameChoose1.setVisibility(View.VISIBLE);
                txtChooseStatus1.setVisibility(View.GONE);
            }
            txtTimeUpGame1.setText(record.getUpdateTime());
            txtUpGameContent1.setText(record.getContent());
            // The listener is read when the button is tapped, so setListener can be called after
            // binding. Yes reports status 1 and no reports status 2, each with the record index,
            // which is one less than the adapter position.
            llUpGameChooseYes.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChoose(record.getId(), 1, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            llUpGameChooseNo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChoose(record.getId(), 2, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
    public class LeaveHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.leave_time_txt)
        TextView txtTimeLeave;
        @BindView(R.id.leave_status_txt)
        TextView txtLeaveStatus;
        @BindView(R.id.leave_reason_txt)
        TextView txtLeaveReason;
        @BindView(R.id.edit_txt)
        TextView txtLeaveEdit;

        public LeaveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindLeave() {
            // Params are set in both branches because a holder collapsed under one setting would
            // otherwise keep zero height.
            if(!allowEdit){
                // collapse the header row to zero height
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(itemView.getContext(),0.0F));
                itemView.setLayoutParams(params);
            }else{
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
                // The text reads as the begin time, the totime resource and the end time,
                // separated by single spaces.
                txtTimeLeave.setText(summary.userCreditStatus.getBeginTime() + " " + ResourceHelper.getString2(R.string.totime) + " " + summary.userCreditStatus.getEndTime());
                // Status 3 shows the levesing text alone. Status 4 or 5 appends the overtime text
                // and colours it. Any other status shows the finished text.
                if (summary.userCreditStatus.getStatus() == 3) {
                    String statusText = ResourceHelper.getString2(R.string.levesing);
                    txtLeaveStatus.setText(statusText);
                } else if (summary.userCreditStatus.getStatus() == 4 || summary.userCreditStatus.getStatus() == 5) {
                    String statusText = ResourceHelper.getString2(R.string.levesing) + ResourceHelper.getString2(R.string.overtime);
                    SpannableString ss = new SpannableString(statusText);
                    // The colour span runs from character index 3 to the end of the combined text,
                    // so the first three characters keep the default colour.
                    ss.setSpan(new ForegroundColorSpan(ResourceHelper.getColor3(itemView.getContext(), R.color.text_color_ff4949)), 3, statusText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtLeaveStatus.setText(ss);
                } else {
                    String statusText = ResourceHelper.getString2(R.string.levesingfinish);
                    txtLeaveStatus.setText(statusText);
                }
                txtLeaveReason.setText(ResourceHelper.getString2(R.string.leave_reason) + "：" + summary.userCreditStatus.getReason());
                String name = summary.userCreditStatus.getEditor();
                // A null or empty editor name falls back to the app_name string from the com.cjj
                // resource class.
                if (TextUtils.isEmpty(name)) {
                    name = ResourceHelper.getString2(com.cjj.R.string.app_name);
                }
                txtLeaveEdit.setText(ResourceHelper.getString2(R.string.edit_user) + "：" + name);
            }
        }
    }

    /**
     * This can be called at any time, because clicks read the field when they happen. Passing null
     * stops choices from being reported.
     */
    public void setListener(OnUpGameChooseListener listener){
        this.listener = listener;
    }
    public interface OnUpGameChooseListener{
        /**
         * status is 1 from the yes button or 2 from the no button. position is the record index,
         * not the adapter position.
         */
        void onChoose(String updateID,int status,int position);
    }

    /**
     * Ordinals serve as the view type ints: 0 for the header and 1 for records. getItemViewType
     * never returns TYPE_LOADING.
     */
    public enum UpGameItemType{
        TYPE_LEAVE,
        TYPE_UPDATA,
        TYPE_LOADING
    }
}
