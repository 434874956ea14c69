/*
 * Drives a payment in two stages on top of BasePaymentHandler. startPayment validates the amount,
 * activity and network, shows a loading dialog and, on a background thread, posts an order-create
 * request. A 200 reply opens PayTransferActivity with the returned pay URL, while failures are
 * mapped to SDK result codes for the caller's callback. checkPayment queries the order status and
 * reports success only when payStatus is 1. Both stages share the callback and header fields set
 * by the latest startPayment, deliver results through notifyCallback, and send each outcome to
 * PaymentReporter.
 */
package com.obtezo.sdk.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONObject;

class PaymentOrderHandler extends BasePaymentHandler {
    /**
     * Set by startPayment and read by notifyCallback, so a checkPayment result goes to the
     * callback of the most recent startPayment, or nowhere if none has run.
     */
    protected OnPaymentCallback callback;
    /**
     * Headers from startPayment, sent with both the order-create and order-status requests; userId
     * and Authorization are read from it.
     */
    private Map<String, String> extraHeaders;
    /**
     * Only touched inside the main-thread runnables of showLoading and hideLoading.
     */
    private SimpleLoadingDialog loadingDialog;
    /**
     * Holds the caller's order number until order creation succeeds, then the platform order
     * number from the reply.
     */
    private String zyOrderNo;

    public PaymentOrderHandler(Context context, PayInitConfig config) {
        super(context, config);
    }

    @Override // com.obtezo.sdk.payment.BasePaymentHandler
    public void startPayment(final Activity activity, final String appKey, String exOrderNo, final String subject, final int amount, Map<String, String> headers, OnPaymentCallback paymentCallback) {
        this.zyOrderNo = exOrderNo;
        this.extraHeaders = headers;
        this.callback = paymentCallback;
        final String userId = headers == null ? null : headers.get("userId");
        final String userToken = headers == null ? null : headers.get("Authorization");
        final String orderNo = exOrderNo;
        Logger2.logDebug("发起支付订单，当次金额为" + amount);
        // These checks call the callback directly on the calling thread, before any background
        // work, and report the same code: -40004 for an amount of 0 or less, -40006 for a missing,
        // finishing or destroyed activity, -40002 with no network.
        if (amount <= 0) {
            this.callback.onPaymentResult(-40004, "The price needs to be greater than 0");
            PaymentReporter.reportPayResult(activity, userId, userToken, orderNo, null, subject, amount, -40004, "Invalid price: " + amount);
        } else if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            this.callback.onPaymentResult(-40006, "Invalid activity.");
            PaymentReporter.reportPayResult(activity, userId, userToken, orderNo, null, subject, amount, -40006, "Invalid activity.");
        } else if (!NetworkUtil.isNetworkAvailable(activity)) {
            this.callback.onPaymentResult(-40002, "Network invalid.");
            PaymentReporter.reportPayResult(activity, userId, userToken, orderNo, null, subject, amount, -40002, "Invalid network.");
        } else {
            Logger2.logDebug("支付 loadding");
            // Back and outside taps may cancel this dialog; every exit of createOrder hides it
            // again.
            showLoading(activity, true);
            ThreadUtil.runInBackground(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    PaymentOrderHandler.this.createOrder(activity, appKey, userId, userToken, orderNo, amount, subject);
                }
            });
        }
    }

    /**
     * Delivers through ThreadUtil.runOnMainThread and reads the callback field when the runnable
     * runs; a null callback drops the result.
     */
    private void notifyCallback(final int code, final String msg) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                OnPaymentCallback paymentCallback = PaymentOrderHandler.this.callback;
                if (paymentCallback != null) {
                    paymentCallback.onPaymentResult(code, msg);
                }
            }
        });
    }

    private void createOrder(final Activity activity, String appKey, final String userId, final String userToken, final String exOrderNo, final int amount, final String subject) {
        try {
            // The order payload is the common report JSON plus appKey, price, subject,
            // thirdOrderNo and payType 1, sent as the single form field "body" that
            // EncryptionInterceptor encrypts.
            JSONObject jsonObject = PayReportBuilder.buildReportJson(this.context, this.config.getAppId());
            jsonObject.put("appKey", appKey);
            jsonObject.put("price", amount);
            jsonObject.put("subject", subject);
            jsonObject.put("thirdOrderNo", exOrderNo);
            jsonObject.put("payType", 1);
            FormBody body = new FormBody.Builder().add("body", jsonObject.toString()).build();
            HttpUtil2.postForm(this.context, "https://xygame-api.freemeos.com/api/v1/paySdk/order/create", this.extraHeaders, body, new HttpUtil2.ResponseCallback() {
                @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                public void onSuccess(String result) {
                    // Hidden first so the dialog goes away on every branch below.
                    PaymentOrderHandler.this.hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            PaymentOrderHandler.this.zyOrderNo = jsonObject.getJSONObject("data").getString("platformOrderSn");
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            // If the activity died while the request ran, the outcome is only
                            // reported with -40000; no callback fires.
                            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                PaymentReporter.reportPayResult(activity, userId, userToken, exOrderNo, PaymentOrderHandler.this.zyOrderNo, subject, amount, -40000, "Call failed: invalid activity.");
                                return;
                            }
                            Logger2.logDebug("跳转支付页面");
                            // Extras carry both order numbers, the user ID, the token and the
                            // payUrl from the reply's data object; a missing payUrl throws and
                            // lands in the catch below as -40005.
                            Intent intent = new Intent(activity, PayTransferActivity.class);
                            intent.putExtra("exno", exOrderNo);
                            intent.putExtra("zyno", PaymentOrderHandler.this.zyOrderNo);
                            intent.putExtra("uid", userId);
                            intent.putExtra("utk", userToken);
                            intent.putExtra("path", dataJson.getString("payUrl"));
                            activity.startActivity(intent);
                            // Reaching the pay page is reported as success, but no callback fires
                            // on this path.
                            PaymentReporter.reportPayResult(activity, userId, userToken, exOrderNo, PaymentOrderHandler.this.zyOrderNo, subject, amount, 0, "Success");
                            return;
                        }
                        // For any non-200 code the raw server code is reported, then the caller
                        // gets a mapped code, e.g. 1002 becomes -40004.
                        PaymentReporter.reportPayResult(activity, userId, userToken, exOrderNo, null, subject, amount, code, "Call failed1: code=" + code + ", msg=" + jsonObject.optString("msg", "unknown"));
                        Pair<Integer, String> errorMessage = PaymentOrderHandler.this.mapResponseCode(code, jsonObject.optString("msg", "unknown"));
                        PaymentOrderHandler.this.notifyCallback(((Integer) errorMessage.first).intValue(), errorMessage.second);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PaymentOrderHandler.this.notifyCallback(-40005, ZyPayError.getExceptionMessage(e));
                        Logger2.logDebug("----------order create faill----");
                        PaymentReporter.reportPayResult(activity, userId, userToken, exOrderNo, null, subject, amount, -40005, "Call exception: " + ZyPayError.getExceptionMessage(e));
                    }
                }

                @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                public void onError(int code, String message) {
                    PaymentOrderHandler.this.hideLoading();
                    Logger2.logDebug("----------order create fail----code=" + code + ", message=" + message);
                    // Transport errors pass their code to the caller unmapped, unlike server
                    // codes.
                    PaymentOrderHandler.this.notifyCallback(code, message);
                    PaymentReporter.reportPayResult(activity, userId, userToken, exOrderNo, null, subject, amount, code, "Call failed2: code=" + code + ", msg=" + message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            notifyCallback(-40000, ZyPayError.getExceptionMessage(e));
            PaymentReporter.reportPayResult(activity, userId, userToken, exOrderNo, null, subject, amount, -40000, "Call exception2: " + ZyPayError.getExceptionMessage(e));
        }
    }

    // Maps a server response code to an SDK result code and message.
    private Pair<Integer, String> mapResponseCode(int realCode, String message) {
        int code;
        String msg;
        // -1 maps to -40003 with the server message unchanged; 200 to 0; 1002 to -40004; 1009, the
        // final else, to -40006; anything else to -40000. The last three pass the message through
        // ZyPayError.getThirdPartErrorMessage.
        if (realCode == -1) {
            code = -40003;
            msg = message;
        } else if (realCode == 200) {
            code = 0;
            msg = "success";
        } else if (realCode == 1002) {
            code = -40004;
            msg = ZyPayError.getThirdPartErrorMessage(realCode, message);
        } else if (realCode != 1009) {
            code = -40000;
            msg = ZyPayError.getThirdPartErrorMessage(realCode, message);
        } else {
            code = -40006;
            msg = ZyPayError.getThirdPartErrorMessage(realCode, message);
        }
        return new Pair<>(Integer.valueOf(code), msg);
    }

    @Override // com.obtezo.sdk.payment.BasePaymentHandler
    public void checkPayment(final String userId, final String userToken, final String exOrderNo, final String zyOrderNo) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PaymentOrderHandler.this.checkOrderStatus(userId, userToken, exOrderNo, zyOrderNo);
            }
        });
    }

    private void checkOrderStatus(final String userId, final String userToken, final String exOrderNo, final String zyOrderNo) {
        try {
            JSONObject jsonObject = PayReportBuilder.buildReportJson(this.context, this.config.getAppId());
            // Queries by the zyOrderNo parameter, not the field of the same name.
            jsonObject.put("orderNo", zyOrderNo);
            FormBody body = new FormBody.Builder().add("body", jsonObject.toString()).build();
            HttpUtil2.postForm(this.context, "https://payapi.yy845.com/api/v1/paySdk/order/info", this.extraHeaders, body, new HttpUtil2.ResponseCallback() {
                @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // A missing payStatus defaults to -2147483647, which differs from 1
                            // and so counts as not paid.
                            int payStatus = jsonObject.getJSONObject("data").optInt("payStatus", -2147483647);
                            // Only payStatus 1 yields code 0; any other status, non-200 code,
                            // parse error or transport error reaches the caller as -40007.
                            if (payStatus == 1) {
                                PaymentOrderHandler.this.notifyCallback(0, "Success");
                                PaymentReporter.reportCheckResult(PaymentOrderHandler.this.context, userId, userToken, exOrderNo, zyOrderNo, 0, "Success");
                                return;
                            }
                            PaymentOrderHandler.this.notifyCallback(-40007, "Payment result status=" + payStatus);
                            PaymentReporter.reportCheckResult(PaymentOrderHandler.this.context, userId, userToken, exOrderNo, zyOrderNo, -40007, "Result failed: status=" + payStatus);
                            return;
                        }
                        // Non-200 replies use the server msg, or an empty string when it is
                        // absent, through getThirdPartErrorMessage.
                        PaymentOrderHandler.this.notifyCallback(-40007, ZyPayError.getThirdPartErrorMessage(code, jsonObject.optString("msg")));
                        PaymentReporter.reportCheckResult(PaymentOrderHandler.this.context, userId, userToken, exOrderNo, zyOrderNo, -40007, "Check failed: code=" + code + ", msg=" + jsonObject.optString("msg"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        PaymentOrderHandler.this.notifyCallback(-40007, ZyPayError.getExceptionMessage(e));
                        PaymentReporter.reportCheckResult(PaymentOrderHandler.this.context, userId, userToken, exOrderNo, zyOrderNo, -40007, "Check exception: " + ZyPayError.getExceptionMessage(e));
                    }
                }

                @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                public void onError(int errorCode, String message) {
                    PaymentOrderHandler.this.notifyCallback(-40007, message);
                    PaymentReporter.reportCheckResult(PaymentOrderHandler.this.context, userId, userToken, exOrderNo, zyOrderNo, -40007, "Check failed2: code=" + errorCode + ", msg=" + message);
                }
            });
        } catch (Throwable e) {
            notifyCallback(-40007, ZyPayError.getExceptionMessage(e));
            PaymentReporter.reportCheckResult(this.context, userId, userToken, exOrderNo, zyOrderNo, -40007, "Check exception2: " + ZyPayError.getExceptionMessage(e));
        }
    }

    /**
     * Replaces any dialog already showing with a new one on the main thread; it is skipped if the
     * activity is null, finishing or destroyed, and dialog errors are swallowed.
     */
    private void showLoading(final Activity activity, final boolean isCanBack) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        if (PaymentOrderHandler.this.loadingDialog != null && PaymentOrderHandler.this.loadingDialog.isShowing()) {
                            PaymentOrderHandler.this.loadingDialog.dismiss();
                        }
                        PaymentOrderHandler.this.loadingDialog = new SimpleLoadingDialog(activity);
                        PaymentOrderHandler.this.loadingDialog.setCancelable(isCanBack);
                        PaymentOrderHandler.this.loadingDialog.setCanceledOnTouchOutside(isCanBack);
                        PaymentOrderHandler.this.loadingDialog.show();
                    } catch (Throwable th) {
                    }
                }
            }
        });
    }

    /**
     * Clears the field even when dismiss throws, so the next showLoading starts fresh.
     */
    private void hideLoading() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    if (PaymentOrderHandler.this.loadingDialog != null && PaymentOrderHandler.this.loadingDialog.isShowing()) {
                        PaymentOrderHandler.this.loadingDialog.dismiss();
                    }
                } catch (Throwable th) {
                }
                PaymentOrderHandler.this.loadingDialog = null;
            }
        });
    }
}
