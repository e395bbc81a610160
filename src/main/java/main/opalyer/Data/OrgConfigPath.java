/*
 * Holds the configuration endpoints and the base directories on external storage, which are
 * computed once when the class loads. orgBaseUrl, HTTP and PathBase are not final, so other code
 * may reassign them; the rest are constants.
 */
package main.opalyer.Data;

import android.os.Environment;

/**
 * D_CONFIG
 * 配置文件信息
 */
public class OrgConfigPath {
    public static String orgBaseUrl="http://api.gameportal.example/m/cfg.php?device=android&andriod_ver=6";// 最新api地址

    public static String HTTP="http://";
    public final static String orgSensorsUrl="http://www.gamesite.example/api/tool?action=get_sensor_uncheck_api";
    public static String PathBase=Environment.getExternalStorageDirectory()+"/DalveTo/";
    public static final String PathBaseDebug=Environment.getExternalStorageDirectory()+"/DalveToDebug/";
    public static final String PathBaseTest=Environment.getExternalStorageDirectory()+"/DalveToTest/";
    public static final String PathBaseLocal=Environment.getExternalStorageDirectory()+"/DalveToLocal/";
    /**
     * Builds the same directory as PathBase's starting value but, being final, does not follow
     * later changes to PathBase.
     */
    public static final String PathBaseLocation=Environment.getExternalStorageDirectory()+"/DalveTo/";
    //神策数据
    public static final String SA_SERVER_URL="http://stats.gamesite.example:8106/sa?project=default";
    public static final String SA_CONFIGURE_URL="http://stats.gamesite.example:8106/config/?project=default";
    /**
     * The debug, test and local config addresses have no scheme, unlike orgBaseUrl; HTTP holds
     * that prefix separately.
     */
    public static final String orgBaseDebugUrl="api.gamesite.example/m/cfg.php?api_env=test&andriod_ver=6";
    public static final String orgBaseTestUrl="api.gamesite.example/m/cfg.php?api_env=test&andriod_ver=6";
    public static final String orgBaseLocalUrl="api.gamesite.example/m/cfg.php?api_env=test&andriod_ver=6";
}
