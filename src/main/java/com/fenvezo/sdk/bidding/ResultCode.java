/*
 * Pairs an integer code with a message; SUCCESS is the shared value with code 0 and message "OK".
 */
package com.fenvezo.sdk.bidding;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class ResultCode {
	public static final ResultCode SUCCESS = new ResultCode(0, "OK");

	private int code;
	private String message;

	public ResultCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/**
	 * Message-only results always get code -1, and a null or empty message becomes "Unknown error
	 * msg". toString then prints "errorCode=-1, errorMsg=Unknown error msg".
	 */
	public ResultCode(String message) {
		this.code = -1;
		this.message = "";
		if (TextUtils.isEmpty(message)) {
			this.message = "Unknown error msg";
		} else {
			this.message = message;
		}
	}

	public int getCode() {
		return this.code;
	}

	public String getMessage() {
		return this.message;
	}

	@NonNull
	@Override
	public String toString() {
		return String.format("errorCode=%s, errorMsg=%s", code, message);
	}
}
