// Stand-in for the NetEase captcha SDK error reporter: keeps the recorded web errors and logs them on report().
package com.netease.nis.captcha;

import com.netease.nis.basesdk.Logger;

import java.util.ArrayList;
import java.util.List;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    private final List<String> errors = new ArrayList<>();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String url, String msg, int code) {
        errors.add(code + " " + msg + " " + url);
    }

    public synchronized void report() {
        for (String error : errors) {
            Logger.e("captcha error: " + error);
        }
        errors.clear();
    }
}
