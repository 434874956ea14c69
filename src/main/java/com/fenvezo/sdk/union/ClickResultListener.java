/*
 * Single callback carrying a click id and its target link.
 */
package com.fenvezo.sdk.union;

/**
 * 点击id接口的结果：点击id与目标链接
 */
public interface ClickResultListener {

    void onResult(String clickId, String dstLink);
}
