/*
 * Holds the server-supplied app configuration, mostly endpoint strings plus a scripts descriptor,
 * an app-info descriptor, tip strings and a goods list, filled from JSON by Gson through the
 * @SerializedName keys. It also travels across Android Parcels through the Parcel constructor and
 * writeToParcel, and to or from a byte file through setData and getData with ByteReader. Each
 * writer and reader pair must keep one field order, and the two pairs differ both in order and in
 * which fields they carry. The nested beans supply their own Parcel and byte routines, which the
 * outer methods call at fixed points in each stream.
 */
package main.opalyer.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import main.opalyer.common.ByteReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson builds this object through the public no-argument constructor, so any field whose key is
 * absent from the JSON keeps its declared initializer, or null, false or 0 when it has none.
 */
public class DWebConfig extends DataBase implements Parcelable {
    /**
     * These first three fields, and scoreUrl, urlCreateOrder, wmodDown, urlAccountMoney,
     * urlCurrentStoryStatus, urlPropNum, urlAllPropNum and the three HP URLs further down, appear
     * in neither the Parcel routines nor setData and getData, so they only hold what Gson or
     * direct assignment puts in them.
     */
    @SerializedName("c_domain_name")
    public String cDomainName;
    @SerializedName("cloud_thumb_oss_auth")
    public String cloudPicUploadUrl;
    @SerializedName("home_ambitus")
    public String homeAmbitus;
    /**
     * First item in both the Parcel and the byte layout; setData substitutes an empty ScriptsBean
     * when this is null, so after a save it is non-null.
     */
    @SerializedName("scripts")
    public ScriptsBean scripts;
    /**
     * Stored as one byte in the Parcel, 1 for true and 0 for false, and read back as true for any
     * non-zero byte; the byte file uses ByteReader's boolean routines instead.
     */
    @SerializedName("enable_logout")
    public boolean enableLogout;
    @SerializedName("roll_back")
    public String rollBack;
    @SerializedName("api_base")
    public String apiBase;
    @SerializedName("api_base_new")
    public String apiBaseNew;
    @SerializedName("api_apart")
    public String apiApart;
    @SerializedName("runtime_key")
    public String runtimeKey;
    @SerializedName("wap_alipay")
    public String wapAlipay;
    @SerializedName("android_alipay")
    public String androidAlipay;
    @SerializedName("android_sdk_alipay")
    public String androidSdkAlipay;
    @SerializedName("android_nowpay_trade")
    public String androidNowpayTrade;
    @SerializedName("android_nowpay_notify")
    public String androidNowpayNotify;
    @SerializedName("android_nowpay_query")
    public String androidNowpayQuery;
    @SerializedName("android_nowpay_single_trade")
    public String androidNowpaySingleTrade;
    @SerializedName("android_nowpay_single_notify")
    public String androidNowpaySingleNotify;
    @SerializedName("android_nowpay_single_query")
    public String androidNowpaySingleQuery;
    /**
     * The Xiaomi, Zhangyue and Huawei endpoints from here through androidHuaweiGenerateV1 are
     * carried by the Parcel routines but skipped by setData and getData, so getData leaves them
     * unchanged and a freshly built object restored from the byte file has them null.
     */
    @SerializedName("android_xiaomi_login")
    public String androidXiaomiLogin;
    @SerializedName("android_xiaomi_generate")
    public String androidXiaomiGenerate;
    @SerializedName("android_xiaomi_query_order")
    public String androidXiaomiQueryOrder;
    @SerializedName("android_xiaomi_query_good")
    public String androidXiaomiQueryGood;
    @SerializedName("android_xiaomi_notify")
    public String androidXiaomiNotify;
    @SerializedName("android_zhangyue_login")
    public String androidZhangyueLogin;
    @SerializedName("android_zhangyue_generate")
    public String androidZhangyueGenerate;
    @SerializedName("android_zhangyue_notify")
    public String androidZhangyueNotify;
    @SerializedName("android_zhangyue_check")
    public String androidZhangyueCheck;
    @SerializedName("android_zhangyue_backup")
    public String androidZhangyueBackup;
    @SerializedName("android_zhangyue_pay_success")
    public String androidZhangyuePaySuccess;
    @SerializedName("android_zhangyue_yuebing_notify")
    public String androidZhangyueYuebingNotify;
    @SerializedName("android_huawei_login")
    public String androidHuaweiLogin;
    @SerializedName("android_huawei_generate")
    public String androidHuaweiGenerate;
    @SerializedName("android_huawei_query_order")
    public String androidHuaweiQueryOrder;
    @SerializedName("android_huawei_query_good")
    public String androidHuaweiQueryGood;
    @SerializedName("android_huawei_login_v1")
    public String androidHuaweiLoginV1;
    @SerializedName("android_huawei_generate_v1")
    public String androidHuaweiGenerateV1;
    @SerializedName("android_weixin_generate")
    public String androidWeixinGenerate;
    @SerializedName("android_weixin_query")
    public String androidWeixinQuery;
    @SerializedName("android_reader_weixin_generate")
    public String androidReaderWeixinGenerate;
    @SerializedName("android_reader_weixin_query")
    public String androidReaderWeixinQuery;
    @SerializedName("android_yee_generate")
    public String androidYeeGenerate;
    @SerializedName("android_yee_query")
    public String androidYeeQuery;
    @SerializedName("android_yee_notify")
    public String androidYeeNotify;
    @SerializedName("android_yee_notify_v2")
    public String androidYeeNotifyV2;
    @SerializedName("android_yee_cfg")
    public String androidYeeCfg;
    @SerializedName("android_yee_cfg_v2")
    public String androidYeeCfgV2;
    @SerializedName("bug_daily")
    public String bugDaily;
    @SerializedName("url_weblog")
    public String urlWeblog;
    @SerializedName("url_baseres")
    public String urlBaseres;
    @SerializedName("url_h5")
    public String urlH5;
    @SerializedName("url_monthly1")
    public String urlMonthly1;
    @SerializedName("url_monthly2")
    public String urlMonthly2;
    /**
     * Starts as an empty string so a JSON reply without html_intro leaves it non-null; both the
     * Parcel and the byte readers still overwrite it with whatever was stored, including null from
     * the Parcel.
     */
    @SerializedName("html_intro")
    public String htmlIntro = "";
    @SerializedName("season")
    public String season;
    @SerializedName("guide")
    public String guide;
    @SerializedName("cloud_url")
    public String cloudUrl;
    /**
     * Empty by default for the same reason as htmlIntro; its position differs between the two
     * layouts, after cloudUrl in the Parcel but after the goods list in the byte file.
     */
    @SerializedName("call_center_url")
    public String callCenterUrl = "";
    /**
     * Has a built-in fallback address that stays in place when the JSON has no right_url key; both
     * readers replace it with the stored value.
     */
    @SerializedName("right_url")
    public String rightUrl = "http://m.gamesite.example/redirect/complaints_guide";
    /**
     * Written to the byte file as a count followed by each string and to the Parcel as a string
     * list; getData always rebuilds it as a new ArrayList, so a null list saved with count 0 comes
     * back as an empty list rather than null.
     */
    @SerializedName("tips")
    public List<String> tips;
    /**
     * Carried through the Parcel, between tips and SearchApiUrl, but not part of the setData and
     * getData layout.
     */
    @SerializedName("statistics_game")
    public String statisticsGame;
    @SerializedName("search_api_url")
    public String SearchApiUrl;
    /**
     * Several fields here and below use Java names unrelated to their JSON keys, such as
     * client_report, fx_get_url, send_flower_lock and isNameForLove, so the annotation string, not
     * the field name, is what must match the server reply.
     */
    @SerializedName("client_report")
    public String reportUrl;
    /**
     * Like scripts, replaced by an empty AppInfosBean in setData when null, and always replaced by
     * a fresh instance in getData before its three strings are read.
     */
    @SerializedName("app_infos")
    public AppInfosBean appInfos;
    /**
     * In the byte file each entry is written by GoodsBean.saveData after a count; in the Parcel
     * the list travels as a typed list rebuilt through GoodsBean.CREATOR, which carries one field
     * fewer per good than the byte file does.
     */
    @SerializedName("goods")
    public List<GoodsBean> goods;
    @SerializedName("wmod_game_v2")
    public String wmodGame;
    @SerializedName("wmod_user_v2")
    public String wmodUser;
    @SerializedName("score_url")
    public String scoreUrl;
    @SerializedName("open_token")
    public String openToken;
    @SerializedName("open_create")
    public String openCreate;
    @SerializedName("android_alipay_client_notify")
    public String androidAlipayClientNotify;
    @SerializedName("android_yeepay_cfg")
    public String androidYeepayCfg;
    @SerializedName("android_yeepay_notify")
    public String androidYeepayNotify;
    @SerializedName("order_query")
    public String orderQuery;
    @SerializedName("alipay_m_page")
    public String alipayMPage;
    @SerializedName("active_system_get_today_task_lists")
    public String activeTaskList;
    @SerializedName("active_system_get_active_values")
    public String activeValues;
    @SerializedName("active_system_claim_reward")
    public String activeReward;
    @SerializedName("active_system_get_config")
    public String activeConfig;
    @SerializedName("create_buy_orderv2")
    public String urlCreateOrder;
    @SerializedName("wmod_down_v2")
    public String wmodDown;
    @SerializedName("orangeshop_get_user_orange_count")
    public String orangeshopGetUserOrangeCount;
    @SerializedName("orangeshop_get_first_charge_entry")
    public String orangeshopGetFirstChargeEntry;
    @SerializedName("get_my_account_money")
    public String urlAccountMoney;
    @SerializedName("light_text_get_status")
    public String urlCurrentStoryStatus;
    /**
     * Empty by default so it is non-null when Gson finds no user_get_works_invest_entry key.
     */
    @SerializedName("user_get_works_invest_entry")
    public String userGetWorksInvestEntry = "";
    @SerializedName("get_user_have_prop_num")
    public String urlPropNum;
    @SerializedName("get_user_have_all_prop_num")
    public String urlAllPropNum;
    @SerializedName("hpsys_init_user_hp")
    public String urlInitUserHP;
    @SerializedName("hpsys_get_user_hp_v2")
    public String urlGetUserHP;
    @SerializedName("hpsys_un_lock")
    public String urlUnlockHP;
    /**
     * Kept as an int rather than a boolean in both the Parcel and the byte file; it is 0 when the
     * JSON has no isNameForLove key.
     */
    @SerializedName("isNameForLove")
    public int isShowSendFriend = 0;
    @SerializedName("fx_get_url")
    public String sensorsServerUrl;
    @SerializedName("fx_push_url")
    public String sensorsConfigUrl;
    @SerializedName("cdk_url")
    public String cdkUrl;
    @SerializedName("allbumurl")
    public String allbumurl;
    @SerializedName("short_story")
    public String shortStory;
    @SerializedName("www_url")
    public String wwwUrl;
    @SerializedName("user_get_works_activity_entry")
    public String userGetWorksActivityEntry;
    @SerializedName("user_guide")
    public String userGuide;
    @SerializedName("static1")
    public String static1;
    /**
     * The JSON key contains a hyphen, which a Java identifier cannot hold, so the annotation alone
     * maps static-bj onto this field.
     */
    @SerializedName("static-bj")
    public String static_bj;
    @SerializedName("api_base_https")
    public String apiBaseHttps;
    @SerializedName("api_base_new_https")
    public String apiBaseNewHttps;
    @SerializedName("agreement")
    public String agreeMent;
    @SerializedName("user_private")
    public String userPrivate;
    @SerializedName("reward_user")
    public String rewardUser;
    @SerializedName("send_flower")
    public String newPaySendFlowerUrl;
    @SerializedName("send_flower_lock")
    public String newPayGameShopUrl;
    @SerializedName("pendant_url")
    public String pendantUrl;
    @SerializedName("characters_entrance")
    public String charactersEntrance;
    @SerializedName("share_package")
    public String sharePackage;
    @SerializedName("cgv2")
    public String cgv2;
    @SerializedName("japi")
    public String japi;
    @SerializedName("characters_week_ranking_list_by_gindex")
    public String charactersWeekRankingListByGindex;
    @SerializedName("characters_total_ranking_list_by_gindex")
    public String charactersTotalRankingListByGindex;
    @SerializedName("characters_user_vote")
    public String charactersUserVote;
    @SerializedName("characters_gindex_infos")
    public String charactersGindexInfos;
    @SerializedName("characters_info")
    public String charactersInfo;
    @SerializedName("characters_user_ticket")
    public String charactersUserTicket;
    @SerializedName("characters_today_vote")
    public String charactersTodayVote;
    @SerializedName("google_pack_callback")
    public String googlePackCallback;
    @SerializedName("leaving_note_add")
    public String leavingNoteAdd;
    @SerializedName("credit_history")
    public String creditHistory;

    /**
     * Leaves every field at its declared default, so scripts, appInfos, tips and goods are null
     * until Gson, getData or other code fills them.
     */
    public DWebConfig() {
    }



    /**
     * Reads fields in exactly the order writeToParcel writes them, each read consuming the next
     * value, so inserting, removing or reordering a line here without the same change in
     * writeToParcel shifts every later field onto the wrong data. For example, enableLogout is the
     * second read because it is the second write, right after the scripts parcelable.
     */
    public DWebConfig(Parcel in) {
        // readParcelable needs a class loader to resolve the ScriptsBean class name that
        // writeParcelable stores ahead of the bean's own fields.
        scripts = in.readParcelable(ScriptsBean.class.getClassLoader());
        enableLogout = in.readByte() != 0;
        rollBack = in.readString();
        apiBase = in.readString();
        apiBaseNew = in.readString();
        apiApart = in.readString();
        runtimeKey = in.readString();
        wapAlipay = in.readString();
        androidAlipay = in.readString();
        androidSdkAlipay = in.readString();
        androidNowpayTrade = in.readString();
        androidNowpayNotify = in.readString();
        androidNowpayQuery = in.readString();
        androidNowpaySingleTrade = in.readString();
        androidNowpaySingleNotify = in.readString();
        androidNowpaySingleQuery = in.readString();
        androidXiaomiLogin = in.readString();
        androidXiaomiGenerate = in.readString();
        androidXiaomiQueryOrder = in.readString();
        androidXiaomiQueryGood = in.readString();
        androidXiaomiNotify = in.readString();
        androidZhangyueLogin = in.readString();
        androidZhangyueGenerate = in.readString();
        androidZhangyueNotify = in.readString();
        androidZhangyueCheck = in.readString();
        androidZhangyueBackup = in.readString();
        androidZhangyuePaySuccess = in.readString();
        androidZhangyueYuebingNotify = in.readString();
        androidHuaweiLogin = in.readString();
        androidHuaweiGenerate = in.readString();
        androidHuaweiQueryOrder = in.readString();
        androidHuaweiQueryGood = in.readString();
        androidHuaweiLoginV1 = in.readString();
        androidHuaweiGenerateV1 = in.readString();
        androidWeixinGenerate = in.readString();
        androidWeixinQuery = in.readString();
        androidReaderWeixinGenerate = in.readString();
        androidReaderWeixinQuery = in.readString();
        androidYeeGenerate = in.readString();
        androidYeeQuery = in.readString();
        androidYeeNotify = in.readString();
        androidYeeNotifyV2 = in.readString();
        androidYeeCfg = in.readString();
        androidYeeCfgV2 = in.readString();
        bugDaily = in.readString();
        urlWeblog = in.readString();
        urlBaseres = in.readString();
        urlH5 = in.readString();
        urlMonthly1 = in.readString();
        urlMonthly2 = in.readString();
        htmlIntro = in.readString();
        season = in.readString();
        guide = in.readString();
        cloudUrl = in.readString();
        callCenterUrl = in.readString();
        rightUrl = in.readString();
        // createStringArrayList is the counterpart of writeStringList, and must sit between
        // rightUrl and statisticsGame to match the writer.
        tips = in.createStringArrayList();
        statisticsGame = in.readString();
        SearchApiUrl = in.readString();
        reportUrl = in.readString();
        appInfos = in.readParcelable(AppInfosBean.class.getClassLoader());
        // createTypedArrayList builds each GoodsBean through GoodsBean.CREATOR, matching
        // writeTypedList in writeToParcel; only the six fields GoodsBean.writeToParcel writes
        // survive this step.
        goods = in.createTypedArrayList(GoodsBean.CREATOR);
        wmodGame = in.readString();
        wmodUser = in.readString();
        openToken = in.readString();
        openCreate = in.readString();
        androidAlipayClientNotify = in.readString();
        androidYeepayCfg = in.readString();
        androidYeepayNotify = in.readString();
        orderQuery = in.readString();
        alipayMPage = in.readString();
        activeTaskList = in.readString();
        activeValues = in.readString();
        activeReward = in.readString();
        activeConfig = in.readString();
        orangeshopGetUserOrangeCount = in.readString();
        orangeshopGetFirstChargeEntry = in.readString();
        userGetWorksInvestEntry = in.readString();
        sensorsServerUrl = in.readString();
        sensorsConfigUrl = in.readString();
        cdkUrl = in.readString();
        allbumurl = in.readString();
        shortStory = in.readString();
        wwwUrl = in.readString();
        userGetWorksActivityEntry = in.readString();
        userGuide = in.readString();
        static1 = in.readString();
        static_bj = in.readString();
        apiBaseHttps = in.readString();
        apiBaseNewHttps = in.readString();
        agreeMent = in.readString();
        userPrivate = in.readString();
        rewardUser = in.readString();
        newPaySendFlowerUrl = in.readString();
        newPayGameShopUrl = in.readString();
        pendantUrl = in.readString();
        charactersEntrance = in.readString();
        sharePackage = in.readString();
        cgv2 = in.readString();
        japi = in.readString();
        charactersWeekRankingListByGindex = in.readString();
        charactersTotalRankingListByGindex = in.readString();
        charactersUserVote = in.readString();
        charactersGindexInfos = in.readString();
        charactersInfo = in.readString();
        charactersUserTicket = in.readString();
        charactersTodayVote = in.readString();
        // The one int in this stream, read between charactersTodayVote and googlePackCallback to
        // match where writeToParcel puts it.
        isShowSendFriend = in.readInt();
        googlePackCallback = in.readString();
        leavingNoteAdd = in.readString();
        creditHistory = in.readString();
    }

    /**
     * Android's Parcel machinery locates this static field to rebuild instances; createFromParcel
     * hands the Parcel to the constructor above, and newArray supplies typed arrays of the
     * requested size.
     */
    public static final Creator<DWebConfig> CREATOR = new Creator<DWebConfig>() {
        @Override
        public DWebConfig createFromParcel(Parcel in) {
            return new DWebConfig(in);
        }

        @Override
        public DWebConfig[] newArray(int size) {
            return new DWebConfig[size];
        }
    };




    /**
     * Returns 0 because no field holds a file descriptor, the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the Parcel form whose order the Parcel constructor reads back. It differs from
     * setData in sequence, since callCenterUrl sits after cloudUrl here but after goods there, and
     * in content, since the Xiaomi, Zhangyue and Huawei endpoints and statisticsGame appear only
     * here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed on to the nested parcelable so it writes under the same context as this
        // object.
        dest.writeParcelable(scripts, flags);
        dest.writeByte((byte) (enableLogout ? 1 : 0));
        dest.writeString(rollBack);
        dest.writeString(apiBase);
        dest.writeString(apiBaseNew);
        dest.writeString(apiApart);
        dest.writeString(runtimeKey);
        dest.writeString(wapAlipay);
        dest.writeString(androidAlipay);
        dest.writeString(androidSdkAlipay);
        dest.writeString(androidNowpayTrade);
        dest.writeString(androidNowpayNotify);
        dest.writeString(androidNowpayQuery);
        dest.writeString(androidNowpaySingleTrade);
        dest.writeString(androidNowpaySingleNotify);
        dest.writeString(androidNowpaySingleQuery);
        dest.writeString(androidXiaomiLogin);
        dest.writeString(androidXiaomiGenerate);
        dest.writeString(androidXiaomiQueryOrder);
        dest.writeString(androidXiaomiQueryGood);
        dest.writeString(androidXiaomiNotify);
        dest.writeString(androidZhangyueLogin);
        dest.writeString(androidZhangyueGenerate);
        dest.writeString(androidZhangyueNotify);
        dest.writeString(androidZhangyueCheck);
        dest.writeString(androidZhangyueBackup);
        dest.writeString(androidZhangyuePaySuccess);
        dest.writeString(androidZhangyueYuebingNotify);
        dest.writeString(androidHuaweiLogin);
        dest.writeString(androidHuaweiGenerate);
        dest.writeString(androidHuaweiQueryOrder);
        dest.writeString(androidHuaweiQueryGood);
        dest.writeString(androidHuaweiLoginV1);
        dest.writeString(androidHuaweiGenerateV1);
        dest.writeString(androidWeixinGenerate);
        dest.writeString(androidWeixinQuery);
        dest.writeString(androidReaderWeixinGenerate);
        dest.writeString(androidReaderWeixinQuery);
        dest.writeString(androidYeeGenerate);
        dest.writeString(androidYeeQuery);
        dest.writeString(androidYeeNotify);
        dest.writeString(androidYeeNotifyV2);
        dest.writeString(androidYeeCfg);
        dest.writeString(androidYeeCfgV2);
        dest.writeString(bugDaily);
        dest.writeString(urlWeblog);
        dest.writeString(urlBaseres);
        dest.writeString(urlH5);
        dest.writeString(urlMonthly1);
        dest.writeString(urlMonthly2);
        dest.writeString(htmlIntro);
        dest.writeString(season);
        dest.writeString(guide);
        dest.writeString(cloudUrl);
        dest.writeString(callCenterUrl);
        dest.writeString(rightUrl);
        dest.writeStringList(tips);
        dest.writeString(statisticsGame);
        dest.writeString(SearchApiUrl);
        dest.writeString(reportUrl);
        dest.writeParcelable(appInfos, flags);
        // writeTypedList writes the list size and then each GoodsBean's own writeToParcel output,
        // which createTypedArrayList reads back element by element.
        dest.writeTypedList(goods);
        dest.writeString(wmodGame);
        dest.writeString(wmodUser);
        dest.writeString(openToken);
        dest.writeString(openCreate);
        dest.writeString(androidAlipayClientNotify);
        dest.writeString(androidYeepayCfg);
        dest.writeString(androidYeepayNotify);
        dest.writeString(orderQuery);
        dest.writeString(alipayMPage);
        dest.writeString(activeTaskList);
        dest.writeString(activeValues);
        dest.writeString(activeReward);
        dest.writeString(activeConfig);
        dest.writeString(orangeshopGetUserOrangeCount);
        dest.writeString(orangeshopGetFirstChargeEntry);
        dest.writeString(userGetWorksInvestEntry);
        dest.writeString(sensorsServerUrl);
        dest.writeString(sensorsConfigUrl);
        dest.writeString(cdkUrl);
        dest.writeString(allbumurl);
        dest.writeString(shortStory);
        dest.writeString(wwwUrl);
        dest.writeString(userGetWorksActivityEntry);
        dest.writeString(userGuide);
        dest.writeString(static1);
        dest.writeString(static_bj );
        dest.writeString(apiBaseHttps );
        dest.writeString(apiBaseNewHttps );
        dest.writeString(agreeMent );
        dest.writeString(userPrivate );
        dest.writeString(rewardUser );
        dest.writeString(newPaySendFlowerUrl);
        dest.writeString(newPayGameShopUrl);
        dest.writeString(pendantUrl);
        dest.writeString(charactersEntrance);
        dest.writeString(sharePackage );
        dest.writeString(cgv2 );
        dest.writeString(japi );
        dest.writeString(charactersWeekRankingListByGindex );
        dest.writeString(charactersTotalRankingListByGindex );
        dest.writeString(charactersUserVote );
        dest.writeString(charactersGindexInfos );
        dest.writeString(charactersInfo );
        dest.writeString(charactersUserTicket );
        dest.writeString(charactersTodayVote );
        dest.writeInt    (isShowSendFriend);
        dest.writeString(googlePackCallback);
        dest.writeString(leavingNoteAdd);
        dest.writeString(creditHistory);
    }

    /**
     * Serialises the config into dataList with ByteReader and then hands the whole list to
     * writeListToFile with fileName. The layout is the four scripts strings, the logout flag, a
     * run of strings, the three appInfos strings, a tips count and strings, a goods count and each
     * good's seven fields, then the remaining strings with one int for isShowSendFriend; getData
     * must read this exact sequence.
     */
    public void setData(String fileName, List<Byte> dataList) {
        // Any Throwable is caught and printed; because writeListToFile is the last step, a failure
        // before it means this call writes no file, while dataList keeps the bytes appended so
        // far.
        try {
            // A null scripts is replaced by an empty bean rather than skipped, because getData
            // always reads four scripts strings first and skipping them would shift every later
            // field.
            if(scripts == null){
                scripts = new ScriptsBean();
            }
            scripts.saveData(dataList);
            ByteReader.writeBoolean(enableLogout, dataList);
            ByteReader.writeLengthPrefixedString(rollBack, dataList);
            ByteReader.writeLengthPrefixedString(apiBase, dataList);
            ByteReader.writeLengthPrefixedString(apiBaseNew, dataList);
            ByteReader.writeLengthPrefixedString(apiApart, dataList);
            ByteReader.writeLengthPrefixedString(runtimeKey, dataList);
            ByteReader.writeLengthPrefixedString(wapAlipay, dataList);
            ByteReader.writeLengthPrefixedString(androidAlipay, dataList);
            ByteReader.writeLengthPrefixedString(androidSdkAlipay, dataList);
            ByteReader.writeLengthPrefixedString(androidNowpayTrade, dataList);
            ByteReader.writeLengthPrefixedString(androidNowpayNotify, dataList);
            ByteReader.writeLengthPrefixedString(androidNowpayQuery, dataList);
            ByteReader.writeLengthPrefixedString(androidNowpaySingleTrade , dataList);
            ByteReader.writeLengthPrefixedString(androidNowpaySingleNotify, dataList);
            ByteReader.writeLengthPrefixedString(androidNowpaySingleQuery, dataList);
            // The Xiaomi, Zhangyue and Huawei endpoints that writeToParcel puts between
            // androidNowpaySingleQuery and androidWeixinGenerate are not written here, so the byte
            // layout goes straight on to the Weixin fields.
            ByteReader.writeLengthPrefixedString(androidWeixinGenerate, dataList);
            ByteReader.writeLengthPrefixedString(androidWeixinQuery, dataList);
            ByteReader.writeLengthPrefixedString(androidReaderWeixinGenerate, dataList);
            ByteReader.writeLengthPrefixedString(androidReaderWeixinQuery, dataList);
            ByteReader.writeLengthPrefixedString(androidYeeGenerate, dataList);
            ByteReader.writeLengthPrefixedString(androidYeeQuery, dataList);
            ByteReader.writeLengthPrefixedString(androidYeeNotify, dataList);
            ByteReader.writeLengthPrefixedString(androidYeeNotifyV2, dataList);
            ByteReader.writeLengthPrefixedString(androidYeeCfg, dataList);
            ByteReader.writeLengthPrefixedString(androidYeeCfgV2, dataList);
            ByteReader.writeLengthPrefixedString(bugDaily, dataList);
            ByteReader.writeLengthPrefixedString(urlWeblog, dataList);
            ByteReader.writeLengthPrefixedString(urlBaseres, dataList);
            ByteReader.writeLengthPrefixedString(urlH5, dataList);
            ByteReader.writeLengthPrefixedString(urlMonthly1, dataList);
            ByteReader.writeLengthPrefixedString(urlMonthly2, dataList);
            ByteReader.writeLengthPrefixedString(htmlIntro, dataList);
            ByteReader.writeLengthPrefixedString(season, dataList);
            ByteReader.writeLengthPrefixedString(guide, dataList);
            ByteReader.writeLengthPrefixedString(cloudUrl, dataList);
            // statisticsGame, which the Parcel places after tips, is not part of this layout, and
            // tips themselves come later here, after appInfos.
            ByteReader.writeLengthPrefixedString(rightUrl, dataList);
            ByteReader.writeLengthPrefixedString(SearchApiUrl, dataList);
            ByteReader.writeLengthPrefixedString(reportUrl, dataList);
            // As with scripts, a placeholder AppInfosBean keeps the three-string block present so
            // getData's fixed read sequence still lines up.
            if(appInfos == null){
                appInfos = new AppInfosBean();
            }
            appInfos.setData(dataList);
            // A null list counts as 0 and writes only the count. For example, tips of "a" and "b"
            // give writeInt(2) followed by two length-prefixed strings, and getData reads 2 and
            // loops twice.
            int count = tips == null ? 0 : tips.size();
            ByteReader.writeInt(count, dataList);
            for (int index = 0; index < count; index++) {
                ByteReader.writeLengthPrefixedString(tips.get(index), dataList);
            }
            // count is reused for goods; each good adds seven fields, so three goods put three
            // seven-field records after the count. A null entry inside a non-null list throws
            // NullPointerException, which the catch turns into no file being written.
            count = goods == null ? 0 : goods.size();
            ByteReader.writeInt(count, dataList);
            for (int index = 0; index < count; index++) {
                goods.get(index).saveData(dataList);
            }
            // callCenterUrl is written here, after goods, and getData reads it at the same point,
            // unlike its earlier slot in the Parcel.
            ByteReader.writeLengthPrefixedString(callCenterUrl, dataList);
            ByteReader.writeLengthPrefixedString(wmodGame, dataList);
            ByteReader.writeLengthPrefixedString(wmodUser, dataList);
            ByteReader.writeLengthPrefixedString(openToken, dataList);
            ByteReader.writeLengthPrefixedString(openCreate, dataList);
            ByteReader.writeLengthPrefixedString(androidAlipayClientNotify, dataList);
            ByteReader.writeLengthPrefixedString(androidYeepayCfg, dataList);
            ByteReader.writeLengthPrefixedString(androidYeepayNotify, dataList);
            ByteReader.writeLengthPrefixedString(orderQuery, dataList);
            ByteReader.writeLengthPrefixedString(alipayMPage, dataList);
            ByteReader.writeLengthPrefixedString(activeTaskList, dataList);
            ByteReader.writeLengthPrefixedString(activeValues, dataList);
            ByteReader.writeLengthPrefixedString(activeReward, dataList);
            ByteReader.writeLengthPrefixedString(activeConfig, dataList);
            ByteReader.writeLengthPrefixedString(orangeshopGetUserOrangeCount, dataList);
            ByteReader.writeLengthPrefixedString(orangeshopGetFirstChargeEntry, dataList);
            ByteReader.writeLengthPrefixedString(userGetWorksInvestEntry, dataList);
            ByteReader.writeLengthPrefixedString(sensorsServerUrl, dataList);
            ByteReader.writeLengthPrefixedString(sensorsConfigUrl, dataList);
            ByteReader.writeLengthPrefixedString(cdkUrl, dataList);
            ByteReader.writeLengthPrefixedString(allbumurl, dataList);
            ByteReader.writeLengthPrefixedString(shortStory, dataList);
            ByteReader.writeLengthPrefixedString(wwwUrl, dataList);
            ByteReader.writeLengthPrefixedString(userGetWorksActivityEntry, dataList);
            ByteReader.writeLengthPrefixedString(userGuide, dataList);
            ByteReader.writeLengthPrefixedString(static1, dataList);
            ByteReader.writeLengthPrefixedString(static_bj , dataList);
            ByteReader.writeLengthPrefixedString(apiBaseHttps , dataList);
            ByteReader.writeLengthPrefixedString(apiBaseNewHttps , dataList);
            ByteReader.writeLengthPrefixedString(agreeMent , dataList);
            ByteReader.writeLengthPrefixedString(userPrivate , dataList);
            ByteReader.writeLengthPrefixedString(rewardUser , dataList);
            ByteReader.writeLengthPrefixedString(newPaySendFlowerUrl, dataList);
            ByteReader.writeLengthPrefixedString(newPayGameShopUrl, dataList);
            ByteReader.writeLengthPrefixedString(pendantUrl, dataList);
            ByteReader.writeLengthPrefixedString(charactersEntrance, dataList);
            ByteReader.writeLengthPrefixedString(sharePackage , dataList);
            ByteReader.writeLengthPrefixedString(cgv2 , dataList);
            ByteReader.writeLengthPrefixedString(japi , dataList);
            ByteReader.writeLengthPrefixedString(charactersWeekRankingListByGindex , dataList);
            ByteReader.writeLengthPrefixedString(charactersTotalRankingListByGindex , dataList);
            ByteReader.writeLengthPrefixedString(charactersUserVote , dataList);
            ByteReader.writeLengthPrefixedString(charactersGindexInfos , dataList);
            ByteReader.writeLengthPrefixedString(charactersInfo , dataList);
            ByteReader.writeLengthPrefixedString(charactersUserTicket , dataList);
            ByteReader.writeLengthPrefixedString(charactersTodayVote , dataList);
            // The only int among the trailing fields; getData reads it with readInt at the same
            // position, between charactersTodayVote and googlePackCallback.
            ByteReader.writeInt(isShowSendFriend, dataList);
            ByteReader.writeLengthPrefixedString(googlePackCallback ,dataList);
            ByteReader.writeLengthPrefixedString(leavingNoteAdd, dataList);
            ByteReader.writeLengthPrefixedString(creditHistory, dataList);
            // dataList is appended to and never cleared in this method, so any bytes the caller
            // already put in it are passed to writeListToFile ahead of the config.
            ByteReader.writeListToFile(fileName, dataList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the config from a ByteReader positioned at the start of a setData layout, reading
     * each value in the order it was written. Nested beans and both lists are always replaced with
     * new objects rather than updated in place; fields outside the layout, such as the Xiaomi,
     * Zhangyue and Huawei endpoints, statisticsGame and the Gson-only fields, keep whatever value
     * the object already had.
     */
    public void getData(ByteReader byteReader) {
        // If any read throws, the stack trace is printed and reading stops, so fields read before
        // the failure hold new values while the rest keep their previous ones and the object can
        // mix two configs.
        try {
            int count;
            // Rebuilt unconditionally because setData always writes the four scripts strings, even
            // when it had to substitute an empty bean.
            scripts =  new ScriptsBean();
            scripts.getData(byteReader);
            enableLogout = byteReader.readBoolean();
            rollBack = byteReader.readString();
            apiBase = byteReader.readString();
            apiBaseNew = byteReader.readString();
            apiApart = byteReader.readString();
            runtimeKey = byteReader.readString();
            wapAlipay = byteReader.readString();
            androidAlipay = byteReader.readString();
            androidSdkAlipay = byteReader.readString();
            androidNowpayTrade = byteReader.readString();
            androidNowpayNotify = byteReader.readString();
            androidNowpayQuery = byteReader.readString();
            androidNowpaySingleTrade  = byteReader.readString();
            androidNowpaySingleNotify = byteReader.readString();
            androidNowpaySingleQuery = byteReader.readString();
            androidWeixinGenerate = byteReader.readString();
            androidWeixinQuery = byteReader.readString();
            androidReaderWeixinGenerate = byteReader.readString();
            androidReaderWeixinQuery = byteReader.readString();
            androidYeeGenerate = byteReader.readString();
            androidYeeQuery = byteReader.readString();
            androidYeeNotify = byteReader.readString();
            androidYeeNotifyV2 = byteReader.readString();
            androidYeeCfg = byteReader.readString();
            androidYeeCfgV2 = byteReader.readString();
            bugDaily = byteReader.readString();
            urlWeblog = byteReader.readString();
            urlBaseres = byteReader.readString();
            urlH5 = byteReader.readString();
            urlMonthly1 = byteReader.readString();
            urlMonthly2 = byteReader.readString();
            htmlIntro = byteReader.readString();
            season = byteReader.readString();
            guide = byteReader.readString();
            cloudUrl = byteReader.readString();
            rightUrl = byteReader.readString();
            SearchApiUrl = byteReader.readString();
            reportUrl = byteReader.readString();
            appInfos = new AppInfosBean();
            appInfos.getData(byteReader);
            // The stored count drives the loop; a count of 0 leaves tips as an empty list, never
            // null.
            count = byteReader.readInt();
            tips = new ArrayList<>();
            for (int index = 0; index < count; index++) {
                tips.add(byteReader.readString());
            }
            count = byteReader.readInt();
            // Each good starts from the placeholder values of the no-argument constructor, then
            // GoodsBean.getData overwrites the seven stored fields; giftList, giftMsg and
            // votePackage stay null because the byte layout does not hold them.
            goods = new ArrayList<>();
            for (int index = 0; index < count; index++) {
                GoodsBean goodsBean = new GoodsBean();
                goodsBean.getData(byteReader);
                goods.add(goodsBean);
            }
            callCenterUrl = byteReader.readString();
            wmodGame = byteReader.readString();
            wmodUser = byteReader.readString();
            openToken = byteReader.readString();
            openCreate = byteReader.readString();
            androidAlipayClientNotify = byteReader.readString();
            androidYeepayCfg = byteReader.readString();
            androidYeepayNotify = byteReader.readString();
            orderQuery = byteReader.readString();
            alipayMPage = byteReader.readString();
            activeTaskList = byteReader.readString();
            activeValues = byteReader.readString();
            activeReward = byteReader.readString();
            activeConfig = byteReader.readString();
            orangeshopGetUserOrangeCount = byteReader.readString();
            orangeshopGetFirstChargeEntry = byteReader.readString();
            userGetWorksInvestEntry = byteReader.readString();
            sensorsServerUrl = byteReader.readString();
            sensorsConfigUrl = byteReader.readString();
            cdkUrl = byteReader.readString();
            allbumurl = byteReader.readString();
            shortStory = byteReader.readString();
            wwwUrl = byteReader.readString();
            userGetWorksActivityEntry = byteReader.readString();
            userGuide = byteReader.readString();
            static1 = byteReader.readString();
            static_bj  = byteReader.readString();
            apiBaseHttps  = byteReader.readString();
            apiBaseNewHttps  = byteReader.readString();
            agreeMent  = byteReader.readString();
            userPrivate  = byteReader.readString();
            rewardUser  = byteReader.readString();
            newPaySendFlowerUrl = byteReader.readString();
            newPayGameShopUrl = byteReader.readString();
            pendantUrl = byteReader.readString();
            charactersEntrance = byteReader.readString();
            sharePackage  = byteReader.readString();
            cgv2  = byteReader.readString();
            japi  = byteReader.readString();
            charactersWeekRankingListByGindex  = byteReader.readString();
            charactersTotalRankingListByGindex  = byteReader.readString();
            charactersUserVote  = byteReader.readString();
            charactersGindexInfos  = byteReader.readString();
            charactersInfo  = byteReader.readString();
            charactersUserTicket  = byteReader.readString();
            charactersTodayVote  = byteReader.readString();
            isShowSendFriend = byteReader.readInt();
            googlePackCallback = byteReader.readString() ;
            leavingNoteAdd =  byteReader.readString();
            creditHistory =  byteReader.readString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Describes a script package by four strings, all empty by default so a fresh bean can be
     * written by setData. Its Parcel routines and its byte routines both use the order ver, url,
     * md5, limitVer.
     */
    public static class ScriptsBean extends DataBase implements Parcelable {
        @SerializedName("ver")
        public String ver;
        @SerializedName("url")
        public String url;
        @SerializedName("md5")
        public String md5;
        @SerializedName("limit_ver")
        public String limitVer;

        public ScriptsBean() {
            this.ver = "";
            this.url = "";
            this.md5 = "";
            this.limitVer = "";
        }

        /**
         * Reads in writeToParcel order; being protected, code outside the package and subclasses
         * rebuilds instances from a Parcel through CREATOR.
         */
        protected ScriptsBean(Parcel in) {
            ver = in.readString();
            url = in.readString();
            md5 = in.readString();
            limitVer = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ver);
            dest.writeString(url);
            dest.writeString(md5);
            dest.writeString(limitVer);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * readParcelable in DWebConfig's Parcel constructor locates this field through the class
         * name stored in the Parcel.
         */
        public static final Creator<ScriptsBean> CREATOR = new Creator<ScriptsBean>() {
            @Override
            public ScriptsBean createFromParcel(Parcel in) {
                return new ScriptsBean(in);
            }

            @Override
            public ScriptsBean[] newArray(int size) {
                return new ScriptsBean[size];
            }
        };

        /**
         * Appends the four strings for DWebConfig.setData; getData below must consume them in the
         * same order, and DWebConfig relies on this block being exactly four strings long.
         */
        public void saveData(List<Byte> dataList) {
            ByteReader.writeLengthPrefixedString(ver, dataList);
            ByteReader.writeLengthPrefixedString(url, dataList);
            ByteReader.writeLengthPrefixedString(md5, dataList);
            ByteReader.writeLengthPrefixedString(limitVer,dataList);
        }

        /**
         * Overwrites all four fields in saveData order; DWebConfig.getData calls it first, before
         * reading the logout flag.
         */
        public void getData(ByteReader byteReader) {
            ver = byteReader.readString();
            url = byteReader.readString();
            md5 = byteReader.readString();
            limitVer = byteReader.readString();
        }
    }

    /**
     * Holds three strings, ver, url and url2, empty by default. Its byte writer is named setData
     * and its reader getData, and both keep the order ver, url, url2, as do its Parcel routines.
     */
    public static class AppInfosBean extends DataBase implements Parcelable {
        @SerializedName("ver")
        public String ver;
        @SerializedName("url")
        public String url;
        @SerializedName("url2")
        public String url2;

        public AppInfosBean() {
            this.ver = "";
            this.url = "";
            this.url2 = "";
        }

        protected AppInfosBean(Parcel in) {
            ver = in.readString();
            url = in.readString();
            url2 = in.readString();
        }

        public static final Creator<AppInfosBean> CREATOR = new Creator<AppInfosBean>() {
            @Override
            public AppInfosBean createFromParcel(Parcel in) {
                return new AppInfosBean(in);
            }

            @Override
            public AppInfosBean[] newArray(int size) {
                return new AppInfosBean[size];
            }
        };

        /**
         * Despite its name this writes: it appends the three strings to dataList, and
         * DWebConfig.setData calls it right after reportUrl.
         */
        public void setData(List<Byte> dataList) {
            ByteReader.writeLengthPrefixedString(ver, dataList);
            ByteReader.writeLengthPrefixedString(url,dataList);
            ByteReader.writeLengthPrefixedString(url2, dataList);
        }

        /**
         * Reads the three strings in setData order; DWebConfig.getData calls it on a fresh bean
         * right after reading reportUrl.
         */
        public void getData(ByteReader byteReader) {
            ver = byteReader.readString();
            url = byteReader.readString();
            url2 = byteReader.readString();
        }




        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ver);
            dest.writeString(url);
            dest.writeString(url2);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One purchasable item in the config's goods list. Its three routes carry different field
     * sets: Gson fills every annotated field, the byte routines carry seven scalar fields, and the
     * Parcel routines carry six, leaving out type as well as the gift fields.
     */
    public static class GoodsBean extends DataBase implements Parcelable {
        @SerializedName("name")
        public String name;
        @SerializedName("price")
        public int price;
        @SerializedName("desc")
        public String desc;
        @SerializedName("short_desc")
        public String shortDesc;
        @SerializedName("sort")
        public String sort;
        @SerializedName("goods_id")
        public String goodsId;
        @SerializedName("type")
        public int type;
        @SerializedName("gift_list")
        public List<BasketGiftBean> giftList;
        @SerializedName("gift_msg")
        public String giftMsg;
        @SerializedName("vote_package")
        public String votePackage;

        /**
         * goodsId comes before sort in the parameter list although sort is declared first. giftMsg
         * and votePackage start empty here, unlike the no-argument constructor, which leaves them
         * null.
         */
        public GoodsBean(String name, int price, String desc, String shortDesc, String goodsId, String sort, int type, List<BasketGiftBean> giftList) {
            this.name = name;
            this.price = price;
            this.desc = desc;
            this.shortDesc = shortDesc;
            this.goodsId = goodsId;
            this.sort = sort;
            this.type = type;
            this.giftList = giftList;
            this.giftMsg = "";
            this.votePackage = "";
        }

        /**
         * Fills placeholder values: Chinese failure text in the three text fields, price 99999,
         * goodsId "-1", sort "100" and type 1. giftList, giftMsg and votePackage are not set and
         * stay null; DWebConfig.getData starts each good from here before reading its stored
         * fields.
         */
        public GoodsBean() {
            this.name = "商品读取失败";
            this.price = 99999;
            this.desc = "商品信息读取失败";
            this.shortDesc = "商品信息读取失败";
            this.sort = "100";
            this.goodsId = "-1";
            this.type = 1;
        }

        /**
         * Reads the six fields writeToParcel writes, in the same order; it does not chain to the
         * no-argument constructor, so after a Parcel round trip type is 0 and giftList, giftMsg
         * and votePackage are null.
         */
        protected GoodsBean(Parcel in) {
            name = in.readString();
            price = in.readInt();
            desc = in.readString();
            shortDesc = in.readString();
            goodsId = in.readString();
            sort = in.readString();
        }

        /**
         * Passed directly to createTypedArrayList in DWebConfig's Parcel constructor to rebuild
         * each element of goods.
         */
        public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel in) {
                return new GoodsBean(in);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };

        /**
         * Appends seven fields with price and type as ints; the order name, price, desc,
         * shortDesc, goodsId, sort, type must match getData below.
         */
        public void saveData(List<Byte> dataList) {
            ByteReader.writeLengthPrefixedString(name,dataList);
            ByteReader.writeInt(price, dataList);
            ByteReader.writeLengthPrefixedString(desc, dataList);
            ByteReader.writeLengthPrefixedString(shortDesc, dataList);
            ByteReader.writeLengthPrefixedString(goodsId,dataList);
            ByteReader.writeLengthPrefixedString(sort, dataList);
            ByteReader.writeInt(type, dataList);
        }

        /**
         * Reads the seven fields saveData wrote, two of them ints; fields the byte layout lacks
         * keep the values already in the object.
         */
        public void getData(ByteReader byteReader) {
             name = byteReader.readString();
             price = byteReader.readInt();
             desc = byteReader.readString();
             shortDesc = byteReader.readString();
             goodsId = byteReader.readString();
             sort = byteReader.readString();
             type = byteReader.readInt();
        }

        /**
         * Includes giftList, which prints each BasketGiftBean through its own toString; giftMsg
         * and votePackage are left out.
         */
        @Override
        public String toString() {
            return "GoodsBean{" +
                    "name='" + name + '\'' +
                    ", price=" + price +
                    ", desc='" + desc + '\'' +
                    ", shortDesc='" + shortDesc + '\'' +
                    ", goodsId='" + goodsId + '\'' +
                    ", sort='" + sort + '\'' +
                    ", type=" + type +
                    ", giftList=" + giftList +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep in step with the Parcel constructor: both stop after sort, so type and the gift
         * fields never enter the Parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(price);
            dest.writeString(desc);
            dest.writeString(shortDesc);
            dest.writeString(goodsId);
            dest.writeString(sort);
        }

        /**
         * A gift entry inside a good's giftList, filled by Gson from gift_url and gift_desc. No
         * byte routine in this class writes it, and its Parcel routines carry only giftUrl and
         * giftDesc.
         */
        public static class BasketGiftBean extends DataBase implements Parcelable {
            @SerializedName("gift_url")
            public String giftUrl;
            @SerializedName("gift_desc")
            public String giftDesc;

            public String giftName = "";

            public BasketGiftBean() {
                this.giftUrl = "";
                this.giftDesc = "";
            }

            protected BasketGiftBean(Parcel in) {
                giftUrl = in.readString();
                giftDesc = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(giftUrl);
                dest.writeString(giftDesc);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<BasketGiftBean> CREATOR = new Creator<BasketGiftBean>() {
                @Override
                public BasketGiftBean createFromParcel(Parcel in) {
                    return new BasketGiftBean(in);
                }

                @Override
                public BasketGiftBean[] newArray(int size) {
                    return new BasketGiftBean[size];
                }
            };

            /**
             * Prints giftUrl and giftDesc only; giftName is not included.
             */
            @Override
            public String toString() {
                return "BasketGiftBean{" +
                        "giftUrl='" + giftUrl + '\'' +
                        ", giftDesc='" + giftDesc + '\'' +
                        '}';
            }
        }
    }
}
