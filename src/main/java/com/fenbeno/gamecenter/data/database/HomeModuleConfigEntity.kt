package com.fenbeno.gamecenter.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 首页模块顺序配置（单行，moduleOrder 为模块 resId 的 JSON 数组）
 */
@Entity(tableName = "home_module_config")
data class HomeModuleConfigEntity(
    val moduleOrder: String,
    val updateTime: Long = System.currentTimeMillis(),
    @PrimaryKey
    val id: Int = 1
)
