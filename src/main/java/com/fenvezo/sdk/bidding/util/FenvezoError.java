/*
 * Carries an integer result code and a message, where code 0 means success and any other code is a
 * failure. The int constants fall into three ranges: the -1000s for network, bidding and config
 * problems, the -2000s named for DSP and ad-request steps, and the -3000s for display-time
 * controls. Ready-made instances pair common codes with fixed messages. An optional ResultCode can
 * be attached afterwards through setExtraError to carry a second code or message alongside the
 * main one.
 */
package com.fenvezo.sdk.bidding.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.ResultCode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FenvezoError {

    public static final int NETWORK_INVALID_ERROR = -1000;

    public static final int NETWORK_REQUEST_FAILED = -1001;

    public static final int BIDDING_SDK_NOT_INITIALIZED = -1002;
    public static final int BIDDING_AD_REQUEST_TIMEOUT = -1003;
    public static final int BIDDING_AD_TYPE_NOT_SUPPORTED = -1004;
    public static final int BIDDING_AD_DSP_CONFIG_EMPTY = -1005;

    public static final int POLY_AD_CONFIG_GET_FAILED = -1006;
    public static final int INVALID_ADN_LOADER_CLASS_PATH = -1007;
    public static final int POLY_AD_CONFIG_NOT_AVAILABLE = -1008;
    public static final int POLY_AD_CONFIG_PARSE_FAILED = -1009;
    public static final int BIDDING_AD_NO_AD_RESPONSE = -1010;

    // 一轮竞价中，所有adn返回的adResponse为空，则该次竞价无效
    public static final int POLY_AD_NO_AD_RESPONSE = -1011;

    // 竞价价格低于底价
    public static final int LOW_BIDDING_PRICE_THAN_FLOOR = -1012;

    public static final int POLY_AD_CONFIG_CACHE_INVALID = -1013;

    public static final int BIDDING_AD_CACHE_IS_DISABLED = -1014;

    public static final int NO_AD_LEFT_AFTER_FILTERING = -1015;

    /**
     * Dsp not supported in local.
     */
    public static final int DSP_NOT_SUPPORTED = -2000;

    /**
     * Dsp not installed in local.
     */
    public static final int DSP_NOT_INSTALLED = -2001;

    public static final int DSP_INITIALIZE_FAILED = -2002;

    public static final int AD_REQUEST_CONTEXT_ERROR = -2003;

    public static final int AD_REQUEST_TYPE_ERROR = -2004;

    public static final int DSP_AD_CONFIG_ERROR = -2005;

    /**
     * There is no deliver channel result listener in a specified period.
     */
    public static final int DSP_AD_NOT_RETURNED = -2006;

    /**
     * There is no ad return from the union platform.
     */
    public static final int DSP_AD_LOAD_FAIL = -2007;

    public static final int DSP_AD_RESPONSE_EMPTY = -2008;

    public static final int DSP_AD_PROCESSED_EMPTY = -2009;

    /**
     * There is an ad in the response, but it is failed to encapsulate into our standard ad structure.
     */
    public static final int DSP_AD_ENCAPSULATE_FAIL = -2010;

    public static final int DSP_AD_RENDER_FAIL = -2011;
    public static final int DSP_AD_SHOW_ERROR = -2012;

    public static final int DISPLAY_TIME_INTERVAL_CONTROL = -3000;

    public static final int DAILY_DISPLAY_TIMES_CONTROL = -3001;

    public static final int HOURLY_DISPLAY_TIMES_CONTROL = -3002;

    /**
     * A shared instance with code 0 and message ok, so isOk is true and toString gives
     * errorCode=0, errorMsg=ok.
     */
    public static final FenvezoError SUCCESS = new FenvezoError();

    /**
     * Each of these shared constants is one object per failure kind, pairing a code defined above
     * with a fixed English message.
     */
    public static final FenvezoError NETWORK_INVALID = new FenvezoError(NETWORK_INVALID_ERROR, "Invalid network");

    public static final FenvezoError RESPONSE_AD_EMPTY =
            new FenvezoError(DSP_AD_RESPONSE_EMPTY, "No union ad returned!");

    public static final FenvezoError PROCESSED_AD_EMPTY =
            new FenvezoError(DSP_AD_PROCESSED_EMPTY, "No filtered union ad returned!");

    public static final FenvezoError POLY_AD_RESPONSE_EMPTY =
            new FenvezoError(POLY_AD_NO_AD_RESPONSE, "No poly ad returned!");

    public static final FenvezoError POLY_AD_REQUEST_TIMEOUT =
            new FenvezoError(BIDDING_AD_REQUEST_TIMEOUT, "Poly ad request timeout!");

    public static final FenvezoError DSP_AD_NOT_RETURNED_ERROR =
            new FenvezoError(DSP_AD_NOT_RETURNED, "The mediation did not respond promptly.");

    public static final FenvezoError ERROR_LOW_BIDDING_PRICE_THAN_FLOOR =
            new FenvezoError(LOW_BIDDING_PRICE_THAN_FLOOR, "Bidding price is less than floor price!");

    @Nullable
    public ResultCode getExtraError() {
        return extraError;
    }

    /**
     * Null until setExtraError is called; each call replaces the value rather than adding to it,
     * and the main code and message stay unchanged.
     */
    private ResultCode extraError;


    /**
     * Both fields are final and have no setters, so the code and message are fixed at
     * construction; only the extra error can change later.
     */
    private final int errorCode;
    private final String errorMsg;

    public FenvezoError() {
        this.errorCode = 0;
        this.errorMsg = "ok";
    }

    /**
     * Any code is accepted, including 0, which isOk then treats as success whatever the message
     * says.
     */
    public FenvezoError(int code, String msg) {
        this.errorCode = code;
        this.errorMsg = msg;
    }

    /**
     * Stores the full stack-trace text from printStackTrace, not just the throwable's message, so
     * the message spans several lines with the class name and frames; a null throwable gets a
     * fixed placeholder instead.
     */
    public FenvezoError(int code, Throwable throwable) {
        this.errorCode = code;
        if (throwable == null) {
            this.errorMsg = "Unknown error: null throwable!";
        } else {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            errorMsg = stringWriter.toString();
        }
    }

    public int getCode() {
        return errorCode;
    }

    public String getMsg() {
        return errorMsg;
    }

    /**
     * The result depends on the code alone: new FenvezoError(0, "failed") is still ok, while new
     * FenvezoError(-1001, "ok") is not.
     */
    public boolean isOk() {
        return this.errorCode == 0;
    }

    public void setExtraError(int extraErrorCode, String extraErrorMsg) {
        extraError = new ResultCode(extraErrorCode, extraErrorMsg);
    }

    /**
     * Only a message is given here; the code the resulting ResultCode holds is decided by
     * ResultCode's own constructor.
     */
    public void setExtraError(String extraErrorMsg) {
        extraError = new ResultCode(extraErrorMsg);
    }

    @NonNull
    @Override
    public String toString() {
        // %s prints the int in decimal, so NETWORK_INVALID gives errorCode=-1000, errorMsg=Invalid
        // network.
        return String.format("errorCode=%s, errorMsg=%s", errorCode, errorMsg);
    }
}
