/*
 * Parses a status, a message and a nested data object from a JSONObject by hand, catching failures
 * instead of throwing.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

import org.json.JSONObject;

public class BasketFlower {
    public int status;
    public String msg;
    public MsgInfo info;

    public BasketFlower(JSONObject object) {
        try {
            this.status = object.optInt("status");
            this.msg = object.optString("msg");
            JSONObject jsonObject = object.optJSONObject("data");
            // If data is missing, optJSONObject gives null and MsgInfo catches the resulting
            // failure, so info exists with message "".
            this.info = new MsgInfo(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class MsgInfo {

        public String message = "";

        public MsgInfo(JSONObject object) {
            try {
                this.message = object.optString("msginfo");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
