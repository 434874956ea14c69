/*
 * OkHttp interceptor that turns each outgoing request into an encrypted, signed POST and decrypts
 * successful responses before they reach the caller. intercept takes the first form field as JSON,
 * stamps it with the current time in milliseconds, encrypts and signs it through CryptoUtil, and
 * attaches fixed SDK headers plus IDs from SystemProps. decryptResponse then swaps the body of any
 * 200 response that has a content type for its decrypted text.
 */
package com.obtezo.sdk.payment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EncryptionInterceptor implements Interceptor {
    private String appId;
    String tag = "EnInterceptor";

    public EncryptionInterceptor(String appId) {
        this.appId = appId;
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String sign;
        Request request = chain.request();
        String url = request.url().toString();
        RequestBody body = chain.request().body();
        Logger2.logInfo("request url = " + request.url());
        String sm4 = "";
        // Only a FormBody is encrypted; any other body, or any failure while parsing, encrypting
        // or signing, leaves sm4 and sign empty, so an empty text/plain body is posted.
        if (body instanceof FormBody) {
            try {
                // Field index 0 is the single "body" field that the handlers in this package
                // build.
                String data = ((FormBody) body).value(0);
                JSONObject jsonObject = new JSONObject(data);
                jsonObject.put("timestamp", System.currentTimeMillis());
                sm4 = CryptoUtil.encrypt(jsonObject.toString());
                Logger2.logInfo("request sm4 = " + sm4);
                sign = CryptoUtil.sign2(sm4);
            } catch (Exception e) {
                e.printStackTrace();
                sign = "";
            }
        } else {
            sign = "";
        }
        RequestBody newBody = RequestBody.create(MediaType.parse("text/plain"), sm4);
        Request.Builder newBuilder = request.newBuilder();
        newBuilder.header("version", "6.0.0.6");
        String headerAppId = this.appId;
        if (headerAppId == null) {
            headerAppId = "";
        }
        // Forces POST with the ciphertext body to the original URL, whatever the original method
        // was; a null appId is sent as an empty header.
        return decryptResponse(chain.proceed(newBuilder.header("appId", headerAppId).header("customerNo", SystemProps.getCustomerNo()).header("channelNo", SystemProps.getChannelNo()).header("projectNo", SystemProps.getProjectNo()).header("sign", sign).post(newBody).url(url).build()));
    }

    private Response decryptResponse(Response response) {
        Response originResponse = response;
        ResponseBody body = response.body();
        Logger2.logInfo("请求返回 code为 " + originResponse.code() + "    数据为" + originResponse.message());
        String routerPrefix = originResponse.headers().get("router_prefix");
        Logger2.logInfo(this.tag + ">>>>>>>>>>> " + routerPrefix);
        assert body != null;
        // Non-200 responses and bodies without a content type pass through untouched.
        if (!(body.contentType() == null || originResponse.code() != 200)) {
            MediaType contentType = body.contentType();
            try {
                // string() consumes the body, so each return after this point must carry a rebuilt
                // body.
                String resp = body.string();
                // An empty JSON object is passed back as is, without attempting decryption.
                if (resp.equals("{}")) {
                    return originResponse.newBuilder().body(ResponseBody.create(contentType, resp)).build();
                }
                String decryptResp = "{}";
                // A body that does not decrypt (null) is replaced by "{}" so callers still receive
                // parseable JSON.
                if (CryptoUtil.decrypt(resp) != null) {
                    decryptResp = CryptoUtil.decrypt(resp);
                }
                Logger2.logInfo(this.tag + " resp = " + decryptResp);
                return originResponse.newBuilder().body(ResponseBody.create(contentType, decryptResp)).build();
            } catch (IOException e) {
                e.printStackTrace();
                return originResponse;
            }
        }
        return originResponse;
    }
}
