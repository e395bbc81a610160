/*
 * Shows the finished downloads held by the DownManager singleton as checkable rows in a
 * RecyclerView, and keeps one boolean flag per list position to track which rows are checked. The
 * item count and each row's data are read live from the manager's finished list on every call. The
 * flag array is sized only in the constructor and in resetSelection, so after that list changes, a
 * reset is what makes the array match it again. Row taps and checkbox changes write into the array
 * and notify an optional OnItemSelectListener. The getSelected methods then map checked positions
 * back to gindex, groupId, idRecord or a TaskKeys key.
 */
package main.opalyer.business.batchdelete.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.TaskKeys;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.common.ByteReader;

public class DownGamesBatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Index i refers to getFinishedList().get(i) at the time the flag is read, so the flags follow
     * positions and not particular games.
     */
    private boolean[] selected;
    /**
     * May be null; it is checked before each callback.
     */
    private OnItemSelectListener listener;

    public DownGamesBatchAdapter(Context context) {
        this.context = context;
        resetSelection();
    }

    /**
     * Replaces the array with a fresh all-false one of the current finished count, which discards
     * any previous selection.
     */
    public void resetSelection() {
        int size = DownManager.getInstance().getFinishedCount();
        selected = new boolean[size];
        for (boolean s : selected) {
        }
    }

    public List<Integer> getSelectedGindexes() {
        List<Integer> list = new ArrayList<>();
        try {
            // Loops up to the live item count but indexes the array sized at the last reset. Any
            // exception is caught and logged, and the items collected so far are returned.
            for (int i = 0; i < getItemCount(); i++) {
                if (selected[i]) {
                    // Output order follows list position. For example, flags [true, false, true]
                    // give the gindex of items 0 and 2.
                    list.add(DownManager.getInstance().getFinishedList().get(i).gindex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<String> getSelectedGroupIds() {
        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if (selected[i]) {
                    list.add(DownManager.getInstance().getFinishedList().get(i).groupId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<String> getSelectedKeys() {
        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if (selected[i]) {
                    // Each key combines the item's gindex and idRecord through TaskKeys.buildKey.
                    list.add(TaskKeys.buildKey(
                            DownManager.getInstance().getFinishedList().get(i).gindex,
                            DownManager.getInstance().getFinishedList().get(i).idRecord));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<String> getSelectedIdRecords() {
        List<String> list = new ArrayList<>();
        try {
            for (int i = 0; i < getItemCount(); i++) {
                if (selected[i]) {
                    list.add(DownManager.getInstance().getFinishedList().get(i).idRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only the flags change here. No notify is issued, so visible checkboxes update only after the
     * caller refreshes the list.
     */
    public void selectAll() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = true;
        }
    }
    public void clearSelection() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
    }

    /**
     * An empty array has no false flag, so zero finished games reports true.
     */
    public boolean isAllSelected() {
        boolean allChecked = true;
        for (boolean s : selected) {
            if (!s) {
                allChecked = false;
                break;
            }
        }
        return allChecked;
    }

    public int getSelectedCount() {
        int count = 0;
        for (boolean b : selected) {
            if (b) {
                count++;
            }
        }
        return count;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder)holder).bindData(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot leaves it to the RecyclerView to attach the row.
        View view = inflater.inflate(R.layout.home_mygame_downgame_batch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Not cached, so this can differ from selected.length until resetSelection runs.
        return DownManager.getInstance().getFinishedCount();
    }

    /* 格式化时间 */
    public String formatTimeAgo(String changeTime) {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);

        String timeDifference = "";

        try {
            Date recordDate = sdf.parse(changeTime);
            long diff = now.getTime() - recordDate.getTime();
            // Limits are inclusive: exactly 60 000 ms still shows the just-a-moment text, and
            // exactly one hour gives 60 minutes. A future time gives a negative diff and also
            // lands here.
            if (diff <= 60 * 1000) {
                timeDifference = ResourceHelper.getStringRes(context,R.string.just_amoment);  // 小于等于 1 分钟，显示“刚刚”
            } else if (diff <= 60 * 60 * 1000) {
                int minutes = (int) (diff / (60 * 1000));
                timeDifference = minutes + ResourceHelper.getStringRes(context,R.string.min_ago);  // 小于等于 1 小时，显示“n 分钟前”
            } else if (diff <= 24 * 60 * 60 * 1000) {
                int hours = (int) (diff / (60 * 60 * 1000));
                timeDifference = hours + ResourceHelper.getStringRes(context,R.string.hour_ago);  // 小于等于 1 天，显示“X 小时前”
            } else {
                // 86 400 000 ms per day fits in an int. For example, 2.5 days truncates to 2.
                int days = (int) (diff / (24 * 60 * 60 * 1000));
                timeDifference = days + ResourceHelper.getStringRes(context,R.string.day_ago);  // 大于 1 天，显示“Y 天前”
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not match the pattern falls back to the just-a-moment string.
            timeDifference = ResourceHelper.getStringRes(context,R.string.just_amoment);
        }
        return timeDifference;
    }

    /* ViewHolder */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.select_cb)
        CheckBox selectCb;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_context_1_tv)
        TextView itemContext1Tv;
        @BindView(R.id.item_context_2_tv)
        TextView itemContext2Tv;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_context_4_tv)
        TextView itemContext4Tv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.item_ll)
        LinearLayout itemLl;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. They stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            // Out-of-range positions and null items return without touching the row, so a recycled
            // view keeps its previous contents.
            if (position >= 0 && position < getItemCount()) {
                if (position >= 0 && position < DownManager.getInstance().getFinishedList().size()) {
                    DDownOverData item = DownManager.getInstance().getFinishedList().get(position);
                    if (item != null) {
                        // 设置数据
                        itemNameTv.setText(item.title);

                        // The 12 dp size is converted to pixels once and passed as both size
                        // arguments for all three labels.
                        int textSize = ResourceHelper.dpToPx(12.0F, context);

                        String game_size = ByteReader.formatSizeTruncated(item.gameSize);
                        String action_time = formatTimeAgo(item.LGameTime);
                        String author_name = ResourceHelper.getStringRes(context,R.string.loading_text);
                        int word_num = 0;

                        DGameDataRe gameData = item.gameData;
                        if (gameData != null) {
                            author_name = gameData.author_name;
                            word_num = gameData.word_num;
                            // With game data the image is loaded from gameData.title; without it,
                            // from the item's IconPath.
                            ImageLoad.getInstance().loadImage(context, 1,gameData.title, itemImg, false);
                        } else {
                            // 没有游戏数据时使用本地图标
                            ImageLoad.getInstance().loadImage(context, 1, item.IconPath, itemImg, false);
                        }

                        // Each label starts with the tag word that the matching replaceTag call is
                        // told to replace.
                        String wordNumLabel = ("word_num " + ResourceHelper.formatCount(word_num));
                        String sizeLabel = ("size " + game_size);
                        String timeLabel = ("action_time " + action_time);

                        itemContext1Tv.setText(ResourceHelper.replaceTag(wordNumLabel,context,"word_num",textSize,textSize));
                        itemContext2Tv.setText(ResourceHelper.replaceTag(sizeLabel,context,"size",textSize,textSize));
                        itemContext3Tv.setText(ResourceHelper.replaceTag(timeLabel,context,"action_time",textSize,textSize));

                        // 设置选择框状态
                        selectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                selected[position] = isChecked; // 更新选择状态
                                if (listener != null) {
                                    listener.onItemSelected(position);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                            }
                        });

                        itemLl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // The toggle runs only on API 15 or later. Calling setChecked with
                                // a changed state also fires the checkbox listener above, which
                                // writes the same flag again and notifies the listener.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                    if (position >= 0 && position < selected.length) {
                                        selected[position] = !selected[position];
                                        selectCb.setChecked(selected[position]);
                                        // Rebinds the row, which restores the checkbox from the
                                        // flag.
                                        notifyItemChanged(position);
                                    }
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        // This runs after the new listener is attached. If a recycled box's state
                        // differs, restoring it fires onCheckedChanged, which rewrites this
                        // position's flag with the same value and calls the listener.
                        selectCb.setChecked(selected[position]);
                    }
                }
            }
        }
    }

    // 定义接口
    public interface OnItemSelectListener {
        /**
         * Receives the adapter position whose flag has just been written.
         */
        void onItemSelected(int position);
    }
    /**
     * Replaces any previous listener; passing null turns callbacks off.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
