/*
 * Room row for one recommendation module, converting to and from ModuleData. The list columns are
 * stored through the listed type converters. fromModuleData turns null strings into "" and a null
 * gameList into an empty list, but leaves the other lists nullable. toModuleData rebuilds a
 * ModuleData from the stored fields, apart from moduleType and updateTime.
 */
package com.fenbeno.gamecenter.data.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fenbeno.gamecenter.data.model.CateRes
import com.fenbeno.gamecenter.data.model.GameItem
import com.fenbeno.gamecenter.data.model.ModuleData
import com.fenbeno.gamecenter.data.model.SonRes

/**
 * 推荐模块实体类
 */
@Entity(tableName = "recommend_modules")
@TypeConverters(
    GameListConverter::class,
    IntListConverter::class,
    SonResListConverter::class,
    CateResListConverter::class
)
/**
 * updateTime defaults to the time of construction, so every fromModuleData call stamps the current
 * time. That stamp drives the DAO's newest-first ordering and its expiry delete.
 */
data class RecommendModuleEntity(
    @PrimaryKey
    val resId: String,
    val resIcon: String,
    val resName: String,
    val desc: String,
    val appKey: String? = null,
    val isMore: Int,
    val quaMarkIcon: String,
    val hotImage: String,
    val total: Int,
    val row: Int,
    val rowNum: Int,
    val categoryType: Int,
    val gameList: List<GameItem>,
    val gameCategory: List<Int>? = null,
    val sonRes: List<SonRes>? = null,
    val cateRes: List<CateRes>? = null,
    val moduleType: String,
    val updateTime: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * ModuleData 转换为 Entity
         */
        fun fromModuleData(moduleData: ModuleData): RecommendModuleEntity {
            // A null resId becomes "", so modules without an id all share one primary key, and
            // under REPLACE each insert overwrites the previous one.
            return RecommendModuleEntity(
                resId = moduleData.resId ?: "",
                resIcon = moduleData.resIcon ?: "",
                resName = moduleData.resName ?: "",
                desc = moduleData.desc ?: "",
                appKey = moduleData.appKey,
                isMore = moduleData.isMore,
                quaMarkIcon = moduleData.quaMarkIcon ?: "",
                hotImage = moduleData.hotImage ?: "",
                total = moduleData.total,
                row = moduleData.row,
                rowNum = moduleData.rowNum,
                categoryType = moduleData.categoryType,
                gameList = moduleData.gameList ?: emptyList(),
                gameCategory = moduleData.gameCategory,
                sonRes = moduleData.sonRes,
                cateRes = moduleData.cateRes,
                moduleType = moduleData.moduleType
            )
        }
    }

    /**
     * Entity 转换为 ModuleData
     */
    fun toModuleData(): ModuleData {
        // moduleType and updateTime are not passed here, so this conversion does not carry them
        // from the row into the returned ModuleData.
        return ModuleData(
            resId = resId,
            resIcon = resIcon,
            resName = resName,
            desc = desc,
            appKey = appKey,
            isMore = isMore,
            quaMarkIcon = quaMarkIcon,
            hotImage = hotImage,
            total = total,
            row = row,
            rowNum = rowNum,
            categoryType = categoryType,
            gameList = gameList,
            gameCategory = gameCategory,
            sonRes = sonRes,
            cateRes = cateRes
        )
    }
}
