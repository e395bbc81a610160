package main.opalyer.homepager.self.gameshop.ordercreate;

import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;

/**
 * 订单创建回调接口
 *
 */
public interface OrderCallback {
    /**
     * 获取订单成功
     * @param orderNumber
     *      返回订单号
     */
    void onGetOrderNumber(OrderNumber orderNumber);

    /**
     * 订单获取失败，或者创建失败回调
     * @param status
     *      订单状态
     * @param errorMsg
     *      错误信息
     */
    void onGetOrderNumberFail(int status, String errorMsg);
}
