/*
 * Holds one user's flower record for a game, filled from server JSON or from a binary .ufSelfCache
 * file. It writes the record back in the same field order that readFrom expects.
 */
package engine.GameFlowers;

import engine.asset.ByteReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgConfigPath;

import org.json.JSONException;
import org.json.JSONObject;

public class GameFlowerData extends DataBase {
    public String uid;
    public int gameIndex;
    public int num = 0;
    public int freshFlowerNum = 0;
    public int wildFlowerNum = 0;
    public String flowerSum = "0";
    public int tanhuaFlowerNum = 0;

    /**
     * Fields are read in order with strict getters. A missing key throws, leaving that field and
     * all later ones at their defaults, and the error is only logged.
     */
    public GameFlowerData(JSONObject data){
        try {
            gameIndex = data.getInt("gindex");
            uid = data.getString("uid");
            num = data.getInt("num");
            freshFlowerNum = data.getInt("fresh_flower_num");
            wildFlowerNum = data.getInt("wild_flower_num");
            flowerSum = data.getString("sum");
            tanhuaFlowerNum = data.getInt("tanhua_flower_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GameFlowerData(){}

    /**
     * mkdir creates only the flower directory itself, not any missing parent directories.
     */
    public void saveCache()
    {
        String path = OrgConfigPath.PathBase + "flower/" +gameIndex+ ".ufSelfCache";
        File filePath = new File(OrgConfigPath.PathBase + "flower/");
        if(!filePath.exists()){
            filePath.mkdir();
        }
        
        List<Byte> data = new ArrayList<>();
        writeTo(data);
        ByteReader.writeFile(path, data);

    }

    /**
     * Sets gameIndex before reading so the path uses the requested index. Returns false and keeps
     * the defaults when no file exists or reading fails; otherwise readFrom replaces gameIndex
     * with the stored value.
     */
    public Boolean loadCache(int gameindex) {
        this.gameIndex = gameindex;

        String path = OrgConfigPath.PathBase + "flower/" + gameIndex + ".ufSelfCache";
        File file = new File(path) ;
        if(!file.exists()){
            return false;
        }

        try {
            ByteReader reader = new ByteReader(path);
            this.readFrom(reader);
            reader.release();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Order: gameIndex, uid, freshFlowerNum, wildFlowerNum, flowerSum, num, tanhuaFlowerNum.
     * readFrom must read the same sequence, so changing it stops existing cache files from reading
     * back correctly.
     */
    public void writeTo(List<Byte> data) {
        ByteReader.writeInt(gameIndex, data);
        ByteReader.writeString(uid, data);
        ByteReader.writeInt(freshFlowerNum, data);
        ByteReader.writeInt(wildFlowerNum, data);
        ByteReader.writeString(flowerSum, data);
        ByteReader.writeInt(num, data);
        ByteReader.writeInt(tanhuaFlowerNum, data);
    }


    public void readFrom(ByteReader reader) {
        gameIndex = reader.readInt();
        uid = reader.readString();
        freshFlowerNum = reader.readInt();
        wildFlowerNum = reader.readInt();
        flowerSum = reader.readString();
        num = reader.readInt();
        tanhuaFlowerNum = reader.readInt();
    }
}
