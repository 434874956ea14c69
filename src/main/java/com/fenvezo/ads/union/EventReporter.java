package com.fenvezo.ads.union;

import android.content.Context;

import java.util.Map;

public class EventReporter {

    public static EventReporter instance;

    public static DefaultEventTracker delegate = null;

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }

        if (EventReporter.delegate == null) {
            EventReporter.delegate = new DefaultEventTracker();
        }
        return instance;
    }

    public void onEvent(Context context, String eventName) {
        try {
            delegate.onEvent(context, eventName);
        } catch (Exception ignored) {
        }
    }

    public void onEventWithParams(Context context, String eventName, Map map) {
        try {
            delegate.onEventWithParams(context, eventName, map);
        } catch (Exception ignored) {
        }
    }
}
