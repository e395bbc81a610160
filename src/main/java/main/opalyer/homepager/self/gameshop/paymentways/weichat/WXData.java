/*
 * Holds the WeChat payment fields of a created order, copied one to one from an OrderNumber so
 * that WeichatOrder can build and sign its PayReq.
 */
package main.opalyer.homepager.self.gameshop.paymentways.weichat;

import main.opalyer.Data.DataBase;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;

public class WXData extends DataBase
{
    public String nonceStr;
    public String pkg;
    public String prepayId;
    public String sign;
    public long time;
    public  String encryptKey;
    public  String numKey;

    public WXData(){}

    /**
     * Copies every field; time takes timeStamp, which genPayReq later turns into a string.
     */
    public WXData(OrderNumber orderNumber){
        nonceStr = orderNumber.nonceStr;
        pkg = orderNumber.packageX;
        prepayId = orderNumber.prepayId;
        this.sign = orderNumber.sign;
        this.time = orderNumber.timeStamp;
        this.encryptKey= orderNumber.encryptKey;
        this.numKey= orderNumber.numKey;
    }

    @Override
    public void check() {
        super.check();
    }
}
