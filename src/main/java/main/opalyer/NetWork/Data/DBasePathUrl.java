/*
 * Holds the base configuration returned by the m/cfg.php request in OrglHttpServer and decoded by
 * Gson. No field carries @SerializedName, so each one is filled from the JSON key spelled exactly
 * like it. Renaming a field therefore silently stops it from being filled. Most fields are plain
 * strings; the nested classes hold a script descriptor, app info and a list of goods.
 */
package main.opalyer.NetWork.Data;

import java.util.List;

/**
 * Descrip:基础配置连接
 */
public class DBasePathUrl {

    /**
     * Keys absent from the response leave strings, lists and nested objects null and enable_logout
     * false, so readers must handle null before use.
     */
    public String api_apart;
    public List<String> tips;
    public String season;
    public String roll_back;
    public String api_base;
    public String api_base_new;
    public String bug_daily;
    public String html_intro;
    public String url_h5;
    public String runtime_key;
    public String url_weblog;
    public String url_baseres;
    public String crash_commit;
    public ScriptsBean scripts;
    public boolean enable_logout;

    /**
     * The blocks below are grouped by an android_ or ios_ prefix and a channel name. They are
     * independent strings, and nothing in this class relates a v1 or v2 variant to its unsuffixed
     * form.
     */
    public String android_qihoosdk_get_user;
    public String android_qihoosdk_generate;
    public String android_qihoosdk_notify;
    public String android_qihoosdk_query;
    public String android_qihoosdk_recovery;
    public String android_qihoosdk_get_user_v1;
    public String android_qihoosdk_notify_v1;
    public String android_reader_weixin_generate;
    public String android_reader_weixin_query;
    public String android_weixin_generate;
    public String android_weixin_query;
    public String android_alipay;
    public String android_sdk_alipay;
    public String android_oppo_get_user;
    public String android_oppo_generate;
    public String android_oppo_notify_v1;
    public String android_oppo_login;
    public String android_oppo_notify;
    public String android_oppo_query;
    public String android_oppo_check;

    public String android_xiaomi_login;
    public String android_xiaomi_generate;
    public String android_xiaomi_notify;
    public String android_xiaomi_query_good;
    public String android_xiaomi_query_order;

    public String android_huawei_login_v1;
    public String android_huawei_generate_v1;
    public String android_huawei_login;
    public String android_huawei_generate;
    public String android_huawei_query_good;
    public String android_huawei_query_order;


    /**
     * Gson matches these keys letter for letter, so names like android_unicom_genrate must stay as
     * written to keep receiving values.
     */
    public String android_unicom_genrate;
    public String android_unicom_order_check;
    public String android_mobile_genrate;
    public String android_mobile_order_check;
    public String android_telecom_order;
    public String android_telecom_order_check;
    public String android_yee_cfg;
    public String android_yee_generate;
    public String android_yee_notify;
    public String android_yee_query;

    public String android_nowpay_single_notify;
    public String android_nowpay_single_query;
    public String android_nowpay_single_trade;
    public String android_nowpay_notify;
    public String android_nowpay_trade;
    public String android_nowpay_query;

    public String android_zhangyue_backup;
    public String android_zhangyue_login;
    public String android_zhangyue_generate;
    public String android_zhangyue_notify;
    public String android_zhangyue_check;
    public String android_zhangyue_pay_success;
    public String android_zhangyue_yuebing_notify;

    public String android_meitusdk_check ;
    public String android_meitusdk_login ;
    public String android_meitusdk_login_v1 ;
    public String android_meitusdk_generate ;
    public String android_meitusdk_generate_v1 ;
    public String android_meitusdk_notify ;
    public String android_meitusdk_query_good ;


    public String android_ucsdk_generate_v1;
    public String android_ucsdk_generate;
    public String android_ucsdk_notify;


    public String ios_aisi_generate;
    public String ios_aisi_login;
    public String ios_aisi_notify;
    public String ios_colsub_generate_all;
    public String ios_colsub_generate;
    public String ios_colsub_generate_v2;
    public String ios_colsub_generate_v3;
    public String ios_colsub_generate_v4;
    public String ios_colsub_merge_all;
    public String ios_colsub_merge_user;

    public String ios_colsub_query;
    public String ios_colsub_query_v2;
    public String ios_colsub_verify;
    public String ios_colsub_verify_flower;
    public String ios_colsub_verify_v2;
    public String ios_get_user_subscribe;
    public String ios_kuaiyong_generate;

    public String ios_kuaiyong_login;
    public String ios_kuaiyong_notify;
    public String ios_mem_check;
    public String ios_mem_generate;
    public String ios_mem_verify;
    public String ios_single_generate;

    public String ios_single_callback;
    public String ios_xy_login;
    public String  ios_xy_notify;
    public String ios_xy_free_give;
    public String ios_xy_free_buy;
    public String ios_xy_check;
    /**
     * app_infos decodes one JSON object and goods a JSON array of objects. A missing goods key
     * leaves the list null, not empty.
     */
    public AppInfosBean app_infos;
    public List<GoodsBean> goods;

    public String wap_alipay;
    public String iap_verify;

    public String url_monthly1;
    public String url_monthly2;

    /**
     * The script descriptor keys ver, limit_ver, url and md5 are kept as the raw strings from the
     * response; this class neither parses nor compares them.
     */
    public static class ScriptsBean {

        public String ver;
        public String limit_ver;
        public String url;
        public String md5;
    }

    /**
     * url and url2 are two separate strings, and nothing here chooses between them.
     */
    public static class AppInfosBean {
        public String ver;
        public String url;
        public String url2;

    }

    /**
     * price is an int, so a JSON value Gson cannot read as an integer, such as 6.5, fails the
     * whole decode, which reaches OrgRetrofit.callBack as onFailed. sort and the id fields stay
     * strings.
     */
    public static class GoodsBean {

        public String sort;
        public String name;
        public int price;
        public String goods_id;
        public String short_desc;
        public String desc;
        public String appstore_id;
        public String xiaomi_id;
    }
}
