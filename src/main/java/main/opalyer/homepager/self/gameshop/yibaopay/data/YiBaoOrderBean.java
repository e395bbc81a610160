/*
 * Gson response model in which the JSON object android_cfg maps to an AndroidCfgBean. That object
 * holds two key strings, a rest string, tips, the card check and card order URLs, and two lists of
 * RechargeBean entries under recharge and point. Every field is private and reached only through
 * plain getters and setters, so the nested classes add no logic beyond DataBase.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class YiBaoOrderBean extends DataBase {

    /**
     * The annotation binds the snake_case JSON name to this camelCase field. When the key is
     * absent from the response, Gson leaves the field null, so callers of getAndroidCfg must
     * expect null.
     */
    @SerializedName(value ="android_cfg" )
    private AndroidCfgBean androidCfg;

    public AndroidCfgBean getAndroidCfg() {
        return androidCfg;
    }

    public void setAndroidCfg(AndroidCfgBean androidCfg) {
        this.androidCfg = androidCfg;
    }

    public static class AndroidCfgBean extends DataBase{

        @SerializedName(value ="numKey" )
        private String numKey;
        @SerializedName(value ="encryptKey" )
        private String encryptKey;
        @SerializedName(value ="restStr" )
        private String restStr;
        @SerializedName(value ="tips" )
        private String tips;
        /**
         * Only these two URL fields and android_cfg have JSON names that differ from their field
         * names. Any field can be renamed without changing parsing as long as its annotation keeps
         * the JSON name.
         */
        @SerializedName(value ="yee_check_card_url" )
        private String yeeCheckCardUrl;
        @SerializedName(value ="yee_order_card_url" )
        private String yeeOrderCardUrl;
        /**
         * recharge and point share the RechargeBean element type. Each list is null if its key is
         * missing and empty if the JSON array is empty.
         */
        @SerializedName(value ="recharge" )
        private List<RechargeBean> recharge;
        @SerializedName(value ="point" )
        private List<RechargeBean> point;

        public String getNumKey() {
            return numKey;
        }

        public void setNumKey(String numKey) {
            this.numKey = numKey;
        }

        public String getEncryptKey() {
            return encryptKey;
        }

        public void setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
        }

        public String getRestStr() {
            return restStr;
        }

        public void setRestStr(String restStr) {
            this.restStr = restStr;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getYeeCheckCardUrl() {
            return yeeCheckCardUrl;
        }

        public void setYeeCheckCardUrl(String yeeCheckCardUrl) {
            this.yeeCheckCardUrl = yeeCheckCardUrl;
        }

        public String getYeeOrderCardUrl() {
            return yeeOrderCardUrl;
        }

        public void setYeeOrderCardUrl(String yeeOrderCardUrl) {
            this.yeeOrderCardUrl = yeeOrderCardUrl;
        }

        public List<RechargeBean> getRecharge() {
            return recharge;
        }

        public void setRecharge(List<RechargeBean> recharge) {
            this.recharge = recharge;
        }

        public List<RechargeBean> getPoint() {
            return point;
        }

        public void setPoint(List<RechargeBean> point) {
            this.point = point;
        }

        /**
         * One entry with a code, denomination and name, all kept as strings exactly as the JSON
         * gives them, so a numeric denomination such as "50" must be parsed by the caller before
         * any arithmetic.
         */
        public static class RechargeBean extends DataBase{

            @SerializedName(value ="code" )
            private String code;
            @SerializedName(value ="denomination" )
            private String denomination;
            @SerializedName(value ="name" )
            private String name;
            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDenomination() {
                return denomination;
            }

            public void setDenomination(String denomination) {
                this.denomination = denomination;
            }
        }
    }
}
