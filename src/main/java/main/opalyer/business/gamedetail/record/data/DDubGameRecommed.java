/*
 * Holds the parsed response for a game's recommended dubbing roles: a count and a list of
 * RoleListBean entries, each carrying one role's ids, names and flags as sent. Gson fills the
 * fields from the keys named in the @SerializedName annotations, and check only defers to
 * DataBase.
 */
package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DDubGameRecommed extends DataBase{

    /**
     * Read separately from the list, so it need not equal roleList's size.
     */
    @SerializedName("count")
    private int count;

    /**
     * Reads the JSON key "list"; the getter is getRoleList and the setter is setRoleListist.
     */
    @SerializedName("list")
    private List<RoleListBean> roleList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RoleListBean> getRoleList() {
        return roleList;
    }

    public void setRoleListist(List<RoleListBean> roleList) {
        this.roleList = roleList;
    }

    @Override
    public void check() {
        super.check();
    }

    public static class RoleListBean extends DataBase{
        @SerializedName("recommend_wmod")
        private int recommendWmod;
        @SerializedName("role_id")
        private String roleId;
        @SerializedName("name")
        private String name;
        @SerializedName("wmod_name")
        private String wmodName;
        @SerializedName("use_type")
        private int useType;
        /**
         * The JSON key audioUserName lands in the field authorName, which is read through
         * getAuthorName.
         */
        @SerializedName("audioUserName")
        private String authorName;
        /**
         * Kept as the String sent, while recommend_wmod, use_type and is_own arrive as ints; a
         * missing key leaves a string null and an int 0.
         */
        @SerializedName("buy_flower")
        private String buyFlower;
        @SerializedName("is_own")
        private int isOwn;

        private boolean isEmpty=false;

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public int getRecommendWmod() {
            return recommendWmod;
        }

        public void setRecommendWmod(int recommendWmod) {
            this.recommendWmod = recommendWmod;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWmodName() {
            return wmodName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setWmodName(String wmodName) {
            this.wmodName = wmodName;
        }

        public String getBuyFlower() {
            return buyFlower;
        }

        public void setBuyFlower(String buyFlower) {
            this.buyFlower = buyFlower;
        }

        public int getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(int isOwn) {
            this.isOwn = isOwn;
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        public void setEmpty(boolean empty) {
            isEmpty = empty;
        }

        @Override
        public void check() {
            super.check();
        }
    }
}
