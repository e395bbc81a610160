/*
 * Fetches or posts a game score and hands a string result to the registered listener. When dir is
 * 0, a daemon thread reads the cached score and posts "scoreByMe|score5" through messageHandler,
 * so the listener runs on the handler's thread. Any other dir sends an HTTP GET for
 * score_praise_post and passes the response text, or an empty string on failure, to the listener.
 * The listener is only read when a result arrives, so setListener should come before requestScore.
 */
package engine.game.scene.net;

import android.os.Handler;
import android.os.Message;

import engine.GameFlowers.DGameScore;
import engine.GameFlowers.FlowerCacheHelper;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

public class ScoreTask extends AsyncTaskBase {

    public void requestScore(final int g_index, int dir, int double_x){
        if(dir==0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The message is obtained before the try so it is still sent if the fetch
                    // throws; its obj then stays null, as it does when no cached score exists, and
                    // the listener receives null.
                    Message msg = messageHandler.obtainMessage();
                    try {
                            //todo:检索当前游戏评分是否登录
                        DGameScore info = FlowerCacheHelper.fetchGameScore(g_index);
                        if(info!=null){
                            // For example, scoreByMe 3 and score5 120 give "3|120".
                            String filter = ""+info.scoreByMe+ "|" +info.score.score5;
                            msg.obj = filter;
                        }
                        messageHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        messageHandler.sendMessage(msg);
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
        } else{
            try {
                OrgHasnMap map = new OrgHasnMap();
                map.put("action","score_praise_post");
                map.put("gindex",String.valueOf(g_index));
                map.put("type","5");
                // If userData or login is null, this line throws, and the catch below reports an
                // empty string.
                map.put("token", MyApplication.userData.login.token);

                new DefaultHttp().createGet()
                        .url(MyApplication.webConfig.apiBase)
                        .setParam(map.getHashMap())
                        .setTimeout(5000)
                        .executeGetS(new OrgWebOnListener() {
                            @Override
                            public void onSuccess(Object result) {
                                notifySuccess((String)result);
                            }

                            @Override
                            public void onFailed(Object error) {
                                notifyFailure((String)error);
                            }

                            public void notifySuccess(String result) {
                                if (listener != null) listener.OnFinish(result);
                            }

                            // Failure reports "", the same as the exception path, so the listener
                            // can't tell it apart from an empty response.
                            public void notifyFailure(String error) {
                                if(listener!=null) listener.OnFinish("");
                            }
                        });
            }
            catch (Exception e) {
                e.printStackTrace();
                if(listener!=null) listener.OnFinish("");
            }
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so ScoreTask
     * must be created on a thread that has one.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(listener!=null)  listener.OnFinish((String)msg.obj);
        }
    };

}
