/*
 * Carries a list of resource ids, each paired with an integer type.
 */
package com.fenbeno.gamecenter.net.model

data class RecommendRequestParam(val resIdList: List<ResIdWithType>)
