/*
 * Stand-in for the Tencent X5 WebResourceResponse: a response the app supplies in place of the
 * network, handed on to the system web view.
 */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {

    final android.webkit.WebResourceResponse response;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        response = new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }

    public android.webkit.WebResourceResponse toSystem() {
        return response;
    }
}
