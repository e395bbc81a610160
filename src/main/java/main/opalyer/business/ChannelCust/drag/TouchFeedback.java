/*
 * Lets a view holder react when a drag selects and releases it.
 */
package main.opalyer.business.ChannelCust.drag;

/**
 * 选中前后的回调
 */

public interface TouchFeedback
{
    void onItemSelected();

    void onItemClear();
}
