/*
 * Builds analytics count beans. createCountBean makes a McpCountBean and attaches a Base from
 * createBaseInfo, which fills the user and session ids from CommonParams.
 */
package com.fenvezo.ads.union

import android.content.Context

import com.fenbeno.gamecenter.statistics.mcp.McpCountBean

/**
 * McpBeanBuilder
 * 用于创建和配置 McpCountBean 实例
 */
object McpBeanBuilder {

    /**
     * 创建一个 Base 信息对象，未传入的页面名和来源模块取自 CommonParams
     */
    fun createBaseInfo(context: Context, pageName: String?, sourceModule: String?): McpCountBean.Base {
        return McpCountBean().Base(context).apply {
            userId = CommonParams.getUserId()
            sessionId = CommonParams.getSessionId()
            (pageName ?: CommonParams.getPageName()).let {
                // An empty value leaves the Base's own pageName untouched. A non-null empty
                // argument does not fall back to CommonParams. The same rule applies to
                // sourceModule below.
                if (it.isNotEmpty()) {
                    this.pageName = it
                }
            }
            (sourceModule ?: CommonParams.getSourceModule()).let {
                if (it.isNotEmpty()) {
                    this.sourceModule = it
                }
            }
        }
    }

    /**
     * 创建一个完整的 McpCountBean 对象
     */
    fun createCountBean(context: Context, pageName: String?, sourceModule: String?): McpCountBean {
        return McpCountBean().apply {
            base = createBaseInfo(context, pageName, sourceModule)
        }
    }
}
