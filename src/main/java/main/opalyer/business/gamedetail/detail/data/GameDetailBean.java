/*
 * Holds a game's detail record, filled either by Gson through the annotated fields or by the
 * JSONObject constructor. That constructor reads each key with optX defaults, converts the update
 * time and the score, and gathers the thumbnail list, the update journal, the rebate and the book
 * info. It also resolves the unlocked-flower count from the local flower cache for the game or its
 * mod, and passes the chosen count back to FlowerCacheHelper. Many plain fields are not touched by
 * that constructor and keep their declared defaults there.
 */
package main.opalyer.business.gamedetail.detail.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import engine.GameFlowers.FlowerCacheHelper;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsBookInfoBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsStartBookInfoBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameLabelBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameDetailBean extends DataBase implements Serializable
{
    @SerializedName("gindex")//游戏id
    public int gindex;
    @SerializedName("name")//名字
    public String gameName;
    @SerializedName("author_name")//作者
    public String authorName;
    @SerializedName("guid")
    public String guid;
    @SerializedName("description")//描述
    public String description;
    @SerializedName("version")//游戏版本
    public int version;
    @SerializedName("title")//cover
    public String cover;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("author_uid")
    public int userId;
    @SerializedName("price")//		游戏价格
    public int price = 0;
    @SerializedName("status")
    public String status;

    @SerializedName("hot_description")//小编留言
    public String hotDescription;

    /**
     * Has no SerializedName, so Gson fills it from a score key as-is, while the JSON constructor
     * divides the raw value by ten.
     */
    public float score;
    @SerializedName("score_num")
    public int scoreNum;//	评分人数

    @SerializedName("entergame")//进入次数
    public int entergame;
    @SerializedName("word_num")//游戏字数
    public int wordNum;
    @SerializedName("size")//游戏容量
    public long size;
    /**
     * The JSON constructor overwrites -1 with optInt of new, which is 0 when the key is absent.
     */
    public int isNew = -1;
    public long updateTimeLine = 0;//更新时间戳
    public String[] bigPicList;
    public String updateTime;
    @SerializedName("max_share_flower")
    public String maxShareFlower = "";
    public int maxLines = 1;//更新日记展开最大行数
    public int completeFlag;//完结标志
    public int shareTimes;//分享次数
    public int fvTimes;//收藏次数
    public int buyTime;//购买次数
    public int isOpenVote;//是否支持投票
    /**
     * The JSON constructor does not read this field, classifies, the quality and size fields,
     * seg_path or isExist, so they keep these defaults there.
     */
    public String wildFlower = "-1.0";//野花数
    public String disclaimer;//免责声明
    public String endInfo = "";
    public List<GameJournalBean> upDataALL = new ArrayList<>();

    public List<GameLabelBean> classifies = new ArrayList<>();//游戏标签信息
    public String friendLink;//转贴  友链
    public int checkLevel;//游戏审核等级
    public String qualityOph = "0";//画质上
    public String qualityOpl = "0";//画质下
    public long highSize = 0;//高容量
    public long lowSize = 0;//低容量
    public boolean rebateEnable = false;//当前游戏是否可以返利游戏
    public String rebateText = "";//返利提示文字
    public String rebateCopy = "";
    public String rebateTime = "";// 返利游戏更新时间
    public int qualityOphGroup = 0;//画质上
    public int qualityOplGroup = 0;//画质下
    public long highSizeGroup = 0;//高容量
    public long lowSizeGroup = 0;//低容量
    public int gameFlowerCon;//花收集数量
    public String seg_path = "";
    public boolean isExist = true;//游戏存在
    public String flower;
    public String autopromoLevel;
    public DetailsStartBookInfoBean startBookInfoBean;
    public DetailsBookInfoBean bookInfoBean;

    /**
     * Empty constructor for Gson and for callers that fill the fields themselves.
     */
    public GameDetailBean()
    {

    }

    /**
     * Reads every value with optInt or optString, so a missing key yields 0 or an empty string
     * instead of throwing; only the optional blocks below are wrapped in try/catch. modTag selects
     * which local flower cache directory is consulted.
     */
    public GameDetailBean(JSONObject obj, String modTag)
    {
        // nextInt(5) gives 0 to 4, so maxLines falls between 2 and 6.
        maxLines = new Random().nextInt(5) + 2;
        width = obj.optInt("width");
        height = obj.optInt("height");
        authorName = obj.optString("author_name");
        gameName = obj.optString("name");
        disclaimer = obj.optString("disclaimer");
        description = obj.optString("description");
        guid = obj.optString("guid");
        version = obj.optInt("version");
        cover = obj.optString("title");
        gindex = obj.optInt("gindex");
        userId = obj.optInt("author_uid");
        price = obj.optInt("price");
        // update_time arrives in seconds, and multiplying by 1000 gives the milliseconds the
        // formatter needs, so 1600000000 becomes 1600000000000. A missing key gives 0, the epoch
        // start.
        long updateTimeLong = Long.parseLong(obj.optInt("update_time") + "") * 1000;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
        updateTime = format.format(updateTimeLong);
        hotDescription = obj.optString("hot_description");
        status = obj.optString("status");
        // score comes in tenths, so 85 / 10.0 gives 8.5. Dividing by 10.0 rather than 10 keeps the
        // fraction.
        score = (float) (obj.optInt("score") / 10.0);
        scoreNum = obj.optInt("score_num");
        entergame = obj.optInt("entergame");
        wordNum = obj.optInt("word_num");
        size = obj.optLong("size");
        isNew = obj.optInt("new");
        try
        {
            // optJSONArray returns null when thumb_list is absent; the catch then leaves
            // bigPicList null. Otherwise each entry is copied from the thumbnail list.
            JSONArray bigPicJson = obj.optJSONArray("thumb_list");
            bigPicList = new String[bigPicJson.length()];
            for (int i = 0; i < bigPicJson.length(); i++)
            {
                bigPicList[i] = bigPicJson.optString(i);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        completeFlag = obj.optInt("complete_flag");
        shareTimes = obj.optInt("share_times");
        fvTimes = obj.optInt("fv_times");
        buyTime = obj.optInt("buy_time");
        isOpenVote = obj.optInt("open_vote");
        // Only a non-empty value replaces the default empty string, so maxShareFlower is never
        // left null here.
        if (!TextUtils.isEmpty(obj.optString("max_share_flower")))
        {
            maxShareFlower = obj.optString("max_share_flower");
        }
        // A null or empty modTag uses PathBase + gindex + "/"; otherwise the mod path is used,
        // e.g. gindex 42 and modTag x give PathBase + "42_mod_x/". Testing equals before the null
        // check still works, because "".equals(null) is false.
        String configPath = "".equals(modTag) || modTag == null
                ? OrgConfigPath.PathBase + gindex + "/" :
                OrgConfigPath.PathBase + gindex + "_mod_" + modTag + "/";
        // gindex is read earlier in this constructor; moving this lookup above that read would
        // build the path with 0.
        gameFlowerCon = FlowerCacheHelper.readConfigCode(configPath);
        // -2: nothing cached locally, fall back to the server value
        if (gameFlowerCon == -2)
        {
            gameFlowerCon = obj.optInt("flower_unlock_num");
        }
        // The count, whether cached or from the server, is passed back to FlowerCacheHelper keyed
        // by gindex alone, without the mod tag.
        FlowerCacheHelper.writeConfig(gindex, gameFlowerCon);
        friendLink = obj.optString("friendly_link_new");
        endInfo = obj.optString("ending_info");
        checkLevel = obj.optInt("check_level");

        // records is an array of arrays; only its first inner array becomes journal entries, kept
        // in order, and entries that are not objects are skipped.
        JSONArray jsonArray = obj.optJSONArray("records");
        if (jsonArray != null)
        {
            JSONArray UpDateOheck = jsonArray.optJSONArray(0);

            if (UpDateOheck != null)
            {
                for (int i = 0; i < UpDateOheck.length(); i++)
                {
                    JSONObject temJsonObject = UpDateOheck.optJSONObject(i);

                    {
                        if (temJsonObject != null)
                        {
                            GameJournalBean temGameJournalBean = new GameJournalBean(temJsonObject);
                            upDataALL.add(temGameJournalBean);
                        }
                    }
                }
            }
        }

        // 返利活动
        try
        {
            // When rebate is absent, the rebate fields keep their empty defaults; rebateEnable
            // becomes true only when rebate_title is non-empty.
            if (obj.optJSONObject("rebate") != null)
            {
                rebateText = obj.optJSONObject("rebate").optString("rebate_title");
                rebateTime = obj.optJSONObject("rebate").optString("rebate_date");
                rebateCopy = obj.optJSONObject("rebate").optString("rebate_copy");
                rebateEnable = !TextUtils.isEmpty(rebateText);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        try
        {
            // Built from whatever optJSONObject returns, which is null when the key is missing;
            // any exception is printed and leaves the field null.
            startBookInfoBean = new DetailsStartBookInfoBean(obj.optJSONObject("startBookInfoBean"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Same pattern as the start-book info: a failure leaves bookInfoBean null.
            bookInfoBean = new DetailsBookInfoBean(obj.optJSONObject("bookInfoBean"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        flower = obj.optString("flower");
        autopromoLevel = obj.optString("autopromo_level");
    }

    public void setExist(boolean exist)
    {
        isExist = exist;
    }

    @Override
    public String toString()
    {
        // Prints the fields up to lowSize; the rebate, group quality, flower and book-info fields,
        // along with maxShareFlower and isExist, are not printed.
        return "GameDetailBean{" +
                "gindex=" + gindex +
                ", gameName='" + gameName + '\'' +
                ", authorName='" + authorName + '\'' +
                ", guid='" + guid + '\'' +
                ", description='" + description + '\'' +
                ", version=" + version +
                ", cover='" + cover + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", userId=" + userId +
                ", price=" + price +
                ", status='" + status + '\'' +
                ", hotDescription='" + hotDescription + '\'' +
                ", score=" + score +
                ", scoreNum=" + scoreNum +
                ", entergame=" + entergame +
                ", wordNum=" + wordNum +
                ", size=" + size +
                ", updateTime='" + updateTime + '\'' +
                ", bigPicList=" + Arrays.toString(bigPicList) +
                ", isNew=" + isNew +
                ", isOpenVote=" + isOpenVote +
                ", updateTimeLine=" + updateTimeLine +
                ", maxLines=" + maxLines +
                ", completeFlag=" + completeFlag +
                ", shareTimes=" + shareTimes +
                ", fvTimes=" + fvTimes +
                ", buyTime=" + buyTime +
                ", unlockFlower=" + gameFlowerCon +
                ", wildFlower='" + wildFlower + '\'' +
                ", disclaimer='" + disclaimer + '\'' +
                ", endInfo='" + endInfo + '\'' +
                ", upDataALL=" + upDataALL +
                ", classifies=" + classifies +
                ", friendLink='" + friendLink + '\'' +
                ", checkLevel=" + checkLevel +
                ", qualityOph='" + qualityOph + '\'' +
                ", qualityOpl='" + qualityOpl + '\'' +
                ", highSize=" + highSize +
                ", lowSize=" + lowSize +
                '}';
    }
}
