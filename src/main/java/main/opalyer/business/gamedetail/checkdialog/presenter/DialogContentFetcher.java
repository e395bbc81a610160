/*
 * Fetches the messages of one comment dialog with a synchronous GET and turns each element of the
 * returned data array into a DialogContent. The request sends the action name, the game index, the
 * comment id and the login token. The server response is carried through Gson back to JSON text so
 * each element can be read with org.json.
 */
package main.opalyer.business.gamedetail.checkdialog.presenter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.checkdialog.data.DialogContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogContentFetcher {

    /**
     * Blocks until getResultSyn returns, which is why DialogPresenter calls it on Schedulers.io().
     * The result is null if the request fails, the result is not a success, or an exception occurs
     * before the list is created. The result is an empty list if the data array is empty or cannot
     * be parsed.
     */
    public List<DialogContent> fetchDialogs(String index, String cid) {
        List<DialogContent> dialogs = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "get_game_comment_dialog");
            params.put("gindex", index);
            params.put("cid", cid);
            // A null user or login here throws, and the catch returns null.
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();

            if (result != null && result.isSuccess()) {
                dialogs = new ArrayList<>();
                Gson gson = new Gson();
                // The list already exists at this point, so if the data is not a JSON array the
                // caught exception leaves an empty list, not null.
                JSONArray array = new JSONArray(gson.toJson(result.getData()));
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for a non-object element, and then the constructor
                    // throws. The caught exception then returns only the messages added before
                    // that element.
                    JSONObject jsonObject = array.optJSONObject(i);
                    DialogContent content = new DialogContent(jsonObject);
                    content.check();
                    dialogs.add(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialogs;
    }
}
