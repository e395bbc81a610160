/*
 * Decides which server environment the app runs against and rewrites shared static settings to
 * match. applyEnvironment first reads an integer type from a string resource. An env.xml file at
 * the local base path can then override that type together with the branch, x_env and cdn values,
 * and a failed load falls back to release. The resolved type selects the data base path, the
 * stored user-info key and the config URL, whose host is prefixed by the branch. The is-methods
 * report the resolved type afterwards.
 */
package main.opalyer.business.environment;

import android.content.Context;
import android.text.TextUtils;

import com.dalveto.R;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.constant.SpKeys;
import main.opalyer.splash.gameResPath.GameResPathHelper;

import org.w3c.dom.Element;

public class EnvironmentConfig {
    private final String debugPrefix = "debug-";
    private final String testPrefix = "test-";
    private final String localPrefix = "local-";
    private final String cdnKey = "cdn";

    /**
     * Appended after a non-empty branch so the branch joins the host name; for example, branch abc
     * becomes abc- in front of the host.
     */
    private final String separator = "-";
    private final String valueKey = "value";
    private final String branchKey = "branch";
    private final String xEnvKey = "x_env";


    /**
     * Type codes compared against envType. A value matching none of them leaves the paths, key and
     * URL untouched, because no branch in applyEnvironment matches it.
     */
    private final int localEnvType = 3;
    private final int testEnvType = 2;
    private final int debugEnvType = 1;
    public final int releaseEnvType = 0;

    /**
     * Starts at release until applyEnvironment or loadEnvFile assigns it.
     */
    private int envType = releaseEnvType;
    /**
     * After loadEnvFile this is either empty or ends with the separator, so it can be prepended
     * directly to a host.
     */
    public String branch = "";
    public String cdnHost;
    public String xEnv = "";

    public EnvironmentConfig() {
    }

    /**
     * xml环境配置
     * @param context 上下文
     */
    public void applyEnvironment(Context context) {
        String devEnv = context.getResources().getString(R.string.dev_environment);
        // isDigitsOnly rejects signs, so a value such as -1 falls back to release, and the isEmpty
        // check sends an empty resource to release too.
        if (!TextUtils.isEmpty(devEnv) && TextUtils.isDigitsOnly(devEnv)) {
            envType = Integer.valueOf(devEnv);

        } else {
            envType = releaseEnvType;
        }

        // Whenever the file exists it overrides the resource value, because loadEnvFile reassigns
        // envType.
        if (new File(OrgConfigPath.PathBaseLocation + "env.xml").exists()) {
            try {
                loadEnvFile();
            } catch (Exception e) {
                e.printStackTrace();
                //如果此文件加载出错，则强制设置为正式环境
                envType = releaseEnvType;
                branch = "";
                xEnv = "";
            }
        }

        // Release keeps orgBaseUrl and userInfoKey as they are and only chooses the data path. It
        // uses GameResPathHelper's path when its flag is set and storage is ready, and the local
        // base path otherwise.
        if (envType == releaseEnvType) {
            if (GameResPathHelper.getInstance().isResFlagSet()
                && GameResPathHelper.getInstance().isSdcardReady()) {
                OrgConfigPath.PathBase = GameResPathHelper.getInstance().getOrangamePath();
            } else {
                OrgConfigPath.PathBase = OrgConfigPath.PathBaseLocation;
            }

        } else if (envType == debugEnvType) {
            // A separate user-info key for each environment keeps the stored login data of debug,
            // test and local apart from release and from each other.
            SpKeys.userInfoKey = "org_user_info_debug";
            // Any x_env read from the file is discarded for the debug, test and local types; only
            // release keeps it.
            xEnv = "";

            if (GameResPathHelper.getInstance().isResFlagSet()
                && GameResPathHelper.getInstance().isSdcardReady()) {
                OrgConfigPath.PathBase = GameResPathHelper.getInstance().getOrangameDebugPath();
            } else {
                OrgConfigPath.PathBase = OrgConfigPath.PathBaseDebug;
            }
            // The host gets the branch prefix; for example, branch abc gives an abc-debug-api
            // host, while an empty branch leaves the host unchanged.
            OrgConfigPath.orgBaseUrl = OrgConfigPath.HTTP + branch
                                       + "debug-api.gamesite.example/m/cfg.php?api_env=test"
                                       + "&andriod_ver=6";

        } else if (envType == testEnvType) {
            SpKeys.userInfoKey = "org_user_info_test";
            xEnv = "";

            if (GameResPathHelper.getInstance().isResFlagSet()
                && GameResPathHelper.getInstance().isSdcardReady()) {
                OrgConfigPath.PathBase = GameResPathHelper.getInstance().getOrangameTestPath();
            } else {
                OrgConfigPath.PathBase = OrgConfigPath.PathBaseTest;
            }
            OrgConfigPath.orgBaseUrl = OrgConfigPath.HTTP + branch
                                       + "test-api.gamesite.example/m/cfg.php?api_env=test"
                                       + "&andriod_ver=6";

        } else if (envType == localEnvType) {
            SpKeys.userInfoKey = "org_user_info_local";
            xEnv = "";

            if (GameResPathHelper.getInstance().isResFlagSet()
                && GameResPathHelper.getInstance().isSdcardReady()) {
                OrgConfigPath.PathBase = GameResPathHelper.getInstance().getOrangameLocalPath();
            } else {
                OrgConfigPath.PathBase = OrgConfigPath.PathBaseLocal;
            }
            OrgConfigPath.orgBaseUrl = OrgConfigPath.HTTP + branch
                                       + "local-api.gamesite.example/m/cfg.php?api_env=test"
                                       + "&andriod_ver=6";
        }
    }

    public boolean isRelease() {
        return envType == releaseEnvType;
    }

    public boolean isDebug() {
        return envType == debugEnvType;
    }

    public boolean isTest() {
        return envType == testEnvType;
    }

    public boolean isLocal() {
        return envType == localEnvType;
    }

    /**
     * 加载环境配置信息
     */
    public void loadEnvFile() {
        // Uses the same path as the existence check in applyEnvironment. Parse errors are caught
        // here, and fields assigned before the error keep their new values.
        File file = new File(OrgConfigPath.PathBaseLocation + "env.xml");
        try {
            Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getDocumentElement();
            // A missing value attribute yields an empty string, which Integer.valueOf rejects.
            // envType then keeps its previous value and the later attributes are not read.
            envType = Integer.valueOf(element.getAttribute(valueKey));
            branch = element.getAttribute(branchKey);
            // The separator is added only for a non-empty branch, so the URL host stays unprefixed
            // when no branch is given.
            if (!TextUtils.isEmpty(branch)) {
                branch += separator;
            }
            xEnv = element.getAttribute(xEnvKey);
            // cdnHost is assigned only here, so it stays null when no file is loaded or parsing
            // fails earlier.
            cdnHost = element.getAttribute(cdnKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
