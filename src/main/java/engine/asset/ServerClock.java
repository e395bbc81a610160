/*
 * Keeps an estimate of server time in whole seconds. On first demand it fetches a timestamp from
 * the web API, after which a Timer task adds one each second. getTimeField splits the value into
 * calendar fields in the device's default time zone. The value -1 means not synced, and stopClock
 * returns to that state so the next query fetches again.
 */
package engine.asset;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.NetworkUtil;

import org.json.JSONObject;

public class ServerClock {

    /**
     * Written by the timer thread once synced and read by getTimeField.
     */
    private  int timestamp = -1;
    private Timer timer;

    private  static ServerClock instance = null;

    private ServerClock() {
        timer = new Timer();
    }

    public static ServerClock getInstance() {
        if (instance == null) {
            instance = new ServerClock();
        }
        return instance;
    }

    public int getTimeField(int field, boolean ifNull) {
        int r = -1;
        // An unsynced clock triggers a network fetch here; if it fails, ifNull selects -1 or 0 as
        // the result.
        if (timestamp == -1) {
            syncServerTime();
        }
        if (timestamp == -1) {
            r = ifNull ? -1 : 0;
        } else {
            r = timestamp;
            Calendar mCal = Calendar.getInstance();
            // The 1L widens the value before multiplying by 1000, a product that would overflow
            // int for current epoch seconds.
            mCal.setTimeInMillis(r * 1L * 1000);
            // Codes 0 to 6 select year, month (1-12), day, weekday, hour, minute and second; any
            // other code returns the raw timestamp.
            switch (field) {
                case 0:
                    r = mCal.get(Calendar.YEAR);
                    break;
                case 1:
                    r = mCal.get(Calendar.MONTH) + 1;
                    break;
                case 2:
                    r = mCal.get(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    // Calendar counts Sunday as 1, so this maps Monday to 1 and Sunday to 7.
                    r = mCal.get(Calendar.DAY_OF_WEEK) - 1;
                    if (r == 0) {
                        r = 7;
                    }
                    break;
                case 4:
                    r = mCal.get(Calendar.HOUR_OF_DAY);
                    break;
                case 5:
                    r = mCal.get(Calendar.MINUTE);
                    break;
                case 6:
                    r = mCal.get(Calendar.SECOND);
                    break;
            }
        }
        return r;
    }

    private void syncServerTime(){
        // Offline devices skip the request and stay unsynced.
        if(!NetworkUtil.isConnected(MyApplication.appContext)){
            return;
        }
        OrgHasnMap hasMap = new OrgHasnMap();
        hasMap.put("action", "get_server_time");
        hasMap.put("uid", MyApplication.userData.login.uid);
        hasMap.put("token", MyApplication.userData.login.token);
        try {
            String str_json = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(hasMap.getHashMap()).setTimeout(5000).getResultSynBeString();
            if(str_json != null ){
                JSONObject jsonObject = new JSONObject(str_json);
                if(jsonObject != null ){
                    if(jsonObject.optInt("status") == 1 ){
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if(dataObject != null ){
                            // The seconds value comes from data's "timestramp" field. The counting
                            // task runs first with no delay and then every 1000 ms.
                            timestamp = dataObject.optInt("timestramp", -1);
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timestamp++;
                                }
                            }, 0, 1000);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopClock(){
        // A cancelled Timer cannot schedule again, so a fresh one replaces it for a later sync.
        timer.cancel();
        timer = new Timer();
        // Resetting to -1 makes the next getTimeField fetch again.
        timestamp = -1;
    }
}
