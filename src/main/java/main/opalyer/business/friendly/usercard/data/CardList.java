/*
 * Holds one group of cards read from JSON by Gson. The list key becomes items, and each item
 * carries an index, a name, a remark, a role image URL, a role nick, and music entries that each
 * hold a mic_url. Fields are private and have only getters, so their values come from
 * deserialization, and keys missing from the JSON leave the matching fields null.
 */
package main.opalyer.business.friendly.usercard.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class CardList extends DataBase {

    @SerializedName("list")
    private List<CardItem> items;

    public List<CardItem> getItems() {
        return items;
    }

    public static class CardItem extends DataBase {

        @SerializedName("gindex")
        private String gIndex;

        @SerializedName("gname")
        private String gName;

        @SerializedName("remark")
        private String remark;

        @SerializedName("role_img_url")
        private String roleImgUrl;

        @SerializedName("role_music")
        private List<RoleMusic> roleMusic;

        @SerializedName("role_nick")
        private String roleNick;

        public String getGIndex() {
            return gIndex;
        }

        public String getRoleImgUrl() {
            return roleImgUrl;
        }

        public String getRoleNick() {
            return roleNick;
        }

        public String getRemark() {
            return remark;
        }

        public String getGName() {
            return gName;
        }

        /**
         * The adapter treats a null list and an empty list alike and hides the voice control in
         * both cases.
         */
        public List<RoleMusic> getRoleMusic() {
            return roleMusic;
        }

        public class RoleMusic extends DataBase {

            @SerializedName("mic_url")
            private String micUrl;

            public String getMicUrl() {
                return micUrl;
            }
        }
    }
}
