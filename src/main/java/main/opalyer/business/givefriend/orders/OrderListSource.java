/*
 * Source of one page of orders, looked up by page number.
 */
package main.opalyer.business.givefriend.orders;

import main.opalyer.business.givefriend.data.ShareListResponse;

public interface OrderListSource {
    ShareListResponse fetchOrders(int page);

}
