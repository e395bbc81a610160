/*
 * Builds a payment request as JSON with two keys: t holds the request type, and i holds seventeen
 * field values joined by |. buildRequest stores the caller's values in the public fields.
 * joinFields then fills in the device and identity values, strips delimiter characters from every
 * string field, and joins the fields in a fixed order that the receiver must read in the same
 * order.
 */
package main.opalyer.Root.payment;

import main.opalyer.Data.DataBase;
import main.opalyer.MyApplication;
import main.opalyer.util.ChannelSettings;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequest extends DataBase {

    public String gameId;
    public String sessionId;
    public String deviceId;
    public String userId;
    public String requestId;
    public String appVersion;

    public String networkType;

    public String storageSize;

    public String timestamp;

    public String remark;

    public String reserved;

    public String channelCode;

    public String macAddress;

    public String sourceId;

    public String goodsKey;

    public String ownerId;

    public String extraData;


    /**
     * 构建请求：t 为类型，i 为以 | 连接的字段串
     */
    public String buildRequest(String _type,String _sessionId,String _gameId ,String _goodsKey,String _ownerId
            ,String _channelCode,String _extraData,String _sourceId){

        // _type is not stored in any field; it goes only into the t key.
        sessionId=_sessionId;
        gameId=_gameId;
        goodsKey=_goodsKey;
        sourceId=_sourceId;
        ownerId=_ownerId;
        channelCode=_channelCode;
        extraData=_extraData;

        // Stays empty when building the JSON throws, so callers get "" rather than null.
        String _result="";
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("t",_type);
            jsonObject.put("i",joinFields());
            _result=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _result;
    }

    /**
     * Overwrites the device and identity fields on each call, so any values set on them by hand
     * are replaced; remark and reserved are always sent empty. A logged-in MyApplication.userData
     * is required.
     */
    private void fillDeviceInfo(){
        requestId= ChannelSettings.generateRequestId();
        userId=MyApplication.userData.login.uid;
        deviceId= DeviceUtils.getDeviceId();
        appVersion=DeviceUtils.getAppVersion(MyApplication.appContext);
        networkType=DeviceUtils.getNetworkType(MyApplication.appContext)+"";
        storageSize=DeviceUtils.getStorageSize(MyApplication.appContext)+"";
        timestamp=System.currentTimeMillis()+"";
        remark="";
        reserved="";
        macAddress= NetworkUtil.getMacAddress(MyApplication.appContext);
    }

    private String joinFields(){
        fillDeviceInfo();
        check();
        // Stripping runs after filling and check, so the values they set are cleaned too. For
        // example, an ownerId of "a|b" becomes "ab", which keeps exactly sixteen pipes between
        // seventeen fields.
        replaceAll("\\|","");
        replaceAll("\\$","");
        // replaceAll leaves a null field untouched, and the join turns it into the text "null".
        String params = sessionId + "|" + requestId + "|" + userId + "|" + deviceId + "|" + appVersion +
                "|" + sourceId + "|" + gameId + "|" + networkType + "|" + storageSize + "|" + goodsKey +
                "|" + ownerId + "|" + timestamp + "|" + remark + "|" + reserved + "|" + channelCode +
                "|" + macAddress + "|" + extraData;
        return params;
    }


    /**
     * Runs String.replaceAll(regex, replacement) on every field that is set, so no value can carry
     * a character the joined string uses as a delimiter.
     */
    private void replaceAll(String regex, String replacement) {
        try {
            for (java.lang.reflect.Field field : PayRequest.class.getDeclaredFields()) {
                // Only instance String fields are rewritten. The pattern "\\$" matches a literal
                // dollar sign, and the empty replacement removes it.
                if (field.getType() == String.class && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    String value = (String) field.get(this);
                    if (value != null) {
                        field.set(this, value.replaceAll(regex, replacement));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
