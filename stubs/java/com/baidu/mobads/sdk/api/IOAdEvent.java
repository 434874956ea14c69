/* Stand-in for the Baidu mobads SDK: called members only. */
package com.baidu.mobads.sdk.api;

import java.util.Map;

public interface IOAdEvent {
    int getCode();

    Map<String, Object> getData();

    String getMessage();

    Object getTarget();

    String getType();

    void setTarget(Object target);
}
