/*
 * Lazily builds one OkHttpClient that getClient returns to every caller. BiddingRequestInterceptor
 * is added before ServerTimeInterceptor, and both connect and read time out after two seconds.
 */
package com.fenvezo.sdk.bidding;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
	private static OkHttpClient client;

	public static synchronized OkHttpClient getClient() {
		if (client == null) {
			synchronized (HttpClientHolder.class) {
				if (client == null) {
					client = new OkHttpClient.Builder()
							.addInterceptor(new BiddingRequestInterceptor())
							.addInterceptor(new ServerTimeInterceptor())
							.connectTimeout(2, TimeUnit.SECONDS)
							.readTimeout(2, TimeUnit.SECONDS)
							.build();
				}
			}
		}
		return client;
	}
}
