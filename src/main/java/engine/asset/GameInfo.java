/*
 * Holds one game's catalogue record, with @SerializedName mapping the isNew field to the JSON key
 * "new". The JSONObject constructor reads most fields with optX, so a missing key gives 0, "",
 * false, or NaN for score, while check_level and records are read with getX and throw when absent.
 * Any exception is printed and ends parsing, leaving every later field at its default.
 */
package engine.asset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInfo extends DataBase implements Serializable{

    public  int    gameIndex;

    /**
     * Defaults to "-1.0"; the JSON constructor never assigns it.
     */
    public  String localVersion = "-1.0";

    public  String name;

    public  String cover;

    public  int    updateTime;

    public  String guid;

    public  int    version;

    public  int    width;

    public  int    height;

    public  int    authorUid;

    public  String authorName;

    public  int size;

    public  int dVersion;

    public  int price;

    public  int freeDownload;

    public  String description;

    public    String    status;

    public    String    hotDescription;

    public    double    score;

    public    int       scoreNum;

    public    int       enterGame;

    public    int       wordNum;

    public    boolean   debug;

    public    int       openVote;

    public    int       marketVersion;

    public    int       completeFlag;

    public    int       shareTimes;

    public    int       flowerTimes;

    public    int       buyTime;

    public    int       flowerUnlock;

    public    int       flowerUnlockNum;

    public    String    disclaimer;

    public    int      checkLevel;

    @com.google.gson.annotations.SerializedName("new")
    public    int      isNew;

    public    String  friendlyLink;

    public    String  endingInfo;

    public    String friendlyLinkNew;

    public List<Record> records;

    public GameInfo(){
        super();
    }

    public GameInfo(JSONObject data){
        try{
            gameIndex = data.optInt("gindex");
            name = data.optString("name");
            cover = data.optString("cover");
            updateTime = data.optInt("update_time");
            guid = data.optString("guid");
            version = data.optInt("version");
            width = data.optInt("width");
            height = data.optInt("height");
            authorUid = data.optInt("author_uid");
            authorName = data.optString("author_name");
            size = data.optInt("size");
            dVersion = data.optInt("d_verison");
            price = data.optInt("price");
            freeDownload = data.optInt("free_dl");
            description = data.optString("description");
            status = data.optString("status");
            hotDescription = data.optString("hot_description");
            score = data.optDouble("score");
            scoreNum = data.optInt("score_num");
            enterGame = data.optInt("entergame");
            wordNum = data.optInt("word_num");
            debug = data.optBoolean("debug");
            openVote = data.optInt("open_vote");
            marketVersion = data.optInt("market_version");
            completeFlag = data.optInt("complete_flag");
            shareTimes = data.optInt("share_times");
            flowerTimes = data.optInt("fv_times");
            buyTime = data.optInt("buy_time");
            flowerUnlock = data.optInt("flower_unlock");
            flowerUnlockNum = data.optInt("flower_unlock_num");
            disclaimer = data.optString("disclaimer");
            // getInt throws if check_level is missing or not a number, and the catch then skips
            // every field below, leaving records null.
            checkLevel = data.getInt("check_level");
            isNew = data.optInt("new");
            friendlyLink = data.optString("friendly_link");
            endingInfo = data.optString("ending_info");
            friendlyLinkNew  = data.optString("friendly_link_new");
            records = new ArrayList<>();
            // Only the first element of "records" is read, and it must itself be an array of
            // objects; any other shape throws and leaves records empty.
            JSONArray rArray = data.getJSONArray("records").getJSONArray(0);
            for(int i = 0;i < rArray.length(); i++){
                // optJSONObject gives null for a non-object entry, which then throws on optString
                // and ends the loop with the records added so far.
                JSONObject obj = rArray.optJSONObject(i);
                Record r = new Record();
                String content = obj.optString("content");

                // HTML line breaks in the text become newline characters.
                if(content.contains("<br/>")){
                    r.content = content.replaceAll("<br/>","\n");
                }else{
                    r.content = content;
                }
                r.id = obj.optString("id");
                r.updateTime = obj.optString("update_time");
                records.add(r);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One entry of the records array; all three values are kept as strings.
     */
    public static class Record{

        public  String  id;

        public  String  content;

        public  String  updateTime;

    }
}
