/*
 * Gson model of a response whose data object carries three prompt strings, read through getters
 * named differently from their JSON keys.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    @SerializedName("data")
    private AccountDetail data;

    /**
     * Returns null when the response had no data object.
     */
    public AccountDetail getPrompts() {
        return this.data;
    }

    public static class AccountDetail {
        @SerializedName("new_flower_basket")
        private String newFlowerBasket;

        @SerializedName("flower")
        private String flower;

        @SerializedName("rainbow")
        private String rainbow;

        public String getBasketPrompt() {
            return newFlowerBasket;
        }

        public String getFlowerPrompt() {
            return flower;
        }

        /**
         * Returns the value under the rainbow key.
         */
        public String getOtherPrompt() {
            return rainbow;
        }
    }
}
