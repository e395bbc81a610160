/*
 * Integer tags 1 to 4 for the first, card, price and message item kinds.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.data;

public class YiBaoConstant {

    public static final int FIRST_ITEM = 1;
    public static final int CARD_ITEM = 2;
    public static final int PRICE_ITEM = 3;
    public static final int MESSAGE_ITEM = 4;
}
