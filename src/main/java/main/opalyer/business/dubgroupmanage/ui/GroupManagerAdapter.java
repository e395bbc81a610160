/*
 * Feeds a RecyclerView with the dubbing groups for one group ID, drawn from DownWmodManager: first
 * the groups stored under that ID in its group map, then the groups in its group list whose
 * beGindex equals the ID. Adapter positions below the group-map count get FirstHolder rows showing
 * download progress. The remaining positions get RecyclerHolder rows showing a date, with the
 * position shifted back into the second list. Both lists are loaded in the constructor and again
 * by refresh. Each row toggles the isChecked flag on its GroupData and reports the change through
 * OnItemCheckListener, using group callbacks for first rows and item callbacks for the rest.
 */
package main.opalyer.business.dubgroupmanage.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.dubgroupmanage.data.DubGroupManagerConstant;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;

public class GroupManagerAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Groups taken from the manager's group map under groupId; their count decides which adapter
     * positions are first rows.
     */
    private List<GroupData> downloadedGroups;
    /**
     * Groups from the manager's group list whose beGindex equals groupId, shown after the first
     * rows.
     */
    private List<GroupData> groups;
    private String groupId;
    /**
     * When false, every row hides its check box; setSelectable changes it and rebinds all rows.
     */
    private boolean selectable;
    /**
     * May stay null; every click handler checks it before calling.
     */
    private OnItemCheckListener listener;

    /**
     * Both lists are read once here, so later changes in DownWmodManager show only after refresh.
     */
    public GroupManagerAdapter(Context context, String groupId) {
        this.context = context;
        this.groupId = groupId;
        this.groups = getGroupsForId();
        this.downloadedGroups = getDownloadedGroups();
        this.selectable = false;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Both view types inflate the same row layout and differ only in the holder; any type
        // other than NOMARL_ITEM gets a FirstHolder.
        if (viewType == DubGroupManagerConstant.NOMARL_ITEM) {
            view = this.inflater.inflate(R.layout.dubbing_groupdown_item, parent, false);
            holder = new RecyclerHolder(view);
        } else {
            holder = new FirstHolder(this.inflater.inflate(R.layout.dubbing_groupdown_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerHolder) {
            // Turns the adapter position into an index into groups by removing the first rows;
            // with 2 downloaded groups, position 3 becomes groups index 1.
            if (this.downloadedGroups.size() > 0) {
                position -= this.downloadedGroups.size();
            }
            ((RecyclerHolder) holder).bindData(position);
            // The row view carries its holder as its tag.
            holder.itemView.setTag(holder);
        } else if (holder instanceof FirstHolder) {
            ((FirstHolder) holder).bindData(position);
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 downloaded groups, positions 0 and 1 are FIRST_ITEM and every position from 2 on
        // is NOMARL_ITEM.
        return position < this.downloadedGroups.size() ? DubGroupManagerConstant.FIRST_ITEM : DubGroupManagerConstant.NOMARL_ITEM;
    }

    @Override
    public int getItemCount() {
        // Sum of both lists; with 2 downloaded and 3 listed groups the list shows 5 rows.
        return this.groups.size() + this.downloadedGroups.size();
    }

    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Rebinds every row so each holder re-reads selectable and shows or hides its check box.
        this.notifyDataSetChanged();
    }

    /**
     * 从分组表中取出该ID下的全部分组
     *
     * @return 分组数据
     */
    public List<GroupData> getDownloadedGroups() {
        List<GroupData> dataList = new ArrayList<>();
        // Collects the inner map's values into a new list; the list stays empty when groupId has
        // no entry in the map or its entry is empty.
        if (DownWmodManager.getInstance().getGroupMap().containsKey(this.groupId) && DownWmodManager.getInstance().getGroupMap().get(this.groupId).size() > 0) {
            Set<String> keySet = DownWmodManager.getInstance().getGroupMap().get(this.groupId).keySet();
            for (String key : keySet) {
                dataList.add(DownWmodManager.getInstance().getGroupMap().get(this.groupId).get(key));
            }
        }
        return dataList;
    }

    /**
     * 根据ID从分组列表中筛选数据
     *
     * @return 分组数据
     */
    public List<GroupData> getGroupsForId() {
        List<GroupData> dataList = new ArrayList<>();
        // Scans the whole group list on each call and keeps the entries whose beGindex equals
        // groupId, in list order.
        for (int i = 0; i < DownWmodManager.getInstance().getGroupList().size(); i++) {
            if (DownWmodManager.getInstance().getGroupList().get(i).beGindex.equals(this.groupId)) {
                dataList.add(DownWmodManager.getInstance().getGroupList().get(i));
            }
        }
        return dataList;
    }

    /**
     * Only reloads both lists and does not notify the RecyclerView, so the caller has to trigger a
     * rebind, such as notifyDataSetChanged, for the rows to change.
     */
    public void refresh() {
        this.downloadedGroups = this.getDownloadedGroups();
        this.groups = this.getGroupsForId();
    }

    /**
     * Row for a group from downloadedGroups, showing its roles and a download progress bar.
     */
    class FirstHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.groupdown_item_checkbox)
        ImageView checkBox;
        @BindView(R.id.groupdown_item_txttitle)
        TextView txtTitle;
        @BindView(R.id.groupdown_item_txttime)
        TextView txtTime;
        @BindView(R.id.groupdown_item_recycleview)
        RecyclerView recyviewRoles;
        @BindView(R.id.groupdown_item_txttitlerl)
        LinearLayout rlTitle;
        @BindView(R.id.groupdown_item_progress_pb)
        ProgressBar downProgressPb;

        public FirstHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final int position) {
            // Skips binding when the manager's map no longer holds groupId or the position falls
            // outside downloadedGroups, which leaves the row's earlier content in place.
            if (!DownWmodManager.getInstance().getGroupMap().containsKey(groupId) || position < 0 || position >= downloadedGroups.size()) {
                return;
            }

            final GroupData groupData = downloadedGroups.get(position);
            if (selectable) {
                this.checkBox.setVisibility(View.VISIBLE);
            } else {
                this.checkBox.setVisibility(View.GONE);
            }

            // Each bind creates a fresh role adapter and layout manager for the nested list, so a
            // recycled row does not keep the previous group's roles.
            GroupRolesItemAdapter adapter = new GroupRolesItemAdapter(context,groupData.roleDatas);
            this.recyviewRoles.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            this.recyviewRoles.setAdapter(adapter);

            this.txtTitle.setText(groupData.groupName);

            // Tapping the title and tapping the check box run the same toggle; position is
            // captured at bind time and reported as an index into downloadedGroups.
            this.rlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The checked state lives on the GroupData object rather than on the holder,
                    // so it survives recycling and is shown again by the image update below on the
                    // next bind.
                    if (groupData.isChecked) {
                        groupData.isChecked = false;
                        if (listener != null) {
                            listener.onDeselectGroup(position);
                        }
                        checkBox.setImageResource(R.mipmap.check_normal);
                    } else {
                        checkBox.setImageResource(R.mipmap.check_select);
                        groupData.isChecked = true;
                        if (listener != null) {
                            listener.onSelectGroup(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (groupData.isChecked) {
                this.checkBox.setImageResource(R.mipmap.check_select);
            } else {
                this.checkBox.setImageResource(R.mipmap.check_normal);
            }

            // First rows always show the progress bar and use txtTime for the progress text; a
            // progress of 40 shows the dub_pro string followed by " 40%".
            this.downProgressPb.setVisibility(View.VISIBLE);
            int progress = groupData.getProgress();
            this.downProgressPb.setProgress(progress);
            this.txtTime.setText(ResourceHelper.getString2(R.string.dub_pro) + " " + progress + "%");

            this.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (groupData.isChecked) {
                        groupData.isChecked = false;
                        if (listener != null) {
                            listener.onDeselectGroup(position);
                        }
                        checkBox.setImageResource(R.mipmap.check_normal);
                    } else {
                        checkBox.setImageResource(R.mipmap.check_select);
                        groupData.isChecked = true;
                        if (listener != null) {
                            listener.onSelectGroup(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.groupdown_item_checkbox)
        ImageView checkBox;
        @BindView(R.id.groupdown_item_txttitle)
        TextView txtTitle;
        @BindView(R.id.groupdown_item_txttime)
        TextView txtTime;
        @BindView(R.id.groupdown_item_recycleview)
        RecyclerView recyviewRoles;
        @BindView(R.id.groupdown_item_txttitlerl)
        LinearLayout rlTitle;
        @BindView(R.id.groupdown_item_progress_pb)
        ProgressBar downProgressPb;
        @BindView(R.id.groupdown_item_btm_line)
        View viewLine;

        public RecyclerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final int position) {
            if (position < 0 || position >= groups.size()) {
                return;
            }
            if (selectable) {
                this.checkBox.setVisibility(View.VISIBLE);
            } else {
                this.checkBox.setVisibility(View.GONE);
            }

            // Only the last entry of groups shows the bottom line; with 3 groups, only index 2
            // does.
            if (position == groups.size() - 1) {
                this.viewLine.setVisibility(View.VISIBLE);
            } else {
                this.viewLine.setVisibility(View.GONE);
            }


            final GroupData groupData = groups.get(position);

            GroupRolesItemAdapter adapter = new GroupRolesItemAdapter(context,groupData.roleDatas);
            this.recyviewRoles.setLayoutManager(new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            this.recyviewRoles.setAdapter(adapter);

            this.txtTitle.setText(groupData.groupName);

            if(!TextUtils.isEmpty(groupData.groupTime)){
                // groupTime is read as seconds and scaled to milliseconds for SimpleDateFormat, so
                // "1000" becomes 1000000 ms; a non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                long groupTime = Long.parseLong(groupData.groupTime)      * 1000L;
                String date = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN")).format(groupTime);
                this.txtTime.setText(date);
            }else{
                this.txtTime.setText("");
            }

            // Same toggle as in FirstHolder, but position is an index into groups and the item
            // callbacks are used.
            this.rlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (groupData.isChecked) {
                        groupData.isChecked = false;
                        if (listener != null) {
                            listener.onDeselectItem(position);
                        }
                        RecyclerHolder.this.checkBox.setImageResource(R.mipmap.check_normal);
                    } else {
                        RecyclerHolder.this.checkBox.setImageResource(R.mipmap.check_select);
                        groupData.isChecked = true;
                        if (listener != null) {
                            listener.onSelectItem(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (groupData.isChecked) {
                this.checkBox.setImageResource(R.mipmap.check_select);
            } else {
                this.checkBox.setImageResource(R.mipmap.check_normal);
            }

            // These rows hide the progress bar and keep txtTime visible for the date.
            this.downProgressPb.setVisibility(View.GONE);
            this.txtTime.setVisibility(View.VISIBLE);
            this.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (groupData.isChecked) {
                        groupData.isChecked = false;
                        if (listener != null) {
                            listener.onDeselectItem(position);
                        }
                        RecyclerHolder.this.checkBox.setImageResource(R.mipmap.check_normal);
                    } else {
                        RecyclerHolder.this.checkBox.setImageResource(R.mipmap.check_select);
                        groupData.isChecked = true;
                        if (listener != null) {
                            listener.onSelectItem(position);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Positions passed to the item callbacks index groups, and those passed to the group callbacks
     * index downloadedGroups.
     */
    public interface OnItemCheckListener {
        void onSelectItem(int position);

        void onDeselectItem(int position);

        void onSelectGroup(int position);

        void onDeselectGroup(int position);
    }
}
