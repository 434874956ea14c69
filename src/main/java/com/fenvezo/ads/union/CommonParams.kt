/*
 * Keeps tracking fields in process memory; each starts empty, and sessionId changes only when init
 * runs.
 */
package com.fenvezo.ads.union

import java.util.UUID

/**
 * 埋点公共参数：会话、用户、当前页面与来源模块
 */
object CommonParams {

    private var sessionId: String = ""
    private var userId: String = ""
    private var channelId: String = ""
    private var pageName: String = ""
    private var sourceModule: String = ""

    /**
     * 完整初始化时开启新的会话
     */
    fun init() {
        // Each call replaces the previous session id with a new random UUID.
        sessionId = UUID.randomUUID().toString()
    }

    fun getSessionId(): String = sessionId

    fun getUserId(): String = userId

    fun setUserId(id: String) {
        userId = id
    }

    fun getChannelId(): String = channelId

    fun getPageName(): String = pageName

    fun setPageName(name: String) {
        pageName = name
    }

    fun getSourceModule(): String = sourceModule

    /**
     * A value can come from buildSourceModule below, where "Action" and "Hot" give "Action_Hot".
     */
    fun setSourceModule(module: String) {
        sourceModule = module
    }

    /**
     * 拼出分类页的来源模块，例如 分类名_标签名
     */
    fun buildSourceModule(categoryName: String, tabName: String): String = "${categoryName}_$tabName"
}
