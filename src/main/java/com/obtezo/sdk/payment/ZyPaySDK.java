package com.obtezo.sdk.payment;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付入口：创建订单 → 打开支付页 PayTransferActivity → 返回时查询订单状态（payStatus == 1 才算成功）
 */
public class ZyPaySDK {
    static PayInitConfig config;
    static BasePaymentHandler handler;

    public static void launchPayment(Activity activity, String appKey, String accountId, String orderNumber, String orderTitle, int orderPrice, OnPaymentCallback callback) {
        Context context = activity == null ? null : activity.getApplicationContext();
        config = new PayInitConfig(appKey);
        PaymentReporter.init(config);
        handler = new PaymentOrderHandler(context, config);
        Map<String, String> headers = new HashMap<>();
        headers.put("userId", accountId);
        PaymentReporter.reportPayStart(context, null, accountId, null, orderNumber, orderTitle, orderPrice);
        handler.startPayment(activity, appKey, orderNumber, orderTitle, orderPrice, headers, callback);
    }
}
