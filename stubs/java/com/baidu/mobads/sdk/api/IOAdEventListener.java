/* Stand-in for the Baidu mobads SDK: called members only. */
package com.baidu.mobads.sdk.api;

public interface IOAdEventListener {
    void run(IOAdEvent event);
}
