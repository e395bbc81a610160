package main.opalyer.homepager.self.gameshop.ordercreate.data;

import main.opalyer.Data.DataBase;

/**
 * The web API's answer to a create-order request: its status and message, and the order when the
 * server made one (orderNumber is null when it refused).
 */
public class CgOrderNumber extends DataBase {

    /**
     * status and msg are filled even when no order exists; test orderNumber, not status, to know
     * whether one does.
     */
    public int status;

    public String msg;

    public OrderNumber orderNumber;

    public CgOrderNumber(int status, String msg, OrderNumber orderNumber) {
        this.status = status;
        this.msg = msg;
        this.orderNumber = orderNumber;
    }
}
