/*
 * Holds the user's session and profile state as public fields, and hands network and storage work
 * to an ImpLogin. That work covers local info, token setup, real-name and third-party login,
 * logout, user info, purchases, rewards and the cache, and the only implementation assigned here
 * is LoginModel. The constructor sets defaults, then lets the model fill this instance from local
 * storage, then logs the key identity fields. There are two persistence paths: a Bundle with named
 * keys that holds only a subset of fields, and a sequential byte format through ByteReader whose
 * write and read orders must match field for field. loginExit clears session fields in memory, and
 * Clone builds a fresh instance and copies selected fields into it.
 */
package main.opalyer.Data.Login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.common.ByteReader;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.self.userhp.model.RewardResponse;

/**
 * <p>
 * <b>DLogin</b>
 * <p/>
 * login module - DTO
 */
public class DLogin {

    /**
     * Tag that displayLog passes to DebugLog.
     */
    private String TAG = "DLogin";

    /**
     * Model that the delegating methods forward to. It is assigned in the constructor before
     * getLocalInfo runs, and it is created again in getData(Bundle) because a Bundle does not
     * carry it.
     */
    private ImpLogin impLogin;

    public int addFlowers;

    public int flowersBasketRest;

    public String token;
    public String device;
    public String oneId;
    public String uid;
    public int combo;
    public String userName;
    public String passWord;
    public int money;
    public int tatolmoney;
    public String author;
    public int phoneVip;
    /**
     * VIP expiry as a decimal string of whole seconds, which isVip parses with Long.valueOf.
     * loginExit sets it to "0" and getData(Bundle) falls back to "0", and that value never counts
     * as VIP.
     */
    public String VipTime;

    public List<DGameDataRe> gameBuyedList;
    public List<DGameDataRe> Favorites;
    public List<DGameDataRe> MyGame;
    /**
     * Favorite game ids as boxed integers. isFavListCotains scans them, and saveData(Bundle)
     * stores them under buyedList_KEY.
     */
    public List<Integer> FavGame;
    public int countBuyedGames;
    public int countFavGames;
    public int countMyGame;
    public int restRainbow;
    public int qinVipTimeline;
    public String angel;
    public String facePath;
    public Bitmap faceBitmap;
    public String pendantImage;
    public String skey;
    public boolean isAssistant;
    public int qinVipDay;
    public String nickName;
    public String editorFlag;
    /**
     * Kept as text with a default of "0", while restRainbow is a plain int.
     */
    public String restFlowers;
    public int myHuiZhangCount;
    /**
     * The byte format writes this as a decimal string and parses it back with Long.valueOf, unlike
     * the int fields, which use writeInt.
     */
    public long flowerBasketTimeline;
    public DAdornBadge adornBadge;
    public RewardResponse loginRewardData;

    public boolean isLogin;
    public boolean isRealName;
    /**
     * Starts at -1 in the constructor, and no method in this class changes it.
     */
    public int loginType;

    public int hpAdd = 0;

    /*弹层提示信息*/
    public String tips = "";

    public int userHp;
    public int userMaxHp;

    /*首页标签列表*/
    public List<CustomData> kindsListAll;

    /*我自己的标签列表*/
    public List<CustomData> myKindsList;

    /* 作者分 */
    public int authorScore;

    public String authorWarning;

    public int warningline;

    /**
     * Clone shares this list by reference instead of copying it.
     */
    public List<InfoContent.DataBean> authorScoreLog;

    public DLogin() {

        addFlowers = 0;
        flowersBasketRest = 0;
        hpAdd = 0;
        tips = "";

        token = "";
        skey = "";
        oneId = "";
        combo = 0;
        money = 0;
        tatolmoney = 0;
        phoneVip = 0;
        angel = "0";
        facePath = "";
        pendantImage = "";
        restFlowers = "0";
        flowerBasketTimeline = 0;
        restRainbow = 0;
        isAssistant = false;
        nickName = "";
        myHuiZhangCount = 0;
        editorFlag = "0";
        userHp = 0;
        userMaxHp = 0;

        loginType = -1;

        authorScore = 0;
        authorWarning = "";
        warningline = 0;
        authorScoreLog = new ArrayList<>();
        Favorites = new ArrayList<>();
        FavGame = new ArrayList<>();
        impLogin = new LoginModel();
        kindsListAll = new ArrayList<>();
        myKindsList = new ArrayList<>();
        adornBadge = new DAdornBadge();

        // This call must come after the impLogin assignment above. The model then overwrites the
        // defaults set so far with locally stored values, and displayLog reports the result.
        getLocalInfo(this);
        displayLog();
    }


    /*本地数据*/
    public final String addFlowers_KEY = "addFlowers";
    public final String flowersBasketRest_KEY = "flowersBasketRest";
    public final String token_KEY = "token";
    public final String skey_KEY = "skey";
    public final String device_KEY = "device";
    public final String oneId_KEY = "oneId";
    public final String uid_KEY = "uid";
    public final String combo_KEY = "combo";
    public final String userName_KEY = "userName";
    public final String money_KEY = "money";
    public final String tatolmoney_KEY = "tatolmoney";
    public final String author_KEY = "author";
    public final String phone_vip_KEY = "phone_vip";
    public final String angel_KEY = "angel";
    public final String facePath_KEY = "facePath";
    public final String pendantImageh_KEY = "pendantImage";
    public final String faceBitmap_KEY = "faceBitmap";
    public final String VipTime_KEY = "VipTime";

    public final String gameBuyedList_KEY = "gameBuyedList";
    public final String Favorites_KEY = "Favorites";
    public final String MyGame_KEY = "MyGame";
    public final String FavGame_KEY = "FavGame";

    public final String buyedList_KEY = "buyedList";
    public final String countBuyedGames_KEY = "countBuyedGames";
    public final String countFavGames_KEY = "countFavGames";
    public final String countMyGame_KEY = "countMyGame";

    public final String restFlowers_KEY = "restFlowers";
    public final String flowerBasketTimeline_KEY = "flowerBasketTimeline";
    public final String restRainbow_KEY = "restRainbow";
    public final String isAssistant_KEY = "isAssistant";
    public final String kindsListAll_KEY = "kindsListAll";
    public final String myKindsList_KEY = "myKindsList";
    public final String nickName_KEY = "nickName";
    public final String myHuiZhangCount_KEY = "myHuiZhangCount";
    public final String editorFlag_KEY = "editorFlag";
    public final String isLogin_KEY = "isLogin";
    public final String isRealName_KEY = "isRealName";

    // 始终读取到当前实例
    public void getLocalInfo(DLogin dLogin) {
        impLogin.getLocalInfo(this);
    }

    public int tokeninit(){
       return impLogin.tokeninit(this);
    }

    public boolean resetLoginData() {
        return impLogin.resetLoginData();
    }

    public void login() {
    }


    /**
     * 实名认证
     * @param dLogin 用户数据实体
     * @param name 实名认证姓名
     * @param idCard 实名认证身份证号
     * @param dResult 回调数据
     * @return 认证结果
     */
    public boolean loginRealName(DLogin dLogin, String name, String idCard, DResult dResult, String picName, String picDir) {
        return impLogin.loginRealName(dLogin, name, idCard, dResult, picName, picDir);
    }

    /**
     * 第三方登录
     *
     * @param dLogin
     * @param thirdUserInfo
     * @param dResult
     */
    public int loginThird(DLogin dLogin, DThirdUserInfo thirdUserInfo, DResult<Object> dResult) {

        return impLogin.loginThird(dLogin, thirdUserInfo, dResult);
    }

    public boolean logout() {
        return impLogin.logout(this);
    }

    /**
     * Clears session and profile fields in memory only, with no call to impLogin, so token, uid,
     * device and oneId keep their values. VipTime becomes "0", which makes isVip return false. The
     * collections are replaced with new lists, so references held elsewhere keep the old contents.
     */
    public void loginExit() {
        userName = "";
        passWord = "";
        skey = "";
        VipTime = "0";
        countBuyedGames = 0;
        countFavGames = 0;
        countMyGame = 0;
        addFlowers = 0;
        Favorites = new ArrayList<>();
        FavGame = new ArrayList<>();
        kindsListAll = new ArrayList<>();
        myKindsList = new ArrayList<>();
        adornBadge = new DAdornBadge();
        isLogin = false;
        authorScore = 0;
        authorWarning = "";
        authorScoreLog = new ArrayList<>();
    }

    public boolean getUserInfo() {
        return impLogin.getUserInfo(this);
    }

    public void getFavGameGindexs() {
        impLogin.getFavGameGindexs(this);
    }

    public boolean getBuybasket() {
        return impLogin.getBuybasket(this);
    }

    public void getLoginReward() {
        impLogin.getLoginReward(this);
    }

    public boolean getUserInfo(boolean add) {
        return impLogin.getUserInfo(this, add);
    }

    public boolean getBuybasket(boolean add) {
        return impLogin.getBuybasket(this, add);
    }

    public boolean getAppUserInfo(){
        return impLogin.getAppUserInfo(this);
    }

    public boolean getCustomChannel() {
        return false;
    }

    public boolean readCache() {
        return impLogin.readCache(this);
    }

    public void writeCache() {
        impLogin.writeCache(this);
    }

    public void displayLog() {
        String log = "token:"
                + token
                + "\ndevice "
                + device
                + "\noneId "
                + oneId
                + "\nuid " + uid
                + "\nuserName " + userName
                + "\nisLogin " + isLogin
                + "\n";
        DebugLog.logDebug(TAG, log);
    }

    /**
     * Parses gameid again for every comparison. A non-numeric id such as "abc" or a null FavGame
     * throws inside the try, the catch handles it, and the method returns false. Example: with
     * FavGame [12, 40] and gameid "40", the method returns true.
     */
    public boolean isFavListCotains(String gameid) {

        try {

            if (FavGame == null) {

            }

            for (Integer aFavGame : FavGame) {
                if (aFavGame.intValue() == Integer.valueOf(gameid).intValue()) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*关于vip*/
    public boolean isVip() {
        boolean b = false;
        try {
            // Takes the first 10 digits of the millisecond timestamp, which for a 13-digit value
            // equals whole seconds: 1234567890123 becomes 1234567890.
            String timeStampStr = new Date().getTime() + "";
            // The user is VIP only while VipTime is strictly greater than that second count. A
            // null VipTime becomes the text "null", fails to parse, and the catch leaves the
            // result false.
            if ((Long.valueOf(VipTime + "")) > (Long.valueOf(timeStampStr.substring(0, 10)))) {
                b = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public DLogin Clone() {
        // The new instance runs the whole constructor, including getLocalInfo. So any field
        // skipped below, or null in this instance, keeps the value the model loaded into the
        // clone.
        DLogin dLogin = new DLogin();
        if (this.token != null) {
            dLogin.token = this.token;
        }
        // skey is copied only when it is non-empty, while token is copied whenever it is non-null.
        if (!TextUtils.isEmpty(skey)) {
            dLogin.skey = this.skey;
        }
        if (this.device != null) {
            dLogin.device = this.device;
        }
        if (this.oneId != null) {
            dLogin.oneId = this.oneId;
        }
        if (this.uid != null) {
            dLogin.uid = this.uid;
        }
        if (this.userName != null) {
            dLogin.userName = this.userName;
        }
        dLogin.money = this.money;
        dLogin.tatolmoney = this.tatolmoney;
        if (this.author != null) {
            dLogin.author = this.author;
        }
        dLogin.phoneVip = this.phoneVip;
        if (this.angel != null) {
            dLogin.angel = this.angel;
        }
        if (this.facePath != null) {
            dLogin.facePath = this.facePath;
        }
        if (this.pendantImage != null){
            dLogin.pendantImage = this.pendantImage;
        }
        dLogin.VipTime = VipTime;
        if (FavGame != null) {
            // Ids are appended one by one to the clone's own FavGame list rather than assigned by
            // reference.
            for (int i = 0; i < FavGame.size(); i++) {
                dLogin.FavGame.add(FavGame.get(i));
            }
        }
        if (this.restFlowers != null) {
            dLogin.restFlowers = this.restFlowers;
        }
        dLogin.restRainbow = this.restRainbow;
        dLogin.flowerBasketTimeline = flowerBasketTimeline;
        dLogin.flowersBasketRest = flowersBasketRest;

        // Calls equals on this instance's nickName, so nickName must not be null here.
        if (!nickName.equals("")) {
            dLogin.nickName = this.nickName;
        }

        dLogin.editorFlag = editorFlag;
        dLogin.isRealName = isRealName;
        dLogin.authorScore = authorScore;
        dLogin.authorWarning = authorWarning;
        // Assigned by reference, so both instances share one authorScoreLog list.
        dLogin.authorScoreLog = authorScoreLog;

        return dLogin;
    }


    /**
     * Writes only a subset of fields. gameBuyedList, Favorites, MyGame, faceBitmap, the kind lists
     * and the author score fields are not stored.
     */
    public void saveData(Bundle bundle) {
        bundle.putInt(addFlowers_KEY, addFlowers);
        bundle.putInt(flowersBasketRest_KEY, flowersBasketRest);
        bundle.putString(token_KEY, token);
        bundle.putString(device_KEY, device);
        bundle.putString(oneId_KEY, oneId);
        bundle.putString(uid_KEY, uid);
        bundle.putInt(combo_KEY, combo);
        bundle.putString(userName_KEY, userName);
        bundle.putInt(money_KEY, money);
        bundle.putInt(tatolmoney_KEY, tatolmoney);
        bundle.putString(author_KEY, author);
        bundle.putInt(phone_vip_KEY, phoneVip);
        bundle.putString(angel_KEY, angel);
        bundle.putString(facePath_KEY, facePath);
        bundle.putString(VipTime_KEY, VipTime);

        // Unboxes FavGame into an int array for putIntArray, so the list must be non-null and free
        // of null elements.
        int[] buyedList = new int[FavGame.size()];
        for (int i = 0; i < FavGame.size(); i++) {
            buyedList[i] = FavGame.get(i);
        }
        bundle.putIntArray(buyedList_KEY, buyedList);
        bundle.putInt(countBuyedGames_KEY, countBuyedGames);
        bundle.putInt(countFavGames_KEY, countFavGames);
        bundle.putInt(countMyGame_KEY, countMyGame);

        bundle.putString(restFlowers_KEY, restFlowers);
        bundle.putLong(flowerBasketTimeline_KEY, flowerBasketTimeline);
        bundle.putInt(restRainbow_KEY, restRainbow);
        bundle.putBoolean(isAssistant_KEY, isAssistant);

        bundle.putString(nickName_KEY, nickName);
        bundle.putInt(myHuiZhangCount_KEY, myHuiZhangCount);
        bundle.putString(editorFlag_KEY, editorFlag);
        bundle.putBoolean(isLogin_KEY, isLogin);
        bundle.putBoolean(isRealName_KEY, isRealName);
        bundle.putString(skey_KEY,skey);
        bundle.putString(pendantImageh_KEY,pendantImage);
    }

    /**
     * Restores what saveData(Bundle) wrote, and missing keys fall back to the given defaults.
     * VipTime and restFlowers fall back to "0", while angel and editorFlag fall back to "" rather
     * than the constructor's "0".
     */
    public void getData(Bundle bundle) {
        addFlowers = bundle.getInt(addFlowers_KEY, 0);
        flowersBasketRest = bundle.getInt(flowersBasketRest_KEY, 0);
        token = bundle.getString(token_KEY, "");
        device = bundle.getString(device_KEY, "");
        oneId = bundle.getString(oneId_KEY, "");
        uid = bundle.getString(uid_KEY, "");
        combo = bundle.getInt(combo_KEY, 0);
        userName = bundle.getString(userName_KEY, "");
        money = bundle.getInt(money_KEY, 0);
        tatolmoney = bundle.getInt(tatolmoney_KEY, 0);
        author = bundle.getString(author_KEY, "");
        phoneVip = bundle.getInt(phone_vip_KEY, 0);
        angel = bundle.getString(angel_KEY, "");
        facePath = bundle.getString(facePath_KEY, "");
        pendantImage = bundle.getString(pendantImageh_KEY,"");
        VipTime = bundle.getString(VipTime_KEY, 0 + "");

        // getIntArray yields null when the key is absent, and the loop below would then throw, so
        // the bundle must come from saveData(Bundle).
        int[] buyedList = bundle.getIntArray(buyedList_KEY);
        FavGame = new ArrayList<>();
        for (int b : buyedList) {
            FavGame.add(b);
        }

        countBuyedGames = bundle.getInt(countBuyedGames_KEY, 0);
        countFavGames = bundle.getInt(countFavGames_KEY, 0);
        countMyGame = bundle.getInt(countMyGame_KEY, 0);
        restFlowers = bundle.getString(restFlowers_KEY, "0");
        flowerBasketTimeline = bundle.getLong(flowerBasketTimeline_KEY, 0L);
        restRainbow = bundle.getInt(restRainbow_KEY, 0);
        isAssistant = bundle.getBoolean(isAssistant_KEY, false);

        nickName = bundle.getString(nickName_KEY, "");
        myHuiZhangCount = bundle.getInt(myHuiZhangCount_KEY);
        editorFlag = bundle.getString(editorFlag_KEY, "");
        isLogin = bundle.getBoolean(isLogin_KEY, false);
        isRealName = bundle.getBoolean(isRealName_KEY, false);
        skey = bundle.getString(skey_KEY, "");

        // The model and the kind lists are not stored in the Bundle, so they are rebuilt empty
        // here.
        impLogin = new LoginModel();
        kindsListAll = new ArrayList<>();
        myKindsList = new ArrayList<>();

        displayLog();
    }

    /**
     * Appends fields in a fixed order that getData(ByteReader) reads back one for one. Adding,
     * removing or reordering a field on only one side shifts every later read.
     */
    public void saveData(List<Byte> databuffer) {
        ByteReader.writeInt(addFlowers, databuffer);
        ByteReader.writeInt(flowersBasketRest, databuffer);
        ByteReader.writeLengthPrefixedString(token, databuffer);
        ByteReader.writeLengthPrefixedString(device, databuffer);
        ByteReader.writeLengthPrefixedString(oneId, databuffer);
        ByteReader.writeLengthPrefixedString(uid, databuffer);
        ByteReader.writeInt(combo, databuffer);
        ByteReader.writeLengthPrefixedString(userName, databuffer);
        ByteReader.writeInt(money, databuffer);
        ByteReader.writeInt(tatolmoney, databuffer);
        ByteReader.writeLengthPrefixedString(author, databuffer);
        ByteReader.writeInt(phoneVip, databuffer);
        ByteReader.writeLengthPrefixedString(angel, databuffer);
        ByteReader.writeLengthPrefixedString(facePath, databuffer);
        ByteReader.writeLengthPrefixedString(VipTime, databuffer);

        // A null list is replaced with an empty one on this instance before writing, so saving
        // mutates the object and a size of 0 is written.
        if (gameBuyedList == null) {
            gameBuyedList = new ArrayList<>();
        }

        int gameBuyedListSize = gameBuyedList.size();
        // Each list is written as its size followed by that many entries, and the reader uses the
        // size as its loop count.
        ByteReader.writeInt(gameBuyedListSize, databuffer);
        for (int i = 0; i < gameBuyedListSize; i++) {

            gameBuyedList.get(i).saveData(databuffer);
        }

        if (Favorites == null) {
            Favorites = new ArrayList<>();
        }

        int FavoritesSize = Favorites.size();
        ByteReader.writeInt(FavoritesSize, databuffer);
        for (int i = 0; i < FavoritesSize; i++) {

            Favorites.get(i).saveData(databuffer);
        }

        if (MyGame == null) {
            MyGame = new ArrayList<>();
        }

        int MyGameSize = MyGame.size();
        ByteReader.writeInt(MyGameSize, databuffer);
        for (int i = 0; i < MyGameSize; i++) {
            MyGame.get(i).saveData(databuffer);
        }

        if (FavGame == null) {
            FavGame = new ArrayList<>();
        }

        ByteReader.writeInt(FavGame.size(), databuffer);
        for (int i = 0; i < FavGame.size(); i++) {
            ByteReader.writeInt(FavGame.get(i), databuffer);
        }

        ByteReader.writeInt(countBuyedGames, databuffer);
        ByteReader.writeInt(countFavGames, databuffer);
        ByteReader.writeInt(countMyGame, databuffer);

        ByteReader.writeLengthPrefixedString(restFlowers, databuffer);
        // Written as text so that getData(ByteReader) can parse it with Long.valueOf.
        ByteReader.writeLengthPrefixedString(flowerBasketTimeline + "", databuffer);
        ByteReader.writeInt(restRainbow, databuffer);
        ByteReader.writeBoolean(isAssistant, databuffer);

        ByteReader.writeLengthPrefixedString(nickName, databuffer);
        ByteReader.writeInt(myHuiZhangCount, databuffer);
        ByteReader.writeLengthPrefixedString(editorFlag, databuffer);
        ByteReader.writeBoolean(isLogin, databuffer);
        ByteReader.writeBoolean(isRealName, databuffer);
        ByteReader.writeLengthPrefixedString(skey, databuffer);
        ByteReader.writeLengthPrefixedString(pendantImage, databuffer);
    }

    /**
     * Reads in exactly the order saveData(List<Byte>) writes. The kind lists, author score fields
     * and faceBitmap are not part of the format and keep their current values.
     */
    public void getData(ByteReader byteReader) {
        addFlowers = byteReader.readInt();
        flowersBasketRest = byteReader.readInt();
        token = byteReader.readString();
        device = byteReader.readString();
        oneId = byteReader.readString();
        uid = byteReader.readString();
        combo = byteReader.readInt();
        userName = byteReader.readString();
        money = byteReader.readInt();
        tatolmoney = byteReader.readInt();
        author = byteReader.readString();
        phoneVip = byteReader.readInt();
        angel = byteReader.readString();
        facePath = byteReader.readString();
        VipTime = byteReader.readString();

        int gameBuyedListSize = byteReader.readInt();
        gameBuyedList = new ArrayList<>();
        // Each DGameDataRe reads its own fields from the same reader, so its layout must match
        // what its saveData writes.
        for (int i = 0; i < gameBuyedListSize; i++) {
            DGameDataRe dGameDataRe = new DGameDataRe();
            dGameDataRe.getData(byteReader);
            gameBuyedList.add(dGameDataRe);
        }

        int FavoritesSize = byteReader.readInt();
        Favorites = new ArrayList<>();
        for (int i = 0; i < FavoritesSize; i++) {
            DGameDataRe dGameDataRe = new DGameDataRe();
            dGameDataRe.getData(byteReader);
            Favorites.add(dGameDataRe);
        }

        int MyGameSize = byteReader.readInt();
        MyGame = new ArrayList<>();
        for (int i = 0; i < MyGameSize; i++) {
            DGameDataRe dGameDataRe = new DGameDataRe();
            dGameDataRe.getData(byteReader);
            MyGame.add(dGameDataRe);
        }

        int FavGameSize = byteReader.readInt();
        FavGame = new ArrayList<>();
        for (int i = 0; i < FavGameSize; i++) {
            FavGame.add(byteReader.readInt());
        }

        countBuyedGames = byteReader.readInt();
        countFavGames = byteReader.readInt();
        countMyGame = byteReader.readInt();
        restFlowers = byteReader.readString();
        // Throws NumberFormatException if the stored text is not a whole number.
        flowerBasketTimeline = Long.valueOf(byteReader.readString());
        restRainbow = byteReader.readInt();
        isAssistant = byteReader.readBoolean();
        nickName = byteReader.readString();
        myHuiZhangCount = byteReader.readInt();
        editorFlag = byteReader.readString();
        isLogin = byteReader.readBoolean();
        isRealName = byteReader.readBoolean();
        skey = byteReader.readString();
        pendantImage = byteReader.readString();
    }

    @Override
    public String toString() {
        return "nickName=" + nickName;
    }
}
