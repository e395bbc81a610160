/*
 * Starts a WeChat app payment. createOrder checks that WeChat is installed and that the goods map
 * to a pay type, then asks OrderCreator for an order. On the callback it records the order in
 * WeichatConfig.SUCESSPAY, copies its payment fields into WXData, and builds and signs a PayReq
 * for the WeChat SDK. mWXData must be set before genPayReq runs, and genPayReq must run before
 * sendPayReq. Early failures and order errors report a cancel through PayManager.internalCallback.
 */
package main.opalyer.homepager.self.gameshop.paymentways.weichat;

import android.content.Context;

import com.dalveto.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.payment.PayManager;
import main.opalyer.homepager.self.gameshop.ShopUtils;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCallback;
import main.opalyer.homepager.self.gameshop.ordercreate.OrderCreator;
import main.opalyer.homepager.self.gameshop.ordercreate.data.OrderNumber;
import main.opalyer.util.Md5Util;
import main.opalyer.util.StringUtil;
import main.crypto.StringCipher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeichatOrder
{
    private Context mContext = null;
    private ProgressDialogHelper progressDialog = null;
    private WXData mWXData = null;
    private IWXAPI mIWXAPI = null;
    /**
     * Created once and refilled by genPayReq for each order, so one instance serves repeated
     * payments.
     */
    private com.tencent.mm.opensdk.modelpay.PayReq mPayReq = null;
    private String mUrl = null;

    public WeichatOrder(Context context)
    {
        mContext = context;
        // Created without an app id; createOrder and sendPayReq register APP_ID before use.
        mIWXAPI = WXAPIFactory.createWXAPI(mContext, null);
        mPayReq = new com.tencent.mm.opensdk.modelpay.PayReq();
    }

    public void createOrder(String gid, String gname, String desc, int num, int channelType, int coinType,
                            String gameLevel, int quantity, int gameType, int cid, int actionType, int couponid,
                            int upgrade, int mtype, int id, String gindex)
    {
        mIWXAPI.registerApp(WeichatConfig.APP_ID);

        // Without WeChat installed, the flow stops here and reports code 6001 as a cancel.
        if(!mIWXAPI.isWXAppInstalled())
        {
            ToastHelper.showToast(mContext, ResourceHelper.getStringRes(mContext, R.string.phone_not_have_weichat));
            cancelPay("6001",ResourceHelper.getString(R.string.pay_cancel));
            return;
        }

        // A null gindex becomes empty, so neither the order request nor the SUCESSPAY entry
        // carries null.
        if(null == gindex)
        {
            gindex = "";
        }
        final String orderGindex = gindex;
        String tsubject = ShopUtils.getPayType(gid,coinType);

        // ShopUtils returns an empty subject when it finds no pay type, and the flow then cancels
        // with 6001, as in the no-WeChat case.
        if(tsubject.equals(""))
        {
            ToastHelper.showToast(mContext, ResourceHelper.getStringRes(mContext, R.string.pay_unlegal));
            cancelPay("6001",ResourceHelper.getString(R.string.pay_cancel));
            return;
        }

          OrderCreator orderCreator = new OrderCreator(mContext);
          // "7" is the pay channel passed to OrderCreator; cancelPay reports the same "7" to
          // PayManager.
          orderCreator.createOrder(gameLevel, gid, StringUtil.intToString(channelType) , tsubject, "7", quantity, gameType, cid, actionType, couponid, upgrade,mtype, id, gindex)
                .setCallback(
                        new OrderCallback() {
                            @Override
                            public void onGetOrderNumber(OrderNumber orderNumber)
                            {
                                // A fresh map replaces the previous order's details each time an
                                // order number arrives.
                                WeichatConfig.SUCESSPAY = new HashMap<>();
                                WeichatConfig.SUCESSPAY.put("goodName",orderNumber.goodsName);
                                WeichatConfig.SUCESSPAY.put("goodId",orderNumber.goodsId);
                                // goodsPrice is in hundredths: 1990 gives pUnit "19.9", while
                                // unitPrice keeps "1990".
                                float tempPrice = orderNumber.goodsPrice/100.0f;
                                WeichatConfig.SUCESSPAY.put("pUnit",""+tempPrice);
                                WeichatConfig.SUCESSPAY.put("unitPrice",""+orderNumber.goodsPrice);
                                WeichatConfig.SUCESSPAY.put("goodNum",""+orderNumber.goodsNum);
                                WeichatConfig.SUCESSPAY.put("orderId",""+orderNumber.orderId);
                                WeichatConfig.SUCESSPAY.put("coinType", StringUtil.intToString(coinType));
                                if(actionType > 0)
                                {
                                   WeichatConfig.SUCESSPAY.put("gindex",orderGindex);
                                }
                                // WXData must be set before genPayReq, which reads its ids, nonce,
                                // time and key.
                                mWXData = new WXData(orderNumber);
                                genPayReq();
                                sendPayReq();
                            }
                            @Override
                            public void onGetOrderNumberFail(int resultCode, String resb) {
                                // An order failure passes the server code and message straight
                                // through to the cancel report.
                                cancelPay(String.valueOf(resultCode), resb);
                            }
                        }
                );
    }

    /**
     * Fires the pending PayManager callback once and clears it, so a later failure in the same
     * flow cannot report twice; with no callback pending, nothing happens.
     */
    private void cancelPay(String resultstatus,String resultmsg)
    {
        if (PayManager.internalCallback != null) {
            PayManager.internalCallback.onPayResult("7", true, resultstatus, resultmsg);
            PayManager.internalCallback = null;
        }
    }

    /**
     * Fills the request from WXData and the config, then signs the six fields it has just set.
     */
    private void genPayReq()
    {
        //api付值
        mPayReq.appId = WeichatConfig.APP_ID;
        mPayReq.partnerId = WeichatConfig.MCH_ID;
        mPayReq.prepayId = mWXData.prepayId;
        // The package value is the fixed "Sign=WXPay", not WXData.pkg.
        mPayReq.packageValue= "Sign=WXPay";
        mPayReq.nonceStr = mWXData.nonceStr;
        mPayReq.timeStamp = String.valueOf(mWXData.time);
        //签名
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid",WeichatConfig.APP_ID));
        signParams.add(new BasicNameValuePair("noncestr", mPayReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", mPayReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid",WeichatConfig.MCH_ID));
        signParams.add(new BasicNameValuePair("prepayid", mPayReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", mPayReq.timeStamp));
        mPayReq.sign = genAppSign(signParams);
    }

    //sign于key加密
    private String genAppSign(List<NameValuePair> params)
    {
        StringBuilder sb = new StringBuilder();

        // Appends name=value& for each pair, giving e.g. "appid=A&noncestr=N&...&timestamp=T&",
        // which key=<API_KEY> then completes.
        for (int i = 0; i < params.size(); i++)
        {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        // The key is decrypted from the order's encryptKey using numKey and kept in the static
        // WeichatConfig.API_KEY.
        WeichatConfig.API_KEY = StringCipher.decrypt(mWXData.encryptKey,mWXData.numKey);
        sb.append("key=");
        sb.append(WeichatConfig.API_KEY);

        // The sign is the Md5Util.md5 result of the string's default-charset bytes, uppercased.
        String appSign = Md5Util.md5(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }

    private void  sendPayReq()
    {
        // Registers APP_ID again right before handing the signed request to the SDK.
        mIWXAPI.registerApp(WeichatConfig.APP_ID);
        mIWXAPI.sendReq(mPayReq);
    }


    private void initDialig()
    {
        progressDialog = new ProgressDialogHelper(mContext, R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage( ResourceHelper.getStringRes(mContext,R.string.order_creat));
        progressDialog.setProgressStyle(0);
        progressDialog.show();
    }

}
