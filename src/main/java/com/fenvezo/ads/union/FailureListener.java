/*
 * Callback that receives an integer error code and a message when something fails.
 */
package com.fenvezo.ads.union;

public interface FailureListener {

	void onFailed(int errorCode, String errorMessage);
}
