/* Stand-in for the Baidu mobads SDK: called members only. */
package com.baidu.mobads.sdk.api;

/** The SDK's remote side that ad events are dispatched to. */
public interface IAdInterListener {
}
