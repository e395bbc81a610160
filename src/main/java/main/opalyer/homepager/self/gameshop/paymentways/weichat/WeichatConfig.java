/*
 * Static WeChat payment settings and state shared by WeichatOrder.
 */
package main.opalyer.homepager.self.gameshop.paymentways.weichat;

import java.util.HashMap;

public class WeichatConfig {


    public  static  final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String  MCH_ID = "YOUR_MCH_ID";
    /**
     * Stays empty until genAppSign stores the decrypted order key here.
     */
    public static String API_KEY = "";
    public static String API_SIGNED_KEY ="YOUR_API_SIGNED_KEY";

    public static HashMap<String,String> SUCESSPAY = null;
}
