/*
 * Fetches a page of comments with an HTTP GET and parses the JSON reply into CommentBean objects.
 * It returns a list only when the reply's status is 1. Any other status, or any exception while
 * requesting or parsing, gives null, which the presenter shows as a network error.
 */
package engine.game.popLayout.comment.fragment.mvp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetCommentSource implements CommentSource{

    @Override
    public List<CommentBean> fetchComments(int type,int gindex, int page, int limit) {
        List<CommentBean> comments = null;

        try{
            HashMap<String, String> map = new HashMap<>();
            // Type 0 uses the comments action, and every other value uses fine_comments_game.
            if(type == 0){
                map.put("action", "comments");
            }else{
                map.put("action", "fine_comments_game");
            }
            map.put("gindex", gindex + "");
            map.put("page", page + "");
            map.put("limit", limit + "");
            map.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            // The reply body comes back as a string and is parsed at once; this runs on the
            // presenter's io thread.
            String data = http.createGet().url(MyApplication.webConfig.apiBase).setParam(map).getResultSynBeString();
            JSONObject dataObj = new JSONObject(data);
            if(dataObj.optInt("status") == 1){
                comments = new ArrayList<>();
                // A status of 1 with an empty comment array gives an empty list, which the
                // fragment reads as no data or as the end of the list.
                JSONArray array = dataObj.optJSONObject("data").optJSONArray("comment");

                for(int i = 0; i< array.length(); i++){
                    JSONObject obj =array.optJSONObject(i);
                    CommentBean comment = new CommentBean(obj);
                    comments.add(comment);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return comments;
    }
}
