/*
 * Mutable holder for one report URL, so a macro-substituted result can be written back into the
 * same object.
 */
package com.fenvezo.sdk.union;

/**
 * 一条上报链接，宏替换后写回
 */
public class TrackingUrl {

    private String url;

    public TrackingUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
