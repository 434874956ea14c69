package com.alibaba.sdk.android.feedback.util;

/**
 * Stand-in for the Alibaba feedback SDK's error codes.
 */
public enum ErrorCode {
    UNKNOWN_ERROR(-1);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ErrorCode getErrorCode(int code) {
        for (ErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOWN_ERROR;
    }
}
