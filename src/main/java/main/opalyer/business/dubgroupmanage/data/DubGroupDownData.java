/*
 * Response model for a dub group's downloadable list: Gson maps the keys named in @SerializedName
 * onto private fields, and each role entry becomes a nested ListBean. The outer object carries the
 * group id, name and flower count. ListBean adds isChecked and timeLine, which have no
 * @SerializedName and get their defaults in the constructor. Both check methods only defer to
 * DataBase.
 */
package main.opalyer.business.dubgroupmanage.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DubGroupDownData extends DataBase {

    /**
     * Entries under the JSON key "list"; null until parsed or set.
     */
    @SerializedName("list")
    private List<ListBean> list; //列表
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("flowers")
    private int flowers;
    @SerializedName("group_name")
    private String groupName;

    /**
     * Its only assignment besides the initializer is in the constructor.
     */
    public String msg = "";

    /**
     * The other fields stay at Java defaults until Gson or the setters fill them.
     */
    public DubGroupDownData(String msg) {
        this.msg = msg;
    }

    @Override
    public void check() {
        super.check();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public static class ListBean extends DataBase {

        @SerializedName("role_name")
        private String roleName;
        @SerializedName("wmod_name")
        private String wmodName;
        @SerializedName("role_id")
        private String roleId;
        /**
         * Stored as an int, unlike the string mod ids in RoleData.
         */
        @SerializedName("wmod_id")
        private int wmodId;
        /**
         * The JSON key audioUserName maps to the field audioName.
         */
        @SerializedName("audioUserName")
        private String audioName;
        @SerializedName("wmod_size")
        private int wmodSize;

        /**
         * Selection flag with no JSON key; the constructor resets it to false.
         */
        public boolean isChecked = false;

        public String timeLine = "";
        @Override
        public void check() {
            super.check();
        }

        /**
         * Builds an entry without JSON; selection, time line and size start cleared.
         */
        public ListBean(String roleName, String wmodName, String roleId, int wmodId, String audioName) {
            this.roleName = roleName;
            this.wmodName = wmodName;
            this.roleId = roleId;
            this.wmodId = wmodId;
            this.audioName = audioName;
            isChecked = false;
            timeLine = "";
            wmodSize = 0;
        }

        public int getWmodSize() {
            return wmodSize;
        }

        public void setWmodSize(int wmodSize) {
            this.wmodSize = wmodSize;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getWmodName() {
            return wmodName;
        }

        public void setWmodName(String wmodName) {
            this.wmodName = wmodName;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public int getWmodId() {
            return wmodId;
        }

        public void setWmodId(int wmodId) {
            this.wmodId = wmodId;
        }

        public String getAudioName() {
            return audioName;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        /**
         * Accessor over the public isChecked field, so both access paths read the same flag.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getTimeLine() {
            return timeLine;
        }

        public void setTimeLine(String timeLine) {
            this.timeLine = timeLine;
        }
    }
}
