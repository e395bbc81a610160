/*
 * Wraps a card response as Gson parses it. Status and msg sit at the top level, and the nested
 * DataBean carries card level and card status behind getters and setters.
 */
package main.opalyer.business.malevote.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class CardData extends DataBase{

    @SerializedName("data")
    public DataBean data;
    @SerializedName("msg")
    public String msg;
    @SerializedName("status")
    public int status;

    /**
     * It is static, so Gson can build it without a CardData instance. The data field stays null
     * when the key is absent.
     */
    public static class DataBean {

        @SerializedName("card_level")
        private int cardLevel;
        @SerializedName("card_status")
        private int cardStatus;

        public int getCardLevel() {
            return cardLevel;
        }

        public void setCardLevel(int cardLevel) {
            this.cardLevel = cardLevel;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }
    }
}
