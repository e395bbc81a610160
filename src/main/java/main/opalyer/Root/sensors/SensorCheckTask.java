/*
 * Asks the server in the background whether full Sensors tracking is allowed for this client, then
 * switches the tracking mode on the UI thread. requestSensorStatus returns 0 to allow full
 * auto-tracking. It returns -1 to fall back to app-start tracking with SensorsConfig.enabled
 * cleared. handleResult applies that choice.
 */
package main.opalyer.Root.sensors;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.sensors.config.SensorsConfig;

import org.json.JSONObject;

public class SensorCheckTask extends AsyncTask<Integer,String,Integer> {


    @Override
    protected Integer doInBackground(Integer... integers) {

        return requestSensorStatus(integers);
    }

    @Override
    protected void onPostExecute(Integer integer) {
    handleResult(integer);
    }

    /**
     * Returns -1 only when the reply parses and either its status is not 1 or its data.status is
     * not "0". A null reply or any thrown error, including bad JSON, leaves the result at 0, which
     * enables full tracking.
     */
    protected synchronized Integer requestSensorStatus(Integer ...i){
        try {
            HashMap<String,String> _param=new HashMap<>();
            _param.put("action","cg_mobile_operate_info");
            _param.put("token",MyApplication.userData.login.token);
            _param.put("client_type",2+"");

            String _response= new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart+"ScSwich/v1/ScSwich/getClientInfo")
                    .setParam(_param)
                    .getResultSynBeString();
            if (_response!=null) {
                JSONObject jsonObject = new JSONObject(_response);
                if (jsonObject.getInt("status") == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String sensorStatus = data.getString("status");
                    if (!sensorStatus.equals("0")) {
                        return -1;
                    }
                } else {
                    return -1;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return 0;
    }
    protected void handleResult(Integer integer){
        // handleResult is reached through onPostExecute, so the tracker calls below run on the UI
        // thread.
        super.onPostExecute(integer);
        if (integer==0) {
            Log.i("IsUseSensors","Sensorsopen");
            SensorsTracker.enableFullAutoTrack();
        }else {
            SensorsConfig.enabled=false;
            SensorsTracker.enableAppStartTracking();
        }
    }
}
