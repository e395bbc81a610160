/*
 * Screen contract for the order list: show a loaded page, or the empty state when no page came
 * back.
 */
package main.opalyer.business.givefriend.orders;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.givefriend.data.ShareListResponse;

public interface OrderListView extends LoadingView {
    void showOrders(ShareListResponse ble);
    void showEmpty();
}
