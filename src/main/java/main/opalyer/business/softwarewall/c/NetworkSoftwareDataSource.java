/*
 * Implements the software-wall data source: it fetches a page of the app list and grants a score
 * through the app's HTTP client, and it lists user-installed packages from the package manager.
 * Both requests read the logged-in token from MyApplication.userData, so a login must exist first.
 * Request errors are printed and become a null result or false rather than being thrown. The score
 * grant signs its payload with buildAuthSign, using the same seconds timestamp it sends in the
 * base parameters.
 */
package main.opalyer.business.softwarewall.c;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.softwarewall.data.DAppList;
import main.opalyer.business.softwarewall.data.SoftwareInfo;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据交互实体类
 */
public class NetworkSoftwareDataSource implements SoftwareDataSource {



    @Override
    public DResult<DAppList> fetchAppList(int platform, int page, int limit) {
        // Stays null when the request throws, and the presenter treats a null result as a failed
        // load.
        DResult<DAppList> data = null;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "soft_wall_app_list");
        map.put("token", MyApplication.userData.login.token);
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("app_platform", platform+"");
        try {
            data = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public List<SoftwareInfo> getInstalledApps() {
        // Flag 0 asks only for basic package info; label, icon and source path come from each
        // package's applicationInfo.
        List<PackageInfo> packages = MyApplication.appContext.getPackageManager().getInstalledPackages(0);
        List<SoftwareInfo> apps = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // Packages without a versionName are dropped before any label or icon is loaded.
            if (packageInfo.versionName == null) {
                continue;
            }
            SoftwareInfo softwareInfo = new SoftwareInfo();
            softwareInfo.appname = packageInfo.applicationInfo.loadLabel(MyApplication.appContext.getPackageManager()).toString();
            String sourceDir = packageInfo.applicationInfo.publicSourceDir;
            softwareInfo.size = (int) new File(sourceDir).length();
            // id is the index in the full package list, so once skipped and system packages are
            // left out, the ids in the result can have gaps, e.g. 0, 3, 4.
            softwareInfo.id = i;
            softwareInfo.pname = packageInfo.packageName;
            softwareInfo.versionName = packageInfo.versionName;
            softwareInfo.versionCode = packageInfo.versionCode;
            // If loading an icon runs out of memory, the icon is left null and the listing still
            // completes.
            try {
                softwareInfo.icon = packageInfo.applicationInfo.loadIcon(MyApplication.appContext.getPackageManager());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                softwareInfo.icon = null;
            }

            // FLAG_SYSTEM is a single bit, so the masked value is 0 for user apps, which are kept,
            // and nonzero for system apps, which are left out.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                // customs applications
                apps.add(softwareInfo);
            }
        }
        return apps;
    }

    @Override
    public boolean grantScore(String value, String appId) {
        boolean isSuccess = false;
        String baseUrl = MyApplication.webConfig.apiBaseNew;
        // Seconds since the epoch; the same value feeds the base parameters and the signature's r
        // field, so the two match.
        long time = DateUtils.currentTimeMillis() / 1000;
        List<DParamValue> dParamValues = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "software_integral_grant", time);
        HashMap<String, String> values = new HashMap<>();
        values.put("auth", buildAuthSign(value, appId, time));
        try {
            DResult dResult = new DefaultHttp().createPostEncrypt().url(baseUrl).setExpress(UrlParam.getHashValues(dParamValues)).setParam(values).getResultSyn();
            // A null result, or an exception above, leaves isSuccess false.
            if (dResult != null) {
                isSuccess = dResult.isSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 生成签名
     *
     * @param value
     * @param appId
     * @return
     */
    public String buildAuthSign(String value, String appId, Long time) {
        // Returned empty when building the JSON throws.
        String auth = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "software_integral_grant");
            jsonObject.put("token", MyApplication.userData.login.token);
            jsonObject.put("value", value);
            jsonObject.put("app_id", appId);
            jsonObject.put("r", UrlParam.getMiS(time));
            auth = UrlParam.EncrySign(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return auth;
    }
}
