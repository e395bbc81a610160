/*
 * Records how many flowers the current user sent to a game, built from local values, from JSON, or
 * from a per-game binary cache file under PathBase's flower folder. WriteCache serialises the
 * fields through write, and ReadCache restores them through read. Both use the order gindex, uid,
 * fresh, wild, sum, num, tanhua, which differs from the declaration order and must stay matched.
 */
package main.opalyer.business.gamedetail.detail.data;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.common.ByteReader;

import org.json.JSONObject;

public class SendFlowerByMeBean extends DataBase
{
    @SerializedName("gindex")
    public int gindex;
    @SerializedName("uid")
    public String uid;
    @SerializedName("num")
    public int num;//整数花数
    @SerializedName("fresh_flower_num")
    public int freshFlowerNum;//气相花数
    @SerializedName("wild_flower_num")
    public int wildFlowerNum;//野花晶石数
    @SerializedName("tanhua_flower_num")
    public int tanhuaFlowerNum;// 探花花数
    @SerializedName("sum")
    public String sum;//总计

    public SendFlowerByMeBean()
    {

    }


    /**
     * num is flowerSum truncated toward zero while sum keeps its text, so 12.7 gives num 12 and
     * sum "12.7". uid comes from the logged-in user data and the tanhua count is 0.
     */
    public SendFlowerByMeBean(int gindex, int freshFlowerNum, int wildFlowerNum, float flowerSum)
    {
        this.gindex = gindex;
        this.uid = MyApplication.userData.login.uid;
        this.num = (int) flowerSum;
        this.freshFlowerNum = freshFlowerNum;
        this.wildFlowerNum = wildFlowerNum;
        this.tanhuaFlowerNum = 0;
        this.sum = flowerSum + "";

    }

    /**
     * Missing keys become 0 or an empty string through optInt and optString.
     */
    public SendFlowerByMeBean(JSONObject obj)
    {
        gindex = obj.optInt("gindex");
        uid = obj.optString("uid");
        num = obj.optInt("num");
        freshFlowerNum = obj.optInt("fresh_flower_num");
        wildFlowerNum = obj.optInt("wild_flower_num");
        tanhuaFlowerNum = obj.optInt("tanhua_flower_num");
        sum = obj.optString("sum");

    }

    /**
     * Uses the gindex this instance holds, so it must be set before the call; the flower folder is
     * made with a single mkdir.
     */
    public void WriteCache()
    {
        String filePath = OrgConfigPath.PathBase + "flower/" + gindex + ".ufSelfCache";
        File fileDir = new File(OrgConfigPath.PathBase + "flower/");
        if (!fileDir.exists())
        {
            fileDir.mkdir();
        }
        ArrayList<Byte> list = new ArrayList<>();
        this.write(list);
        ByteReader.writeListToFile(filePath, list);
    }

    /**
     * gindex is set first only to build the path, and a successful read then replaces it with the
     * stored value. Returns true only when the file exists and reading throws nothing.
     */
    public Boolean ReadCache(int gindex)
    {
        this.gindex = gindex;
        String filePath = OrgConfigPath.PathBase + "flower/" + this.gindex + ".ufSelfCache";
        File file = new File(filePath);
        Boolean readRes = false;
        if (file.exists())
        {
            try
            {
                ByteReader byteReader = new ByteReader(filePath);
                this.read(byteReader);
                byteReader.release();
                readRes = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return readRes;
    }


    public void write(List<Byte> list)
    {
        ByteReader.writeInt(gindex, list);
        ByteReader.writeLengthPrefixedString(uid, list);
        ByteReader.writeInt(freshFlowerNum, list);
        ByteReader.writeInt(wildFlowerNum, list);
        ByteReader.writeLengthPrefixedString(sum, list);
        ByteReader.writeInt(num, list);
        ByteReader.writeInt(tanhuaFlowerNum, list);

    }

    public void read(ByteReader byteReader)
    {
        gindex = byteReader.readInt();
        uid = byteReader.readString();
        freshFlowerNum = byteReader.readInt();
        wildFlowerNum = byteReader.readInt();
        sum = byteReader.readString();
        num = byteReader.readInt();
        tanhuaFlowerNum = byteReader.readInt();
    }

    @Override
    public void check()
    {
        super.check();
    }
}
