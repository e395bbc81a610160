package main.opalyer.business.gamedetail.report.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The dubbed roles of a dubbing group (get_group_role_list) that a dubbing report can name:
 * each role's id and name, and the dubbing mod (recommend_wmod) that holds it.
 */
public class GameReportDubRoleList extends DataBase {

    @SerializedName("count")
    private int count;
    @SerializedName("list")
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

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

    public static class ListBean extends DataBase {
        @SerializedName("role_id")
        private String roleId;
        @SerializedName("name")
        private String name;
        @SerializedName("recommend_wmod")
        private String recommendWmod;

        public String getRoleId() {
            return roleId;
        }

        public String getName() {
            return name;
        }

        public String getRecommendWmod() {
            return recommendWmod;
        }

        @Override
        public void check() {
            super.check();
            if (roleId == null) roleId = "";
            if (name == null) name = "";
            if (recommendWmod == null) recommendWmod = "";
        }
    }
}
