/*
 * Controls item dragging for the channel list once attached to an ItemTouchHelper. Grid layouts
 * may drag in all four directions and other layouts only vertically. Swiping and the helper's own
 * long-press dragging are off, so a drag starts only when something calls startDrag. Each accepted
 * move goes to an adapter that implements ItemMoveListener, and TouchFeedback holders are told
 * when a drag starts and ends.
 */
package main.opalyer.business.ChannelCust;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import main.opalyer.business.ChannelCust.drag.ItemMoveListener;
import main.opalyer.business.ChannelCust.drag.TouchFeedback;

/**
 * 频道长按拖动
 */
public class ChannelTouchCallback extends ItemTouchHelper.Callback
{
    /**
     * Swipe directions are 0 and isItemViewSwipeEnabled returns false, so onSwiped never has
     * anything to handle.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragFlags;
        // Both grid managers allow movement across columns as well as rows; a LinearLayoutManager
        // or any other manager takes the vertical-only branch.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            /**
             GridView的支持上下左右 拖动
             */
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else { //否则只支持上下拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        //设置拖拽方向
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * Returning false for mismatched view types keeps a dragged item from crossing a header.
     * Returning true lets ItemTouchHelper treat the swap as done, while the adapter updates its
     * own data and notifies the move.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
    {
        //不同类型的Item不能拖动
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ItemMoveListener) { //交给adapter自行处理
            ((ItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
    }

    /**
     * The helper does not start drags itself; the adapter starts them through startDrag from its
     * own touch and long-click handlers.
     */
    @Override
    public boolean isLongPressDragEnabled()
    {
        //是否可拖拽
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        //是否可滑动
        return false;
    }

    /**
     * Any non-idle state counts as a selection; the super call keeps ItemTouchHelper's default
     * handling.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        //Item被选中时
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof TouchFeedback) {
                ((TouchFeedback) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Runs when the dragged item settles, pairing with onItemSelected.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        //Item拖拽结束后
        if (viewHolder instanceof TouchFeedback) {
            ((TouchFeedback) viewHolder).onItemClear();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
