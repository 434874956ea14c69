/*
 * Adapts a flow of database entities into a flow of modules by converting each emitted list with
 * toModuleData and forwarding it to the wrapped collector.
 */
package com.fenbeno.gamecenter.manager

import com.fenbeno.gamecenter.data.database.RecommendModuleEntity
import com.fenbeno.gamecenter.data.model.ModuleData

import kotlinx.coroutines.flow.FlowCollector

/**
 * 实体列表到模块列表的Flow转换
 */
class CachedDataFlowCollector(
    private val collector: FlowCollector<List<ModuleData>>
) : FlowCollector<List<RecommendModuleEntity>> {

    /**
     * An empty entity list is forwarded as an empty module list.
     */
    override suspend fun emit(value: List<RecommendModuleEntity>) {
        val modules = value.map { it.toModuleData() }
        collector.emit(modules)
    }
}
