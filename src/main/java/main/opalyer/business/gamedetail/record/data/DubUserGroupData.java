package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * The user's dubbing groups for a game (get_user_group_list). createTime is in seconds.
 */
public class DubUserGroupData extends DataBase {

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
        @SerializedName("group_id")
        private String groupId;
        @SerializedName("group_name")
        private String groupName;
        @SerializedName("create_time")
        private String createTime;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getCreateTime() {
            return createTime;
        }

        @Override
        public void check() {
            super.check();
            if (groupId == null) groupId = "";
            if (groupName == null) groupName = "";
            if (createTime == null || createTime.length() == 0) createTime = "0";
        }
    }
}
