/* Stand-in for the Baidu mobads SDK: called members only. */
package com.baidu.mobads.sdk.internal.event;

/** The object an ad event comes from. */
public class EventSource {
}
