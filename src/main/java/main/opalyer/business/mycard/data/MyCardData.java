/*
 * Gson-mapped response for a user's cards: a count and a list of card entries, each with level,
 * game index and name, role id, image URL, nickname, update time, wear flag and a list of music
 * URLs. Each class overrides check() only to call the DataBase version. Accessor names such as
 * getCouunt, getCard_info and getRole_id differ from the field names, while JSON keys come from
 * the @SerializedName values.
 */
package main.opalyer.business.mycard.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class MyCardData extends DataBase {

    /**
     * Read and written only through getCouunt and setCouunt.
     */
    @SerializedName("count")
    private int count;
    /**
     * Stays null when card_info is absent from the JSON, so callers of getCard_info must handle
     * null.
     */
    @SerializedName("card_info")
    private List<CardInfoBean> cardInfo;

    public int getCouunt() {
        return count;
    }

    public void setCouunt(int couunt) {
        this.count = couunt;
    }

    public List<CardInfoBean> getCard_info() {
        return cardInfo;
    }

    public void setCard_info(List<CardInfoBean> card_info) {
        this.cardInfo = card_info;
    }

    @Override
    public void check() {
        super.check();
    }

    public static class CardInfoBean extends DataBase {

        @SerializedName("card_level")
        private int cardLevel;
        /**
         * Game index kept as the string received, not a number.
         */
        @SerializedName("gindex")
        private String gindex;
        @SerializedName("gname")
        private String gname;
        @SerializedName("role_id")
        private int roleId;
        @SerializedName("role_img_url")
        private String roleImgUrl;
        /**
         * Each entry wraps one URL read from the key mic_url; the list is null when role_music is
         * absent.
         */
        @SerializedName("role_music")
        private List<RoleMusiBean> roleMusicList;
        @SerializedName("role_nick")
        private String roleNick;
        @SerializedName("update_time")
        private String updateTime;

        //0代表未穿，1，穿了
        @SerializedName("wear")
        private int wear ;

        public int getRole_id() {
            return roleId;
        }

        public void setRole_id(int role_id) {
            this.roleId = role_id;
        }

        public String getGindex() {
            return gindex;
        }

        public void setGindex(String gindex) {
            this.gindex = gindex;
        }

        public int getCard_level() {
            return cardLevel;
        }

        public void setCard_level(int card_level) {
            this.cardLevel = card_level;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        @Override
        public void check() {
            super.check();
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getRoleImgUrl() {
            return roleImgUrl;
        }

        public void setRoleImgUrl(String roleImgUrl) {
            this.roleImgUrl = roleImgUrl;
        }

        public String getRoleNick() {
            return roleNick;
        }

        public void setRoleNick(String roleNick) {
            this.roleNick = roleNick;
        }

        public List<RoleMusiBean> getRoleMusicList() {
            return roleMusicList;
        }

        public int getWear() {
            return wear;
        }

        public void setWear(int wear) {
            this.wear = wear;
        }

        public void setRoleMusicList(List<RoleMusiBean> roleMusicList) {
            this.roleMusicList = roleMusicList;
        }

        /**
         * Holds a single mic_url string per entry, exposed through getRoleMusic.
         */
        public static class RoleMusiBean extends DataBase {

            @SerializedName("mic_url")
            private String roleMusic;

            @Override
            public void check() {
                super.check();
            }

            public String getRoleMusic() {
                return roleMusic;
            }

            public void setRoleMusic(String roleMusic) {
                this.roleMusic = roleMusic;
            }
        }
    }
}
