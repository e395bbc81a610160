/*
 * Carries every field of one payment order to PayManager.pay, which spreads them into the payment
 * clients' arguments.
 */
package main.opalyer.business.base.payment;

public class PayOrderInfo {
    public String userId;
    public String orderNo;
    public String productName;
    public String productDesc;
    public int amount;
    public String notifyUrl;
    /**
     * Selects the client in PayManager ("6", "7" or "11"); an empty value rejects the order.
     */
    public String payType;
    public int gameId;
    public int price;
    public int coinCount;
    public int discount;
    public int flowerCount;
    /**
     * Values 1 to 4 choose the fail dialog's title, and a positive value also turns on the flower
     * check for pay type "6".
     */
    public int failType;
    /**
     * Kept as a string; the flower check uses it only when it is all digits and not "0".
     */
    public String gindex;
    public int payChannel;
    public int quantity;
    public int serverId;

    /**
     * Parameter order differs from field order: gindex comes last, after serverId.
     */
    public PayOrderInfo(String userId, String orderNo, String productName, String productDesc,
                        int amount, String notifyUrl, String payType, int gameId,
                        int price, int coinCount, int discount, int flowerCount, int failType,
                        int payChannel, int quantity, int serverId, String gindex) {
        this.userId = userId;
        this.orderNo = orderNo;
        this.productName = productName;
        this.amount = amount;
        this.productDesc = productDesc;
        this.payType = payType;
        this.notifyUrl = notifyUrl;
        this.gameId = gameId;
        this.price = price;
        this.coinCount = coinCount;
        this.discount = discount;
        this.flowerCount = flowerCount;
        this.failType = failType;
        this.gindex = gindex;
        this.payChannel = payChannel;
        this.quantity = quantity;
        this.serverId = serverId;
    }
}
