package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Stands in for the QQ wallet open-pay SDK's IOpenApi (see OpenApiFactory): the calls the app
 * makes to find mobile QQ and to start a payment.
 */
public interface IOpenApi {

    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String apiName);

    boolean execApi(PayApi api);
}
