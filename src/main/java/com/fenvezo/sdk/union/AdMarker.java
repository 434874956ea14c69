package com.fenvezo.sdk.union;

/**
 * 标记接口
 */
public interface AdMarker {}
