/*
 * Drives a report form shown as a short RecyclerView whose rows depend on the form type: a season
 * checklist, a badge or dubbing-role picker for some types, a free-text message box and a send
 * button. Every row reads shared adapter state (seasons, the badge or dub list, selectedIndex and
 * message). A change in a picker or in the checklist calls notifyDataSetChanged, so every row
 * rebinds from that state. The message watcher keeps message current, and a tap on the send row
 * passes selectedIndex, message and the season list to OnReportSubmitListener. setBadges and
 * setDubRoles replace the picker lists after construction.
 */
package main.opalyer.business.gamedetail.report.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;
import main.opalyer.business.gamedetail.report.data.GameReportConstant;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public class GameReportFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Season options shown by the checklist row. The send row counts its checked items, and this
     * same list instance is handed to the listener on submit.
     */
    private List<GameReportListData.ListBean.WmodReportSeasonBean> seasons;
    private List<GameReportDubRoleList.ListBean> dubRoles;
    private List<GameBadgeList> badges;
    /**
     * Form kind: 0 gives list, message, send; 1 gives badge, list, message, send; any other value
     * gives list, dub, message, send.
     */
    private int type;
    private Context context;
    private LayoutInflater inflater;
    private OnReportSubmitListener listener;

    /**
     * Index into badges or dubRoles, whichever picker this form shows. Both pickers write this one
     * field, and it is passed to onSubmit as chooseRoleIndex. It starts at 0, so the first entry
     * is shown and submitted until the user picks another.
     */
    private int selectedIndex = 0;
    /**
     * Latest text of the message box, copied on every edit and sent as-is on submit.
     */
    private String message = "";
    /**
     * When true, the next MessageHolder bind empties the input box and resets this flag.
     */
    private boolean clearMessage = false;

    /**
     * seasons is stored by reference. dubRoles and badges start as empty lists, so the pickers'
     * size checks in bindData simply skip until setDubRoles or setBadges supply data.
     */
    public GameReportFragmentAdapter(Context context, int type, List<GameReportListData.ListBean.WmodReportSeasonBean> seasons, OnReportSubmitListener listener) {
        this.listener = listener;
        this.type = type;
        this.context = context;
        this.seasons = seasons;
        dubRoles = new ArrayList<>();
        badges = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Badge and dub rows inflate the same layout and differ only in holder class. Any view
        // type not matched here, including ITEMREPORTSEND, gets the send row.
        if (viewType == GameReportConstant.ITEMREPORTLIST) {
            View view = inflater.inflate(R.layout.fragment_gamereport_item_title, parent, false);
            viewHolder = new ReportListHolder(view);
        } else if (viewType == GameReportConstant.ITEMREPORTBADGE) {
            View view = inflater.inflate(R.layout.fragment_gamereport_item_badge, parent, false);
            viewHolder = new BadgeHolder(view);
        } else if (viewType == GameReportConstant.ITEMREPORTDUB) {
            View view = inflater.inflate(R.layout.fragment_gamereport_item_badge, parent, false);
            viewHolder = new DubHolder(view);
        } else if (viewType == GameReportConstant.ITEMREPORTMESSAGE) {
            View view = inflater.inflate(R.layout.fragment_gamereport_item_message, parent, false);
            viewHolder = new MessageHolder(view);
        } else {
            View view = inflater.inflate(R.layout.fragment_gamereport_item_send, parent, false);
            viewHolder = new SendHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder fills itself from adapter state. Tagging itemView with its holder lets code
        // that holds only the view get back to the holder.
        if (holder instanceof ReportListHolder) {
            ((ReportListHolder) holder).bindData();
            holder.itemView.setTag(holder);
        } else if (holder instanceof BadgeHolder) {
            ((BadgeHolder) holder).bindData();
            holder.itemView.setTag(holder);
        } else if (holder instanceof DubHolder) {
            ((DubHolder) holder).bindData();
            holder.itemView.setTag(holder);
        } else if (holder instanceof MessageHolder) {
            ((MessageHolder) holder).bindData();
            holder.itemView.setTag(holder);
        } else if (holder instanceof SendHolder) {
            ((SendHolder) holder).bindData();
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Starts with the list row, then each branch maps position to a row for the form type. For
        // example, type 1 at position 2 gives ITEMREPORTMESSAGE, and positions past the last row
        // fall into the send case.
        int type = GameReportConstant.ITEMREPORTLIST;
        if (this.type == 0) {//举报
            if (position == 0) {
                type = GameReportConstant.ITEMREPORTLIST;
            } else if (position == 1) {
                type = GameReportConstant.ITEMREPORTMESSAGE;
            } else {
                type = GameReportConstant.ITEMREPORTSEND;
            }
        } else if (this.type == 1) {//举报
            if (position == 0) {
                type = GameReportConstant.ITEMREPORTBADGE;
            } else if (position == 1) {
                type = GameReportConstant.ITEMREPORTLIST;
            } else if (position == 2) {
                type = GameReportConstant.ITEMREPORTMESSAGE;
            } else {
                type = GameReportConstant.ITEMREPORTSEND;
            }
        } else {
            //举报
            if (position == 0) {
                type = GameReportConstant.ITEMREPORTLIST;
            } else if (position == 1) {
                type = GameReportConstant.ITEMREPORTDUB;
            } else if (position == 2) {
                type = GameReportConstant.ITEMREPORTMESSAGE;
            } else {
                type = GameReportConstant.ITEMREPORTSEND;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Three rows for type 0 and four for every other type, matching the branches in
        // getItemViewType.
        return type == 0 ? 3 : 4;
    }

    class ReportListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gamereport_title_txt)
        TextView txtName;
        @BindView(R.id.gamereport_title_recycleview)
        RecyclerView recyclerViewList;

        /**
         * ButterKnife.bind must come first because it fills recyclerViewList, which the layout
         * manager is then set on.
         */
        public ReportListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewList.setLayoutManager(layoutManager);

        }

        /**
         * Builds a fresh chooser adapter over seasons on every bind. A tap in it rebinds the whole
         * form, so the send row recounts checked seasons and updates its background.
         */
        private void bindData() {
            ReportChooseListAdapter adapter = new ReportChooseListAdapter(context, seasons);
            adapter.setListener(new ReportChooseListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    notifyDataSetChanged();
                }
            });
            recyclerViewList.setAdapter(adapter);
        }
    }

    class BadgeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gamereport_choose_more_title_txt)
        TextView txtTitle;
        @BindView(R.id.gamereport_choose_more)
        TextView txtName;
        private PopupWindow popupWindow;

        /**
         * The popup, its list and its adapter are built once per holder. The adapter receives the
         * badges reference that is current at construction.
         */
        public BadgeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_gamereport_item_badge_pop, null);
            RecyclerView reportPopList = (RecyclerView) view.findViewById(R.id.gamereport_choose_recycleview);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            reportPopList.setLayoutManager(layoutManager);
            ReportChooseBadgeAdapter adapter = new ReportChooseBadgeAdapter(context, badges);
            adapter.setListener(new ReportChooseBadgeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Records the choice, closes the popup, then rebinds every row so txtName
                    // shows the newly chosen badge.
                    selectedIndex = pos;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    notifyDataSetChanged();
                }
            });
            reportPopList.setAdapter(adapter);
            // The popup spans the full width and wraps its list's height. It is created
            // unfocusable and then made focusable and outside-touchable below.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        private void bindData() {
            txtTitle.setText(ResourceHelper.getString2(R.string.report_messbadge));
            // Shows a name only when selectedIndex falls inside the list. With an empty list the
            // label keeps whatever text it already had.
            if (badges.size() > selectedIndex) {
                txtName.setText(badges.get(selectedIndex).bName);
            }
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // From API 24 (VERSION_CODES.N) the popup is placed by absolute screen
                    // position, at the left edge with its top at txtName's bottom. For example,
                    // txtName at screen y 600 with height 48 puts the popup at y 648. Older
                    // versions use showAsDropDown anchored to txtName.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        int[] location = new int[2];
                        txtName.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        popupWindow.showAtLocation(txtName, Gravity.NO_GRAVITY, 0, y + txtName.getHeight());
                    } else {
                        popupWindow.showAsDropDown(txtName);
                    }
                    // Reports the click to the analytics helper after the popup is shown.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }


    class DubHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gamereport_choose_more_title_txt)
        TextView txtTitle;
        @BindView(R.id.gamereport_choose_more)
        TextView txtName;
        private PopupWindow popupWindow;

        /**
         * Uses the same popup setup as BadgeHolder, but the list shows dubRoles and bindData uses
         * the dub title text.
         */
        public DubHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_gamereport_item_badge_pop, null);
            RecyclerView reportPopList = (RecyclerView) view.findViewById(R.id.gamereport_choose_recycleview);
            MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            reportPopList.setLayoutManager(layoutManager);
            ReportChooseDubAdapter adapter = new ReportChooseDubAdapter(context, dubRoles);
            adapter.setListener(new ReportChooseDubAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Writes the same selectedIndex the badge picker uses. Each form type shows at
                    // most one picker, so the two never share a form.
                    selectedIndex = pos;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    notifyDataSetChanged();
                }
            });
            reportPopList.setAdapter(adapter);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        private void bindData() {
            txtTitle.setText(ResourceHelper.getString2(R.string.report_messdub));
            // Applies the same bounds check as the badge row: with no dub roles, or an index past
            // the end, the label is left unchanged.
            if (dubRoles.size() > selectedIndex) {
                txtName.setText(dubRoles.get(selectedIndex).getName());
            }
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        int[] location = new int[2];
                        txtName.getLocationOnScreen(location);
                        int x = location[0];
                        int y = location[1];
                        popupWindow.showAtLocation(txtName, Gravity.NO_GRAVITY, 0, y + txtName.getHeight());
                    } else {
                        popupWindow.showAsDropDown(txtName);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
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

        private void bindData() {
            // One-shot clear: the box is emptied on the first bind after clearMessage is set, and
            // then the flag goes back to false.
            if (clearMessage) {
                editTextMess.setText("");
                clearMessage = false;
            }
            // Type 2 forms hide the message title and set the dub-specific hint. Every other type
            // shows the title and leaves the hint as it is.
            if (GameReportFragmentAdapter.this.type == 2) {
                txtTitle.setVisibility(View.GONE);
                editTextMess.setHint(ResourceHelper.getString2(R.string.report_messdub_content));
            } else {
                txtTitle.setVisibility(View.VISIBLE);
            }
            editTextMess.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the box itself, which holds the same text as s here. The counter shows
                    // 200 minus the length, so 15 characters give 185 followed by the unit string.
                    message = editTextMess.getText().toString();
                    int count = 200 - message.length();
                    if (txtCount != null) {
                        txtCount.setText(count + ResourceHelper.getString2(R.string.report_wordcount_unit));
                    }
                    int check = 0;
                    for (int i = 0; i < seasons.size(); i++) {
                        GameReportListData.ListBean.WmodReportSeasonBean season = seasons.get(i);
                        if (season.isChecked()) {
                            check++;
                        }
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

        public void bindData() {
            // Counts checked seasons. At least one gives the orange background and none gives the
            // dark one; for example, 2 of 5 checked gives check 2 and therefore orange.
            int check = 0;
            for (int i = 0; i < seasons.size(); i++) {
                GameReportListData.ListBean.WmodReportSeasonBean season = seasons.get(i);
                if (season.isChecked()) {
                    check++;
                }
            }
            if (check > 0) {
                txtSend.setBackgroundResource(R.drawable.xml_gamereport_back_orange_10dp);
            } else {
                txtSend.setBackgroundResource(R.drawable.xml_gamereport_back_dark_10dp);
            }

            // The tap calls the listener whatever the count, because the background only signals
            // whether any season is checked. The listener receives the whole seasons list, not
            // just the checked entries.
            txtSend.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubmit(selectedIndex, message, seasons);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Receives the chosen picker index, the current message text and the whole season list, whose
     * checked entries can be read through isChecked.
     */
    public interface OnReportSubmitListener {
        void onSubmit(int chooseRoleIndex, String message, List<GameReportListData.ListBean.WmodReportSeasonBean> selectReports);
    }

    /**
     * Replaces the list reference that BadgeHolder.bindData reads. It does not notify the adapter,
     * so rows show the new list only on their next rebind.
     */
    public void setBadges(List<GameBadgeList> badges) {
        this.badges = badges;
    }

    /**
     * Replaces the list reference that DubHolder.bindData reads. Like setBadges it does not
     * notify, so the label updates only on the next rebind.
     */
    public void setDubRoles(List<GameReportDubRoleList.ListBean> dubRoles) {
        this.dubRoles = dubRoles;
    }
}
