package com.obtezo.sdk.payment;

class ZyPayError {
    static String getExceptionMessage(Throwable e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    static String getThirdPartErrorMessage(int code, String msg) {
        return "[" + code + "] " + msg;
    }
}
