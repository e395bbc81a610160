/*
 * Reads a studio member's uid, avatar, role count, name, role, user level and author level from a
 * JSONObject into public fields.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import main.opalyer.Data.DataBase;

import org.json.JSONObject;

public class DetailsNewStudioInfo  extends DataBase{

    public String uid;
    public String userImg;
    public int roleNum;
    public String uname;
    public String role;
    public String user_level;
    public String authorLevel;

    /**
     * No null check is made. A null argument throws inside the try, the catch prints it, and the
     * string fields stay null while roleNum stays 0.
     */
    public DetailsNewStudioInfo(JSONObject newStudioInfo_j) {
        try {

            uid=newStudioInfo_j.optString("uid");
            // optInt gives 0 when role_num is missing or not numeric.
            roleNum=newStudioInfo_j.optInt("role_num");
            role=newStudioInfo_j.optString("role");
            userImg=newStudioInfo_j.optString("user_img");
            uname=newStudioInfo_j.optString("uname");
            authorLevel=newStudioInfo_j.optString("author_level");
            user_level=newStudioInfo_j.optString("user_level");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
