/*
 * Sends an HTTP GET with 5-second connect and read timeouts and delivers the body in one of two
 * ways. With no listener, doRequest returns the raw bytes. With a listener, it passes the body to
 * onResponse as a UTF-8 string and returns null. A non-200 status or any exception triggers one
 * retry, and only a second failure reaches onError. buildUrl, which the listener constructor uses,
 * appends the query string, then deviceId last, then a signature.
 */
package com.fenvezo.ads.union;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("rawtypes")
public class HttpGetRequest extends BaseHttpRequest {


	/**
	 * The first failed attempt sets this and nothing clears it, so this object makes only one
	 * retry in its whole lifetime.
	 */
	public boolean retried;

	public HttpGetRequest(String url) {
		super(null, url);
	}

	public HttpGetRequest(Map params, RequestListener loaderListener, String url) {
		super(loaderListener, buildUrl(url, params));

	}

	@Override
	public byte[] loadBytes() {
		return doRequest();
	}

	public byte[] doRequest() {
        // These stay 0 and empty if the attempt fails before any response arrives, and onError
        // then receives those values.
        int code = 0;
		String msg = "";

		HttpURLConnection conn = null;
		InputStream is = null;
		BufferedReader reader = null;
		byte[] rtn = null;
		try {

			URL uri = new URL(requestUrl);

			conn = (HttpURLConnection) uri.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();

			code = conn.getResponseCode();
			msg = conn.getResponseMessage();

			if (200 == code) {

				is = conn.getInputStream();
				// The listener decides the mode: either bytes are returned to the caller or a
				// string is pushed to the callback.
				if (this.listener == null) {
					// 以 bytes 数组形式返回
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					byte[] data = new byte[1024];
					int len = 0;
					while ((len = is.read(data)) != -1) {
						bao.write(data, 0, len);
					}

					rtn = bao.toByteArray();

					bao.close();

				} else {
					// 以 字符串 回调
					reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					StringBuilder sb = new StringBuilder();
					String lineStr;
					// readLine drops line terminators, so a multi-line body reaches onResponse
					// joined with no newlines.
					while ((lineStr = reader.readLine()) != null) {
						sb.append(lineStr);
					}

					String resp = sb.toString();

					this.listener.onResponse(resp);

					// Returning null here skips the retry logic below, and the finally block still
					// disconnects and closes the streams.
					return null;
				}
			} else {
				AdLogger.warn("HttpRequestGet",
						"response.getStatusLine().getStatusCode() + " + code + "URL:" + uri);
			}

		} catch (Exception e) {

			AdLogger.error("HttpRequestGet", "WxException " + e.getMessage(), e);

		} finally {
			// Cleanup errors are swallowed so that they never replace the result or escape from
			// the method.
			if (conn != null) {
				try {
					conn.disconnect();

				} catch (Exception e) {

				}
			}

			try {
				if (is != null) {
					is.close();

				}
			} catch (Exception e) {

			}

			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {

			}
		}

		// Only the bytes path reaches this point on success. A 200 response with an empty body
		// gives an empty array, not null, so it is not retried.
		if (rtn != null) {
			return rtn;
		}

		AdLogger.info("HttpRequestGet", "http_time doHttpRequestGet end, url:" + requestUrl);

		// 第一次失败后重试一次，再失败才回调错误
		if (retried) {
			if(this.listener != null){
                // Reports the status of the second attempt, for example 500 and its message, or 0
                // and an empty message if that attempt failed before any response.
                this.listener.onError(code,msg);
			}
		}else{
            retried = true;
            // The recursive call has fresh locals, so its own code and message are the ones
            // reported, not those of this attempt.
            return doRequest();
        }
		return rtn;
	}

	/**
	 * Entries with a null or empty value are left out. Keys and values must be Strings, or the
	 * casts throw ClassCastException out of this method.
	 */
	public static String buildUrl(String url, Map params) {
		StringBuilder urlParam = new StringBuilder();
		StringBuilder signParam = new StringBuilder();
		String deviceId = "";
		if (null != params) {
			Set<Map.Entry> entrys = params.entrySet();
			// Separators are written only between emitted pairs, so skipped entries leave no stray
			// ampersand.
			boolean isFirst = true;
			for (Map.Entry entry1 : entrys) {
				String s = (String)entry1.getValue();
				if(TextUtils.isEmpty(s)){
					continue;
				}
				// deviceId is held back here and appended last to both strings. It is appended
				// even when absent, in which case it stays empty.
				if ("deviceId".equals(entry1.getKey())) {
					deviceId = (String)entry1.getValue();
					continue;
				}
				if (!isFirst) {
					urlParam.append("&");
					signParam.append("&");
				}
				urlParam.append((String) entry1.getKey());
				urlParam.append("=");
				signParam.append((String) entry1.getKey());
				signParam.append("=");
				// Values are URL encoded in the URL and signed unencoded. Their order
				// follows map iteration order, which also decides the signed string.
				urlParam.append(encodeValue(s));
				signParam.append(s);
				isFirst = false;
			}
		}

		StringBuilder requestUrl = new StringBuilder(url);
		try{
			// 签名使用未编码的 deviceId，URL 中使用编码后的 deviceId
			StringBuilder forSignBuilder = new StringBuilder(signParam).append("&").append("deviceId").append("=").append(deviceId);
			StringBuilder urlBuilder =  new StringBuilder(urlParam);
			urlBuilder.append("&").append("deviceId").append("=").append(URLEncoder.encode(deviceId,"UTF-8"));
			String sign = SignUtil.sign(forSignBuilder.toString());
			if (!TextUtils.isEmpty(urlBuilder.toString())) {
				requestUrl.append("?").append(urlBuilder);
				if (!TextUtils.isEmpty(sign)) {
					requestUrl.append("&").append("sign").append("=").append(sign);
				}
			}
		}catch(UnsupportedEncodingException e){
			// The exception comes before anything is appended, so the bare url is returned.
			e.printStackTrace();
		}


		return requestUrl.toString();
	}

	/**
	 * Falls back to the unencoded value if UTF-8 encoding is reported as unsupported.
	 */
	private static String encodeValue(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
