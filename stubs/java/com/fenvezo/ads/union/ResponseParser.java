package com.fenvezo.ads.union;

import org.json.JSONObject;

/**
 * Stand-in for an Alibaba feedback SDK internal: reads the {"code":…,"data":{…}} answer of the
 * feedback server; code 200 is success.
 */
public final class ResponseParser {
    public static class Result {
        public int code = -1;
        public JSONObject data;
    }

    public static Result parse(String text) {
        Result result = new Result();
        try {
            JSONObject json = new JSONObject(text);
            result.code = json.optInt("code", -1);
            result.data = json.optJSONObject("data");
        } catch (Exception e) {
            Logger.e("parse " + text, e);
        }
        return result;
    }

    public static boolean isSuccessCode(int code) {
        return code == 200;
    }
}
