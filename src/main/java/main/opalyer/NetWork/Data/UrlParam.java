/*
 * Builds and parses the query parameters that go with network requests. The getBaseUrlInfo
 * variants collect device, system, network and session values from MyApplication, either as an
 * ordered DParamValue list or into a map the caller passes in. For a canonical string, three steps
 * run in order: an "&"-joined string is split into DParamValue entries, sorted by parameter name,
 * and their values are joined back with "&". Other helpers pass timestamps or strings through MD5,
 * Base64 or native routines, or split a URL at "?" into its lowercased path and key/value pairs.
 */
package main.opalyer.NetWork.Data;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.Base64Decoder;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.nl.NetEncryptNative;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.Md5Util;
import main.opalyer.util.NetworkUtil;

public class UrlParam {
    /**
     * Parameter names used as list or map keys; the names starting with "x-" are paired here with
     * X_ENV_VALUE "android" for X_ENV.
     */
    public static final  String DECIEC_UNIQUE_KEY    ="device_unique";
    public static final  String DEVICE_UNIQUE_ID    ="device_unique_id";
    public static final  String DECIEC_SHUZILM_KEY   ="device_shuzilm";
    public static final  String DECIEC_ID_KEY       ="device_id";
    public static final  String SORT                 ="sort";
    public static final  String LIMIT                ="limit";
    public static final  String PAGE                 ="page";
    public static final  String DEVICE_CODE_KEY     ="device_code";
    public static final  String UTF_8_KEY           ="UTF-8";
    public static final String SYSTEM_VERSION_KEY  = "sv";
    public static final String NT_KEY              = "nt";
    public static final String AUTH_KEY            = "auth";
    public static final String ACTION_KEY          = "action";
    public static final String TS_KEY              = "ts";
    public static final String ANDROID_CUR_VER     ="android_cur_ver";
    public static final String CHANNEL_KEY         ="channel";
    public static final String SKEY_KEY            ="skey";
    public static final String PACK_NAME           ="pack_name";
    public static final String TOKEN_KEY           ="token";
    public static final String MARKET              = "market";
    public static final String OS                  = "os";
    public static final String DEVICE              = "device";
    public static final String VM                  = "vm";
    public static final String GET_PAYSEND_GOOD_LIST="get_paysend_good_list";

    public static final  String X_ENV= "x-env";
    public static final  String X_SKEY= "x-skey";
    public static final  String X_SIGN= "x-sign";
    public static final  String X_TS= "x-ts";
    public static final  String X_ENV_VALUE= "android";

    public static final String APPShopID="11";


    /**
     * Returns a new list in a fixed order: device code, system version, network type, token, skey,
     * action, then ts. MyApplication.userData and its login must be non-null, because skey is read
     * without a check here.
     */
    public static List<DParamValue> getBaseUrlInfo(String token,String auth,String action, Long timetamp){
        List<DParamValue> mList=new ArrayList<>();

        mList.add(new DParamValue(DEVICE_CODE_KEY,DeviceUtils.getDeviceCode()));
        mList.add(new DParamValue(SYSTEM_VERSION_KEY, ChannelSettings.getSystemVersion()));
        mList.add(new DParamValue(NT_KEY, NetworkUtil.getNetworkType(MyApplication.appContext)));
        mList.add(new DParamValue(TOKEN_KEY, token));
        mList.add(new DParamValue(SKEY_KEY, MyApplication.userData.login.skey));

        mList.add(new DParamValue(ACTION_KEY,action));
        // String.valueOf on a Long gives its decimal text, so 1700 becomes "1700" and a null
        // timetamp becomes "null".
        String ts=String.valueOf(timetamp);

        mList.add(new DParamValue(TS_KEY, ts));


        return  mList;
    }
    /**
     * Values reach the caller only through mMap. If null is passed, a local map is created that
     * the caller never sees, so callers must pass a map.
     */
    public static void getBaseUrlInfo(String action, HashMap<String ,String> mMap){
        if(mMap == null){
            mMap=new HashMap<>();
        }
        mMap.put(DEVICE_CODE_KEY,DeviceUtils.getDeviceCode());
        mMap.put(SYSTEM_VERSION_KEY, ChannelSettings.getSystemVersion());
        mMap.put(NT_KEY, NetworkUtil.getNetworkType(MyApplication.appContext));
        // A missing userData or appInfo leaves those keys out rather than failing; when userData
        // is present, its login is still assumed to be non-null.
        if(MyApplication.userData!=null){
            mMap.put(SKEY_KEY, MyApplication.userData.login.skey);
        }
        if(MyApplication.appInfo!=null){
            mMap.put(ANDROID_CUR_VER,MyApplication.appInfo.getVersionName() );
            mMap.put(CHANNEL_KEY, MyApplication.appInfo.getChannel(MyApplication.appContext));
            mMap.put(PACK_NAME,MyApplication.appInfo.getPackName() );
        }

       // Failure of the device id lookup only drops DEVICE_UNIQUE_ID; the keys already put stay in
       // the map.
       try{
           String deviceId= Analytics.getDeviceId(MyApplication.appContext);
           mMap.put(DEVICE_UNIQUE_ID, deviceId);
       }catch (Exception e){
           e.printStackTrace();
       }

    }





    /**
     * The timestamp's decimal text is MD5-hashed, and that digest is handed to the native routine,
     * whose output is returned as is.
     */
    public static String getMiS(Long timetamp){
        String miS ="";

        String tmp = String.valueOf(timetamp);
        String digest = Md5Util.md5(tmp.getBytes());
        miS = NetEncryptNative.getStringFromNative(digest);
        return miS;
    }

    /**
     * Runs the bytes of timeparm (platform default charset) through Base64Decoder.encodeToString,
     * then URL-encodes the result in UTF-8 so "+", "/" and "=" become percent escapes. Any
     * exception, including a null timeparm, yields "".
     */
    public static String EncrySign(String timeparm){
        String signStr = "";
        try
        {
            signStr = URLEncoder.encode(Base64Decoder.encodeToString(timeparm.getBytes()), UTF_8_KEY);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return  signStr;
    }


    /**
     * Same order as getBaseUrlInfo, with device_id inserted just before ts; it has the same
     * non-null userData.login precondition.
     */
    public static List<DParamValue> getBaseUrlInfoLogin(String token, String auth, String action, Long timetamp, String deviceId){
        List<DParamValue> mList=new ArrayList<>();

        mList.add(new DParamValue(DEVICE_CODE_KEY,DeviceUtils.getDeviceCode()));
        mList.add(new DParamValue(SYSTEM_VERSION_KEY, ChannelSettings.getSystemVersion()));
        mList.add(new DParamValue(NT_KEY, NetworkUtil.getNetworkType(MyApplication.appContext)));
        mList.add(new DParamValue(TOKEN_KEY, token));
        mList.add(new DParamValue(SKEY_KEY, MyApplication.userData.login.skey));

        mList.add(new DParamValue(ACTION_KEY,action));
        String ts=String.valueOf(timetamp);

        mList.add(new DParamValue(DECIEC_ID_KEY, deviceId));
        mList.add(new DParamValue(TS_KEY, ts));


        return  mList;
    }

    /**
     * Each "&"-separated piece goes to the DParamValue string constructor, so "a=1&b=2" gives two
     * entries. Returns null when split yields no pieces ("&&" gives an empty array) or when
     * anything throws, such as a null urlValues.
     */
    public static List<DParamValue> ValuseToHash(String urlValues){
        List<DParamValue> mList=null;
        try{
            List<DParamValue> parsed =new ArrayList<>();
            String[] values=urlValues.split("&");
            if(values.length>0){
                for (int i = 0; i <values.length; i++) {
                    parsed.add(new DParamValue(values[i]));
                }
                mList = parsed;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  mList;
    }

    /**
     * Sorts in place by param using String.compareTo, so the order is by UTF-16 code unit: "Z"
     * sorts before "a". Every param must be non-null, and entries with equal names keep their
     * relative order because the sort is stable.
     */
    public static <T> void  sorthash(List<DParamValue> mList){
        Collections.sort(mList, new Comparator<DParamValue>() {
            @Override
            public int compare(DParamValue left, DParamValue right) {
                return left.param.compareTo(right.param);
            }
        });


    }
    /**
     * Joins getValues() of each entry in list order with "&" between them and no leading
     * separator; an empty list gives "".
     */
    public static String getHashValues(List<DParamValue> mList){
        int count=mList.size();
        String value="";
        for (int i =0;i<count;i++){

            if(i!=0){
                value+="&"+mList.get(i).getValues();
            }else {
                value+=mList.get(i).getValues();
            }
        }

        return  value;
    }
    public static String getAndroidSalt(){
        String salt = NetEncryptNative.getAndroidSalt();
        return  salt;
    }



    public static String UrlPage(String str){
        String[] retsult=null;
        String spStr="[?]";
        str = str.trim().toLowerCase();//删除字符串两端空格
        retsult = str.split(spStr);

        return (str.length()>0 && retsult.length>1 && retsult[0] != null)? retsult[0]:null;
    }
    /**
     * Returns the lowercased text between the first "?" and the next one, so "a?B=1?c" gives
     * "b=1"; it returns null when no text follows a "?".
     */
    private static String TruncateUrlPage(String strURL){
        String[] retsult=null;
        String spStr="[?]";
        strURL = strURL.trim().toLowerCase();
        retsult = strURL.split(spStr);
        return (strURL.length()>1 && retsult.length>1 && retsult[1] != null)? retsult[1]:null;
    }

    /**
     * Maps each "&"-separated pair to its parts around "=", with no URL decoding. "k=v=w" keeps
     * only "v", a bare "k" maps to "", and a repeated key keeps its last value. A URL without a
     * query gives an empty map.
     */
    public static Map<String, String> URLRequest(String URL){
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit=null;
        String strUrlParam = TruncateUrlPage(URL);;

        if(strUrlParam==null){return mapRequest;
        }

        arrSplit=strUrlParam.split("[&]");

        for(String strSplit:arrSplit){
            String[] arrSplitEqu=strSplit.split("[=]");

            if(arrSplitEqu.length>1)
            {
                mapRequest.put(arrSplitEqu[0], arrSplitEqu[1]);
            }
            else
            {
                if(arrSplitEqu[0]!="")
                {
                    mapRequest.put(arrSplitEqu[0], "");
                }
            }
        }
        return mapRequest;
    }

}
