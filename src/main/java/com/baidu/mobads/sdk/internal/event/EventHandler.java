/*
 * Event contract extending IOAdEvent with a dispatch entry point and access to the listener events
 * are delegated to.
 */
package com.baidu.mobads.sdk.internal.event;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IAdInterListener;
import com.baidu.mobads.sdk.api.IOAdEvent;

public interface EventHandler extends IOAdEvent {
    Object handleEvent(String eventType, String eventName, Object[] params);

    @NonNull
    IAdInterListener getDelegator();
}
