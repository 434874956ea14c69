/*
 * Error value with a numeric code and message. Code 0 means success, which isOk and the
 * no-argument DownloadError rely on.
 */
package com.fenvezo.sdk.union.util;

/**
 * SDK错误：错误码与错误信息
 */
public class FenvezoError {

    private int code;
    private String message;

    public FenvezoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "FenvezoError{code=" + code + ", message=" + message + "}";
    }
}
