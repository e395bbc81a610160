/*
 * Backs the channel editing grid with one adapter over two lists, laid out as a user header, the
 * user's channels, an other header, then the remaining channels. Taps move a channel between the
 * lists, keeping the user's own between 1 and 9. While the data changes and notifyItemMoved runs,
 * a bitmap copy of the tapped view flies to the new spot. User channels can also be reordered by
 * dragging through the given ItemTouchHelper, which reports back via onItemMove. Both lists are
 * kept by reference, so every edit changes the caller's lists.
 */
package main.opalyer.business.ChannelCust.mvp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.ChannelCust.drag.ItemMoveListener;
import main.opalyer.business.ChannelCust.drag.TouchFeedback;
import main.opalyer.util.DensityUtil2;
import main.opalyer.homepager.first.hall.data.CustomData;

public class ChannelCustAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener
{

    /**
     * Also read by the activity's span lookup, which gives the two header types a full row.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY_CHANNEL = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER_CHANNEL = 3;
    /**
     * 编辑模式
     */
    private boolean editMode = true;
    private LayoutInflater inflater;
    private List<CustomData> myChannels; //默认勾选的频道集合
    private List<CustomData> otherChannels; //可选未选的频道集合
    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Created on the thread that builds the adapter; used only to delay scheduleOtherToMine's data
     * change.
     */
    private Handler handler = new Handler();
    /**
     * Must be the helper attached to the same RecyclerView, since startDrag is called on it with
     * this adapter's holders.
     */
    private ItemTouchHelper itemTouchHelper;
    private ActionListener actionListener;
    /**
     * Time of the latest ACTION_DOWN on any user channel item, shared by all holders and reset to
     * 0 on up or cancel.
     */
    private long lastTouchTime;

    public ChannelCustAdapter(Context mContext, ItemTouchHelper helper, List<CustomData> myChannels, List<CustomData> otherChannels)
    {


        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.itemTouchHelper = helper;
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
    }

    /**
     * With n = myChannels.size() = 4, position 0 is the user header and 1 to 4 are user channels.
     * Position 5 is the other header and 6 onward are other channels. Position n+1 is tested
     * before the range check, so it always resolves to the header.
     */
    @Override
    public int getItemViewType(int position)
    {
        int viewType;
        if (position == 0) { // 这里的是 我的频道
            viewType = TYPE_MY_CHANNEL_HEADER;
        } else if (position == myChannels.size() + 1) {// 这里的是 其他频道
            viewType = TYPE_OTHER_CHANNEL_HEADER;
        } else if (position > 0 && position < myChannels.size() + 1) {// 这里的是 我的频道item
            viewType = TYPE_MY_CHANNEL;
        } else {// 这里的是 其他频道item
            viewType = TYPE_OTHER_CHANNEL;
        }
        return viewType;
    }

    /**
     * 我的频道是否可以再减少
     */
    private boolean canRemoveMine()
    {
        // At least one user channel must remain, so a tap on the last one only shows a toast.
        return myChannels != null && myChannels.size() > 1;
    }

    /**
     * 我的频道是否可以再增加
     */
    private boolean canAddMine()
    {
        // Caps the user's channels at 9; a tap beyond that shows a toast instead of moving
        // anything.
        return myChannels != null && myChannels.size() < 9;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        // Stays null only for a view type outside the four that getItemViewType produces.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                View heardView = inflater.inflate(R.layout.custom_my_channel_header, parent, false);
                final HeaderHolder headerHolder = new HeaderHolder(heardView);
                holder = headerHolder;
                headerHolder.cancelView.setVisibility(View.VISIBLE);
                // The header's cancel button reports through actionListener, which the activity
                // maps to leaving the screen unsaved.
                headerHolder.cancelView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v)
                    {
                        if (actionListener != null) {
                            actionListener.onEditClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case TYPE_OTHER_CHANNEL_HEADER:
                View others = inflater.inflate(R.layout.custom_channel_header_other, parent, false);
                holder = new RecyclerView.ViewHolder(others)
                {
                };
                break;
            case TYPE_MY_CHANNEL:
                View itemView = inflater.inflate(R.layout.custom_channel_sub_item, parent, false);
                final SubItemHolder subHolder = new SubItemHolder(itemView);
                holder = subHolder;
                subHolder.tagTouchLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view)
                    {
                        // Read at click time, because a holder's adapter position shifts as items
                        // move.
                        final int position = subHolder.getAdapterPosition();
                        if (editMode) { //点击item会移到其它频道里面
                            if (!canRemoveMine()) {
                                if (actionListener != null) {
                                    actionListener.onToast(ResourceHelper.getStringRes(context, R.string.min_sub_1));
                                }
                                // Tracking is also called before each early return, so every tap
                                // is recorded once.
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return; //我的频道只剩下一个禁止删除了
                            }
                            final RecyclerView parentView = (RecyclerView) parent; //parent 是RecyclerView
                            // Position n+2, with n counted before removal, is the first other
                            // channel slot. Its view exists only if that part of the grid is laid
                            // out; otherwise indexOfChild gives -1 and the data still moves, just
                            // without animation.
                            View othHeader = parentView.getLayoutManager().findViewByPosition(myChannels.size() + 2);
                            final View targetView = parentView.getLayoutManager().findViewByPosition(position);
                            if (parentView.indexOfChild(othHeader) >= 0) {
                                int targetX, targetY;
                                GridLayoutManager layoutManager = (GridLayoutManager) parentView.getLayoutManager();
                                int spanCount = layoutManager.getSpanCount();
                                // After removal the user section has n-1 items; when that is a
                                // multiple of spanCount, its last row empties and everything below
                                // moves up. In 3 columns, n = 4 gives 3 % 3 = 0, so the item flies
                                // to where the other header (position n+1) is now. With n = 5, 4 %
                                // 3 = 1, so it flies to the spot of the current first other
                                // channel.
                                if (((myChannels.size() - 1) % spanCount) == 0) {
                                    View lastOfMyChannel = parentView.getLayoutManager().findViewByPosition(myChannels.size() + 2 - 1);
                                    targetX = lastOfMyChannel.getLeft();
                                    targetY = lastOfMyChannel.getTop();
                                } else {
                                    targetX = othHeader.getLeft();
                                    targetY = othHeader.getTop();
                                }
                                // The data moves first; the mirror then flies from the old spot to
                                // the computed one while the real view stays hidden.
                                moveMineToOther(subHolder);
                                animateToPosition(parentView, targetView, targetX, targetY);
                            } else {
                                moveMineToOther(subHolder);
                            }
                        } else {
                            itemClickListener.onItemClick(view, position - 1);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // Starts a drag in either mode; returning true consumes the long click.
                subHolder.tagTouchLayout.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        if (!editMode) {
                            final RecyclerView parentView = (RecyclerView) parent;
                            View item = parentView.getChildAt(0);
                            View header = parentView.getLayoutManager().findViewByPosition(0);
                            if (item == header) {

                            }
                        }
                        itemTouchHelper.startDrag(subHolder); //Long Press 立即启动拖动
                        return true;
                    }
                });

                // Returning false leaves each event to the click and long-click listeners as well.
                subHolder.tagTouchLayout.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {

                        if (editMode) {
                            switch (MotionEventCompat.getActionMasked(event)) {
                                case MotionEvent.ACTION_DOWN:
                                    lastTouchTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    long now = System.currentTimeMillis();
                                    long touchTimeInterval = now - lastTouchTime;
                                    // Example: a down at t followed by a move at t+150 ms gives
                                    // 150 > 100 and starts the drag; a move at t+50 ms does not.
                                    if (touchTimeInterval > 100) {
                                        itemTouchHelper.startDrag(subHolder);
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL:
                                    lastTouchTime = 0;
                                    break;
                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                });
                break;
            case TYPE_OTHER_CHANNEL:
                View otherView = inflater.inflate(R.layout.custom_channel_sub_item_other, parent, false);
                final OtherItemHolder otherHolder = new OtherItemHolder(otherView);
                holder = otherHolder;
                otherHolder.tagLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view)
                    {
                        // Checked before any layout lookup, so a full user list neither moves data
                        // nor animates.
                        if (!canAddMine()) {
                            if (actionListener != null) {
                                actionListener.onToast(ResourceHelper.getStringRes(context, R.string.max_sub_9));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }

                        RecyclerView parentView = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = parentView.getLayoutManager();
                        final int pos = otherHolder.getAdapterPosition();
                        View targetView = layoutManager.findViewByPosition(pos); //点击的Item本身
                        // Position n is the last user channel; the tapped item will be appended
                        // right after it.
                        final View lastView = layoutManager.findViewByPosition(myChannels.size() - 1 + 1);//我的频道布局中的最后一个Item
                        //Item移动
                        if (parentView.indexOfChild(lastView) >= 0) { //lastView在RecyclerView中
                            int targetX, targetY;
                            // lastPos is n+1, the other header's position, so (lastPos - 1) %
                            // spanCount equals n % spanCount. Zero means the user rows are full,
                            // and the item flies to the header's current spot, 15 dp higher.
                            int lastPos = myChannels.size() - 1 + 2; // 我的频道中的最后一个
                            GridLayoutManager manager = (GridLayoutManager) layoutManager;
                            int spanCount = manager.getSpanCount(); // 目标itemView一行显示的条目
                            if (((lastPos - 1) % spanCount) == 0) {
                                //我的频道最后一个正好占满一行,动画移到下一行开头
                                View lastOfMyChannelItem = layoutManager.findViewByPosition(lastPos);
                                targetX = lastOfMyChannelItem.getLeft();
                                targetY = lastOfMyChannelItem.getTop() - DensityUtil2.dp2px(context, 15);
                            } else {
                                // Otherwise the target is just right of the last user channel on
                                // the same row. Example with 3 columns and n = 4: 4 % 3 = 1, so
                                // the item flies to lastView's right edge on row 2.
                                targetX = lastView.getLeft() + lastView.getWidth(); // 计算移动
                                targetY = lastView.getTop();
                                // This holds the last visible position; it equals getItemCount() -
                                // 1 when the grid shows its final item.
                                int firstVisiblePos = manager.findLastVisibleItemPosition();
                                if (firstVisiblePos == getItemCount() - 1) { //当前Item就是最后一个
                                    // getItemCount() - 1 - n - 2 is the index of the last other
                                    // channel, and a multiple of spanCount means it sits alone at
                                    // the start of its row.
                                    if (((getItemCount() - 1 - myChannels.size() - 2) % spanCount) == 0) {
                                        int lastCompletePosition = manager.findFirstVisibleItemPosition();
                                        if (lastCompletePosition == 0) {
                                            // If position 0 is visible but cut off, targetY moves
                                            // down by the hidden part of the first child, less the
                                            // top padding. When scrolled past the top, it moves
                                            // down by one item height instead.
                                            if (manager.findFirstCompletelyVisibleItemPosition() != 0) {
                                                View firstView = parentView.getChildAt(0);
                                                targetY = -firstView.getTop() - parentView.getPaddingTop() + targetY;
                                            }
                                        } else {
                                            targetY = targetY + lastView.getHeight();
                                        }
                                    }
                                } else { //当前Item不是最后一个
                                    System.out.println("current--No");
                                }
                            }
                            //点击的Item是最后一个可见Item且我的频道最后一行未占满时延迟执行移动
                            if (pos == manager.findLastVisibleItemPosition() && ((lastPos - 1) % spanCount) != 0) {
                                scheduleOtherToMine(otherHolder);
                            } else {
                                animateOtherToMine(otherHolder);
                            }
                            animateToPosition(parentView, targetView, targetX, targetY);
                        } else {
                            // With the last user channel off screen there is no target to fly to,
                            // so only the data moves.
                            animateOtherToMine(otherHolder);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof SubItemHolder) {
            SubItemHolder subHolder = (SubItemHolder) holder;
            // position - 1 skips the user header, so position 1 binds myChannels index 0.
            CustomData channel = myChannels.get(position - 1);
            String item = channel.tname;
            subHolder.textView.setText(item);
        } else if (holder instanceof OtherItemHolder) {
            // Skips the n user channels and both headers: with n = 4, position 6 binds
            // otherChannels index 0.
            CustomData channel = otherChannels.get(position - myChannels.size() - 2);
            String item = channel.tname;
            final OtherItemHolder otherHolder = (OtherItemHolder) holder;
            otherHolder.textView.setText(item);
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder subHolder = (HeaderHolder) holder;
        }
    }

    @Override
    public int getItemCount()
    {
        // Two extra rows for the headers, so empty lists still give a count of 2.
        return myChannels.size() + otherChannels.size() + 2;
    }

    /**
     * 频道之间的移动动画
     * 移动期间targetView隐藏，由镜像View执行动画
     */
    private void animateToPosition(RecyclerView parent, final View targetView, float targetX, float targetY)
    {
        // The mirror is added to the RecyclerView's parent, not to the RecyclerView, so it is not
        // one of the adapter's managed children.
        final ViewGroup vg = (ViewGroup) parent.getParent();
        // create the image to animate
        final ImageView mirrorView = createFlyingImage(vg, parent, targetView);
        // Animation offsets are distances from the mirror's start, so the target is taken relative
        // to targetView's left and top; targetX 300 from left 60 moves 240 px.
        Animation animation = createTranslateAnimation(targetX - targetView.getLeft(), targetY - targetView.getTop());
        // The real view is hidden for the flight and shown again on end only if it is still
        // invisible.
        targetView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                vg.removeView(mirrorView); //移除虚拟View
                if (targetView.getVisibility() == View.INVISIBLE) {
                    targetView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
    }

    /**
     * 我的频道移动到其它频道
     */
    private void moveMineToOther(final SubItemHolder holder)
    {
        final int position = holder.getAdapterPosition(); //获取点击Item的Position
        int newPos = position - 1;
        // newPos is the index in myChannels; the guard skips positions past the user section.
        // After removal the item moves to shrunk size + 2, the first slot after the other header,
        // matching its insertion at otherChannels index 0. Example: n = 4, a tap on position 2
        // removes index 1 and moves the item to 3 + 2 = 5.
        if (newPos <= myChannels.size() - 1) {
            CustomData remove = myChannels.get(newPos);
            // 数据更新
            Analytics.onEventWithLabel(context, "我的频道-删除", remove.tname);
            myChannels.remove(newPos); //myChannels变化
            otherChannels.add(0, remove); //在首项插入要移动的频道
            notifyItemMoved(position, myChannels.size() + 2); //notify改变Item状态
        }
    }

    /**
     * 目标频道移动到我的频道 无延迟
     */
    private void animateOtherToMine(final OtherItemHolder holder)
    {
        // from is -1 when the index falls outside the other list, and then nothing is notified.
        // Otherwise the item goes to the grown size, the last user slot, because the channel was
        // appended.
        int from = moveOtherToMine(holder);
        if (from != -1) {
            //更新Item视图
            notifyItemMoved(from, myChannels.size() - 1 + 1);
        }
    }

    /**
     * 目标频道移动到我的频道 延迟360毫秒执行
     */
    private void scheduleOtherToMine(final OtherItemHolder holder)
    {
        // Validates the position now, but the runnable re-reads the holder's position when it runs
        // 360 ms later and moves the data then.
        if (findOtherPosition(holder) != -1) {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    int from = holder.getAdapterPosition();
                    int newPos = from - myChannels.size() - 2;
                    if (newPos <= otherChannels.size() - 1) {
                        CustomData remove = otherChannels.get(newPos);
                        //数据更新
                        otherChannels.remove(newPos);
                        myChannels.add(remove);
                        notifyItemMoved(from, myChannels.size() - 1 + 1);
                    }
                }
            }, 360); //延迟360毫秒，即动画执行的时间
        }
    }

    /**
     * 目标频道移动到我的频道
     *
     * @return 原位置，无效时为-1
     */
    private int moveOtherToMine(final OtherItemHolder holder)
    {
        // Converts an adapter position to an otherChannels index by skipping n user channels and
        // both headers, then appends the channel to the end of myChannels.
        final int from = holder.getAdapterPosition();
        int newPos = from - myChannels.size() - 2;
        if (newPos > otherChannels.size() - 1) {
            return -1;
        } else {
            //新增频道
            CustomData remove = otherChannels.get(newPos);
            Analytics.onEventWithLabel(context, "其他频道-添加", remove.tname);
            otherChannels.remove(newPos);
            myChannels.add(remove);
            return from;
        }
    }

    /**
     * 其它频道Item的位置，无效时为-1
     */
    private int findOtherPosition(final OtherItemHolder holder)
    {
        int from = holder.getAdapterPosition();
        int newPos = from - myChannels.size() - 2;
        if (newPos > otherChannels.size() - 1) {
            return -1;
        } else {
            return from;
        }
    }

    /**
     * 创建一个替身View(镜像)
     */
    private ImageView createFlyingImage(ViewGroup viewGroup, RecyclerView parent, View targetView)
    {
        // Resets and enables the drawing cache so getDrawingCache holds a fresh snapshot, and
        // builds the bitmap before the cache is disabled.
        targetView.destroyDrawingCache();
        targetView.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(parent.getContext());
        Bitmap mirrorToBitmap = Bitmap.createBitmap(targetView.getDrawingCache());
        mirrorView.setImageBitmap(mirrorToBitmap);
        targetView.setDrawingCacheEnabled(false);
        //构建Image左上角的位置
        int[] targetLocationScreen = new int[2];
        targetView.getLocationOnScreen(targetLocationScreen);
        int[] parentLocationScreen = new int[2];
        parent.getLocationOnScreen(parentLocationScreen);
        //设置Image左上角的位置
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mirrorToBitmap.getWidth(), mirrorToBitmap.getHeight());
        // The left margin is the view's screen X; the top margin is its screen Y minus the
        // RecyclerView's screen Y.
        lp.setMargins(targetLocationScreen[0], targetLocationScreen[1] - parentLocationScreen[1], 0, 0);
        viewGroup.addView(mirrorView, lp);
        return mirrorView;
    }

    /**
     * ChannelTouchCallback passes only same-type pairs, and drags start only from user channel
     * holders, so both positions lie in 1..n and minus 1 skips the header. Example: from 1 to 3
     * removes index 0 and reinserts it at index 2.
     */
    @Override
    public void onItemMove(int from, int to)
    {
        CustomData remove = myChannels.get(from - 1);
        myChannels.remove(from - 1);
        myChannels.add(to - 1, remove);
        notifyItemMoved(from, to);
    }

    private TranslateAnimation createTranslateAnimation(float targetX, float targetY)
    {
        // Uses absolute pixel deltas from the view's own place, runs 360 ms (the same delay
        // scheduleOtherToMine uses) and holds the end position until the mirror is removed.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, targetY);
        animation.setDuration(360);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 我的频道Header
     */
    class HeaderHolder extends RecyclerView.ViewHolder
    {
        private TextView editText;
        private LinearLayout cancelView;

        public HeaderHolder(View itemView)
        {
            super(itemView);
            editText = (TextView) itemView.findViewById(R.id.tv_btn_edit);
            cancelView = (LinearLayout) itemView.findViewById(R.id.cancel);
        }
    }

    /**
     * Taps, long presses and touches are attached to tagTouchLayout rather than to the whole item
     * view.
     */
    class SubItemHolder extends RecyclerView.ViewHolder implements TouchFeedback
    {
        private TextView textView;
        private RelativeLayout tagLayout;
        private RelativeLayout tagTouchLayout;

        @Override
        public void onItemSelected()
        {

        }

        @Override
        public void onItemClear()
        {

        }

        public SubItemHolder(View itemView)
        {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_text);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.tag_b);
            tagTouchLayout = (RelativeLayout) itemView.findViewById(R.id.tag_b_rl);
        }

    }

    /**
     * Only tagLayout takes taps; startDrag is never called with these holders.
     */
    class OtherItemHolder extends RecyclerView.ViewHolder
    {
        private TextView textView;
        private RelativeLayout tagLayout;

        public OtherItemHolder(View itemView)
        {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_text);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.tag_b);
        }

    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    /**
     * Optional; every use checks for null, so without it the header button and the limit toasts do
     * nothing.
     */
    public void setActionListener(ActionListener listener)
    {
        this.actionListener = listener;
    }

    public interface ActionListener
    {
        void onEditClick();

        void onToast(String des);
    }


}
