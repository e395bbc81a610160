/*
 * Hands the from and to adapter positions of a dragged item to its data owner.
 */
package main.opalyer.business.ChannelCust.drag;

/**
 * 监听拖动
 */

public interface ItemMoveListener
{
    void onItemMove(int form, int to);
}
