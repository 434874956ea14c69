/*
 * Takes the feedback "presentError" action and shows an error through ErrorNotifier. It reads
 * errorMsg and errorCode from the JSON params and consumes the event; every other action is left
 * for the feedback flow.
 */
package com.fenvezo.ads.union;

import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.util.ErrorCode;

import org.json.JSONObject;

public class FeedbackErrorHandler extends FeedbackEventHandler {

    @Override
    public boolean handleEvent(String action, String params, FeedbackWrapper wrapper) {
        //返回true消费反馈的事件，返回false由反馈继续处理。
        if (TextUtils.equals("presentError", action)) {
            //拦截`presentError`事件, 取出参数进行处理
            String errorMsg = "";
            int errorCode;
            try {
                JSONObject jsonObject = new JSONObject(params);
                errorMsg = jsonObject.getString("errorMsg");
                // If parsing fails or either key is missing, errorCode falls back to
                // UNKNOWN_ERROR. A message that was read before the failure is kept; otherwise it
                // stays empty.
                errorCode = jsonObject.getInt("errorCode");
            } catch (Exception e) {
                errorCode = ErrorCode.UNKNOWN_ERROR.getCode();
            }
            FeedbackLogger.log("WXErrorPage", "FeedbackAPI presentError" + params);
            // Converts the int code back to an ErrorCode before showing the error with the
            // application context.
            ErrorNotifier.instance.showError(FeedbackContext.appContext, errorMsg, ErrorCode.getErrorCode(errorCode));
            return true;
        }
        return false;
    }
}
