/*
 * Holds an order to create; OrderPresenter.createOrder reads all five fields to build the order
 * request.
 */
package main.opalyer.homepager.self.gameshop.googlepay.data;

public class OrderData {
    /*订单对象*/
    public String  channel, goodsId, goodsNum, goodsPrice,extra;

    public OrderData(String channel, String goodsId, String goodsNum, String goodsPrice, String extra) {
        this.channel = channel;
        this.goodsId = goodsId;
        this.goodsNum = goodsNum;
        this.goodsPrice = goodsPrice;
        this.extra = extra;
    }
}
