package main.opalyer.homepager.self.gameshop.paymentways.payment;

import java.util.HashMap;

/**
 * The last QQ wallet order PaymentStarter made (goodName, goodId, unitPrice, goodNum, orderId,
 * coinType, gindex), kept until the finish page has reported it; null when there is none.
 */
public class PaymentCache {

    /**
     * Static, so it is lost when the process dies. Each new QQ order replaces it.
     */
    public static HashMap<String, String> paramCache = null;
}
