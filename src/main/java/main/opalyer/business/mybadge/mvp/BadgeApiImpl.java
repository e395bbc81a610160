/*
 * Implements the badge requests as synchronous GET calls to the base API address from
 * MyApplication.webConfig. Each call sends an action name plus the logged-in user's token. Each
 * method blocks the calling thread, so callers must run it off the UI thread, as BadgePresenter
 * does. The two list calls parse the raw response string, one through Gson and one by hand with
 * org.json, while the other three work on a parsed DResult. Exceptions are printed and end in a
 * null return, which the presenter routes to a failure callback or an error message.
 */
package main.opalyer.business.mybadge.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.mybadge.data.DMyBadge;
import main.opalyer.business.mybadge.data.DNotReceiveBadge;

import org.json.JSONArray;
import org.json.JSONObject;

public class BadgeApiImpl implements BadgeApi{
    /**
     * Gson maps the whole response into DNotReceiveBadge, and check() runs on the result before it
     * is returned. A null body, a Gson result of null (for example an empty body) or a thrown
     * exception all end in a null return.
     */
    @Override
    public DNotReceiveBadge getSystemBadgeList() {
        DNotReceiveBadge notReceiveBadge;
        HashMap<String,String> param=new HashMap<>();
        param.put("action", "system_badge_list");
        param.put("token", MyApplication.userData.login.token);

        String back;
        try{
            back=new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSynBeString();
            if (back!=null){
                notReceiveBadge=new Gson().fromJson(back, DNotReceiveBadge.class);
                if (notReceiveBadge!=null){
                    notReceiveBadge.check();
                }
                return notReceiveBadge;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds DMyBadge by hand into four list slots: indexes 0 to 2 hold game badges of levels 1, 2
     * and 3, and index 3 holds the official system badges. A slot stays null when its group is
     * absent. A response without a data object yields a DMyBadge whose four slots are null and
     * whose count and experience fields are never set.
     */
    @Override
    public DMyBadge getMyBadgeList() {
        DMyBadge myBadge;
        HashMap<String,String> param=new HashMap<>();
        param.put("action", "get_my_badge_list");
        param.put("token", MyApplication.userData.login.token);

        String back;
        try{
            back=new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSynBeString();
            if (back!=null){
                myBadge=new DMyBadge();
                myBadge.myBadgeLists=new List[4];
                JSONObject jsonObject=new JSONObject(back);
                JSONObject data=jsonObject.optJSONObject("data");
                if (data!=null){
                    // optInt falls back to 0 when the key is missing or cannot be read as a
                    // number.
                    myBadge.count=data.optInt("badge_count");
                    myBadge.userExp=data.optInt("user_exp");
                    JSONObject objectMyBadgeList=data.optJSONObject("badge_list");
                    if (objectMyBadgeList!=null){
                        //官方徽章放在最后一组
                        JSONArray arrayBadgeOfficial=objectMyBadgeList.optJSONArray("system");
                        List<DBadgeInfo> listOfficial=new ArrayList<>();
                        // optJSONArray returns null when "system" is missing or not an array, so
                        // the loop is skipped and the official slot gets an empty list.
                        for (int i=0;arrayBadgeOfficial!=null&&i<arrayBadgeOfficial.length();i++){
                            JSONObject objectBadge=arrayBadgeOfficial.optJSONObject(i);
                            DBadgeInfo badgeInfo=new DBadgeInfo(objectBadge);
                            badgeInfo.isOfficel=true;
                            listOfficial.add(badgeInfo);
                        }
                        myBadge.myBadgeLists[3]=listOfficial;

                        JSONObject objectBadgeGame=null;
                        // getJSONObject throws when "game" is missing or not an object. The empty
                        // catch turns that into null, so the level slots stay unset while the
                        // official slot built above is kept.
                        try{
                            objectBadgeGame=objectMyBadgeList.getJSONObject("game");
                        }catch (Exception e){}
                        if (objectBadgeGame!=null){
                            //1级
                            if (objectBadgeGame.has("1")){
                                JSONArray arrayBadgeLevel1=objectBadgeGame.optJSONArray("1");
                                List<DBadgeInfo> listLevel1=new ArrayList<>();
                                for (int i=0;i<arrayBadgeLevel1.length();i++){
                                    // optJSONObject gives null for an entry that is not an object,
                                    // and that null is passed straight to the DBadgeInfo
                                    // constructor.
                                    JSONObject objectBadge=arrayBadgeLevel1.optJSONObject(i);
                                    DBadgeInfo badgeInfo=new DBadgeInfo(objectBadge);
                                    badgeInfo.isOfficel=false;
                                    listLevel1.add(badgeInfo);
                                }
                                myBadge.myBadgeLists[0]=listLevel1;
                            }
                            //2级
                            if (objectBadgeGame.has("2")){
                                JSONArray arrayBadgeLevel1=objectBadgeGame.optJSONArray("2");
                                List<DBadgeInfo> listLevel1=new ArrayList<>();
                                for (int i=0;i<arrayBadgeLevel1.length();i++){
                                    JSONObject objectBadge=arrayBadgeLevel1.optJSONObject(i);
                                    DBadgeInfo badgeInfo=new DBadgeInfo(objectBadge);
                                    badgeInfo.isOfficel=false;
                                    listLevel1.add(badgeInfo);
                                }
                                myBadge.myBadgeLists[1]=listLevel1;
                            }
                            //3级
                            if (objectBadgeGame.has("3")){
                                JSONArray arrayBadgeLevel1=objectBadgeGame.optJSONArray("3");
                                List<DBadgeInfo> listLevel1=new ArrayList<>();
                                for (int i=0;i<arrayBadgeLevel1.length();i++){
                                    JSONObject objectBadge=arrayBadgeLevel1.optJSONObject(i);
                                    DBadgeInfo badgeInfo=new DBadgeInfo(objectBadge);
                                    badgeInfo.isOfficel=false;
                                    listLevel1.add(badgeInfo);
                                }
                                myBadge.myBadgeLists[2]=listLevel1;
                            }
                        }
                    }
                }
                return myBadge;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the list calls, this one uses getResultSyn, which returns a DResult. A DBadgeInfo is
     * built only when isSuccess() holds, so a failed status, a null result or an exception all
     * return null.
     */
    @Override
    public DBadgeInfo getUserBadge(String bid, String blevel) {
        DBadgeInfo badgeInfo=null;
        HashMap<String,String> param=new HashMap<>();
        param.put("action", "get_user_system_badge");
        param.put("token", MyApplication.userData.login.token);
        param.put("bid",bid);
        param.put("blevel",blevel);

        DResult back;
        try{
            back=new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSyn();
            if (back!=null&&back.isSuccess()){
                // getData() is not a JSON string here. Gson writes it back to JSON, and org.json
                // re-reads it, because DBadgeInfo is built from a JSONObject. If the data is an
                // array or null, the JSONObject constructor throws and the method returns null.
                String dataJson=new Gson().toJson(back.getData());
                JSONObject jsonObject=new JSONObject(dataJson);
                badgeInfo=new DBadgeInfo(jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return badgeInfo;
    }

    @Override
    public DResult adornBadge(String bid, String type) {
        HashMap<String,String> param=new HashMap<>();
        param.put("action", "user_adorn_badge");
        param.put("token", MyApplication.userData.login.token);
        param.put("type",type);
        param.put("bid",bid);

        DResult back=null;
        try{
            back=new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return back;
    }

    @Override
    public DResult takeOffBadge(String bid) {
        HashMap<String,String> param=new HashMap<>();
        param.put("action", "user_takeoff_badge");
        param.put("token", MyApplication.userData.login.token);
        param.put("bid",bid);

        DResult back=null;
        try{
            back=new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return back;
    }
}
