package com.obtezo.sdk.payment;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Base for payment handlers. The amount is an int, the result goes to paymentCallback, and
 * checkPayment takes both the external and the zy order number.
 */
abstract class BasePaymentHandler {
    protected final Context context;
    protected final PayInitConfig config;

    BasePaymentHandler(Context context, PayInitConfig config) {
        this.context = context;
        this.config = config;
    }

    public abstract void startPayment(Activity activity, String appKey, String exOrderNo, String subject, int amount, Map<String, String> headers, OnPaymentCallback paymentCallback);

    public abstract void checkPayment(String userId, String userToken, String exOrderNo, String zyOrderNo);
}
