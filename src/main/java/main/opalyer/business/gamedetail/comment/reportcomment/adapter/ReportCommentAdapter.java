/*
 * Shows a report form as exactly three rows: row 0 is a title with a nested checklist of report
 * reasons, row 1 is a text box with a remaining-character counter, and row 2 is a send button. The
 * reason list is passed by reference to a nested ReportCommentChooseAdapter, which flips each
 * item's checked flag. Every tick calls back here to notifyDataSetChanged, so the send row counts
 * the checked items again and switches its background. The typed text is kept in the message
 * field, and pressing send hands reportType, that text and the whole reason list to the
 * OnSubmitListener.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public class ReportCommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to onSubmit; this class never assigns it after its initial 0.
     */
    private int reportType = 0;
    private List<GameReportListData.ListBean.WmodReportSeasonBean> reportItems;
    private OnSubmitListener listener;
    /**
     * Latest text of the message box, written by its watcher; it starts as an empty string so that
     * onSubmit never receives null.
     */
    private String message = "";
    /**
     * One-shot request: the next bind of the message row empties the edit box and then resets this
     * flag to false.
     */
    private boolean clearMessage = false;


    public ReportCommentAdapter(Context context, List<GameReportListData.ListBean.WmodReportSeasonBean> reportItems, OnSubmitListener listener) {
        this.listener = listener;
        this.context = context;
        this.reportItems = reportItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types come from getItemViewType: 0 is the reason list, 1 is the message box, and
        // any other value is the send button.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.report_comment_item_title, parent, false);
            holder = new ReportListHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.report_comment_item_message, parent, false);
            holder = new MessageHolder(view);
        } else {
            View view = inflater.inflate(R.layout.report_comment_item_send, parent, false);
            holder = new SendHolder(view);
        }
        return holder;
    }

    /**
     * The full item list is passed along, so the receiver reads the checked flags from the items
     * itself.
     */
    public interface OnSubmitListener {
        void onSubmit(int reportType, String contentStr, List<GameReportListData.ListBean.WmodReportSeasonBean> reportItems);
    }

    @Override
    public int getItemViewType(int position) {
        int viewtype;
        if (position == 0) {
            viewtype = 0;
        } else if (position == 1) {
            viewtype = 1;
        } else {
            viewtype = 2;
        }
        return viewtype;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder reads the shared adapter fields on bind, so a notifyDataSetChanged refreshes
        // all three rows; the tag lets code that holds only the item view get back its holder.
        if (holder instanceof ReportListHolder) {
            ((ReportListHolder) holder).bind();
            holder.itemView.setTag(holder);
        } else if (holder instanceof MessageHolder) {
            ((MessageHolder) holder).bind();
            holder.itemView.setTag(holder);
        } else if (holder instanceof SendHolder) {
            ((SendHolder) holder).bind();
            holder.itemView.setTag(holder);
        }

    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the number of reasons; the reasons themselves scroll inside
        // row 0's nested list.
        return 3;
    }

    class ReportListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gamereport_title_txt)
        TextView txtName;
        @BindView(R.id.gamereport_title_recycleview)
        RecyclerView recyclerViewList;

        public ReportListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested list stacks the reason rows vertically.
            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewList.setLayoutManager(linearLayoutManager);
        }

        private void bind() {
            // A new inner adapter is built on every bind over the same reportItems list, so check
            // state survives rebinds: it lives on the items, not on the adapter.
            ReportCommentChooseAdapter reportListAdapter = new ReportCommentChooseAdapter(context, reportItems);
            reportListAdapter.setOnItemCheckListener(new ReportCommentChooseAdapter.OnItemCheckListener() {
                @Override
                public void onItemChecked(int position) {
                    // Rebinding the whole form here is what makes the send row count the checked
                    // items again and update its background after each tick.
                    notifyDataSetChanged();
                }
            });
            recyclerViewList.setAdapter(reportListAdapter);
        }

    }

    class MessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gamereport_message_txt)
        TextView txtTitle;
        @BindView(R.id.gamereport_message_edit)
        EditText editTextMess;
        @BindView(R.id.gamereport_count_txt)
        TextView txtCount;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind() {
            // Clearing runs before the watcher is added in this bind, and the flag is reset so the
            // box is emptied only once.
            if (clearMessage){
                editTextMess.setText("");
                clearMessage = false;
            }
            txtTitle.setVisibility(View.VISIBLE);
            editTextMess.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The count is 200 minus the current length; for example, 35 characters show
                    // "165" followed by the unit text.
                    message = editTextMess.getText().toString();
                    int count = 200 - message.length();
                    // The unbinder can null txtCount while this watcher is still attached to the
                    // edit box, so the counter is updated only while the field is set.
                    if (txtCount != null) {
                        txtCount.setText(count + ResourceHelper.getString2(R.string.report_wordcount_unit));
                    }
                }
            });
        }
    }

    class SendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fragment_gamereport_sendtxt)
        TextView txtSend;

        public SendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // Counts the checked reasons; for example, 2 of 5 checked gives the bright background,
            // and 0 checked gives the dark one.
            int chooseCount = 0;
            for (int i = 0; i < reportItems.size(); i++) {
                if (reportItems.get(i).isChecked()) {
                    chooseCount++;
                }
            }

            if (chooseCount > 0) {
                txtSend.setBackgroundResource(R.drawable.xml_report_comment_sendback);
            } else {
                txtSend.setBackgroundResource(R.drawable.xml_report_comment_sendback_dark);
            }

            // The handler does not look at chooseCount, so the click reaches onSubmit under the
            // dark background too.
            txtSend.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With no listener, a click is only recorded by the tracking call below.
                    if (listener != null) {
                        listener.onSubmit(reportType, message, reportItems);
                    }
                    // Analytics tracking of the click runs after the submit callback has returned.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
