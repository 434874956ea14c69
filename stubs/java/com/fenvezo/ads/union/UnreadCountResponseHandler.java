package com.fenvezo.ads.union;

/**
 * Stand-in for an Alibaba feedback SDK internal: reads the unread count from the server's answer.
 */
public class UnreadCountResponseHandler implements ResponseCallback {
    public final UnreadCountCallback callback;

    public UnreadCountResponseHandler(AdStatusLoader loader, UnreadCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        ResponseParser.Result result = ResponseParser.parse(response);
        if (ResponseParser.isSuccessCode(result.code) && result.data != null) {
            callback.onSuccess(result.data.optInt("count"));
        } else {
            callback.onError(result.code, response);
        }
    }

    @Override
    public void onError(int code, String msg) {
        callback.onError(code, msg);
    }
}
