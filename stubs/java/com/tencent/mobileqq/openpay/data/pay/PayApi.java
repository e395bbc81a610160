package com.tencent.mobileqq.openpay.data.pay;

/**
 * Stands in for the QQ wallet open-pay SDK's payment request (see OpenApiFactory): the order's
 * fields as the app fills them.
 */
public class PayApi {

    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    public boolean checkParams() {
        return appId != null && tokenId != null && nonce != null && sig != null;
    }
}
