/*
 * Shows the tasks in DownManager's downloading list as RecyclerView rows, with a multi-select mode
 * on top. The row count and each row's data are read live from DownManager, while selection lives
 * in checkedItems, indexed by the same positions. The getSelected methods walk the list and the
 * array side by side and return the keys, gindexes or idRecords of checked rows. toggleSelectMode
 * switches every row between a pause/resume button and a checkbox. In normal mode the button
 * pauses a task, resumes it, or resumes it after a confirmation dialog, depending on the task's
 * type.
 */
package main.opalyer.business.downningQueue.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.detailnewinfo.data.ISRemindUsedMobile;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.TaskKeys;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.gamedetail.dialog.LoginPromptDialog2;
import main.opalyer.business.localgame.data.DGameDataRe;

public class DownningQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Used for string and color resources, image loading and the confirmation dialog.
     */
    public Context context;

    /**
     * The checkbox listener in bindData calls this without a null check, so it has to be set
     * before rows are bound.
     */
    private ItemCheckListener listener;
    private String tag = "DownningQueueAdapter";
    /**
     * One flag per row, at the same index as in DownManager's downloading list; true means
     * selected. Its length is fixed when initChecked runs, so it has to be rebuilt after the list
     * changes size to keep the indexes matching.
     */
    public boolean[] checkedItems;
    /**
     * When true, rows show a checkbox instead of the button, and tapping a row toggles its flag
     * instead of acting on the download.
     */
    public boolean selectMode;

    public DownningQueueAdapter(Context context) {
        this.context = context;
        this.selectMode = false;
        initChecked();
    }

    public void initChecked() {
        // A new array starts all false, so this also clears every selection; its length is the
        // list size at this moment.
        checkedItems = new boolean[DownManager.getInstance().getDownloadingList().size()];
        for (boolean b : checkedItems) {
        }
    }

    /**
     * 获取选中的任务taskKey列表
     */
    public List<String> getSelectedKeys() {
        List<String> selectedKeys = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                // The key is built from the task's gindex and idRecord, the same two values the
                // next two methods return separately.
                String taskKey = TaskKeys.buildKey(
                    DownManager.getInstance().getDownloadingList().get(i).gindex,
                    DownManager.getInstance().getDownloadingList().get(i).idRecord
                );
                if (checkedItems[i]) {
                    selectedKeys.add(taskKey);
                }
            }
        } catch (Exception e) {
            // An exception stops the loop and the keys gathered so far are returned. For example,
            // with three tasks but a two-element checkedItems, index 2 throws, and only checked
            // keys from indexes 0 and 1 are returned.
            e.printStackTrace();
        }
        return selectedKeys;
    }

    /**
     * 获取选中任务的gindex列表
     */
    public List<Integer> getSelectedGindexes() {
        List<Integer> list = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                int gindex = DownManager.getInstance().getDownloadingList().get(i).gindex;
                if (checkedItems[i]) {
                    list.add(gindex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取选中任务的idRecord列表
     */
    public List<String> getSelectedIdRecords() {
        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                String idRecord = DownManager.getInstance().getDownloadingList().get(i).idRecord;
                if (checkedItems[i]) {
                    list.add(idRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取选中数量
     */
    public int getSelectedCount() {
        // Counts over the whole array, independent of the current list size.
        int count = 0;
        for (boolean b : checkedItems) {
            if (b) count++;
        }
        return count;
    }

    /**
     * 全选
     */
    public void selectAll() {
        // Only the flags change; the caller must notify the adapter for the visible checkboxes to
        // update.
        for (int i = 0; i < checkedItems.length; i++) {
            checkedItems[i] = true;
        }
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        for (int i = 0; i < checkedItems.length; i++) {
            checkedItems[i] = false;
        }
    }

    /**
     * 是否全选
     */
    public boolean isAllSelected() {
        // An empty array returns true, so with zero tasks this reports everything as selected.
        for (boolean b : checkedItems) {
            if (!b) return false;
        }
        return true;
    }

    /**
     * 切换选择模式
     */
    public void toggleSelectMode() {
        selectMode = !selectMode;
        // Rebinds every row so each one swaps checkbox and button visibility for the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return DownManager.getInstance().getDownloadingList().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downning_queue_item, parent, false);
        return new DownQueueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownQueueViewHolder myHolder = (DownQueueViewHolder) holder;
        myHolder.bindData(position);
    }

    public class DownQueueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_context_1_tv)
        TextView itemContext1Tv;
        @BindView(R.id.item_context_2_tv)
        TextView itemContext2Tv;
        @BindView(R.id.down_progress_pb)
        ProgressBar downProgressPb;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_context_4_tv)
        TextView itemContext4Tv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.re_down_bt_iv)
        ImageView reDownBtIv;
        @BindView(R.id.select_cb)
        CheckBox selectCb;
        @BindView(R.id.item_progress_layout)
        LinearLayout itemProgressLayout;

        public DownQueueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from DownManager.getTaskInfo(position): index 0 is the name, 1 is the
         * progress, 2 goes to itemContext4Tv and 3 is the status text shown while downloading. It
         * then wires the button, row and checkbox listeners. Any exception is caught, which can
         * leave the row partly filled.
         */
        public void bindData(final int position) {
            try {
                if (DownManager.getInstance().getDownloadingList().size() >= 0) {
                    String[] listData = DownManager.getInstance().getTaskInfo(position);
                    if (position < getItemCount() && listData != null) {
                        if (listData[0] != null) {
                            String groupName = DownManager.getInstance().getDownloadingList().get(position).groupName;
                            itemNameTv.setText(listData[0]);
                        }

                        // isDigitsOnly accepts only plain digits. "45" sets progress 45, while
                        // "-1" or "45.5" leave the bar at whatever value the recycled holder last
                        // had.
                        if (listData[1] != null && TextUtils.isDigitsOnly(listData[1])) {
                            int progress = Integer.valueOf(listData[1]);
                            downProgressPb.setProgress(progress);
                        }

                        if (listData[2] != null) {
                            itemContext4Tv.setText(listData[2]);
                        }

                        // type 为 2 或 3 时显示暂停状态，为 1 时显示下载中
                        if (DownManager.getInstance().getDownloadingList().get(position).type == 2
                                || DownManager.getInstance().getDownloadingList().get(position).type == 3) {
                            itemContext3Tv.setText(ResourceHelper.getStringRes(context, R.string.pause_ing));
                            reDownBtIv.setImageResource(R.mipmap.game_down);
                            itemContext3Tv.setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));
                        } else if (DownManager.getInstance().getDownloadingList().get(position).type == 1) {
                            if (listData[3] != null) {
                                itemContext3Tv.setText(listData[3]);
                            }
                            reDownBtIv.setImageResource(R.mipmap.game_pause);
                            itemContext3Tv.setTextColor(ResourceHelper.getColor2(R.color.orange_2));
                        }

                        /**
                         * 非选择模式  点击开始或暂停下载
                         * */
                        reDownBtIv.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                // position is captured at bind time, so the click acts on whatever
                                // task sits at that index when it fires. Type 2 resumes directly,
                                // type 1 pauses, and type 3 asks for confirmation first.
                                if (!selectMode){
                                    if (DownManager.getInstance().getDownloadingList().get(position).type == 2) {
                                        DownManager.getInstance().resumeTask(position, false);
                                    } else if (DownManager.getInstance().getDownloadingList().get(position).type == 1) {
                                        DownManager.getInstance().pauseTask(position);
                                    }else if (DownManager.getInstance().getDownloadingList().get(position).type == 3){
                                        confirmDownload(position);
                                    }
                                }
                                // Runs in select mode too, so the row is redrawn and the icon and
                                // status text reflect the task's new type.
                                notifyItemChanged(position);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        if (!selectMode) {
                            selectCb.setVisibility(View.GONE);
                            reDownBtIv.setVisibility(View.VISIBLE);
                        } else {
                            selectCb.setVisibility(View.VISIBLE);
                            reDownBtIv.setVisibility(View.GONE);
                        }

                        final DGameDataRe mGameData = DownManager.getInstance().getDownloadingList().get(position).gameData;
                        // Without game data only the default image is set, and the author and
                        // word-count lines keep their previous text.
                        if (mGameData==null){
                            if (itemImg!=null){
                                itemImg.setImageResource(R.mipmap.game_default);
                            }
                        }else {
                            ImageLoad.getInstance().loadImage(context, 1, mGameData.title, itemImg, false);

                            String authorName = "author_name" + ' ' + mGameData.author_name;
                            String wordCount = "word_num" + ' ' + ResourceHelper.formatCount(mGameData.word_num);

                            // Each text begins with a tag word, which is passed to
                            // ResourceHelper.replaceTag together with the context.
                            itemContext1Tv.setText(ResourceHelper.replaceTag(authorName, context, "author_name", 0, 0));
                            itemContext2Tv.setText(ResourceHelper.replaceTag(wordCount, context, "word_num", 0, 0));
                        }

                        selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The flag is only written when the array exists, but the listener
                                // below is called in every case.
                                if (checkedItems != null) {
                                    checkedItems[position] = isChecked;
                                }
                                listener.onItemChecked(position);
                                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                            }
                        });

                        searchLl.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View v) {
                                // In select mode a tap flips this row's flag. The bounds check
                                // skips positions beyond the array when the list has grown since
                                // initChecked ran.
                                if (selectMode) {
                                    if (position >= 0 && position < checkedItems.length) {
                                        checkedItems[position] = !checkedItems[position];
                                        // If the state changes, setChecked fires the checkbox
                                        // listener, which writes the same value again and notifies
                                        // the ItemCheckListener.
                                        selectCb.setChecked(checkedItems[position]);
                                        notifyItemChanged(position);
                                    }
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    // Outside select mode, tapping the row does the same as
                                    // tapping the button; View.callOnClick needs API level 15,
                                    // which is why the version is checked first.
                                    reDownBtIv.callOnClick();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // Applied after the listener is attached. When a recycled checkbox holds a
                        // different state, this fires onItemChecked for this position during
                        // binding.
                        selectCb.setChecked(checkedItems[position]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Should be called before the adapter binds rows; see the listener field.
     */
    public void setOnItemCheckListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    public interface ItemCheckListener {
        void onItemChecked(int position);
    }

    /**
     * Asks for confirmation before resuming a type-3 task. Only onConfirm is overridden here. On
     * confirm, if the user is not on Wi-Fi, ISRemindUsedMobile.writeIsDownMobel is called first,
     * and then the task is resumed with resumeTask(position, true). Exceptions are caught and
     * printed.
     */
    private void confirmDownload(final int position) {
            LoginPromptDialog2 dialog = new LoginPromptDialog2(context,ResourceHelper.getString2(R.string.is_load_in_wifi),3,ResourceHelper.getString2(R.string.cancel),ResourceHelper.getString2(R.string.download));
            dialog.show2();
            dialog.setListener(new LoginPromptDialog2.LoginPromptListener() {
                @Override
                public void onConfirm() {
                    try {
                        // MyApplication.userData.inWifi decides whether the mobile-data choice is
                        // written before resuming.
                        if (!MyApplication.userData.inWifi) {
                            ISRemindUsedMobile.writeIsDownMobel();
                        }
                        DownManager.getInstance().resumeTask(position,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
}
