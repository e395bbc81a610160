/*
 * Parsed configuration for one dubbing group: game and story identifiers, version strings, a group
 * id and time, a role count, and a list of ListBean entries. Each entry pairs a role with a
 * module's id, name, voice user, url and version. Gson fills the annotated fields, and msg carries
 * a separate prompt text that the constructor sets.
 */
package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DownGroupConfig  extends DataBase {

    /**
     * Identifiers such as gindex, storyId and groupId stay Strings, and a missing key leaves them
     * null.
     */
    @SerializedName("gindex")
    private String gindex;
    @SerializedName("storyId")
    private String storyId;
    /**
     * An int read independently of list, so the two may differ.
     */
    @SerializedName("roleCount")
    private int roleCount;
    @SerializedName("groupId")
    private String groupId;
    /**
     * gver and group_ver are separate version strings kept as sent; nothing here compares them.
     */
    @SerializedName("gver")
    private String gver;
    @SerializedName("group_ver")
    private String groupVer;
    /**
     * The key gTime is exposed through getGTime and setGTime.
     */
    @SerializedName("gTime")
    private String gTime;

    @SerializedName("list")
    private List<ListBean> list;

    public String msg="";//提示信息

    /**
     * This is the only declared constructor, so code that creates an instance directly must pass
     * msg.
     */
    public DownGroupConfig(String msg) {
        this.msg = msg;
    }

    @Override
    public void check() {
        super.check();
    }

    public String getGindex() {
        return gindex;
    }

    public void setGindex(String gindex) {
        this.gindex = gindex;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public int getRoleCount() {
        return roleCount;
    }

    public void setRoleCount(int roleCount) {
        this.roleCount = roleCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGver() {
        return gver;
    }

    public void setGver(String gver) {
        this.gver = gver;
    }

    public String getGroupVer() {
        return groupVer;
    }

    public void setGroupVer(String groupVer) {
        this.groupVer = groupVer;
    }

    public String getGTime() {
        return gTime;
    }

    public void setGTime(String gTime) {
        this.gTime = gTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One role-to-module entry: roleId and roleName name the role, wmodId and wmodName name the
     * module, audioUserName is the voice user, and modUrl with modVer give the module's url and
     * version, all kept as the strings sent.
     */
    public static class ListBean extends DataBase{
        @SerializedName("roleId")
        private String roleId;
        @SerializedName("roleName")
        private String roleName;
        @SerializedName("wmodId")
        private String wmodId;
        @SerializedName("wmodName")
        private String wmodName;
        @SerializedName("audioUserName")
        private String audioUserName;
        @SerializedName("modUrl")
        private String modUrl;
        @SerializedName("modVer")
        private String modVer;

        @Override
        public void check() {
            super.check();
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

        public String getModVer() {
            return modVer;
        }

        public void setModVer(String modVer) {
            this.modVer = modVer;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getWmodId() {
            return wmodId;
        }

        public void setWmodId(String wmodId) {
            this.wmodId = wmodId;
        }

        public String getModUrl() {
            return modUrl;
        }

        public void setModUrl(String modUrl) {
            this.modUrl = modUrl;
        }

        public String getAudioUserName() {
            return audioUserName;
        }

        public void setAudioUserName(String audioUserName) {
            this.audioUserName = audioUserName;
        }
    }
}
