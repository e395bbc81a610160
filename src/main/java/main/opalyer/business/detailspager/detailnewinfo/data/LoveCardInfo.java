/*
 * Models a server reply for character love cards as Gson fills it: a message, a return code kept
 * as a string, and a list of DataBean entries. Each DataBean describes one character card with a
 * status, ids, a nickname, image addresses, two long counters, a list of card images, and painter
 * and designer credits. Gson binds the private fields through the annotated keys, while callers
 * use plain getters and setters.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class LoveCardInfo extends DataBase{


    @SerializedName(value = "message")
    private String message;
    /**
     * Held as a string, so Gson turns a numeric JSON value into text.
     */
    @SerializedName(value = "retCode")
    private String retCode;
    /**
     * Stays null when the reply has no data key, so callers must check before iterating.
     */
    @SerializedName(value = "data")
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it affect this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so each entry stands alone with no reference to the enclosing LoveCardInfo.
     */
    public static class DataBean {
        /**
         * Missing int keys leave these fields at 0, and missing string keys leave them null.
         */
        @SerializedName(value = "character_status")
        private int characterStatus;
        @SerializedName(value = "activity_img")
        private String activityImg;
        @SerializedName(value = "card_characters_img")
        private String cardCharactersImg;
        @SerializedName(value = "character_id")
        private int characterId;
        @SerializedName(value = "character_img_url")
        private String characterImgUrl;
        @SerializedName(value = "character_nick")
        private String characterNick;
        @SerializedName(value = "works_surface_img")
        private String worksSurfaceImg;
        @SerializedName(value = "works_background_img")
        private String worksBackgroundImg;
        /**
         * The two counters are longs, so values beyond the int range still parse. Their keys are
         * camelCase, unlike the snake_case keys around them.
         */
        @SerializedName(value = "gindexNum")
        private long gindexNum;
        @SerializedName(value = "totalLuckyNum")
        private long totalLuckyNum;
        /**
         * Holds several image addresses in JSON array order. A missing key leaves it null rather
         * than empty.
         */
        @SerializedName(value = "card_img")
        private List<String> cardImg;
        @SerializedName(value = "painter")
        private String painter;
        @SerializedName(value = "designer")
        private String designer;
        @SerializedName(value = "share_img_url")
        private String shareImgUrl;


        /**
         * Each getter returns the field as parsed, so absent keys show up here as 0 or null rather
         * than as defaults.
         */
        public int getCharacterStatus() {
            return characterStatus;
        }

        public void setCharacterStatus(int characterStatus) {
            this.characterStatus = characterStatus;
        }

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public String getCardCharactersImg() {
            return cardCharactersImg;
        }

        public void setCardCharactersImg(String cardCharactersImg) {
            this.cardCharactersImg = cardCharactersImg;
        }

        public int getCharacterId() {
            return characterId;
        }

        public void setCharacterId(int characterId) {
            this.characterId = characterId;
        }

        public String getCharacterImgUrl() {
            return characterImgUrl;
        }

        public void setCharacterImgUrl(String characterImgUrl) {
            this.characterImgUrl = characterImgUrl;
        }

        public String getCharacterNick() {
            return characterNick;
        }

        public void setCharacterNick(String characterNick) {
            this.characterNick = characterNick;
        }

        public String getWorksSurfaceImg() {
            return worksSurfaceImg;
        }

        public void setWorksSurfaceImg(String worksSurfaceImg) {
            this.worksSurfaceImg = worksSurfaceImg;
        }

        public String getWorksBackgroundImg() {
            return worksBackgroundImg;
        }

        public void setWorksBackgroundImg(String worksBackgroundImg) {
            this.worksBackgroundImg = worksBackgroundImg;
        }

        public long getGindexNum() {
            return gindexNum;
        }

        public void setGindexNum(long gindexNum) {
            this.gindexNum = gindexNum;
        }

        public long getTotalLuckyNum() {
            return totalLuckyNum;
        }

        public void setTotalLuckyNum(long totalLuckyNum) {
            this.totalLuckyNum = totalLuckyNum;
        }

        public List<String> getCardImg() {
            return cardImg;
        }

        /**
         * Stores the caller's list as is, without copying.
         */
        public void setCardImg(List<String> cardImg) {
            this.cardImg = cardImg;
        }

        public String getPainter() {
            return painter;
        }

        public void setPainter(String painter) {
            this.painter = painter;
        }

        public String getDesigner() {
            return designer;
        }

        public void setDesigner(String designer) {
            this.designer = designer;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }
    }
}
