/*
 * Sends analytics events about payment calls to a report-upload endpoint. init creates the single
 * instance once with the SDK config; until then each report method does nothing. Each report
 * method builds, on a background thread, the common report JSON for the configured app ID, adds a
 * random event ID, an event name (callPayStart, callPayResult or checkPayResult) and a data
 * object. It then posts that JSON as the form field "body" with userId and Authorization headers
 * and ignores the response.
 */
package com.obtezo.sdk.payment;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;

import org.json.JSONObject;

class PaymentReporter {
    /**
     * Written only by init; each report runnable reads it when it runs to get the app ID.
     */
    private static PaymentReporter instance;
    private PayInitConfig config;

    private PaymentReporter(PayInitConfig paramConfig) {
        this.config = paramConfig;
    }

    /**
     * Returns null until init has run.
     */
    public static PaymentReporter getInstance() {
        return instance;
    }

    /**
     * Synchronized so concurrent first calls create one instance; later calls keep the first
     * config and ignore their own.
     */
    public static synchronized void init(PayInitConfig paramConfig) {
        if (instance == null) {
            instance = new PaymentReporter(paramConfig);
        }
    }

    public static void reportPayStart(final Context context, String reserved, final String userId, final String userToken, final String exOrderNo, final String subject, final int amount) {
        // Reports made before init are dropped, not queued.
        if (instance != null) {
            ThreadUtil.runInBackground(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    JSONObject jsonObject = PayReportBuilder.buildReportJson(context, PaymentReporter.instance.config.getAppId());
                    try {
                        // The event ID is a random UUID with its dashes removed, 32 hex
                        // characters.
                        jsonObject.put("euid", UUID.randomUUID().toString().replace("-", ""));
                        jsonObject.put("event", "callPayStart");
                        JSONObject dataJson = new JSONObject();
                        // userId and token go into the data only when non-empty, though they are
                        // always put into the headers below, possibly as null.
                        if (!TextUtils.isEmpty(userId)) {
                            dataJson.put("userId", userId);
                        }
                        if (!TextUtils.isEmpty(userToken)) {
                            dataJson.put("token", userToken);
                        }
                        dataJson.put("exOrderNo", exOrderNo);
                        dataJson.put("subject", subject);
                        dataJson.put("amount", amount);
                        jsonObject.put("data", dataJson);
                    } catch (Throwable th) {
                    }
                    // A failure while adding fields is swallowed, so whatever JSON was built so
                    // far is still sent.
                    FormBody body = new FormBody.Builder().add("body", jsonObject.toString()).build();
                    Map<String, String> headers = new HashMap<>();
                    headers.put("userId", userId);
                    headers.put("Authorization", userToken);
                    // Both callbacks are empty: upload failures are neither retried nor passed on.
                    HttpUtil2.postForm(context, "https://payapi.yy845.com/api/v1/report/upload", headers, body, new HttpUtil2.ResponseCallback() {
                        @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                        public void onSuccess(String body) {
                        }

                        @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                        public void onError(int code, String e) {
                        }
                    });
                }
            });
        }
    }

    public static void reportPayResult(final Context context, final String userId, final String userToken, final String exOrderNo, final String zyOrderNo, final String subject, final int amount, final int code, final String msg) {
        if (instance != null) {
            ThreadUtil.runInBackground(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    JSONObject jsonObject = PayReportBuilder.buildReportJson(context, PaymentReporter.instance.config.getAppId());
                    try {
                        jsonObject.put("euid", UUID.randomUUID().toString().replace("-", ""));
                        // Same shape as callPayStart plus zyOrderNo, code and msg; a null
                        // zyOrderNo leaves that key out, since JSONObject.put with a null value
                        // removes the key.
                        jsonObject.put("event", "callPayResult");
                        JSONObject dataJson = new JSONObject();
                        if (!TextUtils.isEmpty(userId)) {
                            dataJson.put("userId", userId);
                        }
                        if (!TextUtils.isEmpty(userToken)) {
                            dataJson.put("token", userToken);
                        }
                        dataJson.put("exOrderNo", exOrderNo);
                        dataJson.put("zyOrderNo", zyOrderNo);
                        dataJson.put("subject", subject);
                        dataJson.put("amount", amount);
                        dataJson.put("code", code);
                        dataJson.put("msg", msg);
                        jsonObject.put("data", dataJson);
                    } catch (Throwable th) {
                    }
                    FormBody body = new FormBody.Builder().add("body", jsonObject.toString()).build();
                    Map<String, String> headers = new HashMap<>();
                    headers.put("userId", userId);
                    headers.put("Authorization", userToken);
                    HttpUtil2.postForm(context, "https://payapi.yy845.com/api/v1/report/upload", headers, body, new HttpUtil2.ResponseCallback() {
                        @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                        public void onSuccess(String body) {
                        }

                        @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                        public void onError(int code, String e) {
                        }
                    });
                }
            });
        }
    }

    public static void reportCheckResult(final Context context, final String userId, final String userToken, final String exOrderNo, final String zyOrderNo, final int code, final String msg) {
        if (instance != null) {
            ThreadUtil.runInBackground(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    JSONObject jsonObject = PayReportBuilder.buildReportJson(context, PaymentReporter.instance.config.getAppId());
                    try {
                        jsonObject.put("euid", UUID.randomUUID().toString().replace("-", ""));
                        // Same fields as callPayResult minus subject and amount.
                        jsonObject.put("event", "checkPayResult");
                        JSONObject dataJson = new JSONObject();
                        if (!TextUtils.isEmpty(userId)) {
                            dataJson.put("userId", userId);
                        }
                        if (!TextUtils.isEmpty(userToken)) {
                            dataJson.put("token", userToken);
                        }
                        dataJson.put("exOrderNo", exOrderNo);
                        dataJson.put("zyOrderNo", zyOrderNo);
                        dataJson.put("code", code);
                        dataJson.put("msg", msg);
                        jsonObject.put("data", dataJson);
                    } catch (Throwable th) {
                    }
                    FormBody body = new FormBody.Builder().add("body", jsonObject.toString()).build();
                    Map<String, String> headers = new HashMap<>();
                    headers.put("userId", userId);
                    headers.put("Authorization", userToken);
                    HttpUtil2.postForm(context, "https://payapi.yy845.com/api/v1/report/upload", headers, body, new HttpUtil2.ResponseCallback() {
                        @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                        public void onSuccess(String body) {
                        }

                        @Override // com.obtezo.sdk.payment.HttpUtil2.ResponseCallback
                        public void onError(int code, String e) {
                        }
                    });
                }
            });
        }
    }
}
