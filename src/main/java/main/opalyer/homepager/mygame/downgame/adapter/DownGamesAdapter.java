/*
 * Feeds a RecyclerView that lists downloaded games. It shows one summary row for the active
 * download queue at position 0, followed by one row per finished download. Neither kind of row
 * stores data in the adapter: each bind reads the DownManager singleton, so a rebind shows
 * whatever DownManager holds at that moment. Taps and long presses are forwarded to one
 * ItemActionListener set by setItemActionListener, and they are dropped while none is set. Start
 * clicks go through ItemClickListener, which ignores repeats within one second.
 */
package main.opalyer.homepager.mygame.downgame.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.common.ByteReader;

/**
 * Rows are laid out as position 0 for the queue header, then position p showing finished item p -
 * 1, so adapter positions are offset by one from DownManager's finished list.
 */
public class DownGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes: only position 0 gets queueType, and onCreateViewHolder inflates the queue
     * layout for every code other than itemType.
     */
    public final int itemType = 0;
    public final int queueType = 1;
    private ItemActionListener listener;
    private Context context;
    private String logTag="DownGamesAdapter";
    /**
     * Static, so the one-second start-click guard is shared by every adapter instance and every
     * row, not tracked per row.
     */
    private static long lastClickTime;


    public DownGamesAdapter(Context context) {
        this.context = context;
    }


    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns RecyclerView.NO_ID, so rows have no stable
        // ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 finished games, getItemCount is 4, and positions 0, 1, 2, 3 get queueType,
        // itemType, itemType, itemType.
        return position == 0 ? queueType : itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The queue header always asks for task 0, because that row shows only the first
        // downloading task plus a task count.
        if (holder instanceof DownQueueViewHolder) {
            ((DownQueueViewHolder) holder).bind(0);
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any code other than itemType falls through to the queue layout, so onCreateViewHolder
        // never returns null.
        if (viewType == itemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_down_item, parent, false);
            holder = new ViewHolder(view);
        }else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_down_queue_item, parent, false);
                holder = new DownQueueViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the queue header, which is always counted even when it is collapsed
        // because nothing is downloading.
        return DownManager.getInstance().getFinishedCount() + 1;
    }

    /**
     * Turns a time string in yyyy-MM-dd_HH:mm:ss form into a relative "ago" label. The argument
     * must be non-null, because equals is called on it.
     */
    public String formatTime(String LGameTime) {
        String toReturn = "";
        // This exact string gets an empty label without parsing.
        if (LGameTime.equals("1000000000")) {
            return toReturn;

        } else {
            Date currentDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
            try {
                Date date = format.parse(LGameTime);
                // The age in milliseconds is checked against cut-offs of 60,000 (one minute),
                // 3,600,000 (one hour) and 86,400,000 (one day). All of these fit in int
                // arithmetic.
                long interval = currentDate.getTime() - date.getTime();
                //秒
                if (interval <= 60 * 1000) {
                    toReturn = ResourceHelper.getStringRes(context,R.string.just_amoment);

                    //分
                } else if (interval <= 60 * 60 * 1000) {
                    // Integer division truncates. For example, an interval of 150,000 ms gives
                    // 150000 / 60000 = 2, followed by the min_ago text.
                    toReturn = (int) (interval / (60 * 1000)) + ResourceHelper.getStringRes(context,R.string.min_ago);
//                    小时
                } else if (interval <= 24 * 60 * 60 * 1000) {
                    // For example, an interval of 5,400,000 ms (90 minutes) is above one hour, and
                    // 5400000 / 3600000 = 1 gives "1" followed by hour_ago.
                    toReturn = (int) (interval / (60 * 60 * 1000)) + ResourceHelper.getStringRes(context,R.string.hour_ago);

                } else {
                    //                    天
                    toReturn = (int) (interval /(24* 60 * 60 * 1000)) + ResourceHelper.getStringRes(context,R.string.day_ago);
                }


            } catch (Exception e) {
                // A string that does not match the pattern falls back to just_amoment. A time in
                // the future also gives a negative interval, which lands in the first branch.
                e.printStackTrace();
                toReturn = ResourceHelper.getStringRes(context,R.string.just_amoment);
            }
        }
        return toReturn;
    }

    /**
     * Summary row for the active download queue; it is shown only at position 0.
     */
    public class DownQueueViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.search_game_sign)
        ImageView searchGameSign;
        @BindView(R.id.item_img_shade)
        ImageView itemImgShade;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_context_1_tv)
        TextView itemContext1Tv;
        @BindView(R.id.down_progress_pb)
        ProgressBar downProgressPb;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_context_4_tv)
        TextView itemContext4Tv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.task_count_rl)
        RelativeLayout taskCountRl;
        @BindView(R.id.task_count_tv)
        TextView taskCountTv;


        public DownQueueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Fills the header from DownManager's downloading list. When that list is empty, the whole
         * row is collapsed to zero size.
         */
        public void bind(final int position) {
            DebugLog.logDebug(logTag,"pos:"+position);
            itemNameTv.setText(ResourceHelper.getStringRes(context,R.string.see_cache));
            // The number of downloading tasks decides between the two layouts below. The same
            // number is shown in taskCountTv.
            int down_Count = DownManager.getInstance().getDownloadingList().size();
            if ( down_Count> 0) {
                // Restores full width and wrapped height, because a recycled header may still
                // carry the 0 × 0 params set in the empty branch.
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                param.width=LinearLayout.LayoutParams.MATCH_PARENT;
                param.height= LinearLayout.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(param);
                itemView.setVisibility(View.VISIBLE);

                itemImgShade.setImageResource(R.drawable.xml_gamedownq_yg_bg);
                itemContext1Tv.setVisibility(View.VISIBLE);
                itemContext3Tv.setVisibility(View.VISIBLE);
                itemContext4Tv.setVisibility(View.VISIBLE);
                downProgressPb.setVisibility(View.VISIBLE);
                taskCountRl.setVisibility(View.VISIBLE);
                itemImg.setVisibility(View.VISIBLE);
                taskCountTv.setText(String.valueOf(down_Count));
                // Slots used from the task info: 0 goes to itemContext1Tv, 1 is the progress
                // value, 2 goes to itemContext4Tv, 3 goes to itemContext3Tv, and 4 is handed to
                // ImageLoad for itemImg. A null slot leaves the view's previous text.
                String[] item = DownManager.getInstance().getTaskInfo(position);
                // Returning here also skips attaching the searchLl click listener at the end of
                // bind.
                if(item==null)return;
                if (item[0] != null) {
                    itemContext1Tv.setText(item[0]);
                }
                // Only digit strings are parsed, so a value such as "-5" or "50%" leaves the
                // progress bar where it was.
                if (item[1] != null&& TextUtils.isDigitsOnly(item[1])) {
                    int progress = Integer.valueOf(item[1]);
                    downProgressPb.setProgress(progress);
                }

                if (item[2] != null) {
                    itemContext4Tv.setText(item[2]);
                }
                if (item[3] != null) {
                    itemContext3Tv.setText(item[3]);
                }
                if (item[4] != null) {
                    ImageLoad.getInstance().loadImage(context, 1, item[4], itemImg,false);
                }
                // The type of the first downloading task overrides the status line. Type 2 shows
                // pause_ing in grey, type 1 keeps slot 3 in orange, and type 3 replaces the row
                // title with mobile_net_canot_dowmlaod. Any other type keeps what was set above.
                if (DownManager.getInstance().getDownloadingList().get(position).type == 2) {
                    itemContext3Tv.setText(ResourceHelper.getStringRes(context,R.string.pause_ing));
                    itemContext3Tv.setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));
                } else if (DownManager.getInstance().getDownloadingList().get(position).type == 1) {
                    if (item[3] != null) {
                        itemContext3Tv.setText(item[3]);
                    }
                    itemContext3Tv.setTextColor(ResourceHelper.getColor2(R.color.orange_2));
                }  else if (DownManager.getInstance().getDownloadingList().get(position).type == 3) {
                    itemNameTv.setText(ResourceHelper.getStringRes(context,R.string.mobile_net_canot_dowmlaod));
                    itemContext3Tv.setTextColor(ResourceHelper.getColor2(R.color.grey_9FA1A5));
                }
            } else {
                // Empty queue: the detail views are hidden and the status reads no_down_task. The
                // progress is reset so stale progress doesn't show if the row is reused.
                itemImgShade.setImageResource(R.drawable.xml_gamedownq_ng_bg);
                itemContext1Tv.setVisibility(View.GONE);
                itemContext3Tv.setVisibility(View.VISIBLE);
                itemContext4Tv.setVisibility(View.GONE);
                itemContext3Tv.setText(ResourceHelper.getStringRes(context,R.string.no_down_task));
                downProgressPb.setVisibility(View.GONE);
                downProgressPb.setProgress(0);
                taskCountRl.setVisibility(View.GONE);
                itemImg.setVisibility(View.GONE);
                // Setting width and height to 0 and making the view GONE means the header takes no
                // space in the list while nothing is downloading.
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                param.width=0;
                param.height= 0;
                itemView.setLayoutParams(param);
                itemView.setVisibility(View.GONE);
            }
            // The listener is attached on every bind, whether or not the queue is empty, and
            // forwards to onQueueClick only while a listener is set.
            searchLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onQueueClick();
                    }

                }
            });

        }

    }

    /**
     * Row for one finished download, bound at adapter positions 1 and above.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.img_sign)
        ImageView imgSign;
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
        @BindView(R.id.item_icon_iv)
        ImageView itemIconIv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.item_start_ll)
        LinearLayout itemstartLl;
        @BindView(R.id.iv_game_sign)
        ImageView mIvGameSign;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(final int position) {
            // Two range checks apply: the adapter position must be valid, and position - 1 must
            // index DownManager's finished list. Position 0 fails the second check and binds
            // nothing.
            if (position >= 0 && position < getItemCount()) {

                if ( (position-1)  >= 0 && (position-1) < DownManager.getInstance().getFinishedList().size()) {
                    DDownOverData data = DownManager.getInstance().getFinishedList().get( position -1);
                    if (data != null) {
                        itemNameTv.setText(data.title);
                        int margin =  ResourceHelper.dpToPx(12.0F,context);
                        // Badge priority: an update badge wins; otherwise the "new" badge shows
                        // when finishDownTime equals LGameTime; otherwise the badge is hidden.
                        // finishDownTime must be non-null for the equals call.
                        if(data.isNeedUpdate){
                            mIvGameSign.setVisibility(View.VISIBLE);
                            mIvGameSign.setImageResource(R.mipmap.img_title_update);
                        }else if(data.finishDownTime.equals(data.LGameTime)){
                            mIvGameSign .setVisibility(View.VISIBLE);
                            mIvGameSign.setImageResource(R.mipmap.img_title_new);
                        }else{
                            mIvGameSign.setVisibility(View.GONE);
                        }
                        // imgSign is set only when gameData exists. Without it, the visibility
                        // from the row's previous binding stays.
                        if(data.gameData!=null) {
                            if(data.gameData.complete_flag==1){
                                imgSign.setVisibility(View.VISIBLE);
                            }else{
                                imgSign.setVisibility(View.GONE);
                            }
                        }
                        // The size text is computed once and reused in the size label below.
                        String fileSize = ByteReader.formatSizeTruncated(data.gameSize);

                        itemContext3Tv.setText(fileSize);
                        String lastTime = formatTime(data.LGameTime);
                        itemContext4Tv.setText(lastTime);
                        // These defaults (the loading text and a word count of 0) are kept when
                        // gameData is null, and the default game image is shown instead of a
                        // loaded one.
                        String autherString = ResourceHelper.getStringRes(context,R.string.loading_text);
                        int wordNum = 0;
                        DGameDataRe gameDataRe = data.gameData;
                        if (gameDataRe != null) {
                            autherString = gameDataRe.author_name;
                            wordNum = gameDataRe.word_num;
                            ImageLoad.getInstance().loadImage(context, 1, gameDataRe.title, itemImg, false);
                        } else {
                            itemImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.game_default));
                        }
                        // Each label is built as a tag name followed by the value.
                        // ResourceHelper.replaceTag then receives the same tag name and a 12 dp
                        // margin for both of its margin arguments.
                        String aString = "author_name" + autherString;
                        String wString = "word_num" + ResourceHelper.formatCount(wordNum);
                        String sString = "size" + fileSize;
                        String tString = "action_time" + lastTime;

                        // itemContext3Tv ends up with the action_time label, replacing the file
                        // size written into it earlier in this bind.
                        itemContext1Tv.setText(ResourceHelper.replaceTag(wString,context, "word_num", margin, margin));
                        itemContext2Tv.setText(ResourceHelper.replaceTag(sString, context,"size", margin, margin));
                        itemContext3Tv.setText(ResourceHelper.replaceTag(tString, context,"action_time", margin, margin));

                        // The row area gets a non-waiting ItemClickListener. Because its id is
                        // search_ll, a tap reaches onItemClick.
                        searchLl.setOnClickListener(new ItemClickListener(position, data.gindex, data.idRecord, data.groupName, data.groupId, data.title,false));

                        // A negative index means the game is not in DownManager's waiting queue,
                        // so the row offers a start action or, while resources are being created,
                        // a notice.
                        if (DownManager.getInstance().indexOfWaitingGame(data.gindex, data.idRecord) < 0) {
                           // While isResInit is set, the icon shows the wait image and a tap only
                           // shows a toast saying the game cannot be deleted yet. No start
                           // callback is attached.
                           if(data.isResInit){
                               itemIconIv.setImageResource( R.mipmap.wait);
                               imgSign.setVisibility(View.GONE);
                               itemIconIv.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       ToastHelper.showToast(context,ResourceHelper.getStringRes(context,R.string.down_game_creating_res_cannot_delete));
                                   }
                               });

                           }else{
                               // Ready to start: the icon's listener carries waiting = false, so a
                               // tap reaches onStartClick through the one-second guard.
                               itemIconIv.setImageResource(R.mipmap.game_start);
                               itemIconIv.setVisibility(View.VISIBLE);
                               itemIconIv.setOnClickListener(new ItemClickListener(position, data.gindex, data.idRecord, data.groupName, data.groupId, data.title,false));
                               // Returns true, so a long press is consumed and does not also fire
                               // the click handled on the same view.
                               searchLl.setOnLongClickListener(new View.OnLongClickListener() {
                                   @Override
                                   public boolean onLongClick(View view) {
                                       if (listener != null) {
                                           listener.onItemLongClick(position, data.gindex, data.idRecord,data.groupId);
                                       }
                                       return true;
                                   }
                               });

                               // Tapping anywhere on the start area replays the icon's click, so
                               // it goes through the same guard and waiting flag.
                               itemstartLl.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       // View.callOnClick needs API 15 (ICE_CREAM_SANDWICH_MR1),
                                       // so on older versions tapping this area does nothing.
                                       if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                           itemIconIv.callOnClick();
                                       }
                                   }
                               });
                           }


                        } else {
                            // The game is queued: the icon shows the wait image and its listener
                            // passes waiting = true to onStartClick.
                            itemIconIv.setImageResource(R.mipmap.wait);
                            itemIconIv.setOnClickListener(new ItemClickListener(position,data.gindex,data.idRecord,data.groupName,data.groupId,data.title,true));
                            itemstartLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        itemIconIv.callOnClick();
                                    }
                                }
                            });
                            imgSign.setVisibility(View.GONE);
                        }

                    }
                }

            }


        }


    }

    /**
     * Holds one row's identifiers and picks a callback by the id of the clicked view. Views with
     * any other id are ignored.
     */
    public class ItemClickListener implements View.OnClickListener {
        int position;
        int gindex;
        String idRecord;
        String groupName;
        String groupId;
        String title;
        /**
         * Passed through to onStartClick, so the listener knows whether the game was already in
         * the waiting queue.
         */
        boolean waiting;

        public ItemClickListener(int position, int gindex, String idRecord, String groupName, String groupId, String title,boolean waiting) {
            this.position = position;
            this.gindex = gindex;
            this.idRecord = idRecord;
            this.groupName = groupName;
            this.groupId = groupId;
            this.title = title;
            this.waiting=waiting;
        }

        @Override
        public void onClick(View view) {

            // Start taps are throttled through the static lastClickTime. For example, after a tap
            // accepted at t = 5000 ms, a tap at 5800 is dropped and one at 6000 is accepted.
            if (view.getId() == R.id.item_icon_iv) {
                if (listener != null) {
                    long now = System.currentTimeMillis();
                    // Since lastClickTime starts at 0, the first tap always passes. Only accepted
                    // taps move the timestamp, so dropped taps do not extend the wait.
                    if (now - lastClickTime >= 1000) {
                        DebugLog.logDebug(logTag,"onClickStartItem");
                        listener.onStartClick(position, gindex, idRecord,waiting,groupId);
                        lastClickTime = now;
                    }else{
                        DebugLog.logDebug(logTag,"onClickStartItem cancel");
                    }
                }
            } else if (view.getId() == R.id.search_ll) {
                // Row taps are not throttled, and the view is passed on along with the row's
                // identifiers.
                if (listener != null) {
                    listener.onItemClick(position, gindex, idRecord, groupName,groupId, title,view);
                }
            }
        }
    }

    /**
     * Can be called at any time, because every handler reads the field when the click happens.
     * Passing null turns callbacks off.
     */
    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for user actions on the list. Each row callback gets the adapter position, which
     * is one more than the finished-list index.
     */
    public interface ItemActionListener {
        void onItemLongClick(int position, int gindex, String id,String groupId);

        void onItemClick(int position, int gindex, String id, String groupName,String groupId, String title, View view);

        /**
         * The waiting flag is true only when the game was found in DownManager's waiting queue at
         * bind time.
         */
        void onStartClick(int position, int gindex, String id,boolean waiting,String groupId);

        void onQueueClick();
    }
}
