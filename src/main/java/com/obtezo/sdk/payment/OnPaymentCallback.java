package com.obtezo.sdk.payment;

/**
 * Result of one payment: code 0 is success (server payStatus == 1), negative codes are the SDK's errors.
 */
public interface OnPaymentCallback {
    void onPaymentResult(int code, String msg);
}
