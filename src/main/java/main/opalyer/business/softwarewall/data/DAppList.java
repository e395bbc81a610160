package main.opalyer.business.softwarewall.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * One page of the app wall (action soft_wall_app_list); the claims already made come beside it
 * under user_info, which the presenter reads from the raw data.
 */
public class DAppList extends DataBase {
    @SerializedName("app_info")
    public List<AppInfoBean> appInfo;

    @Override
    public void check() {
        // Leaves appInfo non-null and checks each entry; null entries stay in the list, so loops
        // over it still need a null check.
        super.check();
        if (appInfo == null) {
            appInfo = new ArrayList<>();
        }
        for (int i = 0; i < appInfo.size(); i++) {
            if (appInfo.get(i) != null) {
                appInfo.get(i).check();
            }
        }
    }
}
