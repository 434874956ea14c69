/*
 * Process-wide static switch, false until set, and a listener, null until set, shared by all
 * callers.
 */
package com.fenvezo.sdk.bidding.mediation.gdt;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 优量汇下载确认弹窗的全局开关与监听，加载成功后交给广告对象。
 */
public class DownloadConfirmConfig {
    public static boolean enabled = false;
    public static DownloadConfirmListener listener;
}
