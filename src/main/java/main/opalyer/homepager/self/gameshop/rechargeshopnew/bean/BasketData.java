package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Gson-mapped response; isShow is 0 and desc and goods are null when their keys are absent.
 */
public class BasketData extends DataBase {

    @SerializedName("is_show")
    private int isShow;

    @SerializedName("desc")
    private TipsPair desc;

    @SerializedName("goods")
    private List<BasketGroup> goods;

    public int getIsShow() {
        return isShow;
    }

    public TipsPair getDesc() {
        return desc;
    }

    public List<BasketGroup> getGoods() {
        return goods;
    }

    /**
     * Holds two tip groups; either may be null if its key is missing.
     */
    public static class TipsPair extends DataBase {

        @SerializedName("basket")
        private BasketTips basket;

        /**
         * The JSON key is camelCase here, unlike the snake_case keys elsewhere in this file.
         */
        @SerializedName("ticketPackage")
        private TicketTips ticketPackage;

        public BasketTips getBasket() {
            return basket;
        }

        public TicketTips getTicketPackage() {
            return ticketPackage;
        }

        public static class TicketTips extends DataBase {

            @SerializedName("myself")
            private String myself;

            @SerializedName("friend")
            private String friend;

            @SerializedName("desc")
            private String desc;

            public String getMyself() {
                return myself;
            }

            public String getFriend() {
                return friend;
            }

            public String getDesc() {
                return desc;
            }
        }

        public static class BasketTips extends DataBase {

            @SerializedName("myself")
            private String myself;

            @SerializedName("friend")
            private String friend;

            public String getMyself() {
                return myself;
            }

            public String getFriend() {
                return friend;
            }
        }
    }

    /**
     * One purchasable group; price is 0 when absent, and goodsId is kept as a string.
     */
    public static class BasketGroup {

        @SerializedName("name")
        private String name;

        @SerializedName("price")
        private int price;

        @SerializedName("goods_id")
        private String goodsId;

        /**
         * Gifts bundled with this group; null when the key is absent.
         */
        @SerializedName("config")
        private List<BasketGift> config;

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public List<BasketGift> getConfig() {
            return config;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public static class BasketGift {

            @SerializedName("name")
            private String name;

            @SerializedName("pic")
            private String pic;

            @SerializedName("desc")
            private String desc;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getDesc() {
                return desc;
            }
        }

    }
}
