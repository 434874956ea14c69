/*
 * Decides whether an HTTP response is usable: the body is decoded as UTF-8, its signature is
 * checked against the decoded text, and only then is the parsed result code tested.
 */
package com.fenvezo.ads.union;

public abstract class ResponseValidator {

	/**
	 * 验签并检查响应码
	 *
	 * @param response 响应
	 * @return true: 验签成功且响应码有效
	 */
	public static boolean isValidResponse(HttpResponse response) {
		String dataStr = "";
		try {
			dataStr = new String(response.body, "UTF-8");
		} catch (Exception e) {
			Logger.e("", e);
		}
		if (HttpResponse.verifySignature(dataStr, response.signature)) {
			ResponseParser.Result responseResult = ResponseParser.parse(dataStr);
			int code = responseResult.code;
			return ResponseParser.isSuccessCode(code);
		}
		return false;
	}
}
