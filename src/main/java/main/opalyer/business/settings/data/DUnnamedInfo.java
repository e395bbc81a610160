package main.opalyer.business.settings.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * Answer of check_unnamed_user, parsed whole by Gson: status 1 means the user logged in unnamed
 * (as a guest), -1 means a named account whose login name is in the first data entry.
 */
public class DUnnamedInfo extends DataBase {

    /**
     * The value stays 0 when the key is missing, which is neither 1 nor -1.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only null login names are defaulted. The data list may still be null and null entries stay
     * in it, so check both before reading the first entry.
     */
    @Override
    public void check() {
        super.check();
        if (data != null) {
            for (DataBean bean : data) {
                if (bean != null && bean.loginName == null) {
                    bean.loginName = "";
                }
            }
        }
    }

    public static class DataBean {
        @SerializedName("login_name")
        private String loginName;

        public String getLoginName() {
            return loginName;
        }
    }
}
