/*
 * Gson model of a basket offer response: a show flag, a pair of tip groups, and a list of
 * purchasable basket groups, each with its gift list. Every getter returns a private field filled
 * from the JSON key in its annotation, so missing objects and lists come back null and missing
 * ints come back as 0. Getter names differ from the keys; for example, getShowTicket reads
 * is_show.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class BasketData extends DataBase {

    @SerializedName("is_show")
    private int isShow;

    @SerializedName("desc")
    private TipsPair desc;

    @SerializedName("goods")
    private List<BasketGroup> goods;

    /**
     * Returns the raw is_show value; no mapping to a boolean is done here.
     */
    public int getShowTicket() {
        return isShow;
    }

    public TipsPair getTipsPair() {
        return desc;
    }

    public List<BasketGroup> getGoodsList() {
        return goods;
    }

    /**
     * Splits the desc object into tips for the basket and tips for the ticket package.
     */
    public static class TipsPair extends DataBase {

        @SerializedName("basket")
        private BasketTips basket;

        @SerializedName("ticketPackage")
        private TicketTips ticketPackage;

        public BasketTips getBasketTips() {
            return basket;
        }

        public TicketTips getTicketTips() {
            return ticketPackage;
        }

        /**
         * Has the same self and friend tips as BasketTips, plus a third note read from desc.
         */
        public static class TicketTips extends DataBase {

            @SerializedName("myself")
            private String myself;

            @SerializedName("friend")
            private String friend;

            @SerializedName("desc")
            private String desc;

            public String getSelfTip() {
                return myself;
            }

            public String getFriendTip() {
                return friend;
            }

            public String getNoteTip() {
                return desc;
            }
        }

        public static class BasketTips extends DataBase {

            @SerializedName("myself")
            private String myself;

            @SerializedName("friend")
            private String friend;

            public String getSelfTip() {
                return myself;
            }

            public String getFriendTip() {
                return friend;
            }
        }
    }

    /**
     * One purchasable group: its name, an integer price, the goods id as a string, and the gifts
     * listed under config.
     */
    public static class BasketGroup {

        @SerializedName("name")
        private String name;

        @SerializedName("price")
        private int price;

        @SerializedName("goods_id")
        private String goodsId;

        @SerializedName("config")
        private List<BasketGift> config;

        public String getTitle() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public List<BasketGift> getGiftList() {
            return config;
        }

        public String getGoodsId() {
            return goodsId;
        }

        /**
         * Holds a gift's name, pic value and description.
         */
        public static class BasketGift {

            @SerializedName("name")
            private String name;

            @SerializedName("pic")
            private String pic;

            @SerializedName("desc")
            private String desc;

            public String getGiftName() {
                return name;
            }

            public String getGiftUrl() {
                return pic;
            }

            public String getGiftDesc() {
                return desc;
            }
        }

    }
}
