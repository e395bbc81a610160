package com.tencent.mobileqq.openpay.api;

import android.content.Context;

/**
 * Stands in for the QQ wallet open-pay SDK's factory (com.tencent.mobileqq.openpay), which no
 * registry serves. Hands out an IOpenApi that finds no mobile QQ on the device, so no payment is
 * ever made through it.
 */
public class OpenApiFactory {

    public static IOpenApi getInstance(Context context, String appId) {
        // The context and appId are ignored.
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return false;
            }

            @Override
            public boolean execApi(com.tencent.mobileqq.openpay.data.pay.PayApi api) {
                return false;
            }
        };
    }
}
