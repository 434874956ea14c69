/*
 * Carries a report's shared fields; Base, an inner class, needs an McpCountBean instance and
 * copies packageName from its Context once.
 */
package com.fenbeno.gamecenter.statistics.mcp

import android.content.Context

/**
 * 统计上报数据：base 为公共信息
 */
class McpCountBean {

    var base: Base? = null

    inner class Base(context: Context) {
        val packageName: String = context.packageName
        var userId: String = ""
        var sessionId: String = ""
        var pageName: String = ""
        var sourceModule: String = ""
    }
}
