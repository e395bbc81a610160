package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The roles of a dubbing mod (get_mod_role_list). Serializable so that the mod list can hand it
 * back to the recording screen in its result intent.
 */
public class DDubModData extends DataBase implements Serializable {

    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public void check() {
        super.check();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (ListBean bean : list) {
            if (bean != null) {
                bean.check();
            }
        }
    }

    public static class ListBean extends DataBase implements Serializable {
        @SerializedName("role_id")
        private int roleId;
        @SerializedName("role_name")
        private String roleName;

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        @Override
        public void check() {
            super.check();
            if (roleName == null) {
                roleName = "";
            }
        }
    }
}
