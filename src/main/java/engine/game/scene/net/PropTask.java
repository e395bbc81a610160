/*
 * Runs item and stamina requests against web endpoints on a background thread and reports each
 * outcome as a single string to a listener. runAction picks an operation by type code, and each
 * operation builds a token-bearing parameter map, makes a synchronous HTTP call and turns the JSON
 * "status" into a message code. messageHandler carries that code back to the thread that created
 * the task, where it is turned into the listener's string. Several operations also write shared
 * GameState fields (item counts, coin count, unlock flags, timer state), and a purchase re-reads
 * item counts afterwards to confirm that it took effect.
 */
package engine.game.scene.net;

import android.os.Handler;
import android.os.Message;

import engine.asset.GameState;
import engine.game.data.Item;
import engine.game.data.MallItem;
import engine.game.session.GameTimer;

import java.util.List;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.Md5Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * todo:用于处理与道具有关的请求
 *
 */
public class PropTask extends AsyncTaskBase {

    /**
     * The item id this task acts on: sent as goods_id when buying or checking use, and as lock_id
     * by unlockHp.
     */
    private String goodsId;
    /**
     * Only buyItem sends this and rebate; change both through setOptions before calling runAction.
     */
    boolean rainbow = false;
    int rebate = 0;

    public PropTask(String goods_id) {
        this.goodsId = goods_id;
    }

    /**
     * Each call starts a new thread, so two calls on one task can run at the same time and share
     * messageHandler and listener. buyNum is used only by type 0.
     */
    public void runAction(final int g_index, final int pTYPE, final int buyNum) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Codes 0 to 5 select buy, coin balance, use check, count refresh, unlockHp and
                // fetchHp; any other code does nothing and sends no message.
                switch (pTYPE){
                    case 0:
                        buyItem(g_index,buyNum);
                        break;
                    case 1:
                        loadCoinBalance(g_index);
                        break;
                    case 2:
                        checkPropUsed(g_index);
                        break;
                    case 3:
                        checkProp(g_index);
                        break;
                    case 4://锁定体力
                        unlockHp(g_index);
                        break;
                    case 5://获取体力
                        fetchHp(g_index);
                        break;
                }
            }
        }).start();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the task, and listener callbacks run there rather than on the worker thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String s = "";
            // Codes 1 and -1 become "1" and "-1", ignoring obj. Any other code delivers obj, or ""
            // if obj is null, so a 0 result with no text arrives as "".
            if (msg.what == 1 || msg.what == -1) s = String.valueOf(msg.what);
            else s = msg.obj == null? "": (String) msg.obj;
            if (listener != null)
                listener.OnFinish(s);
        }
    };

    /**
     * The result string is "1" on a confirmed purchase, "0" if the order succeeded but no count
     * increase was seen, the server's msg for other statuses, or "" on a failed or thrown request.
     */
    private void buyItem(int g_index, int buy_num) {
        android.os.Message android_msg = messageHandler.obtainMessage();

        try {
            String pmode = "0";

            List<DParamValue> pvList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", System.currentTimeMillis() / 1000);

            OrgHasnMap map = new OrgHasnMap();
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", String.valueOf(g_index));
            map.put("goods_id", this.goodsId);
            map.put("buy_num", "" + buy_num);
            map.put("plat_id", "0");
            map.put("device", "App");
            map.put("engine", "4");
            map.put("flower_place", "1");
            map.put("rainbow", "" + rainbow);
            map.put("rebate", String.valueOf(rebate));
            map.put("pmode", pmode);

            // Default before the call, so a null response or an exception sends code 0 with no
            // text.
            android_msg.what = 0;
            // 返回信息
            String ret = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.urlCreateOrder).setTimeout(3000).setCache(0).setExpress(UrlParam.getHashValues(pvList)).setParam(map.getHashMap()).getResultSynBeString(true);
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                if(obj != null){
                    // The server status becomes the message code directly. A status of -1
                    // therefore reaches the listener as "-1" and not as the server msg, because
                    // the handler checks for 1 and -1 first.
                    android_msg.what = obj.optInt("status",0);
                    if(android_msg.what==1){
                        MyApplication.userData.login.getUserInfo();
                        // Blocks this worker thread for up to about five seconds while item counts
                        // are polled.
                        android_msg.what = checkPropChanged(this.goodsId)? 1:0;
                    } else android_msg.obj=obj.optString("msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        messageHandler.sendMessage(android_msg);
    }

    //todo:购买成功或者验证后,check道具是否变化
    private boolean checkPropChanged(String goods_id) {
        boolean result = false;

        // Baseline count read before polling. Counts are stored as strings by loadPropNums, and
        // optInt parses them, returning 0 for an id that is absent.
        int origin_count = GameState.config.maxItems.optInt(goods_id);
        long start_t = System.currentTimeMillis();

        // Checks run at 0, 1000 and 5000 ms after start, with busy-waiting in between. The first
        // check happens at once and the loop stops at the first count above the baseline. Polling
        // uses GameState.gindex, not the index the purchase was made with.
        int Time_out[] = new int[]{0,1*1000,5*1000};
        mloop:for (int index=0;index<Time_out.length;++index){
            while (System.currentTimeMillis()-start_t<Time_out[index]){
                continue ;
            }
            loadPropNums(GameState.gindex);
            if(GameState.config.maxItems.optInt(goods_id)>origin_count) {
                result = true;
                break mloop;
            }
        }
        return result;
    }

    /**
     * Sends 1 when loadPropNums reports success and 0 otherwise.
     */
    private void checkProp(int g_index) {
        Message msg = messageHandler.obtainMessage();

        msg.what = 0;
        if(loadPropNums(g_index)) msg.what = 1;

        messageHandler.sendMessage(msg);
    }

    /**
     * Runs synchronously on the calling thread and returns true only when a response was parsed
     * with status 1. Each returned item's using_num is written into both maxItems and usedItems,
     * which are created if they are null.
     */
    public static boolean loadPropNums(int g_index) {
        boolean result = false;
        try {
            String pmode = "0";
            List<DParamValue> pvList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", System.currentTimeMillis() / 1000);
            OrgHasnMap map = new OrgHasnMap();
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", String.valueOf(g_index));
            map.put("pmode", pmode);

            // 返回信息
            String ret = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.urlAllPropNum).setTimeout(3000).setCache(0).setExpress(UrlParam.getHashValues(pvList)).setParam(map.getHashMap()).getResultSynBeString(true);
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                // Set as soon as the response parses, then cleared by the else branch below when
                // status is not 1.
                result = true;
                if(obj != null && obj.optInt("status")==1) {
                    JSONArray array = obj.optJSONArray("data");
                    if (array != null) {
                        String goods_id ;
                        JSONObject node;
                        boolean flag = false;
                        if (GameState.config.maxItems == null) GameState.config.maxItems = new JSONObject();
                        if(GameState.config.usedItems == null) GameState.config.usedItems = new JSONObject();
                        for (int i=0;i<array.length();++i){
                            node =array.getJSONObject(i);
                            goods_id = node.optString("goods_id");
                            GameState.config.maxItems.put(goods_id,array.getJSONObject(i).optString("using_num"));
                            GameState.config.usedItems.put(goods_id,array.getJSONObject(i).optString("using_num"));
                            //todo:检查当前脚本是否生效
                            if(GameState.config.mallNew!=null) {
                                Item item = GameState.config.mallNew.findItem(goods_id);
                                if (item != null) {
                                    // Equivalent to flag = flag || item.unlocked, so hasUnlocked
                                    // ends true if any matched item is unlocked, whichever
                                    // position it has in the array.
                                    if(flag || item.unlocked) flag = true;
                                    else flag = false;
                                    // Uses mallNew when it exists and mallLegacy otherwise. Ids
                                    // missing from the catalog change neither flag nor lastScreen.
                                    if(item.slot==3) GameState.lastScreen = 1;
                                }
                            } else {
                                MallItem item = GameState.config.mallLegacy.findItem(goods_id);
                                if (item != null) {
                                    if(flag || item.unlocked) flag = true;
                                    else flag = false;
                                    if(item.slot==3) GameState.lastScreen = 1;
                                }
                            }
                        }
                        // Written only when the data array is present, so a status-1 response
                        // without "data" leaves these flags as they were.
                        GameState.config.hasUnlocked = flag;
                        GameState.lastSlot = flag? 1:0;
                        // lastScreen is only ever raised to 1 here; any other value resets to 0,
                        // and a 1 left by an earlier call stays 1.
                        if (GameState.lastScreen != 1) GameState.lastScreen = 0;
                    }
                } else result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Code 1 on status 1 and 0 otherwise. The balance itself goes to GameState rather than into
     * the message.
     */
    private void loadCoinBalance(int g_index) {
        Message msg = messageHandler.obtainMessage();

        try {
            OrgHasnMap map = new OrgHasnMap();
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", String.valueOf(g_index));

            // 返回信息
            String ret = new DefaultHttp().createGet().url(MyApplication.webConfig.urlAccountMoney).setTimeout(3000).setCache(0).setParam(map.getHashMap()).getResultSynBeString();
            msg.what = 0;
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                if(obj != null && obj.optInt("status")==1) {
                    msg.what = 1;
                    JSONObject node = obj.optJSONObject("data");
                    // Integer division drops the remainder: a coin_count of 250 is stored as 2.
                    if(node!=null) GameState.config.coinCount = node.optInt("coin_count",0)/100;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        messageHandler.sendMessage(msg);
    }

    //检查prop的使用情况
    private void checkPropUsed(int g_index) {

        // Code 1 if any returned entry has this goodsId with using_num above 0, -1 if status is 1
        // but no entry matches, and 0 on failure.
        Message msg = messageHandler.obtainMessage();

        try {
            String pmode = "0";
            List<DParamValue> pvList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", System.currentTimeMillis() / 1000);
            OrgHasnMap map = new OrgHasnMap();
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", String.valueOf(g_index));
            map.put("goods_id", this.goodsId);
            map.put("pmode", pmode);

            // 返回信息
            String ret = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.urlPropNum).setTimeout(3000).setCache(0).setExpress(UrlParam.getHashValues(pvList)).setParam(map.getHashMap()).getResultSynBeString(true);
            msg.what = 0;
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                if(obj != null && obj.optInt("status")==1) {
                    msg.what = -1;
                    JSONArray array = obj.optJSONArray("data");
                    if(array!=null) {
                        for (int i=0;i<array.length();++i){
                            JSONObject node = array.optJSONObject(i);
                            if(node!=null
                               && node.optString("goods_id","").equals(this.goodsId)
                               && node.optInt("using_num",0)>0){
                                msg.what = 1;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //todo:准备检查脚本
        loadStoryStatus(g_index);
        // loadStoryStatus has already run synchronously at this point, whatever the outcome above,
        // so timer state is refreshed before the listener hears the result.
        messageHandler.sendMessage(msg);
    }

    /**
     * Synchronous on the caller's thread and reports nothing back. It only prints on status 1 and
     * ignores every other outcome.
     */
    public static void initUserHp(){
        try {
            OrgHasnMap map = new OrgHasnMap();
            map.put("token", MyApplication.userData.login.token);
            // 返回信息
            String ret = new DefaultHttp().createGet().url(MyApplication.webConfig.urlInitUserHP).setTimeout(3000).setCache(0).setParam(map.getHashMap()).getResultSynBeString();
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                if(obj != null && obj.optInt("status")==1) {
                    //todo:初始化体力成功
                    System.out.println("user HP init success!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before runAction(…, 0, …) to take effect, because buyItem reads these fields
     * while it runs on the worker thread.
     */
    public void setOptions(boolean rainbow, int rebate){
        this.rainbow = rainbow;
        this.rebate = rebate;
    }

    /**
     * Sends the task's goodsId as lock_id. The result is 1 only when status is 1 and the returned
     * md5 matches the locally computed one, -1 on status 10200, and 0 otherwise.
     */
    private void unlockHp(int g_index) {
        Message msg = messageHandler.obtainMessage();

        try {
            String lockId = this.goodsId;
            String pmode = "0";

            OrgHasnMap map = new OrgHasnMap();
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", String.valueOf(g_index));
            map.put("lock_id", lockId);//锁定id
            map.put("pmode", pmode);

            // 返回信息
            String ret = new DefaultHttp().createGet().url(MyApplication.webConfig.urlUnlockHP).setTimeout(3000).setCache(0).setParam(map.getHashMap()).getResultSynBeString();
            msg.what = 0;
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                int Status = -1;
                if(obj != null) Status = obj.optInt("status",-1);
                if(Status ==1) {
                    JSONObject node = obj.optJSONObject("data");
                    if(node!=null) {
                        String expire_time = node.optString("expire_time","");
                        // The hash input is the plain concatenation of expire_time, g_index, uid,
                        // lockId and pmode. For example expire_time "100", g_index 7, uid 42 and
                        // lockId "9" give "10074290", which is hashed and compared in lower case.
                        String  md5_original= "" + expire_time + g_index + MyApplication.userData.login.uid + lockId + pmode;
                        String  md5 = node.optString("md5","");
                        if(md5.equals(Md5Util.md5(md5_original.getBytes()).toLowerCase())) {
                            msg.what = 1;
                        }
                    }
                } else if(Status==10200) {
                    msg.what = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        messageHandler.sendMessage(msg);
    }

    // todo:获取体力
    private void fetchHp(int g_index) {
        // The code stays 0, so the handler delivers obj as a string. The listener must split it on
        // "||".
        Message msg = messageHandler.obtainMessage();
        try {
            OrgHasnMap map = new OrgHasnMap();
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", String.valueOf(g_index));
            // 返回信息
            String ret = new DefaultHttp().createGet().url(MyApplication.webConfig.urlGetUserHP).setTimeout(3000).setCache(0).setParam(map.getHashMap()).getResultSynBeString();
            int hp = -1 ;
            int hp_number = 0;
            String msg_notice = "获取体力失败";

            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                JSONObject node= null;
                int Status = -1;
                if(obj!=null){
                    Status = obj.optInt("status",-1);
                    node = obj.optJSONObject("data");
                    msg_notice = obj.optString("msg","");
                }
                if(node!=null && Status==1) {
                    hp = node.optInt("hp",-1);
                    hp_number = node.optInt("gindex_hp_number",0);
                }
            }

            // Gives "hp||hp_number||notice", for example "5||3||ok". Without a status-1 response
            // it stays "-1||0||" followed by the notice, which is the server msg if the body
            // parsed and the fixed failure text if the response was null. An exception leaves obj
            // null, and the listener then gets "".
            msg.obj = hp+"||"+hp_number+"||"+msg_notice;
        } catch (Exception e) {
            e.printStackTrace();
        }
        messageHandler.sendMessage(msg);
    }

    /**
     * Runs synchronously and updates GameTimer and GameState.lastIndex. Status 1 applies the
     * server's type and expiry, status 0 resets both to zero, and any other status changes
     * nothing.
     */
    public static void loadStoryStatus(int g_index){
        try {
            OrgHasnMap map = new OrgHasnMap();
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", String.valueOf(g_index));

            // 返回信息
            String ret = new DefaultHttp().createGet().url(MyApplication.webConfig.urlCurrentStoryStatus).setTimeout(3000).setCache(0).setParam(map.getHashMap()).getResultSynBeString();
            if (ret != null) {
                JSONObject obj = new JSONObject(ret);
                if(obj!=null){
                    int Status  = obj.optInt("status",-1);
                    if(Status==1) {
                        JSONObject node =obj.optJSONObject("data");
                        if(node!=null){
                            int type = node.optInt("type",0);
                            int expire_time = node.optInt("expire_time",0);
                            if(type == 1){
                                String  md5 = node.optString("md5","");
                                // Type 1 is trusted only if md5 equals md5(uid + md5(expire_time +
                                // g_index)), each digest in lower case. expire_time here is the
                                // parsed int, so a missing value enters the hash as "0".
                                String  md5_original= "" + expire_time+g_index;
                                md5_original=Md5Util.md5(md5_original.getBytes()).toLowerCase();
                                md5_original = MyApplication.userData.login.uid+md5_original;
                                md5_original=Md5Util.md5(md5_original.getBytes()).toLowerCase();
                                if(!md5_original.equals(md5)){
                                    // A failed check downgrades to type 0 but still passes the
                                    // server's expire_time and head_msg to the timer.
                                    type = 0;
                                }
                            }
                            GameTimer.getInstance().configure(type,expire_time,node.optString("head_msg"));
                            GameState.lastIndex = type;
                        }
                    } else if(Status==0) {
                        GameTimer.getInstance().configure(0,0,"");
                        GameState.lastIndex = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
